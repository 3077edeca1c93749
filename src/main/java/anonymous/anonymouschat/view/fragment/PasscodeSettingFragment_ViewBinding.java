/*
 * Butter Knife binding for the passcode screen. It finds the title and input views by id and casts
 * them to their field types. It reads the four title strings from the view's resources once, at
 * bind time. unbind clears only the two view fields, so the strings stay set, and a second unbind
 * throws.
 */
package anonymous.anonymouschat.view.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.view.widget.CustomEditTextView;
import anonymous.anonymouschat.view.widget.CustomTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PasscodeSettingFragment_ViewBinding implements Unbinder {
  private PasscodeSettingFragment target;

  @UiThread
  public PasscodeSettingFragment_ViewBinding(PasscodeSettingFragment target, View source) {
    this.target = target;

    target.tvPasscodeTitle = Utils.findRequiredViewAsType(source, R.id.tv_passcode_title, "field 'tvPasscodeTitle'", CustomTextView.class);
    target.etPasscode = Utils.findRequiredViewAsType(source, R.id.et_passcode, "field 'etPasscode'", CustomEditTextView.class);
    // The strings come from the source view's context, so they follow that context's locale at the
    // moment of binding.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.stNewPasscode = res.getString(R.string.enter_new_passcode);
    target.stReEnterPasscode = res.getString(R.string.re_enter_your_new_passcode);
    target.enterAPasscode = res.getString(R.string.enter_a_passcode);
    target.enterCurrentPasscode = res.getString(R.string.enter_current_passcode);
  }

  @Override
  @CallSuper
  public void unbind() {
    PasscodeSettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPasscodeTitle = null;
    target.etPasscode = null;
  }
}
