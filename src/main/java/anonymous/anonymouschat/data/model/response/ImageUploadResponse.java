package anonymous.anonymouschat.data.model.response;

/**
 * Answer of an image upload: the public url of the stored image and its size in pixels, read
 * from the top level of the JSON. A missing width or height reads as 0.
 */
public class ImageUploadResponse extends BaseResponse {
    private String url;
    private int width;
    private int height;
    public ImageUploadResponse(){
        super();
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
