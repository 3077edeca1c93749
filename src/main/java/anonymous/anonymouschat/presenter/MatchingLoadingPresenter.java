/*
 * Drives the matching screen's server calls and location lookup. startMatching asks the server for
 * a match, and findUserAround lists nearby users; each reports to the view on the main thread.
 * getCity chains a city lookup into a geocoding request, so the view's getLocationSuccess fires
 * only after both succeed. Every subscription, including the nested geocoding one, goes to
 * addDisposableObserver.
 */
package anonymous.anonymouschat.presenter;

import android.content.Context;
import android.location.Address;

import anonymous.anonymouschat.app.Constants;
import anonymous.anonymouschat.app.utils.LogUtils;
import anonymous.anonymouschat.data.model.entity.MatchingEntity;

import com.google.android.gms.maps.model.LatLng;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pl.charmas.android.reactivelocation2.ReactiveLocationProvider;

public class MatchingLoadingPresenter extends BaseUserPresenter<MatchingLoadingPresenter.View> {

    private final String Tag = MatchingLoadingPresenter.class.getSimpleName();

    public MatchingLoadingPresenter(Context context) {
        super(context);
    }

    public void startMatching() {
        Disposable disposable = anonymousClient.matching()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(matchingResponse -> {
                    // A code of 1 carries the match in the data field. Other codes and request
                    // errors both go to failedMatching with a message.
                    if (matchingResponse.getCode() == 1) {
                        getView().finishMatching(matchingResponse.getData());
                    } else {
                        getView().failedMatching(matchingResponse.getMessage());
                    }
                }, throwable -> getView().failedMatching(throwable.getMessage()));
        addDisposableObserver(disposable);
    }

    public void findUserAround() {
        // Only a success reaches the view; request errors end in an empty handler, which leaves
        // the view with no callback at all.
        Disposable disposable = anonymousClient.userAround("-1", "-1")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(userAroundResponse -> {
                    MatchingEntity[] arrayMatching = userAroundResponse.getData();
                    // The response array is copied into an ArrayList for the view; a null array
                    // would make this copy throw.
                    ArrayList<MatchingEntity> list = new ArrayList<MatchingEntity>(Arrays.asList(arrayMatching));
                    getView().findUserAround(list);
                }, throwable -> {
                });

        addDisposableObserver(disposable);
    }

    public interface View extends BaseUserPresenter.View {

        void finishMatching(MatchingEntity matchingEntity);

        void failedMatching(String message);

        void findUserAround(ArrayList<MatchingEntity> matchingEntityArrayList);

        void getLocationSuccess(LatLng latLng);

        void getCityFailed(String message);
    }

    /**
     * Two steps: the city name comes from an IP-based lookup, then getLocationFromCity geocodes
     * it. A failure of either step reports getCityFailed.
     */
    public void getCity() {
        Disposable disposableGetCity = anonymousClient.getCity(Constants.LOCATION_DOMAIN)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(locationItem -> {
                    String cityName = locationItem.getCity();
                    LogUtils.logE(Tag, "cityName: " + cityName);
                    // The geocoding request starts from inside this success callback, so it runs
                    // only after a city name has arrived.
                    getLocationFromCity(cityName);
                }, throwable -> getView().getCityFailed(throwable.getMessage()));

        addDisposableObserver(disposableGetCity);
    }

    private void getLocationFromCity(String cityName) {
        // Asks the geocoder for at most one result for the city name.
        Disposable disposable = new ReactiveLocationProvider(context).getGeocodeObservable(cityName, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Address>>() {
                    @Override
                    public void accept(List<Address> addresses) throws Exception {

                        // The first address gives the coordinates as a LatLng of its latitude and
                        // longitude. An empty result reports "No address found" through
                        // getCityFailed instead.
                        if (addresses.size() > 0) {
                            Address address = addresses.get(0);
                            getView().getLocationSuccess(new LatLng(address.getLatitude(), address.getLongitude()));
                        } else {
                            getView().getCityFailed("No address found");
                        }
                    }
                }, throwable -> getView().getCityFailed(throwable.getMessage()));

        addDisposableObserver(disposable);
    }
}
