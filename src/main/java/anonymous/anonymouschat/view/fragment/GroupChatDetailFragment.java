/*
 * Shows one group chat. The group entity arrives through the fragment arguments, is handed to the
 * presenter, and fills the toolbar, the background and the full-image widget. Outgoing text and
 * stickers are added to the list as unsent rows and then emitted as JSON through the presenter.
 * Images are first shown from their device path, uploaded, and only then emitted with the returned
 * URL. Presenter callbacks add received messages, apply send confirmations, switch the join state
 * and update the mute title, while a keyboard listener and the variableStickerClicked flag keep
 * the sticker panel hidden while the soft keyboard is open.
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
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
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
import anonymous.anonymouschat.data.model.entity.GroupItemEntity;
import anonymous.anonymouschat.data.model.entity.ImageMetaData;
import anonymous.anonymouschat.data.model.entity.SocketMsgEntity;
import anonymous.anonymouschat.data.model.entity.StickerGroupItemEntity;
import anonymous.anonymouschat.data.model.entity.StickerItemEntity;
import anonymous.anonymouschat.data.model.entity.UserDataEntity;
import anonymous.anonymouschat.presenter.GroupChatDetailPresenter;
import anonymous.anonymouschat.presenter.ViewPagerUseCase;
import anonymous.anonymouschat.presenter.ViewRecyclerUseCase;
import anonymous.anonymouschat.usecase.GsonUseCase;
import anonymous.anonymouschat.usecase.ImageUseCase;
import anonymous.anonymouschat.view.activity.ChatMainActivity;
import anonymous.anonymouschat.view.adapter.ChatAdapter;
import anonymous.anonymouschat.view.widget.ChatImageFullWidget;
import anonymous.anonymouschat.view.widget.CustomTextView;
import anonymous.anonymouschat.view.widget.SquareStickerHeaderImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar;

/**
 * Acts as the presenter's view and also as the recycler and pager interface, so it supplies the
 * message list, its layout manager and the sticker pages to those helpers.
 */
public class GroupChatDetailFragment extends BaseUserFragment<GroupChatDetailPresenter> implements GroupChatDetailPresenter.View,
        ViewRecyclerUseCase.RecyclerInterface, ViewPagerUseCase.ViewPagerInterface {

    //region widget display
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.username)
    CustomTextView username;
    @BindView(R.id.iv_background)
    ImageView ivBackground;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.iv_send)
    ImageView ivSend;
    @BindView(R.id.rv_layout)
    RecyclerView rv_layout;

    @BindView(R.id.frame_sticker)
    ViewPager frameSticker;
    @BindView(R.id.viewpager_tab)
    SmartTabLayout tabSticker;
    @BindView(R.id.layout_sticker)
    View layoutSticker;
    @BindView(R.id.layout_content)
    View layoutContent;
    @BindView(R.id.layout_input)
    View layoutInput;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.chatImageFull)
    ChatImageFullWidget imageFullWidget;
    @BindView(R.id.btnJoinGroup)
    View btnJoinGroup;
    //endregion

    public static GroupChatDetailFragment getInstance(GroupItemEntity groupItemEntity) {
        // Stores the group under the key "data", the same key initParameterFromBundle reads back;
        // if the two keys differ, groupItemEntity stays null.
        GroupChatDetailFragment fragment = new GroupChatDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", groupItemEntity);
        fragment.setArguments(bundle);
        return fragment;
    }
//    region Private constants
    private final String Tag = GroupChatDetailFragment.class.getSimpleName();
    /**
     * Null until onActivityCreated; the callbacks that fill or update the list check it before
     * use.
     */
    private ChatAdapter adapter;
    private GroupItemEntity groupItemEntity;
    /**
     * Sticker groups from the presenter, one pager page and one tab per entry; every ViewPager
     * interface method indexes into this list.
     */
    private ArrayList<StickerGroupItemEntity> listStickers;
    /**
     * Set when the sticker button is pressed while the keyboard is open. The keyboard listener
     * shows the panel once the keyboard reports closed, then clears the flag.
     */
    private boolean variableStickerClicked = false;
    /**
     * These three menu items are null until onCreateOptionsMenu runs; isAlreadyJoinRoom checks
     * only leaveGroupMenu and then updates all three together.
     */
    private MenuItem leaveGroupMenu;
    private MenuItem memberIngrops;
    private MenuItem memberMute;
    // Removes this screen's keyboard listener from the activity when the view goes.
    private Unregistrar keyboardUnregistrar;

//    endregion

    @Override
    protected GroupChatDetailPresenter setupPresenter(Context context) {
        GroupChatDetailPresenter presenter = new GroupChatDetailPresenter(context);
        presenter.setView(this);
        return presenter;
    }

    /**
     * Falls back to "0" when no group was passed, so stateMute and the mute menu action always get
     * a non-null id.
     */
    public String getCurrentGroupId(){
        return groupItemEntity == null ? "0":groupItemEntity.getId();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.group_chat_screen_layout;
    }

    @Override
    protected void initParameterFromBundle() {
        Bundle bundle = getArguments();
        // With no arguments, groupItemEntity stays null; fillToolbarData and getCurrentGroupId
        // allow for that.
        if (bundle != null) {
            groupItemEntity = bundle.getParcelable("data");
        }
    }

    /**
     * Closes one overlay per back press, the full-image viewer first and then the sticker panel,
     * and returns true when it closed one. Example: with both open, the first press hides the
     * image, the second hides the panel, and the third returns false.
     */
    public boolean shouldImplementBackPressed(){
        if (imageFullWidget.getVisibility() == View.VISIBLE){
            imageFullWidget.setVisibility(View.GONE);
            return true;
        }
        if (layoutSticker.getVisibility() == View.VISIBLE){
            layoutSticker.setVisibility(View.GONE);
            return true;
        }
        return  false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null){
            // Makes this screen's toolbar the action bar, so the group menu is inflated into it.
            activity.setSupportActionBar(toolbar);
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
        ViewRecyclerUseCase.setUp(this);
        // The presenter receives the group before any presenter request is made from this screen.
        getPresenter().setGroupItemEntity(groupItemEntity);
        getPresenter().getChatBackground();
        fillToolbarData();
        // Starts empty; history and new messages arrive later through fillPreviousChatData and the
        // receive callbacks.
        adapter = new ChatAdapter(new ArrayList<>(), Constants.ChatScreen.ChatGroup);
        getRecyclerView().setAdapter(adapter);
        imageFullWidget.applyGroupData(groupItemEntity);
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Tints the send icon one colour while the field is empty and another once it has
                // text. The setText("") call after sending fires this again and restores the empty
                // tint.
                if (etInput.getText().toString().equals("")) {
                    ivSend.setColorFilter(Color.parseColor("#666666"));
                } else {
                    ivSend.setColorFilter(Color.parseColor("#fa80ba"));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        if (getActivity() != null){
            //setup for keyboard
            keyboardUnregistrar = KeyboardVisibilityEvent.registerEventListener(getActivity(), new KeyboardVisibilityEventListener() {
                @Override
                public void onVisibilityChanged(boolean isOpen) {
                    if (isOpen){
                        // When the keyboard opens while the sticker panel is showing, the panel is
                        // hidden. The input row is also hidden and then made visible again 10 ms
                        // later.
                        if (layoutSticker != null && layoutSticker.getVisibility() == View.VISIBLE){
                            layoutInput.setVisibility(View.GONE);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    layoutInput.setVisibility(View.VISIBLE);
                                }
                            }, 10);
                            layoutSticker.setVisibility(View.GONE);
                        }
                    }
                    if (!isOpen){
                        // The keyboard closed after the sticker button asked for it, so the panel
                        // is shown now. Clearing the flag stops later keyboard closes from
                        // reopening it.
                        if (variableStickerClicked){
                            variableStickerClicked = false;
                            layoutSticker.setVisibility(View.VISIBLE);
                        }
                    }
                    // On every keyboard open, the adapter is asked to scroll the list to the
                    // bottom.
                    if (isOpen && adapter != null && rv_layout != null){
                        adapter.scrollToBottom(rv_layout, false);
                    }
                }
            });
        }

        //region view pager sticker
        tabSticker.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                // The page title is the sticker group's featured-image link, so each tab shows
                // that image with 10 dp padding instead of text.
                String imgLink = getPageTitleViewPager(position).toString();
                SquareStickerHeaderImageView squareImageView = new SquareStickerHeaderImageView(getContext());
                int padding = AndroidUtils.convertDpToPx(getContext(), 10);
                squareImageView.setPadding(padding, padding, padding, padding);
                ImageUseCase.loadImage(getContext(), imgLink, squareImageView);
                return squareImageView;
            }
        });
        // Assigned before ViewPagerUseCase.setUp, because the pager interface methods read
        // listStickers.
        listStickers = getPresenter().getStickers();
        ViewPagerUseCase.setUp(this, getChildFragmentManager());
        // Attached after setCustomTabView, so the tabs are built with the image provider.
        tabSticker.setViewPager(frameSticker);
        //endregion

        //region hide keyboard
        rv_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning false lets the touch continue to the list, so scrolling still works
                // while the keyboard is dismissed.
                AndroidUtils.hideKeyboard(getActivity());
                return false;
            }
        });
        //endregion
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when no activity was present in onActivityCreated.
        if (keyboardUnregistrar != null)
            keyboardUnregistrar.unregister();
    }

    @Override
    public void getUserDataSuccess(UserDataEntity userEntity) {
        super.getUserDataSuccess(userEntity);
        // The socket is started only once the user data has arrived; initSocket receives both the
        // user and the group.
        getPresenter().initSocket(userEntity, groupItemEntity);
    }

    private void fillToolbarData(){
        if (groupItemEntity != null){
            ImageUseCase.loadImageForAvatar(getContext(), groupItemEntity.getAvatar(), avatar, 0);
            username.setText(groupItemEntity.getGroupName());
        }
    }

    //region Callback After Press Send Btn
    @Override
    public void sendImageToServerSuccess(String fileUrl, ImageMetaData imageMetaData, String clientMessageId) {
        // Height is passed before width, both as strings, and the entity's JSON becomes the
        // message body sent through the socket.
        ChatImageEntity chatImageEntity = new ChatImageEntity(fileUrl, String.valueOf(imageMetaData.getImage_height()), String.valueOf(imageMetaData.getImage_width()));
        String chatImageMessage = GsonUseCase.returnObjectToString(chatImageEntity);
        //send message to socket
        SocketMsgEntity socketMsgEntity = getPresenter().getSocketData(userEntity,groupItemEntity, chatImageMessage, Constants.ChatType.Type_Image, clientMessageId);
        String data = GsonUseCase.returnObjectToString(socketMsgEntity);//convert object to gson string
        LogUtils.logE(Tag, "emit: " + data);

        getPresenter().emitData(data);
        //send to server
    }

    @Override
    public void sendImageToServerFailed(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getImageFromDeviceSuccess(String filePath) {
        LogUtils.logE(Tag, "getImageFromDeviceSuccess: " + filePath);
        // The current time in milliseconds identifies this message; the same value is set on the
        // local row and passed to sendImageToServer.
        String clientMessageId = String.valueOf(System.currentTimeMillis());

        //fake data for user owner screen
        ChatItemEntity chatItemEntity = new ChatItemEntity();
        chatItemEntity.setSent(false);
        chatItemEntity.setShouldShowStatusSendSentSeen(true);
        chatItemEntity.setSender_id(userEntity.getId());
        chatItemEntity.setClient_message_id(clientMessageId);//client message id is the current time in millis
        chatItemEntity.setChat_owner(Constants.ChatOwner.MySelf);//owner, not receiver
        chatItemEntity.setMessage_type(Constants.ChatType.Type_Image);//image type
        //build image data
        ChatImageEntity chatImageEntity = new ChatImageEntity(filePath, "0","0");//not get chat image url yet
        chatItemEntity.setImageEntity(chatImageEntity);
        // The row is shown at once from the local file, marked unsent, before the upload starts.
        adapter.addChatItem(chatItemEntity, getRecyclerView());
        //add to screen
        getPresenter().sendImageToServer(filePath, clientMessageId);
        //send to server
    }

    @Override
    public void getImageFromDeviceFailed(String message) {
        LogUtils.logE(Tag, "getImageFromDeviceFailed: " + message);
    }



    @Override
    public void onChatImageWidgetClicked(ChatItemEntity chatItemEntity) {
        // Hides the keyboard before opening the full-screen viewer; a back press closes the viewer
        // first, through shouldImplementBackPressed.
        AndroidUtils.hideKeyboard(getActivity());
        imageFullWidget.showImage(chatItemEntity.getImageEntity().getImageUrl());
    }

    //endregion

    //region Sticker Response
    @Override
    public void onChooseStickerClicked(StickerItemEntity itemEntity) {
        // The whole sticker item is serialized to JSON and used as the message text.
        String message = GsonUseCase.returnObjectToString(itemEntity);
        SocketMsgEntity socketMsgEntity = getPresenter().getSocketData(userEntity, groupItemEntity, message, Constants.ChatType.Type_Sticker);
        ChatItemEntity chatItemEntity = getPresenter().convertSocketDataToChatItemData(userEntity,socketMsgEntity);
        // Shown locally as unsent, with its status visible, before emitting;
        // receiveChatConfirmFromServer later hands the confirmed item to the adapter.
        chatItemEntity.setSent(false);
        chatItemEntity.setShouldShowStatusSendSentSeen(true);
        adapter.addChatItem(chatItemEntity, rv_layout);
        String data = GsonUseCase.returnObjectToString(socketMsgEntity);
        LogUtils.logE(Tag, "emit: " + data);
        getPresenter().emitData(data);
    }
    //endregion

    //region react view from presenter
    @Override
    public void fillChatBackground(ChatBackgroundEntity entity) {
        ImageUseCase.loadImage(getContext(), entity.getUrl(), ivBackground);
    }

    @Override
    public void isAlreadyJoinRoom(boolean isJoin) {
        // The join state drives both the join button and the three menu items. If the menu does
        // not exist yet, onCreateOptionsMenu later derives the same visibility from the button.
        btnJoinGroup.setVisibility(isJoin ? View.GONE : View.VISIBLE);
        if (leaveGroupMenu != null) {
            leaveGroupMenu.setVisible(isJoin);
            memberIngrops.setVisible(isJoin);
            memberMute.setVisible(isJoin);
        }
    }

    @Override
    public void fillPreviousChatData(ArrayList<ChatItemEntity> listChat) {
        if (adapter != null) {
            adapter.addChatItems(listChat, getRecyclerView());
            if (listChat.size() > 0) {
                ChatItemEntity itemEntity = listChat.get(listChat.size() - 1);
            }
        }
    }

    @Override
    public void receiveChatFromOtherMember(ChatItemEntity chatItemEntity) {
        if (adapter != null) {
            adapter.addChatItem(chatItemEntity, getRecyclerView());
        }
    }

    @Override
    public void receiveChatConfirmFromServer(ChatItemEntity chatItemEntity) {
        // Hands the confirmed item to the adapter to update its sent status.
        if (adapter != null) adapter.updateStatusSentOrNot(chatItemEntity);
    }

    @Override
    public void joinGroupSuccess() {
        // Reuses isAlreadyJoinRoom so the button and the menu switch together; leaveGroupSuccess
        // does the same in reverse.
        isAlreadyJoinRoom(true);
    }

    @Override
    public void joinGroupFailed(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void leaveGroupSuccess() {
        isAlreadyJoinRoom(false);
    }

    @Override
    public void leaveGroupFailed(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void stateMute(List<String> lstUserMute) {
        // The title flips on whether this group's id is in the muted list. Example: a list holding
        // this group's id shows the un-mute title, and a list without it shows the mute title.
        if (lstUserMute.contains(getCurrentGroupId())) {
            memberMute.setTitle(getString(R.string.un_mute));
        } else {
            memberMute.setTitle(getString(R.string.mute));
        }
    }
    //endregion

    //region impl RecyclerInterface
    @Override
    public void doRefresh() {

    }

    @Override
    public void loadMore(int page) {

    }

    @Override
    public RecyclerView getRecyclerView() {
        return rv_layout;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return null;
    }

    @Override
    public LinearLayoutManager getRvLayoutManager() {
        // Returns a new manager on every call, not a shared instance.
        return new LinearLayoutManager(getContext());
    }

    @Override
    public boolean isToolbarCollapse() {
        return false;
    }
    //endregion

    //region Impl ViewPager Interface

    @Override
    public int getCountViewPager() {
        // One page per sticker group; listStickers must already be set.
        return listStickers.size();
    }

    @Override
    public Fragment getFragmentItemViewPager(int position) {
        return StickerItemFragment.getInstance(listStickers.get(position));
    }

    @Override
    public CharSequence getPageTitleViewPager(int position) {
        // The value returned here is an image link, which the custom tab provider loads into the
        // tab.
        return listStickers.get(position).getFeatured_image();
    }

    @Override
    public ViewPager getViewPager() {
        return frameSticker;
    }
    //endregion

    @OnClick(R.id.iv_photo)
    public void choosePhotoBtnClicked() {
        getPresenter().getImageFromDevice();
    }

    @OnClick(R.id.iv_sticker)
    public void chooseStickerBtnClicked() {
        // Toggles the panel. If the keyboard is open, it is hidden first and the panel is shown by
        // the keyboard listener once it closes, through variableStickerClicked.
        if (layoutSticker.getVisibility() == View.VISIBLE) layoutSticker.setVisibility(View.GONE);
        else {
            if (KeyboardVisibilityEvent.isKeyboardVisible(getActivity())){
                AndroidUtils.hideKeyboard(getActivity());
                variableStickerClicked = true;
            }
            else layoutSticker.setVisibility(View.VISIBLE);
        }
    }
    @OnClick(R.id.btnJoinGroup)
    public void btnJoinGroupClicked(){
        getPresenter().joinGroup(groupItemEntity.getId());
    }

    @OnClick(R.id.iv_send)
    public void onViewClicked() {
        String message = etInput.getText().toString();
        // The check is for an exactly empty string, so a message of only spaces is still sent.
        if (message.equals("")) Toast.makeText(getContext(), getResources().getText(R.string.error_not_yet_input_message), Toast.LENGTH_SHORT).show();
        else{
            // Clearing the field first also resets the send icon tint through the text watcher.
            etInput.setText("");
            sendMessageToServer(message);
        }
    }

    public void sendMessageToServer(String message){
        // Same order as stickers: the row is added as unsent, then the socket entity's JSON is
        // emitted.
        SocketMsgEntity socketEntity = getPresenter().getSocketData(userEntity, groupItemEntity, message, Constants.ChatType.Type_TextMessage);
        ChatItemEntity chatItemEntity = getPresenter().convertSocketDataToChatItemData(userEntity,socketEntity);
        chatItemEntity.setSent(false);
        chatItemEntity.setShouldShowStatusSendSentSeen(true);
        adapter.addChatItem(chatItemEntity, rv_layout);
        String data = GsonUseCase.returnObjectToString(socketEntity);//convert object to gson string
        getPresenter().emitData(data);
    }

    //region Option Menu
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.group_chat_menu, menu);
        leaveGroupMenu = menu.findItem(R.id.leave_chat);
        memberIngrops = menu.findItem(R.id.member_chat);
        memberMute = menu.findItem(R.id.mute_groups);
        // The items are visible only when the join button is gone, which matches the state
        // isAlreadyJoinRoom set if it ran before the menu existed.
        leaveGroupMenu.setVisible(btnJoinGroup.getVisibility()== View.GONE);
        memberIngrops.setVisible(btnJoinGroup.getVisibility()== View.GONE);
        memberMute.setVisible(btnJoinGroup.getVisibility()== View.GONE);
        // Requested here because stateMute writes to memberMute, which exists only after
        // inflation.
        getPresenter().getStateMute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.leave_chat:
                getPresenter().leaveGroup(groupItemEntity.getId());
                break;
            case R.id.member_chat:
                // Opens the member list only when the host is ChatMainActivity; in any other host,
                // nothing happens.
                if (getActivity() instanceof ChatMainActivity){
                    ((ChatMainActivity) getActivity()).moveToUserInRoomFragment(groupItemEntity.getId());
                }
                break;
            case R.id.mute_groups:
                // Toggles the mute state using the same id that stateMute looks for in the muted
                // list.
                getPresenter().updateStateMute(getCurrentGroupId());
                break;
        }
        // Always returns the superclass result, even for the items handled above.
        return super.onOptionsItemSelected(item);
    }

    //endregion

}
