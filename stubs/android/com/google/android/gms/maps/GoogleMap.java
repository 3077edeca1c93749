// Stand-in for com.google.android.gms:play-services-maps (GoogleMap), whose served AAR does nothing under Robolectric.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

/**
 * The camera of a MapView. Every move is shown at once on the view; once a move (or a drag) has
 * ended, the camera-idle listener is called on the main looper, once per burst of moves.
 */
public final class GoogleMap {

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    final Handler handler = new Handler(Looper.getMainLooper());
    private final MapView view;
    private CameraPosition cameraPosition = CameraPosition.fromLatLngZoom(new LatLng(0, 0), 2);
    private OnCameraIdleListener onCameraIdleListener;
    private final Runnable idle = () -> {
        if (onCameraIdleListener != null) {
            onCameraIdleListener.onCameraIdle();
        }
    };

    GoogleMap(MapView view) {
        this.view = view;
        view.showCamera(cameraPosition);
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void moveCamera(CameraUpdate update) {
        setCameraPosition(update.applyTo(cameraPosition), true);
    }

    /**
     * With no tiles to animate, this moves the camera at once, like moveCamera.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdleListener = listener;
    }

    /**
     * Shows position; settled says the move has ended, so the idle listener is due.
     */
    void setCameraPosition(CameraPosition position, boolean settled) {
        cameraPosition = position;
        view.showCamera(position);
        handler.removeCallbacks(idle);
        if (settled) {
            handler.post(idle);
        }
    }
}
