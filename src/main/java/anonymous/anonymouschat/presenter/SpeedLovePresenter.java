/*
 * Drives the speed-love setup screen. It checks the profile and matching fields the user entered,
 * sends them to the server in two chained requests, and then saves the updated user locally.
 * Separately, it rebuilds the user's chosen interests from cached master data. uploadUserData
 * validates first, shows one loading dialog, and passes a mutated UserDataEntity down the chain
 * uploadInformationForSpeedLove, updateMatchingInformation, updateUserDataLocal. Each branch that
 * ends the chain hides the dialog and reports one succeed or failed callback. Subscriptions go to
 * addDisposableObserver, work runs on the io scheduler and results arrive on the main thread.
 */
package anonymous.anonymouschat.presenter;

import android.content.Context;
import android.widget.Toast;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.data.db.SharedPreferencesUtils;
import anonymous.anonymouschat.data.model.entity.InterestDataEntity;
import anonymous.anonymouschat.data.model.entity.MasterDataEntity;
import anonymous.anonymouschat.data.model.entity.StreetAddressEntity;
import anonymous.anonymouschat.data.model.entity.UserDataEntity;

import com.google.android.gms.maps.model.LatLng;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

public class SpeedLovePresenter extends BaseUserPresenter<SpeedLovePresenter.View>{

    /**
     * Callbacks the screen implements. The two upload callbacks end the upload chain, and
     * finishLoadUserInterestData carries the result of getListOfInterests, which is an empty list
     * when loading fails.
     */
    public interface View extends BaseUserPresenter.View{
        void uploadUserDataForSpeedLoveSucceed();
        void uploadUserDataForSpeedLoveFailed();
        void finishLoadUserInterestData(ArrayList<InterestDataEntity> listInterest);

    }

    public SpeedLovePresenter(Context context) {
        super(context);
    }

    /**
     * Checks the interest list, height, weight, location, minimum age and height-from in that
     * order and stops at the first gap, so at most one toast is shown. With showToast false it is
     * a silent check. An empty string counts as missing just like null. Returns true only when
     * every check passes.
     */
    public boolean verifyUserInput(ArrayList<InterestDataEntity> listInterest, String height, String weight, StreetAddressEntity streetAddressEntity, String minAge, String sex, String heightFrom, boolean showToast){
        if(listInterest==null || listInterest.size()==0){
            if(showToast)Toast.makeText(context, context.getString(R.string.information_missing_interest), Toast.LENGTH_SHORT).show();
            return false;
        }
        if(height==null || height.equals("")){
            if(showToast)Toast.makeText(context, context.getString(R.string.information_missing_height), Toast.LENGTH_SHORT).show();
            return false;
        }
        if(weight==null || weight.equals("")){
            if(showToast)Toast.makeText(context, context.getString(R.string.information_missing_weight), Toast.LENGTH_SHORT).show();
            return false;
        }
        // A location needs three things: a non-null entity, a non-empty address name and a LatLng.
        // Each missing piece shows the same location toast.
        if(streetAddressEntity==null){
            if(showToast)Toast.makeText(context, context.getString(R.string.information_missing_location), Toast.LENGTH_SHORT).show();
            return false;
        }else{
            String addressName = streetAddressEntity.getAddressName();
            if(addressName==null || addressName.equals("")){
                if(showToast)Toast.makeText(context, context.getString(R.string.information_missing_location), Toast.LENGTH_SHORT).show();
                return false;
            }
            LatLng latLng = streetAddressEntity.getLatLng();
            if(latLng==null){
                if(showToast)Toast.makeText(context, context.getString(R.string.information_missing_location), Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        if(minAge==null || minAge.equals("")){
            if(showToast)Toast.makeText(context, context.getString(R.string.information_missing_matching_age), Toast.LENGTH_SHORT).show();
            return false;
        }
        if(heightFrom==null || heightFrom.equals("")){
            if(showToast)Toast.makeText(context, context.getString(R.string.information_missing_matching_height), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    public void uploadUserData(UserDataEntity userDataEntity, ArrayList<InterestDataEntity> listInterest, String height, String weight, StreetAddressEntity streetAddressEntity, String minAge, String sex, String heightFrom){
        // Validation happens here with toasts on. Later dereferences of listInterest and
        // streetAddressEntity rely on this guard having passed.
        boolean isOk = verifyUserInput(listInterest, height, weight, streetAddressEntity, minAge, sex, heightFrom, true);
        if(!isOk) return;

        // Only interest ids are sent. For example, two interests with ids "3" and "7" become the
        // array {"3", "7"}.
        int sizeInterest = listInterest.size();
        final String[] arrayInterests = new String[sizeInterest];
        for(int i=0; i<sizeInterest; i++){
            arrayInterests[i] = listInterest.get(i).getId();
        }
        String locationName = streetAddressEntity.getAddressName();
        // Coordinates travel as strings through String.valueOf, so a latitude of 10.5 becomes
        // "10.5".
        String locationLat = String.valueOf(streetAddressEntity.getLatLng().latitude);
        String locationLong = String.valueOf(streetAddressEntity.getLatLng().longitude);

        // The dialog is shown once here and must be hidden by whichever later callback ends the
        // chain.
        getView().showDialogLoading(context.getString(R.string.waiting));

        Disposable disposable =
                anonymousClient.uploadInformationForSpeedLove(height, weight, arrayInterests, locationName, locationLat, locationLong)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                            // Code 1 marks server success. Only then is the in-memory user updated
                            // and the second request started, and the dialog stays open while it
                            // runs.
                            if(response.getCode()==1){
                                userDataEntity.setHeight(height);
                                userDataEntity.setWeight(weight);
                                userDataEntity.setInterests(arrayInterests);
                                userDataEntity.setLocation(locationName, locationLat, locationLong);
                                updateMatchingInformation(userDataEntity, minAge, sex, heightFrom);
                            }else{
                                getView().hideDialogLoading();
                                getView().uploadUserDataForSpeedLoveFailed();
                            }
                        }, throwable -> {
                            getView().hideDialogLoading();
                            getView().uploadUserDataForSpeedLoveFailed();
                        });
        addDisposableObserver(disposable);
    }

    /**
     * Second step of the upload. It reuses the same user object, so the fields set in the first
     * step are kept. The matching fields are added only after this request also returns code 1.
     * heightFrom is only written to the user object and is not part of this request.
     */
    private void updateMatchingInformation(UserDataEntity userDataEntity, String minAge, String sex, String heightFrom){
        // Putting observeOn before subscribeOn still runs the request on io and delivers the
        // result on the main thread, because subscribeOn affects the subscription wherever it sits
        // in the chain.
        Disposable disposable = anonymousClient.uploadMatchingInformation(sex, "", minAge, "100")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(response->{
                    if(response.getCode()==1){
                        userDataEntity.setMatching_age_from(minAge);
                        userDataEntity.setMatching_sex(sex);
                        userDataEntity.setMatching_height(heightFrom);
                        updateUserDataLocal(userDataEntity);
                    }else{
                        getView().hideDialogLoading();
                        getView().uploadUserDataForSpeedLoveFailed();
                    }
                }, throwable -> {
                    getView().hideDialogLoading();
                    getView().uploadUserDataForSpeedLoveFailed();
                });
        addDisposableObserver(disposable);
    }

    /**
     * Final step: persists the fully updated user. Only its completion reports success, so a
     * failed save reports failure even though both server calls succeeded.
     */
    private void updateUserDataLocal(UserDataEntity userDataEntity){
        Disposable disposable = SharedPreferencesUtils.setPrimaryUser(context, userDataEntity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    getView().hideDialogLoading();
                    getView().uploadUserDataForSpeedLoveSucceed();
                }, throwable -> {
                    getView().hideDialogLoading();
                    getView().uploadUserDataForSpeedLoveFailed();
                });
        addDisposableObserver(disposable);
    }

    /**
     * Loads the cached master data, then filters it against the user's interest ids. The view
     * receives the result through finishLoadUserInterestData.
     */
    public void getListOfInterests(UserDataEntity userDataEntity){
        Disposable disposable = SharedPreferencesUtils.getMasterData(context)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((masterDataEntity, throwable) -> {
                    // The error is not checked here. A null master data makes the job throw, and
                    // the next step turns that into an empty list.
                    attractDataFromMasterData(userDataEntity, masterDataEntity);
                });
        addDisposableObserver(disposable);
    }

    private void attractDataFromMasterData(UserDataEntity userDataEntity,final MasterDataEntity masterDataEntity){

        Disposable disposable = attractDataFromMasterDataJob(userDataEntity, masterDataEntity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((interestDataEntities, throwable) -> {
                    // Any exception in the job, including a null master entity or null interest
                    // ids, yields an empty list instead of an error callback.
                    if(throwable!=null){
                        getView().finishLoadUserInterestData(new ArrayList<>());
                    }else{
                        getView().finishLoadUserInterestData(interestDataEntities);
                    }
                });
        addDisposableObserver(disposable);
    }

    /**
     * Keeps the order of the master list, not the user's order, and drops ids that have no master
     * entry. For example, master ids {1,2,3} and user ids {3,1,9} give entries 1 then 3.
     */
    private Single<ArrayList<InterestDataEntity>> attractDataFromMasterDataJob(UserDataEntity userDataEntity, MasterDataEntity masterDataEntity){
        return Single.fromCallable(new Callable<ArrayList<InterestDataEntity>>() {
            @Override
            public ArrayList<InterestDataEntity> call() throws Exception {
                InterestDataEntity[] listInterests = masterDataEntity.getFavourites();
                String[] arrayInterestIds = userDataEntity.getInterests();
                // Copied into an ArrayList so contains can be used. Each check is a linear scan,
                // so the cost is the master size times the user's interest count.
                ArrayList<String> arrayInterestStr = new ArrayList<>(Arrays.asList(arrayInterestIds));
                int sizeInterestInMasterData = listInterests.length;
                ArrayList<InterestDataEntity> listUserInterests = new ArrayList<>();
                for(int i=0; i<sizeInterestInMasterData; i++){
                    InterestDataEntity tempData = listInterests[i];
                    if(arrayInterestStr.contains(tempData.getId())){
                        listUserInterests.add(tempData);
                    }
                }
                return listUserInterests;
            }
        });
    }
}
