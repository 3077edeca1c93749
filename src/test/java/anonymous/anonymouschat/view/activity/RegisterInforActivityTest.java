/*
 * Stores a user as primary, opens RegisterInforActivity with open, and waits through top for a
 * given fragment in content_frame. Typing, clicking and toast checks come from helpers in
 * SignUpInFlowActivityTest. Avatar and photo uploads answer the image picker and uCrop with a PNG
 * fetched from the stub server. The deletion test drives RemoveAccountReceiver itself through a
 * ServiceController, and moves the stored deadline instead of the clock. The controller field is
 * shared with close, which pauses the activity each test opened.
 */
package anonymous.anonymouschat.view.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import anonymous.anonymouschat.Idle;
import anonymous.anonymouschat.R;
import anonymous.anonymouschat.StubServer;
import anonymous.anonymouschat.TestUsers;
import anonymous.anonymouschat.app.Constants;
import anonymous.anonymouschat.app.MainApplication;
import anonymous.anonymouschat.data.api.client.AnonymousClient;
import anonymous.anonymouschat.data.db.SharedPreferencesUtils;
import anonymous.anonymouschat.data.model.entity.MatchingEntity;
import anonymous.anonymouschat.data.model.entity.UserDataEntity;
import anonymous.anonymouschat.view.fragment.FirstMatchingFragment;
import anonymous.anonymouschat.view.fragment.ProfileFragment;
import anonymous.anonymouschat.view.service.RemoveAccountReceiver;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static anonymous.anonymouschat.view.activity.SignUpInFlowActivityTest.click;
import static anonymous.anonymouschat.view.activity.SignUpInFlowActivityTest.emailProfile;
import static anonymous.anonymouschat.view.activity.SignUpInFlowActivityTest.type;
import static anonymous.anonymouschat.view.activity.SignUpInFlowActivityTest.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J8-J11: the profile form with its avatar, the self-deletion timer, the first photos and the
 * inviter's chat, in RegisterInforActivity against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterInforActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    /**
     * close dereferences this, so every test must call open before it ends; each test here does.
     */
    private ActivityController<RegisterInforActivity> controller;

    @Before
    public void foreground() {
        // The flag is set false before every test, so each activity starts with the same
        // application state.
        MainApplication.setIsInBackgroundAndNotStartSplashScreenYet(false);
    }

    /**
     * Pausing drops the screens' RxBus subscriptions, which outlive the test otherwise.
     */
    @After
    public void close() {
        controller.pause();
    }

    private RegisterInforActivity open(UserDataEntity user) {
        // blockingAwait makes the stored user written before the activity is built and reads it.
        SharedPreferencesUtils.setPrimaryUser(RuntimeEnvironment.getApplication(), user).blockingAwait();
        // setup takes the activity through create, start, resume and visible in one call.
        controller = Robolectric.buildActivity(RegisterInforActivity.class).setup();
        return controller.get();
    }

    /**
     * The view of the top screen once it is of this class and has loaded the stored user.
     */
    private static View top(RegisterInforActivity activity, Class<? extends Fragment> type) {
        // The test polls until the top fragment has the wanted class, then drains the looper so
        // the stored user it loads is bound to its views.
        Idle.until(() -> type.isInstance(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame)));
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int startColour(View form) {
        // The tests compare this card colour with #1bb9dc to tell whether the form counts as
        // complete.
        return ((CardView) form.findViewById(R.id.start_matching)).getCardBackgroundColor().getDefaultColor();
    }

    /**
     * Picks the row of the list dialog that shows and confirms it.
     */
    private static void choose(int row) {
        // The list dialog shown last is taken as a MaterialDialog; selecting a row and pressing
        // the positive button confirms it, and idling runs the selection callback.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.setSelectedIndex(row);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Answers the system image picker with a PNG and uCrop with its output: uCrop's screen crops
     * in native code, which does not run here, so the picture itself stands for the crop.
     */
    private static void pickAndCrop(Activity activity) throws IOException {
        // Idling first lets the click start the picker, so its intent has been recorded before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity shadow = shadowOf(activity);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File image = new File(activity.getCacheDir(), "photo.png");
        // The PNG is downloaded from the stub server and saved in the cache dir, and its file URI
        // is the picker's answer.
        Request request = new Request.Builder().url(Constants.DOMAIN_API + "img/3366ff.png").build();
        Files.write(image.toPath(), new OkHttpClient().newCall(request).execute().body().bytes());
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));

        // Receiving the picked image makes the activity start uCrop, whose output URI is read back
        // from that intent.
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        Uri output = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // Files.copy without options fails if a file already exists at the output path.
        Files.copy(image.toPath(), new File(output.getPath()).toPath());
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
    }

    @Test
    public void newUserFillsProfileWithCroppedAvatarThenGoesToFirstPhotos() throws IOException {
        String email = SignUpInFlowActivityTest.email();
        // The user is registered directly through the client, and its avatar is cleared so the
        // form starts without a picture.
        UserDataEntity user = new AnonymousClient().register(email, "secret").blockingFirst().getData();
        user.setAvatarUrl(null);
        RegisterInforActivity activity = open(user);
        View form = top(activity, FirstMatchingFragment.class);
        type(form, R.id.tv_name, "Zoe");
        click(form, R.id.layout_input_age);
        // The fourth row of the age list is chosen, and the form then shows 19.
        choose(3);
        assertEquals("19", text(form, R.id.tv_age));
        Switch visible = form.findViewById(R.id.swich_on_off_profile);
        // The test does not assume the switch's starting state: the final check maps checked to
        // lock_profile "0" and unchecked to "1".
        visible.performClick();
        click(form, R.id.layout_input_sex);
        // Row 1 of the sex list is saved on the server as "1".
        choose(1);
        assertEquals(activity.getResources().getStringArray(R.array.sex_type)[1], text(form, R.id.tv_sex));
        // With the avatar still missing, start shows the missing-avatar toast instead of moving
        // on.
        click(form, R.id.start_matching);
        waitForToast(activity.getString(R.string.information_missing_avatar));

        click(form, R.id.layout_input_avatar);
        pickAndCrop(activity);
        // The upload spinner hides when the upload ends, and only then is the avatar shown.
        Idle.until(() -> form.findViewById(R.id.progress_send_image).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, form.findViewById(R.id.iv_avatar).getVisibility());
        assertEquals(Color.parseColor("#1bb9dc"), startColour(form)); // the form is complete
        click(form, R.id.start_matching);
        // With the form complete, start moves to the profile fragment.
        top(activity, ProfileFragment.class);

        UserDataEntity stored = SharedPreferencesUtils.getDataUser(activity);
        // The stored avatar is a URL under the stub server's files path, and the server profile
        // must hold the same URL.
        assertTrue(stored.getAvatarUrl().startsWith(Constants.DOMAIN_API + "files/"));
        JsonObject onServer = emailProfile(email);
        assertEquals("Zoe", onServer.get("name").getAsString());
        assertEquals("1", onServer.get("sex").getAsString());
        assertEquals(visible.isChecked() ? "0" : "1", onServer.get("lock_profile").getAsString());
        assertEquals(stored.getAvatarUrl(), onServer.get("avatar").getAsString());
    }

    @Test
    public void chosenDeletionTimeDeletesTheAccountWhenUp() throws IOException {
        // This signed-in user already has a complete profile with age 25, which the form loads
        // asynchronously.
        UserDataEntity user = TestUsers.signIn("Brief");
        Application application = RuntimeEnvironment.getApplication();
        RegisterInforActivity activity = open(user);
        View form = top(activity, FirstMatchingFragment.class);
        Idle.until(() -> text(form, R.id.tv_age).equals("25"));
        assertEquals(Color.parseColor("#1bb9dc"), startColour(form)); // the stored profile is complete
        click(form, R.id.layout_on_time);
        // Row 0 turns the delete switch on, records a deadline about five minutes ahead and starts
        // RemoveAccountReceiver.
        choose(0);
        assertTrue(((Switch) form.findViewById(R.id.swich_on_off_delete)).isChecked());
        Intent service = shadowOf(application).getNextStartedService();
        assertEquals(RemoveAccountReceiver.class.getName(), service.getComponent().getClassName());

        long deadline = SharedPreferencesUtils.getTimeDelete(application);
        // The difference deadline minus now minus 300000 ms must be under 10 s, which allows for
        // the time between choosing and reading.
        assertTrue(Math.abs(deadline - System.currentTimeMillis() - 5 * 60000) < 10000);

        // Robolectric only records a started service, so the test builds the service from the
        // recorded intent to run it.
        ServiceController<RemoveAccountReceiver> timer = Robolectric.buildService(RemoveAccountReceiver.class, service);
        timer.create().startCommand(0, 1);
        // Three seconds of looper time are far before the five-minute deadline, so the user is
        // kept.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotNull(SharedPreferencesUtils.getDataUser(application));
        // The service reads the wall clock, which the looper does not move: the stored deadline is
        // moved into the past instead. After "Off" the loop has ended and deletes nothing.
        click(form, R.id.layout_on_time);
        choose(4);
        // Two seconds of looper time let the running loop see the Off choice before the deadline
        // is moved.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        SharedPreferencesUtils.setTimeDelete(application, System.currentTimeMillis() - 1);
        // The deadline now lies in the past, yet the user stays, which shows the loop had stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotNull(SharedPreferencesUtils.getDataUser(application));
        // A running loop reads the deadline stored since it started.
        SharedPreferencesUtils.setTimeDelete(application, System.currentTimeMillis() + 60000);
        // The loop is started again with a new start id while the deadline is a minute ahead.
        timer.startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Moving the deadline into the past while the loop runs must lead to deletion, so the test
        // polls for the user to be cleared.
        SharedPreferencesUtils.setTimeDelete(application, System.currentTimeMillis() - 1);
        Idle.until(() -> SharedPreferencesUtils.getDataUser(application) == null);
        // After the deletion the stored deadline reads 0.
        assertEquals(0, SharedPreferencesUtils.getTimeDelete(application));
        AnonymousClient other = new AnonymousClient();
        other.setDataUser(TestUsers.register("Other", false));
        // A second account asks the server for the deleted user's profile, and the answer is "User
        // not found".
        assertEquals("User not found", other.getUserProfile(user.getId()).blockingFirst().getMessage());
        // The next account in the same running app is deleted at its deadline too.
        UserDataEntity next = TestUsers.signIn("Next");
        SharedPreferencesUtils.setTimeDelete(application, System.currentTimeMillis() - 1);
        timer.startCommand(0, 3);
        Idle.until(() -> SharedPreferencesUtils.getDataUser(application) == null);
        assertEquals("User not found", other.getUserProfile(next.getId()).blockingFirst().getMessage());
        // A request that fails while the network is down is sent again once it is back.
        TestUsers.signIn("Offline");
        SharedPreferencesUtils.setTimeDelete(application, System.currentTimeMillis() - 1);
        // The default selector is saved so the finally block can restore it for the rest of the
        // test and for later tests.
        ProxySelector network = ProxySelector.getDefault();
        int closedPort;
        // Binding port 0 takes a free port and try-with-resources closes it, leaving a port with
        // nothing listening.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Every URI is routed through an HTTP proxy on that closed port, so connections that use
        // the default selector fail while it is set.
        ProxySelector.setDefault(new ProxySelector() {
            @Override public List<Proxy> select(URI uri) {
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", closedPort)));
            }
            @Override public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            // The delete request made here fails because the network is blocked.
            timer.startCommand(0, 4);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // The selector is restored even if startCommand throws.
            ProxySelector.setDefault(network);
        }
        // After the network is restored the user is cleared all the same, which shows the failed
        // request was sent again.
        Idle.until(() -> SharedPreferencesUtils.getDataUser(application) == null);
    }

    @Test
    public void firstPhotoGoesToTheGalleryAndFinishingOpensMatching() throws IOException {
        RegisterInforActivity activity = open(TestUsers.signIn("Pics"));
        // The test moves straight to the first-photos step, skipping the profile form.
        activity.moveToFirstTimeUploadPhotos();
        View profile = top(activity, ProfileFragment.class);
        RecyclerView gallery = profile.findViewById(R.id.rv_layout);
        // The adapter reports 20 items before any upload and 1 after the first one, so the test
        // waits on both counts.
        Idle.until(() -> gallery.getAdapter() != null && gallery.getAdapter().getItemCount() == 20);

        click(profile, R.id.btn_upload_first_image);
        pickAndCrop(activity);
        Idle.until(() -> gallery.getAdapter().getItemCount() == 1);

        click(profile, R.id.btn_finish_first_setup);
        // Finishing setup finishes this activity and starts ChatMainActivity.
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatMainActivity.class.getName(), next.getComponent().getClassName());
        // getIntExtra returns the default 0 when the extra is missing, so the assertion fails if
        // screenId was not set.
        assertEquals(Constants.ScreenId.MatchingLoading, next.getIntExtra("screenId", 0));
    }

    @Test
    public void inviteReferrerLeadsFromFinishedSetupToAChatWithTheInviter() {
        UserDataEntity friend = TestUsers.register("Friend", true);
        Application application = RuntimeEnvironment.getApplication();
        // The install-referrer broadcast carries the inviter's id in user_invite_id, and the
        // receiver stores it as the user's referrer.
        application.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "utm_source=invite&user_invite_id=" + friend.getId()));
        // Idling delivers the broadcast before the stored referrer is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(friend.getId(), SharedPreferencesUtils.getUserReferrer(application));

        RegisterInforActivity activity = open(TestUsers.signIn("Invited"));
        activity.moveToFirstTimeUploadPhotos();
        click(top(activity, ProfileFragment.class), R.id.btn_finish_first_setup);
        // With a referrer stored, finishing setup keeps the activity and pushes a second
        // ProfileFragment, so the back stack grows to two entries.
        Idle.until(() -> activity.getSupportFragmentManager().getBackStackEntryCount() == 2);
        View profile = top(activity, ProfileFragment.class);
        // The inviter's profile loads asynchronously, so the test polls until the name shows.
        Idle.until(() -> text(profile, R.id.tv_name).equals("Friend"));

        click(profile, R.id.chat_with_your_friend);
        Idle.until(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatMainActivity.class.getName(), next.getComponent().getClassName());
        MatchingEntity matching = next.getParcelableExtra("matching");
        // The chat button finishes the activity with a MatchingEntity extra whose matched user is
        // the inviter.
        assertEquals(friend.getId(), matching.getUser_matching_id());
    }
}
