/*
 * Looks up the fragment's list and preview image in the inflated view and stores them in the
 * fragment's fields. unbind() clears those fields again and may run only once per binding.
 */
package anonymous.anonymouschat.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import anonymous.anonymouschat.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the list of backgrounds and the preview image behind it.
 */
public class ChatBackgroundPickerFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind(). Its being null means the fields were already cleared.
   */
  private ChatBackgroundPickerFragment target;

  @UiThread
  public ChatBackgroundPickerFragment_ViewBinding(ChatBackgroundPickerFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the field from the quoted text,
    // if source has no such id or the view is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_layout, "field 'recyclerView'", RecyclerView.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatBackgroundPickerFragment target = this.target;
    // A second unbind() fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ivBackground = null;
  }
}
