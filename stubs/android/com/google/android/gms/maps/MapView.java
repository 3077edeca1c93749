// Stand-in for com.google.android.gms:play-services-maps (MapView), whose served AAR does nothing under Robolectric.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.util.Locale;

/**
 * A map without tiles: it shows the camera's centre and zoom as text, and a drag pans the camera
 * as a Web Mercator map at that zoom would. getMapAsync answers on the main looper.
 */
public class MapView extends FrameLayout {

    private final TextView cameraText;
    private final GoogleMap map;
    private float lastX;
    private float lastY;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFE5E3DF);
        cameraText = new TextView(context);
        cameraText.setGravity(Gravity.CENTER);
        addView(cameraText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        map = new GoogleMap(this);
    }

    /**
     * The lifecycle calls the library needs; the stand-in keeps no state across them, and
     * onDestroy drops callbacks not yet delivered.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onLowMemory() {
    }

    public void onDestroy() {
        map.handler.removeCallbacksAndMessages(null);
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        map.handler.post(() -> callback.onMapReady(map));
    }

    void showCamera(CameraPosition position) {
        cameraText.setText(String.format(Locale.US, "%.5f, %.5f\nzoom %.1f", position.target.latitude, position.target.longitude, position.zoom));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Drags belong to the map, not to a scrolling parent.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                pan(event.getX() - lastX, event.getY() - lastY, false);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pan(event.getX() - lastX, event.getY() - lastY, true);
                break;
            default:
                break;
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    /**
     * Moves the centre against a drag of (dx, dy) pixels, on a world 256 dp wide at zoom 0.
     */
    private void pan(float dx, float dy, boolean settled) {
        CameraPosition position = map.getCameraPosition();
        double world = 256 * getResources().getDisplayMetrics().density * Math.pow(2, position.zoom);
        double sin = Math.sin(Math.toRadians(position.target.latitude));
        double x = (position.target.longitude + 180) / 360 * world - dx;
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * world - dy;
        LatLng target = new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / world)))), x / world * 360 - 180);
        map.setCameraPosition(CameraPosition.fromLatLngZoom(target, position.zoom), settled);
    }
}
