package anonymous.anonymouschat.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import anonymous.anonymouschat.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the drawer and its menu list. ButterKnife.bind(activity) passes the window's decor view
 * as source, so the lookups search the whole content view.
 */
public class BaseDrawerActivity_ViewBinding implements Unbinder {
  private BaseDrawerActivity target;

  @UiThread
  public BaseDrawerActivity_ViewBinding(BaseDrawerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseDrawerActivity_ViewBinding(BaseDrawerActivity target, View source) {
    this.target = target;

    target.dl_layout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'dl_layout'", DrawerLayout.class);
    target.rv_menu = Utils.findRequiredViewAsType(source, R.id.rv_menu, "field 'rv_menu'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseDrawerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dl_layout = null;
    target.rv_menu = null;
  }
}
