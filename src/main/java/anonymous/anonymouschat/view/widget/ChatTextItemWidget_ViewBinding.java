/*
 * Binds ButterKnife views for the text widget on top of the base widget binding. The constructor
 * lets the parent bind first and then finds the two CustomTextView message views, cast to that
 * type. unbind clears them and then hands off to the parent.
 */
package anonymous.anonymouschat.view.widget;

import android.support.annotation.UiThread;
import android.view.View;

import anonymous.anonymouschat.R;

import butterknife.internal.Utils;

public class ChatTextItemWidget_ViewBinding extends ChatBaseItemWidget_ViewBinding {
    private ChatTextItemWidget target;

    @UiThread
    public ChatTextItemWidget_ViewBinding(ChatTextItemWidget target) {
        // The widget serves as both the target and the view searched for ids.
        this(target, target);
    }

    @UiThread
    public ChatTextItemWidget_ViewBinding(ChatTextItemWidget target, View source) {
        super(target, source);
        this.target = target;

        target.tvMyselfChatMessage = Utils.findRequiredViewAsType(source, R.id.tv_myself_chat_message, "field 'tvMyselfChatMessage'", CustomTextView.class);
        target.tvPartnerChatMessage = Utils.findRequiredViewAsType(source, R.id.tv_partner_chat_message, "field 'tvPartnerChatMessage'", CustomTextView.class);
    }

    @Override
    public void unbind() {
        ChatTextItemWidget target = this.target;
        // Calling unbind twice throws because target was set to null the first time.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvMyselfChatMessage = null;
        target.tvPartnerChatMessage = null;

        // The parent's bound fields are cleared last.
        super.unbind();
    }
}
