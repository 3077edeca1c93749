/*
 * ButterKnife binder for ConversationWidget. It implements Unbinder directly and has no parent
 * binding. The constructor looks up seven views by id in the source view; a missing id makes the
 * ButterKnife required-view lookup throw. Six views are cast to their field types, while
 * onlineStatus stays a plain View. unbind nulls every bound field and marks the binder as spent,
 * so a second call throws. @CallSuper requires any subclass that overrides unbind to call this
 * version.
 */
package anonymous.anonymouschat.view.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import anonymous.anonymouschat.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ConversationWidget_ViewBinding implements Unbinder {
    private ConversationWidget target;

    @UiThread
    public ConversationWidget_ViewBinding(ConversationWidget target) {
        // The widget itself is the root that is searched.
        this(target, target);
    }

    @UiThread
    public ConversationWidget_ViewBinding(ConversationWidget target, View source) {
        this.target = target;

        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", CustomTextView.class);
        target.ivFavorite = Utils.findRequiredViewAsType(source, R.id.iv_favorite, "field 'ivFavorite'", ImageView.class);
        target.ivGroup = Utils.findRequiredViewAsType(source, R.id.iv_group, "field 'ivGroup'", ImageView.class);
        target.tvLastMessage = Utils.findRequiredViewAsType(source, R.id.tv_last_message, "field 'tvLastMessage'", CustomTextView.class);
        target.tvLastMessageBoldStyle = Utils.findRequiredViewAsType(source, R.id.tv_last_message_bold_style, "field 'tvLastMessageBoldStyle'", CustomTextView.class);
        // This is not a typed lookup, since the field is a plain View.
        target.onlineStatus = Utils.findRequiredView(source, R.id.online_status, "field 'onlineStatus'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ConversationWidget target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so a second call fails at the check above.
        this.target = null;

        target.ivAvatar = null;
        target.tvName = null;
        target.ivFavorite = null;
        target.ivGroup = null;
        target.tvLastMessage = null;
        target.tvLastMessageBoldStyle = null;
        target.onlineStatus = null;
    }
}
