/*
 * Presenter for one chat room, driven by its View. A room starts with initSocket, and emitData and
 * emitSeenData then forward outgoing text and seen receipts to that socket. Incoming socket data,
 * room data, seen events, image taps and sticker picks arrive as RxBus events, subscribed in
 * onResume and dropped in onPaused. The presenter turns each event into a View callback. Other
 * methods build outgoing message entities, convert socket messages into list items, upload images,
 * poll the message timer, and keep the per-user mute list in shared preferences. The REST calls
 * for favourites and profile locking report back through the View.
 */
package anonymous.anonymouschat.presenter;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import anonymous.anonymouschat.app.Constants;
import anonymous.anonymouschat.app.rx_java.RxBus;
import anonymous.anonymouschat.app.utils.LogUtils;
import anonymous.anonymouschat.data.db.SharedPreferencesUtils;
import anonymous.anonymouschat.data.model.entity.ChatBackgroundEntity;
import anonymous.anonymouschat.data.model.entity.ChatImageEntity;
import anonymous.anonymouschat.data.model.entity.ChatItemEntity;
import anonymous.anonymouschat.data.model.entity.ImageMetaData;
import anonymous.anonymouschat.data.model.entity.MasterDataEntity;
import anonymous.anonymouschat.data.model.entity.MatchingEntity;
import anonymous.anonymouschat.data.model.entity.OnSeenEntity;
import anonymous.anonymouschat.data.model.entity.SocketMsgEntity;
import anonymous.anonymouschat.data.model.entity.SocketSeenEntity;
import anonymous.anonymouschat.data.model.entity.StickerGroupItemEntity;
import anonymous.anonymouschat.data.model.entity.StickerItemEntity;
import anonymous.anonymouschat.data.model.entity.UserDataEntity;
import anonymous.anonymouschat.data.model.response.RoomDataResponse;
import anonymous.anonymouschat.usecase.GsonUseCase;
import anonymous.anonymouschat.usecase.SocketUseCase;

import com.google.gson.Gson;

import gun0912.tedbottompicker.TedBottomPicker;

import io.reactivex.CompletableObserver;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ChatDetailPresenter extends BaseRecyclerPresenter<ChatDetailPresenter.View> {


    /**
     * Log tag, taken from the class's simple name.
     */
    private final String Tag = ChatDetailPresenter.class.getSimpleName();
    /**
     * Stays null until initSocket runs, and emitData and emitSeenData check it before use.
     */
    private SocketUseCase socketUseCase;

    public interface View extends BaseRecyclerPresenter.View {
        void sendMessageToServer(String imageUrl);
        void receivedDataFromSocket(String socketMsgEntity);
        void receivedRoomData(RoomDataResponse roomDataResponse);
        void sendImageToServerSuccess(String imageUrl, ImageMetaData imageMetaData ,String clientMessageId);
        void sendImageToServerFailed(String error);
        void getImageFromDeviceSuccess(String uri);
        void getImageFromDeviceFailed(String error);
        void onSeenDataFromSocket(OnSeenEntity onSeenEntity);
        void filterMessageFollowByTime();
        void fillChatBackground(ChatBackgroundEntity chatBackgroundEntity);
        void onChatImageWidgetClicked(ChatItemEntity chatItemEntity);
        void isFavoriteStatus(boolean status);
        void onChooseStickerClicked(StickerItemEntity stickerItemEntity);
        void lockProfileSuccess();
        void lockProfileFailed(String error);
        void unLockProfileSuccess();
        void unLockProfileFailed(String error);
        void stateMute(List<String> listMute);
    }

    public ChatDetailPresenter(Context context) {
        super(context);
    }

    /**
     * The picker is shown only when the context is an AppCompatActivity, since it needs a support
     * fragment manager; any other context leaves the call with no visible effect and no callback.
     */
    public void getImageFromDevice(){
        TedBottomPicker tedBottomPicker = new TedBottomPicker.Builder(context)
                .setOnImageSelectedListener(imageSelectedListener)
                .setOnErrorListener(imageErrorListener)
                .create();
        if (context instanceof AppCompatActivity){
            tedBottomPicker.show(((AppCompatActivity)context).getSupportFragmentManager());
        }
    }

    /**
     * A null Uri or one whose string form is empty counts as a failure with an empty message;
     * otherwise the View gets the Uri's path component, not the full Uri string.
     */
    private TedBottomPicker.OnImageSelectedListener imageSelectedListener = uri -> {
        if (uri == null || uri.toString().equals("")){
            getView().getImageFromDeviceFailed("");
        }else{
            getView().getImageFromDeviceSuccess(uri.getPath());
        }
    };

    private TedBottomPicker.OnErrorListener imageErrorListener = message -> getView().getImageFromDeviceFailed(message);

    /**
     * Creates a throwaway user whose id and name are the same random UUID, stores it as the
     * primary user, and then calls getUserData once the write completes. A failed write calls
     * nothing.
     */
    public void setSampleUserData(){
        String randomId = UUID.randomUUID().toString();
        LogUtils.logE(Tag,"randomId: " + randomId);

        UserDataEntity userDataEntity = new UserDataEntity();
        userDataEntity.setId(randomId);
        userDataEntity.setName(randomId);

        SharedPreferencesUtils.setPrimaryUser(context,userDataEntity)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {
                        getUserData();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Emits once every Constants.SECOND milliseconds and asks the View each time to drop messages
     * whose time has run out. It runs until the disposable registered here is disposed, so calling
     * this twice starts two timers.
     */
    public void periodicallyCheckMessageTimeToRemoveMessage(){
        Disposable disposable = Observable.interval(Constants.SECOND, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    getView().filterMessageFollowByTime();
                });
        addDisposableObserver(disposable);
    }

    /**
     * Sends the file as a multipart part named "fileupload" that carries the file's own name, plus
     * a plain-text part "upload_test". clientMessageId is passed back unchanged on success so the
     * View can match the upload to the message it created.
     */
    public void sendImageToServer(String imagePath,String clientMessageId){
        File file = new File(imagePath);
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"),file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("fileupload",file.getName(),requestFile);
        RequestBody name = RequestBody.create(MediaType.parse("text/plain"),"upload_test");

        Disposable disposable = anonymousClient.uploadImageFile(Constants.DOMAIN_UPLOAD_IMAGE,body,name,Constants.ImageUploadType.UPLOAD_PHOTO_TYPE_CHAT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(imageUploadResponse -> {
                    String imageUrl = imageUploadResponse.getUrl();
                    int imageWidth = imageUploadResponse.getWidth();
                    int imageHeight = imageUploadResponse.getHeight();

                    // Width and height come from the upload response rather than from the local
                    // file, so they describe the image as the server stored it.
                    ImageMetaData imageMetaData = new ImageMetaData(imageWidth,imageHeight);

                    getView().sendImageToServerSuccess(imageUploadResponse.getUrl(),imageMetaData,clientMessageId);
                    LogUtils.logE(Tag,"imageUrl: " + imageUploadResponse.getUrl());
                }, throwable -> {
                    LogUtils.logE(Tag,"ex: " + throwable.getMessage());
                    getView().sendImageToServerFailed(throwable.getMessage());
                });
        addDisposableObserver(disposable);
    }

    /**
     * Must run before emitData or emitSeenData, which otherwise do nothing. The socket instance is
     * obtained for this user and then joined to the matched channel.
     */
    public void initSocket(UserDataEntity userDataEntity,MatchingEntity matchingEntity){
         socketUseCase = SocketUseCase.getInstance(userDataEntity);
         socketUseCase.joinRoom(matchingEntity);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribes on every resume, which works only because onPaused unregisters everything
        // held under this presenter; without that pairing, each return to the screen would add
        // another set of handlers.
        subscribeReceivedData();
    }

    @Override
    public void onPaused() {
        super.onPaused();
        unSubscribeReceivedData();
    }

    public void emitData(String socketMsgEntity){
        if (socketUseCase != null)
            socketUseCase.emitData(socketMsgEntity);
    }

    /**
     * The seen entity is serialized to a JSON string before emitting, while emitData expects the
     * caller to pass an already serialized string.
     */
    public void emitSeenData(SocketSeenEntity socketSeenEntity){
        if (socketUseCase != null){
            String socketSeenString = GsonUseCase.returnObjectToString(socketSeenEntity);
            socketUseCase.emitSeenData(socketSeenString);
        }
    }

    /**
     * Each subscription is keyed by a numeric bus channel and casts the payload to the type that
     * channel carries. A payload of another type makes the cast throw inside the handler.
     */
    private void subscribeReceivedData(){
        RxBus.subscribeOnMainThread(0,this,object -> {
            String socketMsgEntity = (String) object;
            getView().receivedDataFromSocket(socketMsgEntity);
        });

        RxBus.subscribeOnMainThread(14,this,object -> {
            String roomDataResponseString = (String) object;
            RoomDataResponse roomDataResponse = new Gson().fromJson(roomDataResponseString,RoomDataResponse.class);
            getView().receivedRoomData(roomDataResponse);
        });

        RxBus.subscribeOnMainThread(16,this,object -> {
            String strSeen = (String) object;
            OnSeenEntity onSeenEntity = GsonUseCase.fromJson(strSeen,OnSeenEntity.class);
            getView().onSeenDataFromSocket(onSeenEntity);
        });

        RxBus.subscribeOnMainThread(17,this,object -> {
            ChatItemEntity chatItemEntity = (ChatItemEntity) object;
            getView().onChatImageWidgetClicked(chatItemEntity);
        });

        // Uses RxBus.subscribe rather than the main-thread variant, and ignores a null sticker.
        RxBus.subscribe(19,this,object -> {
            StickerItemEntity stickerItemEntity = (StickerItemEntity) object;
            if (stickerItemEntity != null) {
                getView().onChooseStickerClicked(stickerItemEntity);
            }
        });
    }

    /**
     * Same as the five-argument form with no client id, so a timestamp id is always generated.
     */
    public SocketMsgEntity getSocketData(UserDataEntity userDataEntity, MatchingEntity matchingEntity,String message,int typeMessage){
        return getSocketData(userDataEntity,matchingEntity,message,typeMessage,null);
    }

    public SocketMsgEntity getSocketData(UserDataEntity userDataEntity,MatchingEntity matchingEntity,String message,int messageType,String clientMessageId){
        SocketMsgEntity socketMsgEntity = new SocketMsgEntity();
        socketMsgEntity.setMessage(message);
        // A null or empty id is replaced by the current time in milliseconds as a decimal string.
        // Two messages built in the same millisecond therefore share an id.
        String clientMsgId = (clientMessageId == null || clientMessageId.equals("")) ? String.valueOf(System.currentTimeMillis()) : clientMessageId;
        socketMsgEntity.setClient_message_id(clientMsgId);
        socketMsgEntity.setSender_id(userDataEntity.getId());
        socketMsgEntity.setSender_name(userDataEntity.getName());

        socketMsgEntity.setRoom_name(matchingEntity.getChannel());
        socketMsgEntity.setAvatar(userDataEntity.getAvatarUrl()); //current user avatar, not room avatar
        // The message type is stored as a string. convertSocketDataToChatItemData parses it back
        // with Integer.parseInt, so it must stay numeric.
        socketMsgEntity.setMessage_type(String.valueOf(messageType));
        return socketMsgEntity;
    }

    /**
     * Any exception, such as a non-numeric message type, malformed JSON for an image or sticker,
     * or a null sender id, makes the method return null instead of a partly filled item, so
     * callers must check for null.
     */
    public ChatItemEntity convertSocketDataToChatItemData(UserDataEntity userDataEntity,SocketMsgEntity socketMsgEntity,MatchingEntity matchingEntity){
        ChatItemEntity chatItemEntity = null;
        try{
            chatItemEntity = new ChatItemEntity();
            chatItemEntity.setMessage_type(Integer.parseInt(socketMsgEntity.getMessage_type()));
            chatItemEntity.setClient_message_id(socketMsgEntity.getClient_message_id());
            chatItemEntity.setServer_message_id(socketMsgEntity.getServer_message_id());
            // Every converted item is marked as sent, whether this user or the partner wrote it.
            chatItemEntity.setSent(true);
            //switch data follow to message_type
            String strMessage = socketMsgEntity.getMessage();


            // Text and self-destruct-timer messages keep the raw string. Image and sticker
            // messages carry JSON that is parsed into their entities. Any other type number falls
            // through with no content set but still yields an item.
            switch (chatItemEntity.getMessage_type()){
                case Constants.ChatType.Type_TextMessage:{
                    chatItemEntity.setMessage(strMessage);
                    break;
                }
                case Constants.ChatType.Type_Image:{
                    ChatImageEntity chatImageEntity = GsonUseCase.fromJson(strMessage,ChatImageEntity.class);
                    chatItemEntity.setImageEntity(chatImageEntity);
                    break;
                }
                case Constants.ChatType.Type_Sticker:{
                    StickerItemEntity stickerItemEntity = GsonUseCase.fromJson(strMessage,StickerItemEntity.class);
                    chatItemEntity.setStickerItemEntity(stickerItemEntity);
                    break;
                }
                case Constants.ChatType.Type_Self_Destruct_Timer:{
                    chatItemEntity.setMessage(strMessage);
                    break;
                }
            }

            chatItemEntity.setReceiver_avatar(matchingEntity.getUser_matching_avatar());
            chatItemEntity.setReceiver_id(matchingEntity.getUser_matching_id());
            chatItemEntity.setSender_id(socketMsgEntity.getSender_id());

            chatItemEntity.setSender_avatar(socketMsgEntity.getAvatar());
            chatItemEntity.setSender_name(socketMsgEntity.getSender_name());

            // Ownership is decided only by comparing the message's sender id with the current
            // user's id. For example, sender "u1" with current user "u1" gives MySelf, and any
            // other sender gives Partner.
            if (socketMsgEntity.getSender_id().equals(userDataEntity.getId())){ // 1: gửi cho user khác; 2: đang nhận của người khác
                chatItemEntity.setChat_owner(Constants.ChatOwner.MySelf);
            }else {
                chatItemEntity.setChat_owner(Constants.ChatOwner.Partner);
            }
        }catch (Exception ex){
            chatItemEntity = null;
        }
        return chatItemEntity;
    }

    /**
     * Reads the saved background synchronously on the calling thread and hands it straight to the
     * View.
     */
    public void getChatBackground(){
        ChatBackgroundEntity chatBackgroundEntity = SharedPreferencesUtils.getChatBackgroundEntity(getView().context());
        getView().fillChatBackground(chatBackgroundEntity);
    }

    /**
     * Copies the stored sticker array into a new ArrayList, so callers can add or remove groups
     * without touching the array held by the master data.
     */
    public ArrayList<StickerGroupItemEntity> getStickers(){
        MasterDataEntity masterDataEntity = SharedPreferencesUtils.getRawMasterData(context);
        ArrayList<StickerGroupItemEntity> listStickers = new ArrayList<>(Arrays.asList(masterDataEntity.getStickers()));
        return listStickers;
    }


    /**
     * Always reports "not favourite", whatever user id is passed.
     */
    public void checkFavoriteStatus(String userMatchingId){
        getView().isFavoriteStatus(false);
    }

    /**
     * "0" sends a favourite request and "1" sends an unfavourite request. Any other status does
     * nothing. The view changes only when the response code is 1; a failed request shows its error
     * in a toast.
     */
    public void setFavoriteStatus(String userMatchingId, String status){
        if (status.equals(Constants.ProfileFavoriteType.UnFavorite)){
            // subscribeOn takes effect wherever it sits in the chain, so the request still runs on
            // the io scheduler even though observeOn comes first.
            Disposable disposable = anonymousClient.chatFavorite(userMatchingId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(chatFavoriteResponse -> {
                        if (chatFavoriteResponse.getCode() == 1){
                            getView().isFavoriteStatus(true);
                        }
                    }, throwable -> {
                        Toast.makeText(context, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    });
            addDisposableObserver(disposable);
        }else if (status.equals(Constants.ProfileFavoriteType.Favorite)){
            Disposable disposable = anonymousClient.chatUnFavorite(userMatchingId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(chatFavoriteResponse -> {
                        if (chatFavoriteResponse.getCode() == 1){
                            getView().isFavoriteStatus(false);
                        }
                    }, throwable -> {
                        Toast.makeText(context, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    });
            addDisposableObserver(disposable);
        }
    }

    /**
     * Removes every bus subscription registered under this presenter, which covers all those added
     * in subscribeReceivedData.
     */
    private void unSubscribeReceivedData(){
        RxBus.unregister(this);
    }

    /**
     * Any successful response counts as success here; unlike setFavoriteStatus, no response code
     * is checked.
     */
    public void lockProfile(String userMatchingId){
        Disposable disposable = anonymousClient.lockProfile(userMatchingId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(baseResponse -> {
                    getView().lockProfileSuccess();
                },throwable -> {
                    getView().lockProfileFailed(throwable.getMessage());
                });
        addDisposableObserver(disposable);
    }

    /**
     * The preference read and JSON parse happen when this method is called, on the caller's
     * thread. The returned Observable only emits the finished list, so subscribeOn does not move
     * that work. An empty stored string or an empty array gives an empty list.
     */
    public Observable<List<String>> rxGetmuteList(){
        List<String> listUser = new ArrayList<>();
        String jsonUser = SharedPreferencesUtils.getNotificationListUserMute(context);
        if (!jsonUser.isEmpty()){
            String[] arrUser = GsonUseCase.returnArrayFromString(jsonUser);
            if (arrUser != null && arrUser.length > 0){
                listUser.addAll(Arrays.asList(arrUser));
            }
        }

        return Observable.just(listUser);
    }

    /**
     * Toggles the matched user: an absent id is added, a present one is removed. For example,
     * stored ["a"] with id "b" becomes ["a","b"], and a second call with "b" gives ["a"] again.
     * The new list is written back before the Observable is returned, so the save happens even if
     * nobody subscribes.
     */
    public Observable<List<String>> rxAddUserToMuteList(MatchingEntity matchingEntity){
        List<String> listUser = new ArrayList<>();
        String jsonUser = SharedPreferencesUtils.getNotificationListUserMute(context);
        if (!jsonUser.isEmpty()){
            String[] arrUser = GsonUseCase.returnArrayFromString(jsonUser);
            if (arrUser != null && arrUser.length > 0){
                listUser.addAll(Arrays.asList(arrUser));
            }
        }
        if (!listUser.contains(matchingEntity.getUser_matching_id())){
            listUser.add(matchingEntity.getUser_matching_id());
        }else {
            listUser.remove(matchingEntity.getUser_matching_id());
        }

        String jsonText = GsonUseCase.returnObjectToString(listUser);
        SharedPreferencesUtils.setNotificationListUserMute(context,jsonText);
        return Observable.just(listUser);
    }

    public void getStateMute(){
        Disposable disposable = rxGetmuteList().observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(strings -> getView().stateMute(strings));
        addDisposableObserver(disposable);
    }

    /**
     * Both mute methods report the full list after the read or toggle, so the View works out the
     * current user's state itself.
     */
    public void updateStateMute(MatchingEntity matchingEntity){
        Disposable disposable = rxAddUserToMuteList(matchingEntity).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(strings -> getView().stateMute(strings));
        addDisposableObserver(disposable);

    }

    /**
     * Mirrors lockProfile: any successful response is reported as success, and the throwable's
     * message is passed on failure.
     */
    public void unLockProfile(String userMatchingId){
        Disposable disposable = anonymousClient.unlockProfile(userMatchingId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(baseResponse -> {
                    getView().unLockProfileSuccess();
                },throwable -> {
                    getView().unLockProfileFailed(throwable.getMessage());
                });
        addDisposableObserver(disposable);
    }
}
