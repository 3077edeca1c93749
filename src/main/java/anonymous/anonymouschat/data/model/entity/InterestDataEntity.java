package anonymous.anonymouschat.data.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An interest from the master data. The user's profile keeps only the ids.
 */
public class InterestDataEntity implements Parcelable {
    private String id;
    private String name;

    /**
     * Equal when the ids match, so an interest read back from a Bundle still matches the one in
     * the master data. A null id equals nothing.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof InterestDataEntity && id != null && id.equals(((InterestDataEntity) obj).id);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
    }

    protected InterestDataEntity(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<InterestDataEntity> CREATOR = new Parcelable.Creator<InterestDataEntity>() {
        @Override
        public InterestDataEntity createFromParcel(Parcel source) {
            return new InterestDataEntity(source);
        }

        @Override
        public InterestDataEntity[] newArray(int size) {
            return new InterestDataEntity[size];
        }
    };
}
