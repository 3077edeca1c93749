/*
 * Presenter for the settings screen. logout runs the Completable returned by
 * SharedPreferencesUtils.logout on the io scheduler, then reports success or failure to the
 * attached View on the main thread.
 */
package anonymous.anonymouschat.usecase;

import android.content.Context;

import anonymous.anonymouschat.data.db.SharedPreferencesUtils;
import anonymous.anonymouschat.presenter.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SettingPresenter extends BasePresenter<SettingPresenter.View> {
    public interface View extends BasePresenter.View {
        void logoutSuccess(String message);

        void logoutFailed();
    }

    public SettingPresenter(Context context) {
        super(context);
    }

    public void logout() {
        // The Disposable from subscribe is not kept, so leaving the screen does not cancel the
        // work.
        SharedPreferencesUtils.logout(context).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(() -> {
            // getView() is read when the result arrives, so it returns whatever view is attached
            // at that moment.
            getView().logoutSuccess("Successed");
        }, throwable -> getView().logoutFailed());
    }
}
