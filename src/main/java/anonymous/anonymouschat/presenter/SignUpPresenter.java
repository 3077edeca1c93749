/*
 * Registers a new account from an email form and, on success, runs further server and storage
 * steps in a fixed order before reporting the result. After register,
 * uploadAutoMessageDefaultForUser sets the client's user and uploads the default auto message.
 * uploadNotificationToken then pushes the device token, and saveUserDataToDb stores the user and
 * calls signUpFinished. Each failure branch shown reports signUpFailed and starts no further step.
 * Unlike sign-in, the user is stored last, after the token push.
 */
package anonymous.anonymouschat.presenter;

import android.content.Context;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.app.utils.LogUtils;
import anonymous.anonymouschat.data.db.SharedPreferencesUtils;
import anonymous.anonymouschat.data.model.entity.UserDataEntity;

import com.google.firebase.iid.FirebaseInstanceId;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SignUpPresenter extends BasePresenter<SignUpPresenter.View> {
    private final String Tag = SignUpPresenter.class.getSimpleName();

    public SignUpPresenter(Context context) {
        super(context);
    }

    /**
     * The checks run in order: email empty, password empty, then mismatch. For example, password
     * "" with repeated "" reports please_input_password, while "abc" with "abd" reports
     * password_not_match.
     */
    public void signUp(String email, String password, String repeatedPassword) {
        if (email.equals("")) {
            getView().signUpFailed(context.getString(R.string.please_input_email));
            return;
        }
        if (password.equals("")) {
            getView().signUpFailed(context.getString(R.string.please_input_password));
            return;
        }
        if (!password.equals(repeatedPassword)) {
            getView().signUpFailed(context.getString(R.string.password_not_match));
            return;
        }

        getView().showDialogLoading(context.getString(R.string.waiting));
        Disposable disposable = anonymousClient.register(email, password)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(loginResponse -> {
                    // Only code 1 continues the chain. On that path the dialog is left for the
                    // next step to hide.
                    if (loginResponse.getCode() == 1) {
                        uploadAutoMessageDefaultForUser(loginResponse.getData());
                    } else {
                        getView().hideDialogLoading();
                        getView().signUpFailed(loginResponse.getMessage());
                    }
                }, throwable -> {
                    getView().hideDialogLoading();
                    getView().signUpFailed(throwable.getMessage());
                });

        addDisposableObserver(disposable);
    }

    /**
     * Last step of the chain: only a completed preferences write produces signUpFinished.
     */
    private void saveUserDataToDb(UserDataEntity userDataEntity) {
        Disposable disposable = SharedPreferencesUtils
                .setPrimaryUser(context, userDataEntity)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(() -> {
                    getView().hideDialogLoading();
                    getView().signUpFinished(userDataEntity);
                }, throwable -> {
                    getView().hideDialogLoading();
                    getView().signUpFailed(throwable.getMessage());
                });
        addDisposableObserver(disposable);
    }

    /**
     * The response message is logged but its code is not checked; any response without a transport
     * error moves on to saveUserDataToDb.
     */
    private void uploadNotificationToken(UserDataEntity userDataEntity) {
        anonymousClient.setDataUser(userDataEntity);

        String token = FirebaseInstanceId.getInstance().getToken();
        LogUtils.logE(Tag, "token: " + (token != null ? "received" : "null"));
        Disposable disposable = anonymousClient.pushNotificationToken(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                    LogUtils.logE(Tag, "response: " + baseResponse.getMessage());
                    getView().hideDialogLoading();
                    saveUserDataToDb(userDataEntity);
                }, throwable -> {
                    getView().hideDialogLoading();
                    getView().signUpFailed(throwable.getMessage());
                });
        addDisposableObserver(disposable);
    }

    /**
     * The client gets the new user before the auto message is uploaded.
     */
    private void uploadAutoMessageDefaultForUser(UserDataEntity userDataEntity) {
        anonymousClient.setDataUser(userDataEntity);
        Disposable disposable = anonymousClient.uploadOfflineMessage(context.getString(R.string.auto_message_default))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(uploadInformationResponse -> {
                    // The dialog is hidden here on both branches, so it is already closed while
                    // the token push and save steps run.
                    getView().hideDialogLoading();
                    if (uploadInformationResponse.getCode() == 1) {
                        uploadNotificationToken(userDataEntity);
                    } else {
                        getView().hideDialogLoading();
                        getView().signUpFailed(uploadInformationResponse.getMessage());
                    }
                }, throwable -> {
                    getView().hideDialogLoading();
                    getView().signUpFailed(throwable.getMessage());
                });
        addDisposableObserver(disposable);

    }

    public interface View extends BasePresenter.View {
        void signUpFailed(String message);
        void signUpFinished(UserDataEntity userDataEntity);
    }
}
