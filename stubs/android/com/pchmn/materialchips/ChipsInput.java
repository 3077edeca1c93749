// Stand-in for com.github.pchmn:MaterialChipsInput (ChipsInput), which no registry serves.
package com.pchmn.materialchips;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pchmn.materialchips.model.ChipInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of chips above a text field. Chips are added and removed by the caller, or removed by a
 * tap when deletable; listeners hear about every chip change and every edit of the text.
 */
public class ChipsInput extends LinearLayout {

    public interface ChipsListener {
        void onChipAdded(ChipInterface chip, int newSize);

        void onChipRemoved(ChipInterface chip, int newSize);

        void onTextChanged(CharSequence text);
    }

    private final ArrayList<ChipInterface> chips = new ArrayList<>();
    private final List<ChipsListener> listeners = new ArrayList<>();
    private final LinearLayout chipRow;
    private final int gap;
    private boolean chipDeletable;

    public ChipsInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        gap = Math.round(6 * getResources().getDisplayMetrics().density);
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        chipRow = new LinearLayout(context);
        scroll.addView(chipRow);
        addView(scroll);
        EditText editText = new EditText(context);
        editText.setSingleLine(true);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                for (ChipsListener listener : listeners) {
                    listener.onTextChanged(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        addView(editText);
    }

    /**
     * When true, a tap on a chip removes it.
     */
    public void setChipDeletable(boolean chipDeletable) {
        this.chipDeletable = chipDeletable;
    }

    public void addChipsListener(ChipsListener listener) {
        listeners.add(listener);
    }

    /**
     * Adds a chip unless an equal one is shown already.
     */
    public void addChip(final ChipInterface chip) {
        if (chips.contains(chip)) {
            return;
        }
        chips.add(chip);
        TextView view = new TextView(getContext());
        view.setText(chip.getLabel());
        view.setCompoundDrawablesWithIntrinsicBounds(chip.getAvatarDrawable(), null, null, null);
        view.setCompoundDrawablePadding(gap);
        view.setPadding(gap * 2, gap, gap * 2, gap);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(gap * 3);
        background.setColor(0xFFE0E0E0);
        view.setBackground(background);
        view.setOnClickListener(v -> {
            if (chipDeletable) {
                removeChip(chip);
            }
        });
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(0, gap, gap, 0);
        chipRow.addView(view, params);
        for (ChipsListener listener : listeners) {
            listener.onChipAdded(chip, chips.size());
        }
    }

    /**
     * Removes the chip equal to the given one, if any.
     */
    public void removeChip(ChipInterface chip) {
        int index = chips.indexOf(chip);
        if (index < 0) {
            return;
        }
        ChipInterface removed = chips.remove(index);
        chipRow.removeViewAt(index);
        for (ChipsListener listener : listeners) {
            listener.onChipRemoved(removed, chips.size());
        }
    }

    /**
     * The chips shown, in the order they were added; a live ArrayList.
     */
    public List<? extends ChipInterface> getSelectedChipList() {
        return chips;
    }
}
