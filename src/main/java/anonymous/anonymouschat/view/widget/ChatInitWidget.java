/*
 * Opening row of a chat. It shows the partner's avatar beside the partner's offline message and,
 * on the user's side, the user's own offline message. The view inflates its layout and binds its
 * three views on construction. applyData then fills them from a RoomDataResponse, with the avatar
 * URL passed in separately.
 */
package anonymous.anonymouschat.view.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.data.model.response.RoomDataResponse;
import anonymous.anonymouschat.usecase.ImageUseCase;

import butterknife.BindView;
import butterknife.ButterKnife;

public class ChatInitWidget extends FrameLayout {

    @BindView(R.id.tv_partner_chat_message)
    CustomTextView tvPartnerChatMessage;
    @BindView(R.id.iv_partner_avatar)
    CustomImageView ivPartnerAvatar;
    @BindView(R.id.tv_myself_init_chat)
    CustomTextView tvMyselfInitChat;

    private final String Tag = ChatInitWidget.class.getSimpleName();

    public ChatInitWidget(@NonNull Context context) {
        super(context);
        initView();
    }

    public ChatInitWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ChatInitWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The layout must be inflated before binding. All three views are required, so a missing id
     * throws while the widget is being constructed.
     */
    private void initView() {
        inflate(getContext(), R.layout.chat_init_text_widget, this);
        ButterKnife.bind(this);
    }

    public void applyData(RoomDataResponse roomDataResponse, String partnerAvatar) {
        // A null response leaves all three views unchanged, the avatar included, even though the
        // avatar comes from its own argument.
        if (roomDataResponse != null) {
            String partnerOffline = roomDataResponse.getPartner_offline_message();
            String userOffline = roomDataResponse.getUser_offline_message();
            ImageUseCase.loadImageForAvatar(getContext(), partnerAvatar, ivPartnerAvatar, 0);
            tvPartnerChatMessage.setText(partnerOffline);
            tvMyselfInitChat.setText(userOffline);
        }
    }
}
