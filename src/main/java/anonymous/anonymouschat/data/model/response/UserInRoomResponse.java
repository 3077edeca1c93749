/*
 * Extends BaseResponse with a list of UserInRoomEntity items, held in an ArrayList that stays null
 * until setData assigns one.
 */
package anonymous.anonymouschat.data.model.response;

import anonymous.anonymouschat.data.model.entity.UserInRoomEntity;

import java.util.ArrayList;

public class UserInRoomResponse extends BaseResponse {
    private ArrayList<UserInRoomEntity> data;
    public UserInRoomResponse(){
        super();
    }

    public ArrayList<UserInRoomEntity> getData() {
        return data;
    }

    public void setData(ArrayList<UserInRoomEntity> data) {
        this.data = data;
    }
}
