/*
 * Opens the sign-up or sign-in flow in content_frame, with SignUpOrInMainFragment as the first
 * screen. The caller chooses the position that fragment starts on through the "position" intent
 * extra.
 */
package anonymous.anonymouschat.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.presenter.BasePresenter;
import anonymous.anonymouschat.view.fragment.SignUpOrInMainFragment;
import anonymous.anonymouschat.view.widget.AdmobFullscreenOnCloseAppWidget;

public class SignUpInFlowActivity extends BaseActivity {
	/**
	 * Holds the start position read from the intent. It stays 0 when the intent or the extra is
	 * missing.
	 */
	private int positionInitActive;

	public static void startActivity(Context context, int position) {
		Intent intent = new Intent(context, SignUpInFlowActivity.class);
		intent.putExtra("position", position);
		context.startActivity(intent);
	}

	@Override
	protected BasePresenter setupPresenter(Context context) {
		return null;
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_main;
	}

	@Override
	protected int getContainerId() {
		return R.id.content_frame;
	}

	@Override
	protected void initBundleFromIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			positionInitActive = intent.getIntExtra("position", 0);
		}
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Fragment fragment = fragmentStack.peek();
		if (fragment == null) {
			// positionInitActive must already be set from the intent at this point, or the
			// fragment opens at position 0.
			fragmentStack.push(SignUpOrInMainFragment.getInstance(positionInitActive));
		}
	}

	@Override
	public void onBackPressed() {
		// Sets up the fullscreen ad widget before the default back handling runs.
		AdmobFullscreenOnCloseAppWidget.setUp(this);
		super.onBackPressed();
	}
}
