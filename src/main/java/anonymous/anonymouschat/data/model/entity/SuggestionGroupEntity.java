/*
 * Extends ConversationEntity with a list of GroupItemEntity items; the list stays null until
 * setListGroups assigns it.
 */
package anonymous.anonymouschat.data.model.entity;

import java.util.ArrayList;

public class SuggestionGroupEntity extends ConversationEntity {
    private ArrayList<GroupItemEntity> listGroups;

    public ArrayList<GroupItemEntity> getListGroups() {
        return listGroups;
    }

    public void setListGroups(ArrayList<GroupItemEntity> listGroups) {
        this.listGroups = listGroups;
    }
}
