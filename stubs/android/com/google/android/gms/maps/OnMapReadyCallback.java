// Stand-in for com.google.android.gms:play-services-maps (OnMapReadyCallback), whose served AAR does nothing under Robolectric.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
