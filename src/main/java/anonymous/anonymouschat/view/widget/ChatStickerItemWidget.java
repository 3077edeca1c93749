/*
 * Shows one sticker chat message by extending ChatBaseItemWidget. It inflates its own layout and,
 * when applyDataForSticker is called, loads the sticker URL into one of two image views chosen by
 * the inherited chat_owner field. The text and image hooks are left empty, so only sticker items
 * put content on screen. For a partner message it also loads the sender's avatar into
 * ivPartnerAvatar, a view that comes from the base class.
 */
package anonymous.anonymouschat.view.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.app.Constants;
import anonymous.anonymouschat.data.model.entity.ChatItemEntity;
import anonymous.anonymouschat.data.model.entity.StickerItemEntity;
import anonymous.anonymouschat.usecase.ImageUseCase;

import butterknife.BindView;

public class ChatStickerItemWidget extends ChatBaseItemWidget {
    @BindView(R.id.iv_myself_sticker)
    ImageView imageViewMySelf;

    @BindView(R.id.iv_partner_sticker)
    ImageView imageViewPartner;

    private final String Tag = ChatStickerItemWidget.class.getSimpleName();

    public ChatStickerItemWidget(@NonNull Context context) {
        super(context);
    }

    public ChatStickerItemWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatStickerItemWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    void inflateView() {
        // Inflates into this widget itself, so the bound sticker views are children of this
        // layout.
        inflate(getContext(), R.layout.chat_sticker_widget, this);
    }

    @Override
    void applyDataForChatText(ChatItemEntity item) {
    }

    @Override
    void applyDataForChatImage(ChatItemEntity item) {

    }

    @Override
    void applyDataForSticker(ChatItemEntity item) {
        StickerItemEntity stickerItemEntity = item.getStickerItemEntity();
        // A missing sticker entity leaves both image views as they were, which may be content from
        // a previous item.
        if (stickerItemEntity != null) {
            // Any owner value other than MySelf or Partner loads nothing.
            if (chat_owner == Constants.ChatOwner.MySelf) {
                ImageUseCase.loadImage(getContext(), stickerItemEntity.getStickerUrl(), imageViewMySelf);

            } else if (chat_owner == Constants.ChatOwner.Partner) {
                ImageUseCase.loadImage(this.getContext(), stickerItemEntity.getStickerUrl(), imageViewPartner);

                // Only partner messages show an avatar, so it is loaded here and not in the MySelf
                // branch.
                ImageUseCase.loadImageForAvatar(getContext(), item.getSender_avatar(), ivPartnerAvatar, 0);
            }
        }
    }
}
