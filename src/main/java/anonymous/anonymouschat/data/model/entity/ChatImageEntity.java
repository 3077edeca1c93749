/*
 * Holds a chat image's URL plus its height and width, which are kept as strings and converted to
 * ints on demand.
 */
package anonymous.anonymouschat.data.model.entity;

public class ChatImageEntity {
    public ChatImageEntity(String imageUrl, String imageHeight, String imageWidth) {
        this.imageUrl = imageUrl;
        this.imageHeight = imageHeight;
        this.imageWidth = imageWidth;
    }

    private String imageUrl;
    private String imageHeight;
    private String imageWidth;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getImageHeightInt() {
        // Parses the stored text, and a null or non-numeric value falls back to 0. For example,
        // "480" gives 480 and "12.5" gives 0, so 0 also stands for a missing or invalid size.
        int result = 0;
        try {
            result = Integer.parseInt(imageHeight);
        } catch (Exception ignored) {

        }
        return result;
    }

    public String getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(String imageHeight) {
        this.imageHeight = imageHeight;
    }

    public int getImageWidthInt() {
        // Follows the same rule as getImageHeightInt: the width text is parsed, and any parse
        // failure, including null, gives 0.
        int result = 0;
        try {
            result = Integer.parseInt(imageWidth);
        } catch (Exception ignored) {

        }
        return result;
    }

    public String getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(String imageWidth) {
        this.imageWidth = imageWidth;
    }
}
