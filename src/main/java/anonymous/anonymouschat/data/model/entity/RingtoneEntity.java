package anonymous.anonymouschat.data.model.entity;

/**
 * The notification sound: its display name and its ringtone uri as text. Stored with Gson in the
 * preferences.
 */
public class RingtoneEntity {
    private String name;
    private String uri;

    public RingtoneEntity(String name, String uri) {
        this.name = name;
        this.uri = uri;
    }

    public String getName() {
        return name;
    }

    public String getUri() {
        return uri;
    }
}
