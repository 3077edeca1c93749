/*
 * Presents a group chat room. It turns socket payloads delivered over RxBus into ChatItemEntity
 * lists for the View, sends outgoing messages and seen receipts over the shared SocketUseCase,
 * uploads chat images, joins or leaves the group through the API, and keeps a mute list in shared
 * preferences. The constructor subscribes to four RxBus event ids and terminate unregisters them.
 * setGroupItemEntity and initSocket should both run before room data arrives, because the handlers
 * read the groupItemEntity and userDataEntity fields. Emitting does nothing until initSocket has
 * set the socket.
 */
package anonymous.anonymouschat.presenter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.app.Constants;
import anonymous.anonymouschat.app.rx_java.RxBus;
import anonymous.anonymouschat.app.utils.LogUtils;
import anonymous.anonymouschat.data.db.SharedPreferencesUtils;
import anonymous.anonymouschat.data.model.entity.ChatBackgroundEntity;
import anonymous.anonymouschat.data.model.entity.ChatItemEntity;
import anonymous.anonymouschat.data.model.entity.GroupItemEntity;
import anonymous.anonymouschat.data.model.entity.GroupRoomData;
import anonymous.anonymouschat.data.model.entity.ImageMetaData;
import anonymous.anonymouschat.data.model.entity.MasterDataEntity;
import anonymous.anonymouschat.data.model.entity.SocketMsgEntity;
import anonymous.anonymouschat.data.model.entity.SocketSeenEntity;
import anonymous.anonymouschat.data.model.entity.StickerGroupItemEntity;
import anonymous.anonymouschat.data.model.entity.StickerItemEntity;
import anonymous.anonymouschat.data.model.entity.UserDataEntity;
import anonymous.anonymouschat.usecase.FirebaseUseCase;
import anonymous.anonymouschat.usecase.GsonUseCase;
import anonymous.anonymouschat.usecase.SocketDataUseCase;
import anonymous.anonymouschat.usecase.SocketUseCase;

import gun0912.tedbottompicker.TedBottomPicker;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class GroupChatDetailPresenter extends BaseUserPresenter<GroupChatDetailPresenter.View> {

    /**
     * Log tag used for the image upload results.
     */
    private final String Tag = GroupChatDetailPresenter.class.getSimpleName();
    /**
     * Stays null until initSocket. emitData and emitSeenData check it and drop data while it is
     * null.
     */
    private SocketUseCase socketUseCase;
    /**
     * Set only through setGroupItemEntity; initSocket uses its own argument and does not fill this
     * field.
     */
    private GroupItemEntity groupItemEntity;
    /**
     * Set by initSocket and used to tell the user's own messages apart when socket data is
     * converted.
     */
    private UserDataEntity userDataEntity;

    public interface View extends BaseUserPresenter.View {
        void getImageFromDeviceSuccess(String imagePath);
        void getImageFromDeviceFailed(String message);
        void sendImageToServerSuccess(String imageUrl, ImageMetaData imageMetaData, String clientMessageId);
        void sendImageToServerFailed(String message);
        void receiveChatFromOtherMember(ChatItemEntity chatItemEntity);
        void fillPreviousChatData(ArrayList<ChatItemEntity> listChat);
        void onChatImageWidgetClicked(ChatItemEntity chatItemEntity);
        void isAlreadyJoinRoom(boolean isJoined);
        void receiveChatConfirmFromServer(ChatItemEntity chatItemEntity);
        void onChooseStickerClicked(StickerItemEntity stickerItemEntity);
        void joinGroupSuccess();
        void joinGroupFailed(String message);
        void leaveGroupSuccess();
        void leaveGroupFailed(String message);
        void fillChatBackground(ChatBackgroundEntity chatBackgroundEntity);
        void stateMute(List<String> list);
    }

    public GroupChatDetailPresenter(Context context) {
        super(context);
        subscribeRxEvent();
    }

    public void setGroupItemEntity(GroupItemEntity groupItemEntity) {
        this.groupItemEntity = groupItemEntity;
    }

    public void initSocket(UserDataEntity userDataEntity, GroupItemEntity groupItemEntity) {
        this.userDataEntity = userDataEntity;
        // The socket is got through getInstance, keyed by the user, and joining happens right
        // away. Room data is expected later as RxBus event 23.
        socketUseCase = SocketUseCase.getInstance(userDataEntity);
        socketUseCase.joinGroup(groupItemEntity);
    }

    private TedBottomPicker.OnImageSelectedListener imageSelectedListener = new TedBottomPicker.OnImageSelectedListener() {
        @Override
        public void onImageSelected(Uri uri) {
            // A null or empty uri is reported as failure with an empty message. Otherwise only the
            // uri path is passed on, not the full uri.
            if(uri != null && !uri.toString().equals("")){
                getView().getImageFromDeviceSuccess(uri.getPath());
            }else{
                getView().getImageFromDeviceFailed("");
            }
        }
    };

    private TedBottomPicker.OnErrorListener imageErrorListener = new TedBottomPicker.OnErrorListener() {
        @Override
        public void onError(String message) {
            getView().getImageFromDeviceFailed(message);
        }
    };

    public void getImageFromDevice(){
        TedBottomPicker tedBottomPicker = new TedBottomPicker.Builder(context)
                .setOnImageSelectedListener(imageSelectedListener)
                .setOnErrorListener(imageErrorListener)
                .create();
        // The picker needs a support FragmentManager, so with any other kind of context nothing is
        // shown and no callback follows.
        if(context instanceof AppCompatActivity){
            tedBottomPicker.show(((AppCompatActivity)context).getSupportFragmentManager());
        }
    }

    /**
     * Unlike the avatar upload, this sends the text part "upload_test" with the chat upload type.
     * clientMessageId is not sent; it is captured by the callback and handed back so the View can
     * match the reply to its pending message.
     */
    public void sendImageToServer(String imagePath, String clientMessageId) {
        File file = new File(imagePath);

        // create RequestBody instance from file
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("image/*"), file);

        // MultipartBody.Part is used to send also the actual file name
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("fileupload", file.getName(), requestFile);

        // add another part within the multipart request
        RequestBody requestType =
                RequestBody.create(MediaType.parse("text/plain"), "upload_test");

        // finally, execute the request
        Disposable disposable = anonymousClient.uploadImageFile(Constants.DOMAIN_UPLOAD_IMAGE, body, requestType, Constants.ImageUploadType.UPLOAD_PHOTO_TYPE_CHAT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(imageUploadResponse -> {
                    String imageUrl = imageUploadResponse.getUrl();
                    // The width and height from the reply travel with the URL, so the View gets
                    // the image size without loading the image.
                    ImageMetaData imageMetaData = new ImageMetaData(imageUploadResponse.getWidth(), imageUploadResponse.getHeight());
                    getView().sendImageToServerSuccess(imageUrl, imageMetaData, clientMessageId);
                    LogUtils.logE(Tag, "imageUrl: " + imageUploadResponse.getUrl());
                }, throwable -> {
                    LogUtils.logE(Tag, "ex: " + throwable.getMessage());
                    getView().sendImageToServerFailed(throwable.getMessage());
                });
        addDisposableObserver(disposable);
    }

    public SocketMsgEntity getSocketData(UserDataEntity userDataEntity, GroupItemEntity groupItemEntity,
                                         String messageContent, int typeOfMessage) {
        // Convenience overload that passes a null clientMessageId.
        return getSocketData(userDataEntity, groupItemEntity, messageContent, typeOfMessage, null);
    }

    public SocketMsgEntity getSocketData(UserDataEntity userDataEntity, GroupItemEntity groupItemEntity,
                                         String messageContent, int typeOfMessage, String clientMessageId) {
        return SocketDataUseCase.getSocketData(userDataEntity, groupItemEntity, messageContent, typeOfMessage, clientMessageId);
    }

    public ChatItemEntity convertSocketDataToChatItemData(UserDataEntity userDataEntity, SocketMsgEntity socketMsgEntity) {
        return SocketDataUseCase.convertSocketDataToChatItemData(userDataEntity, socketMsgEntity);
    }

    public void emitData(String socketData) {
        if (socketUseCase != null) {
            socketUseCase.emitGroupData(socketData);
        }
    }

    private void emitSeenData(SocketSeenEntity entity) {
        if(socketUseCase != null){
            // The seen entity is serialised to JSON before it is emitted, matching the string form
            // emitData takes.
            String data = GsonUseCase.returnObjectToString(entity);
            socketUseCase.emitSeenGroupData(data);
        }
    }

    /**
     * Handles a full room load. For example, with three messages a seen receipt goes out for the
     * server id of the third, each one that converts is marked sent, and then the newest message
     * owned by the user is marked to show its send status.
     */
    private void processWhenReceiveGroupData(GroupRoomData groupRoomData) {
        if (groupRoomData != null && groupRoomData.getMessages() != null) {
            SocketMsgEntity[] socketMsgEntities = groupRoomData.getMessages();
            ArrayList<ChatItemEntity> listChat = new ArrayList<>();
            int size = socketMsgEntities.length;
            for (int i = 0; i < size; i++) {
                SocketMsgEntity socketMsgEntity = socketMsgEntities[i];
                // The seen receipt uses the last raw message. It is sent before conversion, so it
                // still goes out if that message converts to null. It reads groupItemEntity, which
                // must be set by then.
                if(i == (size - 1)){
                    SocketSeenEntity socketSeenEntity = new SocketSeenEntity("", socketMsgEntity.getServer_message_id(), groupItemEntity.getId());
                    emitSeenData(socketSeenEntity);
                }
                ChatItemEntity chatItemEntity = SocketDataUseCase.convertSocketDataToChatItemData(userDataEntity, socketMsgEntity);
                if (chatItemEntity != null) {
                    chatItemEntity.setSent(true);
                    listChat.add(chatItemEntity);
                }
            }
            int sizeListChat = listChat.size();
            // Scans from the end so that only the latest own message gets the status flag; the
            // break stops at the first match.
            for(int i = sizeListChat - 1; i >= 0; i--){
                ChatItemEntity chatItemEntity = listChat.get(i);
                if(chatItemEntity.getChat_owner() == Constants.ChatOwner.MySelf){
                    chatItemEntity.setSent(true);
                    chatItemEntity.setShouldShowStatusSendSentSeen(true);
                    break;
                }
            }
            // The join state and the history are both reported, even when the converted list is
            // empty.
            getView().isAlreadyJoinRoom(groupRoomData.getIs_joined() == 1);
            getView().fillPreviousChatData(listChat);
        }
    }

    private void processWhenReceiveGroupNewMessage(SocketMsgEntity socketMsgEntity) {
        if (socketMsgEntity != null) {
            ChatItemEntity chatItemEntity = SocketDataUseCase.convertSocketDataToChatItemData(userDataEntity, socketMsgEntity);
            if (chatItemEntity != null) {
                // A message owned by the user is the server echo of one it sent, so it goes to the
                // View as a confirmation rather than as a new message.
                if (chatItemEntity.getChat_owner() == Constants.ChatOwner.MySelf) {
                    getView().receiveChatConfirmFromServer(chatItemEntity);
                } else {
                    getView().receiveChatFromOtherMember(chatItemEntity);
                }
            }
        }
    }

    public void joinGroup(String groupId){
        getView().showDialogLoading(context.getString(R.string.waiting));
        Disposable disposable = anonymousClient.joinGroup(groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                    getView().hideDialogLoading();
                    if(baseResponse.getCode() == 1){
                        // The topic subscription happens before the View is told, and only on a
                        // code 1 reply; failures leave the subscriptions unchanged.
                        FirebaseUseCase.subscribeGroup(groupId);
                        getView().joinGroupSuccess();
                    }else{
                        getView().joinGroupFailed(baseResponse.getMessage());
                    }
                }, throwable -> {
                    getView().hideDialogLoading();
                    getView().joinGroupFailed(throwable.getMessage());
                });
        addDisposableObserver(disposable);
    }

    public void leaveGroup(String groupId){
        getView().showDialogLoading(context.getString(R.string.waiting));
        Disposable disposable = anonymousClient.leaveGroup(groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                    getView().hideDialogLoading();
                    if(baseResponse.getCode() == 1){
                        // Mirrors joinGroup: the group topic is dropped only when the server
                        // reports code 1.
                        FirebaseUseCase.unSubscribeGroup(groupId);
                        getView().leaveGroupSuccess();
                    }else{
                        getView().leaveGroupFailed(baseResponse.getMessage());
                    }
                }, throwable -> {
                    getView().hideDialogLoading();
                    getView().leaveGroupFailed(throwable.getMessage());
                });
        addDisposableObserver(disposable);
    }

    public void getChatBackground(){
        // Reads the stored background through the View's context rather than the presenter's
        // field.
        getView().fillChatBackground(SharedPreferencesUtils.getChatBackgroundEntity(getView().context()));
    }

    public ArrayList<StickerGroupItemEntity> getStickers(){
        MasterDataEntity masterDataEntity = SharedPreferencesUtils.getRawMasterData(context);
        // Copies the stored sticker array into a new ArrayList, so callers can change the list
        // without touching the array.
        ArrayList<StickerGroupItemEntity> listStickers = new ArrayList<>(Arrays.asList(masterDataEntity.getStickers()));
        return listStickers;
    }

    private void subscribeRxEvent() {
        // new group message
        RxBus.subscribe(24, this, object -> {
            String data = (String) object;
            SocketMsgEntity socketMsgEntity = GsonUseCase.returnStringToSocketEntity(data);
            processWhenReceiveGroupNewMessage(socketMsgEntity);
        });
        // group room data loaded
        RxBus.subscribe(23, this, object -> {
            String data = (String) object;
            GroupRoomData chatRoomData = GsonUseCase.fromJson(data, GroupRoomData.class);
            processWhenReceiveGroupData(chatRoomData);
        });
        // sticker picked
        RxBus.subscribe(19, this, object -> {
            StickerItemEntity stickerItemEntity = (StickerItemEntity)object;
            if(stickerItemEntity != null){
                getView().onChooseStickerClicked(stickerItemEntity);
            }
        });
        // chat image clicked
        RxBus.subscribeOnMainThread(17, this, object -> {
            ChatItemEntity chatItemEntity = (ChatItemEntity) object;
            getView().onChatImageWidgetClicked(chatItemEntity);
        });
    }

    private void unSubscribeRxEvent() {
        RxBus.unregister(this);
    }

    @Override
    public void terminate() {
        // Unregistering from RxBus stops events reaching this presenter after it has ended; the
        // subscriptions are not part of the disposables disposed of here.
        super.terminate();
        unSubscribeRxEvent();
    }

    /*
   get list mute
    */
    public Observable<List<String>> rxGetmuteList() {
        // The preference read runs when this method is called, before any scheduler is applied,
        // because Observable.just only wraps a ready value. An empty stored string gives an empty
        // list.
        List<String> listUser = new ArrayList<>();
        String jsonUser = SharedPreferencesUtils.getNotificationListGroupsMute(context);
        if (!jsonUser.isEmpty()) {
            String[] arrUser = GsonUseCase.returnArrayFromString(jsonUser);
            if (arrUser != null && arrUser.length > 0) {
                listUser.addAll(Arrays.asList(arrUser));
            }
        }
        return Observable.just(listUser);
    }

    public Observable<List<String>> rxAddUserToMuteList(String id) {
        List<String> listUser = new ArrayList<>();
        String jsonUser = SharedPreferencesUtils.getNotificationListGroupsMute(context);
        if (!jsonUser.isEmpty()) {
            String[] arrUser = GsonUseCase.returnArrayFromString(jsonUser);
            if (arrUser != null && arrUser.length > 0) {
                listUser.addAll(Arrays.asList(arrUser));
            }
        }
        // Works as a toggle: with a stored list [a, b], id b gives [a] and id c gives [a, b, c].
        // The result is written back as JSON before it is returned.
        if (!listUser.contains(id)) {
            listUser.add(id);
        } else {
            listUser.remove(id);
        }
        String jsonText = GsonUseCase.returnObjectToString(listUser);
        SharedPreferencesUtils.setNotificationListGroupsMute(context, jsonText);
        return Observable.just(listUser);
    }

    public void getStateMute() {
        // The subscribeOn(io) below moves only the emission, not the read inside rxGetmuteList. No
        // error handler is given.
        final Disposable disposable = rxGetmuteList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(listUser -> {
                    getView().stateMute(listUser);
                });
        addDisposableObserver(disposable);
    }

    public void updateStateMute(String id){
        // The toggle and its save have already run by the time this call returns. The View then
        // gets the updated list.
        final Disposable disposable = rxAddUserToMuteList(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(listUser -> {
                    getView().stateMute(listUser);
                });
        addDisposableObserver(disposable);
    }
}
