/*
 * Connects six rows of the settings screen to the fragment's onViewClicked(View), passing the
 * tapped row so one handler serves them all. No view is stored on the fragment, and this class
 * keeps each row so unbind() can detach its listener. unbind() throws if the binding was already
 * cleared.
 */
package anonymous.anonymouschat.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import anonymous.anonymouschat.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the setting rows to onViewClicked(View). Its annotation also lists three unnamed ids; only
 * the six rows its switch names get a listener, since a row the switch does not name would do nothing.
 */
public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * No fragment field is assigned from this class, so target serves only to reach the handler and
   * as the once-only guard in unbind().
   */
  private SettingFragment target;

  /**
   * Each of the six rows is held only here, and unbind() needs these references to remove the
   * listeners.
   */
  private View layoutAutoResponseMessageView;
  private View layoutChatBackgroundView;
  private View layoutNotificationSettingView;
  private View layoutLougoutView;
  private View layoutInviteFriendView;
  private View layoutPasscodeView;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    // Every lookup throws IllegalStateException if the row is missing from source, so the layout
    // must contain all six ids.
    view = Utils.findRequiredView(source, R.id.layout_auto_response_message, "method 'onViewClicked'");
    layoutAutoResponseMessageView = view;
    // p0 is the row itself, and that is how onViewClicked(View) receives the tapped row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_chat_background, "method 'onViewClicked'");
    layoutChatBackgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_notification_setting, "method 'onViewClicked'");
    layoutNotificationSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same pattern as the rows above: the listener is the only binding, and the reference is kept
    // for unbind().
    view = Utils.findRequiredView(source, R.id.layout_lougout, "method 'onViewClicked'");
    layoutLougoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_invite_friend, "method 'onViewClicked'");
    layoutInviteFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This is the last of the six rows. Any id not looked up here gets no listener from this
    // class.
    view = Utils.findRequiredView(source, R.id.layout_passcode, "method 'onViewClicked'");
    layoutPasscodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    // A second call throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With no fragment fields to clear, unbind() only detaches the six listeners. Each listener
    // captured target, so removing them lets the rows stop referencing the fragment.
    layoutAutoResponseMessageView.setOnClickListener(null);
    layoutAutoResponseMessageView = null;
    layoutChatBackgroundView.setOnClickListener(null);
    layoutChatBackgroundView = null;
    layoutNotificationSettingView.setOnClickListener(null);
    layoutNotificationSettingView = null;
    layoutLougoutView.setOnClickListener(null);
    layoutLougoutView = null;
    layoutInviteFriendView.setOnClickListener(null);
    layoutInviteFriendView = null;
    layoutPasscodeView.setOnClickListener(null);
    layoutPasscodeView = null;
  }
}
