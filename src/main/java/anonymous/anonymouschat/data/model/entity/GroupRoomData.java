/*
 * Carries a group room's joined flag as an int and its array of socket messages. Only the messages
 * have a setter.
 */
package anonymous.anonymouschat.data.model.entity;

public class GroupRoomData {
    private int is_joined;
    private SocketMsgEntity[] messages;

    public int getIs_joined() {
        return is_joined;
    }

    public SocketMsgEntity[] getMessages() {
        return messages;
    }

    public void setMessages(SocketMsgEntity[] messages) {
        this.messages = messages;
    }
}
