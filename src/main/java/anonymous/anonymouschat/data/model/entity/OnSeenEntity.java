/*
 * Holds a seen notice for a room: the room name, the last message id seen and the id of the user
 * who saw it. All three are strings with getters and setters.
 */
package anonymous.anonymouschat.data.model.entity;

public class OnSeenEntity {
    private String room_name;

    private String last_seen_id;

    private String seen_user_id;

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

    public String getSeen_user_id() {
        return seen_user_id;
    }

    public void setSeen_user_id(String seen_user_id) {
        this.seen_user_id = seen_user_id;
    }
}
