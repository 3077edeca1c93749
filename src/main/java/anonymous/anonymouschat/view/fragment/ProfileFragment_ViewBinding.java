/*
 * Binds the profile screen on top of the base list bindings: header views, upload titles,
 * first-upload prompt layouts and the private-account note. Five views get debounced click
 * listeners routed to four fragment methods. The edit button calls onViewClicked(), the upload
 * title and upload-first-image button call onViewClicked(View), and the setup and referrer rows
 * call finishFirstSetup() and letChatWithFriendReferrer(). The five listener views are held here
 * so unbind() can detach them after nulling the fragment's fields, and then the base class
 * unbinds.
 */
package anonymous.anonymouschat.view.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.view.widget.CustomTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the profile header and the first-upload prompt on top of the photo list bound by
 * BaseRecyclerFragment_ViewBinding.
 */
public class ProfileFragment_ViewBinding extends BaseRecyclerFragment_ViewBinding {
  private ProfileFragment target;

  /**
   * One reference per clickable view. btnUploadFirstImageView has no matching fragment field, so
   * this is its only holder.
   */
  private View btnEditProfileView;
  private View tvTitleUploadView;
  private View btnFinishFirstSetupView;
  private View chatWithYourFriendView;
  private View btnUploadFirstImageView;

  @UiThread
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The edit button calls the no-argument onViewClicked(), unlike the upload views below, which
    // pass the tapped view.
    view = Utils.findRequiredView(source, R.id.btn_edit_profile, "field 'btnEditProfile' and method 'onViewClicked'");
    target.btnEditProfile = Utils.castView(view, R.id.btn_edit_profile, "field 'btnEditProfile'", ImageView.class);
    btnEditProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvMood = Utils.findRequiredViewAsType(source, R.id.tv_mood, "field 'tvMood'", CustomTextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", CustomTextView.class);
    // Bound from R.id.title rather than from an id named after the field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.tv_title_upload, "field 'tvTitleUpload' and method 'onViewClicked'");
    target.tvTitleUpload = Utils.castView(view, R.id.tv_title_upload, "field 'tvTitleUpload'", TextView.class);
    tvTitleUploadView = view;
    // Passes the tapped view to onViewClicked(View), the same handler btn_upload_first_image uses.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitleImage = Utils.findRequiredViewAsType(source, R.id.tv_title_image, "field 'tvTitleImage'", TextView.class);
    target.partnerProfileNoData = Utils.findRequiredViewAsType(source, R.id.profileNoData, "field 'partnerProfileNoData'", TextView.class);
    // These two layouts are stored as plain View, with no cast and no listener.
    target.layoutBtnUploadFirstImage = Utils.findRequiredView(source, R.id.layout_btn_upload_first_image, "field 'layoutBtnUploadFirstImage'");
    target.layoutPromoteFirstUpload = Utils.findRequiredView(source, R.id.layout_promote_first_upload_image, "field 'layoutPromoteFirstUpload'");
    // The fragment field gets the plain View. This row has its own handler instead of
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.btn_finish_first_setup, "field 'btnFinishFirstSetup' and method 'finishFirstSetup'");
    target.btnFinishFirstSetup = view;
    btnFinishFirstSetupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishFirstSetup();
      }
    });
    // One view feeds both the fragment field chatWithFriendReferrer and the local
    // chatWithYourFriendView, which unbind() uses to detach the listener.
    view = Utils.findRequiredView(source, R.id.chat_with_your_friend, "field 'chatWithFriendReferrer' and method 'letChatWithFriendReferrer'");
    target.chatWithFriendReferrer = view;
    chatWithYourFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.letChatWithFriendReferrer();
      }
    });
    // A plain View with no listener, like the two prompt layouts above.
    target.layoutAccPrivateMessage = Utils.findRequiredView(source, R.id.layout_private_des, "field 'layoutAccPrivateMessage'");
    // Listener only: no fragment field receives this button.
    view = Utils.findRequiredView(source, R.id.btn_upload_first_image, "method 'onViewClicked'");
    btnUploadFirstImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProfileFragment target = this.target;
    // A repeat call throws before either this class or the base class clears anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnEditProfile = null;
    target.ivAvatar = null;
    target.tvMood = null;
    target.tvName = null;
    target.tvTitle = null;
    target.progressBar = null;
    target.tvTitleUpload = null;
    target.tvTitleImage = null;
    target.partnerProfileNoData = null;
    target.layoutBtnUploadFirstImage = null;
    target.layoutPromoteFirstUpload = null;
    target.btnFinishFirstSetup = null;
    target.chatWithFriendReferrer = null;
    target.layoutAccPrivateMessage = null;

    // Each anonymous listener holds target, so every one of the five is removed. The fragment
    // fields are already null, so these locals are the way to reach the views.
    btnEditProfileView.setOnClickListener(null);
    btnEditProfileView = null;
    tvTitleUploadView.setOnClickListener(null);
    tvTitleUploadView = null;
    btnFinishFirstSetupView.setOnClickListener(null);
    btnFinishFirstSetupView = null;
    chatWithYourFriendView.setOnClickListener(null);
    chatWithYourFriendView = null;
    btnUploadFirstImageView.setOnClickListener(null);
    btnUploadFirstImageView = null;

    // The base unbind() runs last, after this class has released its own views.
    super.unbind();
  }
}
