/*
 * Fills the contact screen's fields from the inflated view: list, chips input, progress bar, the
 * friend counter row and its text. Taps on the counter row call inviteFriendsClicked() on the
 * fragment. unbind() nulls all five fields, detaches the row's listener, and throws if called a
 * second time.
 */
package anonymous.anonymouschat.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import anonymous.anonymouschat.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pchmn.materialchips.ChipsInput;

/**
 * Binds the contact list, the chips input and the friend counter. The counter row is also the
 * invite button.
 */
public class ContactListFragment_ViewBinding implements Unbinder {
  private ContactListFragment target;

  /**
   * The same view as target.layoutNumberFriends. It is held separately so the listener can still
   * be removed after that field is nulled.
   */
  private View layoutNumberFriendsView;

  @UiThread
  public ContactListFragment_ViewBinding(final ContactListFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_layout, "field 'recyclerView'", RecyclerView.class);
    target.chipsInput = Utils.findRequiredViewAsType(source, R.id.material_chip, "field 'chipsInput'", ChipsInput.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    // No cast is needed, because the field takes the row as a plain View.
    view = Utils.findRequiredView(source, R.id.layout_number_friends, "field 'layoutNumberFriends' and method 'inviteFriendsClicked'");
    target.layoutNumberFriends = view;
    layoutNumberFriendsView = view;
    // The listener captures target, so this row keeps the fragment reachable until unbind()
    // detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inviteFriendsClicked();
      }
    });
    // Required like the others: if the layout lacks tv_number_friends or it is not a TextView, the
    // lookup throws IllegalStateException naming the field.
    target.tvNumberFriends = Utils.findRequiredViewAsType(source, R.id.tv_number_friends, "field 'tvNumberFriends'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.chipsInput = null;
    target.progressBar = null;
    target.layoutNumberFriends = null;
    target.tvNumberFriends = null;

    // Runs after the fields are cleared, which is why the row comes from this class's own
    // reference.
    layoutNumberFriendsView.setOnClickListener(null);
    layoutNumberFriendsView = null;
  }
}
