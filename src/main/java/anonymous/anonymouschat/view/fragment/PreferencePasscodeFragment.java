/*
 * Runs the passcode settings screen. It loads the preference resource, then shows or hides the
 * self-destruct, change-passcode and fingerprint rows to match the lock switch. Turning the lock
 * off is accepted at once. Turning it on is refused here, and the host activity is asked to start
 * setting a new passcode. The fingerprint row is shown only on Android M or later, when
 * FingerUtils reports fingerprint support.
 */
package anonymous.anonymouschat.view.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.SwitchPreferenceCompat;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.view.activity.PreferencePasscodeActivity;

import com.example.android.fingerprintdialog.FingerUtils;

public class PreferencePasscodeFragment extends PreferenceFragmentCompat {


    private final String Tag = PreferencePasscodeFragment.class.getSimpleName();

    private SwitchPreferenceCompat passcodeLock;
    private Preference passcodeLockExplain;
    private Preference passcodeAutoSelfDestruct;
    private Preference passcodeAutoSelfExplain;
    private Preference changePassword;
    private Preference unlockWithFingerprint;

    public static PreferencePasscodeFragment getInstance(){
        return new PreferencePasscodeFragment();
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.passcode_preferences, rootKey);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The listener runs before the new value is saved, so isChecked() still gives the old
        // state.
        passcodeLock = (SwitchPreferenceCompat) findPreference(getString(R.string.pref_passCode_lock));
        passcodeLock.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                boolean isAccept = true;
                // Old state on means the user is turning the lock off. The dependent rows are
                // hidden and the change is accepted.
                if(passcodeLock.isChecked()){
                    setVisibleFingerPrintSetting(false);
                    setVisibleForAccountSelfDestructAndChangePasscode(false);
                }else{
                    setVisibleFingerPrintSetting(true);
                    setVisibleForAccountSelfDestructAndChangePasscode(true);
                    if(getActivity() instanceof PreferencePasscodeActivity){
                        ((PreferencePasscodeActivity)getActivity()).moveToSetANewPassword();
                    }
                    // Returning false keeps the switch off for this tap, while the rows are shown
                    // and the host activity is asked to set a new passcode.
                    isAccept = false;
                }
                return isAccept;
            }
        });
        passcodeAutoSelfDestruct = findPreference(getString(R.string.pref_passCode_lock_remove_account));
        // Looked up by a literal key rather than a string resource.
        passcodeAutoSelfExplain = findPreference("passcode_self_destruct_explain");
        changePassword = findPreference(getString(R.string.pref_change_passCode));
        changePassword.setOnPreferenceClickListener(preference -> {
            // Opens the change screen only while the lock is on and the host is
            // PreferencePasscodeActivity.
            if(getActivity() instanceof PreferencePasscodeActivity && passcodeLock.isChecked()){
                ((PreferencePasscodeActivity)getActivity()).moveToChangePassword();
            }
            return false;
        });
        unlockWithFingerprint = findPreference(getString(R.string.pref_passCode_fingerPrint));
        // Initial visibility follows the saved switch state, before any change.
        setVisibleFingerPrintSetting(passcodeLock.isChecked());
        setVisibleForAccountSelfDestructAndChangePasscode(passcodeLock.isChecked());

    }

    private void setVisibleForAccountSelfDestructAndChangePasscode(boolean visible) {
        passcodeAutoSelfDestruct.setVisible(visible);
        passcodeAutoSelfExplain.setVisible(visible);
        changePassword.setVisible(visible);
    }

    private void setVisibleFingerPrintSetting(boolean visible){
        // The requested visibility applies only from API 23 and when FingerUtils.isAvailable is
        // true. In every other case the row stays hidden.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            if(FingerUtils.isAvailable(getContext())){
                unlockWithFingerprint.setVisible(visible);
            }else{
                unlockWithFingerprint.setVisible(false);
            }
        }else{
            unlockWithFingerprint.setVisible(false);
        }
    }
}
