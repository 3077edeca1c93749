/*
 * Holds one sticker group's id, featured image and image strings, and can travel between Android
 * components as a Parcelable. getListStickerItems expands the image strings into sticker item
 * objects on demand.
 */
package anonymous.anonymouschat.data.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class StickerGroupItemEntity implements Parcelable {
    private String id;
    private String featured_image;
    /**
     * Defaults to an empty array, so a freshly built group gives an empty list from
     * getListStickerItems.
     */
    private String[] images = new String[0];

    public StickerGroupItemEntity(){

    }

    /**
     * Reads id, featured_image, then images, which is the order writeToParcel writes them;
     * changing one order without the other puts values in the wrong fields.
     */
    protected StickerGroupItemEntity(Parcel in) {
        id = in.readString();
        featured_image = in.readString();
        images = in.createStringArray();
    }

    public static final Creator<StickerGroupItemEntity> CREATOR = new Creator<StickerGroupItemEntity>() {
        @Override
        public StickerGroupItemEntity createFromParcel(Parcel in) {
            return new StickerGroupItemEntity(in);
        }

        @Override
        public StickerGroupItemEntity[] newArray(int size) {
            return new StickerGroupItemEntity[size];
        }
    };

    /**
     * Builds a new list on each call with one StickerItemEntity per image, in array order, each
     * given "0" as its second argument; three images give three items.
     */
    public ArrayList<StickerItemEntity> getListStickerItems(){
        int size = images.length;
        ArrayList<StickerItemEntity> list = new ArrayList<>();
        for ( int i = 0 ; i < size ; i++){
            StickerItemEntity itemEntity = new StickerItemEntity(images[i], "0");
            list.add(itemEntity);
        }
        return list;

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFeatured_image() {
        return featured_image;
    }

    public void setFeatured_image(String featured_image) {
        this.featured_image = featured_image;
    }

    public String[] getImages() {
        return images;
    }

    public void setImages(String[] images) {
        this.images = images;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor's read order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(featured_image);
        dest.writeStringArray(images);
    }
}
