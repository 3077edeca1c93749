/*
 * Binds the page holder and three header tabs into the fragment, and forwards each tab's debounced
 * tap, with the tab view, to onViewClicked(View). Each tab is stored twice: as a CustomTextView
 * field on the fragment and as a plain View here. That lets unbind() null the fragment fields
 * first and still reach the tabs to remove their listeners.
 */
package anonymous.anonymouschat.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.view.widget.CustomTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the page holder and the three header tabs. Every tab reports to onViewClicked(View),
 * which tells them apart by id.
 */
public class SignUpOrInMainFragment_ViewBinding implements Unbinder {
  private SignUpOrInMainFragment target;

  /**
   * Kept alongside the fragment's CustomTextView fields because those are nulled before the
   * listeners are detached.
   */
  private View signInBtnHeaderView;
  private View signUpBtnHeaderView;
  private View forgotBtnHeaderView;

  @UiThread
  public SignUpOrInMainFragment_ViewBinding(final SignUpOrInMainFragment target, View source) {
    this.target = target;

    View view;
    // The page holder must be a ViewPager, or the lookup throws IllegalStateException naming
    // viewPager.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_layout, "field 'viewPager'", ViewPager.class);
    // The tab is found as a View, then castView checks that it is a CustomTextView. A wrong type
    // throws IllegalStateException naming signInBtnHeader.
    view = Utils.findRequiredView(source, R.id.sign_in_btn_header, "field 'signInBtnHeader' and method 'onViewClicked'");
    target.signInBtnHeader = Utils.castView(view, R.id.sign_in_btn_header, "field 'signInBtnHeader'", CustomTextView.class);
    signInBtnHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tab view is passed on, and it is the only thing that separates this call from the
        // other two tabs' calls.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_up_btn_header, "field 'signUpBtnHeader' and method 'onViewClicked'");
    target.signUpBtnHeader = Utils.castView(view, R.id.sign_up_btn_header, "field 'signUpBtnHeader'", CustomTextView.class);
    signUpBtnHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forgot_btn_header, "field 'forgotPassBtnHeader' and method 'onViewClicked'");
    target.forgotPassBtnHeader = Utils.castView(view, R.id.forgot_btn_header, "field 'forgotPassBtnHeader'", CustomTextView.class);
    forgotBtnHeaderView = view;
    // Same handler as the other tabs, so the passed view is what distinguishes this one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpOrInMainFragment target = this.target;
    // Throws on a second unbind(), because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.signInBtnHeader = null;
    target.signUpBtnHeader = null;
    target.forgotPassBtnHeader = null;

    // Runs after the fragment fields are nulled, so the tabs are reached through this class's own
    // references.
    signInBtnHeaderView.setOnClickListener(null);
    signInBtnHeaderView = null;
    signUpBtnHeaderView.setOnClickListener(null);
    signUpBtnHeaderView = null;
    forgotBtnHeaderView.setOnClickListener(null);
    forgotBtnHeaderView = null;
  }
}
