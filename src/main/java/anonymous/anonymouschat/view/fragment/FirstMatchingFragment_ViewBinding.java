/*
 * Connects FirstMatchingFragment to its inflated layout: it finds each view by id, stores it in
 * the matching field, wires click listeners and loads the sex_type string array. The age, sex and
 * time rows call onViewClicked(View), the avatar row calls the no-argument onViewClicked, and the
 * start card calls startMatching. The listeners are ButterKnife debouncing listeners, so repeated
 * taps in quick succession reach the handler only once. The clickable views are kept in fields so
 * that unbind can detach their listeners and clear every field, and unbind may run only once per
 * binding.
 */
package anonymous.anonymouschat.view.fragment;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.view.widget.CustomEditTextView;
import anonymous.anonymouschat.view.widget.CustomTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FirstMatchingFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which uses the null value to reject a second call.
   */
  private FirstMatchingFragment target;

  /**
   * Each of these keeps a clickable view only so unbind can remove its listener.
   */
  private View viewLayoutInputAge;

  private View viewLayoutInputSex;

  private View viewStartMatching;

  private View viewLayoutInputTime;

  private View viewLayoutInputAvatar;

  @UiThread
  public FirstMatchingFragment_ViewBinding(final FirstMatchingFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field name if the id is missing from the
    // layout or the view has the wrong type.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", CustomEditTextView.class);
    target.layoutInputName = Utils.findRequiredViewAsType(source, R.id.layout_input_name, "field 'layoutInputName'", RelativeLayout.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", CustomTextView.class);
    // One lookup serves both the field and the click handler, so the view is found first and then
    // cast to the field's type.
    View view = Utils.findRequiredView(source, R.id.layout_input_age, "field 'layoutInputAge' and method 'onViewClicked'");
    target.layoutInputAge = Utils.castView(view, R.id.layout_input_age, "field 'layoutInputAge'", RelativeLayout.class);
    viewLayoutInputAge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Age, sex and time rows share this handler, which branches on the clicked view's id.
        target.onViewClicked(p0);
      }
    });
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.layout_input_sex, "field 'layoutInputSex' and method 'onViewClicked'");
    target.layoutInputSex = Utils.castView(view, R.id.layout_input_sex, "field 'layoutInputSex'", RelativeLayout.class);
    viewLayoutInputSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.pgSendImage = Utils.findRequiredViewAsType(source, R.id.progress_send_image, "field 'pgSendImage'", ProgressBar.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", CustomEditTextView.class);
    target.btnStartMatching = Utils.findRequiredViewAsType(source, R.id.tv_start_matching, "field 'btnStartMatching'", TextView.class);
    // The card is both the start button and the view whose colour checkInformationValidate sets.
    view = Utils.findRequiredView(source, R.id.start_matching, "field 'layoutStartMatching' and method 'startMatching'");
    target.layoutStartMatching = Utils.castView(view, R.id.start_matching, "field 'layoutStartMatching'", CardView.class);
    viewStartMatching = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startMatching();
      }
    });
    target.onOffProfile = Utils.findRequiredViewAsType(source, R.id.swich_on_off_profile, "field 'onOffProfile'", Switch.class);
    target.onOffTime = Utils.findRequiredViewAsType(source, R.id.swich_on_off_delete, "field 'onOffTime'", Switch.class);
    view = Utils.findRequiredView(source, R.id.layout_on_time, "field 'layoutInputTime' and method 'onViewClicked'");
    target.layoutInputTime = Utils.castView(view, R.id.layout_on_time, "field 'layoutInputTime'", RelativeLayout.class);
    viewLayoutInputTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // The avatar row has no field and is looked up only to attach the no-argument click handler.
    view = Utils.findRequiredView(source, R.id.layout_input_avatar, "method 'onViewClicked'");
    viewLayoutInputAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    Context context = source.getContext();
    // Fills the same array that the fragment's @BindArray field names, from the resources of the
    // layout's context.
    target.sexType = context.getResources().getStringArray(R.array.sex_type);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstMatchingFragment target = this.target;
    // A second unbind throws instead of clearing an object that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops the fragment first, then nulls each view field so the fragment keeps no
    // views after unbinding.
    this.target = null;

    target.tvName = null;
    target.layoutInputName = null;
    target.tvAge = null;
    target.layoutInputAge = null;
    target.tvSex = null;
    target.layoutInputSex = null;
    target.ivAvatar = null;
    target.pgSendImage = null;
    target.tvStatus = null;
    target.btnStartMatching = null;
    target.layoutStartMatching = null;
    target.onOffProfile = null;
    target.onOffTime = null;
    target.layoutInputTime = null;
    target.tvTime = null;

    // Each listener is removed before the view reference is dropped, so the views no longer call
    // into the fragment.
    viewLayoutInputAge.setOnClickListener(null);
    viewLayoutInputAge = null;
    viewLayoutInputSex.setOnClickListener(null);
    viewLayoutInputSex = null;
    viewStartMatching.setOnClickListener(null);
    viewStartMatching = null;
    viewLayoutInputTime.setOnClickListener(null);
    viewLayoutInputTime = null;
    viewLayoutInputAvatar.setOnClickListener(null);
    viewLayoutInputAvatar = null;
  }
}
