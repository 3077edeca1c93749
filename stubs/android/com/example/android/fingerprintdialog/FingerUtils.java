// Stand-in for FingerUtils of the Android FingerprintDialog sample, which is not in the project.
package com.example.android.fingerprintdialog;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

/**
 * Asks the device whether fingerprint unlock can be offered.
 */
@TargetApi(Build.VERSION_CODES.M)
public class FingerUtils {

    /**
     * True when the device has a fingerprint sensor and at least one enrolled finger.
     */
    public static boolean isAvailable(Context context) {
        FingerprintManager manager = context.getSystemService(FingerprintManager.class);
        return manager != null && manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
    }
}
