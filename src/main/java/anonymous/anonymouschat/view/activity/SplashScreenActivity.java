/*
 * Splash screen that loads user data and master data, then routes to the right first screen. After
 * the permission check succeeds, it waits 500 ms and asks the presenter for user data. Both
 * success and failure go on to load master data. finishedLoadMasterData then chooses the next
 * activity and finishes this one.
 */
package anonymous.anonymouschat.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.data.db.SharedPreferencesUtils;
import anonymous.anonymouschat.data.model.entity.UserDataEntity;
import anonymous.anonymouschat.presenter.SplashScreenPresenter;

public class SplashScreenActivity extends BaseUserDataActivity<SplashScreenPresenter> implements SplashScreenPresenter.View {
	private final String Tag = SplashScreenActivity.class.getSimpleName();

	public static void startActivity(Activity activity) {
		// Calling this from the splash screen itself does nothing, so it cannot restart itself.
		// Otherwise it starts with NEW_TASK and CLEAR_TOP and finishes the caller.
		if (!(activity instanceof SplashScreenActivity)) {
			Intent intent = new Intent(activity, SplashScreenActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
			activity.finish();
		}
	}

	@Override
	protected SplashScreenPresenter setupPresenter(Context context) {
		SplashScreenPresenter mPresenter = new SplashScreenPresenter(this);
		mPresenter.setView(this);
		return mPresenter;
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.splash_screen_activity;
	}

	@Override
	protected int getContainerId() {
		return 0;
	}

	@Override
	protected void initBundleFromIntent() {

	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isPermissionGranted();
	}

	@Override
	public void permissionGranted() {
		super.permissionGranted();

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				getPresenter().getUserData();
			}
		}, 500);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (getPresenter() != null) {
			getPresenter().terminate();
		}
	}

	@Override
	public void finishedLoadMasterData() {
		// The order matters. A missing user goes to the welcome screen. An enabled passcode sends
		// any existing user to the lock screen before the profile check. Only a user whose
		// matching data is complete reaches the chat screen.
		if(userEntity == null) {
			WelcomeActivity.startActivity(this);
		} else if (SharedPreferencesUtils.isPasscodeEnable(this)) {
			PinLockActivity.startActivity(this);
		} else if(userEntity.finishedMatchingInputData()) {
			ChatMainActivity.startActivity(this);
		} else {
			RegisterInforActivity.startActivity(this);
		}
		finish();
	}

	@Override
	public void getUserDataFailed(String type) {
		super.getUserDataFailed(type);
		// A failed user-data load still moves on to master data, so startup reaches the routing
		// step either way.
		getPresenter().loadMasterData();
	}

	@Override
	public void getUserDataSuccess(UserDataEntity entity) {
		super.getUserDataSuccess(entity);

		getPresenter().loadMasterData();
	}
}
