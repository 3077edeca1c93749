package anonymous.anonymouschat.data.model.entity;

/**
 * The answer of the IP location lookup; only the city is read.
 */
public class LocationItem {
    private String city;

    public String getCity() {
        return city;
    }
}
