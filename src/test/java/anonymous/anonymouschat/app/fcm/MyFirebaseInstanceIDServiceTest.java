/*
 * Checks that a refreshed push token is sent to the server for the signed-in user. A user
 * registered on the stub server is stored as primary, and Firebase is initialised through its
 * content provider. The service the application was asked to start is then run by hand. Finally
 * the stub's profile for that email is polled until it holds a pntoken, which must equal the token
 * Firebase handed out.
 */
package anonymous.anonymouschat.app.fcm;

import android.app.Application;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import anonymous.anonymouschat.Idle;
import anonymous.anonymouschat.StubServer;
import anonymous.anonymouschat.data.api.client.AnonymousClient;
import anonymous.anonymouschat.data.db.SharedPreferencesUtils;

import static anonymous.anonymouschat.view.activity.SignUpInFlowActivityTest.emailProfile;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J36: a new push token goes to the server for the stored user.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseInstanceIDServiceTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Test
    public void newTokenReachesTheServerForTheStoredUser() {
        Application application = RuntimeEnvironment.getApplication();
        // Sets up Firebase as app start-up would, so FirebaseInstanceId.getInstance() has an app
        // to work with.
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        // nanoTime keeps the address unique for as long as the one stub server process runs.
        String email = System.nanoTime() + "@mail.test";
        SharedPreferencesUtils.setPrimaryUser(application,
                new AnonymousClient().register(email, "secret").blockingFirst().getData()).blockingAwait();

        String token = FirebaseInstanceId.getInstance().getToken();
        // The start request queued when the token was first requested; it is taken so the service
        // can be driven with it.
        Intent refresh = shadowOf(application).getNextStartedService();
        // onCreate and onStartCommand run on this thread, but the upload they start finishes
        // later, hence the poll below.
        Robolectric.buildService(MyFirebaseInstanceIDService.class, refresh).create().startCommand(0, 1);
        Idle.until(() -> emailProfile(email).has("pntoken"));
        assertEquals(token, emailProfile(email).get("pntoken").getAsString());
    }
}
