package anonymous.anonymouschat.data.model.entity;

/**
 * Another user's public profile. locked is a JSON boolean: true when that user hides the profile,
 * and photos is null when the key is missing.
 */
public class PartnerDataEntity {
    private String name;
    private String mood;
    private String avatar;
    private UserPictureEntity[] photos;
    private boolean locked;

    public String getName() {
        return name;
    }

    public String getMood() {
        return mood;
    }

    public String getAvatar() {
        return avatar;
    }

    public UserPictureEntity[] getPhotos() {
        return photos;
    }

    public boolean isLocked() {
        return locked;
    }
}
