/*
 * Displays suggested groups, one GroupItemWidget per GroupItemEntity, with no click handling and
 * no methods that change the list; the adapter only binds each entry to its widget.
 */
package anonymous.anonymouschat.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import anonymous.anonymouschat.data.model.entity.GroupItemEntity;
import anonymous.anonymouschat.view.widget.GroupItemWidget;

import java.util.ArrayList;

public class GroupSuggestAdapter extends RecyclerView.Adapter<GroupSuggestAdapter.CustomHolder> {
    private final String Tag = GroupSuggestAdapter.class.getSimpleName();
    private ArrayList<GroupItemEntity> listGroups;

    /**
     * A null list becomes an empty one, so getItemCount returns zero instead of throwing.
     */
    public GroupSuggestAdapter(ArrayList<GroupItemEntity> list) {
        listGroups = list;

        if (listGroups == null) {
            listGroups = new ArrayList<>();
        }
    }

    @Override
    public CustomHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CustomHolder(new GroupItemWidget(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(CustomHolder holder, int position) {
        GroupItemWidget groupItemWidget = (GroupItemWidget) holder.getView();
        groupItemWidget.applyData(listGroups.get(position));
    }

    @Override
    public int getItemCount() {
        return listGroups.size();
    }

    /**
     * Keeps the widget so onBindViewHolder can cast it back and call applyData.
     */
    public class CustomHolder extends RecyclerView.ViewHolder {
        private View view;

        CustomHolder(View itemView) {
            super(itemView);
            view = itemView;
        }

        public View getView() {
            return view;
        }
    }
}
