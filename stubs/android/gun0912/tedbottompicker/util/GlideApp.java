// Stand-in for gun0912.ted:tedbottompicker (util.GlideApp, Glide's generated API), which no registry serves.
package gun0912.tedbottompicker.util;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * Entry point to Glide with request options offered on the request itself.
 */
public final class GlideApp {

    private GlideApp() {
    }

    public static GlideRequests with(Context context) {
        return new GlideRequests(Glide.with(context));
    }
}
