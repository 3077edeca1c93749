/*
 * Shows the home list: a recycler of conversations with an invite-friend row pinned at the top
 * and, when suggestions exist, a suggestion-group row inserted a few places down. The presenter
 * built in setupPresenter drives the data. Once user data arrives, getUserDataSuccess calls
 * doRefresh, which asks the presenter for fresh home data, and the presenter answers through the
 * View callbacks below. Each successful load builds a new HomeAdapter, and incoming message events
 * reach that adapter only after the first load has created it.
 */
package anonymous.anonymouschat.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.data.model.entity.ConversationEntity;
import anonymous.anonymouschat.data.model.entity.FavoritePeopleEntity;
import anonymous.anonymouschat.data.model.entity.GroupItemEntity;
import anonymous.anonymouschat.data.model.entity.HomeInviteFriendEntity;
import anonymous.anonymouschat.data.model.entity.SuggestionGroupEntity;
import anonymous.anonymouschat.data.model.entity.UserDataEntity;
import anonymous.anonymouschat.presenter.HomePresenter;
import anonymous.anonymouschat.view.adapter.HomeAdapter;

import butterknife.BindView;

import java.util.ArrayList;

public class HomeFragment extends BaseRecyclerFragment<HomePresenter> implements HomePresenter.View {

    @BindView(R.id.progress_bar) ProgressBar progressBar;

    private HomeAdapter homeAdapter;

    private final String Tag = HomeFragment.class.getSimpleName();

    public HomeFragment() {
    }

    public static HomeFragment getInstance() {
        return new HomeFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setUpRecyclerView(1);
    }

    @Override
    protected HomePresenter setupPresenter(Context context) {
        HomePresenter presenter = new HomePresenter(context);
        // The presenter must hold this view before any load, because every result comes back
        // through the callbacks in this class.
        presenter.setView(this);
        return presenter;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.home_fragment;
    }

    @Override
    protected void initParameterFromBundle() {

    }

    @Override
    void doRefresh() {
        // Asks the presenter for home data with the flag set to true. It is also called from
        // getUserDataSuccess, so the list is first loaded only after user data is in.
        getPresenter().getHomeData(true);
    }

    @Override
    void loadMore(int index) {

    }

    @Override
    public void processLoading(String title) {
        super.processLoading(title);
        progressBar.setVisibility(View.VISIBLE);
        // The empty-state layout is hidden while loading so it does not show together with the
        // spinner.
        l_no_data.setVisibility(View.GONE);
    }

    @Override
    public void finishLoading(String title) {
        super.finishLoading(title);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void getListFavoritesSuccess(ArrayList<FavoritePeopleEntity> output) {

    }

    @Override
    public void getListFavoritesFailed(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getListConversationSuccess(ArrayList<ConversationEntity> conversations, ArrayList<GroupItemEntity> listSuggestGroups) {
        // The invite row is inserted into the presenter's own list at position 0, so the list
        // holds at least one item from here on.
        conversations.add(0, new HomeInviteFriendEntity()); // add view invite friend
        // The suggestion row goes after the first three items, or at the end when there are fewer.
        // With no conversations the size is 1 after the invite row, so the row lands at index 1.
        // With five conversations (six items) it lands at index 3.
        int indexToShowSuggestionGroup;
        if (conversations.size()>3)
            indexToShowSuggestionGroup = 3;
        else
            indexToShowSuggestionGroup = conversations.size();
        // A null or empty suggestion list adds no row.
        if (listSuggestGroups != null && listSuggestGroups.size() > 0) {
            SuggestionGroupEntity suggestionGroupEntity = new SuggestionGroupEntity();
            suggestionGroupEntity.setListGroups(listSuggestGroups);
            conversations.add(indexToShowSuggestionGroup, suggestionGroupEntity);
        }
        // userEntity comes from the base class. Every successful refresh replaces the adapter, so
        // later message events update the newest list.
        homeAdapter = new HomeAdapter(conversations, userEntity);
        rv_layout.setAdapter(homeAdapter);
        if (conversations.size() == 0) {
            l_no_data.setVisibility(View.VISIBLE);
        } else {
            l_no_data.setVisibility(View.GONE);
        }
    }

    @Override
    public void getListConversationFailed(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        l_no_data.setVisibility(View.GONE);
    }

    @Override
    public void getUserDataSuccess(final UserDataEntity output) {
        // The base class handles the user data first, and then the home list is reloaded with it.
        super.getUserDataSuccess(output);
        doRefresh();
    }

    public void onEventNewMessageFromUser(ConversationEntity conversationEntity) {
        // Message events that arrive before the first successful load are dropped, since no
        // adapter exists yet to update.
        if (homeAdapter != null) {
            homeAdapter.updateConversation(conversationEntity);
        }
    }

    public void onEventNewMessageFromGroup(ConversationEntity conversationEntity) {
        if (homeAdapter != null) {
            homeAdapter.updateConversation(conversationEntity);
        }
    }
}
