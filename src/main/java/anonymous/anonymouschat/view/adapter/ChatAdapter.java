/*
 * Backs a chat RecyclerView with a list of ChatItemEntity messages, choosing a widget per message
 * type and styling each bubble by whether its neighbours share the same owner. Callers load
 * history through initPreviousChatItems, which also drops messages outside a time window, and add
 * new messages through addChatItems or addChatItem. Each of these refreshes the whole list with
 * notifyDataSetChanged and then scrolls to the last item. updateStatusSentOrNot and
 * updateStatusSeen rewrite status flags on the held entities in place. The data field starts as
 * the caller's list but is replaced by a fresh list whenever filtering runs.
 */
package anonymous.anonymouschat.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import anonymous.anonymouschat.app.Constants;
import anonymous.anonymouschat.data.model.entity.ChatItemEntity;
import anonymous.anonymouschat.data.model.entity.OnSeenEntity;
import anonymous.anonymouschat.view.widget.ChatBaseItemWidget;
import anonymous.anonymouschat.view.widget.ChatImageItemWidget;
import anonymous.anonymouschat.view.widget.ChatSelfDestructTimerWidget;
import anonymous.anonymouschat.view.widget.ChatStickerItemWidget;
import anonymous.anonymouschat.view.widget.ChatTextItemWidget;

import java.util.ArrayList;
import java.util.Collections;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ChatHolder> {
    /**
     * Messages in display order; new messages are appended at the end, and scrollToBottom treats
     * the last index as the latest.
     */
    private ArrayList<ChatItemEntity> data;
    /**
     * Passed to the widgets' header and center styling; the footer and alone styling do not take
     * it.
     */
    private Constants.ChatScreen chatScreen;

    public int getSizeOfChat() {
        return data.size();
    }

    /**
     * Drops held messages older than timeToFilter milliseconds and redraws; filterMessage holds
     * the rule.
     */
    public void filterMessageFollowByTime(long timeToFilter) {
        data = filterMessage(timeToFilter);
        notifyDataSetChanged();
    }

    /**
     * Keeps an item when its client_message_id parses as a millisecond timestamp and its age is
     * under timeToFilter, or when it is a self-destruct timer item. An id that does not parse
     * throws, the catch swallows it and the item is dropped, timer items included. Example: now
     * 100000 and id "95000" give an age of 5000, kept with a window of 10000 and dropped with a
     * window of 3000.
     */
    private ArrayList<ChatItemEntity> filterMessage(long timeToFilter) {
        long currentTime = System.currentTimeMillis();

        int size = data.size();
        //should add items at reverse order
        ArrayList<ChatItemEntity> tempData = new ArrayList<>();

        for (int i = size - 1; i >= 0; i--) {
            ChatItemEntity entity = data.get(i);
            try {
                long messageTime = Long.parseLong(entity.getClient_message_id());
                if (currentTime - messageTime < timeToFilter || entity.getMessage_type() == Constants.ChatType.Type_Self_Destruct_Timer) {
                    tempData.add(entity);
                }
            } catch (Exception ignore) {

            }
        }

        // The loop walked backwards, so reversing restores the input order.
        Collections.reverse(tempData);
        return tempData;
    }

    /**
     * Stores the given list itself rather than a copy, so the caller's later changes show until a
     * filter replaces it; null becomes an empty list.
     */
    public ChatAdapter(ArrayList<ChatItemEntity> list, Constants.ChatScreen chatScreen) {
        this.chatScreen = chatScreen;
        data = list;
        if (data == null) {
            data = new ArrayList<>();
        }
    }

    /**
     * Scrolls only when there are at least two items; with zero or one item nothing happens.
     */
    public void scrollToBottom(RecyclerView recyclerView, boolean isSmooth) {
        if (getItemCount() > 1) {
            if (isSmooth) {
                recyclerView.smoothScrollToPosition(getItemCount() - 1);
            } else {
                recyclerView.scrollToPosition(getItemCount() - 1);
            }
        }
    }

    /**
     * Add previous chat
     *
     * @param itemEntities
     */
    public void initPreviousChatItems(ArrayList<ChatItemEntity> itemEntities,
                                      RecyclerView recyclerView,
                                      long timeToFilter) {
        if (itemEntities != null) {
            // Appends first and then filters the whole list, so both the new batch and messages
            // already held that fall outside the window are removed.
            data.addAll(itemEntities);

            //filter chat item
            data = filterMessage(timeToFilter);

            notifyDataSetChanged();
            scrollToBottom(recyclerView, false);
        }
    }

    /**
     * Add bunch of items
     *
     * @param itemEntities
     */
    public void addChatItems(ArrayList<ChatItemEntity> itemEntities, RecyclerView recyclerView) {
        if (itemEntities != null) {
            // Unlike initPreviousChatItems, no time filter is applied here, and the jump to the
            // bottom is immediate.
            data.addAll(itemEntities);
            notifyDataSetChanged();
            scrollToBottom(recyclerView, false);
        }
    }


    /**
     * Add new chat
     *
     * @param itemEntity
     */
    public void addChatItem(ChatItemEntity itemEntity, RecyclerView recyclerView) {
        if (itemEntity != null) {
            data.add(itemEntity);
            notifyDataSetChanged();
            // A single new message gets an animated scroll, while batch loads jump without
            // animation.
            scrollToBottom(recyclerView, true);
        }
    }

    /**
     * Finds held items equal to the given one, copies its sent flag and server message id onto
     * them and turns their status line on. Every other item has its status line turned off, so the
     * status shows only on matched messages. A null argument changes nothing.
     */
    public void updateStatusSentOrNot(ChatItemEntity chatItemEntity) {
        if (chatItemEntity != null) {
            int size = data.size();
            for (int i = 0; i < size; i++) {
                ChatItemEntity itemEntity = data.get(i);
                if (itemEntity.equals(chatItemEntity)) {
                    data.get(i).setSent(chatItemEntity.isSent());
                    data.get(i).setServer_message_id(chatItemEntity.getServer_message_id());
                    data.get(i).setShouldShowStatusSendSentSeen(true);
                } else {
                    data.get(i).setShouldShowStatusSendSentSeen(false);
                }
            }

            //find client message -> update server message Id
            notifyDataSetChanged();
        }
    }

    /**
     * Marks as seen the items whose server message id equals the last seen id. Items with a null
     * or empty server id, and all other items, are set unseen.
     */
    public void updateStatusSeen(OnSeenEntity onSeenEntity) {
        int size = data.size();
        for (int i = 0; i < size; i++) {
            ChatItemEntity entity = data.get(i);
            String lastSeenId = entity.getServer_message_id();
            if (lastSeenId != null && !lastSeenId.equals("")) {
                if (lastSeenId.equals(onSeenEntity.getLast_seen_id())) {
                    data.get(i).setSeen(true);
                } else {
                    data.get(i).setSeen(false);
                }
            } else {
                data.get(i).setSeen(false);
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public ChatHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types 2, 3 and 6 have their own widgets; text and any other message_type (as -1,
        // a removed message) get the text widget, which shows no content for an unknown type.
        if (viewType == Constants.ChatType.Type_Image) {
            return new ChatHolder(new ChatImageItemWidget(parent.getContext()));
        } else if (viewType == Constants.ChatType.Type_Sticker) {
            return new ChatHolder(new ChatStickerItemWidget(parent.getContext()));
        } else if (viewType == Constants.ChatType.Type_Self_Destruct_Timer) {
            return new ChatHolder(new ChatSelfDestructTimerWidget(parent.getContext()));
        } else {
            return new ChatHolder(new ChatTextItemWidget(parent.getContext()));
        }
    }

    @Override
    public void onBindViewHolder(ChatHolder holder, int position) {
        ChatBaseItemWidget chatBaseItemWidget = (ChatBaseItemWidget) holder.getView();

        boolean isBelowSameOwner = checkChatItemBelowIsSameOwner(position);
        boolean isAboveSameOwner = checkChatItemAboveIsSameOwner(position);

        chatBaseItemWidget.applyData(data.get(position));

        // Bubble shape follows runs of consecutive messages by the same owner. With owners A, A,
        // A, B: position 0 matches only below and gets the header, position 1 matches both and
        // gets the center, position 2 matches only above and gets the footer, and position 3
        // matches neither and is alone.
        if (isBelowSameOwner && isAboveSameOwner) {
            chatBaseItemWidget.applyChatCenter(chatScreen);
        } else if (isBelowSameOwner) {
            chatBaseItemWidget.applyChatHeader(chatScreen);
        } else if (isAboveSameOwner) {
            chatBaseItemWidget.applyChatFooter();
        } else {
            chatBaseItemWidget.applyChatAlone();
        }
    }

    /**
     * Returns the raw message_type, so the viewType that onCreateViewHolder receives is the
     * message type itself.
     */
    @Override
    public int getItemViewType(int position) {
        ChatItemEntity entity = data.get(position);
        return entity.getMessage_type();
    }

    /**
     * False for the last item, which has nothing below; owners are compared with ==.
     */
    private boolean checkChatItemBelowIsSameOwner(int position) {
        boolean result = false;
        int posBelow = position + 1;
        if (posBelow < data.size()) {
            ChatItemEntity itemCurrent = data.get(position);
            ChatItemEntity itemBelow = data.get(posBelow);
            result = (itemCurrent.getChat_owner() == itemBelow.getChat_owner());
        }

        return result;
    }

    /**
     * False for the first item, which has nothing above.
     */
    private boolean checkChatItemAboveIsSameOwner(int position) {
        boolean result = false;
        int postAbove = position - 1;

        if (postAbove >= 0) {
            ChatItemEntity itemCurrent = data.get(position);
            ChatItemEntity itemAbove = data.get(postAbove);

            result = (itemCurrent.getChat_owner() == itemAbove.getChat_owner());
        }

        return result;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Holds the chat widget so onBindViewHolder can cast it back from getView.
     */
    public class ChatHolder extends RecyclerView.ViewHolder {
        private View mView;

        ChatHolder(View itemView) {
            super(itemView);
            mView = itemView;
        }

        public View getView() {
            return mView;
        }
    }
}
