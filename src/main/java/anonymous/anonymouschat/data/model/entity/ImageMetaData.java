/*
 * Holds an image's two sizes, set once by the constructor and only read back afterwards, since the
 * class has no setters.
 */
package anonymous.anonymouschat.data.model.entity;

/**
 * Width and height of an image in pixels.
 */
public class ImageMetaData {
    private int image_width;
    private int image_height;

    /**
     * Nothing is checked here, so zero or negative sizes are stored as given.
     */
    public ImageMetaData(int image_width, int image_height) {
        this.image_width = image_width;
        this.image_height = image_height;
    }

    public int getImage_width() {
        return image_width;
    }

    public int getImage_height() {
        return image_height;
    }
}
