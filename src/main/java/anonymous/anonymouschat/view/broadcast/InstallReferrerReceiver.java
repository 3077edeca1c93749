/*
 * Receives the install referrer broadcast, pulls the user_invite_id parameter out of its referrer
 * extra and stores it in shared preferences, logging the value on the way.
 */
package anonymous.anonymouschat.view.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import anonymous.anonymouschat.app.utils.LogUtils;
import anonymous.anonymouschat.data.db.SharedPreferencesUtils;

public class InstallReferrerReceiver extends BroadcastReceiver {
    private final String Tag = InstallReferrerReceiver.class.getSimpleName();

    public InstallReferrerReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String data = intent.getStringExtra("referrer");
        // The base URL only serves to let Uri parse the referrer as a query string
        String user = Uri.parse("http://referrer.example?" + data).getQueryParameter("user_invite_id");
        // For a referrer of user_invite_id=42&utm_source=x, user is 42. A missing extra
        // concatenates as the text null, which has no such parameter, so user is null.
        LogUtils.logE(Tag, "user: " +user);
        SharedPreferencesUtils.setUserReferrer(context, user);
    }
}
