/*
 * Wires the bottom bar's five tab image views into MenuBottomBarWidget. Each tab gets a
 * DebouncingOnClickListener that hands the clicked view to the one shared handler, so the handler
 * tells tabs apart by the view it receives. Each view is also kept in a private field, so unbind
 * can detach its listener after nulling the widget's fields. Calling unbind twice throws.
 */
package anonymous.anonymouschat.view.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import anonymous.anonymouschat.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the five tab buttons. ButterKnife.bind(this) passes the widget itself as source, so the
 * menu layout must be inflated into it first. Every tab reports to onViewClicked(View).
 */
public class MenuBottomBarWidget_ViewBinding implements Unbinder {
  private MenuBottomBarWidget target;

  /**
   * These five fields exist only so unbind can remove each tab's listener.
   */
  private View btnHomeView;
  private View btnMatchingView;
  private View btnProfileView;
  private View btnSettingView;
  /**
   * Named after the layout id btn_speedlove, while the widget field it fills is btnFavorite.
   */
  private View btnSpeedloveView;

  /**
   * Passes the widget as both target and source, so every lookup searches the widget's own
   * children.
   */
  @UiThread
  public MenuBottomBarWidget_ViewBinding(MenuBottomBarWidget target) {
    this(target, target);
  }

  @UiThread
  public MenuBottomBarWidget_ViewBinding(final MenuBottomBarWidget target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_home, "field 'btnHome' and method 'onViewClicked'");
    target.btnHome = Utils.castView(view, R.id.btn_home, "field 'btnHome'", ImageView.class);
    btnHomeView = view;
    // DebouncingOnClickListener ignores clicks until the main looper has run the re-enable it
    // posts. A quick double tap on a tab therefore reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_matching, "field 'btnMatching' and method 'onViewClicked'");
    target.btnMatching = Utils.castView(view, R.id.btn_matching, "field 'btnMatching'", ImageView.class);
    btnMatchingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_profile, "field 'btnProfile' and method 'onViewClicked'");
    target.btnProfile = Utils.castView(view, R.id.btn_profile, "field 'btnProfile'", ImageView.class);
    btnProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_setting, "field 'btnSetting' and method 'onViewClicked'");
    target.btnSetting = Utils.castView(view, R.id.btn_setting, "field 'btnSetting'", ImageView.class);
    btnSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The speed-love id fills btnFavorite; the description string names that field for the failure
    // message.
    view = Utils.findRequiredView(source, R.id.btn_speedlove, "field 'btnFavorite' and method 'onViewClicked'");
    target.btnFavorite = Utils.castView(view, R.id.btn_speedlove, "field 'btnFavorite'", ImageView.class);
    btnSpeedloveView = view;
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
    MenuBottomBarWidget target = this.target;
    // A second unbind throws here, while the stored views are still untouched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnHome = null;
    target.btnMatching = null;
    target.btnProfile = null;
    target.btnSetting = null;
    target.btnFavorite = null;

    // Listeners are removed through the stored views rather than the widget's fields, because
    // those fields were nulled just above.
    btnHomeView.setOnClickListener(null);
    btnHomeView = null;
    btnMatchingView.setOnClickListener(null);
    btnMatchingView = null;
    btnProfileView.setOnClickListener(null);
    btnProfileView = null;
    btnSettingView.setOnClickListener(null);
    btnSettingView = null;
    btnSpeedloveView.setOnClickListener(null);
    btnSpeedloveView = null;
  }
}
