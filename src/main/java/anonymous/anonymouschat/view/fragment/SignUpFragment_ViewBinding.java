/*
 * Binds the sign-up form's three edit fields and its scroll container into the fragment. Each
 * debounced tap on btn_signUp calls the fragment's no-argument onViewClicked(). unbind() nulls the
 * four fields and detaches the button's listener, and fails if the binding is already cleared.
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
 * Binds the sign up form and its submit button.
 */
public class SignUpFragment_ViewBinding implements Unbinder {
  private SignUpFragment target;

  private View btnSignUpView;

  @UiThread
  public SignUpFragment_ViewBinding(final SignUpFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups: a missing id, or a view that is not a CustomEditTextView, throws
    // IllegalStateException naming the field.
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", CustomEditTextView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", CustomEditTextView.class);
    target.etPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.et_password_confirm, "field 'etPasswordConfirm'", CustomEditTextView.class);
    // Stored as a plain View, with no type check.
    target.scrollView = Utils.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    // Here the handler takes no view, unlike the sign-in screen, where the same id goes to
    // onViewClicked(View).
    view = Utils.findRequiredView(source, R.id.btn_signUp, "method 'onViewClicked'");
    btnSignUpView = view;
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
    SignUpFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUsername = null;
    target.etPassword = null;
    target.etPasswordConfirm = null;
    target.scrollView = null;

    // The button is reached through btnSendView-style local storage, since the fragment has no
    // field for it.
    btnSignUpView.setOnClickListener(null);
    btnSignUpView = null;
  }
}
