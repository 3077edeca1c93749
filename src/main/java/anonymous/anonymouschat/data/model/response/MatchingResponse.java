/*
 * Extends BaseResponse with a single MatchingEntity payload that stays null until setData assigns
 * it.
 */
package anonymous.anonymouschat.data.model.response;

import anonymous.anonymouschat.data.model.entity.MatchingEntity;

public class MatchingResponse extends BaseResponse {
    private MatchingEntity data;
    public MatchingResponse(){
        super();
    }

    public MatchingEntity getData() {
        return data;
    }

    public void setData(MatchingEntity data) {
        this.data = data;
    }
}
