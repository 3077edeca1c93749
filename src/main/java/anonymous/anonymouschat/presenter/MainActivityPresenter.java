/*
 * Connects the main screen to the socket layer. initSocket sets up the socket for a user and then
 * routes socket events from RxBus to the view; destroySocket disconnects it. Every RxBus
 * subscription is registered against this presenter, so unregistering this object removes all six
 * at once. That happens both before re-subscribing and on terminate.
 */
package anonymous.anonymouschat.presenter;

import android.content.Context;

import anonymous.anonymouschat.app.rx_java.RxBus;
import anonymous.anonymouschat.app.utils.LogUtils;
import anonymous.anonymouschat.data.model.entity.SocketMsgEntity;
import anonymous.anonymouschat.data.model.entity.UserDataEntity;
import anonymous.anonymouschat.usecase.GsonUseCase;
import anonymous.anonymouschat.usecase.SocketUseCase;

public class MainActivityPresenter extends BaseUserPresenter<MainActivityPresenter.View> {
    private final String Tag = MainActivityPresenter.class.getSimpleName();

    public MainActivityPresenter(Context context) {
        super(context);
    }

    public interface View extends BaseUserPresenter.View {

        void onSocketNewMessage(String msg);
        void onSocketRoomData(String msg);
        void onSocketOnSeenData(String msg);
        void onSocketCommandError(String msg);
        void onSocketGroupNewMessage(String msg, SocketMsgEntity socketMsgEntity);
        void onSocketGroupData(String msg);
    }

    public void initSocket(final UserDataEntity userDataEntity) {
        // A null user skips both the socket setup and the event subscriptions.
        if(userDataEntity!=null){
            SocketUseCase.getInstance(userDataEntity);
            LogUtils.logE(Tag, "initSocket Successed");
            subscribeSocketEvent();
        }

    }
    public void destroySocket(final UserDataEntity userDataEntity) {
        if(userDataEntity!=null){
            SocketUseCase.getInstance(userDataEntity).disconnectSocket();
            LogUtils.logE(Tag, "destroySocket Successed");
        }
    }

    @Override
    public void terminate() {
        // Besides the base cleanup, the RxBus registrations held for this presenter are removed.
        super.terminate();
        unSubscribe();
    }

    // Numbers are the socket event codes posted on the RxBus
    private void subscribeSocketEvent() {
        // Clearing earlier registrations first keeps repeated initSocket calls from stacking a
        // second handler on the same codes.
        unSubscribe();
        RxBus.subscribeOnMainThread(11, this, o -> {
            // Each payload is cast to String, so an event posted under these codes with another
            // type throws a ClassCastException in the handler.
            String data = (String) o;
            getView().onSocketNewMessage(data);
        });
        RxBus.subscribeOnMainThread(13, this, o -> {
            String data = (String) o;
            getView().onSocketRoomData(data);

        });
        RxBus.subscribeOnMainThread(15, this, o -> {
            String data = (String) o;
            getView().onSocketOnSeenData(data);
        });
        RxBus.subscribeOnMainThread(20, this, o -> {
            String data = (String) o;
            getView().onSocketCommandError(data);
        });
        RxBus.subscribeOnMainThread(21, this, o -> {
            String data = (String) o;
            getView().onSocketGroupData(data);
        });
        RxBus.subscribeOnMainThread(22, this, o -> {
            String data = (String) o;
            // Group messages are parsed once here, and the view receives both the raw string and
            // the parsed entity.
            SocketMsgEntity socketMsgEntity = GsonUseCase.returnStringToSocketEntity(data);
            getView().onSocketGroupNewMessage(data, socketMsgEntity);
        });
    }

    private void unSubscribe() {
        RxBus.unregister(this);
    }
}
