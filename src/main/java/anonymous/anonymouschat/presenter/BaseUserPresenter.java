/*
 * Loads the stored primary user and clears it to log out, reporting each outcome to the view
 * through the callbacks declared in View. Both operations go through SharedPreferencesUtils on an
 * io scheduler and deliver results on the Android main thread. Each subscription is handed to
 * addDisposableObserver on the base presenter. A view must be attached before either method runs,
 * because results and the logout dialog go through getView().
 */
package anonymous.anonymouschat.presenter;

import android.content.Context;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.app.utils.LogUtils;
import anonymous.anonymouschat.data.db.SharedPreferencesUtils;
import anonymous.anonymouschat.data.model.entity.UserDataEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * @BaseUserPresenter Base user presenter
 */

public class BaseUserPresenter<T extends BaseUserPresenter.View> extends BasePresenter<T> {

    private final String Tag = BaseUserPresenter.class.getSimpleName();

    public interface View extends BasePresenter.View {
        void getUserDataSuccess(UserDataEntity data);
        void getUserDataFailed(String message);
        void logoutSuccess();
        void logoutFailed(String message);
    }
    public BaseUserPresenter(Context context) {
        super(context);
    }

    /**
     * Adds nothing beyond the base presenter's onResume.
     */
    @Override
    public void onResume(){
        super.onResume();
    }
    /**
     * Loads the stored primary user asynchronously; the view learns the outcome only through
     * getUserDataSuccess or getUserDataFailed.
     */
    public void getUserData() {
        LogUtils.logE(Tag, "getUserData");
        Disposable disposable = SharedPreferencesUtils.getPrimaryUser(context)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(userDataEntity -> {
                    // A null user is reported as not logged in; otherwise anonymousClient receives
                    // the user before the view's success callback runs.
                    if(userDataEntity == null){
                        getView().getUserDataFailed(context.getString(R.string.error_not_yet_login));

                    } else {
                        anonymousClient.setDataUser(userDataEntity);
                        getView().getUserDataSuccess(userDataEntity);
                    }
                }, throwable -> {
                    // Any error is reported with the generic unknown-error string; the throwable's
                    // own message is not passed on.
                    getView().getUserDataFailed(context.getString(R.string.error_unknow));

                });
        // Registers the subscription with the base presenter rather than keeping it here.
        addDisposableObserver(disposable);
    }

    private void setUserForRequest(){

    }

    /**
     * Shows a loading dialog first; both the success and failure paths hide it before calling the
     * matching logout callback.
     */
    public void logOut() {
        getView().showDialogLoading(context.getString(R.string.waiting_logout));
        // Logging out is done by storing null as the primary user.
        Disposable disposable = SharedPreferencesUtils.setPrimaryUser(context, null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(() -> {
                    getView().hideDialogLoading();
                    getView().logoutSuccess();

                }, throwable -> {
                    getView().hideDialogLoading();
                    getView().logoutFailed(context.getString(R.string.error_unknow));

                });
        addDisposableObserver(disposable);
    }
}
