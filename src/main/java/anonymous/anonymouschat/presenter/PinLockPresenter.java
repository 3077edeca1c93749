/*
 * Counts wrong pin entries and, when the stored setting asks for it, signs the user out after the
 * third one.
 */
package anonymous.anonymouschat.presenter;

import android.content.Context;

import anonymous.anonymouschat.data.db.SharedPreferencesUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class PinLockPresenter extends BasePresenter<PinLockPresenter.View> {

    /**
     * The count lives only in this instance, so a new presenter starts again at zero.
     */
    private int numberWrongTimeTry = 0;
    private final int NumberWrongTriesToRemoveAccount;

    public PinLockPresenter(Context context) {
        super(context);
        NumberWrongTriesToRemoveAccount = 3;
        numberWrongTimeTry = 0;
    }

    public interface View extends BasePresenter.View {
        void finishRemoveAndSignOutAccount();
    }

    public void addWrongTimes() {
        // Wrong entries are counted only while the remove-account setting is on.
        if (SharedPreferencesUtils.isShouldRemoveAccountAfterPasscode3Tries(context)) {
            numberWrongTimeTry++;
            // With the limit of 3, the third counted failure triggers logOut. Later failures keep
            // the count at 3 or above and trigger it again.
            if (numberWrongTimeTry >= NumberWrongTriesToRemoveAccount) {
                logOut();
            }
        }
    }

    private void logOut() {
        // The view is told only after the user and the local settings, passcode included, have
        // been cleared in storage, as the settings' logout does.
        Disposable disposable = SharedPreferencesUtils.logout(context)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::removeAccount);
        addDisposableObserver(disposable);
    }

    private void removeAccount() {
        getView().finishRemoveAndSignOutAccount();
    }

}
