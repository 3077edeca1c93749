/*
 * Butter Knife binding for the matching screen. The constructor finds each annotated view in the
 * inflated layout by id, casts it to the field's type and stores it on the fragment. It also gives
 * the background view a debounced click listener that calls tempClickableToBackground. unbind
 * clears those fields and the listener, and may run only once per binding.
 */
package anonymous.anonymouschat.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import anonymous.anonymouschat.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

public class MatchingLoadingFragment_ViewBinding implements Unbinder {
  private MatchingLoadingFragment target;

  /**
   * Keeps the background view so unbind can remove its click listener after target.background has
   * been set to null.
   */
  private View view2131296485;

  @UiThread
  public MatchingLoadingFragment_ViewBinding(final MatchingLoadingFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws at bind time if the layout lacks the id or the view has another type; the error
    // message names the field.
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ImageView.class);
    target.image2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'image2'", ImageView.class);
    target.image3 = Utils.findRequiredViewAsType(source, R.id.image3, "field 'image3'", ImageView.class);
    target.image4 = Utils.findRequiredViewAsType(source, R.id.image4, "field 'image4'", ImageView.class);
    target.image5 = Utils.findRequiredViewAsType(source, R.id.image5, "field 'image5'", ImageView.class);
    target.image1Layout = Utils.findRequiredView(source, R.id.image1Layout, "field 'image1Layout'");
    target.image2Layout = Utils.findRequiredView(source, R.id.image2Layout, "field 'image2Layout'");
    target.image3Layout = Utils.findRequiredView(source, R.id.image3Layout, "field 'image3Layout'");
    target.image4Layout = Utils.findRequiredView(source, R.id.image4Layout, "field 'image4Layout'");
    target.image5Layout = Utils.findRequiredView(source, R.id.image5Layout, "field 'image5Layout'");
    target.pulsator = Utils.findRequiredViewAsType(source, R.id.pulsator, "field 'pulsator'", PulsatorLayout.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    // A single lookup serves both the background field and the click method, so both names appear
    // in the error message.
    view = Utils.findRequiredView(source, R.id.imageBackground, "field 'background' and method 'tempClickableToBackground'");
    target.background = Utils.castView(view, R.id.imageBackground, "field 'background'", ImageView.class);
    view2131296485 = view;
    // DebouncingOnClickListener drops a click that arrives too soon after the one before it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tempClickableToBackground();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchingLoadingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call hit the IllegalStateException above.
    this.target = null;

    target.image1 = null;
    target.image2 = null;
    target.image3 = null;
    target.image4 = null;
    target.image5 = null;
    target.image1Layout = null;
    target.image2Layout = null;
    target.image3Layout = null;
    target.image4Layout = null;
    target.image5Layout = null;
    target.pulsator = null;
    target.mapView = null;
    target.background = null;

    view2131296485.setOnClickListener(null);
    view2131296485 = null;
  }
}
