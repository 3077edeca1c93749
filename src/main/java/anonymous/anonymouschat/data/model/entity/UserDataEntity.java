package anonymous.anonymouschat.data.model.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user, as login and register return it. SharedPreferencesUtils caches it with
 * Gson, so the JSON keys below are also the stored format. Every value is a string; sex and
 * matching_sex are indexes into the sex_type array, and interests holds master-data interest ids.
 */
public class UserDataEntity {
    private String id;
    private String token;
    private String name;
    private String mood;
    private String age;
    private String sex;

    @SerializedName("avatar")
    private String avatarUrl;

    private String height;
    private String weight;
    private String[] interests;

    @SerializedName("location_name")
    private String locationName;

    @SerializedName("location_lat")
    private String locationLat;

    @SerializedName("location_long")
    private String locationLng;

    private String matching_sex;
    private String matching_age_from;
    private String matching_height;

    /**
     * "1" hides the profile from everyone, "0" shows it.
     */
    private String lock_profile;

    /**
     * True when name, mood, age, sex and avatar are all filled, the fields the first profile
     * screen asks for before matching. Null and "" both count as missing.
     */
    public boolean finishedMatchingInputData() {
        return isFilled(name) && isFilled(mood) && isFilled(age) && isFilled(sex) && isFilled(avatarUrl);
    }

    private static boolean isFilled(String value) {
        return value != null && !value.equals("");
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMood() {
        return mood;
    }

    public void setMood(String mood) {
        this.mood = mood;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String[] getInterests() {
        return interests;
    }

    public void setInterests(String[] interests) {
        this.interests = interests;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getLocationLat() {
        return locationLat;
    }

    public String getLocationLng() {
        return locationLng;
    }

    public void setLocation(String locationName, String locationLat, String locationLng) {
        this.locationName = locationName;
        this.locationLat = locationLat;
        this.locationLng = locationLng;
    }

    public String getMatching_sex() {
        return matching_sex;
    }

    public void setMatching_sex(String matching_sex) {
        this.matching_sex = matching_sex;
    }

    public String getMatching_age_from() {
        return matching_age_from;
    }

    public void setMatching_age_from(String matching_age_from) {
        this.matching_age_from = matching_age_from;
    }

    public String getMatching_height() {
        return matching_height;
    }

    public void setMatching_height(String matching_height) {
        this.matching_height = matching_height;
    }

    public String getLock_profile() {
        return lock_profile;
    }

    public void setLock_profile(String lock_profile) {
        this.lock_profile = lock_profile;
    }
}
