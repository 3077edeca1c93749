/*
 * Binds the chat detail screen's views to fields of a ChatDetailScreenFragment and routes six
 * clickable views to its handler methods. The constructor runs the parent binding first, then
 * looks up each view by id in source and casts it where the field has a specific type. It keeps
 * its own reference to every clicked view so that unbind can detach the listener later. unbind may
 * run once: it drops target, clears the fragment's fields and listeners, and then hands off to the
 * parent binding.
 */
package anonymous.anonymouschat.view.fragment;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.view.widget.ChatImageFullWidget;
import anonymous.anonymouschat.view.widget.ChatInitWidget;
import anonymous.anonymouschat.view.widget.CustomTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class ChatDetailScreenFragment_ViewBinding extends BaseRecyclerFragment_ViewBinding {
  /**
   * The fragment being bound; it becomes null on unbind, and unbind uses that null to detect a
   * second call.
   */
  private ChatDetailScreenFragment target;

  /**
   * Each view with a click listener is kept here, because unbind must reach it after the
   * fragment's own field has been cleared or when the fragment never had a field for it.
   */
  private View avatarView;
  private View ivSendView;
  private View menuFavoriteView;
  private View ivPhotoView;
  private View ivStickerView;
  private View btnNextChatView;

  /**
   * Must run on the UI thread. Each description string names the field and the method for that id,
   * so a missing or mistyped view reports which binding failed.
   */
  @UiThread
  public ChatDetailScreenFragment_ViewBinding(final ChatDetailScreenFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.avatar, "field 'avatar' and method 'onAvatarClicked'");
    target.avatar = Utils.castView(view, R.id.avatar, "field 'avatar'", ImageView.class);
    avatarView = view;
    // The debouncing listener merges rapid repeat taps into one call on the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvatarClicked();
      }
    });
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", CustomTextView.class);
    target.imageFullWidget = Utils.findRequiredViewAsType(source, R.id.chatImageFull, "field 'imageFullWidget'", ChatImageFullWidget.class);
    view = Utils.findRequiredView(source, R.id.iv_send, "field 'ivSend' and method 'onViewClicked'");
    target.ivSend = Utils.castView(view, R.id.iv_send, "field 'ivSend'", ImageView.class);
    ivSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    target.frameSticker = Utils.findRequiredViewAsType(source, R.id.frame_sticker, "field 'frameSticker'", ViewPager.class);
    target.tabSticker = Utils.findRequiredViewAsType(source, R.id.viewpager_tab, "field 'tabSticker'", SmartTabLayout.class);
    // These four are bound as plain View, with no cast, so any view type in the layout is
    // accepted.
    target.layoutSticker = Utils.findRequiredView(source, R.id.layout_sticker, "field 'layoutSticker'");
    target.layoutContent = Utils.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
    target.layoutInput = Utils.findRequiredView(source, R.id.layout_input, "field 'layoutInput'");
    target.secretChatExplain = Utils.findRequiredView(source, R.id.secret_chat_explain, "field 'secretChatExplain'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.favorite, "field 'menuFavorite' and method 'setFavoriteChat'");
    target.menuFavorite = Utils.castView(view, R.id.favorite, "field 'menuFavorite'", ImageView.class);
    menuFavoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setFavoriteChat();
      }
    });
    target.chatInitWidget = Utils.findRequiredViewAsType(source, R.id.initChat, "field 'chatInitWidget'", ChatInitWidget.class);
    // iv_photo, iv_sticker and btn_next_chat have a handler but no field, so the stored view is
    // the only reference to them.
    view = Utils.findRequiredView(source, R.id.iv_photo, "method 'choosePhotoBtnClicked'");
    ivPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choosePhotoBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sticker, "method 'chooseStickerBtnClicked'");
    ivStickerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseStickerBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next_chat, "method 'onNextChat'");
    btnNextChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextChat();
      }
    });
  }

  @Override
  public void unbind() {
    ChatDetailScreenFragment target = this.target;
    // A second unbind throws here rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.username = null;
    target.imageFullWidget = null;
    target.ivSend = null;
    target.etInput = null;
    target.frameSticker = null;
    target.tabSticker = null;
    target.layoutSticker = null;
    target.layoutContent = null;
    target.layoutInput = null;
    target.secretChatExplain = null;
    target.toolbar = null;
    target.ivBackground = null;
    target.menuFavorite = null;
    target.chatInitWidget = null;

    // Each listener is removed so these views no longer call into the fragment, and then the
    // stored reference is dropped.
    avatarView.setOnClickListener(null);
    avatarView = null;
    ivSendView.setOnClickListener(null);
    ivSendView = null;
    menuFavoriteView.setOnClickListener(null);
    menuFavoriteView = null;
    ivPhotoView.setOnClickListener(null);
    ivPhotoView = null;
    ivStickerView.setOnClickListener(null);
    ivStickerView = null;
    btnNextChatView.setOnClickListener(null);
    btnNextChatView = null;

    // The parent binding is cleared last, after this class's own fields.
    super.unbind();
  }
}
