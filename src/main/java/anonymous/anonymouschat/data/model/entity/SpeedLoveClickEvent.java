/*
 * Carries an int id fixed at construction, plus an optional street address and interest list that
 * stay null until their setters are called.
 */
package anonymous.anonymouschat.data.model.entity;

import java.util.ArrayList;

public class SpeedLoveClickEvent {
    public SpeedLoveClickEvent(int id) {
        this.id = id;
    }

    public StreetAddressEntity getStreetAddressEntity() {
        return streetAddressEntity;
    }

    public void setStreetAddressEntity(StreetAddressEntity streetAddressEntity) {
        this.streetAddressEntity = streetAddressEntity;
    }

    public ArrayList<InterestDataEntity> getListInterest() {
        return listInterest;
    }

    /**
     * The list is stored by reference, so later changes the caller makes to it show through
     * getListInterest.
     */
    public void setListInterest(ArrayList<InterestDataEntity> listInterest) {
        this.listInterest = listInterest;
    }

    private int id;
    private StreetAddressEntity streetAddressEntity;
    private ArrayList<InterestDataEntity> listInterest;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
