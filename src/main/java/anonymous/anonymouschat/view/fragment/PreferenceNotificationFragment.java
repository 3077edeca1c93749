/*
 * Builds the notification settings screen from a preference resource and wires four rows: the
 * sound row, the message text, the enable switch and the image row. The presenter reports the
 * stored sound and message back through returnCurrentNotificationSound and
 * returnCurrentNotificationMessage, which fill in the summaries. The picker builder and the
 * message preference must exist before those reports arrive, because both callbacks use them. The
 * picked image is stored as a URI string and shown as the image row's summary.
 */
package anonymous.anonymouschat.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v7.preference.EditTextPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.SwitchPreferenceCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.app.utils.LogUtils;
import anonymous.anonymouschat.data.db.SharedPreferencesUtils;
import anonymous.anonymouschat.data.model.entity.RingtoneDefaultEntity;
import anonymous.anonymouschat.data.model.entity.RingtoneEntity;
import anonymous.anonymouschat.presenter.PreferenceNotificationPresenter;

import com.kevalpatel.ringtonepicker.RingtonePickerDialog;

/**
 * This class is responsible for displaying the Notification screen to customize
 */

public class PreferenceNotificationFragment extends BasePreferenceFragment<PreferenceNotificationPresenter> implements PreferenceNotificationPresenter.View{

    /**
     * Log tag used when a ringtone is picked.
     */
    private final String Tag  = PreferenceNotificationFragment.class.getSimpleName();
    /**
     * Built in setupRingtonePicker and reused on each click. It stays null if the fragment had no
     * activity at that time.
     */
    private RingtonePickerDialog.Builder ringtonePickerBuilder;
    private Preference ringtonePreference;
    private SwitchPreferenceCompat notificationEnable;
    private Preference imagePreference;
    private EditTextPreference notificationMessagePref;

    /**
     * Request code that marks the image picker's result in onActivityResult.
     */
    private final int REQUEST_IMAGE_CODE = 99;


    public static PreferenceNotificationFragment getInstance(){
        return new PreferenceNotificationFragment();
    }

    @Override
    protected PreferenceNotificationPresenter setupPresenter(Context context) {
        PreferenceNotificationPresenter preferenceNotificationPresenter = new PreferenceNotificationPresenter(context);
        preferenceNotificationPresenter.setView(this);
        return preferenceNotificationPresenter;
    }

    @Override
    protected int getLayoutPreference() {
        return R.xml.notification_sounds_preferences;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ringtonePreference = findPreference(getString(R.string.pref_notification_sound));
        // Returning false leaves the click unmarked as handled. Opening the dialog is the only
        // work done here.
        ringtonePreference.setOnPreferenceClickListener(preference -> {
            ringtonePickerBuilder.show();
            return  false;
        });

        // Runs before the current sound is requested, because returnCurrentNotificationSound sets
        // the selected URI on this builder.
        setupRingtonePicker();
        getPresenter().getCurrentNotificationSound();

        notificationMessagePref = (EditTextPreference)findPreference(getString(R.string.pref_notification_message));
        // Runs after notificationMessagePref is assigned, since the callback writes its summary
        // and text.
        getPresenter().getCurrentNotificationMessage();
        // Returning false stops the preference from saving the value itself. Only the presenter's
        // setCurrentNotificationMessage receives it.
        notificationMessagePref.setOnPreferenceChangeListener((preference, newValue) -> {
            String value = ((String) newValue);
            getPresenter().setCurrentNotificationMessage(value);
            return false;
        });

        notificationEnable = (SwitchPreferenceCompat) findPreference(getString(R.string.pref_notification_enable));
        // Returning true lets the switch persist its new value. The message and sound rows are
        // shown or hidden to match the stored value, and then each new value.
        notificationEnable.setOnPreferenceChangeListener((preference, newValue) -> {
            boolean newBool = (boolean) newValue;
            notificationMessagePref.setVisible(newBool);
            ringtonePreference.setVisible(newBool);
            return true;
        });
        notificationMessagePref.setVisible(notificationEnable.isChecked());
        ringtonePreference.setVisible(notificationEnable.isChecked());

        imagePreference = findPreference(getString(R.string.pref_notification_image));
        imagePreference.setOnPreferenceClickListener(preference -> {
            setupChooseFile();
            return true;
        });
        // An empty stored path means no image was chosen, so the summary reads "Default".
        // Otherwise it shows the stored string, which is the URI saved in onActivityResult.
        String imagePath = SharedPreferencesUtils.getNotificationImage(getActivity());
        if(imagePath.isEmpty()){
            imagePreference.setSummary("Default");
        }else{
            imagePreference.setSummary(SharedPreferencesUtils.getNotificationImage(getActivity()));
        }

    }

    private void setupChooseFile(){
        // Opens the gallery on external images. The result comes back to onActivityResult tagged
        // with REQUEST_IMAGE_CODE.
        Intent it = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(it, REQUEST_IMAGE_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when the picker was cancelled
        if (requestCode == REQUEST_IMAGE_CODE && data != null && data.getData() != null) {
            // Saves the full URI string, not a file name, and the summary shows that same string.
            Uri selectedImage = data.getData();
            SharedPreferencesUtils.setNotificationImage(getActivity(),selectedImage.toString());
            imagePreference.setSummary(selectedImage.toString());
        }
    }

    /**
     * For a content URI, the name comes from the DISPLAY_NAME column of the first row of the
     * resolver query. The cursor is closed in finally whatever happens. If there is no row or the
     * scheme is different, it falls back to the last segment of the path, so "/pics/cat.jpg" gives
     * "cat.jpg", and a path without '/' is returned whole.
     */
    public String getFileName(Uri uri) {
        String result = null;

        if (uri.getScheme().equals("content")) {
            Cursor cursor = getActivity().getContentResolver().query(uri, null, null, null, null);

            try {
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        if (result == null) {

            result = uri.getPath();

            int cut = result.lastIndexOf('/');

            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }

        return result;
    }



    private void setupRingtonePicker(){
        // With no activity the builder is never created, and the click listener and
        // returnCurrentNotificationSound both rely on it.
        if(getActivity()!=null) {

            ringtonePickerBuilder = new RingtonePickerDialog.Builder(getActivity(), getChildFragmentManager());

            ringtonePickerBuilder.addRingtoneType(RingtoneManager.TYPE_RINGTONE);
            ringtonePickerBuilder.setPositiveButtonText(getString(R.string.notification_sound_ok));
            ringtonePickerBuilder.setCancelButtonText(getString(R.string.notification_sound_cancel));
            ringtonePickerBuilder.setTitle(getString(R.string.notification_sound));

            // Plays each ringtone as the user moves through the list.
            ringtonePickerBuilder.setPlaySampleWhileSelection(true);
            // On selection, the name and URI string are wrapped in a RingtoneEntity and handed to
            // the presenter to store.
            ringtonePickerBuilder.setListener((ringtoneName, ringtoneUri) -> {
                getPresenter().setNotificationSound(new RingtoneEntity(ringtoneName,ringtoneUri.toString()));
                LogUtils.logE(Tag  , " ringtoneName: "+ringtoneName);
            });

        }
    }

    @Override
    public void returnCurrentNotificationSound(RingtoneEntity currentRingtone) {
        String ringtoneName;
        // A RingtoneDefaultEntity shows the localized "default" label instead of its own name.
        if(currentRingtone instanceof RingtoneDefaultEntity){
            ringtoneName = getString(R.string.notification_sound_default);
        }else{
            ringtoneName = currentRingtone.getName();
        }
        Spannable sumText = new SpannableString(ringtoneName);
        // Colours the whole summary blue, from index 0 to its length.
        sumText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.md_blue_500)), 0, sumText.length(), 0);

        ringtonePreference.setSummary(sumText);


        // Preselects the stored sound in the picker, parsed from the entity's URI string.
        ringtonePickerBuilder.setCurrentRingtoneUri(Uri.parse(currentRingtone.getUri()));

    }

    @Override
    public void returnCurrentNotificationMessage(String message) {
        // Uses the same blue span as the sound summary.
        Spannable sumText = new SpannableString(message);
        sumText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.md_blue_500)), 0, sumText.length(), 0);
        notificationMessagePref.setSummary(sumText);

        // The edit dialog opens on the preference's text.
        notificationMessagePref.setText(message);
    }
}
