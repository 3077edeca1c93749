// Stand-in for fr.tvbarthel.blurdialogfragment:lib (BlurDialogEngine), which no registry serves.
package fr.tvbarthel.lib.blurdialogfragment;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

/**
 * Dims the blur layout instead of blurring the screen behind it: onResume gives the layout a
 * translucent black background, onDismiss puts its own background back. The blur settings
 * (radius, down-scale, action bar, RenderScript, debug) have nothing to act on and are ignored.
 */
public class BlurDialogEngine {

    private static final int DIM_COLOR = 0x99000000;
    private ViewGroup blurLayout;
    private Drawable ownBackground;
    private boolean dimmed;

    public BlurDialogEngine(Activity activity) {
    }

    public void setBlurLayout(ViewGroup blurLayout) {
        this.blurLayout = blurLayout;
    }

    public void setBlurRadius(int radius) {
    }

    public void setDownScaleFactor(float factor) {
    }

    public void debug(boolean enable) {
    }

    public void setBlurActionBar(boolean blurActionBar) {
    }

    public void setUseRenderScript(boolean useRenderScript) {
    }

    /**
     * Dims the layout; a dim already shown, as for a retained instance, is kept.
     */
    public void onResume(boolean retainedInstance) {
        if (!dimmed) {
            ownBackground = blurLayout.getBackground();
            blurLayout.setBackgroundColor(DIM_COLOR);
            dimmed = true;
        }
    }

    public void onDismiss() {
        if (dimmed) {
            blurLayout.setBackground(ownBackground);
            dimmed = false;
        }
    }
}
