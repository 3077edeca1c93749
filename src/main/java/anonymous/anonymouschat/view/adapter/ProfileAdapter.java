/*
 * Shows user pictures as square widgets, passing each picture's URL and id to its widget; the list
 * is held as given, with null replaced by an empty one.
 */
package anonymous.anonymouschat.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import anonymous.anonymouschat.data.model.entity.UserPictureEntity;
import anonymous.anonymouschat.view.widget.UserPictureSquareWidget;

import java.util.ArrayList;

public class ProfileAdapter extends RecyclerView.Adapter<ProfileAdapter.CustomHolder> {
    private ArrayList<UserPictureEntity> data;

    public ProfileAdapter(ArrayList<UserPictureEntity> list) {
        data = list;
        if (data == null) {
            data = new ArrayList<>();
        }
    }

    @Override
    public CustomHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CustomHolder(new UserPictureSquareWidget(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(CustomHolder holder, int position) {
        UserPictureSquareWidget widget = (UserPictureSquareWidget) holder.getView();

        UserPictureEntity userPictureEntity = data.get(position);
        // Null entries are allowed in the list; they render with a null URL and the id "0" instead
        // of throwing on getUserUrl.
        if (userPictureEntity != null) {
            widget.applyImage(data.get(position).getUserUrl(), data.get(position).getId());
        } else {
            widget.applyImage(null, "0");
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Wraps the square widget so onBindViewHolder can cast it back.
     */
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
