/*
 * Extends BaseResponse with an array of MatchingEntity items, one per user, that stays null until
 * setData assigns it.
 */
package anonymous.anonymouschat.data.model.response;

import anonymous.anonymouschat.data.model.entity.MatchingEntity;

public class UserAroundResponse extends BaseResponse {
    private MatchingEntity[] data;
    public UserAroundResponse(){
        super();
    }

    public MatchingEntity[] getData() {
        return data;
    }

    public void setData(MatchingEntity[] data) {
        this.data = data;
    }
}
