// Stand-in for com.kevalpatel2106:ringtonepicker (RingtonePickerListener), which no registry serves.
package com.kevalpatel.ringtonepicker;

import android.net.Uri;

/**
 * Hears the ringtone picked in a RingtonePickerDialog.
 */
public interface RingtonePickerListener {
    void OnRingtoneSelected(String ringtoneName, Uri ringtoneUri);
}
