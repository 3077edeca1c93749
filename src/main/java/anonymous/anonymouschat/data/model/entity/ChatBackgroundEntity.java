package anonymous.anonymouschat.data.model.entity;

/**
 * A chat background image, stored with Gson in the preferences.
 */
public class ChatBackgroundEntity {
    private String id;
    private String url;

    public ChatBackgroundEntity(String id, String url) {
        this.id = id;
        this.url = url;
    }

    /**
     * Equal when the ids match, so the background read back from the preferences marks its entry
     * in the picker. A null id equals nothing.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof ChatBackgroundEntity && id != null && id.equals(((ChatBackgroundEntity) obj).id);
    }

    public String getUrl() {
        return url;
    }
}
