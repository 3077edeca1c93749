/*
 * Binds ChatMainFragment's bottom menu bar to its footerBar field on top of the parent pager
 * binding, and clears that field again on unbind before handing off to the parent.
 */
package anonymous.anonymouschat.view.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.view.widget.MenuBottomBarWidget;

import butterknife.internal.Utils;

public class ChatMainFragment_ViewBinding extends BaseViewPagerFragment_ViewBinding {
  private ChatMainFragment target;

  @UiThread
  public ChatMainFragment_ViewBinding(ChatMainFragment target, View source) {
    super(target, source);

    this.target = target;

    target.footerBar = Utils.findRequiredViewAsType(source, R.id.menuBottom, "field 'footerBar'", MenuBottomBarWidget.class);
  }

  @Override
  public void unbind() {
    ChatMainFragment target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.footerBar = null;

    super.unbind();
  }
}
