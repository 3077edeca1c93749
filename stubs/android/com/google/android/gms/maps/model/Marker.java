// Stand-in for com.google.android.gms:play-services-maps (model.Marker), whose served AAR does nothing under Robolectric.
package com.google.android.gms.maps.model;

/**
 * A marker on a map. The app adds none, so the stand-in needs no members.
 */
public final class Marker {
}
