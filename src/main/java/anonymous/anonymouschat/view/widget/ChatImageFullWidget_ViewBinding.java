/*
 * Connects ChatImageFullWidget to its layout for Butter Knife. It fills the image, avatar and name
 * fields, and it routes taps on the close and download icons to closeBtnClicked and download. All
 * lookups are required, so a missing id or a view of the wrong type throws during construction.
 */
package anonymous.anonymouschat.view.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import anonymous.anonymouschat.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ChatImageFullWidget_ViewBinding implements Unbinder {
  private ChatImageFullWidget target;

  /**
   * Kept so that unbind can detach the click listeners it installed.
   */
  private View closeButtonView;
  private View downloadButtonView;

  @UiThread
  public ChatImageFullWidget_ViewBinding(ChatImageFullWidget target) {
    this(target, target);
  }

  @UiThread
  public ChatImageFullWidget_ViewBinding(final ChatImageFullWidget target, View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_square, "field 'imageView'", ImageView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.img_detail_avatar, "field 'avatar'", ImageView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.img_detail_username, "field 'username'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'closeBtnClicked'");
    closeButtonView = view;
    // DebouncingOnClickListener ignores further taps until it re-enables itself on the main
    // thread, so a quick double tap gives only one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_download, "method 'download'");
    downloadButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.download();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatImageFullWidget target = this.target;
    // Throws on a second call, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.avatar = null;
    target.username = null;

    // Removing the listeners drops the reference they hold to the widget.
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
    downloadButtonView.setOnClickListener(null);
    downloadButtonView = null;
  }
}
