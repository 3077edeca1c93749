/*
 * Describes a matched user and a channel. Gson fills it from the keys name, id, avatar and
 * channel, and it can pass between Android components as a Parcelable. The parcel form writes and
 * reads the four strings in one fixed order.
 */
package anonymous.anonymouschat.data.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MatchingEntity implements Parcelable {
    private String channel;

    @SerializedName("name")
    private String user_matching_name;

    @SerializedName("id")
    private String user_matching_id;

    @SerializedName("avatar")
    private String user_matching_avatar;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getUser_matching_name() {
        return user_matching_name;
    }

    public void setUser_matching_name(String user_matching_name) {
        this.user_matching_name = user_matching_name;
    }

    public String getUser_matching_id() {
        return user_matching_id;
    }

    public void setUser_matching_id(String user_matching_id) {
        this.user_matching_id = user_matching_id;
    }

    public String getUser_matching_avatar() {
        return user_matching_avatar;
    }

    public void setUser_matching_avatar(String user_matching_avatar) {
        this.user_matching_avatar = user_matching_avatar;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor. A new field
        // must go at the same position in both, or values shift into the wrong fields.
        dest.writeString(this.channel);
        dest.writeString(this.user_matching_name);
        dest.writeString(this.user_matching_id);
        dest.writeString(this.user_matching_avatar);
    }

    public MatchingEntity() {
    }

    /**
     * Reads the fields in the order writeToParcel wrote them. CREATOR calls this constructor.
     */
    protected MatchingEntity(Parcel in) {
        this.channel = in.readString();
        this.user_matching_name = in.readString();
        this.user_matching_id = in.readString();
        this.user_matching_avatar = in.readString();
    }

    /**
     * Android finds this static field by name to rebuild instances from a parcel. newArray returns
     * an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<MatchingEntity> CREATOR = new Parcelable.Creator<MatchingEntity>() {
        @Override
        public MatchingEntity createFromParcel(Parcel source) {
            return new MatchingEntity(source);
        }

        @Override
        public MatchingEntity[] newArray(int size) {
            return new MatchingEntity[size];
        }
    };
}
