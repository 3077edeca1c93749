// Stand-in for com.wangjie:WheelView, which no registry serves.
package com.wangjie.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrolling column of items, offset blank rows above and below, showing offset * 2 + 1 rows
 * with the centre one picked. A scroll snaps to the nearest item and a tap picks the tapped one;
 * either reports the pick with its index counted from the first blank row, so item 0 is reported
 * as index offset.
 */
public class WheelView extends ScrollView {

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    private final LinearLayout column;
    private final int itemHeight;
    private final List<String> items = new ArrayList<>();
    private int offset = 1;
    private int selectedIndex = 1;
    private int lastScrollY;
    private OnWheelViewListener listener;

    /**
     * Re-posts itself until the scroll stops, then snaps to the item nearest the centre.
     */
    private final Runnable settle = new Runnable() {
        @Override
        public void run() {
            if (getScrollY() != lastScrollY) {
                lastScrollY = getScrollY();
                postDelayed(this, 50);
            } else {
                select(centreIndex());
            }
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        itemHeight = Math.round(40 * getResources().getDisplayMetrics().density);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column);
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setItems(List<String> list) {
        items.clear();
        column.removeAllViews();
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        items.addAll(list);
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            TextView row = new TextView(getContext());
            row.setText(items.get(i));
            row.setGravity(Gravity.CENTER);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            row.setOnClickListener(view -> {
                if (index >= offset && index < items.size() - offset) {
                    select(index);
                }
            });
            column.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
        }
        highlight(selectedIndex);
    }

    /**
     * Scrolls to the item at position (0 = first item) without reporting it.
     */
    public void setSeletion(final int position) {
        selectedIndex = position + offset;
        post(() -> scrollTo(0, position * itemHeight));
        highlight(selectedIndex);
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.listener = listener;
    }

    private void select(int index) {
        selectedIndex = index;
        smoothScrollTo(0, (index - offset) * itemHeight);
        highlight(index);
        if (listener != null) {
            listener.onSelected(index, items.get(index));
        }
    }

    private int centreIndex() {
        return Math.round((float) getScrollY() / itemHeight) + offset;
    }

    private void highlight(int index) {
        for (int i = 0; i < column.getChildCount(); i++) {
            ((TextView) column.getChildAt(i)).setTextColor(i == index ? 0xFF0288D1 : 0xFFBBBBBB);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        highlight(centreIndex());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            lastScrollY = getScrollY();
            postDelayed(settle, 50);
        }
        return super.onTouchEvent(event);
    }
}
