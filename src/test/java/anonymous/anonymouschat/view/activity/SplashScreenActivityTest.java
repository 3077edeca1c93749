/*
 * Checks where the splash screen sends the user: to the welcome screen when no user is stored, and
 * otherwise to the profile form, the chat main screen or the PIN lock, depending on the stored
 * user and the passcode setting. launch() drives the splash through its permission request and
 * returns the intent it started, and the second test stores state in shared preferences between
 * launches to move the route along.
 */
package anonymous.anonymouschat.view.activity;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import anonymous.anonymouschat.Idle;
import anonymous.anonymouschat.R;
import anonymous.anonymouschat.StubServer;
import anonymous.anonymouschat.TestUsers;
import anonymous.anonymouschat.data.db.SharedPreferencesUtils;
import anonymous.anonymouschat.view.fragment.WelcomeMainFragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    @BeforeClass
    public static void startServer() {
        // The routes with a stored user depend on answers from the stub server, so it must be
        // running first.
        StubServer.start();
    }

    /**
     * Launches the splash screen, grants the permissions it asks for and returns the screen it
     * routes to.
     */
    private static Intent launch() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(splash);
        // May be null when the splash asks for nothing; the grant step is then skipped.
        PermissionsRequest asked = shadow.getLastRequestedPermission();
        if (asked != null) {
            // When the splash does ask, it must ask for exactly these three permissions, in this
            // order.
            assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA}, asked.requestedPermissions);
            shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
            // A new int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so this
            // reports every permission as granted.
            splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        }
        // The started intent is only read after the splash finishes itself, once its routing is
        // done.
        Idle.until(splash::isFinishing);
        return shadow.getNextStartedActivity();
    }

    @Test
    public void launchWithoutUserRoutesToWelcome() {
        Intent next = launch();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());

        // The routed intent is followed to check that the welcome screen really shows its main
        // fragment with the sign-in button.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, next).setup().get();
        Fragment shown = welcome.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertTrue(shown instanceof WelcomeMainFragment);
        assertNotNull(shown.getView().findViewById(R.id.btn_signin));
    }

    @Test
    public void launchWithStoredUserRoutesByProfileThenPasscode() {
        Context context = RuntimeEnvironment.getApplication();
        // blockingAwait makes sure the user is stored before the splash reads it.
        SharedPreferencesUtils.setPrimaryUser(context, TestUsers.register("New", false)).blockingAwait();
        assertEquals(RegisterInforActivity.class.getName(), launch().getComponent().getClassName());
        // The splash must also have stored master data on the way through, which other screens
        // read later.
        assertNotNull(SharedPreferencesUtils.getRawMasterData(context));

        TestUsers.signIn("Done");
        // Each launch builds a new splash, so the user stored by signIn("Done") changes the route
        // from the profile form to the chat.
        assertEquals(ChatMainActivity.class.getName(), launch().getComponent().getClassName());

        SharedPreferencesUtils.setPasscodeEnable(context, true);
        // With the passcode on, the PIN lock comes before the chat for the same user.
        assertEquals(PinLockActivity.class.getName(), launch().getComponent().getClassName());
    }
}
