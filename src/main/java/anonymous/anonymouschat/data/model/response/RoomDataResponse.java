/*
 * Carries a room's state: profile-lock and favorite flags, its messages, a destruct timer and two
 * offline messages. It does not extend BaseResponse. Each field has a plain getter and setter,
 * except the two offline-message getters, which substitute a default.
 */
package anonymous.anonymouschat.data.model.response;

import anonymous.anonymouschat.data.model.entity.SocketMsgEntity;

public class RoomDataResponse {
    /**
     * Flags and the timer are kept as strings; this class neither parses nor checks their values.
     */
    private String is_profile_locked;
    private String is_favorite;
    private SocketMsgEntity[] messages;
    private String destruct_timer;
    private String partner_offline_message;
    private String user_offline_message;

    /**
     * Returns "Hi!" when the field is null, so callers always get non-null text; an empty string
     * is returned unchanged.
     */
    public String getPartner_offline_message() {
        return partner_offline_message == null ? "Hi!" : partner_offline_message;
    }

    public void setPartner_offline_message(String partner_offline_message) {
        this.partner_offline_message = partner_offline_message;
    }

    /**
     * Same null fallback to "Hi!" as the partner message, applied to the user's own offline
     * message.
     */
    public String getUser_offline_message() {
        return user_offline_message == null ? "Hi!" : user_offline_message;
    }

    public void setUser_offline_message(String user_offline_message) {
        this.user_offline_message = user_offline_message;
    }

    public String getDestruct_timer() {
        return destruct_timer;
    }

    public void setDestruct_timer(String destruct_timer) {
        this.destruct_timer = destruct_timer;
    }

    public String getIs_profile_locked() {
        return is_profile_locked;
    }

    public void setIs_profile_locked(String is_profile_locked) {
        this.is_profile_locked = is_profile_locked;
    }

    public String getIs_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(String is_favorite) {
        this.is_favorite = is_favorite;
    }

    public SocketMsgEntity[] getMessages() {
        return messages;
    }

    public void setMessages(SocketMsgEntity[] messages) {
        this.messages = messages;
    }
}
