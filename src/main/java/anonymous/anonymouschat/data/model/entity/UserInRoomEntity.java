package anonymous.anonymouschat.data.model.entity;

/**
 * A member of a group, as the member list returns it.
 */
public class UserInRoomEntity {
    private String id;
    private String name;
    private String avatar;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }
}
