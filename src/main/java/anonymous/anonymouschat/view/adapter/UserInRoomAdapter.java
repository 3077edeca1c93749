/*
 * Lists users in a room, filling each row from a UserInRoomEntity and, on tap, opening that user's
 * profile when the hosting context is a ChatMainActivity.
 */
package anonymous.anonymouschat.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import anonymous.anonymouschat.data.model.entity.UserInRoomEntity;
import anonymous.anonymouschat.view.activity.ChatMainActivity;
import anonymous.anonymouschat.view.widget.UserInRoomWidget;

import java.util.ArrayList;

public class UserInRoomAdapter extends RecyclerView.Adapter<UserInRoomAdapter.CustomHolder> {
    private ArrayList<UserInRoomEntity> data;
    /**
     * Used only for the click action; with any other kind of context, taps do nothing.
     */
    private Context context;

    /**
     * The list is stored as given, with no null replacement, so a non-null list is required
     * because getItemCount calls size on it.
     */
    public UserInRoomAdapter(ArrayList<UserInRoomEntity> list, Context context) {
        data = list;
        this.context = context;
    }

    @Override
    public CustomHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CustomHolder(new UserInRoomWidget(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(CustomHolder holder, final int position) {
        UserInRoomWidget widget = (UserInRoomWidget) holder.getView();
        widget.applyData(data.get(position));
        widget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user id is converted with String.valueOf before being passed, and the
                // position is the one captured when this row was bound.
                if(context instanceof ChatMainActivity){
                    ((ChatMainActivity) context).moveToProfileDetail(String.valueOf(data.get(position).getId()));
                }
            }
        });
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
