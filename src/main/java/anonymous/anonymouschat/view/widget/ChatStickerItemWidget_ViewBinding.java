/*
 * Binds ButterKnife views for the sticker widget on top of the base widget binding. The
 * constructor lets the parent bind its views first and then finds the two sticker image views.
 * unbind clears them before the parent clears its own.
 */
package anonymous.anonymouschat.view.widget;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import anonymous.anonymouschat.R;

import butterknife.internal.Utils;

public class ChatStickerItemWidget_ViewBinding extends ChatBaseItemWidget_ViewBinding {
    private ChatStickerItemWidget target;

    @UiThread
    public ChatStickerItemWidget_ViewBinding(ChatStickerItemWidget target) {
        // The widget is both the target and the root view searched for ids.
        this(target, target);
    }

    @UiThread
    public ChatStickerItemWidget_ViewBinding(ChatStickerItemWidget target, View source) {
        super(target, source);
        this.target = target;

        target.imageViewMySelf = Utils.findRequiredViewAsType(source, R.id.iv_myself_sticker, "field 'imageViewMySelf'", ImageView.class);
        target.imageViewPartner = Utils.findRequiredViewAsType(source, R.id.iv_partner_sticker, "field 'imageViewPartner'", ImageView.class);
    }

    @Override
    public void unbind() {
        ChatStickerItemWidget target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.imageViewMySelf = null;
        target.imageViewPartner = null;

        // Parent fields are cleared after this class's fields.
        super.unbind();
    }
}
