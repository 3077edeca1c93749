/*
 * Wires the btn_signin and btn_signup views found in the inflated layout to the target's click
 * methods. It keeps both views so that unbind can detach their listeners and drop its references.
 */
package anonymous.anonymouschat.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import anonymous.anonymouschat.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WelcomeBaseFragment_ViewBinding implements Unbinder {
  private WelcomeBaseFragment target;

  private View view2131296332;

  private View view2131296333;

  @UiThread
  public WelcomeBaseFragment_ViewBinding(final WelcomeBaseFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, so every layout used by a
    // WelcomeBaseFragment subclass must include both buttons.
    view = Utils.findRequiredView(source, R.id.btn_signin, "method 'btnSignInClicked'");
    view2131296332 = view;
    // The debouncing listener drops rapid repeat taps, so one tap does not finish the activity and
    // start the flow twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSignInClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_signup, "method 'btnSignUpClicked'");
    view2131296333 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSignUpClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind is an error, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listeners stops the views from calling back into a fragment that has been
    // unbound.
    view2131296332.setOnClickListener(null);
    view2131296332 = null;
    view2131296333.setOnClickListener(null);
    view2131296333 = null;
  }
}
