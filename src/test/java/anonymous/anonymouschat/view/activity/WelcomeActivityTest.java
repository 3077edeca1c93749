/*
 * Checks that each welcome button opens the sign-in flow on its own pager page and that back
 * finishes both the flow and the welcome screen. follow() clicks a button on a fresh
 * WelcomeActivity and builds the flow from the intent it started, and page() reads which pager
 * item is shown.
 */
package anonymous.anonymouschat.view.activity;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.app.MainApplication;
import anonymous.anonymouschat.view.fragment.SignUpOrInMainFragment;

import static anonymous.anonymouschat.view.activity.SignUpInFlowActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J2 and J38: the welcome buttons open the sign-in flow on their page; back leaves the
 * pre-login screens.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /**
     * Clicks the welcome button and returns the sign-in flow it opens, on the page it opens.
     */
    private static SignUpInFlowActivity follow(int button) {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Clicking on the decor view finds the button anywhere in the window; click() also runs
        // the main looper.
        click(welcome.getWindow().getDecorView(), button);
        // The welcome screen must close itself as it opens the flow.
        assertTrue(welcome.isFinishing());
        Intent next = shadowOf(welcome).getNextStartedActivity();
        // Built from the started intent, so the flow sees the extras the welcome button put in it.
        return Robolectric.buildActivity(SignUpInFlowActivity.class, next).setup().get();
    }

    private static int page(SignUpInFlowActivity flow) {
        return ((SignUpOrInMainFragment) flow.getSupportFragmentManager().findFragmentById(R.id.content_frame))
                .getViewPager().getCurrentItem();
    }

    @Test
    public void buttonsOpenTheirPageAndBackLeaves() {
        // Clears the background flag so these screens open directly instead of through the splash
        // screen.
        MainApplication.setIsInBackgroundAndNotStartSplashScreenYet(false);
        // The sign-in button opens page 0 and the sign-up button page 1.
        assertEquals(0, page(follow(R.id.btn_signin)));
        SignUpInFlowActivity flow = follow(R.id.btn_signup);
        assertEquals(1, page(flow));
        flow.onBackPressed();
        assertTrue(flow.isFinishing());

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.onBackPressed();
        assertTrue(welcome.isFinishing());
    }
}
