package anonymous.anonymouschat.data.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A photo of a user's gallery. Gson reads the key url into userUrl.
 */
public class UserPictureEntity implements Parcelable {
    private String id;

    @SerializedName("url")
    private String userUrl;

    /**
     * The id stays null until set.
     */
    public UserPictureEntity(String userUrl) {
        this.userUrl = userUrl;
    }

    /**
     * Equal when the ids match, whatever the urls, so an entity holding only an id finds its photo
     * in a list. A null id equals nothing.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof UserPictureEntity && id != null && id.equals(((UserPictureEntity) obj).id);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserUrl() {
        return userUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.userUrl);
    }

    protected UserPictureEntity(Parcel in) {
        this.id = in.readString();
        this.userUrl = in.readString();
    }

    public static final Parcelable.Creator<UserPictureEntity> CREATOR = new Parcelable.Creator<UserPictureEntity>() {
        @Override
        public UserPictureEntity createFromParcel(Parcel source) {
            return new UserPictureEntity(source);
        }

        @Override
        public UserPictureEntity[] newArray(int size) {
            return new UserPictureEntity[size];
        }
    };
}
