// Stand-in for com.google.android.gms:play-services-places (Place), which no registry serves.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

/**
 * A place picked through PlaceAutocomplete.
 */
public interface Place {
    CharSequence getName();

    LatLng getLatLng();
}
