/*
 * Shows one user picture in a tile kept square by onMeasure. applyImage either hides the image or
 * loads it from a url. When an image is shown, tapping the tile publishes the image id on RxBus
 * under key 12.
 */
package anonymous.anonymouschat.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.app.rx_java.RxBus;
import anonymous.anonymouschat.app.utils.LogUtils;
import anonymous.anonymouschat.usecase.ImageUseCase;

import butterknife.BindView;
import butterknife.ButterKnife;

public class UserPictureSquareWidget extends FrameLayout {
    private final String Tag=UserPictureSquareWidget.class.getSimpleName();
    @BindView(R.id.iv_view)
    ImageView imageView;
    public UserPictureSquareWidget(Context context) {
        super(context);
        initView();
    }

    public UserPictureSquareWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public UserPictureSquareWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.user_picture_item_widget, this);
        // Fills imageView by id. This must run before applyImage, which uses imageView directly.
        ButterKnife.bind(this);
    }

    /**
     * A null or empty url hides the image and clears the click listener; a url shows the image
     * again.
     */
    public void applyImage(String url, final String idImage){
        // Checking for null first keeps url.equals from being called on null.
        if(url==null || url.equals("")){
            imageView.setVisibility(View.GONE);
            setOnClickListener(null);
        }else{
            imageView.setVisibility(View.VISIBLE);
            // bg_loading_image is shown until the url's image arrives.
            ImageUseCase.loadImage(getContext(),url,imageView,R.drawable.bg_loading_image);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Publishes the id passed in, not the url. Each applyImage call replaces this
                    // listener, so the tile publishes the id from the latest call.
                    RxBus.publish(12,idImage);
                }
            });
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The superclass pass measures children and sets a width. That width is then reused as the
        // height: a width of 300 yields 300 by 300. Children are not measured again, so they keep
        // their first-pass sizes.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width=getMeasuredWidth();
        LogUtils.logE(Tag,"width: "+width);
        setMeasuredDimension(width, width);
    }
}
