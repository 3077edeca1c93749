// Stand-in for com.google.android.gms:play-services-maps (model.CameraPosition), whose served AAR does nothing under Robolectric.
package com.google.android.gms.maps.model;

/**
 * Where a map's camera points: its centre and zoom level.
 */
public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    private CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public static CameraPosition fromLatLngZoom(LatLng target, float zoom) {
        return new CameraPosition(target, zoom);
    }
}
