/*
 * Shows a thumbnail for one chat background choice: it inflates its own layout, loads the entity's
 * image URL into a center-cropped ImageView, and shows or hides a checkmark to mark the selected
 * background.
 */
package anonymous.anonymouschat.view.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.data.model.entity.ChatBackgroundEntity;
import anonymous.anonymouschat.usecase.ImageUseCase;

public class BackgroundImageThumbWidget extends FrameLayout {

  private ImageView imageView;
  private ImageView checkmark;

  public BackgroundImageThumbWidget(@NonNull Context context) {
    super(context);
    initView();
  }

  public BackgroundImageThumbWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public BackgroundImageThumbWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }

  /**
   * All three constructors end here, so imageView and checkmark are set before applyData or
   * isActive can run.
   */
  private void initView() {
    inflate(getContext(), R.layout.background_image_thumb_widget, this);
    imageView = findViewById(R.id.imageView);
    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    checkmark = findViewById(R.id.checkmark);
  }

  public void applyData(ChatBackgroundEntity entity) {
    // A null entity leaves whatever image was shown before.
    if (entity != null) {
      ImageUseCase.loadImage(getContext(), entity.getUrl(), imageView);
    }
  }

  public void isActive(boolean bool) {
    // GONE is used rather than INVISIBLE, so a hidden checkmark takes no layout space.
    checkmark.setVisibility(bool ? VISIBLE : GONE);
  }
}
