/*
 * Shows one chat conversation with a matched partner and relays between the ChatDetailPresenter,
 * the ChatAdapter and the screen's widgets. The MatchingEntity comes from the fragment arguments,
 * and onActivityCreated wires the toolbar, message list, text input, sticker pager and keyboard
 * listener. Each outgoing text, sticker, image or timer change is built into a SocketMsgEntity by
 * the presenter. It is shown in the adapter as unsent, then serialized with Gson and emitted.
 * Incoming socket messages are parsed on the UI thread and either update an own message's sent
 * status or are appended, then acknowledged with a seen event. Room data fills the history, the
 * intro widget and the lock and favorite menu states, and changeDataChatAdapter re-syncs the
 * empty-state views after each adapter change.
 */
package anonymous.anonymouschat.view.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.app.Constants;
import anonymous.anonymouschat.app.utils.AndroidUtils;
import anonymous.anonymouschat.app.utils.LogUtils;
import anonymous.anonymouschat.data.model.entity.ChatBackgroundEntity;
import anonymous.anonymouschat.data.model.entity.ChatImageEntity;
import anonymous.anonymouschat.data.model.entity.ChatItemEntity;
import anonymous.anonymouschat.data.model.entity.ImageMetaData;
import anonymous.anonymouschat.data.model.entity.MatchingEntity;
import anonymous.anonymouschat.data.model.entity.OnSeenEntity;
import anonymous.anonymouschat.data.model.entity.SocketMsgEntity;
import anonymous.anonymouschat.data.model.entity.SocketSeenEntity;
import anonymous.anonymouschat.data.model.entity.StickerGroupItemEntity;
import anonymous.anonymouschat.data.model.entity.StickerItemEntity;
import anonymous.anonymouschat.data.model.entity.UserDataEntity;
import anonymous.anonymouschat.data.model.response.RoomDataResponse;
import anonymous.anonymouschat.presenter.ChatDetailPresenter;
import anonymous.anonymouschat.presenter.ViewPagerUseCase;
import anonymous.anonymouschat.usecase.DialogInputDataUseCase;
import anonymous.anonymouschat.usecase.GsonUseCase;
import anonymous.anonymouschat.usecase.ImageUseCase;
import anonymous.anonymouschat.view.activity.ChatMainActivity;
import anonymous.anonymouschat.view.adapter.ChatAdapter;
import anonymous.anonymouschat.view.widget.ChatImageFullWidget;
import anonymous.anonymouschat.view.widget.ChatInitWidget;
import anonymous.anonymouschat.view.widget.CustomTextView;
import anonymous.anonymouschat.view.widget.SquareStickerHeaderImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar;

/**
 * Serves as the presenter's view and as the sticker ViewPager's data source. The adapter, sticker
 * list and matching data are set in onActivityCreated, and most callbacks below dereference them
 * without further checks.
 */
public class ChatDetailScreenFragment extends BaseRecyclerFragment<ChatDetailPresenter> implements ChatDetailPresenter.View, ViewPagerUseCase.ViewPagerInterface {

    //====================Data======================
    private final String Tag = ChatDetailScreenFragment.class.getSimpleName();
    private int keyboardHeight;
    /**
     * Sticker groups from the presenter that back the pager's page count, its page fragments and
     * the tab icon links.
     */
    private ArrayList<StickerGroupItemEntity> arrayStickers;
    //====================Data======================


    //=================Layout Resource===============
    @BindView(R.id.toolbar)
    android.support.v7.widget.Toolbar toolbar;
    @BindView(R.id.username)
    CustomTextView username;
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.favorite)
    ImageView menuFavorite;
    @BindView(R.id.viewpager_tab)
    SmartTabLayout tabSticker;
    @BindView(R.id.frame_sticker)
    ViewPager frameSticker;
    @BindView(R.id.layout_input)
    View layoutInput;

    @BindView(R.id.iv_background)
    ImageView ivBackground;

    @BindView(R.id.et_input)
    EditText etInput;

    @BindView(R.id.chatImageFull)
    ChatImageFullWidget imageFullWidget;

    @BindView(R.id.iv_send)
    ImageView ivSend;

    @BindView(R.id.layout_sticker)
    View layoutSticker;

    @BindView(R.id.layout_content)
    View layoutContent;

    @BindView(R.id.secret_chat_explain)
    View secretChatExplain;

    @BindView(R.id.initChat)
    ChatInitWidget chatInitWidget;

    //=================Layout Resource===============



    //==================Parameters===================
    private MatchingEntity matchingEntity;
    private Menu menu;
    private MenuItem menuOnOffProfile;
    private RoomDataResponse roomDataResponse;
    /**
     * Yields "0" when no matching entity was read from the arguments, so callers always get a
     * non-null channel string.
     */
    public String getCurrentChannelId(){
        return matchingEntity == null ? "0" : matchingEntity.getChannel();
    }
    //==================Parameters===================

    private ChatAdapter adapter;
    /**
     * Set when the sticker button is tapped while the keyboard is open. The keyboard-close
     * callback then shows the sticker panel and clears the flag, so the panel appears only after
     * the keyboard is gone.
     */
    private boolean variableStickerClicked = false;
    // Removes this screen's keyboard listener from the activity when the view goes.
    private Unregistrar keyboardUnregistrar;

    /**
     * The explanation and intro widget stay visible only while the adapter holds zero messages.
     * For example, once the first message arrives the size becomes 1 and both are hidden. Every
     * adapter mutation below is followed by this call, and it does nothing while the adapter is
     * still null.
     */
    private void changeDataChatAdapter(){
        if (adapter != null){
            int sizeOfChatMessage = adapter.getSizeOfChat();
            secretChatExplain.setVisibility(sizeOfChatMessage == 0 ? View.VISIBLE : View.GONE);
            chatInitWidget.setVisibility(sizeOfChatMessage != 0 ? View.GONE : View.VISIBLE);
        }

    }

    //========================Start_Functions=========================
    //Initialize Fragment
    public static ChatDetailScreenFragment getInstance(MatchingEntity matchingEntity){
        ChatDetailScreenFragment chatDetailScreenFragment = new ChatDetailScreenFragment();
        Bundle b = new Bundle();
        // The "matching" key is the one initParameterFromBundle reads back.
        b.putParcelable("matching", matchingEntity);
        chatDetailScreenFragment.setArguments(b);
        return chatDetailScreenFragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are never invoked for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected ChatDetailPresenter setupPresenter(Context applicationContext) {
        ChatDetailPresenter presenter = new ChatDetailPresenter(getContext());
        // Registering this fragment as the view lets the presenter's callbacks below reach the UI.
        presenter.setView(this);
        return presenter;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.chat_screen_layout;
    }

    @Override
    protected void initParameterFromBundle() {
        // If there are no arguments or no "matching" key, matchingEntity stays null.
        Bundle b = getArguments();
        if (b != null){
            if (b.containsKey("matching"))
                matchingEntity =  b.getParcelable("matching");

        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void fillDataMatchingToToolbar(MatchingEntity matchingEntity){
        // The toolbar name, the avatar and the full-image widget's partner data are filled only
        // when matching data exists.
        if (matchingEntity != null) {
            username.setText(matchingEntity.getUser_matching_name());
            ImageUseCase.loadImageForAvatar(getContext(), matchingEntity.getUser_matching_avatar(), avatar, 0);
            imageFullWidget.applyMatchingData(matchingEntity);
        }

    }

    @Override
    public void getUserDataSuccess(UserDataEntity userEntity) {
        super.getUserDataSuccess(userEntity);
        // The socket is opened only after user data loads, because message conversion and sending
        // both use userEntity together with the matching data.
        getPresenter().initSocket(userEntity, matchingEntity);
    }

    @Override
    public void getUserDataFailed(String messasge) {
        super.getUserDataFailed(messasge);
        // On failure the presenter fills sample user data instead of stopping here.
        getPresenter().setSampleUserData();
    }

    @Override
    public void receivedDataFromSocket(final String data) {

        // The work is posted to the UI thread because it touches the adapter and views. It is
        // skipped entirely when the fragment has no activity.
        if (getActivity() != null)
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        SocketMsgEntity socketMsgEntity = GsonUseCase.returnStringToSocketEntity(data);
                        ChatItemEntity chatItemEntity = getPresenter().convertSocketDataToChatItemData(userEntity, socketMsgEntity, matchingEntity);
                        // An own message echoed back only updates the sent status of the item
                        // already added locally. A partner message is appended, and the empty
                        // state is re-synced.
                        if (chatItemEntity.getChat_owner() == Constants.ChatOwner.MySelf){
                            adapter.updateStatusSentOrNot(chatItemEntity);
                        }else {
                            adapter.addChatItem(chatItemEntity, rv_layout);
                            changeDataChatAdapter();
                        }
                        // Every received message, whether own or partner, is acknowledged with a
                        // seen event built from its room name and server message id.
                        SocketSeenEntity socketSeenEntity = new SocketSeenEntity(socketMsgEntity.getRoom_name(), socketMsgEntity.getServer_message_id(), "");
                        getPresenter().emitSeenData(socketSeenEntity);
                    }catch (Exception ex){
                        // Any parse or conversion error is logged and that message is dropped, so
                        // one bad payload does not end the UI-thread runnable with an exception.
                        LogUtils.logE(Tag, "ex: " + ex.getMessage());
                    }
                }
            });

    }


    /**
     * Converts history messages in their given order into chat items. A null or empty list does
     * nothing, leaving the empty-state views unchanged.
     */
    private void previousRoomData(ArrayList<SocketMsgEntity> listPreviousChat){

        if (listPreviousChat != null && listPreviousChat.size() != 0){
            ArrayList<ChatItemEntity> listChatItems = new ArrayList<>();
            int sizePreviousChat = listPreviousChat.size();
            for (int i = 0; i < sizePreviousChat; i++){
                SocketMsgEntity socketMsgEntity = listPreviousChat.get(i);
                ChatItemEntity chatItemEntity = getPresenter().convertSocketDataToChatItemData(userEntity, socketMsgEntity, matchingEntity);
                listChatItems.add(chatItemEntity);

                // Only the last history message is checked. With 5 messages whose last came from
                // the partner, one seen event is emitted for the id at index 4. If the last one is
                // this user's own, no event is sent.
                if (i == sizePreviousChat - 1){
                    if (chatItemEntity.getChat_owner() == Constants.ChatOwner.Partner){
                        SocketSeenEntity socketSeenEntity = new SocketSeenEntity(matchingEntity.getChannel(), chatItemEntity.getServer_message_id(), "");
                        getPresenter().emitSeenData(socketSeenEntity);
                    }
                }
            }
            // The same timer is passed to filterMessageFollowByTime and preselected as the default
            // self-destruct entry.
            adapter.initPreviousChatItems(listChatItems, rv_layout, Constants.DEFAULT_SECRET_CHAT_DESTRUCT_TIMER);
            changeDataChatAdapter();
        }
    }

    @Override
    public void onSeenDataFromSocket(OnSeenEntity onSeenEntity) {
        LogUtils.logE(Tag, "onSeen id: " + onSeenEntity.getLast_seen_id());
        LogUtils.logE(Tag, "onSeen userId " + onSeenEntity.getSeen_user_id());
        // Seen events whose user id matches this user are ignored, so only the partner's seen id
        // updates message statuses.
        if (!onSeenEntity.getSeen_user_id().equals(userEntity.getId())){
            adapter.updateStatusSeen(onSeenEntity);
        }
    }

    @Override
    public void onChatImageWidgetClicked(ChatItemEntity data) {
        // The keyboard is hidden before the image opens full screen.
        AndroidUtils.hideKeyboard(getActivity());
        imageFullWidget.showImage(data.getImageEntity().getImageUrl());
    }

    /**
     * Returns true when back was consumed by closing an overlay. The image viewer takes priority
     * over the sticker panel, and only one of them closes per press.
     */
    public boolean shouldImplementBackPressed(){
        boolean isHandle = false;

        if (imageFullWidget.getVisibility() == View.VISIBLE){
            isHandle = true;
            imageFullWidget.setVisibility(View.GONE);
        }else
        if (layoutSticker.getVisibility() == View.VISIBLE){
            isHandle = true;
            layoutSticker.setVisibility(View.GONE);
        }
        return isHandle;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The toolbar becomes the support action bar, which is where the menu inflated in
        // onCreateOptionsMenu appears.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null){
            activity.setSupportActionBar(toolbar);
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
        getPresenter().getChatBackground();
        // filterMessageFollowByTime checks the adapter for null, so a call to it before the
        // adapter below exists does nothing.
        getPresenter().periodicallyCheckMessageTimeToRemoveMessage();

        fillDataMatchingToToolbar(matchingEntity);

        // Stores the partner's id in a static Constants field readable from elsewhere. This line
        // needs matchingEntity to be non-null.
        Constants.CURRENT_USER_ID = matchingEntity.getUser_matching_id();



        setUpRecyclerView(1);

        // Marks the content as a scroll container, which Android uses to decide whether the window
        // resizes rather than pans when the soft keyboard opens.
        layoutContent.setScrollContainer(true);

        // The adapter starts empty, and the empty-state views are synced before it is attached.
        adapter = new ChatAdapter(new ArrayList<>(), Constants.ChatScreen.ChatUser);
        changeDataChatAdapter();
        rv_layout.setAdapter(adapter);

        rv_layout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // When the list's bottom edge moves up, for example from 1800 to 1100 px as the
                // keyboard opens, the list jumps to the last message so recent chat stays visible.
                if (bottom < oldBottom) {
                    adapter.scrollToBottom(rv_layout, false);
                }
            }
        });

        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The whole field is read, not just the changed range. The send icon turns grey
                // once the text is empty and pink once it has any character.
                if (etInput.getText().toString().equals(""))
                    ivSend.setColorFilter(Color.parseColor("#666666"));
                else
                    ivSend.setColorFilter(Color.parseColor("#fa80ba"));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The listener is registered on the activity and can be removed through
        // keyboardUnregistrar. Registration is skipped when no activity is attached.
        if (getActivity() != null)
        keyboardUnregistrar = KeyboardVisibilityEvent.registerEventListener(getActivity(), new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                // Opening the keyboard while stickers show closes the sticker panel. The input row
                // is hidden and shown again 10 ms later through a Handler.
                if (isOpen && layoutSticker != null && layoutSticker.getVisibility() == View.VISIBLE){
                    layoutInput.setVisibility(View.GONE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            layoutInput.setVisibility(View.VISIBLE);
                        }
                    }, 10);

                    layoutSticker.setVisibility(View.GONE);
                }

                // Completes the deferred opening started in chooseStickerBtnClicked once the
                // keyboard has closed.
                if (!isOpen && variableStickerClicked){
                    variableStickerClicked = false;
                    layoutSticker.setVisibility(View.VISIBLE);
                }

                if (isOpen){
                    if (adapter != null && rv_layout != null){
                        adapter.scrollToBottom(rv_layout, false);
                    }
                }

            }
        });


        // Each tab is a square image loaded from the page title string and padded 10 dp on every
        // side. This relies on getPageTitleViewPager returning the group's featured image link.
        tabSticker.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                String imgLink = getPageTitleViewPager(position).toString();
                SquareStickerHeaderImageView squareImageView = new SquareStickerHeaderImageView(getContext());
                int padding = AndroidUtils.convertDpToPx(getContext(), 10);
                squareImageView.setPadding(padding, padding, padding, padding);
                ImageUseCase.loadImage(getContext(), imgLink, squareImageView);


                return squareImageView;
            }
        });

        // The sticker list must be assigned before ViewPagerUseCase.setUp, because
        // getCountViewPager and getFragmentItemViewPager dereference it. The tab layout is bound
        // to the pager afterwards.
        arrayStickers = getPresenter().getStickers();
        ViewPagerUseCase.setUp(this, getChildFragmentManager());
        tabSticker.setViewPager(frameSticker);

        rv_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Touching the list hides the keyboard. Returning false lets the list still
                // receive the touch for scrolling.
                AndroidUtils.hideKeyboard(getActivity());
                return false;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unregistrar stays null when no activity was present at registration.
        if (keyboardUnregistrar != null)
            keyboardUnregistrar.unregister();
    }


    //========================End_Functions=========================


    @Override
    public void onChooseStickerClicked(StickerItemEntity stickerItemEntity) {
        // The sticker is serialized to JSON and sent as the content of a sticker-type message,
        // following the same add-then-emit order as text messages.
        String sticker = GsonUseCase.returnObjectToString(stickerItemEntity);

        SocketMsgEntity socketMsgEntity =
                getPresenter()
                        .getSocketData(userEntity, matchingEntity, sticker, Constants.ChatType.Type_Sticker);

        ChatItemEntity chatItemEntity = getPresenter().convertSocketDataToChatItemData(userEntity, socketMsgEntity, matchingEntity);
        // The item stays unsent, with its status indicator shown, until the server's echo reaches
        // updateStatusSentOrNot in receivedDataFromSocket.
        chatItemEntity.setSent(false);
        chatItemEntity.setShouldShowStatusSendSentSeen(true);

        adapter.addChatItem(chatItemEntity, rv_layout);
        changeDataChatAdapter();

        String data = GsonUseCase.returnObjectToString(socketMsgEntity);
        LogUtils.logE(Tag, "emit: " + data);

        getPresenter().emitData(data);
    }

    @Override
    public void filterMessageFollowByTime() {
        if (adapter != null) {
            // Always filters with the default timer constant, the same value used when loading
            // history.
            adapter.filterMessageFollowByTime(Constants.DEFAULT_SECRET_CHAT_DESTRUCT_TIMER);
            changeDataChatAdapter();
        }
    }

    @Override
    public void fillChatBackground(ChatBackgroundEntity data) {
        ImageUseCase.loadImage(getContext(),  data.getUrl(), ivBackground);
    }

    private void fillFavoriteStatusOnMenu(){
        // Any value other than the Favorite constant is shown as not favorite.
        if (roomDataResponse != null)
            isFavoriteStatus(roomDataResponse.getIs_favorite().equals(Constants.ProfileFavoriteType.Favorite));
    }

    @Override
    public void isFavoriteStatus(boolean status) {
        // Writing the normalized value back lets the next setFavoriteChat send the current state.
        // This requires roomDataResponse to be non-null.
        roomDataResponse.setIs_favorite(status ? Constants.ProfileFavoriteType.Favorite : Constants.ProfileFavoriteType.UnFavorite);
        menuFavorite.setImageResource(status ? R.drawable.ic_favorite_active : R.drawable.ic_favorite);
    }

    @OnClick(R.id.favorite)
    public void setFavoriteChat(){
        // Does nothing until room data has arrived. Otherwise it sends the partner id and the
        // stored favorite value to the presenter.
        if (roomDataResponse != null)
            getPresenter().setFavoriteStatus(matchingEntity.getUser_matching_id(), roomDataResponse.getIs_favorite());
    }

    /**
     * Refresh and paging are no-ops here. History arrives only through receivedRoomData.
     */
    @Override
    void doRefresh() {

    }

    @Override
    void loadMore(int totalItems) {

    }


    @Override
    public void sendMessageToServer(String text) {


        // Text follows the same path as stickers: build the message, add it locally as unsent with
        // status shown, re-sync the empty state, then serialize and emit.
        SocketMsgEntity socketMsgEntity =
                getPresenter().getSocketData(userEntity, matchingEntity, text, Constants.ChatType.Type_TextMessage);

        ChatItemEntity chatItemEntity = getPresenter().convertSocketDataToChatItemData(userEntity, socketMsgEntity, matchingEntity);
        chatItemEntity.setSent(false);
        chatItemEntity.setShouldShowStatusSendSentSeen(true);
        adapter.addChatItem(chatItemEntity, rv_layout);
        changeDataChatAdapter();



        String data = GsonUseCase.returnObjectToString(socketMsgEntity);
        LogUtils.logE(Tag, "emit: " + data);

        getPresenter().emitData(data);
    }

    @Override
    public void receivedRoomData(RoomDataResponse roomDataResponse) {
        // The response is stored even when null. The lock and favorite fills then skip a null
        // value, but the intro widget is still given it.
        this.roomDataResponse = roomDataResponse;

        if (roomDataResponse != null && roomDataResponse.getMessages() != null){
            // The message array is copied into a list for previousRoomData.
            ArrayList<SocketMsgEntity> listPreviousMessages = new ArrayList<>(Arrays.asList(roomDataResponse.getMessages()));
            previousRoomData(listPreviousMessages);
        }


        // Passes the partner avatar, so matchingEntity must be non-null here.
        chatInitWidget.applyData(roomDataResponse, matchingEntity.getUser_matching_avatar());


        // Both menu fills skip null room data. If the options menu is not created yet,
        // onCreateOptionsMenu fills the lock title instead.
        fillStatusOnOffProfileOnMenu();
        fillFavoriteStatusOnMenu();
    }

    @Override
    public void sendImageToServerSuccess(String imgUrl, ImageMetaData imgMeta, String clientMessageId) {
        // The server-reported height and width are turned into strings for the image payload. No
        // adapter item is added here, because the placeholder from getImageFromDeviceSuccess
        // already shows this message.
        ChatImageEntity chatImageEntity = new ChatImageEntity(imgUrl, String.valueOf(imgMeta.getImage_height()), String.valueOf(imgMeta.getImage_width()));
        String chatImage = GsonUseCase.returnObjectToString(chatImageEntity);

        SocketMsgEntity socketMsgEntity =
                getPresenter().getSocketData(userEntity, matchingEntity, chatImage, Constants.ChatType.Type_Image, clientMessageId);


        String data = GsonUseCase.returnObjectToString(socketMsgEntity);
        LogUtils.logE(Tag, "emit: " + data);

        getPresenter().emitData(data);

    }

    @Override
    public void sendImageToServerFailed(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getImageFromDeviceSuccess(String imageUrl) {
        LogUtils.logE(Tag, "getImageFromDeviceSuccess: " + imageUrl);

        // The millisecond timestamp becomes the client message id. It goes to sendImageToServer
        // and returns through sendImageToServerSuccess, linking the upload result to this
        // placeholder.
        String clientMessageId = String.valueOf(System.currentTimeMillis());

        ChatItemEntity chatItemEntity = new ChatItemEntity();
        chatItemEntity.setSent(false);
        chatItemEntity.setShouldShowStatusSendSentSeen(true);
        chatItemEntity.setSender_id(userEntity.getId());
        chatItemEntity.setClient_message_id(clientMessageId);
        chatItemEntity.setChat_owner(Constants.ChatOwner.MySelf);
        chatItemEntity.setMessage_type(Constants.ChatType.Type_Image);


        // The local image path is shown with "0" for both height and width until the upload
        // reports the real sizes.
        ChatImageEntity chatImageEntity = new ChatImageEntity(imageUrl, "0", "0");
        chatItemEntity.setImageEntity(chatImageEntity);
        adapter.addChatItem(chatItemEntity, rv_layout);
        changeDataChatAdapter();

        getPresenter().sendImageToServer(imageUrl, clientMessageId);
    }

    @Override
    public void getImageFromDeviceFailed(String messasge) {
        // A failed pick is only logged, and no message is shown to the user.
        LogUtils.logE(Tag, "getImageFromDeviceFailed: " + messasge);
    }

    //==================OnClick====================
    @OnClick(R.id.iv_photo)
    public void choosePhotoBtnClicked() {
        getPresenter().getImageFromDevice();
    }


    @OnClick(R.id.iv_sticker)
    public void chooseStickerBtnClicked() {
        // Tapping the button again closes an open panel. If the keyboard is open, the panel
        // opening is deferred until the keyboard listener sees it close.
        if (layoutSticker.getVisibility() == View.VISIBLE)
            layoutSticker.setVisibility(View.GONE);
        else {
            if (KeyboardVisibilityEvent.isKeyboardVisible(getActivity())){
                AndroidUtils.hideKeyboard(getActivity());
                variableStickerClicked = true;
            }else
            layoutSticker.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.iv_send)
    public void onViewClicked() {

        String text = etInput.getText().toString();

        // Only an exactly empty string is rejected, so text made only of spaces is still sent.
        if (text.equals("")) {
            Toast.makeText(getContext(), getResources().getText(R.string.error_not_yet_input_message), Toast.LENGTH_SHORT).show();
        } else {
            // Clearing the field before sending also turns the send icon grey through the text
            // watcher.
            etInput.setText("");
            sendMessageToServer(text);
        }

    }
    //==================OnClick====================

    //=======================ViewPager=============================
    @Override
    public int getCountViewPager() {
        // This pager method and the two after it assume arrayStickers was loaded in
        // onActivityCreated.
        return arrayStickers.size();
    }

    @Override
    public Fragment getFragmentItemViewPager(int position) {
        return StickerItemFragment.getInstance(arrayStickers.get(position));
    }

    @Override
    public CharSequence getPageTitleViewPager(int position) {
        // The page title is the group's featured image link, which the custom tab provider loads
        // as an icon.
        return arrayStickers.get(position).getFeatured_image();
    }

    @Override
    public ViewPager getViewPager() {
        return frameSticker;
    }
    //=======================ViewPager=============================


    @OnClick(R.id.btn_next_chat)
    public void onNextChat() {
        // Delegates only when hosted by ChatMainActivity. Under any other activity the button does
        // nothing.
        if (getActivity() instanceof ChatMainActivity)
            ((ChatMainActivity) getActivity()).onNextChat();

    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Keeps the menu for stateMute and the lock item for fillStatusOnOffProfileOnMenu. It then
        // fills the lock title if room data is already present and requests the mute state.
        inflater.inflate(R.menu.secret_chat_menu, menu);
        this.menu = menu;
        menuOnOffProfile = menu.findItem(R.id.lockProfile);
        fillStatusOnOffProfileOnMenu();
        getPresenter().getStateMute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each known item triggers its action, and then the superclass result is returned for
        // every item.
        switch (item.getItemId()) {
            case R.id.set_destruct_timer:
                openSelfDestructTimer();
                break;


            case R.id.lockProfile:
                changeStatusOnOffProfile();
                break;

            case R.id.mute:
                getPresenter().updateStateMute(matchingEntity);
                break;



        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The timer message is added as unsent without the send/sent/seen indicator, unlike text and
     * stickers. It is emitted after it appears in the list.
     */
    public void sendSelfDestructTimeToServer(String time) {
        SocketMsgEntity socketMsgEntity =
                getPresenter().getSocketData(userEntity, matchingEntity, time, Constants.ChatType.Type_Self_Destruct_Timer);

        String data = GsonUseCase.returnObjectToString(socketMsgEntity);
        LogUtils.logE(Tag, "emit: " + data);

        ChatItemEntity chatItemEntity = getPresenter().convertSocketDataToChatItemData(userEntity, socketMsgEntity, matchingEntity);
        chatItemEntity.setSent(false);
        chatItemEntity.setShouldShowStatusSendSentSeen(false);
        adapter.addChatItem(chatItemEntity, rv_layout);
        changeDataChatAdapter();

        getPresenter().emitData(data);
    }

    public void openSelfDestructTimer() {
        // The value and name arrays are read as parallel lists. With values [5, 10, 30] and a
        // default of 10, the dialog preselects index 1. The last match wins, and no match leaves
        // index 0.
        int[] arrayValue = getResources().getIntArray(R.array.self_destruct_timer_value);
        String[] arrayName = getResources().getStringArray(R.array.self_destruct_timer_name);

        int index = 0;
        int defaultTimer = Constants.DEFAULT_SECRET_CHAT_DESTRUCT_TIMER;
        for (int i = 0, tempLength = arrayValue.length; i < tempLength; i++) {
            if (arrayValue[i] == defaultTimer) {
                index = i;
            }
        }

        // The dialog returns an index, and the name at that index, not the numeric value, is what
        // gets sent as the timer.
        DialogInputDataUseCase.showDialogSelfDestructTimer(getContext(), index).subscribe((Integer data) -> {
            String time = arrayName[data];
            sendSelfDestructTimeToServer(time);
        });
    }

    private void fillStatusOnOffProfileOnMenu(){
        // "0" means not locked, so the menu offers turning the profile off. Any other value offers
        // turning it on. It waits for both the room data and the options menu.
        if (roomDataResponse == null || menuOnOffProfile == null)
            return;
        if (roomDataResponse.getIs_profile_locked().equals("0")){
            menuOnOffProfile.setTitle(context.getString(R.string.off_profile));
        }else {
            menuOnOffProfile.setTitle(context.getString(R.string.on_profile));
        }
    }

    public void changeStatusOnOffProfile() {
        if (roomDataResponse == null)
            return;
        if (roomDataResponse.getIs_profile_locked().equals("0")){
            //this profile not locked -> that mean, you will want to lock profile ( lock = 1)
            getPresenter().lockProfile(matchingEntity.getUser_matching_id());
        }else {
            getPresenter().unLockProfile(matchingEntity.getUser_matching_id());
        }
    }


    @Override
    public void lockProfileSuccess() {
        // Local state changes only on success, followed by a title refresh. The empty failure
        // callbacks leave both the state and the title as they were.
        roomDataResponse.setIs_profile_locked("1");
        fillStatusOnOffProfileOnMenu();
    }

    @Override
    public void lockProfileFailed(String message) {

    }

    @Override
    public void unLockProfileSuccess() {
        // The mirror of lockProfileSuccess: it stores "0" so the menu again offers turning the
        // profile off.
        roomDataResponse.setIs_profile_locked("0");
        fillStatusOnOffProfileOnMenu();
    }

    @Override
    public void unLockProfileFailed(String message) {

    }

    @Override
    public void stateMute(List<String> lstUserMute) {
        // The title shows un-mute when the partner's id is in the muted list, and mute otherwise.
        // It requires onCreateOptionsMenu to have stored the menu.
        if(lstUserMute.contains(matchingEntity.getUser_matching_id())){
            menu.findItem(R.id.mute).setTitle(getString(R.string.un_mute));
        }else{
            menu.findItem(R.id.mute).setTitle(getString(R.string.mute));
        }

    }

    @OnClick(R.id.avatar)
    public void onAvatarClicked(){
        // Opens the partner's profile only when hosted by ChatMainActivity.
        if (getActivity() instanceof ChatMainActivity)
            ((ChatMainActivity)getActivity()).moveToProfileDetail(matchingEntity);
    }
}
