// Stand-in for com.kevalpatel2106:ringtonepicker (RingtonePickerDialog), which no registry serves.
package com.kevalpatel.ringtonepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A single-choice list of the device's ringtones, read through RingtoneManager, that hands the
 * chosen one's title and uri to the listener when the positive button is pressed.
 */
public class RingtonePickerDialog {

    public static class Builder {
        private final Context context;
        private int ringtoneTypes;
        private String title;
        private String positiveButtonText;
        private String cancelButtonText;
        private boolean playSample;
        private Uri currentRingtoneUri;
        private RingtonePickerListener listener;
        private Ringtone playing;

        /**
         * The list is shown as a plain dialog, so fragmentManager is not needed.
         */
        public Builder(Context context, FragmentManager fragmentManager) {
            this.context = context;
        }

        /**
         * Adds a RingtoneManager type (TYPE_RINGTONE, TYPE_NOTIFICATION, TYPE_ALARM) to list.
         */
        public void addRingtoneType(int type) {
            ringtoneTypes |= type;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setPositiveButtonText(String positiveButtonText) {
            this.positiveButtonText = positiveButtonText;
        }

        public void setCancelButtonText(String cancelButtonText) {
            this.cancelButtonText = cancelButtonText;
        }

        /**
         * When true, each ringtone plays as it is ticked, until another is ticked or the dialog
         * closes.
         */
        public void setPlaySampleWhileSelection(boolean playSample) {
            this.playSample = playSample;
        }

        /**
         * The ringtone ticked when the list opens.
         */
        public void setCurrentRingtoneUri(Uri currentRingtoneUri) {
            this.currentRingtoneUri = currentRingtoneUri;
        }

        public void setListener(RingtonePickerListener listener) {
            this.listener = listener;
        }

        public void show() {
            RingtoneManager manager = new RingtoneManager(context);
            manager.setType(ringtoneTypes);
            Cursor cursor = manager.getCursor();
            final List<String> titles = new ArrayList<>();
            final List<Uri> uris = new ArrayList<>();
            while (cursor.moveToNext()) {
                titles.add(cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX));
                uris.add(manager.getRingtoneUri(cursor.getPosition()));
            }
            cursor.close();
            final int[] checked = {uris.indexOf(currentRingtoneUri)};
            new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setSingleChoiceItems(titles.toArray(new String[0]), checked[0], (dialog, which) -> {
                        checked[0] = which;
                        if (playSample) {
                            stopSample();
                            playing = RingtoneManager.getRingtone(context, uris.get(which));
                            if (playing != null) {
                                playing.play();
                            }
                        }
                    })
                    .setPositiveButton(positiveButtonText, (dialog, which) -> {
                        if (checked[0] >= 0 && listener != null) {
                            listener.OnRingtoneSelected(titles.get(checked[0]), uris.get(checked[0]));
                        }
                    })
                    .setNegativeButton(cancelButtonText, null)
                    .setOnDismissListener(dialog -> stopSample())
                    .show();
        }

        private void stopSample() {
            if (playing != null) {
                playing.stop();
                playing = null;
            }
        }
    }
}
