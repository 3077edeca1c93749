package anonymous.anonymouschat.data.model.entity;

/**
 * A favourite user of the sample list: a name and an avatar url.
 */
public class FavoritePeopleEntity {
    private String name;
    private String url;

    public FavoritePeopleEntity(String name, String url) {
        this.name = name;
        this.url = url;
    }
}
