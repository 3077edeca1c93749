package anonymous.anonymouschat;

import android.content.Context;

import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;

import org.robolectric.RuntimeEnvironment;

import java.net.URISyntaxException;
import java.util.UUID;

import anonymous.anonymouschat.app.Constants;
import anonymous.anonymouschat.data.api.client.AnonymousClient;
import anonymous.anonymouschat.data.db.SharedPreferencesUtils;
import anonymous.anonymouschat.data.model.entity.UserDataEntity;
import anonymous.anonymouschat.usecase.SocketUseCase;

/**
 * Test set-up: users registered on the stub server through the app's own AnonymousClient, and a
 * partner's Socket.IO connection (the other end of a chat, outside the app).
 */
public class TestUsers {

    /** Registers a new user; with a complete profile when asked (name, mood, age, sex, avatar). */
    public static UserDataEntity register(String name, boolean completeProfile) {
        AnonymousClient client = new AnonymousClient();
        UserDataEntity user = client.register(name + "-" + UUID.randomUUID() + "@mail.test", "secret")
                .blockingFirst().getData();
        if (completeProfile) {
            client.setDataUser(user);
            client.uploadInformationForMatching(name, "Hello", "25", "0", Constants.DOMAIN_API + "img/ff8800.png", "0")
                    .blockingFirst();
            user.setName(name);
            user.setMood("Hello");
            user.setAge("25");
            user.setSex("0");
            user.setAvatarUrl(Constants.DOMAIN_API + "img/ff8800.png");
        }
        return user;
    }

    /** Registers a user with a complete profile and stores it as the app's signed-in user. */
    public static UserDataEntity signIn(String name) {
        UserDataEntity user = register(name, true);
        // An earlier test's main screen may still hold the process-wide socket session of its user.
        SocketUseCase.getInstance(user).disconnectSocket();
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferencesUtils.setPrimaryUser(context, user).blockingAwait();
        return user;
    }

    /** A connected Socket.IO client for the given user. */
    public static Socket connect(UserDataEntity user) {
        IO.Options options = new IO.Options();
        options.query = "token=" + user.getToken();
        options.forceNew = true;
        try {
            return IO.socket(Constants.SOCKET_DOMAIN, options).connect();
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }
}
