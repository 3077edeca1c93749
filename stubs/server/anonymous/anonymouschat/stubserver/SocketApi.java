package anonymous.anonymouschat.stubserver;

import anonymous.anonymouschat.stubserver.ChatStore.Group;
import anonymous.anonymouschat.stubserver.ChatStore.Room;
import anonymous.anonymouschat.stubserver.ChatStore.User;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.Transport;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * Stands in for the chat backend's Socket.IO side (Engine.IO 3, as the app's client speaks it).
 * A client connects with ?token=<user token>; every payload, both ways, is one argument holding a
 * JSON text. A socket is in at most one room and one group at a time: its latest join_room and
 * join_group, since the app's chat screens show whatever arrives. Clients stay on long-polling: the
 * server offers no websocket upgrade, as netty-socketio can strand a packet sent while a client
 * upgrades.
 */
public class SocketApi {

    private final ChatStore store;
    private final SocketIOServer server;
    private final Gson gson = new Gson();

    public SocketApi(ChatStore store, String host, int port) {
        this.store = store;
        Configuration configuration = new Configuration();
        configuration.setHostname(host);
        configuration.setPort(port);
        configuration.setTransports(Transport.POLLING);
        configuration.getSocketConfig().setReuseAddress(true);
        configuration.setAuthorizationListener(data -> store.byToken(data.getSingleUrlParam("token")) != null);
        server = new SocketIOServer(configuration);
        server.addConnectListener(client -> {
            User user = store.byToken(client.getHandshakeData().getSingleUrlParam("token"));
            client.set("user", user.id());
            store.online(user, 1);
        });
        server.addDisconnectListener(client -> {
            User user = store.user(client.get("user"));
            if (user != null) store.online(user, -1);
        });
        on("join_room", this::joinRoom);
        on("send_message", this::sendMessage);
        on("seen_message", this::seenMessage);
        on("join_group", this::joinGroup);
        on("send_group_message", this::sendGroupMessage);
        on("seen_group_message", this::seenGroupMessage);
    }

    public void start() {
        server.start();
    }

    private interface Command {
        /**
         * Carries out one event for the user; returns an error text for on_command_error, or null.
         */
        String run(SocketIOClient client, User user, JsonObject payload);
    }

    private void on(String event, Command command) {
        server.addEventListener(event, Object.class, (client, data, ack) -> {
            String error;
            try {
                User user = store.user(client.get("user"));
                String text = data instanceof String ? (String) data : gson.toJson(data);
                error = user == null ? "Unknown user" : command.run(client, user, gson.fromJson(text, JsonObject.class));
            } catch (RuntimeException e) {
                error = "Bad payload";
            }
            if (error != null) client.sendEvent("on_command_error", error);
        });
    }

    /**
     * Leaves the socket's previous room of this kind ("room" or "group") and joins the new one.
     */
    private static void move(SocketIOClient client, String kind, String room) {
        String previous = client.get(kind);
        if (previous != null) client.leaveRoom(previous);
        client.joinRoom(room);
        client.set(kind, room);
    }

    private String joinRoom(SocketIOClient client, User user, JsonObject payload) {
        Room room = store.room(ChatStore.text(payload, "room_name", null), user);
        if (room == null) return "Unknown room";
        move(client, "room", room.channel);
        client.sendEvent("room_data", store.roomData(room, user).toString());
        return null;
    }

    private String sendMessage(SocketIOClient client, User user, JsonObject payload) {
        Room room = store.room(ChatStore.text(payload, "room_name", null), user);
        if (room == null) return "Unknown room";
        JsonObject message = store.addMessage(room, payload);
        server.getRoomOperations(room.channel).sendEvent("on_receive_message", message.toString());
        return null;
    }

    /**
     * Tells the room who saw which message, unless the one who saw it is its sender.
     */
    private String seenMessage(SocketIOClient client, User user, JsonObject payload) {
        Room room = store.room(ChatStore.text(payload, "room_name", null), user);
        if (room == null) return "Unknown room";
        String lastSeenId = ChatStore.text(payload, "last_seen_id", "");
        JsonObject message = store.seen(room, user, lastSeenId);
        if (message == null) return "Unknown message";
        if (!user.id().equals(ChatStore.text(message, "sender_id", ""))) {
            JsonObject seen = new JsonObject();
            seen.addProperty("room_name", room.channel);
            seen.addProperty("last_seen_id", lastSeenId);
            seen.addProperty("seen_user_id", user.id());
            server.getRoomOperations(room.channel).sendEvent("on_seen_message", seen.toString());
        }
        return null;
    }

    private String joinGroup(SocketIOClient client, User user, JsonObject payload) {
        String id = ChatStore.text(payload, "group_id", null);
        Group group = store.group(id);
        if (group == null) return "Unknown group";
        move(client, "group", "group-" + id);
        client.sendEvent("group_data", store.groupData(group, user).toString());
        return null;
    }

    private String sendGroupMessage(SocketIOClient client, User user, JsonObject payload) {
        String id = ChatStore.text(payload, "group_id", null);
        Group group = store.group(id);
        if (group == null) return "Unknown group";
        if (!store.isMember(group, user)) return "Join the group to send messages";
        JsonObject message = store.addMessage(group, payload);
        server.getRoomOperations("group-" + id).sendEvent("on_receive_group_message", message.toString());
        return null;
    }

    private String seenGroupMessage(SocketIOClient client, User user, JsonObject payload) {
        Group group = store.group(ChatStore.text(payload, "group_id", null));
        if (group == null) return "Unknown group";
        store.seen(group, user, ChatStore.text(payload, "last_seen_id", ""));
        return null;
    }
}
