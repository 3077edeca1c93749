/*
 * Tests of ChatMainActivity against the stub server, each starting from a fresh activity that
 * @Before opens with a newly signed-in user and stored master data. Screens are driven through
 * click, which lets the main looper run first. The test reads screens through top() or through the
 * tabs fragment's currentFragment. The tests cover another user's locked profile, adding a photo
 * through the picker and crop results, viewing it full screen and editing the profile, the chosen
 * chat background and how it is drawn, inviting contacts from a fake contacts provider by an SMS
 * intent, and logout. @After runs the looper dry and destroys the activity so that its socket and
 * the background flag do not leak into the next test.
 */
package anonymous.anonymouschat.view.activity;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;

import com.nabinbhandari.android.permissions.PermissionsActivity;
import com.yalantis.ucrop.UCrop;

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

import anonymous.anonymouschat.Idle;
import anonymous.anonymouschat.R;
import anonymous.anonymouschat.StubServer;
import anonymous.anonymouschat.TestUsers;
import anonymous.anonymouschat.app.MainApplication;
import anonymous.anonymouschat.data.api.client.AnonymousClient;
import anonymous.anonymouschat.data.db.SharedPreferencesUtils;
import anonymous.anonymouschat.data.model.entity.UserDataEntity;
import anonymous.anonymouschat.view.fragment.ChatBackgroundPickerFragment;
import anonymous.anonymouschat.view.fragment.ChatDetailScreenFragment;
import anonymous.anonymouschat.view.fragment.ChatMainFragment;
import anonymous.anonymouschat.view.fragment.ContactListFragment;
import anonymous.anonymouschat.view.fragment.FirstMatchingFragment;
import anonymous.anonymouschat.view.fragment.HomeFragment;
import anonymous.anonymouschat.view.fragment.ListImageDetailFragment;
import anonymous.anonymouschat.view.fragment.ProfileFragment;
import anonymous.anonymouschat.view.fragment.SettingFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs started from ChatMainActivity with a signed-in user: profiles and photos, the settings
 * tab's contacts invite, chat background and logout.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMainProfileSettingsTest {

    private ActivityController<ChatMainActivity> controller;
    private ChatMainActivity activity;
    private UserDataEntity me;

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    /** Signs in, stores the master data as the splash does, and opens the main screen. */
    @Before
    public void open() {
        Context context = RuntimeEnvironment.getApplication();
        me = TestUsers.signIn("Ann");
        // The activity is opened directly, without the splash, so the master data the splash would
        // store is saved here first; blockingAwait makes the save finish before the activity reads
        // it.
        SharedPreferencesUtils.saveMasterData(context, new AnonymousClient().getMasterData().blockingFirst().getData())
                .blockingAwait();
        // A stopped activity of an earlier test leaves the app "back from the background", which
        // would send this launch to the splash.
        MainApplication.setIsInBackgroundAndNotStartSplashScreenYet(false);
        // setup() takes the activity through create, start and resume.
        controller = Robolectric.buildActivity(ChatMainActivity.class).setup();
        activity = controller.get();
        // The activity fills userEntity asynchronously, so the tests wait for it before touching
        // any tab.
        Idle.until(() -> activity.userEntity != null);
    }

    @After
    public void close() {
        // The looper runs what is left (ButterKnife re-enables clicks in a posted task, for all
        // views at once); destroying the activity disconnects its socket, a process singleton.
        shadowOf(Looper.getMainLooper()).idle();
        if (controller != null) controller.pause().stop().destroy();
        // Cleared again after destroy, because stopping this activity leaves the flag set for the
        // next test's launch.
        MainApplication.setIsInBackgroundAndNotStartSplashScreenYet(false);
    }

    private Fragment top() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** ButterKnife's click listeners take one click per main-looper turn: the looper runs first. */
    private static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    private static String text(Fragment fragment, int id) {
        // The id must name a TextView in the fragment's view, or the cast throws.
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void anotherUsersProfileShowsLockAndOpensChat() {
        UserDataEntity bob = TestUsers.register("Bob", true);
        AnonymousClient bobClient = new AnonymousClient();
        bobClient.setDataUser(bob);
        // Bob locks his profile against Ann's id before she opens it, so the private description
        // layout is expected to be visible.
        bobClient.lockProfile(me.getId()).blockingFirst();

        activity.moveToProfileDetail(bob.getId());
        Idle.until(() -> top() instanceof ProfileFragment);
        Fragment profile = top();
        // The name arrives from the server after the screen is shown, so the test waits for it
        // before checking the layout.
        Idle.until(() -> text(profile, R.id.tv_name).equals("Bob"));
        assertEquals(View.VISIBLE, profile.getView().findViewById(R.id.layout_private_des).getVisibility());

        // On another user's profile this button leads to a chat with that user, not to an edit
        // screen.
        click(profile.getView().findViewById(R.id.btn_edit_profile));
        Idle.until(() -> top() instanceof ChatDetailScreenFragment);
    }

    @Test
    public void myProfileAddsPhotoShowsItFullScreenAndEdits() throws IOException {
        click(activity.findViewById(R.id.btn_profile));
        ChatMainFragment tabs = (ChatMainFragment) top();
        Idle.until(() -> tabs.currentFragment() instanceof ProfileFragment);
        Fragment profile = tabs.currentFragment();
        View upload = profile.getView().findViewById(R.id.layout_btn_upload_first_image);
        // The upload area shows only while Ann has no photo; this wait is the baseline for the
        // GONE check after the upload.
        Idle.until(() -> text(profile, R.id.tv_name).equals("Ann") && upload.getVisibility() == View.VISIBLE);

        // Pick: the picker asks the system for an image; the test answers with a PNG file.
        click(profile.getView().findViewById(R.id.btn_upload_first_image));
        Idle.until(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        File picked = new File(activity.getCacheDir(), "pick.png");
        // A 40 by 40 PNG is written to the cache dir and returned as the picker's result URI.
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Crop: uCrop's screen is asked for a square; the test writes its output.
        Idle.until(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri output = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The test stands in for uCrop: it copies the picked file to the output URI that the crop
        // request named.
        Files.copy(picked.toPath(), new File(output.getPath()).toPath());
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        RecyclerView gallery = profile.getView().findViewById(R.id.rv_layout);
        // The wait needs both the adapter count and a laid-out child, because the child is clicked
        // next.
        Idle.until(() -> upload.getVisibility() == View.GONE && gallery.getAdapter().getItemCount() == 1
                && gallery.getChildCount() == 1);
        // The anonymous subclass sets the user in its initializer; the server must now hold
        // exactly one picture for Ann.
        assertEquals(1, new AnonymousClient() {{ setDataUser(me); }}.getUserPictures().blockingFirst().getData().length);

        click(gallery.getChildAt(0));
        Idle.until(() -> top() instanceof ListImageDetailFragment);
        ViewPager pager = top().getView().findViewById(R.id.vp_layout);
        // One photo gives a full-screen pager of exactly one page.
        assertEquals(1, pager.getAdapter().getCount());
        activity.onBackPressed();
        Idle.until(() -> top() instanceof ChatMainFragment);

        click(profile.getView().findViewById(R.id.btn_edit_profile));
        Idle.until(() -> top() instanceof FirstMatchingFragment && text(top(), R.id.tv_name).equals("Ann"));
        // The switch is expected on for Ann's public profile, and it is left as it is while only
        // the name changes.
        assertTrue(((Switch) top().getView().findViewById(R.id.swich_on_off_profile)).isChecked());
        ((TextView) top().getView().findViewById(R.id.tv_name)).setText("Annie");
        // Submitting the edit returns to the tabs, where the profile tab must show the new name.
        click(top().getView().findViewById(R.id.start_matching));
        Idle.until(() -> top() instanceof ChatMainFragment && text(profile, R.id.tv_name).equals("Annie"));
        // The public profile stays public, on the server and in the stored user.
        assertEquals("0", SharedPreferencesUtils.getDataUser(activity).getLock_profile());
        AnonymousClient other = new AnonymousClient();
        // A third user, Eve, reads Ann's profile from the server to check that it was not locked
        // by the edit.
        other.setDataUser(TestUsers.register("Eve", false));
        assertFalse(other.getUserProfile(me.getId()).blockingFirst().getData().isLocked());
    }

    private Fragment settingsRow(int id) {
        click(activity.findViewById(R.id.btn_setting));
        ChatMainFragment tabs = (ChatMainFragment) top();
        Idle.until(() -> tabs.currentFragment() instanceof SettingFragment);
        click(tabs.currentFragment().getView().findViewById(id));
        // Returns the tab's current fragment after the click; callers that open a full screen
        // check top() instead.
        return tabs.currentFragment();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void chatBackgroundIsKeptAndShownInChat() throws IOException {
        UserDataEntity bob = TestUsers.register("Bob", true);
        settingsRow(R.id.layout_chat_background);
        Idle.until(() -> top() instanceof ChatBackgroundPickerFragment);
        RecyclerView thumbs = top().getView().findViewById(R.id.rv_layout);
        Idle.until(() -> thumbs.getChildCount() > 1);
        // The second thumbnail is chosen; the stored URL is then expected to be background2.png.
        click(thumbs.getChildAt(1));
        activity.onBackPressed();
        Idle.until(() -> top() instanceof ChatMainFragment);

        // Opening the picker again keeps the stored choice.
        activity.moveToChatBackgroundPicker();
        Idle.until(() -> top() instanceof ChatBackgroundPickerFragment);
        assertEquals("file:///android_asset/background/background2.png", SharedPreferencesUtils.getChatBackgroundEntity(activity).getUrl());
        activity.onBackPressed();

        AnonymousClient client = new AnonymousClient();
        client.setDataUser(me);
        activity.moveToChatDetail(client.chatWithUser(bob.getId()).blockingFirst().getData());
        Idle.until(() -> top() instanceof ChatDetailScreenFragment);
        // A chat without messages opens empty, with its explanation shown.
        assertEquals(View.VISIBLE, top().getView().findViewById(R.id.secret_chat_explain).getVisibility());
        ImageView background = top().getView().findViewById(R.id.iv_background);
        // The background is loaded asynchronously, so the drawable is null at first.
        Idle.until(() -> background.getDrawable() != null);
        Bitmap shown = ((BitmapDrawable) background.getDrawable()).getBitmap();
        Bitmap chosen = BitmapFactory.decodeStream(activity.getAssets().open("background/background2.png"));
        // Compares the centre pixel of the shown image with the first pixel of the asset.
        int a = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2), b = chosen.getPixel(0, 0);
        // The picture goes through Glide's JPEG cache: the colour is the same to a few steps.
        for (int shift = 0; shift < 24; shift += 8) {
            // Shifts 0, 8 and 16 pick out blue, green and red of the ARGB int; alpha is not
            // compared. For example, 0x80 against 0x86 differs by 6 and passes, while 0x80 against
            // 0x88 differs by 8 and fails.
            assertTrue(Math.abs((a >> shift & 0xff) - (b >> shift & 0xff)) < 8);
        }
    }

    /**
     * A phone's content provider (contacts, ringtones) answering every query with the rows in
     * ROWS; its first row names the columns.
     */
    public static class Rows extends ContentProvider {
        /**
         * Static, so a test can set the rows before Robolectric creates the provider and change
         * them between loads.
         */
        static String[][] rows;
        /**
         * Keeps the last cursor handed out, so a test can check afterwards that the app closed it.
         */
        static Cursor cursor;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Every query ignores its URI, projection and selection: row 0 gives the column names
            // and the remaining rows become the data.
            MatrixCursor cursor = new MatrixCursor(rows[0]);
            Rows.cursor = cursor;
            for (int i = 1; i < rows.length; i++) cursor.addRow(rows[i]);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Reads are all the tests use, so type, insert, delete and update do nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void inviteContactsBySms() {
        Application application = RuntimeEnvironment.getApplication();
        // Two contacts in national format; the SMS intent below expects them in international
        // form.
        Rows.rows = new String[][]{{Phone._ID, Phone.DISPLAY_NAME, Phone.NUMBER},
                {"1", "Carol", "020 7946 0018"}, {"2", "Dave", "07700 900123"}};
        // Registers Rows under the contacts authority, so the app's contact queries reach it.
        Robolectric.setupContentProvider(Rows.class, ContactsContract.AUTHORITY);
        // The SIM country "gb" supplies the region for the numbers: "020 7946 0018" becomes
        // +442079460018 and "07700 900123" becomes +447700900123.
        shadowOf(application.getSystemService(TelephonyManager.class)).setSimCountryIso("gb");
        // The home list's invite row asks for the permission too, as the settings row below does.
        ChatMainFragment tabs = (ChatMainFragment) top();
        Idle.until(() -> tabs.currentFragment() instanceof HomeFragment);
        RecyclerView home = tabs.currentFragment().getView().findViewById(R.id.rv_layout);
        Idle.until(() -> home.getChildCount() > 0);
        click(home.getChildAt(0));
        assertEquals(PermissionsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        settingsRow(R.id.layout_invite_friend);
        // The permission screen is built from the intent that the settings row started.
        PermissionsActivity ask = Robolectric.buildActivity(PermissionsActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(ask).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(application).grantPermissions(Manifest.permission.READ_CONTACTS);
        // The grant is recorded first, then the result is delivered with request code 1, and the
        // contact list opens.
        ask.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_CONTACTS},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Idle.until(() -> top() instanceof ContactListFragment);

        RecyclerView contacts = top().getView().findViewById(R.id.rv_layout);
        Idle.until(() -> contacts.getChildCount() == 2);
        click(contacts.getChildAt(0));
        click(contacts.getChildAt(1));
        // Both rows were clicked, so the selected count reads "2".
        assertEquals("2", text(top(), R.id.tv_number_friends));
        // A device without an SMS app (a tablet) opens nothing.
        shadowOf(application).checkActivities(true);
        shadowOf(activity).clearNextStartedActivities();
        click(top().getView().findViewById(R.id.layout_number_friends));
        assertNull(shadowOf(activity).getNextStartedActivity());
        ComponentName messages = new ComponentName("com.example.sms", "com.example.sms.Compose");
        IntentFilter smsto = new IntentFilter(Intent.ACTION_SENDTO);
        smsto.addCategory(Intent.CATEGORY_DEFAULT);
        smsto.addDataScheme("smsto");
        // Registers a compose activity that answers SENDTO with the smsto scheme, so the next
        // click resolves.
        shadowOf(application.getPackageManager()).addActivityIfNotPresent(messages);
        shadowOf(application.getPackageManager()).addIntentFilterForActivity(messages, smsto);
        click(top().getView().findViewById(R.id.layout_number_friends));
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // Each selected number is followed by ";", including the last one.
        assertEquals("smsto:+442079460018;+447700900123;", sms.getDataString());
        // The body ends with the invite referrer, where the "=" is URL-encoded as %3D and followed
        // by Ann's id.
        assertTrue(sms.getStringExtra("sms_body").endsWith("&referrer=user_invite_id%3D" + me.getId()));
        // Checking is turned off again so later steps start activities as usual.
        shadowOf(application).checkActivities(false);

        // A number that can't be read fails the load; the contacts cursor is closed all the same.
        Rows.rows = new String[][]{{Phone._ID, Phone.DISPLAY_NAME, Phone.NUMBER}, {"3", "Hide my number", "#31#"}};
        activity.onBackPressed();
        Idle.until(() -> top() instanceof ChatMainFragment);
        // Reopening the invite row queries the provider again, now with the replaced rows.
        settingsRow(R.id.layout_invite_friend);
        Idle.until(() -> top() instanceof ContactListFragment);
        RecyclerView none = top().getView().findViewById(R.id.rv_layout);
        Idle.until(() -> none.getVisibility() == View.VISIBLE);
        // Rows.cursor is the cursor the failed load received from the query.
        assertTrue(Rows.cursor.isClosed());
    }

    @Test
    public void logoutClearsUserAndSettingsThenWelcomes() {
        // A PIN and an enabled passcode are stored first, so the logout's clearing of them can be
        // seen.
        SharedPreferencesUtils.setPin(activity, "4321");
        SharedPreferencesUtils.setPasscodeEnable(activity, true);
        settingsRow(R.id.layout_lougout);
        Idle.until(activity::isFinishing);
        assertNull(SharedPreferencesUtils.getDataUser(activity));
        assertFalse(SharedPreferencesUtils.isPasscodeEnable(activity));
        // After logout the PIN reads "1234", not the "4321" stored above.
        assertEquals("1234", SharedPreferencesUtils.getPin(activity));

        Intent next = shadowOf(activity).getNextStartedActivity();
        // Logout finishes the hub and starts the splash again.
        assertEquals(SplashScreenActivity.class.getName(), next.getComponent().getClassName());
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, next).setup().get();
        Idle.until(splash::isFinishing);
        // With no stored user, the splash sends the launch to WelcomeActivity.
        assertEquals(WelcomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
