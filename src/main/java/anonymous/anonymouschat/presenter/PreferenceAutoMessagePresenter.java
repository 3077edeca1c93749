/*
 * Sends the user's offline auto message to the server. Only once the server accepts it is the
 * message saved in shared preferences and reported to the view.
 */
package anonymous.anonymouschat.presenter;

import android.content.Context;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.data.db.SharedPreferencesUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class PreferenceAutoMessagePresenter extends BaseUserPresenter<PreferenceAutoMessagePresenter.View> {
    public PreferenceAutoMessagePresenter(Context context) {
        super(context);
    }

    public interface View extends BaseUserPresenter.View {
        void putAutoMessageFailed(String message);

        void putAutoMessageFinished(String isAutoMessage);
    }

    public void uploadAutoMessage(String autoMessage) {
        // The loading dialog is hidden on both the success and the error path below.
        getView().showDialogLoading(context.getString(R.string.waiting));

        Disposable disposable = anonymousClient.uploadOfflineMessage(autoMessage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(uploadInformationResponse -> {

                    getView().hideDialogLoading();
                    // Code 1 means the server accepted the message. Saving locally only here keeps
                    // the stored value in step with the server, while other codes pass the
                    // server's message to putAutoMessageFailed.
                    if (uploadInformationResponse.getCode() == 1) {
                        SharedPreferencesUtils.setAutoMessage(context, autoMessage);
                        getView().putAutoMessageFinished(autoMessage);
                    } else {
                        getView().putAutoMessageFailed(uploadInformationResponse.getMessage());
                    }
                }, throwable -> {
                    getView().hideDialogLoading();
                    getView().putAutoMessageFailed(throwable.getMessage());
                });

        addDisposableObserver(disposable);
    }
}
