/*
 * Drives a signed-in launch against the stub server from the splash screen into ChatMainActivity,
 * then opens each screen the hub offers and returns from it. It also has a second registered user
 * send a group message and a 1:1 message over its own socket, and checks that each appears in the
 * chat screen left open. The fields hold the activity, its controller and the partner's socket so
 * tearDown can release them even when a wait fails partway. The helpers open, back, top and home
 * all read the fragment in content_frame. The order of steps matters because the two chat screens
 * stay on top until their messages arrive.
 */
package anonymous.anonymouschat.view.activity;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.nkzawa.socketio.client.Socket;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import anonymous.anonymouschat.Idle;
import anonymous.anonymouschat.R;
import anonymous.anonymouschat.StubServer;
import anonymous.anonymouschat.TestUsers;
import anonymous.anonymouschat.app.rx_java.RxBus;
import anonymous.anonymouschat.data.api.client.AnonymousClient;
import anonymous.anonymouschat.data.model.entity.GroupItemEntity;
import anonymous.anonymouschat.data.model.entity.MatchingEntity;
import anonymous.anonymouschat.data.model.entity.UserDataEntity;
import anonymous.anonymouschat.data.model.entity.UserPictureEntity;
import anonymous.anonymouschat.view.fragment.ChatBackgroundPickerFragment;
import anonymous.anonymouschat.view.fragment.ChatDetailScreenFragment;
import anonymous.anonymouschat.view.fragment.ChatMainFragment;
import anonymous.anonymouschat.view.fragment.ContactListFragment;
import anonymous.anonymouschat.view.fragment.GroupChatDetailFragment;
import anonymous.anonymouschat.view.fragment.HomeFragment;
import anonymous.anonymouschat.view.fragment.ListImageDetailFragment;
import anonymous.anonymouschat.view.fragment.MatchingLoadingFragment;
import anonymous.anonymouschat.view.fragment.ProfileFragment;
import anonymous.anonymouschat.view.fragment.UserInRoomFragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The hub after a signed-in launch: its tabs, every screen it opens, and messages of a second
 * user reaching the open 1:1 and group chats.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMainNavigationTest {

    private ChatMainActivity activity;
    private Socket partnerSocket;
    private ActivityController<ChatMainActivity> controller;

    @BeforeClass
    public static void startServer() {
        // The server is started once for the whole class, before any test builds an activity.
        StubServer.start();
    }

    @After
    public void tearDown() {
        // Drops the two bus subscriptions the test registers with itself as owner, so they do not
        // outlive the test.
        RxBus.unregister(this);
        // Null when the test failed before the partner connected.
        if (partnerSocket != null) partnerSocket.disconnect();
        // Destroying the activity disconnects the app's socket and drops its relay.
        if (controller != null) controller.pause().stop().destroy();
    }

    @Test
    public void tabsScreensAndMessagesFromPartner() {
        // The storage, camera and contacts permissions are granted before any activity is built,
        // so the screens that check them find them held.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS);
        UserDataEntity me = TestUsers.signIn("Me");
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Idle.until(splash::isFinishing);
        // The hub is built from the very intent the splash started, so whatever the splash put in
        // it reaches ChatMainActivity.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ChatMainActivity.class.getName(), next.getComponent().getClassName());
        controller = Robolectric.buildActivity(ChatMainActivity.class, next).setup();
        activity = controller.get();
        // home() is only reached once top() is a ChatMainFragment, because && stops the check
        // early, so its null top is never dereferenced.
        Idle.until(() -> top() instanceof ChatMainFragment && home() != null);
        assertEquals(4, ((ViewPager) activity.findViewById(R.id.vp_layout)).getAdapter().getCount());

        UserDataEntity partner = TestUsers.register("Partner", true);
        AnonymousClient client = new AnonymousClient();
        client.setDataUser(me);
        // Creates the 1:1 room as "me" through the API and blocks until the server answers.
        MatchingEntity room = client.chatWithUser(partner.getId()).blockingFirst().getData();
        ArrayList<UserPictureEntity> pictures = new ArrayList<>();
        pictures.add(new UserPictureEntity(partner.getAvatarUrl()));
        // The picture gets id "1", the same id passed as the selected one to moveToListImageDetail
        // below.
        pictures.get(0).setId("1");
        open(() -> activity.moveToProfileDetail(room), ProfileFragment.class);
        open(() -> activity.moveToProfileDetail(partner.getId()), ProfileFragment.class);
        open(() -> activity.moveToUserInRoomFragment("1"), UserInRoomFragment.class);
        open(() -> activity.moveToListImageDetail(pictures, "1"), ListImageDetailFragment.class);
        open(activity::moveToContactList, ContactListFragment.class);
        open(activity::moveToChatBackgroundPicker, ChatBackgroundPickerFragment.class);

        // Counts events on bus codes 14 and 23 together; the waits below expect 1 after the group
        // chat opens and 2 after the 1:1 chat opens.
        AtomicInteger roomData = new AtomicInteger();
        RxBus.subscribe(14, this, o -> roomData.incrementAndGet());
        RxBus.subscribe(23, this, o -> roomData.incrementAndGet());
        partnerSocket = TestUsers.connect(partner);
        GroupItemEntity group = new GroupItemEntity("Music lovers", partner.getAvatarUrl());
        group.setId("1");
        AnonymousClient partnerClient = new AnonymousClient();
        partnerClient.setDataUser(partner);
        // The partner joins group "1", the id set on the group entity, so a message tagged
        // group_id "1" is routed to the open group screen.
        partnerClient.joinGroup("1").blockingFirst();
        // open leaves the group chat on top so the message can be awaited in it.
        Fragment groupChat = open(() -> activity.moveToGroupChat(group), GroupChatDetailFragment.class);
        Idle.until(() -> roomData.get() == 1);
        String text = "To all " + UUID.randomUUID();
        partnerSocket.emit("send_group_message", message(partner, text, "group_id", "1"));
        Idle.until(() -> shows(groupChat.getView(), text));
        // The group chat is closed by hand, because open does not back out of chat screens.
        back();

        Fragment chat = open(() -> activity.moveToChatDetail(room), ChatDetailScreenFragment.class);
        Idle.until(() -> roomData.get() == 2);
        // A 1:1 message is routed by room_name, which carries the room's channel.
        partnerSocket.emit("send_message", message(partner, "Hi there", "room_name", room.getChannel()));
        Idle.until(() -> shows(chat.getView(), "Hi there"));
        open(activity::onNextChat, MatchingLoadingFragment.class);
        open(() -> activity.moveToLoadingScreen(new LatLng(21.0, 105.8)), MatchingLoadingFragment.class);
        // The matching screen reached by this button is not backed out of; the activity's
        // destruction in tearDown removes it.
        activity.findViewById(R.id.btn_matching).performClick();
        Idle.until(() -> top() instanceof MatchingLoadingFragment);
    }

    /**
     * Opens a screen over the tabs and goes back to them; returns the screen.
     */
    private Fragment open(Runnable move, Class<? extends Fragment> screen) {
        move.run();
        Idle.until(() -> screen.isInstance(top()));
        Fragment shown = top();
        // Only the two chat screens stay on top, so the caller can wait for messages in them and
        // must call back() itself.
        if (!(shown instanceof GroupChatDetailFragment) && !(shown instanceof ChatDetailScreenFragment)) back();
        return shown;
    }

    private void back() {
        activity.onBackPressed();
        Idle.until(() -> top() instanceof ChatMainFragment);
    }

    private Fragment top() {
        // Returns null until the activity has attached a fragment to content_frame.
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private HomeFragment home() {
        // The tab pages are children of the top fragment, so home is found in its child fragment
        // manager rather than the activity's.
        for (Fragment page : top().getChildFragmentManager().getFragments()) {
            if (page instanceof HomeFragment) return (HomeFragment) page;
        }
        return null;
    }

    private static String message(UserDataEntity sender, String text, String key, String value) {
        JsonObject message = new JsonObject();
        message.addProperty("message", text);
        // Each message gets a fresh client_message_id, so two sends never share an id.
        message.addProperty("client_message_id", UUID.randomUUID().toString());
        message.addProperty("sender_id", sender.getId());
        message.addProperty("sender_name", sender.getName());
        message.addProperty("avatar", sender.getAvatarUrl());
        message.addProperty("message_type", "1");
        // key and value add the routing field: group_id for a group message, room_name for a 1:1
        // message.
        message.addProperty(key, value);
        return message.toString();
    }

    private static boolean shows(View view, String text) {
        // Matches the whole text exactly, searching depth first; a null view is neither a TextView
        // nor a ViewGroup, so a screen without a view yet gives false and the wait goes on.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
