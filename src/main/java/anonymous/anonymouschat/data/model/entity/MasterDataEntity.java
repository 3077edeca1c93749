/*
 * Holds server reference lists, which SharedPreferencesUtils caches as one JSON string and parses
 * back on read.
 */
package anonymous.anonymouschat.data.model.entity;

import com.google.gson.annotations.SerializedName;

public class MasterDataEntity {
    /**
     * Gson reads and writes this array under the key interests, so the cached JSON uses that name,
     * not favourites, in both directions.
     */
    @SerializedName("interests")
    private InterestDataEntity[] favourites;
    private CareerDataEntity[] careers;
    private StickerGroupItemEntity[] stickers;

    public StickerGroupItemEntity[] getStickers() {
        return stickers;
    }

    public void setStickers(StickerGroupItemEntity[] stickers) {
        this.stickers = stickers;
    }

    public InterestDataEntity[] getFavourites() {
        return favourites;
    }

    public void setFavourites(InterestDataEntity[] favourites) {
        this.favourites = favourites;
    }

    public CareerDataEntity[] getCareers() {
        return careers;
    }

    public void setCareers(CareerDataEntity[] careers) {
        this.careers = careers;
    }
}
