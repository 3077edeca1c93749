/*
 * Shows chat background choices as thumbnails, highlighting the one equal to the active entity and
 * forwarding taps to an optional OnClick callback. setActive stores the active item and redraws
 * every thumbnail so the highlight moves.
 */
package anonymous.anonymouschat.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import anonymous.anonymouschat.data.model.entity.ChatBackgroundEntity;
import anonymous.anonymouschat.view.widget.BackgroundImageThumbWidget;

import java.util.ArrayList;

public class ChatBackgroundAdapter extends RecyclerView.Adapter<ChatBackgroundAdapter.ChatBackgroundHolder> {
    private final String Tag = ChatBackgroundAdapter.class.getSimpleName();
    private ArrayList<ChatBackgroundEntity> listBackground;
    /**
     * Compared with equals against each entity on bind; null leaves every thumbnail inactive.
     */
    private ChatBackgroundEntity currentActiveItem;

    /**
     * Receives the entity of the tapped thumbnail.
     */
    public interface OnClick {
        void clicked(ChatBackgroundEntity entity);
    }

    private OnClick onClick;

    /**
     * A null list becomes an empty one; a non-null list is used as given.
     */
    public ChatBackgroundAdapter(ArrayList<ChatBackgroundEntity> list) {
        listBackground = list;
        if (listBackground == null) {
            listBackground = new ArrayList<>();
        }
    }

    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }

    public void setActive(ChatBackgroundEntity entity) {
        currentActiveItem = entity;
        notifyDataSetChanged();
    }

    @Override
    public ChatBackgroundHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChatBackgroundHolder(new BackgroundImageThumbWidget(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(final ChatBackgroundHolder holder, int position) {
        BackgroundImageThumbWidget view = ((BackgroundImageThumbWidget) holder.getImageView());
        final ChatBackgroundEntity entity = listBackground.get(position);

        view.isActive(entity.equals(currentActiveItem));
        view.applyData(entity);

        // The listener is attached only while onClick is set, so a callback registered after
        // binding reaches a thumbnail only once that thumbnail is rebound.
        if (onClick != null) {
            view.setOnClickListener(clickedView -> onClick.clicked(entity));
        }
    }

    @Override
    public int getItemCount() {
        return listBackground.size();
    }

    public class ChatBackgroundHolder extends RecyclerView.ViewHolder {
        private View view;

        ChatBackgroundHolder(View itemView) {
            super(itemView);
            view = itemView;
        }

        public View getImageView() {
            return view;
        }
    }
}
