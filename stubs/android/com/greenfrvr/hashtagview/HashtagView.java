// Stand-in for com.greenfrvr:hashtag-view (HashtagView), which no registry serves.
package com.greenfrvr.hashtagview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one tag per item, laid out left to right and wrapped into rows. A tap toggles a tag's
 * selection; getSelectedItems returns the selected items in list order.
 */
public class HashtagView extends ViewGroup {

    public interface DataTransform<T> {
        CharSequence prepare(T item);
    }

    public interface DataSelector<T> {
        boolean preselect(T item);
    }

    private final List<Object> items = new ArrayList<>();
    private final int gap;

    public HashtagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The custom XML attributes go unread, so tag colours, padding and spacing are fixed in
        // code, unlike the library, which takes its tag styling from layout attributes.
        gap = Math.round(6 * getResources().getDisplayMetrics().density);
    }

    /**
     * Replaces the tags with one per item, labelled by transformer and selected where selector
     * preselects the item.
     */
    public <T> void setData(List<T> list, DataTransform<T> transformer, DataSelector<T> selector) {
        removeAllViews();
        items.clear();
        for (T item : list) {
            final TextView tag = new TextView(getContext());
            tag.setText(transformer.prepare(item));
            tag.setPadding(gap * 2, gap, gap * 2, gap);
            tag.setOnClickListener(view -> showSelected(tag, !tag.isSelected()));
            showSelected(tag, selector.preselect(item));
            items.add(item);
            addView(tag);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getSelectedItems() {
        List<T> selected = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).isSelected()) {
                selected.add((T) items.get(i));
            }
        }
        return selected;
    }

    private void showSelected(TextView tag, boolean selected) {
        tag.setSelected(selected);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(gap * 3);
        background.setColor(selected ? 0xFF2196F3 : 0xFFE0E0E0);
        tag.setBackground(background);
        tag.setTextColor(selected ? Color.WHITE : 0xDE000000);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.UNSPECIFIED);
            if (x > 0 && x + child.getMeasuredWidth() > width) {
                x = 0;
                y += rowHeight + gap;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + gap;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > width) {
                x = getPaddingLeft();
                y += rowHeight + gap;
                rowHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + gap;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
