/*
 * Popup window anchored to the bottom of a root view and sized to the soft keyboard. The
 * constructor inflates the subclass layout, binds its views and gives the popup a default
 * keyboard_height size. setSizeForSoftKeyboard installs a layout listener that measures the
 * keyboard from the visible window frame and resizes the popup to match. It reports open/close to
 * an optional listener and shows a popup that was requested while the keyboard was closed. dismiss
 * removes that listener and unbinds the views.
 */
package anonymous.anonymouschat.view.popup;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.presenter.BasePresenter;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BasePopupWindow<T extends BasePresenter> extends PopupWindow implements BasePresenter.View {
    /**
     * Last measured keyboard height in pixels; stays 0 until the keyboard has been seen open.
     */
    private int keyBoardHeight = 0;
    /**
     * Set when showAtBottomPending is called while the keyboard is closed. The layout listener
     * clears it after showing the popup.
     */
    private Boolean pendingOpen = false;
    /**
     * Keyboard state from the most recent layout pass. Stays false unless setSizeForSoftKeyboard
     * has been called.
     */
    private Boolean isOpened = false;
    View rootView; //parent
    Context mContext;
    private Unbinder unbinder;
    private OnSoftKeyboardOpenCloseListener onSoftKeyboardOpenCloseListener;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;

    abstract int getLayoutResource();

    abstract void onPopupCreated();

    /**
     * getLayoutResource and onPopupCreated are called from this constructor. They run before the
     * subclass constructor body, so they must not rely on the subclass's own fields.
     */
    public BasePopupWindow(View rootView, Context context) {
        super(context);
        mContext = context;
        this.rootView = rootView;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = inflater.inflate(
                getLayoutResource(), null);

        setContentView(customView);
        this.unbinder = ButterKnife.bind(this, customView);
        // Asks for the soft keyboard to stay visible while the popup has focus.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // Until a real keyboard height is measured, the popup takes the keyboard_height dimension
        // as its height.
        setSize(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) context.getResources().getDimension(R.dimen.keyboard_height));
        onPopupCreated();
    }

    @Override
    public Context context() {
        return null;
    }

    @Override
    public void showDialogLoading(String msg) {
        //not require
    }

    @Override
    public void hideDialogLoading() {
        //not require
    }

    /**
     * Besides closing the window, this stops keyboard tracking and releases the bound views.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);

        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public interface OnSoftKeyboardOpenCloseListener {
        void onKeyboardOpen(int keyBoardHeight);

        void onKeyboardClose();
    }

    public void setOnSoftKeyboardOpenCloseListener(OnSoftKeyboardOpenCloseListener listener) {
        this.onSoftKeyboardOpenCloseListener = listener;
    }

    public void showAtBottom() {
        showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Shows at once if the keyboard is already up. Otherwise the show waits until the layout
     * listener next sees the keyboard open.
     */
    public void showAtBottomPending() {
        if (isKeyBoardOpen())
            showAtBottom();
        else
            pendingOpen = true;
    }

    public Boolean isKeyBoardOpen() {
        return isOpened;
    }


    /**
     * Every layout pass of the root view re-measures the keyboard. Each call replaces the earlier
     * listener, and dismiss removes it.
     */
    public void setSizeForSoftKeyboard() {
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                Rect r = new Rect();

                rootView.getWindowVisibleDisplayFrame(r);

                int screenHeight = getUsableScreenHeight();

                // The part of the screen not covered by the visible frame; for example, a 1920px
                // screen with a frame from 0 to 1100 gives 820.
                int heightDifference = screenHeight - (r.bottom - r.top);

                int resourceId = mContext.getResources().getIdentifier("status_bar_height",
                        "dimen", "android");
                // The status bar also shrinks the visible frame, so its height is subtracted. With
                // a 63px bar the example above drops to 757.
                if (resourceId > 0) {
                    heightDifference -= mContext.getResources().getDimensionPixelSize(resourceId);
                }

                // Any remainder above 100px counts as an open keyboard. A smaller gap, such as
                // leftover bars, is treated as closed.
                if (heightDifference > 100) {

                    keyBoardHeight = heightDifference;

                    setSize(ViewGroup.LayoutParams.MATCH_PARENT, keyBoardHeight);

                    // onKeyboardOpen fires only on the closed-to-open change, while the popup is
                    // resized on every open pass.
                    if (!isOpened) {

                        if (onSoftKeyboardOpenCloseListener != null)
                            onSoftKeyboardOpenCloseListener.onKeyboardOpen(keyBoardHeight);

                    }

                    isOpened = true;
                    // Shows a deferred popup now that its final height is known.
                    if(pendingOpen){
                        showAtBottom();
                        pendingOpen=false;
                    }
                } else {

                    // Unlike the open case, onKeyboardClose fires on each layout pass that finds
                    // the keyboard closed, not just on the change.
                    isOpened = false;

                    if (onSoftKeyboardOpenCloseListener != null)
                        onSoftKeyboardOpenCloseListener.onKeyboardClose();

                }

            }

        });


    }

    private int getUsableScreenHeight() {
        int height;
        // API 17 and later report the full display height. Older versions fall back to the height
        // of the root view's top view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) mContext
                    .getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(metrics);

            height = metrics.heightPixels;

        } else {
            height = rootView.getRootView().getHeight();

        }
        return height;

    }

    public void setSize(int width, int height) {
        setWidth(width);
        setHeight(height);
    }
}
