/*
 * Implements a press-back-twice-to-exit rule. The first call shows a toast and sets a flag that a
 * delayed task clears two seconds later. A second call while the flag is still set finishes this
 * activity and the activities below it that share its affinity.
 */
package anonymous.anonymouschat.usecase;

import android.app.Activity;
import android.os.Handler;
import android.widget.Toast;

import anonymous.anonymouschat.R;

public class BackPressedToLeaveAppUseCase {
    private boolean shouldLeave = false;
    private Activity activity;

    private BackPressedToLeaveAppUseCase(Activity activity) {
        this.activity = activity;
    }

    public static BackPressedToLeaveAppUseCase setUp(Activity activity) {
        return new BackPressedToLeaveAppUseCase(activity);
    }

    public void onBackPressed() {
        if (shouldLeave) {
            if (activity != null) {
                activity.finishAffinity();
            }
        } else {
            shouldLeave = true;
            Toast.makeText(activity, activity.getString(R.string.one_more_back_to_leave_app), Toast.LENGTH_SHORT).show();
            // A Handler made with no Looper binds to the calling thread's looper, so onBackPressed
            // must run on a looper thread, normally the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    shouldLeave = false;
                }
            }, 2000);
        }
    }
}
