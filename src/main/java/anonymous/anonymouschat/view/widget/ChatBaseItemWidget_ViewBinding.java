/*
 * Binds the child views of a ChatBaseItemWidget for Butter Knife. The constructor looks up the
 * avatar, the two side layouts, the sent-status icon and the divider views by resource id and
 * stores them in the widget's fields; unbind clears those fields again. Every lookup here is
 * optional, so a layout that lacks one of these ids leaves that field null instead of failing, and
 * each subclass layout can carry only the views it uses. ChatImageItemWidget_ViewBinding runs this
 * constructor first and calls this unbind last.
 */
package anonymous.anonymouschat.view.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import anonymous.anonymouschat.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ChatBaseItemWidget_ViewBinding implements Unbinder {
  /**
   * This is the widget whose fields get filled. Setting it to null in unbind marks the binding as
   * used up.
   */
  private ChatBaseItemWidget target;

  @UiThread
  public ChatBaseItemWidget_ViewBinding(ChatBaseItemWidget target) {
    // The widget itself is the view tree that gets searched, so the ids must sit inside the
    // widget's own inflated layout.
    this(target, target);
  }

  @UiThread
  public ChatBaseItemWidget_ViewBinding(ChatBaseItemWidget target, View source) {
    this.target = target;

    // findOptionalViewAsType returns null when the id is absent. When the id is present, it still
    // checks the type, so that view must be a CustomImageView; the string only names the field in
    // the error message.
    target.ivPartnerAvatar = Utils.findOptionalViewAsType(source, R.id.iv_partner_avatar, "field 'ivPartnerAvatar'", CustomImageView.class);
    // Plain findViewById lookups give null for ids missing from the layout, so code that reads any
    // of these layout and divider fields has to allow for null.
    target.layout_myself = source.findViewById(R.id.layout_myself);
    target.layout_partner = source.findViewById(R.id.layout_partner);
    target.dividerMyselfHeader = source.findViewById(R.id.divider_myself_header);
    target.dividerMyselfCenter = source.findViewById(R.id.divider_myself_center);
    target.dividerMyselfFooter = source.findViewById(R.id.divider_myself_footer);
    target.dividerMyselfAlone = source.findViewById(R.id.divider_myself_alone);
    target.dividerMyselfCenterBelow = source.findViewById(R.id.divider_myself_center_below);
    target.dividerMyselfHeaderBelow = source.findViewById(R.id.divider_myself_header_below);
    target.dividerMyselfFooterBelow = source.findViewById(R.id.divider_myself_footer_below);
    target.dividerMyselfAloneBelow = source.findViewById(R.id.divider_myself_alone_below);
    target.dividerPartnerHeader = source.findViewById(R.id.divider_partner_header);
    target.dividerPartnerCenter = source.findViewById(R.id.divider_partner_center);
    target.dividerPartnerFooter = source.findViewById(R.id.divider_partner_footer);
    target.dividerPartnerAlone = source.findViewById(R.id.divider_partner_alone);
    target.dividerPartnerCenterBelow = source.findViewById(R.id.divider_partner_center_below);
    target.dividerPartnerHeaderBelow = source.findViewById(R.id.divider_partner_header_below);
    target.dividerPartnerFooterBelow = source.findViewById(R.id.divider_partner_footer_below);
    target.dividerPartnerAloneBelow = source.findViewById(R.id.divider_partner_alone_below);
    target.ivSentStatus = Utils.findOptionalViewAsType(source, R.id.iv_sent_status, "field 'ivSentStatus'", ImageView.class);
    target.dividerMyselfHeaderStatus = source.findViewById(R.id.divider_myself_header_status);
    target.dividerMyselfFooterStatus = source.findViewById(R.id.divider_myself_footer_status);
    target.dividerMyselfAloneStatus = source.findViewById(R.id.divider_myself_alone_status);
    target.dividerMyselfCenterStatus = source.findViewById(R.id.divider_myself_center_status);
    target.dividerPartnerCenterAvatar = source.findViewById(R.id.divider_partner_center_avatar);
    target.dividerPartnerHeaderAvatar = source.findViewById(R.id.divider_partner_header_avatar);
    target.dividerPartnerFooterAvatar = source.findViewById(R.id.divider_partner_footer_avatar);
    target.dividerPartnerAloneAvatar = source.findViewById(R.id.divider_partner_alone_avatar);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatBaseItemWidget target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the widget's views be released even while this binding object
    // is still held.
    target.ivPartnerAvatar = null;
    target.layout_myself = null;
    target.layout_partner = null;
    target.dividerMyselfHeader = null;
    target.dividerMyselfCenter = null;
    target.dividerMyselfFooter = null;
    target.dividerMyselfAlone = null;
    target.dividerMyselfCenterBelow = null;
    target.dividerMyselfHeaderBelow = null;
    target.dividerMyselfFooterBelow = null;
    target.dividerMyselfAloneBelow = null;
    target.dividerPartnerHeader = null;
    target.dividerPartnerCenter = null;
    target.dividerPartnerFooter = null;
    target.dividerPartnerAlone = null;
    target.dividerPartnerCenterBelow = null;
    target.dividerPartnerHeaderBelow = null;
    target.dividerPartnerFooterBelow = null;
    target.dividerPartnerAloneBelow = null;
    target.ivSentStatus = null;
    target.dividerMyselfHeaderStatus = null;
    target.dividerMyselfFooterStatus = null;
    target.dividerMyselfAloneStatus = null;
    target.dividerMyselfCenterStatus = null;
    target.dividerPartnerCenterAvatar = null;
    target.dividerPartnerHeaderAvatar = null;
    target.dividerPartnerFooterAvatar = null;
    target.dividerPartnerAloneAvatar = null;
  }
}
