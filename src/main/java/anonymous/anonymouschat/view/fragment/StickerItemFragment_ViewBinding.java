/*
 * Attaches a StickerItemFragment's progress bar once the superclass binding has done its own
 * lookups in the same source view. On unbind it drops that field first and then hands over to the
 * superclass. A second unbind throws before anything is cleared.
 */
package anonymous.anonymouschat.view.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import anonymous.anonymouschat.R;

import butterknife.internal.Utils;

/**
 * Binds the progress bar on top of the sticker grid bound by the superclass binding.
 */
public class StickerItemFragment_ViewBinding extends BaseRecyclerFragment_ViewBinding {
  /**
   * Holds the fragment only until unbind; null afterwards marks the binding as cleared.
   */
  private StickerItemFragment target;

  @UiThread
  public StickerItemFragment_ViewBinding(StickerItemFragment target, View source) {
    super(target, source);

    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    StickerItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;

    // Runs last, so the superclass clears its own fields after this class has let go of its
    // target.
    super.unbind();
  }
}
