/*
 * Shows a profile screen in one of four modes, chosen by the "type" argument: the user's own
 * profile, the first image upload after registration, a friend who referred the user, or a chat
 * partner. When user data arrives, getUserDataSuccess sets up the views for the mode. It then asks
 * the presenter either for the user's pictures or for another user's profile, and those results
 * come back through loadImageFinished and loadUserPartnerFinished. Picture taps arrive on RxBus
 * channel 12 and open a detail list only while real pictures are held. The edit button doubles as
 * a chat button in the two partner modes. That path fetches matching data and then opens the chat
 * in whichever activity hosts the fragment.
 */
package anonymous.anonymouschat.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.app.Constants;
import anonymous.anonymouschat.app.rx_java.RxBus;
import anonymous.anonymouschat.data.db.SharedPreferencesUtils;
import anonymous.anonymouschat.data.model.entity.MatchingEntity;
import anonymous.anonymouschat.data.model.entity.PartnerDataEntity;
import anonymous.anonymouschat.data.model.entity.UserDataEntity;
import anonymous.anonymouschat.data.model.entity.UserPictureEntity;
import anonymous.anonymouschat.presenter.ProfilePresenter;
import anonymous.anonymouschat.usecase.ImageUseCase;
import anonymous.anonymouschat.view.activity.ChatMainActivity;
import anonymous.anonymouschat.view.activity.RegisterInforActivity;
import anonymous.anonymouschat.view.adapter.ProfileAdapter;
import anonymous.anonymouschat.view.widget.CustomTextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Arrays;

public class ProfileFragment extends BaseRecyclerFragment<ProfilePresenter> implements ProfilePresenter.View {
    @BindView(R.id.btn_edit_profile)
    ImageView btnEditProfile;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_mood)
    CustomTextView tvMood;
    @BindView(R.id.tv_name)
    CustomTextView tvName;
    @BindView(R.id.title)
    TextView tvTitle;


    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.tv_title_upload)
    TextView tvTitleUpload;
    @BindView(R.id.tv_title_image)
    TextView tvTitleImage;
    @BindView(R.id.profileNoData)
    TextView partnerProfileNoData;
    @BindView(R.id.layout_btn_upload_first_image)
    View layoutBtnUploadFirstImage;
    @BindView(R.id.layout_promote_first_upload_image)
    View layoutPromoteFirstUpload;
    @BindView(R.id.btn_finish_first_setup)
    View btnFinishFirstSetup;
    @BindView(R.id.chat_with_your_friend)
    View chatWithFriendReferrer;
    @BindView(R.id.layout_private_des)
    View layoutAccPrivateMessage;


    /**
     * Holds the real pictures last shown. It is set to null while samples are shown, so taps are
     * ignored then.
     */
    private ArrayList<UserPictureEntity> listUserPictures;


    /**
     * One of the Constants.ProfileScreenType values. It stays 0 if the argument is missing.
     */
    private int typeProfile;
    /**
     * Id of the other user to show. The partner and friend modes need it to be non-empty.
     */
    private String userIdNeedToDisplay;


    /**
     * The type and user id travel as arguments, so initParameterFromBundle can read them back
     * under the keys "type" and "userId".
     */
    public static ProfileFragment getInstance(int type , String userId){
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        bundle.putString("userId",userId);
        ProfileFragment fragment = new ProfileFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initParameterFromBundle(){
        // A missing key leaves its field unchanged, so typeProfile stays 0 and userIdNeedToDisplay
        // stays null.
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("type")) {
            typeProfile= bundle.getInt("type");
        }
        if (bundle != null && bundle.containsKey("userId")) {
            userIdNeedToDisplay= bundle.getString("userId");
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }
    /**
     * Set by loadUserPartnerFinished. loadImageFinished reads its name for the "no data" text.
     */
    private PartnerDataEntity partnerDataEntity;

    @Override
    protected ProfilePresenter setupPresenter(Context context) {
        ProfilePresenter presenter = new ProfilePresenter(context);
        presenter.setView(this);
        return presenter;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.profile_fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribes to picture taps each time the screen resumes.
        subscribeClickEvent();
    }

    @Override
    void doRefresh() {

    }

    @Override
    void loadMore(int page) {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets up the picture list, passing the per-line image count from Constants.
        setUpRecyclerView(Constants.PROFILE_NUMBER_IMAGE_PER_LINE);

        applyGradientForImageTitle();

    }


    private void applyGradientForImageTitle(){
        final int colorStart = Color.parseColor("#ff9c27b0");
        final int colorEnd = Color.parseColor("#ffe91e63");
        // Posted so the text size is known when the shader is built. The gradient runs across x
        // from 0 to the text size. The colour blends from start to end by the midpoint and holds
        // the end colour after that; CLAMP keeps it past the edge. With a 48px text size, the end
        // colour is reached at 24px.
        tvTitleImage.post(new Runnable() {
            @Override
            public void run() {
                Shader myShader = new LinearGradient(
                        0, 0, tvTitleImage.getTextSize(), 0,
                        new int[] { colorStart, colorEnd, colorEnd}, new float[] {0,.5f,1}, Shader.TileMode.CLAMP);
                tvTitleImage.getPaint().setShader(myShader);
            }
        });


    }

    @Override
    public void getUserDataSuccess(UserDataEntity userEntity) {
        super.getUserDataSuccess(userEntity);

        // Own-profile modes fill in name, mood and avatar from the user's data and load their own
        // pictures. The button shows the edit icon.
        if(typeProfile==Constants.ProfileScreenType.TypeMyself){
            tvMood.setText(userEntity.getMood());
            tvName.setText(userEntity.getName());
            ImageUseCase.loadImageForAvatar(context, userEntity.getAvatarUrl(), ivAvatar, R.drawable.ic_photo_avatar_place_holder);
            getPresenter().loadPictures();
            btnEditProfile.setVisibility(View.VISIBLE);
            btnEditProfile.setImageResource(R.drawable.ic_edit);
            btnFinishFirstSetup.setVisibility(View.GONE);
            layoutAccPrivateMessage.setVisibility(View.GONE);
            chatWithFriendReferrer.setVisibility(View.GONE);
        }else if(typeProfile==Constants.ProfileScreenType.TypeFirstUploadImage){
            tvMood.setText(userEntity.getMood());
            tvName.setText(userEntity.getName());
            ImageUseCase.loadImageForAvatar(context, userEntity.getAvatarUrl(), ivAvatar, R.drawable.ic_photo_avatar_place_holder);
            getPresenter().loadPictures();
            btnEditProfile.setVisibility(View.GONE);
            btnFinishFirstSetup.setVisibility(View.VISIBLE);
            layoutAccPrivateMessage.setVisibility(View.GONE);
            chatWithFriendReferrer.setVisibility(View.GONE);
        }else if (typeProfile==Constants.ProfileScreenType.TypeChatWithFriendReferrer && userIdNeedToDisplay!=null && !userIdNeedToDisplay.equals("")){
            layoutBtnUploadFirstImage.setVisibility(View.GONE);
            tvTitleUpload.setVisibility(View.GONE);
            btnEditProfile.setVisibility(View.VISIBLE);
            btnEditProfile.setImageResource(R.drawable.ic_chat);
            btnFinishFirstSetup.setVisibility(View.GONE);
            layoutAccPrivateMessage.setVisibility(View.GONE);
            getPresenter().loadUserProfile(userIdNeedToDisplay);
            chatWithFriendReferrer.setVisibility(View.VISIBLE);
            tvTitle.setText(getString(R.string.your_friend));
        }else if (typeProfile==Constants.ProfileScreenType.TypePartner && userIdNeedToDisplay!=null && !userIdNeedToDisplay.equals("")){
            layoutBtnUploadFirstImage.setVisibility(View.GONE);
            tvTitleUpload.setVisibility(View.GONE);
            btnEditProfile.setVisibility(View.VISIBLE);
            btnEditProfile.setImageResource(R.drawable.ic_chat);
            btnFinishFirstSetup.setVisibility(View.GONE);
            layoutAccPrivateMessage.setVisibility(View.GONE);
            getPresenter().loadUserProfile(userIdNeedToDisplay);
            chatWithFriendReferrer.setVisibility(View.GONE);
            tvTitle.setText(getString(R.string.profile));
        }


    }



    @Override
    public void getUserDataFailed(String message) {
        super.getUserDataFailed(message);
    }




    @OnClick(R.id.btn_edit_profile)
    public void onViewClicked() {
        // Both partner modes request matching data for the shown user. getMatchingEntitySucceeded
        // then opens the chat.
        if(typeProfile==Constants.ProfileScreenType.TypePartner || typeProfile==Constants.ProfileScreenType.TypeChatWithFriendReferrer){
            // go to chat
            getPresenter().getMatchingDataToChat(userIdNeedToDisplay);
        }else if(typeProfile==Constants.ProfileScreenType.TypeMyself){// click edit profile
            // Own profile publishes event 10 with value 0 on RxBus. First-upload mode does nothing
            // on this click.
            RxBus.publish(10,0);
        }
    }

    @Override
    public void loadImageFinished(ArrayList<UserPictureEntity> list) {
        // An empty list in own or first-upload mode promotes the first upload and fills the grid
        // with samples.
        if(list.size()==0 && ( typeProfile==Constants.ProfileScreenType.TypeMyself || typeProfile==Constants.ProfileScreenType.TypeFirstUploadImage )){
            layoutPromoteFirstUpload.setVisibility(View.VISIBLE);
            layoutBtnUploadFirstImage.setVisibility(View.VISIBLE);
            partnerProfileNoData.setVisibility(View.GONE);
            displaySampleListPhotos();
        }else if(list.size()==0 && ( typeProfile==Constants.ProfileScreenType.TypePartner || typeProfile==Constants.ProfileScreenType.TypeChatWithFriendReferrer )){
            layoutPromoteFirstUpload.setVisibility(View.GONE);
            layoutBtnUploadFirstImage.setVisibility(View.GONE);
            partnerProfileNoData.setVisibility(View.VISIBLE);
            partnerProfileNoData.setText(partnerDataEntity.getName()+" "+getResources().getText(R.string.profile_no_data));
        }else{
            // A non-empty list is kept for the detail view and shown in the grid, whatever the
            // mode.
            this.listUserPictures = list;
            layoutPromoteFirstUpload.setVisibility(View.GONE);
            layoutBtnUploadFirstImage.setVisibility(View.GONE);
            partnerProfileNoData.setVisibility(View.GONE);
            rv_layout.setAdapter(new ProfileAdapter(list));
        }

    }

    /**
     * Sample pictures are never stored in listUserPictures, and showing them clears the pictures
     * loaded before, so tapping them opens no detail view.
     */
    private void displaySampleListPhotos(){
        listUserPictures = null;
        rv_layout.setAdapter(new ProfileAdapter(getPresenter().getSamplesListDemoPictures()));
    }

    @Override
    public void loadImageFailed() {
        // In every mode, a failure shows the upload prompt and the sample pictures.
        layoutPromoteFirstUpload.setVisibility(View.VISIBLE);
        layoutBtnUploadFirstImage.setVisibility(View.VISIBLE);
        displaySampleListPhotos();
    }

    @Override
    public void uploadImageFinished() {
        // Reloads the pictures so a new upload appears in the grid.
        getPresenter().loadPictures();
    }

    @Override
    public void uploadImageFailed(String message) {

    }

    @Override
    public void loadUserPartnerFinished(PartnerDataEntity partnerDataEntity) {
        // Stored before loadImageFinished runs, because its empty-list branch reads the name.
        this.partnerDataEntity = partnerDataEntity;
        tvMood.setText(partnerDataEntity.getMood());
        tvName.setText(partnerDataEntity.getName());
        ImageUseCase.loadImageForAvatar(context, partnerDataEntity.getAvatar() , ivAvatar , R.drawable.ic_photo_avatar_place_holder);

        // The photo array is copied into an ArrayList. With a null array the picture list is never
        // set.
        if(partnerDataEntity.getPhotos()!=null) {
            ArrayList<UserPictureEntity> listUserPictures = new ArrayList<>(Arrays.asList(partnerDataEntity.getPhotos()));
            loadImageFinished(listUserPictures);
        }
        // A locked account shows the private-message notice.
        layoutAccPrivateMessage.setVisibility(partnerDataEntity.isLocked()?View.VISIBLE:View.GONE);

    }

    @Override
    public void loadUserPartnerFailed(String message) {
        Toast.makeText(getContext(),message,Toast.LENGTH_SHORT).show();
        // Leaves the screen after reporting the error, since no profile can be shown.
        onBackPressed();

    }

    @Override
    public void getMatchingEntityFailed(String message) {
        Toast.makeText(getContext(),message,Toast.LENGTH_SHORT).show();

    }

    @Override
    public void getMatchingEntitySucceeded(MatchingEntity matchingEntity) {
        // In ChatMainActivity the chat opens in place. In RegisterInforActivity the chat activity
        // is started and registration is finished. Any other host does nothing.
        if(getActivity() instanceof ChatMainActivity){
            ((ChatMainActivity)getActivity()).moveToChatDetail(matchingEntity);
        }else if(getActivity() instanceof  RegisterInforActivity){
            ChatMainActivity.startChatDetail(getActivity(),matchingEntity);
            getActivity().finish();
        }
    }

    @Override
    public void processLoading(String msg) {
        super.processLoading(msg);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void finishLoading(String msg) {
        super.finishLoading(msg);
        progressBar.setVisibility(View.GONE);
    }




    private void subscribeClickEvent(){
        // The event payload is cast to String and passed as the current picture id. Nothing opens
        // unless the host is ChatMainActivity and real pictures are loaded.
        RxBus.subscribe(12, this, o -> {
            String idCurrent = (String)o;
            if (getActivity() instanceof ChatMainActivity) {
                if (listUserPictures != null && listUserPictures.size() > 0) {
                    ((ChatMainActivity) getActivity()).moveToListImageDetail(listUserPictures, idCurrent);
                }
            }
        });
    }

    @OnClick({R.id.btn_upload_first_image,R.id.tv_title_upload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_upload_first_image:
            case R.id.tv_title_upload:
                // Both the button and the title ask the presenter to pick an image from the
                // device.
                getPresenter().getImageFromDevice();
                break;
        }
    }

    @OnClick(R.id.btn_finish_first_setup)
    public void finishFirstSetup(){
        /// check referrer
        String userIdReferrer = SharedPreferencesUtils.getUserReferrer(getContext());
        // With no referrer, the main screen is started on MatchingLoading and this activity is
        // finished. With a referrer, the friend chat opens, but only inside RegisterInforActivity.
        if(userIdReferrer==null || userIdReferrer.equals("")) {
            if (getActivity() != null) {
                ChatMainActivity.startActivity(getActivity(), Constants.ScreenId.MatchingLoading);
                getActivity().finish();
            }
        }else{
            if(getActivity() instanceof RegisterInforActivity){
                ((RegisterInforActivity)getActivity()).moveToChatWithFriend(userIdReferrer);
            }
        }

    }

    @OnClick(R.id.chat_with_your_friend)
    public void letChatWithFriendReferrer(){
        // Same chat path as the chat button in the partner modes.
        getPresenter().getMatchingDataToChat(userIdNeedToDisplay);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, is forwarded to the presenter.
        getPresenter().onActivityResult(requestCode, resultCode, data);
    }
}
