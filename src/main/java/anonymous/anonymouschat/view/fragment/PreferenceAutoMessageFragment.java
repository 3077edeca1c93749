/*
 * Preference screen for editing the automatic message. The field starts from the value read
 * through SharedPreferencesUtils, and each edit is sent to the presenter for upload instead of
 * being saved at once. The field's text and summary change only when the presenter reports the new
 * value through putAutoMessageFinished; a failure shows a toast. The user-data and logout
 * callbacks do nothing here.
 */
package anonymous.anonymouschat.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.preference.EditTextPreference;
import android.support.v7.preference.Preference;
import android.widget.Toast;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.data.db.SharedPreferencesUtils;
import anonymous.anonymouschat.data.model.entity.UserDataEntity;
import anonymous.anonymouschat.presenter.PreferenceAutoMessagePresenter;

public class PreferenceAutoMessageFragment extends BasePreferenceFragment<PreferenceAutoMessagePresenter> implements PreferenceAutoMessagePresenter.View{

    private final String Tag = PreferenceAutoMessageFragment.class.getSimpleName();

    private EditTextPreference autoMessagePref;

    public static PreferenceAutoMessageFragment getInstance() {
        return new PreferenceAutoMessageFragment();
    }

    @Override
    protected PreferenceAutoMessagePresenter setupPresenter(Context context) {
        PreferenceAutoMessagePresenter preferenceAutoMessagePresenter = new PreferenceAutoMessagePresenter(context);
        preferenceAutoMessagePresenter.setView(this);
        return preferenceAutoMessagePresenter;
    }

    @Override
    protected int getLayoutPreference() {
        return R.xml.auto_message_preferences;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The result of this request is not used, since getUserDataSuccess and getUserDataFailed
        // are empty.
        getPresenter().getUserData();

        // The key from pref_auto_message must name an EditTextPreference in
        // auto_message_preferences, or the cast or the calls after it fail.
        autoMessagePref = (EditTextPreference) findPreference(getString(R.string.pref_auto_message));
        String autoMessage = SharedPreferencesUtils.getAutoMessage(getContext());
        autoMessagePref.setText(autoMessage);
        autoMessagePref.setSummary(autoMessage);
        // The preference is only updated once the upload has finished
        autoMessagePref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object o) {
                String newAutoMessage = (String) o;
                uploadAutoMessage(newAutoMessage);
                // Returning false makes the preference framework drop the edit, so the field keeps
                // its last confirmed value until the upload succeeds.
                return false;
            }
        });
    }

    private void uploadAutoMessage(String autoMessage){
        getPresenter().uploadAutoMessage(autoMessage);
    }

    @Override
    public void putAutoMessageFinished(String newAutoMessageValue) {
        // Text and summary are both set to the value the presenter reports back, which may differ
        // from what was typed.
        autoMessagePref.setText(newAutoMessageValue);
        autoMessagePref.setSummary(newAutoMessageValue);
    }

    @Override
    public void putAutoMessageFailed(String message) {
        // A null message shows no toast.
        if (message != null)
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getUserDataSuccess(UserDataEntity userEntity) {

    }

    @Override
    public void getUserDataFailed(String message) {

    }

    @Override
    public void logoutSuccess() {

    }

    @Override
    public void logoutFailed(String message) {

    }
}
