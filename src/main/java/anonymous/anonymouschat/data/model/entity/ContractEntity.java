package anonymous.anonymouschat.data.model.entity;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.pchmn.materialchips.model.ChipInterface;

/**
 * A phone contact that can be invited. As a chip it shows the name as label and the phone number
 * as info, with no avatar image. Sent as JSON when contacts are uploaded, so every field is part
 * of that body.
 */
public class ContractEntity implements ChipInterface {
    private String name;
    private String phoneNumber;
    private String id;
    private int color;
    private String region;
    private boolean chosen = false;

    /**
     * phoneNumber is in E.164 form, id is the contact data row id and region the SIM region the
     * number was read against. The contact starts not chosen.
     */
    public ContractEntity(String name, String phoneNumber, String id, int color, String region) {
        this.name = name;
        this.phoneNumber = phoneNumber;
        this.id = id;
        this.color = color;
        this.region = region;
    }

    /**
     * Equal when the ids match, so a chip removed from the chip input finds its row again. A null
     * id equals nothing.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof ContractEntity && id != null && id.equals(((ContractEntity) obj).id);
    }

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public int getColor() {
        return color;
    }

    public boolean isChosen() {
        return chosen;
    }

    public void setChosen(boolean chosen) {
        this.chosen = chosen;
    }

    @Override
    public Object getId() {
        return id;
    }

    @Override
    public Uri getAvatarUri() {
        return null;
    }

    @Override
    public Drawable getAvatarDrawable() {
        return null;
    }

    @Override
    public String getLabel() {
        return name;
    }

    @Override
    public String getInfo() {
        return phoneNumber;
    }
}
