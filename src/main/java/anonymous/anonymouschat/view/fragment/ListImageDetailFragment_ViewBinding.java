/*
 * Extends the pager fragment's binding with the layout_blur view group. The superclass binds the
 * shared pager views first, then this class fills layoutBlur. unbind clears its own field before
 * calling super.unbind, and throws IllegalStateException if called a second time.
 */
package anonymous.anonymouschat.view.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import anonymous.anonymouschat.R;

import butterknife.internal.Utils;

public class ListImageDetailFragment_ViewBinding extends BaseViewPagerFragment_ViewBinding {
  private ListImageDetailFragment target;

  @UiThread
  public ListImageDetailFragment_ViewBinding(ListImageDetailFragment target, View source) {
    // The superclass must bind first, because it sets up the pager views this fragment's base
    // class uses.
    super(target, source);

    this.target = target;

    target.layoutBlur = Utils.findRequiredViewAsType(source, R.id.layout_blur, "field 'layoutBlur'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    ListImageDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutBlur = null;

    // Called last, so the superclass clears the shared pager fields only after this class's own
    // field is released.
    super.unbind();
  }
}
