/*
 * Fetches the members of a group from the server and passes them to the view's getListUserInRoom
 * callback on the main thread.
 */
package anonymous.anonymouschat.presenter;

import android.content.Context;
import android.widget.Toast;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.data.db.SharedPreferencesUtils;
import anonymous.anonymouschat.data.model.entity.UserInRoomEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class ListUserInGroupsPresenter extends BasePresenter<ListUserInGroupsPresenter.View> {

    public interface View extends BasePresenter.View {

        void getListUserInRoom(ArrayList<UserInRoomEntity> listUser);
    }

    public ListUserInGroupsPresenter(Context context) {
        super(context);
    }

    public void getUserList(String groupsID) {
        getListUserInRoom(groupsID);
    }

    private ArrayList<UserInRoomEntity> getListUserInRoom(String groupsID) {
        // The stored user data is set on the client before each request.
        anonymousClient.setDataUser(SharedPreferencesUtils.getDataUser(context));

        // The returned list is still empty when this method returns; it is filled only inside the
        // success callback. Callers must therefore rely on the view callback, as getUserList does,
        // not on the return value.
        ArrayList<UserInRoomEntity> listUser = new ArrayList<>();
        Disposable disposable = anonymousClient.memberGroup(groupsID)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(userInRoomResponse -> {
                    listUser.addAll(userInRoomResponse.getData());
                    getView().getListUserInRoom(listUser);
                }, throwable -> {
                    // On failure only a short toast appears; the view receives no callback.
                    Toast.makeText(context, context.getString(R.string.error_unknow), Toast.LENGTH_SHORT).show();
                });
        addDisposableObserver(disposable);
        return listUser;
    }
}
