/*
 * Binds the e-mail field into the fragment and sends each debounced tap on btn_send to
 * onViewClicked(), which takes no argument. unbind() clears the field and the button's listener,
 * and throws on a repeat call.
 */
package anonymous.anonymouschat.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.view.widget.CustomEditTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the e-mail field and the submit button.
 */
public class ForgotPasswordFragment_ViewBinding implements Unbinder {
  private ForgotPasswordFragment target;

  private View btnSendView;

  @UiThread
  public ForgotPasswordFragment_ViewBinding(final ForgotPasswordFragment target, View source) {
    this.target = target;

    View view;
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", CustomEditTextView.class);
    // The fragment gets only a listener here, not the button itself. This class therefore holds
    // the one reference needed to detach it later.
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'onViewClicked'");
    btnSendView = view;
    // Repeat taps that arrive before the first is handled are dropped by the debouncing listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotPasswordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUsername = null;

    // The button is reached through btnSendView, so nulling target above does not stop the
    // listener from being removed.
    btnSendView.setOnClickListener(null);
    btnSendView = null;
  }
}
