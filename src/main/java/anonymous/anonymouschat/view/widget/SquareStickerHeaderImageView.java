/*
 * An image view whose measured width always equals its measured height. Its drawable is centered
 * with CENTER_INSIDE, so the image can shrink to fit but is never enlarged.
 */
package anonymous.anonymouschat.view.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class SquareStickerHeaderImageView extends AppCompatImageView {
    public SquareStickerHeaderImageView(Context context) {
        super(context);
        initView();
    }

    public SquareStickerHeaderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SquareStickerHeaderImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setScaleType(ScaleType.CENTER_INSIDE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // width follows the height (1:1 ratio)
        int height=MeasureSpec.getSize(heightMeasureSpec);
        // Height 120 gives a width of 120. The incoming width spec is ignored, and super.onMeasure
        // is not called.
        float newWidth=height*1f/1f;
        setMeasuredDimension((int)newWidth, height);
    }
}
