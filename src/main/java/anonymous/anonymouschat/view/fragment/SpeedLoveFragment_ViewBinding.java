/*
 * Binds the speed-love form. Eight text views and the confirm card go into the fragment, and nine
 * views get debounced click listeners. The confirm card and seven input rows (interest, location,
 * height, weight, matching age, matching height, matching sex) send their tap, with the tapped
 * view, to onViewClicked(View). The location info icon calls ivLocationInfoClicked() instead.
 * After the views, the sex_type string array is read from the resources of source's context into
 * target.sexType. unbind() nulls the nine view fields and detaches all nine listeners, but leaves
 * sexType as it is.
 */
package anonymous.anonymouschat.view.fragment;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.view.widget.CustomTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the speed love form. onViewClicked(View) also lists one unnamed id; the rows here are
 * the eight its switch names. sex_type is read from resources at bind time.
 */
public class SpeedLoveFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by the first unbind(), so a second call throws instead of touching the fragment
   * again.
   */
  private SpeedLoveFragment target;

  /**
   * One reference per listener view. Only btnConfirmView also has a fragment field; the rest are
   * held nowhere else, so unbind() depends on them.
   */
  private View btnConfirmView;
  private View layoutInputInterestView;
  private View layoutInputLocationView;
  private View layoutInputHeightView;
  private View layoutInputWeightView;
  private View layoutMatchingInputAgeView;
  private View layoutMatchingInputHeightView;
  private View layoutMatchingInputSexView;
  private View ivLocationInfoView;

  @UiThread
  public SpeedLoveFragment_ViewBinding(final SpeedLoveFragment target, View source) {
    this.target = target;

    View view;
    // Four text views for the user's own entries. Each is required and must be a CustomTextView,
    // or the lookup throws IllegalStateException naming the field.
    target.tvInterest = Utils.findRequiredViewAsType(source, R.id.tv_interest, "field 'tvInterest'", CustomTextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", CustomTextView.class);
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", CustomTextView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", CustomTextView.class);
    // btnConfirm is typed CardView. castView throws IllegalStateException if the layout's
    // btn_confirm is another kind of view.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", CardView.class);
    btnConfirmView = view;
    // Repeat taps that land before the previous one has been handled are dropped, so one quick
    // double tap sends a single confirm.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Four more text views for the matching choices and career, looked up the same way.
    target.tvMatchingAge = Utils.findRequiredViewAsType(source, R.id.tv_matching_age, "field 'tvMatchingAge'", CustomTextView.class);
    target.tvCareer = Utils.findRequiredViewAsType(source, R.id.tv_career, "field 'tvCareer'", CustomTextView.class);
    target.tvMatchingSex = Utils.findRequiredViewAsType(source, R.id.tv_matching_sex, "field 'tvMatchingSex'", CustomTextView.class);
    target.tvMatchingHeight = Utils.findRequiredViewAsType(source, R.id.tv_matching_height, "field 'tvMatchingHeight'", CustomTextView.class);
    // The rows below get listeners only. The fragment sees them only as the view passed to
    // onViewClicked(View).
    view = Utils.findRequiredView(source, R.id.layout_input_interest, "method 'onViewClicked'");
    layoutInputInterestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The row view is passed, so the handler can tell this row from the confirm card and the
        // other rows by its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_input_location, "method 'onViewClicked'");
    layoutInputLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_input_height, "method 'onViewClicked'");
    layoutInputHeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_input_weight, "method 'onViewClicked'");
    layoutInputWeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three matching rows use the same handler as the input rows above, so the id of the
    // passed view is what separates them.
    view = Utils.findRequiredView(source, R.id.layout_matching_input_age, "method 'onViewClicked'");
    layoutMatchingInputAgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_matching_input_height, "method 'onViewClicked'");
    layoutMatchingInputHeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_matching_input_sex, "method 'onViewClicked'");
    layoutMatchingInputSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The info icon alone uses its own no-argument method and is not routed through
    // onViewClicked(View).
    view = Utils.findRequiredView(source, R.id.iv_location_info, "method 'ivLocationInfoClicked'");
    ivLocationInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivLocationInfoClicked();
      }
    });
    // The array is resolved through the inflated view's context, so it follows that context's
    // current configuration, for example its locale.
    Context context = source.getContext();
    // Unlike the views, sexType is a resource value. It is set once here and not cleared by
    // unbind().
    target.sexType = context.getResources().getStringArray(R.array.sex_type);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpeedLoveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the nine view fields are nulled. sexType keeps its array after unbind().
    target.tvInterest = null;
    target.tvLocation = null;
    target.tvHeight = null;
    target.tvWeight = null;
    target.btnConfirm = null;
    target.tvMatchingAge = null;
    target.tvCareer = null;
    target.tvMatchingSex = null;
    target.tvMatchingHeight = null;

    // Each of the nine listeners captured target, so any listener left set would keep the fragment
    // reachable from its view.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    layoutInputInterestView.setOnClickListener(null);
    layoutInputInterestView = null;
    layoutInputLocationView.setOnClickListener(null);
    layoutInputLocationView = null;
    layoutInputHeightView.setOnClickListener(null);
    layoutInputHeightView = null;
    layoutInputWeightView.setOnClickListener(null);
    layoutInputWeightView = null;
    layoutMatchingInputAgeView.setOnClickListener(null);
    layoutMatchingInputAgeView = null;
    layoutMatchingInputHeightView.setOnClickListener(null);
    layoutMatchingInputHeightView = null;
    layoutMatchingInputSexView.setOnClickListener(null);
    layoutMatchingInputSexView = null;
    ivLocationInfoView.setOnClickListener(null);
    ivLocationInfoView = null;
  }
}
