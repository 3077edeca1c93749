/*
 * Runs the passcode setup and check steps. A new passcode is held in memory and must be confirmed
 * by a second entry before it is saved to shared preferences. A current passcode is checked
 * against the stored pin. The view's passcode type decides whether confirmation also switches the
 * passcode setting on or off.
 */
package anonymous.anonymouschat.presenter;

import android.content.Context;

import anonymous.anonymouschat.app.Constants;
import anonymous.anonymouschat.data.db.SharedPreferencesUtils;

public class PasscodeSettingPresenter extends BasePresenter<PasscodeSettingPresenter.View> {
    /**
     * Holds the first entry until setReEnterNewPasscode compares against it; it is null until
     * setNewPasscode runs.
     */
    private String newPasscode;

    public PasscodeSettingPresenter(Context context) {
        super(context);
    }

    public interface View extends BasePresenter.View {
        Constants.EnterPasscodeType getViewPasscodeType();

        void enterNewPasscodeSuccess();

        void reEnterPasscodeSuccess();

        void reEnterPasscodeWrong();

        void enterCurrentPasscodeSuccess();

        void enterCurrentPasscodeWrong();
    }

    //region Properties
    public String getNewPasscode() {
        return newPasscode;
    }

    //endregion

    //region Method
    public void setNewPasscode(String inputPasscodeValue) {
        this.newPasscode = inputPasscodeValue;
        getView().enterNewPasscodeSuccess();
    }

    public void setReEnterNewPasscode(String inputPasscodeValue) {
        // If no new passcode was set yet, equals(null) is false and the wrong-entry path runs.
        if (inputPasscodeValue.equals(newPasscode)) {
            SharedPreferencesUtils.setPin(getView().context(), inputPasscodeValue);
            // Only in EnterAPasscode mode does a match also enable the passcode; in other modes
            // only the stored pin changes.
            if (getView().getViewPasscodeType() == Constants.EnterPasscodeType.EnterAPasscode) {
                SharedPreferencesUtils.setPasscodeEnable(getView().context(), true);
            }

            getView().reEnterPasscodeSuccess();
        } else {

            // A mismatch in EnterAPasscode mode turns the passcode off. The held new passcode is
            // kept, so the user can try the second entry again.
            if (getView().getViewPasscodeType() == Constants.EnterPasscodeType.EnterAPasscode) {
                SharedPreferencesUtils.setPasscodeEnable(getView().context(), false);
            }
            getView().reEnterPasscodeWrong();
        }
    }


    public void enterCurrentPasscode(String inputPasscodeValue) {
        String pin = SharedPreferencesUtils.getPin(getView().context());
        if (pin.equals(inputPasscodeValue)) {
            getView().enterCurrentPasscodeSuccess();
        } else {
            getView().enterCurrentPasscodeWrong();
        }
    }

    //endregion
}
