package anonymous.anonymouschat.app.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Fonts from assets/fonts/<name>.ttf, each read once and kept for the life of the process.
 */
public class TypefaceProvider {
    private static final Map<String, Typeface> cache = new HashMap<>();

    public static synchronized Typeface getTypeFace(Context context, String name) {
        Typeface typeface = cache.get(name);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + name + ".ttf");
            cache.put(name, typeface);
        }
        return typeface;
    }
}
