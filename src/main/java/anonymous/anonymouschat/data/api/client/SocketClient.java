package anonymous.anonymouschat.data.api.client;

import anonymous.anonymouschat.data.api.socket_io.SocketIOClient;
import anonymous.anonymouschat.data.model.entity.MatchingEntity;
import anonymous.anonymouschat.data.model.entity.UserDataEntity;

/**
 * This is a thin adapter over SocketIOClient.getService(). Some names change on the way:
 * emitSeenData calls seenData, and emitGroupMessage calls emitGroupMessageData.
 */
public class SocketClient extends SocketIOClient implements SocketService {

    /**
     * The user entity goes to SocketIOClient at construction, and no shown method replaces it, so
     * each instance stays bound to one user.
     */
    public SocketClient(final UserDataEntity entity) {
        super(entity);
    }

    @Override
    public void connect() {
        getService().connect();
    }

    @Override
    public void emitData(final String data) {
        getService().emitData(data);
    }

    @Override
    public void emitSeenData(final String data) {
        getService().seenData(data);
    }

    @Override
    public void emitGroupSeenData(final String data) {
        getService().seenGroupData(data);
    }

    @Override
    public void disconnect() {
        getService().disconnect();
    }

    @Override
    public void joinRoom(final MatchingEntity entity) {
        getService().joinRoom(entity);
    }

    @Override
    public void joinGroup(final String data) {
        getService().joinGroup(data);
    }

    @Override
    public void emitGroupMessage(final String data) {
        getService().emitGroupMessageData(data);
    }
}
