package anonymous.anonymouschat.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tracks whether the app went to the background. It counts started activities: when the last
 * one stops (not for a configuration change) the app is in the background, and the flag is set.
 * The next BaseActivity created before any activity starts again, i.e. a screen recreated on
 * return, sends the user through the splash screen and clears the flag. A screen that simply
 * comes back to the front clears it too, so a plain launch or return never hits the splash.
 */
public class MainApplication extends Application implements Application.ActivityLifecycleCallbacks {
    private static boolean isInBackgroundAndNotStartSplashScreenYet = false;
    private int startedActivities = 0;

    public static boolean isIsInBackgroundAndNotStartSplashScreenYet() {
        return isInBackgroundAndNotStartSplashScreenYet;
    }

    public static void setIsInBackgroundAndNotStartSplashScreenYet(boolean isInBackgroundAndNotStartSplashScreenYet) {
        MainApplication.isInBackgroundAndNotStartSplashScreenYet = isInBackgroundAndNotStartSplashScreenYet;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // onStart comes after onCreate, so a recreated screen has already read the flag here.
        startedActivities++;
        isInBackgroundAndNotStartSplashScreenYet = false;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
        if (startedActivities == 0 && !activity.isChangingConfigurations()) {
            isInBackgroundAndNotStartSplashScreenYet = true;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
