package anonymous.anonymouschat.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.app.Constants;
import anonymous.anonymouschat.app.rx_java.RxBus;
import anonymous.anonymouschat.data.model.entity.GroupItemEntity;
import anonymous.anonymouschat.data.model.entity.MatchingEntity;
import anonymous.anonymouschat.data.model.entity.SocketMsgEntity;
import anonymous.anonymouschat.data.model.entity.SpeedLoveClickEvent;
import anonymous.anonymouschat.data.model.entity.StreetAddressEntity;
import anonymous.anonymouschat.data.model.entity.UserDataEntity;
import anonymous.anonymouschat.data.model.entity.UserPictureEntity;
import anonymous.anonymouschat.presenter.MainActivityPresenter;
import anonymous.anonymouschat.usecase.BackPressedToLeaveAppUseCase;
import anonymous.anonymouschat.usecase.DialogInputDataUseCase;
import anonymous.anonymouschat.usecase.GsonUseCase;
import anonymous.anonymouschat.usecase.SocketDataUseCase;
import anonymous.anonymouschat.view.fragment.ChatBackgroundPickerFragment;
import anonymous.anonymouschat.view.fragment.ChatDetailScreenFragment;
import anonymous.anonymouschat.view.fragment.ChatMainFragment;
import anonymous.anonymouschat.view.fragment.ChooseAddressFragment;
import anonymous.anonymouschat.view.fragment.ContactListFragment;
import anonymous.anonymouschat.view.fragment.FirstMatchingFragment;
import anonymous.anonymouschat.view.fragment.GroupChatDetailFragment;
import anonymous.anonymouschat.view.fragment.HomeFragment;
import anonymous.anonymouschat.view.fragment.InterestPickerFragment;
import anonymous.anonymouschat.view.fragment.ListImageDetailFragment;
import anonymous.anonymouschat.view.fragment.MatchingLoadingFragment;
import anonymous.anonymouschat.view.fragment.ProfileFragment;
import anonymous.anonymouschat.view.fragment.UserInRoomFragment;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

/**
 * Hosts every screen after sign-in: the tabs of ChatMainFragment at the bottom of the stack, and the
 * chats, profiles and pickers pushed over them. It holds the socket session and hands each socket
 * event on to the open chat and to the home list.
 */
public class ChatMainActivity extends BaseDrawerActivity<MainActivityPresenter> implements MainActivityPresenter.View {

    /**
     * screenId is one of Constants.ScreenId: MatchingLoading opens the first matching over the tabs.
     */
    public static void startActivity(Activity activity) {
        startActivity(activity, Constants.ScreenId.MainScreen);
    }

    public static void startActivity(Activity activity, int screenId) {
        Intent intent = new Intent(activity, ChatMainActivity.class);
        intent.putExtra("screenId", screenId);
        activity.startActivity(intent);
    }

    /**
     * Opens straight into the chat with this match, over the tabs.
     */
    public static void startChatDetail(Activity activity, MatchingEntity matchingEntity) {
        Intent intent = new Intent(activity, ChatMainActivity.class);
        intent.putExtra("screenId", Constants.ScreenId.ChatDetail);
        intent.putExtra("matching", matchingEntity);
        activity.startActivity(intent);
    }

    private int screenId;
    private MatchingEntity matchingEntity;
    private BackPressedToLeaveAppUseCase backPressedToLeaveApp;

    @Override
    protected MainActivityPresenter setupPresenter(Context context) {
        MainActivityPresenter presenter = new MainActivityPresenter(context);
        presenter.setView(this);
        return presenter;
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
            screenId = intent.getIntExtra("screenId", Constants.ScreenId.MainScreen);
            matchingEntity = intent.getParcelableExtra("matching");
        }
    }

    @Override
    void setupMenu() {
        // The drawer has no menu entries.
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        backPressedToLeaveApp = BackPressedToLeaveAppUseCase.setUp(this);
        // The screens are pushed only when the stack is empty, so a recreated activity keeps its own.
        if (fragmentStack.peek() == null) {
            fragmentStack.push(ChatMainFragment.getInstance());
            if (screenId == Constants.ScreenId.MatchingLoading) {
                fragmentStack.push(MatchingLoadingFragment.getInstanceInFirstTime());
            } else if (screenId == Constants.ScreenId.ChatDetail) {
                moveToChatDetail(matchingEntity);
            }
        }
        // The socket session starts once the stored user is read.
        getPresenter().getUserData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // BaseActivity.onPause drops these registrations, so they are made again on every resume.
        RxBus.subscribe(5, this, o -> {
            // The bottom bar's matching button is the only one ChatMainFragment leaves to the host.
            if ((Integer) o == R.id.btn_matching) {
                fragmentStack.push(MatchingLoadingFragment.getInstance());
            }
        });
        RxBus.subscribe(6, this, o -> {
            SpeedLoveClickEvent event = (SpeedLoveClickEvent) o;
            if (event.getId() == R.id.layout_input_interest) {
                fragmentStack.push(InterestPickerFragment.getInstance(event.getListInterest()));
            } else if (event.getId() == R.id.layout_input_location) {
                StreetAddressEntity address = event.getStreetAddressEntity();
                fragmentStack.push(address == null ? ChooseAddressFragment.getInstance()
                        : ChooseAddressFragment.getInstance(address.getLatLng(), address.getAddressName()));
            }
        });
        RxBus.subscribe(10, this, o -> fragmentStack.push(FirstMatchingFragment.getInstance(Constants.InputBasicProfilePurpose.Edit_Profile)));
    }

    @Override
    public void getUserDataSuccess(UserDataEntity userEntity) {
        super.getUserDataSuccess(userEntity);
        getPresenter().initSocket(userEntity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getPresenter().destroySocket(userEntity);
        getPresenter().terminate();
    }

    @Override
    public void onBackPressed() {
        Fragment top = fragmentStack.peek();
        // The tabs go back to the home tab first, then a second back within two seconds leaves the
        // app. A chat first closes its full-screen image or sticker panel.
        if (top instanceof ChatMainFragment) {
            if (!((ChatMainFragment) top).shouldImplementBackPressed()) {
                backPressedToLeaveApp.onBackPressed();
            }
        } else if (!(top instanceof ChatDetailScreenFragment && ((ChatDetailScreenFragment) top).shouldImplementBackPressed())
                && !(top instanceof GroupChatDetailFragment && ((GroupChatDetailFragment) top).shouldImplementBackPressed())) {
            super.onBackPressed();
        }
    }

    //region Navigation
    public void moveToChatDetail(MatchingEntity matchingEntity) {
        // A chat found by matching takes the matching screen's place, so back does not match again.
        if (fragmentStack.peek() instanceof MatchingLoadingFragment) {
            fragmentStack.pop();
        }
        fragmentStack.push(ChatDetailScreenFragment.getInstance(matchingEntity), R.anim.fragment_open_chat_detail);
    }

    public void moveToGroupChat(GroupItemEntity groupItemEntity) {
        fragmentStack.push(GroupChatDetailFragment.getInstance(groupItemEntity), R.anim.fragment_open_chat_detail);
    }

    public void moveToProfileDetail(MatchingEntity matchingEntity) {
        moveToProfileDetail(matchingEntity.getUser_matching_id());
    }

    public void moveToProfileDetail(String userId) {
        fragmentStack.push(ProfileFragment.getInstance(Constants.ProfileScreenType.TypePartner, userId));
    }

    public void moveToUserInRoomFragment(String groupId) {
        fragmentStack.push(UserInRoomFragment.getInstance(groupId));
    }

    public void moveToListImageDetail(ArrayList<UserPictureEntity> listImage, String currentIdPicture) {
        fragmentStack.push(ListImageDetailFragment.getInstance(listImage, currentIdPicture));
    }

    public void moveToContactList() {
        fragmentStack.push(ContactListFragment.getInstance());
    }

    public void moveToChatBackgroundPicker() {
        fragmentStack.push(ChatBackgroundPickerFragment.getInstance());
    }

    public void moveToLoadingScreen(LatLng latLng) {
        fragmentStack.push(MatchingLoadingFragment.getInstanceWithLatLng(latLng));
    }

    /**
     * Leaves the open chat and looks for a new random match.
     */
    public void onNextChat() {
        fragmentStack.pop();
        fragmentStack.push(MatchingLoadingFragment.getInstance());
    }
    //endregion

    //region Socket events
    /**
     * Each event goes on to the chat screens on the bus keys their presenters listen to. Messages
     * and seen marks go only when a chat for their room or group is open; room and group data name
     * none, and answer the join of the chat that is open.
     */
    @Override
    public void onSocketNewMessage(String msg) {
        SocketMsgEntity socketMsgEntity = GsonUseCase.returnStringToSocketEntity(msg);
        if (isOpenChat(socketMsgEntity)) {
            RxBus.publish(0, msg);
        }
        HomeFragment homeFragment = getHomeFragment();
        if (homeFragment != null) {
            homeFragment.onEventNewMessageFromUser(SocketDataUseCase.convertSocketDataToConversationData(socketMsgEntity));
        }
    }

    @Override
    public void onSocketRoomData(String msg) {
        RxBus.publish(14, msg);
    }

    @Override
    public void onSocketOnSeenData(String msg) {
        // A seen mark carries room_name as a message does.
        if (isOpenChat(GsonUseCase.returnStringToSocketEntity(msg))) {
            RxBus.publish(16, msg);
        }
    }

    @Override
    public void onSocketCommandError(String msg) {
        DialogInputDataUseCase.showSocketError(this, msg);
    }

    @Override
    public void onSocketGroupNewMessage(String msg, SocketMsgEntity socketMsgEntity) {
        if (isOpenChat(socketMsgEntity)) {
            RxBus.publish(24, msg);
        }
        HomeFragment homeFragment = getHomeFragment();
        if (homeFragment != null) {
            homeFragment.onEventNewMessageFromGroup(SocketDataUseCase.convertSocketDataToConversationData(socketMsgEntity));
        }
    }

    @Override
    public void onSocketGroupData(String msg) {
        RxBus.publish(23, msg);
    }

    /**
     * True when a chat on the stack shows the payload's room, or a group chat its group. Screens
     * under the top one stay resumed, so they keep listening.
     */
    private boolean isOpenChat(SocketMsgEntity socketMsgEntity) {
        if (socketMsgEntity != null) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof ChatDetailScreenFragment
                        && TextUtils.equals(((ChatDetailScreenFragment) fragment).getCurrentChannelId(), socketMsgEntity.getRoom_name())
                        || fragment instanceof GroupChatDetailFragment
                        && TextUtils.equals(((GroupChatDetailFragment) fragment).getCurrentGroupId(), socketMsgEntity.getGroup_id())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns null while the home page is not alive in ChatMainFragment's pager.
     */
    private HomeFragment getHomeFragment() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ChatMainFragment) {
                for (Fragment page : fragment.getChildFragmentManager().getFragments()) {
                    if (page instanceof HomeFragment) {
                        return (HomeFragment) page;
                    }
                }
            }
        }
        return null;
    }
    //endregion
}
