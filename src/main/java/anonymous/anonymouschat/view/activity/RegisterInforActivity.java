/*
 * Drives registration inside content_frame, starting with FirstMatchingFragment. Its move methods
 * then push ProfileFragment in one of two modes: the first photo upload, or chatting with a
 * referring friend. Each back press sets up the fullscreen ad widget before the normal back
 * handling runs.
 */
package anonymous.anonymouschat.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.app.Constants;
import anonymous.anonymouschat.presenter.BasePresenter;
import anonymous.anonymouschat.view.fragment.FirstMatchingFragment;
import anonymous.anonymouschat.view.fragment.ProfileFragment;
import anonymous.anonymouschat.view.widget.AdmobFullscreenOnCloseAppWidget;

public class RegisterInforActivity extends BaseActivity {

	public static void startActivity(Context context) {
		context.startActivity(new Intent(context, RegisterInforActivity.class));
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

	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The first fragment is pushed only when the stack is empty, so recreation does not stack
		// a duplicate.
		Fragment fragment = fragmentStack.peek();
		if (fragment == null) {
			fragmentStack.push(FirstMatchingFragment.getInstance());
		}
	}

	public void moveToFirstTimeUploadPhotos() {
		// The upload mode passes the fixed id "0", while moveToChatWithFriend passes the caller's
		// userId. Both use the chat-detail opening animation.
		fragmentStack.push(ProfileFragment.getInstance(Constants.ProfileScreenType.TypeFirstUploadImage, "0"), R.anim.fragment_open_chat_detail);
	}

	public void moveToChatWithFriend(String userId) {
		fragmentStack.push(ProfileFragment.getInstance(Constants.ProfileScreenType.TypeChatWithFriendReferrer, userId), R.anim.fragment_open_chat_detail);
	}

	@Override
	public void onBackPressed() {
		AdmobFullscreenOnCloseAppWidget.setUp(this);
		super.onBackPressed();
	}
}
