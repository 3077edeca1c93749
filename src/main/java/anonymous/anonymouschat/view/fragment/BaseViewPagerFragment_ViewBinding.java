/*
 * Binds BaseViewPagerFragment's vp_layout field to the ViewPager with id vp_layout in the inflated
 * view. It clears the field on unbind, so the fragment does not hold the view afterwards.
 */
package anonymous.anonymouschat.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import anonymous.anonymouschat.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BaseViewPagerFragment_ViewBinding implements Unbinder {
  private BaseViewPagerFragment target;

  @UiThread
  public BaseViewPagerFragment_ViewBinding(BaseViewPagerFragment target, View source) {
    this.target = target;

    target.vp_layout = Utils.findRequiredViewAsType(source, R.id.vp_layout, "field 'vp_layout'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseViewPagerFragment target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_layout = null;
  }
}
