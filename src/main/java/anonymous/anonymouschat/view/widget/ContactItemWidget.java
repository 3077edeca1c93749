/*
 * A contact row with a coloured avatar circle, initials taken from the name, the full name, and a
 * checkbox mark. Each constructor inflates the layout once and caches the four views. applyData
 * can then be called again and again to show different contacts in the same widget.
 */
package anonymous.anonymouschat.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.app.utils.AndroidUtils;
import anonymous.anonymouschat.data.model.entity.ContractEntity;

public class ContactItemWidget extends FrameLayout {
    private View avatarBackground;
    private TextView avatarName;
    private TextView contactName;
    private View checkboxStatus;

    public ContactItemWidget(@NonNull Context context) {
        super(context);
        initView();
    }

    public ContactItemWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ContactItemWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.contract_item_widget, this);

        avatarBackground = findViewById(R.id.avatarBackground);
        avatarName = findViewById(R.id.avatarTitle);
        contactName = findViewById(R.id.contractName);
        checkboxStatus = findViewById(R.id.checkbox_status);
    }

    public void applyData(ContractEntity contractEntity) {
        assert contractEntity != null;
        // The contact's colour is applied to the bg_contract drawable, which then becomes the
        // avatar background.
        Drawable drawableBg = getResources().getDrawable(R.drawable.bg_contract);
        AndroidUtils.setColorOfDrawable(drawableBg, contractEntity.getColor());
        avatarBackground.setBackground(drawableBg);

        String phoneName = contractEntity.getName();
        // Blank names yield no initials instead of an empty first word
        String trimmedName = phoneName.trim();
        // The name is split on runs of whitespace. For example, "Ann  Marie Lee" gives
        // ["Ann","Marie","Lee"].
        String[] splited = trimmedName.isEmpty() ? new String[0] : trimmedName.split("\\s+");
        int sizeOfSplited = splited.length;

        String nameDisplay = "";

        // Two or more words give the first letters of the first and last words ("Ann  Marie Lee" →
        // "AL"). One word gives one letter ("Bob" → "B"). No words give an empty string.
        if (sizeOfSplited >= 2) {
            nameDisplay += splited[0].charAt(0) + "" + splited[sizeOfSplited - 1].charAt(0);
        } else if (sizeOfSplited >= 1) {
            nameDisplay += splited[0].charAt(0);
        }

        avatarName.setText(nameDisplay);
        // The name is shown as given, untrimmed.
        contactName.setText(phoneName);

        // GONE rather than INVISIBLE, so an unchosen contact's checkbox takes no space.
        checkboxStatus.setVisibility(contractEntity.isChosen() ? VISIBLE : GONE);
    }
}
