package anonymous.anonymouschat.data.api.socket_io;

import anonymous.anonymouschat.app.Constants;
import anonymous.anonymouschat.app.utils.LogUtils;
import anonymous.anonymouschat.data.model.entity.UserDataEntity;

import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;

import java.net.URISyntaxException;

public class SocketIOClient {
    private final String Tag = SocketIOClient.class.getSimpleName();

    private UserDataEntity userData;
    private SocketIOService service;

    public SocketIOClient(UserDataEntity userDataEntity) {
        this.userData = userDataEntity;
        initSocket();
    }

    private void initSocket() {
        Socket socket;
        try {
            IO.Options opts = new IO.Options();
            // With no user, the default options are used and no token query is sent.
            if (userData != null) {
                opts.query = "token=" + userData.getToken();
                opts.reconnection = true;
                // A new manager per client: IO caches one per URL, which would keep the first user's token.
                opts.forceNew = true;
            }

            // The query carries the auth token, so only its presence is logged
            LogUtils.logE(Tag, "query set: " + (opts.query != null));

            // Creating the socket does not connect it; the connection starts only in
            // SocketIOService.connect.
            socket = IO.socket(Constants.SOCKET_DOMAIN, opts);
            this.service = new SocketIOService(socket);
        } catch (URISyntaxException e) {
            LogUtils.logE(Tag, "Ex: " + e.getMessage());
        }
    }

    public SocketIOService getService() {
        return service;
    }
}
