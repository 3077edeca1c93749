/*
 * Turns socket message entities into conversation and chat-item models, and builds an outgoing
 * group message entity from the current user and a group. The conversion methods take a
 * SocketMsgEntity received from the socket and produce either a home-list conversation row or a
 * chat bubble. The chat-item converters catch every exception and return null, so callers must
 * handle a null result.
 */
package anonymous.anonymouschat.usecase;

import anonymous.anonymouschat.app.Constants;
import anonymous.anonymouschat.data.model.entity.ChatImageEntity;
import anonymous.anonymouschat.data.model.entity.ChatItemEntity;
import anonymous.anonymouschat.data.model.entity.ConversationEntity;
import anonymous.anonymouschat.data.model.entity.GroupItemEntity;
import anonymous.anonymouschat.data.model.entity.MatchingEntity;
import anonymous.anonymouschat.data.model.entity.SocketMsgEntity;
import anonymous.anonymouschat.data.model.entity.StickerItemEntity;
import anonymous.anonymouschat.data.model.entity.UserDataEntity;

public class SocketDataUseCase {

    /**
     * Returns null for null input, or when both group_id and room_name are null or empty;
     * otherwise returns a conversation carrying the message's last-message fields.
     */
    public static ConversationEntity convertSocketDataToConversationData(SocketMsgEntity socketData) {
        ConversationEntity conversationData = null;
        if (socketData == null) {
            conversationData = null;
        } else {

            conversationData = new ConversationEntity();

            // Group id wins over room name: a message with group_id "g1" and room_name "r1"
            // becomes a Group conversation with id "g1".
            if(socketData.getGroup_id() != null && !socketData.getGroup_id().equals("")) {
                conversationData.setType(Constants.HomeConversationType.Group);
                conversationData.setId(socketData.getGroup_id());
                conversationData.setLast_message(socketData.getMessage());
                conversationData.setLast_message_id(socketData.getServer_message_id());
                conversationData.setLast_message_type(socketData.getMessage_type());
                conversationData.setLast_sender_id(socketData.getSender_id());
            } else if(socketData.getRoom_name() != null && !socketData.getRoom_name().equals("")) {
                // Reached only when group_id is null or empty, so group_id "" with room_name "r1"
                // gives a User conversation with id "r1".
                conversationData.setType(Constants.HomeConversationType.User);
                conversationData.setId(socketData.getRoom_name());
                conversationData.setLast_message(socketData.getMessage());
                conversationData.setLast_message_id(socketData.getServer_message_id());
                conversationData.setLast_message_type(socketData.getMessage_type());
                conversationData.setLast_sender_id(socketData.getSender_id());
            } else {
                // With neither id set, the partly filled entity is discarded so the caller sees
                // null.
                conversationData = null;
            }
        }

        return conversationData;
    }

    /**
     * Fills only group fields and never sets room_name, so the result is a group message;
     * my_user_entity and group_item_entity must be non-null.
     */
    public static SocketMsgEntity getSocketData(UserDataEntity my_user_entity, GroupItemEntity group_item_entity, String data, int message_type, String clientMessageId) {
        SocketMsgEntity socketData = new SocketMsgEntity();
        socketData.setMessage(data);
        // A null or empty client id is replaced by the current time in milliseconds as a decimal
        // string, so each outgoing message still gets a client id.
        socketData.setClient_message_id(clientMessageId == null || clientMessageId.equals("") ? String.valueOf(System.currentTimeMillis()) : clientMessageId);
        socketData.setSender_id(my_user_entity.getId());
        socketData.setSender_name(my_user_entity.getName());
        socketData.setGroup_id(group_item_entity.getId());
        socketData.setAvatar(my_user_entity.getAvatarUrl());
        // The type travels as text, so 2 becomes "2"; the chat-item converters parse it back with
        // Integer.parseInt.
        socketData.setMessage_type(String.valueOf(message_type));
        return socketData;
    }

    /**
     * Builds a chat bubble whose receiver is the current user; any failure inside, such as a
     * missing field, makes the method return null instead of throwing.
     */
    public static ChatItemEntity convertSocketDataToChatItemData(UserDataEntity my_user_entity, SocketMsgEntity socketData){
        ChatItemEntity chatItemData = null;
        try {

            chatItemData = new ChatItemEntity();

            // A null or non-numeric type throws NumberFormatException, which the catch turns into
            // a null result.
            chatItemData.setMessage_type(Integer.parseInt(socketData.getMessage_type()));
            chatItemData.setClient_message_id(socketData.getClient_message_id());
            chatItemData.setServer_message_id(socketData.getServer_message_id());
            chatItemData.setSent(true);

            String message = socketData.getMessage();

            // 1: text, 2: image, 3: sticker, 6: plain message payload
            switch (chatItemData.getMessage_type()){
                case Constants.ChatType.Type_TextMessage:
                    chatItemData.setMessage(message);
                    break;
                case Constants.ChatType.Type_Image:
                    ChatImageEntity chatImageEntity = GsonUseCase.fromJson(message, ChatImageEntity.class);
                    chatItemData.setImageEntity(chatImageEntity);
                    break;
                case Constants.ChatType.Type_Sticker:
                    StickerItemEntity stickerItemEntity = GsonUseCase.fromJson(message, StickerItemEntity.class);
                    chatItemData.setStickerItemEntity(stickerItemEntity);
                    break;
                // A type matching none of the cases leaves message, image and sticker unset, and
                // the item is still returned.
                case Constants.ChatType.Type_Self_Destruct_Timer:
                    chatItemData.setMessage(message);
                    break;
            }

            // The receiver is always the local user here, whether or not the local user sent the
            // message.
            chatItemData.setReceiver_avatar(my_user_entity.getAvatarUrl());
            chatItemData.setReceiver_id(my_user_entity.getId());

            chatItemData.setSender_id(socketData.getSender_id());
            chatItemData.setSender_avatar(socketData.getAvatar());
            chatItemData.setSender_name(socketData.getSender_name());

            // A null sender id throws here and the whole conversion returns null; otherwise
            // ownership decides which side the bubble is drawn on.
            if(socketData.getSender_id().equals(my_user_entity.getId())){
                chatItemData.setChat_owner(Constants.ChatOwner.MySelf);
            } else {
                chatItemData.setChat_owner(Constants.ChatOwner.Partner);
            }
        } catch (Exception e) {
            // Any exception, including a Gson parse failure of an image or sticker payload, yields
            // null.
            chatItemData = null;
        }
        return chatItemData;
    }

    /**
     * Same conversion as convertSocketDataToChatItemData, except that the receiver fields come
     * from the matched partner in matching_entity instead of the local user.
     */
    public static ChatItemEntity convertSocketDataToChatItemDataInUserChat(UserDataEntity my_user_entity, SocketMsgEntity socketData, MatchingEntity matching_entity){
        ChatItemEntity chatItemData = null;
        try {

            chatItemData = new ChatItemEntity();

            chatItemData.setMessage_type(Integer.parseInt(socketData.getMessage_type()));
            chatItemData.setClient_message_id(socketData.getClient_message_id());
            chatItemData.setServer_message_id(socketData.getServer_message_id());
            chatItemData.setSent(true);

            String message = socketData.getMessage();

            // 1: text, 2: image, 3: sticker, 6: plain message payload
            switch (chatItemData.getMessage_type()){
                case Constants.ChatType.Type_TextMessage:
                    chatItemData.setMessage(message);
                    break;
                case Constants.ChatType.Type_Image:
                    ChatImageEntity chatImageEntity = GsonUseCase.fromJson(message, ChatImageEntity.class);
                    chatItemData.setImageEntity(chatImageEntity);
                    break;
                case Constants.ChatType.Type_Sticker:
                    StickerItemEntity stickerItemEntity = GsonUseCase.fromJson(message, StickerItemEntity.class);
                    chatItemData.setStickerItemEntity(stickerItemEntity);
                    break;
                case Constants.ChatType.Type_Self_Destruct_Timer:
                    chatItemData.setMessage(message);
                    break;
            }

            // matching_entity must be non-null, or the exception is caught and the method returns
            // null.
            chatItemData.setReceiver_avatar(matching_entity.getUser_matching_avatar());
            chatItemData.setReceiver_id(matching_entity.getUser_matching_id());

            chatItemData.setSender_id(socketData.getSender_id());
            chatItemData.setSender_avatar(socketData.getAvatar());
            chatItemData.setSender_name(socketData.getSender_name());

            // Ownership is still judged against the local user's id, not the matched partner's.
            if(socketData.getSender_id().equals(my_user_entity.getId())){
                chatItemData.setChat_owner(Constants.ChatOwner.MySelf);
            } else {
                chatItemData.setChat_owner(Constants.ChatOwner.Partner);
            }
        } catch (Exception e) {
            chatItemData = null;
        }
        return chatItemData;
    }
}
