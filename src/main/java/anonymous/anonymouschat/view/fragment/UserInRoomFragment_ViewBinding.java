/*
 * Looks up a UserInRoomFragment's member list and confirm view in the given source view, stores
 * them in the fragment and sends debounced clicks on the confirm view to back(). unbind nulls both
 * fields, removes the click listener and throws if it is called a second time.
 */
package anonymous.anonymouschat.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import anonymous.anonymouschat.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the member list and the confirm button, which closes the page through back().
 */
public class UserInRoomFragment_ViewBinding implements Unbinder {
  private UserInRoomFragment target;

  /**
   * Kept only so unbind can remove the click listener, which holds a reference to the fragment.
   */
  private View btnConfirmView;

  @UiThread
  public UserInRoomFragment_ViewBinding(final UserInRoomFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_user_in_room, "field 'recyclerView'", RecyclerView.class);
    // One lookup serves both the field and the click handler; if the id is missing from the
    // layout, findRequiredView fails with the quoted description.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'ivBack' and method 'back'");
    target.ivBack = Utils.castView(view, R.id.btn_confirm, "field 'ivBack'", ImageView.class);
    btnConfirmView = view;
    // The listener captures the final target parameter, not this.target, so it still calls back()
    // on that fragment until it is removed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInRoomFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ivBack = null;

    // Removing the listener keeps later clicks from calling back() on a fragment whose bound
    // fields are now null.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
