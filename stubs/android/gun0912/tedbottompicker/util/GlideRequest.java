// Stand-in for gun0912.ted:tedbottompicker (util.GlideRequest, Glide's generated API), which no registry serves.
package gun0912.tedbottompicker.util;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

/**
 * One Glide load; each option is added to the request's options.
 */
public class GlideRequest {

    private final RequestBuilder<Drawable> builder;

    GlideRequest(RequestBuilder<Drawable> builder) {
        this.builder = builder;
    }

    public GlideRequest placeholder(int resourceId) {
        builder.apply(RequestOptions.placeholderOf(resourceId));
        return this;
    }

    public GlideRequest placeholder(Drawable drawable) {
        builder.apply(RequestOptions.placeholderOf(drawable));
        return this;
    }

    public GlideRequest circleCrop() {
        builder.apply(RequestOptions.circleCropTransform());
        return this;
    }

    public void into(ImageView imageView) {
        builder.into(imageView);
    }
}
