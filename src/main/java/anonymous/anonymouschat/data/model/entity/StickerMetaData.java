/*
 * Wraps an array of sticker groups that stays null until setStickers assigns it.
 */
package anonymous.anonymouschat.data.model.entity;

public class StickerMetaData {
    private StickerGroupItemEntity[] stickers;

    public StickerGroupItemEntity[] getStickers() {
        return stickers;
    }

    public void setStickers(StickerGroupItemEntity[] stickers) {
        this.stickers = stickers;
    }
}
