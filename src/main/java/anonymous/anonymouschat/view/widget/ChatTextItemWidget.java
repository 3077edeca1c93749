/*
 * Shows one text chat message by extending ChatBaseItemWidget. It inflates a layout that holds a
 * message view for each side. applyDataForChatText writes the message into the view that matches
 * chat_owner, and also loads the avatar for partner messages. The position hooks (alone, header,
 * footer, center) first call the base method and then set the bubble background for that position
 * and side. The image and sticker hooks are empty, so this widget only shows text.
 */
package anonymous.anonymouschat.view.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.app.Constants;
import anonymous.anonymouschat.data.model.entity.ChatItemEntity;
import anonymous.anonymouschat.usecase.ImageUseCase;

import butterknife.BindView;

public class ChatTextItemWidget extends ChatBaseItemWidget {
    @BindView(R.id.tv_myself_chat_message)
    CustomTextView tvMyselfChatMessage;

    @BindView(R.id.tv_partner_chat_message)
    CustomTextView tvPartnerChatMessage;

    public ChatTextItemWidget(@NonNull Context context) {
        super(context);
    }

    public ChatTextItemWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatTextItemWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    void inflateView() {
        inflate(getContext(), R.layout.chat_text_widget, this);
    }

    @Override
    void applyDataForChatText(ChatItemEntity item) {
        // Owner values other than MySelf and Partner set no text.
        if (chat_owner == Constants.ChatOwner.MySelf) {
            tvMyselfChatMessage.setText(item.getMessage());
        } else if (chat_owner == Constants.ChatOwner.Partner) {
            tvPartnerChatMessage.setText(item.getMessage());
            // The avatar is only loaded for partner messages.
            ImageUseCase.loadImageForAvatar(getContext(), item.getSender_avatar(), ivPartnerAvatar, 0);
        }
    }

    @Override
    void applyDataForChatImage(ChatItemEntity item) {
    }

    @Override
    void applyDataForSticker(ChatItemEntity item) {
    }

    @Override
    public void applyChatAlone() {
        // The base class runs first, so the background set below is applied after its changes.
        super.applyChatAlone();

        // Each position hook tests only for Partner, so MySelf and any other owner value style the
        // MySelf bubble.
        if (chat_owner == Constants.ChatOwner.Partner) {
            tvPartnerChatMessage.setBackgroundResource(R.drawable.bg_chat_partner_alone);
        } else {
            tvMyselfChatMessage.setBackgroundResource(R.drawable.bg_chat_myself_alone);
        }

    }

    @Override
    public void applyChatHeader(Constants.ChatScreen chatScreen) {
        super.applyChatHeader(chatScreen);

        // Header, footer and center follow the same pattern as alone; only the drawable differs.
        if (chat_owner == Constants.ChatOwner.Partner) {
            tvPartnerChatMessage.setBackgroundResource(R.drawable.bg_chat_partner_header);
        } else {
            tvMyselfChatMessage.setBackgroundResource(R.drawable.bg_chat_myself_header);
        }
    }

    @Override
    public void applyChatFooter() {
        super.applyChatFooter();

        if (chat_owner == Constants.ChatOwner.Partner) {
            tvPartnerChatMessage.setBackgroundResource(R.drawable.bg_chat_partner_footer);
        } else {
            tvMyselfChatMessage.setBackgroundResource(R.drawable.bg_chat_myself_footer);
        }
    }

    @Override
    public void applyChatCenter(Constants.ChatScreen chatScreen) {
        super.applyChatCenter(chatScreen);

        if (chat_owner == Constants.ChatOwner.Partner) {
            tvPartnerChatMessage.setBackgroundResource(R.drawable.bg_chat_partner_center);
        } else {
            tvMyselfChatMessage.setBackgroundResource(R.drawable.bg_chat_myself_center);
        }
    }

}
