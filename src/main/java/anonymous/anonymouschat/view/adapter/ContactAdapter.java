/*
 * Lists contacts for picking, with a text filter over names and a chosen flag that tapping
 * toggles. originalList is an independent list holding every contact, while list is what the
 * RecyclerView shows and starts as the caller's list. filterData rebuilds list from originalList,
 * and selection changes are written back to originalList so they survive a filter reset.
 */
package anonymous.anonymouschat.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import anonymous.anonymouschat.app.utils.LogUtils;
import anonymous.anonymouschat.data.model.entity.ContractEntity;
import anonymous.anonymouschat.view.widget.ContactItemWidget;

import java.util.ArrayList;

public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ContactHolder> {
    private final String Tag = ContactAdapter.class.getSimpleName();
    /**
     * Full contact set, used as the source for every filter pass.
     */
    private ArrayList<ContractEntity> originalList;
    /**
     * Rows currently shown; positions passed to onChoose index into this list.
     */
    private ArrayList<ContractEntity> list;
    //listener
    private ContactClickedListener listener;

    public interface ContactClickedListener {
        void onContactClicked(ContractEntity contact);
    }

    public ContactAdapter(ArrayList<ContractEntity> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        originalList = new ArrayList<>(list);
        this.list = list;
    }

    public void setListener(ContactClickedListener listener) {
        this.listener = listener;
    }

    /**
     * An empty query restores a fresh copy of all contacts. Otherwise list is cleared in place and
     * refilled with contacts whose name contains the query, ignoring case. Example: "an" keeps
     * "Anna" and "Dan" but not "Bob".
     */
    public void filterData(String text) {

        if (text.equals("")) {
            list = new ArrayList<>(originalList);
        } else {
            list.clear();
            int length = originalList.size();
            for (int i = 0; i < length; i++) {
                ContractEntity entity = originalList.get(i);
                LogUtils.logE(Tag, "name: " + entity.getName() + ", text: " + text);
                if (entity.getName().toLowerCase().contains(text.toLowerCase())) {
                    list.add(entity);
                }
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Replaces the contact equal to entity in both lists with the given instance, so a change made
     * outside this adapter shows in the rows; the shown list is checked on its own because the
     * filter may hide the contact.
     */
    public void onDeleteChoseFromChipView(ContractEntity entity) {
        int indexOfOriginal = originalList.indexOf(entity);
        if (indexOfOriginal >= 0) {
            originalList.set(indexOfOriginal, entity);
        }

        // the contact may be hidden by the current filter
        int indexOfListShown = list.indexOf(entity);
        if (indexOfListShown >= 0) {
            list.set(indexOfListShown, entity);
        }
        notifyDataSetChanged();
    }

    /**
     * Flips the chosen flag, tells the listener with the updated contact, and stores it back into
     * originalList at the index of its equal.
     */
    private void onChoose(int position) {
        ContractEntity contractEntity = list.get(position);
        contractEntity.setChosen(!contractEntity.isChosen());

        if (listener != null) {
            listener.onContactClicked(contractEntity);
        }

        //update original list
        int indexOfOriginal = originalList.indexOf(contractEntity);
        originalList.set(indexOfOriginal, contractEntity);

        notifyDataSetChanged();
    }

    @Override
    public ContactHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContactHolder(new ContactItemWidget(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(ContactHolder holder, final int position) {
        ContactItemWidget widget = (ContactItemWidget) holder.getView();
        widget.applyData(list.get(position));
        // Each rebind replaces the listener, so the captured position follows the row's current
        // binding.
        widget.setOnClickListener(view -> onChoose(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ContactHolder extends RecyclerView.ViewHolder {
        private View view;

        ContactHolder(View itemView) {
            super(itemView);
            view = itemView;
        }

        public View getView() {
            return view;
        }
    }
}
