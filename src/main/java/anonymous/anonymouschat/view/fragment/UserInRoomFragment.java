/*
 * Lists the users of one chat room. getInstance stores the room id in the arguments, and
 * initParameterFromBundle reads it back. onActivityCreated hands this fragment to
 * ViewRecyclerUseCase.setUp as its RecyclerInterface, then asks the presenter for the room's
 * users. The presenter answers through getListUserInRoom, which builds the adapter and attaches
 * it. The btn_confirm image works as a back button.
 */
package anonymous.anonymouschat.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.data.model.entity.UserInRoomEntity;
import anonymous.anonymouschat.presenter.ListUserInGroupsPresenter;
import anonymous.anonymouschat.presenter.ViewRecyclerUseCase;
import anonymous.anonymouschat.view.adapter.UserInRoomAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;

public class UserInRoomFragment extends BaseFragment<ListUserInGroupsPresenter>
        implements ListUserInGroupsPresenter.View, ViewRecyclerUseCase.RecyclerInterface {
    @BindView(R.id.list_user_in_room)
    RecyclerView recyclerView;
    /**
     * The field name says back, but the view is the layout's btn_confirm; its click is handled by
     * back().
     */
    @BindView(R.id.btn_confirm)
    ImageView ivBack;
    /**
     * Stays null if the arguments carry no "roomId". That null is then passed on to getUserList as
     * is.
     */
    private String roomId;
    private UserInRoomAdapter userInRoomAdapter;

    public static UserInRoomFragment getInstance(String roomId) {
        final Bundle bundle = new Bundle();
        bundle.putString("roomId", roomId);
        UserInRoomFragment fragment = new UserInRoomFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected ListUserInGroupsPresenter setupPresenter(Context context) {
        ListUserInGroupsPresenter listUserInGroupsPresenter = new ListUserInGroupsPresenter(context);
        listUserInGroupsPresenter.setView(this);
        return listUserInGroupsPresenter;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.user_in_room_fragment;
    }

    @Override
    protected void initParameterFromBundle() {
        final Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("roomId"))
            roomId = bundle.getString("roomId");
    }

    @Override
    public void getListUserInRoom(ArrayList<UserInRoomEntity> listUser) {
        // Each callback builds a new adapter and replaces the list's contents, rather than adding
        // to what is shown.
        userInRoomAdapter = new UserInRoomAdapter(listUser, getActivity());
        recyclerView.setAdapter(userInRoomAdapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setUp receives this fragment through the RecyclerInterface. The getters below give it
        // the bound list, a vertical linear layout manager and no refresh layout.
        ViewRecyclerUseCase.setUp(this);
        // Runs after super.onActivityCreated, so the bound recyclerView is in place before the
        // presenter's callback sets its adapter.
        getPresenter().getUserList(roomId);
    }

    @OnClick(R.id.btn_confirm)
    public void back(){
        onBackPressed();
    }

    @Override
    public void doRefresh() {

    }

    @Override
    public void loadMore(int page) {

    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * There is no pull-to-refresh layout in this screen, which is also why doRefresh and loadMore
     * are empty.
     */
    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return null;
    }

    /**
     * Returns a new manager on each call rather than one kept instance.
     */
    @Override
    public LinearLayoutManager getRvLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    public boolean isToolbarCollapse() {
        return false;
    }
}
