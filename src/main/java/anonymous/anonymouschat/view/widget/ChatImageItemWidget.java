/*
 * Chat row that shows an image message, either on the partner side or on the user's own side,
 * depending on chat_owner. applyDataForChatImage loads the picture with Glide. For partner
 * messages it first fits the frame to the image's stated size and loads the sender avatar. For the
 * user's own messages it shows an upload spinner until the entity is marked sent. The four
 * position hooks keep the base class's handling and then give the image bubble its side's
 * background. Tapping the row publishes the entity on RxBus.
 */
package anonymous.anonymouschat.view.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.app.Constants;
import anonymous.anonymouschat.app.rx_java.RxBus;
import anonymous.anonymouschat.data.model.entity.ChatImageEntity;
import anonymous.anonymouschat.data.model.entity.ChatItemEntity;
import anonymous.anonymouschat.data.model.entity.ImageMetaData;
import anonymous.anonymouschat.usecase.ImageUseCase;

import butterknife.BindView;

import gun0912.tedbottompicker.util.GlideApp;

public class ChatImageItemWidget extends ChatBaseItemWidget {
    @BindView(R.id.iv_myself_msg)
    ImageView imageViewMySelf;
    @BindView(R.id.bg_chat_image_myself_msg)
    View bgImageViewMyself;
    @BindView(R.id.iv_partner_msg)
    ImageView imageViewPartner;
    @BindView(R.id.bg_chat_image_partner_msg)
    View bgImageViewPartner;
    @BindView(R.id.image_progress_myself)
    ProgressBar progressBarUploadImageMySelf;

    private final String Tag = ChatImageItemWidget.class.getSimpleName();

    public ChatImageItemWidget(@NonNull Context context) {
        super(context);
    }

    public ChatImageItemWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatImageItemWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Supplies the layout this widget inflates. The text and sticker hooks below do nothing for
     * this row.
     */
    @Override
    void inflateView() {
        inflate(getContext(), R.layout.chat_image_widget, this);
    }

    @Override
    void applyDataForChatText(ChatItemEntity entity) {

    }

    @Override
    void applyDataForChatImage(final ChatItemEntity entity) {
        // Expects the entity to carry an image entity; a null one throws at the next line.
        ChatImageEntity chatImageEntity = entity.getImageEntity();
        final String url = chatImageEntity.getImageUrl();
        // chat_owner 2 marks a message from the partner
        if (this.chat_owner == Constants.ChatOwner.Partner) {
            // widthOfContentOfPartner and heightScreen act as the bounds for the fitted size.
            ImageMetaData displaySize = returnImageSizeToDisplayOnScreen(chatImageEntity.getImageWidthInt(), chatImageEntity.getImageHeightInt(), widthOfContentOfPartner, heightScreen);
            // The frame holding the partner image and its background takes the fitted size.
            View imageFrame = (View) imageViewPartner.getParent();
            imageFrame.getLayoutParams().width = displaySize.getImage_width();
            imageFrame.getLayoutParams().height = displaySize.getImage_height();
            // Changing LayoutParams fields in place does not trigger a layout pass by itself, so
            // requestLayout is needed for the new size to take effect.
            imageFrame.requestLayout();

            // A two-colour linear gradient in the partner bubble colours fills the image area
            // while Glide loads the picture.
            GradientDrawable gd = new GradientDrawable();
            gd.setColors(new int[]{getResources().getColor(R.color.chat_bg_color_partner_start), getResources().getColor(R.color.chat_bg_color_partner_end)});
            gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            gd.setShape(GradientDrawable.RECTANGLE);

            ImageUseCase.loadImageForAvatar(getContext(), entity.getSender_avatar(), ivPartnerAvatar, 0);
            GlideApp.with(getContext())
                    .load(url)
                    .placeholder(gd)
                    .into(imageViewPartner);

        } else {
            // Own images get no resizing and no placeholder. The spinner stays visible until
            // isSent turns true.
            progressBarUploadImageMySelf.setVisibility(entity.isSent() ? GONE : VISIBLE);
            GlideApp.with(getContext())
                    .load(url)
                    .into(imageViewMySelf);
        }

        // The listener captures the current entity, so each rebind replaces it with one that
        // publishes the current message under event code 17.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                RxBus.publish(17, entity);
            }
        });
    }

    @Override
    void applyDataForSticker(ChatItemEntity entity) {

    }

    /**
     * Portrait images (width below height) are capped at two fifths of heightScreen, with the
     * width scaled to keep the ratio; smaller portrait images keep their natural size. Square and
     * landscape images always take widthScreen, which scales them up as well as down. For example,
     * 600x1200 with heightScreen 2000 gives a cap of 800, so the result is 400x800. 1200x600 with
     * widthScreen 500 gives 500x250. If both dimensions are zero, the height becomes 0/0 (NaN),
     * which the int cast turns into 0.
     */
    private ImageMetaData returnImageSizeToDisplayOnScreen(float widthImage, float heightImage, float widthScreen, float heightScreen) {
        float widthDisplay;
        float heightDisplay;
        if (widthImage < heightImage) {
            if (heightImage > (heightScreen * 2 / 5)) {
                heightDisplay = (heightScreen * 2 / 5);
                widthDisplay = (heightDisplay * widthImage) / heightImage;
            } else {
                widthDisplay = widthImage;
                heightDisplay = heightImage;
            }
        } else {
            widthDisplay = widthScreen;
            heightDisplay = (widthDisplay * heightImage) / widthImage;
        }
        return new ImageMetaData((int) widthDisplay, (int) heightDisplay);
    }

    /**
     * Each of the four position hooks sets the same side background. An image bubble therefore
     * looks the same whether it is alone or the header, centre or footer of a group; only the base
     * class's handling differs between them.
     */
    @Override
    public void applyChatAlone() {
        super.applyChatAlone();
        if (this.chat_owner == Constants.ChatOwner.Partner) {
            bgImageViewPartner.setBackgroundResource(R.drawable.bg_image_chat_partner);

        } else {
            bgImageViewMyself.setBackgroundResource(R.drawable.bg_image_chat_myself);
        }
    }

    @Override
    public void applyChatCenter(Constants.ChatScreen chatScreen) {
        super.applyChatCenter(chatScreen);
        if (this.chat_owner == Constants.ChatOwner.Partner) {
            bgImageViewPartner.setBackgroundResource(R.drawable.bg_image_chat_partner);

        } else {
            bgImageViewMyself.setBackgroundResource(R.drawable.bg_image_chat_myself);
        }
    }

    @Override
    public void applyChatHeader(Constants.ChatScreen chatScreen) {
        super.applyChatHeader(chatScreen);
        if (this.chat_owner == Constants.ChatOwner.Partner) {
            bgImageViewPartner.setBackgroundResource(R.drawable.bg_image_chat_partner);

        } else {
            bgImageViewMyself.setBackgroundResource(R.drawable.bg_image_chat_myself);
        }
    }

    @Override
    public void applyChatFooter() {
        super.applyChatFooter();
        if (this.chat_owner == Constants.ChatOwner.Partner) {
            bgImageViewPartner.setBackgroundResource(R.drawable.bg_image_chat_partner);

        } else {
            bgImageViewMyself.setBackgroundResource(R.drawable.bg_image_chat_myself);
        }
    }

}
