/*
 * Runs the chat screens end to end against the stub server: a signed-in user ("Ann") in
 * ChatMainActivity and a partner ("Bob") driven through a raw Socket.IO connection. openChat()
 * registers both users, matches them, joins the partner to the room, sends a first message and
 * opens the 1:1 chat. The tests then act through the UI and check two sides: the chat adapter's
 * item list, read by reflection through items() and last(), and the events the partner's socket
 * received, collected in partnerEvents and consumed in order by partnerEvent(). waitFor() runs the
 * main looper while network replies arrive on other threads, and the find() helpers search view
 * trees for a text or a widget type.
 */
package anonymous.anonymouschat.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.messaging.FirebaseMessaging;

import com.github.nkzawa.socketio.client.Socket;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.StubServer;
import anonymous.anonymouschat.TestUsers;
import anonymous.anonymouschat.app.Constants;
import anonymous.anonymouschat.app.MainApplication;
import anonymous.anonymouschat.app.utils.AndroidUtils;
import anonymous.anonymouschat.data.api.client.AnonymousClient;
import anonymous.anonymouschat.data.db.SharedPreferencesUtils;
import anonymous.anonymouschat.data.model.entity.ChatItemEntity;
import anonymous.anonymouschat.data.model.entity.GroupItemEntity;
import anonymous.anonymouschat.data.model.entity.MatchingEntity;
import anonymous.anonymouschat.data.model.entity.UserDataEntity;
import anonymous.anonymouschat.view.activity.ChatMainActivity;
import anonymous.anonymouschat.view.adapter.ChatAdapter;
import anonymous.anonymouschat.view.service.DownloadFileService;
import anonymous.anonymouschat.view.widget.ChatImageItemWidget;
import anonymous.anonymouschat.view.widget.StickerItemWidget;
import anonymous.anonymouschat.view.widget.UserInRoomWidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat jobs, from ChatMainActivity.moveToChatDetail / moveToGroupChat, with the partner on a
 * raw Socket.IO client. A 1:1 message lives 15 s on screen, so each step checks the newest item.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatDetailScreenFragmentTest {

    @BeforeClass
    public static void startServer() {
        // Started once per class; every test talks to the stub server over HTTP and Socket.IO.
        StubServer.start();
    }

    /**
     * The fields below are set in openChat() before each test, and close() relies on controller
     * and partnerSocket.
     */
    ActivityController<ChatMainActivity> controller;
    ChatMainActivity activity;
    ChatDetailScreenFragment chat;
    UserDataEntity me, partner;
    MatchingEntity matching;
    Socket partnerSocket;
    /**
     * Filled from the socket's own thread by the listeners in openChat() and drained on the test
     * thread, so a blocking, thread-safe queue is used.
     */
    final BlockingQueue<String> partnerEvents = new LinkedBlockingQueue<>();

    @Before
    public void openChat() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Granted up front so the storage and camera steps, such as picking and downloading
        // images, do not stop at a permission request.
        shadowOf((Application) context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        partner = TestUsers.register("Bob", true);
        AnonymousClient client = new AnonymousClient();
        client.setDataUser(partner);
        // Uploaded as the partner, before the client is switched to the signed-in user, so the
        // chat can show it later as the partner's offline message.
        client.uploadOfflineMessage("Back soon").blockingFirst();
        me = TestUsers.signIn("Ann");
        // Stored as the splash stores it: the chat's sticker pager reads it.
        SharedPreferencesUtils.saveMasterData(context, client.getMasterData().blockingFirst().getData()).blockingAwait();
        client.setDataUser(me);
        // The matching's channel is the room name both sides use for join_room, send_message and
        // seen_message.
        matching = client.chatWithUser(partner.getId()).blockingFirst().getData();
        partnerSocket = TestUsers.connect(partner);
        // The listeners are registered before join_room so that the room_data answer cannot arrive
        // unseen. Each event is queued as its name, a space and its first argument.
        for (String event : new String[]{"room_data", "on_receive_message", "on_seen_message", "group_data", "on_receive_group_message"}) {
            partnerSocket.on(event, args -> partnerEvents.add(event + " " + args[0]));
        }
        partnerSocket.emit("join_room", new JSONObject().put("room_name", matching.getChannel()).toString());
        // Waits until the partner is in the room before any message is sent to it.
        partnerEvent("room_data");
        // An earlier test's activity went to the background: this one starts as a fresh launch.
        MainApplication.setIsInBackgroundAndNotStartSplashScreenYet(false);
        controller = Robolectric.buildActivity(ChatMainActivity.class).setup();
        activity = controller.get();
        // The first message is sent before the chat opens, so it reaches the screen as history,
        // not as a live message.
        partnerSays("1", "Hi, I'm Bob");
        // Waits for the partner's own copy, which shows that the server has stored the message.
        partnerEvent("Hi, I'm Bob");
        activity.moveToChatDetail(matching);
        // moveToChatDetail may switch fragments asynchronously, so the test waits for
        // content_frame to hold the chat.
        waitFor(() -> top() instanceof ChatDetailScreenFragment);
        chat = (ChatDetailScreenFragment) top();
    }

    @After
    public void close() {
        // The socket is disconnected after the activity is destroyed, so the partner stays
        // connected until the screen is gone.
        if (controller != null) controller.pause().stop().destroy();
        partnerSocket.disconnect();
    }

    @Test
    public void oneToOneChat() throws Exception {
        // Joining shows the history and the partner's offline message, and marks the history seen
        waitFor(() -> items().size() == 1);
        assertEquals("Hi, I'm Bob", last().getMessage());
        // The owner value this history message must carry, as a message from the partner.
        assertEquals(2, last().getChat_owner());
        TextView offline = chat.getView().findViewById(R.id.initChat).findViewById(R.id.tv_partner_chat_message);
        assertEquals("Back soon", offline.getText().toString());
        // Joining marks the history seen, so the partner must get a seen event that names this
        // message's server id.
        partnerEvent("\"last_seen_id\":\"" + last().getServer_message_id() + "\"");

        // Text: an unsent bubble that turns to sent on the echo; the partner's seen mark comes back
        ((TextView) chat.getView().findViewById(R.id.et_input)).setText("Hello Bob");
        // A direct click with no looper run, so the bubble can still be seen in its unsent state
        // on the next line.
        chat.getView().findViewById(R.id.iv_send).performClick();
        ChatItemEntity text = last();
        assertFalse(text.isSent());
        // The same entity object turns sent, so the adapter must update its item in place rather
        // than replace it.
        waitFor(text::isSent);
        partnerEvent("Hello Bob");
        // The partner acknowledges exactly the server id of the text just sent.
        partnerSocket.emit("seen_message", new JSONObject().put("room_name", matching.getChannel())
                .put("last_seen_id", text.getServer_message_id()).toString());
        waitFor(text::isSeen);

        // The partner's message appears
        partnerSays("1", "Nice to meet you");
        // Messages that are older than the 15 s lifetime leave, so the newest item is checked
        // rather than a position in the list.
        waitFor(() -> "Nice to meet you".equals(last().getMessage()));

        // Sticker from the pager built from master data
        chat.getView().findViewById(R.id.iv_sticker).performClick();
        // The sticker pager is filled from the master data saved in openChat(); find() returns the
        // first sticker in depth-first order.
        waitFor(() -> find(chat.getView(), StickerItemWidget.class) != null);
        find(chat.getView(), StickerItemWidget.class).performClick();
        ChatItemEntity sticker = last();
        // A sticker arrives in the list as message type 3.
        assertEquals(3, sticker.getMessage_type());
        waitFor(sticker::isSent);

        // Image: picked, uploaded to DOMAIN_UPLOAD_IMAGE, sent as an image message
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        // Writes a real 40 by 30 PNG into the cache directory for the picker result to point at.
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        chat.getView().findViewById(R.id.iv_photo).performClick();
        // The photo button starts a picker for a result; the test then plays the picker's part.
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Hands back the file URI as an OK result, as a gallery app would.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The image item is added only after the result is handled, so the test waits for type 2
        // to be the newest item.
        waitFor(() -> last().getMessage_type() == 2);
        ChatItemEntity image = last();
        waitFor(image::isSent);
        // The partner's message must carry a URL built from DOMAIN_UPLOAD_IMAGE with "chat/image"
        // swapped for "files/".
        partnerEvent(Constants.DOMAIN_UPLOAD_IMAGE.replace("chat/image", "files/"));

        // Next chat leaves for a new match
        chat.getView().findViewById(R.id.btn_next_chat).performClick();
        // Next chat leaves the conversation and shows MatchingLoadingFragment in content_frame.
        waitFor(() -> top() instanceof MatchingLoadingFragment);
    }

    @Test
    public void selfDestructTimer() throws Exception {
        waitFor(() -> items().size() == 1);
        // Opens the timer choice dialog from the options menu; the test takes it as the latest
        // dialog.
        shadowOf(activity).clickMenuItem(R.id.set_destruct_timer);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Picks the option by its text in the dialog's custom view, then confirms it.
        find(dialog.getCustomView(), "30 seconds").performClick();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // Shown here as a notice, and sent to the partner
        assertEquals(6, last().getMessage_type());
        partnerEvent("\"message\":\"30 seconds\"");
        // The notice text names the user who set the timer and the chosen time.
        waitFor(() -> find(chat.getView(), "Ann set the self-destruct timer to 30 seconds") != null);

        // A message older than the fixed 15 s lifetime goes; the timer notice stays
        partnerSays("1", "Soon gone", System.currentTimeMillis() - 13000);
        waitFor(() -> "Soon gone".equals(last().getMessage()));
        // Waits for the newest item to change away from the old message, which is when it has been
        // removed.
        waitFor(() -> !"Soon gone".equals(last().getMessage()));
        // The timer notice is the newest item again, so notices are not removed with the messages.
        assertEquals(6, last().getMessage_type());
    }

    @Test
    public void favouriteHideProfileAndMute() throws Exception {
        waitFor(() -> items().size() == 1);
        AnonymousClient partnerClient = new AnonymousClient();
        partnerClient.setDataUser(partner);
        ImageView favourite = chat.getView().findViewById(R.id.favorite);
        favourite.performClick();
        // The icon is checked by the resource it was created from, since no image is compared.
        waitFor(() -> shadowOf(favourite.getDrawable()).getCreatedFromResId() == R.drawable.ic_favorite_active);
        // Hide my profile from the partner, and show it again
        MenuItem lock = shadowOf(activity).getOptionsMenu().findItem(R.id.lockProfile);
        assertEquals(activity.getString(R.string.off_profile), lock.getTitle());
        // Locking is checked on the server, through the partner's own view of the profile, not
        // just in the menu title.
        shadowOf(activity).clickMenuItem(R.id.lockProfile);
        waitFor(() -> activity.getString(R.string.on_profile).equals(lock.getTitle()));
        assertTrue(partnerClient.getUserProfile(me.getId()).blockingFirst().getData().isLocked());
        shadowOf(activity).clickMenuItem(R.id.lockProfile);
        waitFor(() -> activity.getString(R.string.off_profile).equals(lock.getTitle()));
        assertFalse(partnerClient.getUserProfile(me.getId()).blockingFirst().getData().isLocked());
        // Mute is stored and shown in the menu
        MenuItem mute = shadowOf(activity).getOptionsMenu().findItem(R.id.mute);
        shadowOf(activity).clickMenuItem(R.id.mute);
        waitFor(() -> activity.getString(R.string.un_mute).equals(mute.getTitle()));
        // The mute list is stored as a string, so the id is looked for with its surrounding
        // quotes.
        assertTrue(SharedPreferencesUtils.getNotificationListUserMute(activity).contains("\"" + partner.getId() + "\""));

        // Reopened, the chat shows the favourite and the lock from the room data
        shadowOf(activity).clickMenuItem(R.id.lockProfile);
        waitFor(() -> activity.getString(R.string.on_profile).equals(lock.getTitle()));
        // The decor view's global layout listener count, taken before back and reopen; it must be
        // the same afterwards, so the closed chat removed the listener it added.
        int listeners = globalLayoutListeners();
        activity.onBackPressed();
        activity.moveToChatDetail(matching);
        // top() != chat makes sure a new fragment instance is shown, not the closed one.
        waitFor(() -> top() instanceof ChatDetailScreenFragment && top() != chat);
        chat = (ChatDetailScreenFragment) top();
        // The closed chat's keyboard listener went with it
        assertEquals(listeners, globalLayoutListeners());
        ImageView reopened = chat.getView().findViewById(R.id.favorite);
        // Favourite and lock arrive together with the room data, so both are waited for in one
        // condition.
        waitFor(() -> shadowOf(reopened.getDrawable()).getCreatedFromResId() == R.drawable.ic_favorite_active
                && activity.getString(R.string.on_profile).equals(shadowOf(activity).getOptionsMenu().findItem(R.id.lockProfile).getTitle()));
        assertEquals(activity.getString(R.string.un_mute), shadowOf(activity).getOptionsMenu().findItem(R.id.mute).getTitle());
        reopened.performClick();
        // A second click takes the favourite off again.
        waitFor(() -> shadowOf(reopened.getDrawable()).getCreatedFromResId() == R.drawable.ic_favorite);
    }

    /**
     * Native graphics mode lets the decoded avatar bitmap hold real pixels, which the colour check
     * below needs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void fullScreenImageAndDownload() throws Exception {
        String url = Constants.DOMAIN_API + "img/00ff00.png";
        // Beside the image shows its sender's avatar, a blue one here, not the matched user's.
        partner.setAvatarUrl(Constants.DOMAIN_API + "img/0000ff.png");
        // Message type "2" carries a JSON payload with the image URL and a 96 by 96 size.
        partnerSays("2", new JSONObject().put("imageUrl", url).put("imageWidth", "96").put("imageHeight", "96").toString(), System.currentTimeMillis());
        waitFor(() -> find(chat.getView(), ChatImageItemWidget.class) != null);
        // The square image is shown square, fitted to the chat's width.
        View image = find(chat.getView(), ChatImageItemWidget.class).findViewById(R.id.iv_partner_msg);
        waitFor(() -> image.getWidth() > 0);
        // A 96 by 96 image must be laid out square whatever width the chat gives it.
        assertEquals(image.getWidth(), image.getHeight());
        ImageView avatar = find(chat.getView(), ChatImageItemWidget.class).findViewById(R.id.iv_partner_avatar);
        waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) avatar.getDrawable()).getBitmap();
        // 0xff0000ff is opaque blue in ARGB, read from the centre pixel of the avatar shown.
        assertEquals(0xff0000ff, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        find(chat.getView(), ChatImageItemWidget.class).performClick();
        waitFor(() -> chat.getView().findViewById(R.id.chatImageFull).getVisibility() == View.VISIBLE);
        chat.getView().findViewById(R.id.iv_download).performClick();
        // The toast is read straight after the click, so it has to appear synchronously.
        assertEquals(activity.getString(R.string.download_image_start_soon), ShadowToast.getTextOfLatestToast());
        // The download runs in a service that the test starts by hand from the intent the screen
        // sent.
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // create() then startCommand with flags 0 and start id 1, as the system would call the
        // service.
        Robolectric.buildService(DownloadFileService.class, download).create().startCommand(0, 1);
        // The expected file name is the last part of the image URL, inside the app's album
        // directory.
        File saved = new File(AndroidUtils.getAlbumStorageDir(activity.getString(R.string.app_name)), "00ff00.png");
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // The service reports its result as the notification with id 111; the test waits until it
        // is posted.
        waitFor(() -> shadowOf(notifications).getNotification(111) != null);
        assertEquals(activity.getString(R.string.download_image_succeed),
                shadowOf(shadowOf(notifications).getNotification(111)).getContentTitle());
        assertTrue(saved.length() > 0);
    }

    @Test
    public void groupChatAndMembers() throws Exception {
        AnonymousClient partnerClient = new AnonymousClient();
        partnerClient.setDataUser(partner);
        // A result code of 1 is expected for the partner's successful join.
        assertEquals(1, partnerClient.joinGroup("2").blockingFirst().getCode());
        // The partner's socket joins group "2" so it can send to it and receive from it.
        partnerSocket.emit("join_group", new JSONObject().put("group_id", "2").toString());
        partnerEvent("group_data");
        partnerSaysInGroup("1", "Welcome");
        // A type "-1" message with empty text is the second of the two history items the group
        // screen waits for.
        partnerSaysInGroup("-1", "");
        partnerEvent("Welcome");
        // Leaves the 1:1 chat so that the group chat opens in content_frame.
        activity.onBackPressed();
        GroupItemEntity group = new GroupItemEntity("Travellers", null);
        group.setId("2");
        activity.moveToGroupChat(group);
        // Waits for both the group screen and its two history items.
        waitFor(() -> top() instanceof GroupChatDetailFragment && items().size() == 2);
        // History, including a removed message, and the join button for a non-member
        assertEquals("Welcome", items().get(0).getMessage());
        View join = top().getView().findViewById(R.id.btnJoinGroup);
        assertEquals(View.VISIBLE, join.getVisibility());
        MenuItem members = shadowOf(activity).getOptionsMenu().findItem(R.id.member_chat);
        // The members menu item is hidden while the user is not a member.
        assertFalse(members.isVisible());
        // Writing before joining: the server's words show in the error dialog
        ((TextView) top().getView().findViewById(R.id.et_input)).setText("Too early");
        top().getView().findViewById(R.id.iv_send).performClick();
        // The dialog shows the server's refusal text as it came back.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && "Join the group to send messages"
                .equals(((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString()));
        ShadowDialog.getLatestDialog().dismiss();

        // Join: the server, the FCM topic and the menu follow
        join.performClick();
        waitFor(() -> join.getVisibility() == View.GONE);
        assertTrue(members.isVisible());
        // The FCM topic name is "group" plus the group id.
        assertTrue(topics().contains("group2"));

        // Send and receive
        ((TextView) top().getView().findViewById(R.id.et_input)).setText("Hello all");
        top().getView().findViewById(R.id.iv_send).performClick();
        ChatItemEntity text = last();
        waitFor(text::isSent);
        partnerEvent("Hello all");
        partnerSaysInGroup("1", "Hi Ann");
        waitFor(() -> "Hi Ann".equals(last().getMessage()));

        // Mute the group
        shadowOf(activity).clickMenuItem(R.id.mute_groups);
        waitFor(() -> activity.getString(R.string.un_mute).equals(shadowOf(activity).getOptionsMenu().findItem(R.id.mute_groups).getTitle()));
        // Group mutes go in their own list, again stored as a string with quoted ids.
        assertTrue(SharedPreferencesUtils.getNotificationListGroupsMute(activity).contains("\"2\""));

        // Leave: the join button comes back, the topic goes
        shadowOf(activity).clickMenuItem(R.id.leave_chat);
        waitFor(() -> join.getVisibility() == View.VISIBLE);
        assertFalse(members.isVisible());
        assertFalse(topics().contains("group2"));
        // Joined again so that the members list below can be opened.
        join.performClick();
        waitFor(() -> join.getVisibility() == View.GONE);

        // Members, then a member's profile
        shadowOf(activity).clickMenuItem(R.id.member_chat);
        // Waits for the members list to load, which is when the partner's name shows.
        waitFor(() -> top() instanceof UserInRoomFragment && find(top().getView(), "Bob") != null);
        View row = find(top().getView(), "Bob");
        while (!(row instanceof UserInRoomWidget)) row = (View) row.getParent();
        row.performClick();
        waitFor(() -> top() instanceof ProfileFragment);
        // The profile opened for the row gets the member's id in its "userId" argument.
        assertEquals(partner.getId(), top().getArguments().getString("userId"));
        // The members of a group the server no longer has: the error shows
        activity.moveToUserInRoomFragment("404");
        waitFor(() -> activity.getString(R.string.error_unknow).equals(ShadowToast.getTextOfLatestToast()));
    }

    int globalLayoutListeners() throws ReflectiveOperationException {
        // Reads the private listener list of the decor view's ViewTreeObserver, since there is no
        // public way to count listeners.
        Field field = ViewTreeObserver.class.getDeclaredField("mOnGlobalLayoutListeners");
        field.setAccessible(true);
        Object listeners = field.get(activity.getWindow().getDecorView().getViewTreeObserver());
        // size() is looked up on the list's own runtime class, whatever collection type it is.
        Method size = listeners.getClass().getDeclaredMethod("size");
        size.setAccessible(true);
        return (int) size.invoke(listeners);
    }

    @SuppressWarnings("unchecked")
    static Set<String> topics() throws ReflectiveOperationException {
        // Reads the set held in FirebaseMessaging's "topics" field, where subscribe and
        // unsubscribe calls show up.
        Field topics = FirebaseMessaging.class.getDeclaredField("topics");
        topics.setAccessible(true);
        return (Set<String>) topics.get(FirebaseMessaging.getInstance());
    }

    void partnerSaysInGroup(String type, String message) throws Exception {
        // Uses the current time as client_message_id, so each group message is stamped with the
        // moment it is sent.
        partnerSocket.emit("send_group_message", new JSONObject().put("message", message)
                .put("client_message_id", String.valueOf(System.currentTimeMillis())).put("sender_id", partner.getId())
                .put("sender_name", partner.getName()).put("group_id", "2")
                .put("avatar", partner.getAvatarUrl()).put("message_type", type).toString());
    }

    Fragment top() {
        // Whatever fragment content_frame holds now; the tests use it after each screen change.
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    void partnerSays(String type, String message) throws Exception {
        // Stamps the message with the current time.
        partnerSays(type, message, System.currentTimeMillis());
    }

    void partnerSays(String type, String message, long sentAt) throws Exception {
        // sentAt is sent only as client_message_id, so this is how selfDestructTimer backdates a
        // message.
        partnerSocket.emit("send_message", new JSONObject().put("message", message)
                .put("client_message_id", String.valueOf(sentAt)).put("sender_id", partner.getId())
                .put("sender_name", partner.getName()).put("room_name", matching.getChannel())
                .put("avatar", partner.getAvatarUrl()).put("message_type", type).toString());
    }

    /**
     * The next event the partner's socket got that contains the text; earlier ones are dropped.
     */
    String partnerEvent(String text) throws InterruptedException {
        // Each poll waits up to 10 s, and the wait starts over for every event that is dropped, so
        // a busy socket can take longer than 10 s in total.
        while (true) {
            String event = partnerEvents.poll(10, TimeUnit.SECONDS);
            // Fails with the text that was awaited when no event arrives in time.
            assertNotNull("no " + text, event);
            // Matching is by substring on the event name and its first argument together.
            if (event.contains(text)) return event;
        }
    }

    @SuppressWarnings("unchecked")
    List<ChatItemEntity> items() {
        try {
            // Reads the adapter's private data list of whatever chat screen is on top, the 1:1 or
            // the group one.
            Field data = ChatAdapter.class.getDeclaredField("data");
            data.setAccessible(true);
            // Returns the adapter's own list object, so later calls see items as they are added or
            // removed.
            return (List<ChatItemEntity>) data.get(((RecyclerView) top().getView().findViewById(R.id.rv_layout)).getAdapter());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The newest item, or a blank one while the list is empty.
     */
    ChatItemEntity last() {
        // The list is read afresh on each call. An empty list gives a new blank entity, so callers
        // can test its fields without a null check.
        return items().isEmpty() ? new ChatItemEntity() : items().get(items().size() - 1);
    }

    static TextView find(View view, String text) {
        // Exact match on the whole text, not a substring.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            // Depth-first over the children; the first match wins and null means none was found.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static <T extends View> T find(View view, Class<T> type) {
        // The root view itself counts, so passing a matching view returns that view.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Runs the main looper without moving its clock, for at most 20 s.
     */
    static void waitFor(BooleanSupplier condition) {
        // The deadline is wall-clock time, because replies come from the server on other threads,
        // not from the looper's clock.
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out waiting");
            // Runs the tasks that are already due on the main looper, including any posted from
            // network threads.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // A short sleep gives the network and socket threads time to post their results
                // before the condition is checked again.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
