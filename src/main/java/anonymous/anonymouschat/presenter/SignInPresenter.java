/*
 * Signs a user in by email form, Google or Facebook, then stores the returned user and registers
 * the device's push token before reporting success. Google and Facebook first authenticate through
 * SimpleAuth and pass the resulting access token on. Google goes through signIn with the Google
 * login type, and Facebook goes through signInFacebook. On code 1, both server paths call
 * saveUserDataToDb, which writes the user with SharedPreferencesUtils and then calls
 * uploadNotificationToken. The view gets signInFinished only after the token push returns without
 * error.
 */
package anonymous.anonymouschat.presenter;

import android.content.Context;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.app.Constants;
import anonymous.anonymouschat.app.utils.LogUtils;
import anonymous.anonymouschat.data.db.SharedPreferencesUtils;
import anonymous.anonymouschat.data.model.entity.UserDataEntity;

import com.google.firebase.iid.FirebaseInstanceId;
import com.jaychang.sa.AuthCallback;
import com.jaychang.sa.SimpleAuth;
import com.jaychang.sa.SocialUser;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class SignInPresenter extends BasePresenter<SignInPresenter.View> {

    private final String Tag = SignInPresenter.class.getSimpleName();

    public SignInPresenter(Context context) {
        super(context);
    }

    public void signInFacebook(String fbId) {

        getView().showDialogLoading(context.getString(R.string.waiting));

        // observeOn comes before subscribeOn here. subscribeOn still moves the request to the io
        // scheduler wherever it sits in the chain, and observeOn puts the callbacks on the main
        // thread.
        Disposable disposable = anonymousClient.loginFacebook(fbId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(loginResponse -> {
                    // The dialog is hidden as soon as the login response arrives, so it is not
                    // shown during the save and token steps that follow.
                    getView().hideDialogLoading();
                    if (loginResponse.getCode() == 1) {
                        saveUserDataToDb(loginResponse.getData());
                    } else {
                        getView().signInFailed(loginResponse.getMessage());
                    }
                }, throwable -> {
                    LogUtils.logE(Tag, "ex: " + throwable.getMessage());
                    getView().hideDialogLoading();
                    getView().signInFailed(throwable.getMessage());
                });
        addDisposableObserver(disposable);
    }

    /**
     * type must be non-null, and for the email type, email and password must be non-null too. Only
     * the email type checks for empty fields. For example, the Google path passes "" and "" and
     * reaches the server request unchanged.
     */
    public void signIn(String email, String password, String type, String fbId) {

        if (type.equals(Constants.LoginType.TypeEmail)) {
            if (email.equals("")) {
                getView().signInFailed(context.getString(R.string.please_input_email));
                return;
            }
            if (password.equals("")) {
                getView().signInFailed(context.getString(R.string.please_input_password));
                return;
            }
        }

        getView().showDialogLoading(context.getString(R.string.waiting));

        Disposable disposable = anonymousClient.login(email, password, type, fbId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(loginResponse -> {
                    getView().hideDialogLoading();
                    if (loginResponse.getCode() == 1) {
                        saveUserDataToDb(loginResponse.getData());
                    } else {
                        getView().signInFailed(loginResponse.getMessage());
                    }
                }, throwable -> {
                    getView().hideDialogLoading();
                    getView().signInFailed(throwable.getMessage());
                });

        addDisposableObserver(disposable);
    }

    public void signInUsingGoogle() {
        getView().showDialogLoading(context.getString(R.string.waiting_login_to_google));
        SimpleAuth.getInstance().connectGoogle(new AuthCallback() {
            @Override
            public void onSuccess(SocialUser socialUser) {
                LogUtils.logE(Tag, "ex: " + socialUser.fullName);
                // Empty email and password go with the Google type, so the empty-field checks are
                // skipped; the access token travels in the fbId argument.
                signIn("", "", Constants.LoginType.TypeGoogle, socialUser.accessToken);
            }

            @Override
            public void onError(Throwable throwable) {
                LogUtils.logE(Tag, "ex: " + throwable.getLocalizedMessage());
                getView().hideDialogLoading();
                getView().signInFailed(context.getString(R.string.fb_cannot_connect_to_google));
            }

            @Override
            public void onCancel() {
                LogUtils.logE(Tag, "onCancelled");
                getView().hideDialogLoading();
                getView().signInFailed(context.getString(R.string.fb_user_cancel));

            }
        });
    }

    public void signInUsingFacebook() {
        getView().showDialogLoading(context.getString(R.string.waiting_login_to_fb));

        // An empty permission list is passed to connectFacebook; a successful connection hands its
        // access token to signInFacebook.
        SimpleAuth.getInstance().connectFacebook(new ArrayList<>(), new AuthCallback() {
            @Override
            public void onSuccess(SocialUser socialUser) {
                signInFacebook(socialUser.accessToken);
            }

            @Override
            public void onError(Throwable throwable) {
                getView().hideDialogLoading();
                getView().signInFailed(context.getString(R.string.fb_cannot_connect_to_fb));
            }

            @Override
            public void onCancel() {
                getView().hideDialogLoading();
                getView().signInFailed(context.getString(R.string.fb_user_cancel));
            }
        });
    }


    /**
     * The preferences write runs on io, and uploadNotificationToken starts only after the write
     * completes; a write error hides the dialog and reports its message.
     */
    private void saveUserDataToDb(UserDataEntity userDataEntity) {
        Disposable disposable = SharedPreferencesUtils
                .setPrimaryUser(context, userDataEntity)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(() -> {
                    uploadNotificationToken(userDataEntity);
                }, throwable -> {
                    LogUtils.logE(Tag, "Ex: " + throwable.getMessage());
                    getView().hideDialogLoading();
                    getView().signInFailed(throwable.getMessage());
                });
        addDisposableObserver(disposable);
    }

    private void uploadNotificationToken(UserDataEntity userDataEntity) {
        // The client gets the signed-in user before the token request is built.
        anonymousClient.setDataUser(userDataEntity);

        // getToken can return null when no token has been issued yet. The log records only whether
        // a token arrived, never its value.
        String token = FirebaseInstanceId.getInstance().getToken();
        LogUtils.logE(Tag, "token: " + (token != null ? "received" : "null"));
        Disposable disposable = anonymousClient.pushNotificationToken(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                    LogUtils.logE(Tag, "response: " + baseResponse.getMessage());
                    // The response is logged but its code is not checked; any response without a
                    // transport error counts as success.
                    getView().signInFinished(userDataEntity);
                }, throwable -> {
                    getView().signInFailed(throwable.getMessage());
                });
        addDisposableObserver(disposable);
    }

    public interface View extends BasePresenter.View {

        void signInFailed(String message);

        void signInFinished(UserDataEntity userDataEntity);
    }
}
