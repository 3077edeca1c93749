/*
 * A TextView whose typeface comes from the first attribute of its CustomTextView styleable, loaded
 * through TypefaceProvider. If that attribute is absent it uses Roboto-Regular. With no
 * AttributeSet, as in the single-argument constructor, the default typeface is kept.
 */
package anonymous.anonymouschat.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.app.utils.TypefaceProvider;

public class CustomTextView extends AppCompatTextView {

    public CustomTextView(Context context) {
        super(context);
        // Created in code with no attributes, so the font is never changed.
        initView(null);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    protected void initView(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CustomTextView);

            // Reads the font name from the styleable's first attribute; null means none was set in
            // XML.
            String fontName = a.getString(0);
            if (fontName != null) {
                Typeface myTypeface = TypefaceProvider.getTypeFace(getContext(), fontName);
                setTypeface(myTypeface);
            } else {
                Typeface myTypeface = TypefaceProvider.getTypeFace(getContext(), "Roboto-Regular");
                setTypeface(myTypeface);
            }

            // Recycled after reading; the array must not be used after this.
            a.recycle();
        }
    }

    @Override
    public boolean isInEditMode() {
        return true;
    }
}
