/*
 * Adds nothing but the three standard view constructors, which forward to SquareImageView. All
 * sizing and drawing come from that class.
 */
package anonymous.anonymouschat.view.widget;

import android.content.Context;
import android.util.AttributeSet;

public class StickerItemWidget extends SquareImageView {
    public StickerItemWidget(Context context) {
        super(context);
    }

    public StickerItemWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickerItemWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


}
