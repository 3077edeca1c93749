/*
 * Reads the master data saved in shared preferences and hands its interest list to the view as an
 * ArrayList.
 */
package anonymous.anonymouschat.presenter;

import android.content.Context;

import anonymous.anonymouschat.data.db.SharedPreferencesUtils;
import anonymous.anonymouschat.data.model.entity.InterestDataEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;

public class InterestPickerPresenter extends BaseUserPresenter<InterestPickerPresenter.View> {

    public InterestPickerPresenter(Context context) {
        super(context);
    }

    public interface View extends BaseUserPresenter.View {

        void finishGetMasterDataListInterest(ArrayList<InterestDataEntity> list);
    }

    public void getInterestList() {
        // The read runs on an IO thread and the result is delivered on the main thread; the order
        // of observeOn and subscribeOn in this chain does not change that.
        Disposable disposable = SharedPreferencesUtils.getMasterData(context)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(masterDataResponse -> {
                    try {
                        // If getFavourites returns null, the copy throws and the catch sends an
                        // empty list. Together with the error handler, this means the view always
                        // receives a list, even when the read fails.
                        ArrayList<InterestDataEntity> listInterests = new ArrayList<InterestDataEntity>(Arrays.asList(masterDataResponse.getFavourites()));
                        getView().finishGetMasterDataListInterest(listInterests);
                    } catch (Exception ex) {
                        getView().finishGetMasterDataListInterest(new ArrayList<InterestDataEntity>());
                    }

                }, throwable -> getView().finishGetMasterDataListInterest(new ArrayList<InterestDataEntity>()));
        addDisposableObserver(disposable);
    }
}
