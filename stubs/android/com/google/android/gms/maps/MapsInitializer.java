// Stand-in for com.google.android.gms:play-services-maps (MapsInitializer), whose served AAR does nothing under Robolectric.
package com.google.android.gms.maps;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

public final class MapsInitializer {

    private MapsInitializer() {
    }

    /**
     * The stand-in map needs no set-up, so this always succeeds.
     */
    public static int initialize(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
