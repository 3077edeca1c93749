package anonymous.anonymouschat.app.fcm;

import anonymous.anonymouschat.app.utils.LogUtils;
import anonymous.anonymouschat.data.api.client.AnonymousClient;
import anonymous.anonymouschat.data.db.SharedPreferencesUtils;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Each token refresh triggers a server push, but only when a primary user is stored.
 */
public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = MyFirebaseInstanceIDService.class.getSimpleName();

    /**
     * Called when a new Instance ID token is generated; stores it and sends it to the server
     * for the primary user.
     */
    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();

        // The new token is read here and handed to both steps below.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // Saving reg id to shared preferences
        storeRegIdInPref(refreshedToken);
        // Sending reg id to your server
        sendRegistrationToServer(refreshedToken);
    }

    private void sendRegistrationToServer(final String refreshedToken) {
        LogUtils.logE(TAG, "sendRegistrationToServer: " + refreshedToken);
        // The stored user is read on the io scheduler and handled on the main thread. With no
        // user, no request is sent.
        SharedPreferencesUtils.getPrimaryUser(MyFirebaseInstanceIDService.this)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userDataEntity -> {
                    if (userDataEntity != null) {
                        AnonymousClient anonymousClient = new AnonymousClient();
                        anonymousClient.setDataUser(userDataEntity);
                        // In RxJava the first subscribeOn wins wherever it sits in the chain, so
                        // the request still runs on io and the result arrives on main.
                        anonymousClient
                                .pushNotificationToken(refreshedToken)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe(baseResponse -> {
                                    // Success and failure both just log, and LogUtils does
                                    // nothing, so neither outcome is visible.
                                    LogUtils.logE(TAG, "response: " + baseResponse.getMessage());
                                }, throwable -> LogUtils.logE(TAG, "ex: " + throwable.getMessage()));
                    }
                }, throwable -> LogUtils.logE(TAG, "ex: " + throwable.getMessage()));
    }

    private void storeRegIdInPref(final String refreshedToken) {
    }

}
