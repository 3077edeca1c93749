/*
 * Shows the device contacts in a list under a chip input and lets the user pick contacts to
 * invite. onActivityCreated sets up the list helper and the chip listeners and shows the spinner.
 * When user data arrives the presenter is asked for contacts, and applyListContacts builds the
 * adapter and swaps the spinner for the list. Tapping a contact adds or removes its chip, removing
 * a chip clears the pick in the adapter, and typing in the chip input filters the adapter. The
 * counter bar opens a share of a download link to the chosen contacts.
 */
package anonymous.anonymouschat.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.data.model.entity.ContractEntity;
import anonymous.anonymouschat.data.model.entity.UserDataEntity;
import anonymous.anonymouschat.presenter.ContactListPresenter;
import anonymous.anonymouschat.presenter.ViewRecyclerUseCase;
import anonymous.anonymouschat.usecase.SharingUseCase;
import anonymous.anonymouschat.view.adapter.ContactAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.pchmn.materialchips.ChipsInput;
import com.pchmn.materialchips.model.ChipInterface;

import java.util.ArrayList;

public class ContactListFragment extends BaseUserFragment<ContactListPresenter>
        implements ContactListPresenter.View, ViewRecyclerUseCase.RecyclerInterface {
    @BindView(R.id.rv_layout)
    RecyclerView recyclerView;
    @BindView(R.id.material_chip)
    ChipsInput chipsInput;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.layout_number_friends)
    View layoutNumberFriends;
    @BindView(R.id.tv_number_friends)
    TextView tvNumberFriends;
    /**
     * Null until the presenter delivers contacts through applyListContacts, so every chip callback
     * checks it before use.
     */
    private ContactAdapter adapter;


    public ContactListFragment() {
    }

    public static ContactListFragment getInstance() {
        return new ContactListFragment();
    }

    @Override
    protected ContactListPresenter setupPresenter(Context context) {
        ContactListPresenter presenter = new ContactListPresenter(context);
        presenter.setView(this);
        return presenter;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.contact_list_layout;
    }

    @Override
    protected void initParameterFromBundle() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Passes this fragment as the RecyclerInterface, whose getters below supply the
        // RecyclerView, a new LinearLayoutManager and a null swipe layout.
        ViewRecyclerUseCase.setUp(this);
        chipsInput.setChipDeletable(true);
        // The counter bar starts hidden and appears only once at least one chip is selected.
        layoutNumberFriends.setVisibility(View.GONE);
        chipsInput.addChipsListener(new ChipsInput.ChipsListener() {
            @Override
            public void onChipAdded(ChipInterface chip, int i) {

            }

            @Override
            public void onChipRemoved(ChipInterface chip, int i) {
                // Only chips made from ContractEntity are handled, and the chosen flag is cleared
                // before the adapter is told, so the list row and its entity agree.
                if (chip instanceof ContractEntity) {
                    if (adapter != null) {
                        ((ContractEntity) chip).setChosen(false);
                        adapter.onDeleteChoseFromChipView(((ContractEntity) chip));
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence) {
                // Typed text filters the adapter, and input typed before contacts arrive is
                // ignored.
                if (adapter != null)
                    adapter.filterData(charSequence.toString());
            }
        });
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void getUserDataSuccess(UserDataEntity userEntity) {
        super.getUserDataSuccess(userEntity);
        // Contacts are requested only after user data arrives, so the list stays behind the
        // spinner until then.
        getPresenter().getContact();
    }

    @Override
    public void applyListContacts(ArrayList<ContractEntity> listContract) {
        // A new adapter is built on each delivery and replaces any earlier one, dropping its
        // filter state.
        adapter = new ContactAdapter(listContract);
        adapter.setListener(new ContactAdapter.ContactClickedListener() {
            @Override
            public void onContactClicked(ContractEntity entity) {
                ContactListFragment.this.onContactClicked(entity);
            }
        });
        recyclerView.setAdapter(adapter);
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    private void onContactClicked(ContractEntity entity) {
        // The chosen flag decides add or remove, so it must already show the new state when the
        // adapter calls back.
        if (entity.isChosen()) {
            chipsInput.addChip(entity);
        } else {
            chipsInput.removeChip(entity);
        }
        // The selected chip list drives the counter, so it counts the chips rather than the
        // adapter's flags.
        ArrayList<ContractEntity> listContactChose = ((ArrayList<ContractEntity>) chipsInput.getSelectedChipList());
        // With no chips the bar hides; with three chips it shows and reads "3".
        if (listContactChose.size() == 0) {
            layoutNumberFriends.setVisibility(View.GONE);
        } else {
            layoutNumberFriends.setVisibility(View.VISIBLE);
            tvNumberFriends.setText(String.valueOf(listContactChose.size()));
        }
    }


    /**
     * Refresh and paging callbacks do nothing, because the whole list arrives in one
     * applyListContacts call.
     */
    @Override
    public void doRefresh() {

    }

    @Override
    public void loadMore(int nextOffset) {

    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return null;
    }

    @Override
    public LinearLayoutManager getRvLayoutManager() {
        // Each call returns a new manager tied to the current context.
        return new LinearLayoutManager(getContext());
    }

    @Override
    public boolean isToolbarCollapse() {
        return false;
    }

    @OnClick(R.id.layout_number_friends)
    public void inviteFriendsClicked() {
        ArrayList<ContractEntity> listContactChose = ((ArrayList<ContractEntity>) chipsInput.getSelectedChipList());
        String userId = userEntity.getId();
        // The link holds the app's own package name and a referrer parameter whose value is
        // user_invite_id followed by the user's id, percent-encoded so it survives as one query
        // value.
        String linkDownload = "https://play.google.com/store/apps/details?id=" + getContext().getPackageName() + "&referrer=" + "user_invite_id%3D" + userId;
        SharingUseCase.shareMessageToGroup(getActivity(), linkDownload, listContactChose);
    }
}
