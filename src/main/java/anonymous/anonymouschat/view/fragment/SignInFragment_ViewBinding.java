/*
 * Binds the sign-in screen. The two edit fields and the scroll container go into the fragment.
 * Five buttons (e-mail login, forgot password, sign up, Facebook, Google) forward each debounced
 * tap, with the tapped view, to onViewClicked(View). The buttons are kept only in this class, so
 * unbind() clears the three fragment fields and then detaches the five listeners.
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
 * Binds the sign in form. Its five buttons all report to onViewClicked(View).
 */
public class SignInFragment_ViewBinding implements Unbinder {
  private SignInFragment target;

  /**
   * Five button references held only by this class; none is written to the fragment.
   */
  private View btnLoginEmailView;
  private View forgotPassBtnView;
  private View btnSignUpView;
  private View btnLoginFacebookView;
  private View btnLoginGoogleView;

  @UiThread
  public SignInFragment_ViewBinding(final SignInFragment target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view that is not a CustomEditTextView, throws IllegalStateException
    // naming the field.
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", CustomEditTextView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", CustomEditTextView.class);
    // scrollView is taken as a plain View, with no type check.
    target.scrollView = Utils.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    // From here on every button gets the same handler, and the passed p0 is the only thing that
    // differs between them.
    view = Utils.findRequiredView(source, R.id.btn_loginEmail, "method 'onViewClicked'");
    btnLoginEmailView = view;
    // The debouncing listener drops a tap that arrives before the previous one has been handled,
    // so one quick double tap on login yields a single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forgot_pass_btn, "method 'onViewClicked'");
    forgotPassBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_signUp, "method 'onViewClicked'");
    btnSignUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_loginFacebook, "method 'onViewClicked'");
    btnLoginFacebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_loginGoogle, "method 'onViewClicked'");
    btnLoginGoogleView = view;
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
    SignInFragment target = this.target;
    // A second call throws before anything is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUsername = null;
    target.etPassword = null;
    target.scrollView = null;

    // Listeners are removed after the fields. Each anonymous listener holds target, so a listener
    // left set would keep the fragment reachable from its button.
    btnLoginEmailView.setOnClickListener(null);
    btnLoginEmailView = null;
    forgotPassBtnView.setOnClickListener(null);
    forgotPassBtnView = null;
    btnSignUpView.setOnClickListener(null);
    btnSignUpView = null;
    btnLoginFacebookView.setOnClickListener(null);
    btnLoginFacebookView = null;
    btnLoginGoogleView.setOnClickListener(null);
    btnLoginGoogleView = null;
  }
}
