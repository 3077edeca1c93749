/*
 * Connects UserPictureSquareWidget.imageView to the view with id iv_view when constructed, and
 * clears the link in unbind. Once unbind has run, the instance cannot be used again.
 */
package anonymous.anonymouschat.view.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import anonymous.anonymouschat.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class UserPictureSquareWidget_ViewBinding implements Unbinder {
  private UserPictureSquareWidget target;

  @UiThread
  public UserPictureSquareWidget_ViewBinding(UserPictureSquareWidget target) {
    // Uses the widget itself as the root in which the view is searched.
    this(target, target);
  }

  @UiThread
  public UserPictureSquareWidget_ViewBinding(UserPictureSquareWidget target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if iv_view is missing or is not an ImageView.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_view, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserPictureSquareWidget target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
