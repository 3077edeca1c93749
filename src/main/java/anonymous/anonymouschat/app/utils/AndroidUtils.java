package anonymous.anonymouschat.app.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.util.Locale;
import java.util.Random;

public class AndroidUtils {
    public static final String Tag = AndroidUtils.class.getSimpleName();
    private static final Random random = new Random();

    /**
     * Does nothing for a null activity.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(Context context, View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static int convertDpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Returns {width px, width dp, height px, height dp} of the activity's display.
     */
    public static int[] initHeightAndWidthScreen(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return new int[]{metrics.widthPixels, Math.round(metrics.widthPixels / metrics.density),
                metrics.heightPixels, Math.round(metrics.heightPixels / metrics.density)};
    }

    /**
     * Upper-case ISO country of the SIM, as libphonenumber expects it; the device locale's
     * country when there is no SIM.
     */
    public static String getSimRegion(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String region = tm != null ? tm.getSimCountryIso() : null;
        if (region == null || region.isEmpty()) {
            region = Locale.getDefault().getCountry();
        }
        return region.toUpperCase(Locale.US);
    }

    /**
     * A random int from min (included) to max (excluded).
     */
    public static int getRandomInt(int min, int max) {
        return min + random.nextInt(max - min);
    }

    /**
     * Tints the drawable in place. It is mutated first, so other users of the same resource keep
     * their colour.
     */
    public static void setColorOfDrawable(Drawable drawable, int color) {
        drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Last path segment of the url without its extension: ".../a/photo.jpg?x=1" gives "photo".
     */
    public static String getFileName(String url) {
        String name = Uri.parse(url).getLastPathSegment();
        if (name == null) {
            name = String.valueOf(url.hashCode());
        }
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /**
     * The album folder in the public Pictures directory, created if missing.
     */
    public static File getAlbumStorageDir(String albumName) {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), albumName);
        file.mkdirs();
        return file;
    }
}
