package anonymous.anonymouschat.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.support.v4.os.CancellationSignal;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.app.Constants;
import anonymous.anonymouschat.data.db.SharedPreferencesUtils;
import anonymous.anonymouschat.data.model.entity.UserDataEntity;
import anonymous.anonymouschat.presenter.PinLockPresenter;
import anonymous.anonymouschat.view.fragment.PasscodeSettingFragment;

import com.example.android.fingerprintdialog.FingerUtils;

/**
 * Lock screen opened by the splash while a passcode is set. The current passcode, or a fingerprint
 * when that unlock is turned on, goes on to the screen the splash would have opened. Wrong
 * passcodes are counted by the presenter, which may clear the stored user.
 */
public class PinLockActivity extends BaseActivity<PinLockPresenter> implements PinLockPresenter.View {

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, PinLockActivity.class));
    }

    private CancellationSignal fingerprintCancel;

    @Override
    protected PinLockPresenter setupPresenter(Context context) {
        PinLockPresenter presenter = new PinLockPresenter(context);
        presenter.setView(this);
        return presenter;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.passcode_activity_layout;
    }

    @Override
    protected int getContainerId() {
        return R.id.content_frame;
    }

    @Override
    protected void initBundleFromIntent() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (fragmentStack.peek() == null) {
            fragmentStack.replace(PasscodeSettingFragment.getInstance(Constants.EnterPasscodeType.EnterCurrentPasscode));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The sensor is listened to only while this screen is in front.
        if (Build.VERSION.SDK_INT >= Constants.MIN_SDK_FINGER_PRINT && SharedPreferencesUtils.isFingerPrintEnable(this)
                && FingerUtils.isAvailable(this)) {
            fingerprintCancel = new CancellationSignal();
            FingerprintManagerCompat.from(this).authenticate(null, 0, fingerprintCancel, new FingerprintManagerCompat.AuthenticationCallback() {
                @Override
                public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                    moveToNextScreen();
                }
            }, null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (fingerprintCancel != null) {
            fingerprintCancel.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getPresenter().terminate();
    }

    /**
     * Called on the right passcode or fingerprint. Routes as the splash does for a stored user.
     */
    public void moveToNextScreen() {
        UserDataEntity userEntity = SharedPreferencesUtils.getDataUser(this);
        if (userEntity != null && userEntity.finishedMatchingInputData()) {
            ChatMainActivity.startActivity(this);
        } else {
            RegisterInforActivity.startActivity(this);
        }
        finish();
    }

    /**
     * The stored user is gone, so the splash starts over and goes to the welcome screen.
     */
    @Override
    public void finishRemoveAndSignOutAccount() {
        SplashScreenActivity.startActivity(this);
    }
}
