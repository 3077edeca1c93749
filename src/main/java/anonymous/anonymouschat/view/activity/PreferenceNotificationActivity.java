/*
 * Hosts the notification sound preference screen inside content_frame. On first creation it places
 * PreferenceNotificationFragment through moveToRingtoneSetting, which is public and can also be
 * called later to show that fragment again.
 */
package anonymous.anonymouschat.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.presenter.BasePresenter;
import anonymous.anonymouschat.view.fragment.PreferenceNotificationFragment;

public class PreferenceNotificationActivity extends BaseActivity {
	private final String Tag = PreferenceNotificationActivity.class.getSimpleName();

	public static void startActivity(Context context) {
		Intent intent = new Intent(context, PreferenceNotificationActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected BasePresenter setupPresenter(Context context) {
		return null;
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.notification_sound_activity_layout;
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

		// A null top fragment means nothing is shown yet, and only then is the ringtone fragment
		// added.
		Fragment fragment = fragmentStack.peek();
		if (fragment == null) {
			moveToRingtoneSetting();
		}
	}

	public void moveToRingtoneSetting() {
		// This uses replace rather than push, so the ringtone fragment is not layered over
		// whatever the stack already shows.
		fragmentStack.replace(PreferenceNotificationFragment.getInstance());
	}
}
