/*
 * Holds contacts as an array, built from the list the constructor receives and replaceable through
 * setContacts.
 */
package anonymous.anonymouschat.data.model.response;

import anonymous.anonymouschat.data.model.entity.ContractEntity;

import java.util.ArrayList;

public class ContactResponse {
    private ContractEntity[] contacts;
    public ContactResponse(ArrayList<ContractEntity> listData){
        // Copies the list into an array of the same length; a null list throws
        // NullPointerException.
        contacts = listData.toArray(new ContractEntity[listData.size()]);
    }
    public ContractEntity[] getContacts() {
        return contacts;
    }

    public void setContacts(ContractEntity[] contacts) {
        this.contacts = contacts;
    }
}
