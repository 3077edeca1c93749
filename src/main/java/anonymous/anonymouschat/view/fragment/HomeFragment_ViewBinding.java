/*
 * Adds the progress bar to the bindings the base class makes, and the base constructor runs first.
 * On unbind the progress bar is cleared here before the base class unbinds.
 */
package anonymous.anonymouschat.view.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import anonymous.anonymouschat.R;

import butterknife.internal.Utils;

/**
 * Binds the progress bar on top of the list bound by BaseRecyclerFragment_ViewBinding.
 */
public class HomeFragment_ViewBinding extends BaseRecyclerFragment_ViewBinding {
  /**
   * This class keeps its own reference so it can check and clear its own binding.
   */
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    super(target, source);

    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;

    // Reached only on the first call, because a repeat throws above before the base class is
    // touched.
    super.unbind();
  }
}
