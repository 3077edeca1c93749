/*
 * Wraps one socket.io connection. It sends chat, seen and join events as strings, and forwards
 * incoming server events to RxBus under integer codes, passing each payload on unchanged. connect
 * registers the listeners and disconnect removes them. Both check whether the on_receive_message
 * listener is present, so a repeated connect or a disconnect without a prior connect does nothing.
 * Join requests are built as small objects and turned into strings by GsonUseCase before sending.
 */
package anonymous.anonymouschat.data.api.socket_io;

import anonymous.anonymouschat.app.rx_java.RxBus;
import anonymous.anonymouschat.app.utils.LogUtils;
import anonymous.anonymouschat.data.model.entity.MatchingEntity;
import anonymous.anonymouschat.usecase.GsonUseCase;

import com.github.nkzawa.emitter.Emitter;
import com.github.nkzawa.socketio.client.Socket;

public class SocketIOService {

    private final String Tag = SocketIOService.class.getSimpleName();
    private Socket socket;

    public SocketIOService(Socket socket) {
        this.socket = socket;
    }

    /**
     * The caller must pass an already serialized payload; it goes out as send_message unchanged.
     */
    public void emitData(String data) {
        LogUtils.logE(Tag, "emit: " + data);
        this.socket.emit("send_message", data);
    }

    public void seenData(String data) {
        LogUtils.logE(Tag, "seen: " + data);
        this.socket.emit("seen_message", data);
    }

    /**
     * Same as seenData but under seen_group_message, for group conversations.
     */
    public void seenGroupData(String data) {
        LogUtils.logE(Tag, "seen: " + data);
        this.socket.emit("seen_group_message", data);
    }

    public void connect() {
        LogUtils.logE(Tag, "connect");
        // Listeners are added only when they are not registered yet, so calling this again while
        // the socket connects, is connected or reconnects does not register them twice.
        if (!socket.listeners("on_receive_message").contains(onNewMessage)) {
            // Connecting is asynchronous, so the log at the end of this block can still report
            // false even though the socket is on its way up.
            socket.connect();
            socket.on("on_receive_message", onNewMessage);
            socket.on("on_join_room", onJoinRoom);
            socket.on("room_data", onRoomData);
            socket.on("on_seen_message", onSeenMessage);
            socket.on("on_command_error", onCommandError);
            socket.on("group_data", onGroupDataReceiver);
            socket.on("on_receive_group_message", onGroupMessageReceiver);
            LogUtils.logE(Tag, "connected " + socket.connected());
        }
    }

    public void disconnect() {
        LogUtils.logE(Tag, "disconnect");
        // Keyed to the listeners connect adds, so a socket that is still connecting is closed too.
        if (socket.listeners("on_receive_message").contains(onNewMessage)) {
            socket.disconnect();
            socket.off("on_receive_message", onNewMessage);
            socket.off("on_join_room", onJoinRoom);
            socket.off("room_data", onRoomData);
            socket.off("on_seen_message", onSeenMessage);
            socket.off("on_command_error", onCommandError);
            // Without a listener argument, these two calls remove every listener on the group
            // events, including any added outside this class.
            socket.off("group_data");
            socket.off("on_receive_group_message");
            LogUtils.logE(Tag, "disconnected " + socket.connected());
        }
    }

    /**
     * Group data is published under code 21 and group messages under 22.
     */
    private Emitter.Listener onGroupDataReceiver = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            // Every listener here assumes the first argument is a String; another type throws
            // ClassCastException, and an empty argument list throws
            // ArrayIndexOutOfBoundsException.
            String data = (String) args[0];
            LogUtils.logE(Tag, "onGroupDataReceiver: " + data);
            RxBus.publish(21, data);
        }
    };

    private Emitter.Listener onGroupMessageReceiver = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            String data = (String) args[0];
            LogUtils.logE(Tag, "onGroupMessageReceiver: " + data);
            RxBus.publish(22, data);
        }
    };

    /**
     * Codes used by the listeners: command errors 20, new messages 11, room joins 7, seen notices
     * 15, room data 13; subscribers filter on these numbers.
     */
    private Emitter.Listener onCommandError = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            String data = (String) args[0];
            LogUtils.logE(Tag, "data: " + data);
            RxBus.publish(20, data);
        }
    };

    private Emitter.Listener onNewMessage = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            String data = (String) args[0];
            LogUtils.logE(Tag, "data: " + data);
            RxBus.publish(11, data);
        }
    };

    private Emitter.Listener onJoinRoom = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            String data = (String) args[0];
            LogUtils.logE(Tag, "onJoinRoom: " + data);
            RxBus.publish(7, data);
        }
    };

    private Emitter.Listener onSeenMessage = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            String data = (String) args[0];
            LogUtils.logE(Tag, "onSeenMessage: " + data);
            RxBus.publish(15, data);
        }
    };

    private Emitter.Listener onRoomData = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            String data = (String) args[0];
            LogUtils.logE(Tag, "onRoomData: " + data);
            RxBus.publish(13, data);
        }
    };

    public void emitGroupMessageData(String data) {
        LogUtils.logE(Tag, "group emit: " + data);
        socket.emit("send_group_message", data);
    }

    /**
     * The id is wrapped as the field group_id so the server receives an object, not the bare id.
     */
    public void joinGroup(String groupId) {
        JoinGroupEntity joinGroupEntity = new JoinGroupEntity(groupId);
        String data = GsonUseCase.returnObjectToString(joinGroupEntity);
        LogUtils.logE(Tag, "joinGroup: " + data);
        socket.emit("join_group", data);
    }

    /**
     * Only the channel of the matching result is sent, as room_name; a null matchingEntity throws
     * before anything is emitted.
     */
    public void joinRoom(MatchingEntity matchingEntity) {
        JoinRoomEntity joinRoomEntity = new JoinRoomEntity(matchingEntity.getChannel());
        String data = GsonUseCase.returnObjectToString(joinRoomEntity);
        LogUtils.logE(Tag, "joinRoom: " + matchingEntity.getChannel());
        socket.emit("join_room", data);
    }

    /**
     * Exists only to give the join_room payload its field name when serialized.
     */
    private class JoinRoomEntity {
        public JoinRoomEntity(String room_name) {
            this.room_name = room_name;
        }

        private String room_name;

        public String getRoom_name() {
            return room_name;
        }

        public void setRoom_name(String room_name) {
            this.room_name = room_name;
        }
    }

    private class JoinGroupEntity {
        public JoinGroupEntity(String group_id) {
            this.group_id = group_id;
        }

        private String group_id;
    }
}
