// Stand-in for com.google.firebase:firebase-iid (FirebaseInstanceIdService), missing from the served AARs.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by FirebaseInstanceId when a token is made; calls onTokenRefresh, then stops.
 */
public class FirebaseInstanceIdService extends Service {

    /**
     * A new token is there; read it with FirebaseInstanceId.getInstance().getToken().
     */
    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (FirebaseInstanceId.ACTION_INSTANCE_ID_EVENT.equals(intent.getAction())) {
            onTokenRefresh();
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
