/*
 * Runs the passcode preference flow in content_frame. The first screen depends on a stored flag.
 * If a passcode is already enabled, the user must enter the current passcode first; otherwise the
 * passcode settings fragment is shown. Fragments call the public move methods to push entry
 * screens for a new or changed passcode on top of the current one.
 */
package anonymous.anonymouschat.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.app.Constants;
import anonymous.anonymouschat.data.db.SharedPreferencesUtils;
import anonymous.anonymouschat.presenter.BasePresenter;
import anonymous.anonymouschat.view.fragment.PasscodeSettingFragment;
import anonymous.anonymouschat.view.fragment.PreferencePasscodeFragment;

public class PreferencePasscodeActivity extends BaseActivity {
	private final String Tag = PreferencePasscodeActivity.class.getSimpleName();

	public static void startActivity(Context context) {
		Intent intent = new Intent(context, PreferencePasscodeActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected BasePresenter setupPresenter(Context context) {
		return null;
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

		Fragment fragment = fragmentStack.peek();
		if (fragment == null) {
			// Checking the flag here means that, when a passcode exists, the settings are reached
			// only through the current-passcode entry screen.
			if (SharedPreferencesUtils.isPasscodeEnable(this)) {
				fragmentStack.replace(PasscodeSettingFragment.getInstance(Constants.EnterPasscodeType.EnterCurrentPasscode));
			} else {
				moveToPasscodeSetting();
			}
		}
	}

	public void moveToChangePassword() {
		// This is pushed, not replaced, so the current screen stays below the new-passcode entry.
		// The false argument is handed to the stack unchanged, as it is in moveToSetANewPassword.
		fragmentStack.push(PasscodeSettingFragment.getInstance(Constants.EnterPasscodeType.EnterNewPasscode), false);
	}

	public void moveToSetANewPassword() {
		fragmentStack.push(PasscodeSettingFragment.getInstance(Constants.EnterPasscodeType.EnterAPasscode), false);
	}

	public void moveToPasscodeSetting() {
		fragmentStack.replace(PreferencePasscodeFragment.getInstance());
	}
}
