package anonymous.anonymouschat.data.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A group chat. Gson reads the keys group_name and group_des into groupName and groupDes, the
 * same group_name key the home conversations use.
 */
public class GroupItemEntity implements Parcelable {
    private String id;

    @SerializedName("group_name")
    private String groupName;

    @SerializedName("group_des")
    private String groupDes;

    private String avatar;

    /**
     * The id and description stay null; callers set the id afterwards.
     */
    public GroupItemEntity(String groupName, String avatar) {
        this.groupName = groupName;
        this.avatar = avatar;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupDes() {
        return groupDes;
    }

    public String getAvatar() {
        return avatar;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.groupName);
        dest.writeString(this.groupDes);
        dest.writeString(this.avatar);
    }

    protected GroupItemEntity(Parcel in) {
        this.id = in.readString();
        this.groupName = in.readString();
        this.groupDes = in.readString();
        this.avatar = in.readString();
    }

    public static final Parcelable.Creator<GroupItemEntity> CREATOR = new Parcelable.Creator<GroupItemEntity>() {
        @Override
        public GroupItemEntity createFromParcel(Parcel source) {
            return new GroupItemEntity(source);
        }

        @Override
        public GroupItemEntity[] newArray(int size) {
            return new GroupItemEntity[size];
        }
    };
}
