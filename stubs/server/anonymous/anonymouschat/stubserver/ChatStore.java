package anonymous.anonymouschat.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * Stands in for the chat backend's storage: users, rooms, groups and their messages, kept in
 * memory. The REST and socket sides both call in here; every public method is synchronized on the
 * store, so each one sees and leaves a consistent state.
 */
public class ChatStore {

    /**
     * A user. profile is what login returns (and what the app keeps), so its keys are the JSON
     * names of UserDataEntity; the other fields never leave the server.
     */
    public static class User {
        public final JsonObject profile = new JsonObject();
        String password = "";
        String loginKey = "";
        JsonElement contacts;
        final List<JsonObject> photos = new ArrayList<>();
        final Set<String> favorites = new HashSet<>();
        final Set<String> lockedTo = new HashSet<>();
        int sockets;

        public String id() {
            return get("id");
        }

        public String get(String key) {
            JsonElement value = profile.get(key);
            return value == null || value.isJsonNull() || !value.isJsonPrimitive() ? "" : value.getAsString();
        }
    }

    /**
     * A one to one room between users a and b; the room name is the channel.
     */
    public static class Room {
        public final String channel;
        final String a;
        final String b;
        final List<JsonObject> messages = new ArrayList<>();
        final Map<String, String> seen = new HashMap<>();

        Room(String channel, String a, String b) {
            this.channel = channel;
            this.a = a;
            this.b = b;
        }

        String partnerOf(String userId) {
            return a.equals(userId) ? b : a;
        }
    }

    /**
     * A group from the data file: info holds id, group_name, group_des and avatar.
     */
    public static class Group {
        final JsonObject info;
        final Set<String> members = new HashSet<>();
        final List<JsonObject> messages = new ArrayList<>();
        final Map<String, String> seen = new HashMap<>();

        Group(JsonObject info) {
            this.info = info;
        }
    }

    private static final String[] PROFILE_KEYS = {"email", "name", "mood", "age", "sex", "avatar", "offline_message",
            "height", "weight", "location_name", "location_lat", "location_long", "matching_sex", "matching_age_from",
            "matching_age_to", "matching_height"};

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, Room> rooms = new LinkedHashMap<>();
    private final Map<String, Group> groups = new LinkedHashMap<>();
    private final Random random = new Random();
    private int lastUserId;
    private int lastRoomId;
    private long lastId;

    public ChatStore(JsonArray groupData) {
        for (JsonElement group : groupData) {
            groups.put(group.getAsJsonObject().get("id").getAsString(), new Group(group.getAsJsonObject()));
        }
    }

    public synchronized User byToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    public synchronized User user(String id) {
        return id == null ? null : users.get(id);
    }

    public synchronized User byEmail(String email) {
        for (User user : users.values()) {
            if (user.loginKey.isEmpty() && user.get("email").equalsIgnoreCase(email)) return user;
        }
        return null;
    }

    public synchronized User bySocialKey(String key) {
        for (User user : users.values()) {
            if (user.loginKey.equals(key)) return user;
        }
        return null;
    }

    /**
     * A new user with an empty profile, so the app sends it to the profile form. loginKey is ""
     * for an e-mail account, or the social sign-in token it was created from.
     */
    public synchronized User createUser(String email, String password, String loginKey) {
        User user = new User();
        String token = UUID.randomUUID().toString().replace("-", "");
        user.profile.addProperty("id", String.valueOf(++lastUserId));
        user.profile.addProperty("token", token);
        for (String key : PROFILE_KEYS) user.profile.addProperty(key, "");
        user.profile.addProperty("email", email);
        user.profile.addProperty("lock_profile", "0");
        user.profile.add("interests", new JsonArray());
        user.password = password;
        user.loginKey = loginKey;
        users.put(user.id(), user);
        tokens.put(token, user);
        return user;
    }

    public synchronized JsonObject profile(User user) {
        return user.profile.deepCopy();
    }

    public synchronized void update(User user, String key, JsonElement value) {
        user.profile.add(key, value);
    }

    /**
     * Kept in the profile, so a sign-in answer shows where the user's pushes go.
     */
    public synchronized void setNotificationToken(User user, String pntoken) {
        user.profile.addProperty("pntoken", pntoken);
    }

    public synchronized void setContacts(User user, JsonElement contacts) {
        user.contacts = contacts;
    }

    /**
     * Removes the user, its token, its rooms and its group memberships.
     */
    public synchronized void delete(User user) {
        users.remove(user.id());
        tokens.remove(user.get("token"));
        rooms.values().removeIf(room -> room.a.equals(user.id()) || room.b.equals(user.id()));
        for (Group group : groups.values()) group.members.remove(user.id());
        for (User other : users.values()) {
            other.favorites.remove(user.id());
            other.lockedTo.remove(user.id());
        }
    }

    public synchronized JsonObject addPhoto(User user, String url) {
        JsonObject photo = new JsonObject();
        photo.addProperty("id", String.valueOf(++lastId));
        photo.addProperty("url", url);
        user.photos.add(photo);
        return photo;
    }

    public synchronized JsonArray photos(User user) {
        JsonArray array = new JsonArray();
        for (JsonObject photo : user.photos) array.add(photo);
        return array;
    }

    public synchronized void setFavorite(User user, String otherId, boolean on) {
        if (on) user.favorites.add(otherId);
        else user.favorites.remove(otherId);
    }

    public synchronized void setLock(User user, String otherId, boolean on) {
        if (on) user.lockedTo.add(otherId);
        else user.lockedTo.remove(otherId);
    }

    /**
     * True when the owner hides its profile from everyone (lock_profile "1") or from this viewer.
     */
    public synchronized boolean isLocked(User owner, User viewer) {
        return "1".equals(owner.get("lock_profile")) || owner.lockedTo.contains(viewer.id());
    }

    /**
     * The room of two users, made on first use.
     */
    public synchronized Room roomOf(User me, User other) {
        for (Room room : rooms.values()) {
            if (room.partnerOf(me.id()).equals(other.id()) && (room.a.equals(me.id()) || room.b.equals(me.id()))) {
                return room;
            }
        }
        Room room = new Room("room-" + (++lastRoomId), me.id(), other.id());
        rooms.put(room.channel, room);
        return room;
    }

    /**
     * The room, or null when it doesn't exist or the user is not one of its two members.
     */
    public synchronized Room room(String channel, User user) {
        Room room = channel == null ? null : rooms.get(channel);
        return room != null && (room.a.equals(user.id()) || room.b.equals(user.id())) ? room : null;
    }

    /**
     * The partner as a MatchingEntity (channel, id, name, avatar) with the pair's room.
     */
    public synchronized JsonObject matchingEntity(User me, User other) {
        JsonObject entity = new JsonObject();
        entity.addProperty("channel", roomOf(me, other).channel);
        entity.addProperty("id", other.id());
        entity.addProperty("name", other.get("name"));
        entity.addProperty("avatar", other.get("avatar"));
        return entity;
    }

    /**
     * A random other user whose sex is the caller's matching_sex and whose age is within the
     * caller's matching_age_from..matching_age_to (each only when set), or null.
     */
    public synchronized User match(User me) {
        List<User> found = new ArrayList<>();
        for (User other : users.values()) {
            if (other == me) continue;
            if (!me.get("matching_sex").isEmpty() && !me.get("matching_sex").equals(other.get("sex"))) continue;
            int age = number(other.get("age"), -1);
            if (!me.get("matching_age_from").isEmpty() && age < number(me.get("matching_age_from"), 0)) continue;
            if (!me.get("matching_age_to").isEmpty() && (age < 0 || age > number(me.get("matching_age_to"), 999))) continue;
            found.add(other);
        }
        return found.isEmpty() ? null : found.get(random.nextInt(found.size()));
    }

    /**
     * The other users nearest to (lat, lng) first, then those with no location; at most max.
     */
    public synchronized List<User> around(User me, double lat, double lng, int max) {
        List<User> others = new ArrayList<>(users.values());
        others.remove(me);
        others.sort((x, y) -> Double.compare(distance(x, lat, lng), distance(y, lat, lng)));
        return others.subList(0, Math.min(max, others.size()));
    }

    private static double distance(User user, double lat, double lng) {
        try {
            double dLat = Double.parseDouble(user.get("location_lat")) - lat;
            double dLng = Double.parseDouble(user.get("location_long")) - lng;
            return dLat * dLat + dLng * dLng;
        } catch (NumberFormatException e) {
            return Double.MAX_VALUE;
        }
    }

    static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /**
     * Stores a message with the next server_message_id and returns it. The client's fields are
     * kept as they came.
     */
    private synchronized JsonObject addMessage(List<JsonObject> messages, JsonObject message) {
        message.addProperty("server_message_id", String.valueOf(++lastId));
        messages.add(message);
        return message;
    }

    public synchronized JsonObject addMessage(Room room, JsonObject message) {
        return addMessage(room.messages, message);
    }

    public synchronized JsonObject addMessage(Group group, JsonObject message) {
        return addMessage(group.messages, message);
    }

    /**
     * Records the user's last seen id; returns the seen message, or null when the room has none
     * with that id.
     */
    public synchronized JsonObject seen(Room room, User user, String lastSeenId) {
        for (JsonObject message : room.messages) {
            if (message.get("server_message_id").getAsString().equals(lastSeenId)) {
                room.seen.put(user.id(), lastSeenId);
                return message;
            }
        }
        return null;
    }

    public synchronized void seen(Group group, User user, String lastSeenId) {
        group.seen.put(user.id(), lastSeenId);
    }

    /**
     * room_data for the user: the pair's flags, both offline messages and the history, oldest
     * first.
     */
    public synchronized JsonObject roomData(Room room, User me) {
        User partner = users.get(room.partnerOf(me.id()));
        JsonObject data = new JsonObject();
        data.addProperty("is_profile_locked", me.lockedTo.contains(partner.id()) ? "1" : "0");
        data.addProperty("is_favorite", me.favorites.contains(partner.id()) ? "1" : "0");
        data.add("messages", array(room.messages));
        data.addProperty("destruct_timer", "15");
        data.addProperty("partner_offline_message", partner.get("offline_message"));
        data.addProperty("user_offline_message", me.get("offline_message"));
        return data;
    }

    public synchronized Group group(String id) {
        return id == null ? null : groups.get(id);
    }

    public synchronized boolean isMember(Group group, User user) {
        return group.members.contains(user.id());
    }

    public synchronized void setMember(Group group, User user, boolean on) {
        if (on) group.members.add(user.id());
        else group.members.remove(user.id());
    }

    public synchronized JsonObject groupData(Group group, User me) {
        JsonObject data = new JsonObject();
        data.addProperty("is_joined", group.members.contains(me.id()) ? 1 : 0);
        data.add("messages", array(group.messages));
        return data;
    }

    /**
     * The members as UserInRoomEntity (id, name, avatar).
     */
    public synchronized JsonArray members(Group group) {
        JsonArray array = new JsonArray();
        for (String id : group.members) {
            User user = users.get(id);
            JsonObject member = new JsonObject();
            member.addProperty("id", id);
            member.addProperty("name", user.get("name"));
            member.addProperty("avatar", user.get("avatar"));
            array.add(member);
        }
        return array;
    }

    public synchronized void online(User user, int change) {
        user.sockets += change;
    }

    /**
     * The home data: one type "1" row per room with messages, newest first, one type "2" row per
     * joined group, and the groups not joined as recommended_groups. Group avatars go through
     * base, which makes a server-relative URL absolute.
     */
    public synchronized JsonObject home(User me, java.util.function.UnaryOperator<String> base) {
        List<JsonObject> rows = new ArrayList<>();
        for (Room room : rooms.values()) {
            if (room.messages.isEmpty() || room(room.channel, me) == null) continue;
            User partner = users.get(room.partnerOf(me.id()));
            JsonObject row = row(room.channel, "1", partner.get("avatar"), room.messages, room.seen.get(me.id()));
            row.addProperty("user_id", partner.id());
            row.addProperty("user_name", partner.get("name"));
            row.addProperty("is_favourite", me.favorites.contains(partner.id()) ? "1" : "0");
            row.addProperty("is_online", partner.sockets > 0 ? "1" : "0");
            rows.add(row);
        }
        rows.sort((x, y) -> Long.compare(y.get("last_message_id").getAsLong(), x.get("last_message_id").getAsLong()));
        JsonArray conversations = new JsonArray();
        for (JsonObject row : rows) conversations.add(row);
        JsonArray recommended = new JsonArray();
        for (Group group : groups.values()) {
            JsonObject info = group.info.deepCopy();
            info.addProperty("avatar", base.apply(info.get("avatar").getAsString()));
            if (!group.members.contains(me.id())) {
                recommended.add(info);
                continue;
            }
            JsonObject row = row(info.get("id").getAsString(), "2", info.get("avatar").getAsString(), group.messages,
                    group.seen.get(me.id()));
            row.addProperty("group_name", info.get("group_name").getAsString());
            conversations.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("conversations", conversations);
        data.add("recommended_groups", recommended);
        return data;
    }

    private static JsonObject row(String id, String type, String avatar, List<JsonObject> messages, String seen) {
        JsonObject last = messages.isEmpty() ? new JsonObject() : messages.get(messages.size() - 1);
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.addProperty("type", type);
        row.addProperty("avatar", avatar);
        row.addProperty("last_message", text(last, "message", ""));
        row.addProperty("last_message_id", text(last, "server_message_id", "0"));
        row.addProperty("last_message_type", text(last, "message_type", "0"));
        row.addProperty("last_sender_id", text(last, "sender_id", ""));
        row.addProperty("last_seen_id", seen == null ? "0" : seen);
        return row;
    }

    static String text(JsonObject object, String key, String otherwise) {
        JsonElement value = object.get(key);
        return value == null || !value.isJsonPrimitive() ? otherwise : value.getAsString();
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        for (JsonObject item : list) array.add(item);
        return array;
    }
}
