/*
 * Settings screen that turns taps on its rows into navigation. Some rows open preference
 * activities, and some ask the hosting ChatMainActivity to switch content. Logout goes through
 * SettingPresenter, which reports back through logoutFailed or logoutSuccess. setupPresenter makes
 * this fragment the presenter's view, so those callbacks land here. Inviting a friend first
 * requests the contacts read permission and only moves to the contact list once it is granted.
 */
package anonymous.anonymouschat.view.fragment;

import android.Manifest;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.usecase.SettingPresenter;
import anonymous.anonymouschat.view.activity.ChatMainActivity;
import anonymous.anonymouschat.view.activity.PreferenceAutoMessageActivity;
import anonymous.anonymouschat.view.activity.PreferenceNotificationActivity;
import anonymous.anonymouschat.view.activity.PreferencePasscodeActivity;
import anonymous.anonymouschat.view.activity.SplashScreenActivity;

import butterknife.OnClick;

import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;

public class SettingFragment extends BaseFragment<SettingPresenter> implements SettingPresenter.View {
    /**
     * Creates a fresh instance with no arguments; initParameterFromBundle reads nothing, so no
     * bundle is needed.
     */
    public static SettingFragment getInstance() {
        return new SettingFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected SettingPresenter setupPresenter(Context context) {
        // Uses the context handed in by the base class and sets this fragment as the view before
        // returning, so logout results reach the callbacks below.
        SettingPresenter presenter = new SettingPresenter(context);
        presenter.setView(this);
        return presenter;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.setting_fragment;
    }

    @Override
    protected void initParameterFromBundle() {

    }

    @OnClick({2131296576, R.id.layout_auto_response_message, R.id.layout_lougout, 2131296563, R.id.layout_passcode,
            R.id.layout_invite_friend, R.id.layout_chat_background, R.id.layout_notification_setting, 2131296544})
    public void onViewClicked(View view) {
        // Ids listed in the annotation that have no matching case fall through the switch and do
        // nothing.
        switch (view.getId()) {
            case R.id.layout_auto_response_message:
                PreferenceAutoMessageActivity.startActivity(getContext());
                break;
            case R.id.layout_chat_background:
                // The chat background move only happens when hosted by ChatMainActivity; under any
                // other activity the tap is ignored.
                if(getActivity() instanceof ChatMainActivity){
                    ((ChatMainActivity) getActivity()).moveToChatBackgroundPicker();
                }
                break;
            case R.id.layout_notification_setting:
                PreferenceNotificationActivity.startActivity(getContext());
                break;
            case R.id.layout_lougout:
                // The result arrives later through logoutSuccess or logoutFailed, not as a return
                // value.
                getPresenter().logout();
                break;
            case R.id.layout_invite_friend:
                checkPermissionContact();
                break;
            case R.id.layout_passcode:
                PreferencePasscodeActivity.startActivity(getContext());
                break;
        }
    }

    private void checkPermissionContact() {
        // Only onGranted is overridden, so a denied request leaves the screen as it is; the
        // contact list move is also limited to a ChatMainActivity host.
        Permissions.check(getContext(), Manifest.permission.READ_CONTACTS, null, new PermissionHandler() {
            @Override
            public void onGranted() {
                if(getActivity() instanceof ChatMainActivity){
                    ((ChatMainActivity) getActivity()).moveToContactList();
                }
            }
        });
    }

    @Override
    public void logoutFailed() {
        // Shows a generic error text, since this callback carries no message from the presenter.
        Toast.makeText(getContext(), getResources().getText(R.string.something_went_wrong),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void logoutSuccess(String message) {

        // The activity is finished and the splash screen is started from it, sending the user back
        // to the app's entry screen; if the fragment is already detached, neither happens.
        if(getActivity() != null){
            getActivity().finish();
            SplashScreenActivity.startActivity(getActivity());
        }
    }
}
