/*
 * Full-screen overlay that shows one chat image with the sender's name and avatar, plus close and
 * download buttons. A caller fills the header with applyMatchingData or applyGroupData, then calls
 * showImage, which makes the overlay visible and loads the picture; the close button hides it
 * again. The URL passed to showImage is kept so that the download button can hand it to
 * DownloadFileService.
 */
package anonymous.anonymouschat.view.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.data.model.entity.GroupItemEntity;
import anonymous.anonymouschat.data.model.entity.MatchingEntity;
import anonymous.anonymouschat.usecase.BlurFragmentUseCase;
import anonymous.anonymouschat.usecase.ImageUseCase;
import anonymous.anonymouschat.view.service.DownloadFileService;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class ChatImageFullWidget extends FrameLayout {

    @BindView(R.id.iv_square)
    ImageView imageView;
    @BindView(R.id.img_detail_avatar)
    ImageView avatar;
    @BindView(R.id.img_detail_username)
    CustomTextView username;
    private BlurFragmentUseCase blurEngine;
    private String imageUrl;

    public ChatImageFullWidget(@NonNull Context context) {
        super(context);
        initView();
    }

    public ChatImageFullWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ChatImageFullWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.chat_image_detail_fragment, this);
        ButterKnife.bind(this);
    }

    public void applyMatchingData(MatchingEntity matchingEntity) {
        // A null entity leaves the previous name and avatar in place.
        if (matchingEntity != null) {
            username.setText(matchingEntity.getUser_matching_name());
            ImageUseCase.loadImageForAvatar(getContext(), matchingEntity.getUser_matching_avatar(), this.avatar, 0);
        }
    }

    public void applyGroupData(GroupItemEntity groupItemEntity) {
        if (groupItemEntity != null) {
            username.setText(groupItemEntity.getGroupName());
            ImageUseCase.loadImageForAvatar(getContext(), groupItemEntity.getAvatar(), this.avatar, 0);
        }

    }


    public void showImage(String imageUrl) {
        setVisibility(VISIBLE);
        // Clearing with resource 0 removes the previous picture so it does not show while the new
        // one loads.
        imageView.setImageResource(0);
        if (imageUrl != null) {
            this.imageUrl = imageUrl;
            ImageUseCase.loadImage(getContext(), imageUrl, imageView);
        }
        // Setting a click listener makes the overlay clickable, so taps on it are consumed here
        // instead of reaching the views underneath.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    public void hideImage() {
        setVisibility(GONE);
    }

    @OnClick(R.id.iv_close)
    public void closeBtnClicked() {
        hideImage();
    }

    @OnClick(R.id.iv_download)
    public void download() {
        // Nothing happens until showImage has stored a non-empty URL.
        if(!TextUtils.isEmpty(imageUrl)) {
            DownloadFileService.startService(getContext(), imageUrl);
            Toast.makeText(getContext(), getResources().getString(R.string.download_image_start_soon), Toast.LENGTH_SHORT).show();
        }
    }
}
