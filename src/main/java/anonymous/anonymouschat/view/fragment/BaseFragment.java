/*
 * Base for presenter-backed fragments: the presenter is built from setupPresenter when the
 * fragment attaches, before initParameterFromBundle runs, and then receives the fragment's start,
 * resume and pause events until onDestroy terminates it. The layout from getLayoutResource is
 * inflated and bound to annotated fields in onCreateView, and onInitView wires optional shared
 * views once the host activity exists. The context captured on attach backs context() and is
 * cleared on detach. One non-cancelable progress dialog is reused for every loading message and
 * dismissed on destroy.
 */
package anonymous.anonymouschat.view.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.app.rx_java.RxBus;
import anonymous.anonymouschat.app.utils.AndroidUtils;
import anonymous.anonymouschat.presenter.BasePresenter;
import anonymous.anonymouschat.view.activity.BaseActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment<T extends BasePresenter> extends Fragment implements BasePresenter.View {
    /**
     * Only assigned from setupPresenter in onAttach. It may be null if a subclass returns null,
     * which the start, resume, pause and destroy forwarders each check for.
     */
    private T presenter;
    private ProgressDialog pg_dialog;
    protected View l_no_connection, l_no_data;
    protected ProgressBar pb_loading;

    public T getPresenter() {
        return presenter;
    }

    private void setPresenter(T presenter) {
        this.presenter = presenter;
    }

    protected abstract int getLayoutResource();
    protected abstract void initParameterFromBundle();
    protected abstract T setupPresenter(Context context);
    private Unbinder unbinder;
    /**
     * Lets subclasses tell whether the fragment is between onPause and the next onResume.
     */
    protected boolean paused = false;
    /**
     * Set in onAttach and cleared in onDetach, so it is null whenever the fragment is not
     * attached.
     */
    protected Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(getLayoutResource(), container, false);
        unbinder = ButterKnife.bind(this, v);
        // Consume clicks so they do not reach views underneath the fragment
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here rather than in onCreateView, so subclass view setup can rely on the host
        // activity having been created.
        onInitView(getView());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Created before initParameterFromBundle runs, so that method can already use
        // getPresenter().
        setPresenter(setupPresenter(context));
        initParameterFromBundle();
    }

    public void setTitle(String title){
        TextView tv_title = getView().findViewById(R.id.title);
        if(tv_title != null){
            tv_title.setText(title);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any loading dialog still showing is dismissed before the bound views are released and
        // the presenter ends.
        hideDialogLoading();
        if (unbinder != null)
            unbinder.unbind();
        if (presenter != null)
            presenter.terminate();
    }

    /**
     * findViewById returns null for ids the layout lacks, so pb_loading, l_no_connection and
     * l_no_data may be null, and the back button is optional.
     */
    protected void onInitView(View viewRoot){
        pb_loading = viewRoot.findViewById(R.id.pb_loading);
        l_no_connection = viewRoot.findViewById(R.id.l_no_connection);
        l_no_data = viewRoot.findViewById(R.id.l_no_data);

        View btn_back = viewRoot.findViewById(R.id.btn_back);
        if(btn_back != null){
            btn_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        if (presenter != null)
            presenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing drops any RxBus registration and hides the soft keyboard before the presenter is
        // told.
        RxBus.unregister(this);
        AndroidUtils.hideKeyboard(getActivity());
        paused = true;
        if (presenter != null)
            presenter.onPaused();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (presenter != null)
            presenter.onStart();
    }

    @Override
    public Context context() {
        return context;
    }

    @Override
    public void showDialogLoading(String message) {
        if(message == null){
            message = getString(R.string.waiting);
        }
        // The dialog is built once; each call sets its message.
        if (pg_dialog == null) {
            pg_dialog = new ProgressDialog(getContext());
            pg_dialog.setCancelable(false);
        }
        pg_dialog.setMessage(message);
        pg_dialog.show();
    }

    @Override
    public void hideDialogLoading() {
        // The dialog object is kept so showDialogLoading can show it again. Hiding before anything
        // was shown is a no-op.
        if (pg_dialog != null) {
            pg_dialog.dismiss();
        }
    }

    /**
     * Does nothing when the view is not created or is gone, when the layout has no title view, or
     * when title is null.
     */
    protected void setTitleFragment(String title) {
        View viewRoot = getView();
        if (viewRoot != null) {
            TextView tv_title = viewRoot.findViewById(R.id.title);
            if (tv_title != null && title != null)
                tv_title.setText(title);
        }
    }

    /**
     * Delegates to the host's back handling only when the host is a BaseActivity; otherwise the
     * back button does nothing.
     */
    protected void onBackPressed() {
        if(getActivity() instanceof BaseActivity){
            ((BaseActivity) getActivity()).onBackPressed();
        }
    }
}
