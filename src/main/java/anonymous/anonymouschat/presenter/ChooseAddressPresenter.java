/*
 * Finds map coordinates for the device's approximate city in two chained steps. getCity asks a
 * location service for a city name, and on success getLocationFromCity geocodes that name through
 * ReactiveLocationProvider. The first address found goes to the View as a LatLng. A failure in
 * either step, or a geocode with no results, is reported through getCityFailed.
 */
package anonymous.anonymouschat.presenter;

import android.content.Context;
import android.location.Address;

import anonymous.anonymouschat.app.Constants;
import anonymous.anonymouschat.app.utils.LogUtils;

import com.google.android.gms.maps.model.LatLng;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import pl.charmas.android.reactivelocation2.ReactiveLocationProvider;

public class ChooseAddressPresenter extends BasePresenter<ChooseAddressPresenter.View> {

    public interface View extends BasePresenter.View{
        void getLocationSuccess(LatLng latLng);
        void getCityFailed(String error);
    }

    private String Tag = ChooseAddressPresenter.class.getSimpleName();

    public ChooseAddressPresenter(Context context) {
        super(context);
    }

    /**
     * LOCATION_DOMAIN (ip-api.com by default) returns JSON for the caller's public IP address.
     * Only its city field is used here, as input to geocoding.
     */
    public void getCity(){
        Disposable disposable = anonymousClient.getCity(Constants.LOCATION_DOMAIN)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(locationItem -> {
                    String cityName = locationItem.getCity();
                    LogUtils.logE(Tag,"cityName: " + cityName);
                    getLocationFromCity(cityName);
                }, throwable -> getView().getCityFailed(throwable.getMessage()));
        addDisposableObserver(disposable);
    }

    private void getLocationFromCity(String city){
        // Asks for at most one geocoding result, so only the best match is used.
        Disposable disposable = new ReactiveLocationProvider(context).getGeocodeObservable(city,1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(addresses -> {
                    // An empty result list is reported through the same failure callback as a
                    // thrown error, with a fixed message.
                    if (addresses.size() > 0){
                        Address address = addresses.get(0);
                        getView().getLocationSuccess(new LatLng(address.getLatitude(),address.getLongitude()));
                    }else {
                        getView().getCityFailed("No address found");
                    }
                }, throwable -> getView().getCityFailed(throwable.getMessage()));
        addDisposableObserver(disposable);
    }
}
