/*
 * Signs a user in on the stub server, stores passcode 4321 with the lock on and account removal
 * after three wrong tries on, and checks that a launch through SplashScreenActivity goes to
 * PinLockActivity. On that lock screen a wrong entry is cleared and the screen stays open, while
 * the right entry starts ChatMainActivity. A second lock screen that gets three wrong entries
 * finishes, clears the stored user and the passcode flag, and starts the splash screen again.
 */
package anonymous.anonymouschat.view.activity;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.EditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import anonymous.anonymouschat.Idle;
import anonymous.anonymouschat.R;
import anonymous.anonymouschat.StubServer;
import anonymous.anonymouschat.TestUsers;
import anonymous.anonymouschat.data.db.SharedPreferencesUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Unlocking a signed-in launch with the passcode, and the wipe after three wrong ones.
 */
@RunWith(RobolectricTestRunner.class)
public class PinLockActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Test
    public void wrongPasscodeRefusedRightOneOpensMainAndThreeWrongWipe() {
        Context context = RuntimeEnvironment.getApplication();
        // The permissions are granted up front on the shadow application, so permission checks
        // made during the launch pass.
        shadowOf((Application) context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        TestUsers.signIn("Locked");
        SharedPreferencesUtils.setPin(context, "4321");
        SharedPreferencesUtils.setPasscodeEnable(context, true);
        // This is written straight into the default shared preferences under the key string, with
        // no setter call; it is the setting that turns three wrong entries into a wipe.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(context.getString(R.string.pref_passCode_lock_remove_account), true).apply();
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The splash screen finishes after asynchronous work, so the test polls until it is
        // finishing before it reads the activity it started.
        Idle.until(splash::isFinishing);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(PinLockActivity.class.getName(), next.getComponent().getClassName());

        // Passing the splash screen's intent gives the lock screen the same extras a real launch
        // would give it.
        PinLockActivity lock = Robolectric.buildActivity(PinLockActivity.class, next).setup().get();
        EditText passcode = lock.findViewById(R.id.et_passcode);
        passcode.setText("1111");
        // Setting four digits submits them: a wrong passcode empties the field and starts nothing.
        assertEquals("", passcode.getText().toString());
        assertFalse(lock.isFinishing());
        assertNull(shadowOf(lock).getNextStartedActivity());
        passcode.setText("4321");
        assertEquals(ChatMainActivity.class.getName(), shadowOf(lock).getNextStartedActivity().getComponent().getClassName());

        // This lock screen is built without the splash intent, and all three of its wrong entries
        // are typed into the same field.
        PinLockActivity again = Robolectric.buildActivity(PinLockActivity.class).setup().get();
        EditText field = again.findViewById(R.id.et_passcode);
        // Each setText of four digits counts as one attempt, so the third "1111" triggers the
        // wipe.
        for (int i = 0; i < 3; i++) field.setText("1111");
        Idle.until(again::isFinishing);
        assertNull(SharedPreferencesUtils.getDataUser(context));
        assertFalse(SharedPreferencesUtils.isPasscodeEnable(context));
        assertEquals(SplashScreenActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
