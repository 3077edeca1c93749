/*
 * Lets the user pick a street address on a Google map and publishes the pick as a
 * StreetAddressEntity on RxBus channel 8 before going back. When coordinates and a name come in
 * the arguments, the map opens there. Otherwise it opens the place picker, shows a prompt, and
 * after a delay reverse-geocodes the map centre each time the camera stops. lastLatLng holds the
 * chosen point; it is set by camera moves and camera idle and is paired with the address text on
 * confirm. The address text also sets the confirm button's colour, and the MapView receives
 * lifecycle calls from the fragment's own.
 */
package anonymous.anonymouschat.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.app.Constants;
import anonymous.anonymouschat.app.rx_java.RxBus;
import anonymous.anonymouschat.app.utils.LogUtils;
import anonymous.anonymouschat.data.model.entity.StreetAddressEntity;
import anonymous.anonymouschat.presenter.ChooseAddressPresenter;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import pl.charmas.android.reactivelocation2.ReactiveLocationProvider;

public class ChooseAddressFragment extends BaseFragment<ChooseAddressPresenter> implements OnMapReadyCallback,
        GoogleMap.OnInfoWindowClickListener, ChooseAddressPresenter.View{

    private final String Tag = ChooseAddressFragment.class.getSimpleName();

    @BindView(R.id.mapView)
    MapView mapView;

    @BindView(R.id.tv_address)
    TextView tv_address;

    @BindView(R.id.btn_confirm)
    TextView btnConfirm;

    /**
     * Null until onMapReady, and moveCamera does nothing while it is null.
     */
    private GoogleMap googleMap;


    /**
     * Read from the arguments; a non-null value selects the prefilled path in onMapReady.
     */
    private LatLng prefillLatLng;
    private String prefillAddressName;

    /**
     * The point sent with the address on confirm.
     */
    private LatLng lastLatLng;

    // The geocode requests, disposed when the screen is destroyed.
    private final CompositeDisposable geocodeDisposables = new CompositeDisposable();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    final Marker marker_final = null;

    /**
     * Reverse-geocodes lastLatLng on the io scheduler, asking for at most one result, and applies
     * it on the main thread. Only the text before the first comma of the first address line is
     * shown: "12 Main St, Springfield" becomes "12 Main St". A null lastLatLng, an empty result or
     * a failed lookup leaves the text unchanged.
     */
    protected void reverseGeocodeLastLatLng()
    {
        if(lastLatLng != null) {
            ReactiveLocationProvider locationProvider = new ReactiveLocationProvider(context);
            Observable<List<Address>> reverseGeocodeObservable = locationProvider.getReverseGeocodeObservable(lastLatLng.latitude,
                    lastLatLng.longitude,
                    1);

            geocodeDisposables.add(reverseGeocodeObservable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(addresses -> {
                        if (addresses.size() > 0) {
                            final Address address = addresses.get(0);

                            try {
                                String[] arrayName = address.getAddressLine(0).split(",");
                                if (arrayName.length > 0)
                                    tv_address.setText(arrayName[0]);
                            } catch (Exception ex) {

                            }
                        }
                    }, throwable -> {
                    }));

        }
    }

    /**
     * Android recreates fragments through a public no-argument constructor, so this must stay.
     */
    public ChooseAddressFragment(){}

    public static ChooseAddressFragment getInstance(){
        return new ChooseAddressFragment();
    }

    /**
     * The keys "latlng" and "address" must match those read in initParameterFromBundle.
     */
    public static ChooseAddressFragment getInstance(LatLng latLng, String addressPrefill){
        Bundle args = new Bundle();
        args.putParcelable("latlng", latLng);
        args.putString("address", addressPrefill);
        ChooseAddressFragment fragment = new ChooseAddressFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initParameterFromBundle() {
        Bundle args = getArguments();
        if(args != null) {
            // The name is read only when "latlng" is present, so an address passed without
            // coordinates is ignored.
            if(args.containsKey("latlng")){
                prefillLatLng = args.getParcelable("latlng");
                prefillAddressName = args.getString("address");
            }
        }
    }

    @Override
    protected ChooseAddressPresenter setupPresenter(Context context) {
        ChooseAddressPresenter presenter = new ChooseAddressPresenter(context);
        presenter.setView(this);
        return presenter;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.choose_address_layout;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The MapView receives onCreate with the saved state before the map is requested, and
        // getMapAsync calls onMapReady on this fragment once the map is ready.
        mapView.onCreate(savedInstanceState);
        mapView.onResume();
        mapView.getMapAsync(this);

        if(getContext() != null)
            MapsInitializer.initialize(getContext());

        tv_address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Non-empty text turns the confirm button blue and empty text greys it out,
                // matching confirm, which does nothing on empty text.
                if(!tv_address.getText().toString().equals(""))
                    btnConfirm.setTextColor(getContext().getResources().getColor(R.color.md_blue_500));
                else
                    btnConfirm.setTextColor(getContext().getResources().getColor(R.color.black_26_percent));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // mapView is null once the views are unbound, so the forwarded calls are skipped then.
        if(mapView != null)
            mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if(mapView != null)
            mapView.onPause();
    }

    @Override
    public void onDestroy() {
        // Before super, which unbinds the views and so clears mapView.
        if(mapView != null)
            mapView.onDestroy();
        super.onDestroy();
        // Disposes any reverse geocode still pending so its result is not applied after
        // destruction.
        geocodeDisposables.clear();
        getPresenter().terminate();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if(mapView != null)
            mapView.onLowMemory();
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // The prefilled path shows the given name and centres on the point. The other path opens
        // the picker and prompts the user, and both paths end by starting camera tracking.
        if(prefillLatLng != null){
            tv_address.setText(prefillAddressName);
            getLocationSuccess(prefillLatLng);
        }
        else {
            addressClicked();
            Toast.makeText(getContext(), getString(R.string.please_input_location), Toast.LENGTH_SHORT).show();
            trackingMapCameraMovement();
        }
    }

    /**
     * Records the point only when the map is ready, then jumps there at zoom 13 and animates in to
     * zoom 17.
     */
    private void moveCamera(LatLng latLng){
        if(googleMap != null) {
            lastLatLng = latLng;
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13.0F));
            CameraUpdate zoom = CameraUpdateFactory.zoomTo(17.0F);
            googleMap.animateCamera(zoom);
        }
    }

    @OnClick(R.id.tv_address)
    public void addressClicked(){
        tv_address.getText().toString();
        Intent intent;
        // If Play Services is missing or needs repair, no picker opens and nothing is reported.
        try {
            // TAG_FOR_PLACE_AUTOCOMPLETE is matched in onActivityResult. The picker is started from
            // the host activity, so the result reaches this fragment only if the activity passes
            // it on.
            intent = new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_OVERLAY).build(getActivity());
            getActivity().startActivityForResult(intent, Constants.REQUEST_CODE.TAG_FOR_PLACE_AUTOCOMPLETE);
        } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
        } catch (Exception e){
            LogUtils.logE(Tag, "ex: " + e.getMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is handled only while the fragment has a context.
        if(requestCode == Constants.REQUEST_CODE.TAG_FOR_PLACE_AUTOCOMPLETE && getContext() != null){
            if (resultCode == Activity.RESULT_OK) {
                Place place = PlaceAutocomplete.getPlace(getContext(), data);
                LogUtils.logE(Tag, "Place: " + place.getName());
                // Only the camera moves here; the address text comes from the idle-camera geocode
                // once tracking has started.
                moveCamera(place.getLatLng());
            }
        }
    }

    @OnClick(R.id.btn_confirm)
    public void confirm(){
        // Empty text does nothing; otherwise the point and text are published on channel 8 and the
        // screen closes.
        String addressName = tv_address.getText().toString();
        if(!addressName.equals("")) {
            RxBus.publish(8, new StreetAddressEntity(lastLatLng, addressName));
            onBackPressed();
        }
    }


    private void trackingMapCameraMovement(){
        // The listener is attached 1000 ms later on the current thread's looper, so it assumes
        // onMapReady has already set googleMap. A later call sets a new listener in place of the
        // previous one.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                googleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
                    @Override
                    public void onCameraIdle() {
                        LatLng centerOfAddress = googleMap.getCameraPosition().target;
                        Location gpsCoordinates= new Location("");
                        gpsCoordinates.setLatitude(centerOfAddress.latitude);
                        gpsCoordinates.setLongitude(centerOfAddress.longitude);
                        // The map centre where the camera stopped replaces lastLatLng, so confirm
                        // sends that point rather than the picker's exact one.
                        lastLatLng = centerOfAddress;
                        reverseGeocodeLastLatLng();

                        LogUtils.logE(Tag, "lat: " + centerOfAddress.latitude);
                        LogUtils.logE(Tag, "lng: " + centerOfAddress.longitude);
                    }
                });
            }
        }, 1000);
    }

    @Override
    public void getLocationSuccess(LatLng latLng) {
        moveCamera(latLng);
        trackingMapCameraMovement();
    }

    @Override
    public void getCityFailed(String msg) {

    }
}
