package anonymous.anonymouschat.app.utils;

/**
 * Callers still build their message strings, so the concatenation cost remains.
 */
public class LogUtils {

    // Logging is disabled; these calls do nothing.
    public static void logE(String TAG, String message) {
    }

    public static void logD(String TAG, String message) {
    }
}
