/*
 * Drives the auto-reply, notification and passcode settings screens. open builds a screen and
 * keeps it in the activity field, and top and preference then find the fragment in content_frame
 * and the preference behind a string key. Values are typed into preference dialogs through enter
 * and into the passcode screen through typePasscode. Each test then checks the value saved through
 * SharedPreferencesUtils as well as the summary or visibility shown on screen. After every test,
 * close drains the main looper and resets the application's background flag.
 */
package anonymous.anonymouschat.view.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.Media;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.widget.EditText;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import anonymous.anonymouschat.Idle;
import anonymous.anonymouschat.R;
import anonymous.anonymouschat.StubServer;
import anonymous.anonymouschat.TestUsers;
import anonymous.anonymouschat.app.MainApplication;
import anonymous.anonymouschat.data.db.SharedPreferencesUtils;
import anonymous.anonymouschat.view.fragment.PasscodeSettingFragment;
import anonymous.anonymouschat.view.fragment.PreferencePasscodeFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings screens started from the settings tab: auto-reply, notifications and passcode.
 */
@RunWith(RobolectricTestRunner.class)
public class PreferenceActivitiesTest {

    /**
     * Holds the screen opened last. top, preference and typePasscode all read it, so after a
     * second open every lookup goes to the new screen.
     */
    private AppCompatActivity activity;

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @After
    public void close() {
        // Runs the main-thread tasks a test left queued, so they finish before the next test
        // starts.
        shadowOf(Looper.getMainLooper()).idle();
        MainApplication.setIsInBackgroundAndNotStartSplashScreenYet(false);
    }

    private AppCompatActivity open(Class<? extends AppCompatActivity> type) {
        // The flag is set false before every build, as it is in close, so each screen opens with
        // the same application state.
        MainApplication.setIsInBackgroundAndNotStartSplashScreenYet(false);
        activity = Robolectric.buildActivity(type).setup().get();
        return activity;
    }

    private Fragment top() {
        // Settings screens host their fragments in content_frame, so this returns whichever
        // fragment was shown last, including the passcode entry fragment.
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private Preference preference(int key) {
        Fragment fragment = top();
        // The cast has no check: it only works while the top fragment is a
        // PreferenceFragmentCompat and fails while the passcode entry screen is shown. The int is
        // a string resource id, which is resolved to the preference key.
        return ((PreferenceFragmentCompat) fragment).findPreference(activity.getString(key));
    }

    /** Opens the text preference's dialog, types the value and presses OK. */
    private void enter(int key, String value) {
        preference(key).performClick();
        // The preference dialog appears asynchronously, so the test polls for a dialog that is
        // showing.
        Idle.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // This is the support AlertDialog, not the framework one imported above; android.R.id.edit
        // is the text field of the EditText preference dialog.
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(android.R.id.edit)).setText(value);
        // The framework BUTTON_POSITIVE constant is used here to look up the support dialog's OK
        // button.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Draining the looper runs the change listener and the summary update before any assertion
        // reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void autoReplyIsUploadedStoredAndShown() {
        // A signed-in user is needed because the auto-reply is uploaded, not only stored locally.
        TestUsers.signIn("Ann");
        open(PreferenceAutoMessageActivity.class);
        assertEquals(activity.getString(R.string.auto_message_default), preference(R.string.pref_auto_message).getSummary());
        enter(R.string.pref_auto_message, "Back soon");
        // The summary changes only after the upload answers, so the test polls for it instead of
        // asserting at once.
        Idle.until(() -> "Back soon".equals(String.valueOf(preference(R.string.pref_auto_message).getSummary())));
        assertEquals("Back soon", SharedPreferencesUtils.getAutoMessage(activity));
    }

    @Test
    public void notificationSettingsAreStoredAndShown() {
        // The phone's ringtones, in the columns RingtoneManager reads.
        ChatMainProfileSettingsTest.Rows.rows = new String[][]{{Media._ID, Media.TITLE, Media.TITLE, Media.TITLE_KEY},
                {"7", "Chime", "Chime", "chime"}};
        // The provider is registered under the MediaStore authority, so the ringtone picker's
        // query reads these rows.
        Robolectric.setupContentProvider(ChatMainProfileSettingsTest.Rows.class, MediaStore.AUTHORITY);
        open(PreferenceNotificationActivity.class);
        Context context = activity;
        assertEquals(activity.getString(R.string.notification_sound_default), preference(R.string.pref_notification_sound).getSummary().toString());

        // The click turns the switch off. The check below reads with a default of true, so it only
        // passes if false was actually written, and the dependent preferences hide.
        preference(R.string.pref_notification_enable).performClick();
        assertFalse(preference(R.string.pref_notification_message).isVisible());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(context.getString(R.string.pref_notification_enable), true));
        // A second screen is opened while notifications are off, to check that the hidden state
        // comes from the stored value and not only from the click handler.
        open(PreferenceNotificationActivity.class); // opened again while switched off
        assertFalse(preference(R.string.pref_notification_message).isVisible());
        assertFalse(preference(R.string.pref_notification_sound).isVisible());
        preference(R.string.pref_notification_enable).performClick();
        assertTrue(preference(R.string.pref_notification_message).isVisible());

        enter(R.string.pref_notification_message, "Psst");
        // enter both saves the message and sets it as the summary.
        assertEquals("Psst", SharedPreferencesUtils.getNotificationMessage(context));
        assertEquals("Psst", preference(R.string.pref_notification_message).getSummary().toString());
        // When the dialog is opened again, its field must be filled with the stored message.
        preference(R.string.pref_notification_message).performClick();
        Idle.until(() -> ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Psst", ((EditText) ShadowDialog.getLatestDialog().findViewById(android.R.id.edit)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        preference(R.string.pref_notification_sound).performClick();
        // The sound picker is a framework AlertDialog, unlike the support dialog used for text, so
        // the test waits for that type.
        Idle.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 is the only row the provider returns, Chime.
        shadowOf(picker).clickOnItem(0);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Chime", SharedPreferencesUtils.getNotificationSound(context).getName());
        assertEquals("Chime", preference(R.string.pref_notification_sound).getSummary().toString());

        preference(R.string.pref_notification_image).performClick();
        // The image preference starts a pick activity for a result; the shadow records the intent
        // instead of launching it.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri image = Uri.parse("content://media/external/images/media/3");
        // receiveResult hands the URI back to the activity, which stores it as a string and shows
        // it as the summary.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        assertEquals(image.toString(), SharedPreferencesUtils.getNotificationImage(context));
        assertEquals(image.toString(), preference(R.string.pref_notification_image).getSummary());
    }

    /**
     * Waits for the passcode entry fragment and types four digits into it; setting the text alone
     * submits the entry.
     */
    private void typePasscode(String passcode) {
        Idle.until(() -> top() instanceof PasscodeSettingFragment);
        ((EditText) top().getView().findViewById(R.id.et_passcode)).setText(passcode);
        // The settings come back by popping to the first screen and then replacing it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void passcodeIsEnabledChangedAndAskedFor() {
        // Fingerprint hardware is faked with one enrolled fingerprint, so the fingerprint option
        // can appear once the lock is on.
        ShadowFingerprintManager fingerprints = Shadow.extract(
                RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        open(PreferencePasscodeActivity.class);
        // While the lock is off, the change-passcode option is hidden.
        assertFalse(preference(R.string.pref_change_passCode).isVisible());

        // Switching the lock on asks for a new passcode twice; a second entry that differs is
        // asked for again.
        preference(R.string.pref_passCode_lock).performClick();
        // This is the first entry of the new passcode.
        typePasscode("1357");
        // A confirmation that differs leaves the lock off and asks again.
        typePasscode("1111");
        assertFalse(SharedPreferencesUtils.isPasscodeEnable(activity));
        // A matching confirmation enables the lock with passcode 1357.
        typePasscode("1357");
        // After a successful setup the screen returns to the settings fragment, which the toast
        // and stored values confirm.
        Idle.until(() -> top() instanceof PreferencePasscodeFragment);
        assertEquals(activity.getString(R.string.passcode_enable_success), ShadowToast.getTextOfLatestToast());
        assertTrue(SharedPreferencesUtils.isPasscodeEnable(activity));
        assertEquals("1357", SharedPreferencesUtils.getPin(activity));
        assertTrue(preference(R.string.pref_passCode_fingerPrint).isVisible());
        // The remove-account option starts unchecked, so one click turns it on.
        preference(R.string.pref_passCode_lock_remove_account).performClick();
        assertTrue(SharedPreferencesUtils.isShouldRemoveAccountAfterPasscode3Tries(activity));

        // Changing the passcode takes the same two matching entries, here 2468 and 2468, with no
        // old passcode asked for in this flow.
        preference(R.string.pref_change_passCode).performClick();
        typePasscode("2468");
        typePasscode("2468");
        Idle.until(() -> top() instanceof PreferencePasscodeFragment);
        assertEquals(activity.getString(R.string.change_passcode_success), ShadowToast.getTextOfLatestToast());
        assertEquals("2468", SharedPreferencesUtils.getPin(activity));

        // Opened again, the settings ask for the current passcode first.
        open(PreferencePasscodeActivity.class);
        // 1357 is the old passcode, so the entry is refused and the passcode fragment stays on
        // top.
        typePasscode("1357");
        assertTrue(top() instanceof PasscodeSettingFragment);
        // The current passcode, 2468, opens the settings.
        typePasscode("2468");
        Idle.until(() -> top() instanceof PreferencePasscodeFragment);
    }
}
