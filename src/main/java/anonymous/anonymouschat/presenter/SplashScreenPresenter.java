/*
 * Fetches master data from the server during the splash screen, caches it through
 * SharedPreferencesUtils and then tells the view it may continue. Every outcome ends in
 * finishedLoadMasterData: a non-1 response code, a request error, a successful save or a failed
 * save. So the view gets one callback per loadMasterData call and cannot tell success from
 * failure.
 */
package anonymous.anonymouschat.presenter;

import android.content.Context;

import anonymous.anonymouschat.data.db.SharedPreferencesUtils;
import anonymous.anonymouschat.data.model.entity.MasterDataEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SplashScreenPresenter extends BaseUserPresenter<SplashScreenPresenter.View>{

    private final String Tag= SplashScreenPresenter.class.getSimpleName();

    public SplashScreenPresenter(Context context) {
        super(context);
    }

    public void loadMasterData(){
        Disposable disposable = anonymousClient.getMasterData()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(masterDataResponse -> {
                    // Only code 1 leads to caching. Otherwise the screen moves on without updating
                    // the stored copy.
                    if(masterDataResponse.getCode()==1){
                        saveMasterData(masterDataResponse.getData());
                    }else {
                        getView().finishedLoadMasterData();
                    }
                }, throwable -> {
                    getView().finishedLoadMasterData();
                });
        addDisposableObserver(disposable);
    }

    /**
     * finishedLoadMasterData waits until the save completes, so the cached copy is written before
     * the view moves on.
     */
    private void saveMasterData(MasterDataEntity masterDataEntity){
        Disposable disposable = SharedPreferencesUtils.saveMasterData(context, masterDataEntity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    getView().finishedLoadMasterData();
                }, throwable -> {
                    getView().finishedLoadMasterData();
                });
        addDisposableObserver(disposable);
    }

    public interface View extends BaseUserPresenter.View
    {
        void finishedLoadMasterData();
    }
}
