/*
 * Models one chat message for display: its text, sticker or image content, sender and receiver
 * details, server and client ids, and delivery flags. Identity for equals and hashCode rests only
 * on chat_owner and the client-side message id. Two objects for the same message therefore compare
 * equal even when their text, flags or server id differ. A static method builds a fixed sample
 * list.
 */
package anonymous.anonymouschat.data.model.entity;

import java.util.ArrayList;
import java.util.Objects;

public class ChatItemEntity {
    private String message;
    /**
     * Set from the chat_type constructor argument. The sample list uses 1 for every entry.
     */
    private int message_type;
    private String sender_avatar;
    private String sender_id;
    private String sender_name;
    private String receiver_avatar;
    private String receiver_id;
    private String receiver_name;
    /**
     * One of the two fields that decide equality. The sample list uses both 1 and 2 here.
     */
    private int chat_owner;

    /**
     * The other equality field, paired with chat_owner. Both constructors leave it null.
     */
    private String client_message_id;

    private String server_message_id;

    private StickerItemEntity stickerItemEntity = null;

    /**
     * The delivery flags start false and change only through their setters.
     * shouldShowStatusSendSentSeen is a separate switch and is not derived from them.
     */
    private boolean seen = false;

    private boolean sent = false;
    private boolean shouldShowStatusSendSentSeen = false;

    private ChatImageEntity imageEntity;

    @Override
    public boolean equals(Object obj) {
        // Returns true only when obj is a ChatItemEntity with the same chat_owner and an equal
        // client_message_id. If this item's client_message_id is null, the equals call throws, the
        // catch swallows it and the result is false for any obj, even the item itself. A null
        // client id on obj alone just makes String.equals return false.
        boolean result = false;
        try {
            if (obj instanceof ChatItemEntity) {
                if (getChat_owner() != ((ChatItemEntity) obj).getChat_owner()) {
                    return result;
                }
                if (!getClient_message_id().equals(((ChatItemEntity) obj).getClient_message_id())) {
                    return result;
                }
                return true;
            } else {
                return result;
            }
        } catch (Exception ignored) {

        }
        return result;
    }

    /**
     * Built from the same fields as equals, so equal items land in the same hash bucket.
     */
    @Override
    public int hashCode() {
        return Objects.hash(chat_owner, client_message_id);
    }

    /**
     * Builds six new text messages with empty avatars. None has a client_message_id, so under
     * equals none of them matches any item, not each other and not itself.
     */
    public static ArrayList<ChatItemEntity> getListSample() {
        ArrayList<ChatItemEntity> data = new ArrayList<>();

        ChatItemEntity chatItemEntity1 = new ChatItemEntity(1, 1, "Hi my friend", "");
        data.add(chatItemEntity1);


        ChatItemEntity chatItemEntity2 = new ChatItemEntity(1, 1, "How are you ?", "");
        data.add(chatItemEntity2);


        ChatItemEntity chatItemEntity4 = new ChatItemEntity(1, 1, "Are you online ?", "");
        data.add(chatItemEntity4);


        ChatItemEntity chatItemEntity5 = new ChatItemEntity(2, 1, "Yes, I'm good", "");
        data.add(chatItemEntity5);


        ChatItemEntity chatItemEntity8 = new ChatItemEntity(2, 1, "Where are you come from ?", "");
        data.add(chatItemEntity8);

        ChatItemEntity chatItemEntity9 = new ChatItemEntity(1, 1, "England, near Manchester ?", "");
        data.add(chatItemEntity9);


        return data;
    }

    public ChatImageEntity getImageEntity() {
        return imageEntity;
    }

    public void setImageEntity(ChatImageEntity imageEntity) {
        this.imageEntity = imageEntity;
    }

    public boolean isShouldShowStatusSendSentSeen() {
        return shouldShowStatusSendSentSeen;
    }

    public void setShouldShowStatusSendSentSeen(boolean shouldShowStatusSendSentSeen) {
        this.shouldShowStatusSendSentSeen = shouldShowStatusSendSentSeen;
    }

    public StickerItemEntity getStickerItemEntity() {
        return stickerItemEntity;
    }

    public void setStickerItemEntity(StickerItemEntity stickerItemEntity) {
        this.stickerItemEntity = stickerItemEntity;
    }

    public String getSender_name() {
        return sender_name;
    }

    public void setSender_name(String sender_name) {
        this.sender_name = sender_name;
    }

    public String getReceiver_name() {
        return receiver_name;
    }

    public void setReceiver_name(String receiver_name) {
        this.receiver_name = receiver_name;
    }

    public String getReceiver_id() {
        return receiver_id;
    }

    public void setReceiver_id(String receiver_id) {
        this.receiver_id = receiver_id;
    }

    public String getReceiver_avatar() {
        return receiver_avatar;
    }

    public void setReceiver_avatar(String receiver_avatar) {
        this.receiver_avatar = receiver_avatar;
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

    public void setServer_message_id(String server_message_id) {
        this.server_message_id = server_message_id;
    }

    public int getChat_owner() {
        return chat_owner;
    }

    /**
     * Leaves every field at its default, for callers that fill the fields through setters.
     */
    public ChatItemEntity() {
    }

    public boolean isSeen() {
        return seen;
    }

    public void setSeen(boolean seen) {
        this.seen = seen;
    }

    /**
     * Stores chat_type in message_type. The ids, names and content objects stay null.
     */
    public ChatItemEntity(int chat_owner, int chat_type, String message, String sender_avatar) {
        this.chat_owner = chat_owner;
        this.message_type = chat_type;
        this.message = message;
        this.sender_avatar = sender_avatar;
    }

    public boolean isSent() {
        return sent;
    }

    public void setSent(boolean sent) {
        this.sent = sent;
    }

    public void setChat_owner(int chat_owner) {
        this.chat_owner = chat_owner;
    }

    public String getSender_avatar() {
        return sender_avatar;
    }

    public void setSender_avatar(String sender_avatar) {
        this.sender_avatar = sender_avatar;
    }

    public String getSender_id() {
        return sender_id;
    }

    public void setSender_id(String sender_id) {
        this.sender_id = sender_id;
    }

    public int getMessage_type() {
        return message_type;
    }

    public void setMessage_type(int message_type) {
        this.message_type = message_type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
