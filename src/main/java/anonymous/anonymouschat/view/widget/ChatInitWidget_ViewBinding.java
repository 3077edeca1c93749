/*
 * Binds ChatInitWidget's two message texts and its partner avatar by id, and clears them on
 * unbind. Each lookup is required and type-checked, so a missing or mistyped view throws while the
 * widget is built.
 */
package anonymous.anonymouschat.view.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import anonymous.anonymouschat.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ChatInitWidget_ViewBinding implements Unbinder {
  private ChatInitWidget target;

  @UiThread
  public ChatInitWidget_ViewBinding(ChatInitWidget target) {
    // The widget itself is the view tree that gets searched.
    this(target, target);
  }

  @UiThread
  public ChatInitWidget_ViewBinding(ChatInitWidget target, View source) {
    this.target = target;

    target.tvPartnerChatMessage = Utils.findRequiredViewAsType(source, R.id.tv_partner_chat_message, "field 'tvPartnerChatMessage'", CustomTextView.class);
    target.ivPartnerAvatar = Utils.findRequiredViewAsType(source, R.id.iv_partner_avatar, "field 'ivPartnerAvatar'", CustomImageView.class);
    target.tvMyselfInitChat = Utils.findRequiredViewAsType(source, R.id.tv_myself_init_chat, "field 'tvMyselfInitChat'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatInitWidget target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPartnerChatMessage = null;
    target.ivPartnerAvatar = null;
    target.tvMyselfInitChat = null;
  }
}
