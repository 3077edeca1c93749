/*
 * Wraps a BlurDialogEngine that blurs the host activity, including its action bar, behind a
 * dialog. initBlur must be called first, because onResume and onDismiss forward to the engine it
 * creates.
 */
package anonymous.anonymouschat.usecase;

import android.app.Activity;
import android.view.ViewGroup;

import fr.tvbarthel.lib.blurdialogfragment.BlurDialogEngine;

public class BlurFragmentUseCase {
    private BlurDialogEngine blurEngine;

    public void initBlur(Activity activity, ViewGroup layoutBlur) {
        blurEngine = new BlurDialogEngine(activity);
        blurEngine.setBlurLayout(layoutBlur);
        // Radius 8 with a downscale factor of 8 blurs a smaller copy of the screen, which costs
        // less than blurring it at full size.
        blurEngine.setBlurRadius(8);
        blurEngine.setDownScaleFactor(8.0f);
        blurEngine.debug(false);
        blurEngine.setBlurActionBar(true);
        blurEngine.setUseRenderScript(true);
    }

    public void onResume(boolean retainedInstance) {
        blurEngine.onResume(retainedInstance);
    }

    public void onDismiss() {
        blurEngine.onDismiss();
    }
}
