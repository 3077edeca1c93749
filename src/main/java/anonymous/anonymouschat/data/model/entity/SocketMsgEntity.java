package anonymous.anonymouschat.data.model.entity;

/**
 * A chat message as it travels over the socket, in a room (room_name) or a group (group_id).
 * message_type is the number as text ("1" text, "2" image JSON, "3" sticker JSON, "6" timer) and
 * server_message_id is set only by the server. Null fields are left out when Gson writes it.
 */
public class SocketMsgEntity {
    private String message;
    private String client_message_id;
    private String server_message_id;
    private String sender_id;
    private String sender_name;
    private String room_name;
    private String group_id;
    private String avatar;
    private String message_type;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getClient_message_id() {
        return client_message_id;
    }

    public void setClient_message_id(String client_message_id) {
        this.client_message_id = client_message_id;
    }

    public String getServer_message_id() {
        return server_message_id;
    }

    public String getSender_id() {
        return sender_id;
    }

    public void setSender_id(String sender_id) {
        this.sender_id = sender_id;
    }

    public String getSender_name() {
        return sender_name;
    }

    public void setSender_name(String sender_name) {
        this.sender_name = sender_name;
    }

    public String getRoom_name() {
        return room_name;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMessage_type() {
        return message_type;
    }

    public void setMessage_type(String message_type) {
        this.message_type = message_type;
    }
}
