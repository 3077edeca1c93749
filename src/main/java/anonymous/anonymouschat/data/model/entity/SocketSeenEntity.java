/*
 * Bundles a room name, a last seen message id and a group id, all set together by the constructor.
 * Only the room name and the last seen id can be changed later.
 */
package anonymous.anonymouschat.data.model.entity;

public class SocketSeenEntity {
    private String room_name;

    private String last_seen_id;

    /**
     * Has no getter or setter, so only the constructor sets it.
     */
    private String group_id;

    public SocketSeenEntity(String room_name, String last_seen_id, String group_id) {
        this.room_name = room_name;
        this.last_seen_id = last_seen_id;
        this.group_id = group_id;
    }

    public String getRoom_name() {
        return room_name;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public String getLast_seen_id() {
        return last_seen_id;
    }

    public void setLast_seen_id(String last_seen_id) {
        this.last_seen_id = last_seen_id;
    }
}
