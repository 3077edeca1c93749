package anonymous.anonymouschat.data.model.entity;

/**
 * One sticker image. A sticker message carries this object as JSON text, so both fields travel
 * with the message.
 */
public class StickerItemEntity {
    private String stickerUrl;
    private String id;

    public StickerItemEntity(String stickerUrl, String id) {
        this.stickerUrl = stickerUrl;
        this.id = id;
    }

    public String getStickerUrl() {
        return stickerUrl;
    }
}
