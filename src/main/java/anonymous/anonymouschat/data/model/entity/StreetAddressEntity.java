package anonymous.anonymouschat.data.model.entity;

import com.google.android.gms.maps.model.LatLng;

/**
 * A place picked on the map: its coordinates and the short address shown for it.
 */
public class StreetAddressEntity {
    private LatLng latLng;
    private String addressName;

    public StreetAddressEntity(LatLng latLng, String addressName) {
        this.latLng = latLng;
        this.addressName = addressName;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public String getAddressName() {
        return addressName;
    }
}
