// Stand-in for gun0912.ted:tedbottompicker (util.GlideRequests, Glide's generated API), which no registry serves.
package gun0912.tedbottompicker.util;

import com.bumptech.glide.RequestManager;

/**
 * Starts Glide loads for one context.
 */
public class GlideRequests {

    private final RequestManager requestManager;

    GlideRequests(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    /**
     * Loads a url, path, File, Uri or resource id, as RequestManager.load does.
     */
    public GlideRequest load(Object model) {
        return new GlideRequest(requestManager.load(model));
    }
}
