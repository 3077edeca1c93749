/*
 * Connects the fragment to its layout. It looks up the interest_tag HashtagView into the
 * fragment's field and sends clicks on btn_confirm to btnConfirm through a
 * DebouncingOnClickListener. unbind clears both the field and the click listener, and a second
 * unbind throws IllegalStateException.
 */
package anonymous.anonymouschat.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import anonymous.anonymouschat.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.greenfrvr.hashtagview.HashtagView;

public class InterestPickerFragment_ViewBinding implements Unbinder {
  private InterestPickerFragment target;

  /**
   * Kept so unbind can remove the click listener, after which the button no longer refers to the
   * fragment.
   */
  private View btnConfirmView;

  @UiThread
  public InterestPickerFragment_ViewBinding(final InterestPickerFragment target, View source) {
    this.target = target;

    target.interestTag = Utils.findRequiredViewAsType(source, R.id.interest_tag, "field 'interestTag'", HashtagView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'btnConfirm'");
    btnConfirmView = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap does not publish the
    // selection and go back twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InterestPickerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.interestTag = null;

    // The listener is removed before the reference is dropped; otherwise the button would keep
    // calling btnConfirm on an unbound fragment.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
