/*
 * Feeds the home screen list, where one list of ConversationEntity objects mixes real
 * conversations with subclass entries for an invite-friend row and a group suggestion row.
 * getItemViewType picks the row kind from each entry's runtime class, onCreateViewHolder builds
 * the matching widget and onBindViewHolder fills it. updateConversation patches the last-message
 * fields of a held conversation and redraws.
 */
package anonymous.anonymouschat.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import anonymous.anonymouschat.data.model.entity.ConversationEntity;
import anonymous.anonymouschat.data.model.entity.HomeInviteFriendEntity;
import anonymous.anonymouschat.data.model.entity.SuggestionGroupEntity;
import anonymous.anonymouschat.data.model.entity.UserDataEntity;
import anonymous.anonymouschat.view.widget.ConversationWidget;
import anonymous.anonymouschat.view.widget.GroupListSuggestWidget;
import anonymous.anonymouschat.view.widget.HomeInviteFriendWidget;

import java.util.ArrayList;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.CustomHolder> {
    /**
     * Row kinds returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder.
     */
    private final int ViewTypeInviteFriend = 0;
    private final int ViewTypeConversation = 1;
    private final int ViewTypeGroupSuggestion = 2;
    private ArrayList<ConversationEntity> data;

    /**
     * Passed with each conversation to ConversationWidget.applyData.
     */
    private UserDataEntity userDataEntity;

    public HomeAdapter(ArrayList<ConversationEntity> list, UserDataEntity entity) {
        userDataEntity = entity;
        data = list;
        if (data == null) {
            data = new ArrayList<>();
        }
    }

    /**
     * Locates the held conversation equal to the argument and copies its last sender, message
     * type, message id and message onto it; type and id go through String.valueOf before their
     * setters. When no match exists, indexOf gives -1, get throws, the catch swallows it and
     * nothing is redrawn.
     */
    public void updateConversation(ConversationEntity conversationEntity) {
        try {
            int index = data.indexOf(conversationEntity);

            ConversationEntity itemInList = data.get(index);
            itemInList.setLast_sender_id(conversationEntity.getLast_sender_id());
            itemInList.setLast_message_type(String.valueOf(conversationEntity.getLast_message_type()));
            itemInList.setLast_message_id(String.valueOf(conversationEntity.getLast_message_id()));
            itemInList.setLast_message(conversationEntity.getLast_message());

            notifyDataSetChanged();
        } catch (Exception ignored) {

        }

    }

    @Override
    public CustomHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than conversation or group suggestion, which leaves only invite
        // friend, gets the invite widget.
        return viewType == ViewTypeConversation ?
                new CustomHolder(new ConversationWidget(parent.getContext()))
                :
                viewType == ViewTypeGroupSuggestion ?
                        new CustomHolder(new GroupListSuggestWidget(parent.getContext()))
                        :
                        new CustomHolder(new HomeInviteFriendWidget(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(CustomHolder holder, int position) {
        int viewType = getItemViewType(position);

        // Invite friend rows match neither branch, so no data is applied to them.
        if (viewType == ViewTypeConversation) {
            ConversationWidget widget = (ConversationWidget) holder.getView();
            widget.applyData(data.get(position), userDataEntity);
        } else if (viewType == ViewTypeGroupSuggestion) {
            GroupListSuggestWidget widget = (GroupListSuggestWidget) holder.getView();
            SuggestionGroupEntity entity = (SuggestionGroupEntity) data.get(position);
            widget.applyData(entity.getListGroups());
        }
    }

    @Override
    public int getItemViewType(int position) {
        ConversationEntity entity = data.get(position);
        // The invite friend check runs first, so an entry matching both checks counts as invite
        // friend; anything matching neither subclass is a conversation.
        return entity instanceof HomeInviteFriendEntity ? ViewTypeInviteFriend
                : (entity instanceof SuggestionGroupEntity ? ViewTypeGroupSuggestion
                : ViewTypeConversation);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class CustomHolder extends RecyclerView.ViewHolder {
        private View mView;

        CustomHolder(View itemView) {
            super(itemView);
            mView = itemView;
        }

        public View getView() {
            return mView;
        }
    }
}
