/*
 * Shows a map centred on the user's location, a pulsing animation and up to five avatar slots of
 * nearby users while a match is being searched for. Once user data arrives, the presenter is
 * polled for nearby users in a loop with a 2000 ms gap, and startMatching is scheduled after 20000
 * ms, or 5000 ms on first use. The map and the location can arrive in either order, so both are
 * kept in fields and whichever comes second moves the camera. Presenter callbacks fill the avatar
 * slots, open the chat screen on a match, or show a toast or a static background on failure. The
 * fragment passes its own lifecycle calls on to the MapView by hand.
 */
package anonymous.anonymouschat.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.data.model.entity.MatchingEntity;
import anonymous.anonymouschat.data.model.entity.UserDataEntity;
import anonymous.anonymouschat.presenter.MatchingLoadingPresenter;
import anonymous.anonymouschat.usecase.ImageUseCase;
import anonymous.anonymouschat.view.activity.ChatMainActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

public class MatchingLoadingFragment extends BaseUserFragment<MatchingLoadingPresenter> implements MatchingLoadingPresenter.View, OnMapReadyCallback {
    @BindView(R.id.mapView)
    MapView mapView;

    @BindView(R.id.image1)
    ImageView image1;
    @BindView(R.id.image1Layout)
    View image1Layout;

    @BindView(R.id.image2)
    ImageView image2;
    @BindView(R.id.image2Layout)
    View image2Layout;

    @BindView(R.id.image3)
    ImageView image3;
    @BindView(R.id.image3Layout)
    View image3Layout;

    @BindView(R.id.image4)
    ImageView image4;
    @BindView(R.id.image4Layout)
    View image4Layout;

    @BindView(R.id.image5)
    ImageView image5;
    @BindView(R.id.image5Layout)
    View image5Layout;

    @BindView(R.id.pulsator)
    PulsatorLayout pulsator;

    @BindView(R.id.imageBackground)
    ImageView background;

    private ArrayList<Integer> listImageRes;
    /**
     * Holds the latest results from findUserAround and is replaced on every poll; entry i belongs
     * to avatar slot i.
     */
    private ArrayList<MatchingEntity> listMatchingOnMap;
    /**
     * Parallel to listLayoutImages: index i of both lists is the same slot, image1 to image5 in
     * that order, and findUserAround relies on that pairing.
     */
    private ArrayList<ImageView> listImages;

    private ArrayList<View> listLayoutImages;

    private GoogleMap googleMap;
    /**
     * Comes from the arguments or from getLocationSuccess; while it is null, onMapReady leaves the
     * camera where it is.
     */
    private LatLng latLng;
    /**
     * Read from the "firstTime" argument; when true, the delay before matching drops from 20000 ms
     * to 5000 ms.
     */
    private boolean firstTimeToUse = false;

    public static MatchingLoadingFragment getInstance() {
        return new MatchingLoadingFragment();
    }

    /**
     * Marks the instance as first use, so getUserDataSuccess starts matching after 5 s instead of
     * 20 s.
     */
    public static MatchingLoadingFragment getInstanceInFirstTime() {
        final MatchingLoadingFragment matchingLoadingFragment = new MatchingLoadingFragment();
        final Bundle bundle = new Bundle();
        bundle.putBoolean("firstTime", true);
        matchingLoadingFragment.setArguments(bundle);
        return matchingLoadingFragment;
    }

    /**
     * With a location supplied, onActivityCreated skips getCity and onMapReady can centre on the
     * point at once.
     */
    public static MatchingLoadingFragment getInstanceWithLatLng(LatLng latLng) {
        final MatchingLoadingFragment matchingLoadingFragment = new MatchingLoadingFragment();
        final Bundle bundle = new Bundle();
        bundle.putParcelable("latlng", latLng);
        matchingLoadingFragment.setArguments(bundle);
        return matchingLoadingFragment;
    }

    // Repeatedly looks for nearby users while the fragment is attached
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The context check ends the loop once the fragment is detached. Returning false only
            // lets the Handler fall back to its own empty handleMessage.
            if (getContext() != null) loadImageLoading();
            return false;
        }
    });

    /**
     * Runs one nearby lookup, then posts to a new main-thread Handler, which sends a message 2000
     * ms later; that message calls back into this method, so the cycle repeats.
     */
    private void loadImageLoading() {
        getPresenter().findUserAround();
        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        }, 2000);
    }

    @Override
    protected MatchingLoadingPresenter setupPresenter(Context context) {
        MatchingLoadingPresenter matchingLoadingPresenter = new MatchingLoadingPresenter(context);
        matchingLoadingPresenter.setView(this);
        return matchingLoadingPresenter;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.loading_matching_fragment;
    }

    @Override
    protected void initParameterFromBundle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // When the key is absent, firstTime defaults to false, so plain getInstance keeps both
            // the 20 s delay and a null location.
            firstTimeToUse = bundle.getBoolean("firstTime", false);
            if (bundle.containsKey("latlng")) {
                latLng = bundle.getParcelable("latlng");
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // MapView needs its lifecycle calls forwarded by hand; getMapAsync later calls onMapReady
        // on the main thread.
        mapView.onCreate(savedInstanceState);
        mapView.onResume();
        mapView.getMapAsync(this);
        mapView.setVisibility(View.VISIBLE);
        // The presenter is asked for a location only when none came from the arguments.
        if (latLng == null)
            getPresenter().getCity();
        listImageRes = new ArrayList<>();

        listImages = new ArrayList<>();
        listImages.add(image1);
        listImages.add(image2);
        listImages.add(image3);
        listImages.add(image4);
        listImages.add(image5);

        listLayoutImages = new ArrayList<>();
        listLayoutImages.add(image1Layout);
        listLayoutImages.add(image2Layout);
        listLayoutImages.add(image3Layout);
        listLayoutImages.add(image4Layout);
        listLayoutImages.add(image5Layout);

        // All five slots start hidden; findUserAround reveals only as many as there are results.
        for (int i = 0; i < listLayoutImages.size(); i++) {
            listLayoutImages.get(i).setVisibility(View.INVISIBLE);
        }

        listImageRes.add(R.drawable.sample_face_1);
        listImageRes.add(R.drawable.sample_face_2);
        listImageRes.add(R.drawable.sample_face_3);
        listImageRes.add(R.drawable.sample_face_4);
        listImageRes.add(R.drawable.sample_face_5);

        pulsator.start();
    }

    /**
     * Nearby polling starts at once, while the matching request waits for the chosen delay; super
     * runs first so the base class handles the user data before either starts.
     */
    @Override
    public void getUserDataSuccess(UserDataEntity userEntity) {
        super.getUserDataSuccess(userEntity);
        handler.sendEmptyMessage(0);
        int timeStartMatching = 20000;
        if (firstTimeToUse) timeStartMatching = 5000;

        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Not once the user has left the screen.
                if (getContext() != null) getPresenter().startMatching();
            }
        }, timeStartMatching);
    }

    /**
     * Shows min(results, 5) slots. With 3 results, slots 0 to 2 get avatars and slots 3 and 4 are
     * hidden again; with 5 or more, all five are filled and any extra results are ignored.
     */
    @Override
    public void findUserAround(ArrayList<MatchingEntity> listMatchingAround) {
        listMatchingOnMap = listMatchingAround;
        int sizeMatching = listMatchingOnMap.size();
        int sizeImage = listImages.size();
        if (sizeImage > sizeMatching) {
            for (int i = 0; i < sizeMatching; i++) {
                listLayoutImages.get(i).setVisibility(View.VISIBLE);
                applyImageToMatchingEntity(listImages.get(i), listMatchingOnMap.get(i));
            }
            for (int i = sizeMatching; i < sizeImage; i++) {
                listLayoutImages.get(i).setVisibility(View.INVISIBLE);
            }
        } else {
            for (int i = 0; i < sizeImage; i++) {
                listLayoutImages.get(i).setVisibility(View.VISIBLE);
                applyImageToMatchingEntity(listImages.get(i), listMatchingOnMap.get(i));
            }
        }
    }


    /**
     * The click listener is set again on every poll, so a tap always opens the entity from the
     * latest results; the placeholder shows until the avatar loads.
     */
    private void applyImageToMatchingEntity(ImageView imageView, final MatchingEntity entity) {
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() instanceof ChatMainActivity) {
                    ((ChatMainActivity) getActivity()).moveToChatDetail(entity);
                }
            }
        });
        ImageUseCase.loadImageForAvatar(getContext(), entity.getUser_matching_avatar(), imageView, R.drawable.ic_photo_avatar_place_holder);
    }

    /**
     * Navigates only when the host is ChatMainActivity; under any other host the result is
     * dropped.
     */
    @Override
    public void finishMatching(MatchingEntity matchingEntity) {
        if (getActivity() instanceof ChatMainActivity) {
            ((ChatMainActivity) getActivity()).moveToChatDetail(matchingEntity);
        }
    }

    @Override
    public void failedMatching(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Storing the location lets onMapReady centre on it when the map is ready only later.
     */
    @Override
    public void getLocationSuccess(LatLng latLng) {
        this.latLng = latLng;
        moveMapToPoint(latLng);
    }

    @Override
    public void getCityFailed(String message) {
        // The message is never shown. This path also covers a location arriving before the map
        // exists: moveMapToPoint calls it then.
        ImageUseCase.loadImage(getContext(), R.drawable.theme_match_loading, background);
        mapView.setVisibility(View.GONE);
    }

    /**
     * The map and the location can arrive in either order. Whichever arrives second moves the
     * camera; a map ready after the location shows again in place of the static background.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        if (latLng != null) {
            mapView.setVisibility(View.VISIBLE);
            moveMapToPoint(latLng);
        }
    }

    /**
     * Jumps to zoom 13, then animates in to zoom 17. If the location arrives before the map is
     * ready, the map is hidden in favour of the static background until it is ready.
     */
    private void moveMapToPoint(LatLng point) {
        if (googleMap != null) {
            //move camera to point
            CameraUpdate center = CameraUpdateFactory.newLatLngZoom(point, 13);
            googleMap.moveCamera(center);
            //zoom camera
            CameraUpdate zoom = CameraUpdateFactory.zoomTo(17);
            googleMap.animateCamera(zoom);
        } else {
            getCityFailed("Cannot init google map");
        }
    }

    /**
     * Because a click listener is registered on it, the background is clickable and takes taps
     * itself instead of passing them to the views beneath.
     */
    @OnClick(R.id.imageBackground)
    public void tempClickableToBackground() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // mapView is null once the views are unbound, so every forwarded lifecycle call checks it
        // first.
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        // Before super, which unbinds the views and so clears mapView.
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroy();
        // The presenter is ended last, after the map and the base fragment have been torn down.
        getPresenter().terminate();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null) {
            mapView.onLowMemory();
        }
    }
}
