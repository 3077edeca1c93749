// Stand-in for com.github.pchmn:MaterialChipsInput (ChipInterface), which no registry serves.
package com.pchmn.materialchips.model;

import android.graphics.drawable.Drawable;
import android.net.Uri;

/**
 * An item that ChipsInput can show as a chip.
 */
public interface ChipInterface {
    Object getId();

    Uri getAvatarUri();

    Drawable getAvatarDrawable();

    String getLabel();

    String getInfo();
}
