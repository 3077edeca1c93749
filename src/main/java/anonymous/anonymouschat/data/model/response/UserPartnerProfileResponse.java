/*
 * Extends BaseResponse with one PartnerDataEntity payload that stays null until setData assigns
 * it.
 */
package anonymous.anonymouschat.data.model.response;

import anonymous.anonymouschat.data.model.entity.PartnerDataEntity;

public class UserPartnerProfileResponse extends BaseResponse {
    private PartnerDataEntity data;
    public UserPartnerProfileResponse(){
        super();
    }

    public PartnerDataEntity getData() {
        return data;
    }

    public void setData(PartnerDataEntity data) {
        this.data = data;
    }
}
