/*
 * Extends the base binding for ChatImageItemWidget. The base constructor binds the shared fields
 * first. Then the two image views, their background views and the upload spinner are bound as
 * required views, which throw if they are absent or of the wrong type. unbind clears these fields
 * before handing off to the base unbind.
 */
package anonymous.anonymouschat.view.widget;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import anonymous.anonymouschat.R;

import butterknife.internal.Utils;

public class ChatImageItemWidget_ViewBinding extends ChatBaseItemWidget_ViewBinding {
  /**
   * Keeps its own target reference, because the base class holds its reference in a private field.
   */
  private ChatImageItemWidget target;

  @UiThread
  public ChatImageItemWidget_ViewBinding(ChatImageItemWidget target) {
    this(target, target);
  }

  @UiThread
  public ChatImageItemWidget_ViewBinding(ChatImageItemWidget target, View source) {
    super(target, source);

    this.target = target;

    target.imageViewMySelf = Utils.findRequiredViewAsType(source, R.id.iv_myself_msg, "field 'imageViewMySelf'", ImageView.class);
    target.bgImageViewMyself = Utils.findRequiredView(source, R.id.bg_chat_image_myself_msg, "field 'bgImageViewMyself'");
    target.imageViewPartner = Utils.findRequiredViewAsType(source, R.id.iv_partner_msg, "field 'imageViewPartner'", ImageView.class);
    target.bgImageViewPartner = Utils.findRequiredView(source, R.id.bg_chat_image_partner_msg, "field 'bgImageViewPartner'");
    target.progressBarUploadImageMySelf = Utils.findRequiredViewAsType(source, R.id.image_progress_myself, "field 'progressBarUploadImageMySelf'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ChatImageItemWidget target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewMySelf = null;
    target.bgImageViewMyself = null;
    target.imageViewPartner = null;
    target.bgImageViewPartner = null;
    target.progressBarUploadImageMySelf = null;

    // Runs last so the base fields are cleared too. A repeated unbind has already thrown above
    // before it gets here.
    super.unbind();
  }
}
