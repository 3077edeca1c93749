/*
 * Hosts the auto-message preference screen. It is an activity with no presenter that inflates its
 * own layout and names content_frame as the fragment container. On first creation it puts
 * PreferenceAutoMessageFragment into that container through the shared fragment stack.
 */
package anonymous.anonymouschat.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.presenter.BasePresenter;
import anonymous.anonymouschat.view.fragment.PreferenceAutoMessageFragment;

public class PreferenceAutoMessageActivity extends BaseActivity {
	private final String Tag = PreferenceAutoMessageActivity.class.getSimpleName();

	public static void startActivity(Context context) {
		Intent intent = new Intent(context, PreferenceAutoMessageActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected BasePresenter setupPresenter(Context context) {
		return null;
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.auto_message_activity_layout;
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

		// Only an empty stack gets the initial fragment, so a recreated activity that already
		// holds one does not receive a second copy.
		Fragment fragment = fragmentStack.peek();
		if (fragment == null) {
			fragmentStack.replace(PreferenceAutoMessageFragment.getInstance());
		}
	}
}
