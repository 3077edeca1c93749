/*
 * One row of the home conversation list, showing either a one-to-one user conversation or a group.
 * applyData fills in the avatar, title, last-message preview, favourite star, online dot and group
 * icon from a ConversationEntity, using the current user to decide read state. It also sets a
 * click listener on the avatar, which opens the profile for user conversations. The listener on
 * the whole row opens the chat or the group chat. Navigation only happens when the context is a
 * ChatMainActivity. Unread state is shown by making one of two last-message views visible and
 * hiding the other; tapping the row switches back to the normal style.
 */
package anonymous.anonymouschat.view.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.app.Constants;
import anonymous.anonymouschat.data.model.entity.ConversationEntity;
import anonymous.anonymouschat.data.model.entity.GroupItemEntity;
import anonymous.anonymouschat.data.model.entity.MatchingEntity;
import anonymous.anonymouschat.data.model.entity.UserDataEntity;
import anonymous.anonymouschat.usecase.ImageUseCase;
import anonymous.anonymouschat.view.activity.ChatMainActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

public class ConversationWidget extends FrameLayout {
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;

    @BindView(R.id.tv_name)
    CustomTextView tvName;

    @BindView(R.id.iv_favorite)
    ImageView ivFavorite;

    @BindView(R.id.iv_group)
    ImageView ivGroup;

    @BindView(R.id.tv_last_message)
    CustomTextView tvLastMessage;

    @BindView(R.id.tv_last_message_bold_style)
    CustomTextView tvLastMessageBoldStyle;

    @BindView(R.id.online_status)
    View onlineStatus;

    public ConversationWidget(@NonNull Context context) {
        super(context);
        initView();
    }

    public ConversationWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ConversationWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    protected void initView() {
        inflate(getContext(), R.layout.conversation_item_widget, this);
        // bind must come after inflate, because the bound ids live in the inflated layout.
        ButterKnife.bind(this);
    }

    public void applyData(final ConversationEntity entity, UserDataEntity userDataEntity) {
        // A null entity hides the row and leaves any earlier listeners in place.
        if (entity != null) {
            ImageUseCase.loadImageForAvatar(getContext(), entity.getAvatar(), ivAvatar, 0);
            fillTitle(entity);
            fillLastMessage(entity, userDataEntity);
            fillFavoriteStatus(entity);
            fillStatusOnlineStatus(entity);
            fillStatusGroup(entity);
            if (entity.getType().equals(Constants.HomeConversationType.User)) {
                // A tap on the avatar builds a MatchingEntity from the conversation id (as the
                // channel) and the user's id, name and avatar, then opens that profile.
                ivAvatar.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MatchingEntity matchingEntity = new MatchingEntity();
                        matchingEntity.setChannel(entity.getId());
                        matchingEntity.setUser_matching_avatar(entity.getAvatar());
                        matchingEntity.setUser_matching_id(entity.getUser_id());
                        matchingEntity.setUser_matching_name(entity.getUser_name());

                        // In any other context the tap does nothing.
                        if (getContext() instanceof ChatMainActivity) {
                            ((ChatMainActivity)getContext()).moveToProfileDetail(matchingEntity);
                        }
                    }
                });
            } else {
                // Setting a null listener does not make a view non-clickable. Clearing clickable
                // as well stops the avatar from taking taps meant for the row.
                ivAvatar.setOnClickListener(null);
                ivAvatar.setClickable(false);
            }
            // The listener is replaced on every applyData call, so a reused widget always acts on
            // the latest entity.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switches the preview to the read style before navigating. Only the views
                    // change; the entity's ids are not touched.
                    setStatusSeenMessage();
                    if (entity.getType().equals(Constants.HomeConversationType.User)) {
                        MatchingEntity matchingEntity = new MatchingEntity();
                        matchingEntity.setChannel(entity.getId());
                        matchingEntity.setUser_matching_avatar(entity.getAvatar());
                        matchingEntity.setUser_matching_id(entity.getUser_id());
                        matchingEntity.setUser_matching_name(entity.getUser_name());

                        if (getContext() instanceof ChatMainActivity) {
                            ((ChatMainActivity)getContext()).moveToChatDetail(matchingEntity);
                        }

                    } else if (entity.getType().equals(Constants.HomeConversationType.Group)) {
                        // The group entry is built from the group name and avatar, and the
                        // conversation id becomes its id.
                        GroupItemEntity groupItemEntity = new GroupItemEntity(entity.getGroup_name(), entity.getAvatar());
                        groupItemEntity.setId(entity.getId());

                        if (getContext() instanceof ChatMainActivity) {
                            ((ChatMainActivity)getContext()).moveToGroupChat(groupItemEntity);
                        }
                    }
                }
            });
        } else {
            setVisibility(View.GONE);
        }
    }

    private void fillTitle(ConversationEntity entity) {
        if (entity.getType().equals(Constants.HomeConversationType.User)) {//type = 1: chat between matching
            tvName.setText(entity.getUser_name());
        } else {
            tvName.setText(entity.getGroup_name());
        }
    }

    private void setStatusSeenMessage() {
        tvLastMessage.setVisibility(View.VISIBLE);
        tvLastMessageBoldStyle.setVisibility(View.GONE);
    }
    /**
     * Shows the bold (unread) preview only when last_seen_id is below last_message_id and the last
     * sender is not the current user. Example: seen 40, message 42, sent by someone else → bold.
     * The same case sent by the current user → normal.
     */
    private void fillLastMessage(ConversationEntity entity, UserDataEntity userDataEntity) {
        try {
            double last_seen_id = entity.getLast_seen_id();
            double last_message_id = entity.getLast_message_id();

            if (last_seen_id >= last_message_id || entity.getLast_sender_id().equals(userDataEntity.getId())) {
                tvLastMessage.setVisibility(View.VISIBLE);
                tvLastMessageBoldStyle.setVisibility(View.GONE);
            } else {
                tvLastMessage.setVisibility(View.GONE);
                tvLastMessageBoldStyle.setVisibility(View.VISIBLE);
            }

            int message_type = entity.getLast_message_type();

            entity.getLast_message();
            String result = "";
            // An unlisted message type leaves result empty, so the preview is blank.
            switch (message_type) {
                case Constants.ChatType.Type_TextMessage:
                    result = entity.getLast_message();
                    break;
                case Constants.ChatType.Type_Image:
                    result = getContext().getString(R.string.home_last_message_image);
                    break;
                case Constants.ChatType.Type_Sticker:
                    result = getContext().getString(R.string.home_last_message_sticker);
                    break;
                case Constants.ChatType.Type_Self_Destruct_Timer:
                    result = getContext().getString(R.string.home_last_message_self_destruct_timer);
                    break;
                case Constants.ChatType.Type_Removed:
                    result = getResources().getString(R.string.message_removed);
                    break;
            }

            // Both views get the same text, so switching visibility never shows stale text.
            tvLastMessage.setText(result);
            tvLastMessageBoldStyle.setText(result);
        } catch (Exception ex) {
            tvLastMessage.setVisibility(View.VISIBLE);
            tvLastMessage.setText(getResources().getString(R.string.message_removed));
            tvLastMessageBoldStyle.setVisibility(View.GONE);
        }
    }

    private void fillFavoriteStatus(ConversationEntity entity) {
        if (entity.getType().equals(Constants.HomeConversationType.User)) {//type = 1: chat between matching
            // Group conversations always hide the favourite star.
            if (entity.getIs_favourite().equals(Constants.ProfileFavoriteType.Favorite)) {
                ivFavorite.setVisibility(View.VISIBLE);
            } else {
                ivFavorite.setVisibility(View.GONE);
            }
        } else {
            ivFavorite.setVisibility(View.GONE);
        }
    }

    private void fillStatusOnlineStatus(ConversationEntity entity) {
        if (entity.getType().equals(Constants.HomeConversationType.User)) {//type = 1: chat between matching
            // Only the string "1" gives the green dot; any other value gives grey.
            if (entity.getIs_online().equals("1")) {
                onlineStatus.setBackgroundResource(R.drawable.bg_circle_green);
            } else {
                onlineStatus.setBackgroundResource(R.drawable.bg_circle_grey);
            }
            onlineStatus.setVisibility(View.VISIBLE);
        } else {
            onlineStatus.setVisibility(View.GONE);
        }
    }

    private void fillStatusGroup(ConversationEntity entity) {
        // The group icon is shown only for Group conversations; user conversations and any other
        // type hide it.
        if (entity.getType().equals(Constants.HomeConversationType.Group)) {//type = 2: chat group
            ivGroup.setVisibility(View.VISIBLE);
        } else {
            ivGroup.setVisibility(View.GONE);
        }
    }
}
