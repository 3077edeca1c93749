package anonymous.anonymouschat.data.model.entity;

/**
 * One row of the home list. type "1" is a chat with one user, where id is the room channel;
 * type "2" is a group, where id is the group id. Every value is kept as the string received or
 * set; the last-message ids and type are parsed to numbers on each read.
 */
public class ConversationEntity {
    private String id;
    private String type;
    private String avatar;
    private String user_id;
    private String user_name;
    private String group_name;
    private String last_message;
    private String last_message_id;
    private String last_message_type;
    private String last_sender_id;
    private String last_seen_id;
    private String is_favourite;
    private String is_online;

    /**
     * Two rows are equal when both type and id match, so a row built from a socket message finds
     * the listed row it updates. A row without a type or id equals no other row.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ConversationEntity) || type == null || id == null) {
            return false;
        }
        ConversationEntity other = (ConversationEntity) obj;
        return type.equals(other.type) && id.equals(other.id);
    }

    /**
     * Returns 0 when the value is null or not a number, as for a room nobody has read yet.
     */
    private static double parseDouble(String value) {
        double result = 0;
        try {
            result = Double.parseDouble(value);
        } catch (Exception ignored) {

        }
        return result;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getGroup_name() {
        return group_name;
    }

    public String getLast_message() {
        return last_message;
    }

    public void setLast_message(String last_message) {
        this.last_message = last_message;
    }

    public double getLast_message_id() {
        return parseDouble(last_message_id);
    }

    public void setLast_message_id(String last_message_id) {
        this.last_message_id = last_message_id;
    }

    /**
     * 1 text, 2 image, 3 sticker, 6 self-destruct timer, -1 removed; 0 when there is no message
     * or the value is not an integer.
     */
    public int getLast_message_type() {
        int result = 0;
        try {
            result = Integer.parseInt(last_message_type);
        } catch (Exception ignored) {

        }
        return result;
    }

    public void setLast_message_type(String last_message_type) {
        this.last_message_type = last_message_type;
    }

    public String getLast_sender_id() {
        return last_sender_id;
    }

    public void setLast_sender_id(String last_sender_id) {
        this.last_sender_id = last_sender_id;
    }

    public double getLast_seen_id() {
        return parseDouble(last_seen_id);
    }

    public String getIs_favourite() {
        return is_favourite;
    }

    public String getIs_online() {
        return is_online;
    }
}
