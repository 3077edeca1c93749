// Stand-in for com.google.android.gms:play-services-maps (CameraUpdate), whose served AAR does nothing under Robolectric.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * A camera move made by CameraUpdateFactory: a new centre, a new zoom, or both.
 */
public final class CameraUpdate {

    /** Null keeps the current centre. */
    private final LatLng target;
    /** NaN keeps the current zoom. */
    private final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    CameraPosition applyTo(CameraPosition current) {
        return CameraPosition.fromLatLngZoom(target != null ? target : current.target, Float.isNaN(zoom) ? current.zoom : zoom);
    }
}
