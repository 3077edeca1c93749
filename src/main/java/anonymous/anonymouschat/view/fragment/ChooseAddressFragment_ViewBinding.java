/*
 * Puts the address screen's map and two text views into the fragment and forwards taps on the
 * address line and the confirm button to addressClicked() and confirm(). The two tapped views are
 * also kept here. unbind() nulls the fragment's fields first, then uses these copies to detach the
 * listeners.
 */
package anonymous.anonymouschat.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import anonymous.anonymouschat.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;

/**
 * Binds the map, the address line (click opens place search) and the confirm button.
 */
public class ChooseAddressFragment_ViewBinding implements Unbinder {
  private ChooseAddressFragment target;

  /**
   * Kept apart from target.tv_address and target.btnConfirm because unbind() nulls those fields
   * before it removes the listeners.
   */
  private View tvAddressView;
  private View btnConfirmView;

  @UiThread
  public ChooseAddressFragment_ViewBinding(final ChooseAddressFragment target, View source) {
    this.target = target;

    View view;
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    // Found as a plain View first, so one reference serves both the cast field and the listener.
    // castView then throws IllegalStateException with the quoted text if the view is not a
    // TextView.
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tv_address' and method 'addressClicked'");
    target.tv_address = Utils.castView(view, R.id.tv_address, "field 'tv_address'", TextView.class);
    tvAddressView = view;
    // ButterKnife's DebouncingOnClickListener ignores a tap that lands before its re-enable post
    // has run on the main thread. A quick double tap therefore yields one addressClicked().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addressClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'confirm'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", TextView.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseAddressFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.tv_address = null;
    target.btnConfirm = null;

    // The anonymous listener captures target, so removing it stops this view from keeping the
    // fragment reachable.
    tvAddressView.setOnClickListener(null);
    tvAddressView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
