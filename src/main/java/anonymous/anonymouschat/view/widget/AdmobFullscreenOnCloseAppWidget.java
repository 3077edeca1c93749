package anonymous.anonymouschat.view.widget;

import android.app.Activity;

/**
 * Stand-in for the AdMob full-screen (interstitial) ad shown when the user backs out of a
 * pre-login screen (WelcomeActivity, SignUpInFlowActivity, RegisterInforActivity). The ad
 * service is not part of this build, so no ad is loaded or shown: setUp returns at once and the
 * caller's super.onBackPressed then goes on as usual, popping the top fragment or closing the
 * screen.
 */
public class AdmobFullscreenOnCloseAppWidget {

    public static void setUp(Activity activity) {
    }
}
