/*
 * Connects GroupChatDetailFragment to its inflated layout. The constructor looks up each bound
 * view by id, casts it into the matching fragment field, and attaches click listeners that call
 * the fragment's annotated methods. The four clickable views are kept in fields so unbind can
 * detach their listeners, and unbind also nulls every bound view field on the fragment. Bindings
 * are made once per inflated view and released by one later unbind call.
 */
package anonymous.anonymouschat.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.view.widget.ChatImageFullWidget;
import anonymous.anonymouschat.view.widget.CustomTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class GroupChatDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here means the bindings were already released.
   */
  private GroupChatDetailFragment target;

  /**
   * Clickable views kept only so unbind can remove their listeners: send, join, photo and sticker,
   * in that order.
   */
  private View view2131296529;

  private View view2131296315;

  private View view2131296527;

  private View view2131296532;

  @UiThread
  public GroupChatDetailFragment_ViewBinding(final GroupChatDetailFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", CustomTextView.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    // Looked up once and used for both the field and the click listener.
    view = Utils.findRequiredView(source, R.id.iv_send, "field 'ivSend' and method 'onViewClicked'");
    target.ivSend = Utils.castView(view, R.id.iv_send, "field 'ivSend'", ImageView.class);
    view2131296529 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a fast double tap calls
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rv_layout = Utils.findRequiredViewAsType(source, R.id.rv_layout, "field 'rv_layout'", RecyclerView.class);
    target.frameSticker = Utils.findRequiredViewAsType(source, R.id.frame_sticker, "field 'frameSticker'", ViewPager.class);
    target.tabSticker = Utils.findRequiredViewAsType(source, R.id.viewpager_tab, "field 'tabSticker'", SmartTabLayout.class);
    target.layoutSticker = Utils.findRequiredView(source, R.id.layout_sticker, "field 'layoutSticker'");
    target.layoutContent = Utils.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
    target.layoutInput = Utils.findRequiredView(source, R.id.layout_input, "field 'layoutInput'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.imageFullWidget = Utils.findRequiredViewAsType(source, R.id.chatImageFull, "field 'imageFullWidget'", ChatImageFullWidget.class);
    view = Utils.findRequiredView(source, R.id.btnJoinGroup, "field 'btnJoinGroup' and method 'btnJoinGroupClicked'");
    target.btnJoinGroup = view;
    view2131296315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnJoinGroupClicked();
      }
    });
    // The photo and sticker buttons have no field, only a click handler.
    view = Utils.findRequiredView(source, R.id.iv_photo, "method 'choosePhotoBtnClicked'");
    view2131296527 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choosePhotoBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sticker, "method 'chooseStickerBtnClicked'");
    view2131296532 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseStickerBtnClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupChatDetailFragment target = this.target;
    // A second call throws because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.username = null;
    target.ivBackground = null;
    target.etInput = null;
    target.ivSend = null;
    target.rv_layout = null;
    target.frameSticker = null;
    target.tabSticker = null;
    target.layoutSticker = null;
    target.layoutContent = null;
    target.layoutInput = null;
    target.toolbar = null;
    target.imageFullWidget = null;
    target.btnJoinGroup = null;

    // Removing the listeners leaves these views with no reference back to the fragment.
    view2131296529.setOnClickListener(null);
    view2131296529 = null;
    view2131296315.setOnClickListener(null);
    view2131296315 = null;
    view2131296527.setOnClickListener(null);
    view2131296527 = null;
    view2131296532.setOnClickListener(null);
    view2131296532 = null;
  }
}
