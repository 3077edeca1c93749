/*
 * Keeps one shared socket connection for the app behind a lazily created static instance and
 * passes send, seen, and join calls through to SocketClient. The instance connects as soon as it
 * is built. disconnectSocket clears the static reference, so the next getInstance builds and
 * connects a new client.
 */
package anonymous.anonymouschat.usecase;

import anonymous.anonymouschat.data.api.client.SocketClient;
import anonymous.anonymouschat.data.model.entity.GroupItemEntity;
import anonymous.anonymouschat.data.model.entity.MatchingEntity;
import anonymous.anonymouschat.data.model.entity.UserDataEntity;

public class SocketUseCase {

    private SocketClient socketClient;
    private static SocketUseCase socketUseCase;

    /**
     * The user argument is used only when no instance exists; later calls return the existing
     * connection even if a different user is passed.
     */
    public static SocketUseCase getInstance(UserDataEntity userEntity) {
        if (socketUseCase == null) {
            socketUseCase = new SocketUseCase(userEntity);
        }
        return socketUseCase;
    }


    private SocketUseCase(UserDataEntity userEntity) {
        socketClient = new SocketClient(userEntity);
        connectSocket();
    }

    private void connectSocket() {
        socketClient.connect();
    }

    public void disconnectSocket(){
        socketClient.disconnect();
        // Clearing the static field lets the next getInstance create and connect a fresh client.
        socketUseCase = null;
    }

    public void emitData(String data) {
        socketClient.emitData(data);
    }

    public void emitSeenData(String data) {
        socketClient.emitSeenData(data);
    }

    public void emitSeenGroupData(String data) {
        socketClient.emitGroupSeenData(data);
    }


    public void joinRoom(MatchingEntity matchingEntity){
        socketClient.joinRoom(matchingEntity);
    }

    public void joinGroup(GroupItemEntity groupItemEntity){
        socketClient.joinGroup(groupItemEntity.getId());
    }

    public void emitGroupData(String data){
        socketClient.emitGroupMessage(data);
    }
}
