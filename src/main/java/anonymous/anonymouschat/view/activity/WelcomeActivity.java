/*
 * Entry screen for the case where the splash screen finds no user. It shows WelcomeMainFragment in
 * content_frame, pushed only on first creation, and sets up the fullscreen ad widget whenever back
 * is pressed.
 */
package anonymous.anonymouschat.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.presenter.BasePresenter;
import anonymous.anonymouschat.view.fragment.WelcomeMainFragment;
import anonymous.anonymouschat.view.widget.AdmobFullscreenOnCloseAppWidget;

public class WelcomeActivity extends BaseActivity {

	public static void startActivity(Context context) {
		Intent intent = new Intent(context, WelcomeActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected BasePresenter setupPresenter(Context context) {
		return null;
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.welcome_activity;
	}

	@Override
	protected int getContainerId() {
		return R.id.content_frame;
	}

	@Override
	protected void initBundleFromIntent() {

	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// An empty stack means a fresh start. A restored fragment is kept rather than pushed
		// again.
		Fragment fragment = fragmentStack.peek();
		if(fragment == null) {
			fragmentStack.push(WelcomeMainFragment.getInstance());
		}
	}

	@Override
	public void onBackPressed() {
		// The widget is set up first because the default back handling may finish the activity.
		AdmobFullscreenOnCloseAppWidget.setUp(this);
		super.onBackPressed();
	}
}
