package anonymous.anonymouschat.view.activity;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.yalantis.ucrop.UCrop;

import org.junit.After;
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
import anonymous.anonymouschat.data.api.client.AnonymousClient;
import anonymous.anonymouschat.data.db.SharedPreferencesUtils;
import anonymous.anonymouschat.data.model.entity.UserDataEntity;
import anonymous.anonymouschat.view.fragment.ChatBackgroundPickerFragment;
import anonymous.anonymouschat.view.fragment.ChatDetailScreenFragment;
import anonymous.anonymouschat.view.fragment.ChatMainFragment;
import anonymous.anonymouschat.view.fragment.FirstMatchingFragment;
import anonymous.anonymouschat.view.fragment.ListImageDetailFragment;
import anonymous.anonymouschat.view.fragment.ProfileFragment;
import anonymous.anonymouschat.view.fragment.SettingFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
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
    private void open() {
        Context context = RuntimeEnvironment.getApplication();
        me = TestUsers.signIn("Ann");
        SharedPreferencesUtils.saveMasterData(context, new AnonymousClient().getMasterData().blockingFirst().getData())
                .blockingAwait();
        controller = Robolectric.buildActivity(ChatMainActivity.class).setup();
        activity = controller.get();
        Idle.until(() -> activity.userEntity != null);
    }

    @After
    public void close() {
        // Destroying the activity disconnects its socket, which is a process singleton.
        if (controller != null) controller.pause().stop().destroy();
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
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void anotherUsersProfileShowsLockAndOpensChat() {
        open();
        UserDataEntity bob = TestUsers.register("Bob", true);
        AnonymousClient bobClient = new AnonymousClient();
        bobClient.setDataUser(bob);
        bobClient.lockProfile(me.getId()).blockingFirst();

        activity.moveToProfileDetail(bob.getId());
        Idle.until(() -> top() instanceof ProfileFragment);
        Fragment profile = top();
        Idle.until(() -> text(profile, R.id.tv_name).equals("Bob"));
        assertEquals(View.VISIBLE, profile.getView().findViewById(R.id.layout_private_des).getVisibility());

        profile.getView().findViewById(R.id.btn_edit_profile).performClick();
        Idle.until(() -> top() instanceof ChatDetailScreenFragment);
    }

    @Test
    public void myProfileAddsPhotoShowsItFullScreenAndEdits() throws IOException {
        open();
        activity.findViewById(R.id.btn_profile).performClick();
        ChatMainFragment tabs = (ChatMainFragment) top();
        Idle.until(() -> tabs.currentFragment() instanceof ProfileFragment);
        Fragment profile = tabs.currentFragment();
        View upload = profile.getView().findViewById(R.id.layout_btn_upload_first_image);
        Idle.until(() -> text(profile, R.id.tv_name).equals("Ann") && upload.getVisibility() == View.VISIBLE);

        // Pick: the picker asks the system for an image; the test answers with a PNG file.
        profile.getView().findViewById(R.id.btn_upload_first_image).performClick();
        Idle.until(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        File picked = new File(activity.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Crop: uCrop's screen is asked for a square; the test writes its output.
        Idle.until(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri output = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        Files.copy(picked.toPath(), new File(output.getPath()).toPath());
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        RecyclerView gallery = profile.getView().findViewById(R.id.rv_layout);
        Idle.until(() -> upload.getVisibility() == View.GONE && gallery.getAdapter().getItemCount() == 1
                && gallery.getChildCount() == 1);
        assertEquals(1, new AnonymousClient() {{ setDataUser(me); }}.getUserPictures().blockingFirst().getData().length);

        gallery.getChildAt(0).performClick();
        Idle.until(() -> top() instanceof ListImageDetailFragment);
        ViewPager pager = top().getView().findViewById(R.id.vp_layout);
        assertEquals(1, pager.getAdapter().getCount());
        activity.onBackPressed();
        Idle.until(() -> top() instanceof ChatMainFragment);

        profile.getView().findViewById(R.id.btn_edit_profile).performClick();
        Idle.until(() -> top() instanceof FirstMatchingFragment && text(top(), R.id.tv_name).equals("Ann"));
        ((TextView) top().getView().findViewById(R.id.tv_name)).setText("Annie");
        top().getView().findViewById(R.id.start_matching).performClick();
        Idle.until(() -> top() instanceof ChatMainFragment && text(profile, R.id.tv_name).equals("Annie"));
    }

    private Fragment settingsRow(int id) {
        activity.findViewById(R.id.btn_setting).performClick();
        ChatMainFragment tabs = (ChatMainFragment) top();
        Idle.until(() -> tabs.currentFragment() instanceof SettingFragment);
        click(tabs.currentFragment().getView().findViewById(id));
        return tabs.currentFragment();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void chatBackgroundIsKeptAndShownInChat() throws IOException {
        open();
        UserDataEntity bob = TestUsers.register("Bob", true);
        settingsRow(R.id.layout_chat_background);
        Idle.until(() -> top() instanceof ChatBackgroundPickerFragment);
        RecyclerView thumbs = top().getView().findViewById(R.id.rv_layout);
        Idle.until(() -> thumbs.getChildCount() > 1);
        thumbs.getChildAt(1).performClick();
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
        ImageView background = top().getView().findViewById(R.id.iv_background);
        Idle.until(() -> background.getDrawable() != null);
        Bitmap shown = ((BitmapDrawable) background.getDrawable()).getBitmap();
        Bitmap chosen = BitmapFactory.decodeStream(activity.getAssets().open("background/background2.png"));
        int a = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2), b = chosen.getPixel(0, 0);
        // The picture goes through Glide's JPEG cache: the colour is the same to a few steps.
        for (int shift = 0; shift < 24; shift += 8) {
            assertTrue(Math.abs((a >> shift & 0xff) - (b >> shift & 0xff)) < 8);
        }
    }
}
