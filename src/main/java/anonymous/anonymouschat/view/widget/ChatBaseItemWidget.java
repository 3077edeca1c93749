/*
 * Serves as the abstract base for one chat message row. Each constructor has the subclass inflate
 * its layout, binds whichever optional views that layout contains, and computes the usable content
 * width. applyData shows the myself or partner layout by owner, then hands the entity to the
 * subclass method for its message type. After that, the caller picks one of applyChatAlone,
 * applyChatHeader, applyChatCenter or applyChatFooter to set the divider spacing and avatar by the
 * row's place in a run of messages. Those four read the entity and owner saved by applyData, so
 * applyData must run first.
 */
package anonymous.anonymouschat.view.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.app.Constants;
import anonymous.anonymouschat.app.utils.AndroidUtils;
import anonymous.anonymouschat.data.model.entity.ChatItemEntity;
import anonymous.anonymouschat.usecase.ImageUseCase;
import anonymous.anonymouschat.view.activity.ChatMainActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

public abstract class ChatBaseItemWidget extends FrameLayout {

  private final String Tag = ChatBaseItemWidget.class.getSimpleName();

  /**
   * All bound views are optional because a subclass layout may lack some of them; methods that use
   * them without a null check need them to be present.
   */
  @Nullable @BindView(R.id.iv_sent_status) ImageView ivSentStatus;
  @Nullable @BindView(R.id.iv_partner_avatar) CustomImageView ivPartnerAvatar;
  @Nullable @BindView(R.id.layout_partner) View layout_partner;
  @Nullable @BindView(R.id.layout_myself) View layout_myself;

  /**
   * Hold the screen width minus the left and right item margins, and the screen height, both in
   * pixels; they are set once at construction.
   */
  protected int widthOfContentOfPartner, heightScreen;
  protected int widthOfContentOfMySelf;
  /**
   * Holds the owner of the last applied message. A self-destruct timer entry returns before
   * setting it, so it keeps the previous value.
   */
  protected int chat_owner;

  // divider
  @Nullable @BindView(R.id.divider_myself_alone) View dividerMyselfAlone;
  @Nullable @BindView(R.id.divider_myself_alone_status) View dividerMyselfAloneStatus;
  @Nullable @BindView(R.id.divider_myself_alone_below) View dividerMyselfAloneBelow;
  @Nullable @BindView(R.id.divider_partner_alone_avatar) View dividerPartnerAloneAvatar;
  @Nullable @BindView(R.id.divider_partner_alone) View dividerPartnerAlone;
  @Nullable @BindView(R.id.divider_partner_alone_below) View dividerPartnerAloneBelow;
  @Nullable @BindView(R.id.divider_myself_header) View dividerMyselfHeader;
  @Nullable @BindView(R.id.divider_myself_header_status) View dividerMyselfHeaderStatus;
  @Nullable @BindView(R.id.divider_myself_header_below) View dividerMyselfHeaderBelow;
  @Nullable @BindView(R.id.divider_partner_header) View dividerPartnerHeader;
  @Nullable @BindView(R.id.divider_partner_header_avatar) View dividerPartnerHeaderAvatar;
  @Nullable @BindView(R.id.divider_partner_header_below) View dividerPartnerHeaderBelow;
  @Nullable @BindView(R.id.divider_myself_center) View dividerMyselfCenter;
  @Nullable @BindView(R.id.divider_myself_center_status) View dividerMyselfCenterStatus;
  @Nullable @BindView(R.id.divider_myself_center_below) View dividerMyselfCenterBelow;
  @Nullable @BindView(R.id.divider_partner_center) View dividerPartnerCenter;
  @Nullable @BindView(R.id.divider_partner_center_avatar) View dividerPartnerCenterAvatar;
  @Nullable @BindView(R.id.divider_partner_center_below) View dividerPartnerCenterBelow;
  @Nullable @BindView(R.id.divider_myself_footer) View dividerMyselfFooter;
  @Nullable @BindView(R.id.divider_myself_footer_status) View dividerMyselfFooterStatus;
  @Nullable @BindView(R.id.divider_myself_footer_below) View dividerMyselfFooterBelow;
  @Nullable @BindView(R.id.divider_partner_footer) View dividerPartnerFooter;
  @Nullable @BindView(R.id.divider_partner_footer_avatar) View dividerPartnerFooterAvatar;
  @Nullable @BindView(R.id.divider_partner_footer_below) View dividerPartnerFooterBelow;

  /**
   * Saved by applyData for use by shouldApplyChatStyle and statusSendSentSeenVisible.
   */
  private ChatItemEntity chatItemEntity;

  public ChatBaseItemWidget(@NonNull Context context) {
    super(context);
    initView();
  }

  public ChatBaseItemWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public ChatBaseItemWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }

  /**
   * inflateView must run before ButterKnife.bind, because binding looks up views in the inflated
   * layout; a view the layout lacks stays null.
   */
  private void initView() {
    inflateView();
    ButterKnife.bind(this);
    calculateWidthOfContent();
  }

  private void calculateWidthOfContent() {
    // width of content of partner
    int widthScreen;
    // The context must be an Activity, or the cast throws. Index 0 of the returned array is used
    // as the width and index 2 as the height. For example, a 1080-pixel width with margins of 48
    // and 32 gives 1000.
    widthScreen = AndroidUtils.initHeightAndWidthScreen((Activity) getContext())[0];
    widthOfContentOfPartner = widthScreen - getResources().getDimensionPixelSize(R.dimen.chat_item_margin_left);
    widthOfContentOfPartner -= getResources().getDimensionPixelSize(R.dimen.chat_item_margin_right);

    // height screen
    heightScreen = AndroidUtils.initHeightAndWidthScreen((Activity) getContext())[2];
  }

  /**
   * Subclasses inflate their own row layout into this view here.
   */
  abstract void inflateView();

  /**
   * Empty by default; a subclass that shows self-destruct timer rows overrides it.
   */
  protected void applyDataForSelfDestructTimer(ChatItemEntity chatItemEntity) {

  }

  public void applyData(ChatItemEntity itemEntity) {
    // A null item hides the row; the row becomes visible again on the next non-null item.
    if (itemEntity == null) {
      setVisibility(GONE);
      return;
    }
    setVisibility(VISIBLE);
    chatItemEntity = itemEntity;
    if (ivPartnerAvatar != null) {
      ivPartnerAvatar.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View view) {
          // The avatar click opens a profile only when the widget lives inside ChatMainActivity.
          if (getContext() instanceof ChatMainActivity) {
            ((ChatMainActivity) getContext()).moveToProfileDetail(itemEntity.getSender_id());
          }
        }
      });
    }
    int messageType = itemEntity.getMessage_type();
    // Timer entries skip the owner layouts and the type dispatch entirely.
    if (messageType == Constants.ChatType.Type_Self_Destruct_Timer) {
      applyDataForSelfDestructTimer(itemEntity);
      return;
    }

    chat_owner = itemEntity.getChat_owner();

    switch (chat_owner) {
      case Constants.ChatOwner.MySelf:
        // The myself branch needs layout_myself, layout_partner and ivSentStatus in the layout,
        // since none is null-checked.
        layout_myself.setVisibility(VISIBLE);
        layout_partner.setVisibility(GONE);
        // For own messages, a seen message shows the receiver's avatar in the status icon.
        // Otherwise the icon shows sent or sending, chosen by isSent.
        if (itemEntity.isSeen()) {
          ImageUseCase.loadImageForAvatar(getContext(), itemEntity.getReceiver_avatar(), ivSentStatus, 0);
        } else {
          ivSentStatus.setImageResource(itemEntity.isSent() ? R.drawable.ic_sent_status : R.drawable.ic_send_status);
        }
        break;
      case Constants.ChatOwner.Partner:
        layout_myself.setVisibility(GONE);
        layout_partner.setVisibility(VISIBLE);
        break;
      default:
        // An unknown owner hides the whole row, but the type switch below still runs.
        this.setVisibility(GONE);
        break;
    }
    // Types other than text, image and sticker get no content.
    switch (messageType) {
      case Constants.ChatType.Type_TextMessage:
        applyDataForChatText(itemEntity);
        break;
      case Constants.ChatType.Type_Image:
        applyDataForChatImage(itemEntity);
        break;
      case Constants.ChatType.Type_Sticker:
        applyDataForSticker(itemEntity);
        break;
    }
  }

  /**
   * Every one of these divider views must exist in the subclass layout, because none is
   * null-checked here.
   */
  public void resetViewDivider() {
    dividerMyselfAlone.setVisibility(GONE);
    dividerMyselfAloneBelow.setVisibility(GONE);
    dividerMyselfCenter.setVisibility(GONE);
    dividerMyselfCenterBelow.setVisibility(GONE);
    dividerMyselfFooter.setVisibility(GONE);
    dividerMyselfFooterBelow.setVisibility(GONE);
    dividerMyselfHeader.setVisibility(GONE);
    dividerMyselfHeaderBelow.setVisibility(GONE);
    dividerMyselfHeaderStatus.setVisibility(GONE);
    dividerMyselfFooterStatus.setVisibility(GONE);
    dividerMyselfCenterStatus.setVisibility(GONE);
    dividerMyselfAloneStatus.setVisibility(GONE);

    dividerPartnerAlone.setVisibility(GONE);
    dividerPartnerAloneBelow.setVisibility(GONE);
    dividerPartnerCenter.setVisibility(GONE);
    dividerPartnerCenterBelow.setVisibility(GONE);
    dividerPartnerFooter.setVisibility(GONE);
    dividerPartnerFooterBelow.setVisibility(GONE);
    dividerPartnerHeader.setVisibility(GONE);
    dividerPartnerHeaderBelow.setVisibility(GONE);
    dividerPartnerCenterAvatar.setVisibility(GONE);
    dividerPartnerAloneAvatar.setVisibility(GONE);
    dividerPartnerHeaderAvatar.setVisibility(GONE);
    dividerPartnerFooterAvatar.setVisibility(GONE);
  }

  abstract void applyDataForChatText(ChatItemEntity itemEntity);

  abstract void applyDataForChatImage(ChatItemEntity itemEntity);

  abstract void applyDataForSticker(ChatItemEntity itemEntity);


  public void applyChatAlone() {
    if (shouldApplyChatStyle()) {
      resetViewDivider();
      // Any owner other than Partner is treated as myself.
      if (chat_owner == Constants.ChatOwner.Partner) {
        dividerPartnerAlone.setVisibility(VISIBLE);
        dividerPartnerAloneBelow.setVisibility(VISIBLE);
        dividerPartnerAloneAvatar.setVisibility(VISIBLE);
        // The partner avatar is shown on a lone message.
        ivPartnerAvatar.setVisibility(VISIBLE);
      } else { // myself
        dividerMyselfAlone.setVisibility(VISIBLE);
        dividerMyselfAloneBelow.setVisibility(VISIBLE);
        dividerMyselfAloneStatus.setVisibility(VISIBLE);
        // Hides the status icon unless the message is seen or flagged to show it.
        statusSendSentSeenVisible(GONE);
      }
    }
  }

  /**
   * applyData must have run with a non-null item first, because this reads the saved entity. Only
   * self-destruct timer entries return false.
   */
  public boolean shouldApplyChatStyle() {
    boolean result = true;
    switch (chatItemEntity.getMessage_type()) {
      case Constants.ChatType.Type_Self_Destruct_Timer:
        result = false;
        break;
    }
    return result;
  }

  public void applyChatHeader(Constants.ChatScreen chatScreen) {
    if (shouldApplyChatStyle()) {
      resetViewDivider();
      if (chat_owner == Constants.ChatOwner.Partner) {
        dividerPartnerHeader.setVisibility(VISIBLE);
        dividerPartnerHeaderBelow.setVisibility(VISIBLE);
        dividerPartnerHeaderAvatar.setVisibility(VISIBLE);
        // On the ChatUser screen the partner avatar is hidden on header and center rows; other
        // screens show it.
        if (chatScreen == Constants.ChatScreen.ChatUser) {
          ivPartnerAvatar.setVisibility(GONE);
        } else
          ivPartnerAvatar.setVisibility(VISIBLE);
      } else { // myself
        dividerMyselfHeader.setVisibility(VISIBLE);
        dividerMyselfHeaderBelow.setVisibility(VISIBLE);
        dividerMyselfHeaderStatus.setVisibility(VISIBLE);
        statusSendSentSeenVisible(GONE);
      }
    }
  }

  public void applyChatFooter() {
    if (shouldApplyChatStyle()) {
      resetViewDivider();
      if (chat_owner == Constants.ChatOwner.Partner) {
        dividerPartnerFooter.setVisibility(VISIBLE);
        dividerPartnerFooterBelow.setVisibility(VISIBLE);
        dividerPartnerFooterAvatar.setVisibility(VISIBLE);
        // Footer rows always show the partner avatar, whatever the screen.
        ivPartnerAvatar.setVisibility(VISIBLE);
      } else { // myself
        dividerMyselfFooter.setVisibility(VISIBLE);
        dividerMyselfFooterBelow.setVisibility(VISIBLE);
        dividerMyselfFooterStatus.setVisibility(VISIBLE);
        statusSendSentSeenVisible(GONE);
      }
    }
  }

  public void applyChatCenter(Constants.ChatScreen chatScreen) {
    if (shouldApplyChatStyle()) {
      resetViewDivider();
      if (chat_owner == Constants.ChatOwner.Partner) {
        dividerPartnerCenter.setVisibility(VISIBLE);
        dividerPartnerCenterBelow.setVisibility(VISIBLE);
        dividerPartnerCenterAvatar.setVisibility(VISIBLE);
        if (chatScreen == Constants.ChatScreen.ChatUser) {
          ivPartnerAvatar.setVisibility(GONE);
        } else
          ivPartnerAvatar.setVisibility(VISIBLE);
      } else { // myself
        dividerMyselfCenter.setVisibility(VISIBLE);
        dividerMyselfCenterBelow.setVisibility(VISIBLE);
        dividerMyselfCenterStatus.setVisibility(VISIBLE);
        statusSendSentSeenVisible(GONE);
      }
    }
  }

  private void statusSendSentSeenVisible(int visibility) {
    // Being seen or having the per-message flag set both force the icon visible; only otherwise
    // does the passed visibility apply. For example, a sent but unseen, unflagged message with
    // GONE passed hides the icon.
    if (chatItemEntity.isSeen()) {
      ivSentStatus.setVisibility(VISIBLE);
    } else if (chatItemEntity.isShouldShowStatusSendSentSeen()) {
      ivSentStatus.setVisibility(VISIBLE);
    } else {
      ivSentStatus.setVisibility(visibility);
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
  }
}
