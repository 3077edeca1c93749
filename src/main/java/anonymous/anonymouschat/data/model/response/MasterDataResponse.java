/*
 * Extends BaseResponse with one MasterDataEntity payload in a private field, read and written only
 * through getData and setData, and null until set.
 */
package anonymous.anonymouschat.data.model.response;

import anonymous.anonymouschat.data.model.entity.MasterDataEntity;

/**
 * @MasterDataResponse Get master data response
 */

public class MasterDataResponse extends BaseResponse {
    private MasterDataEntity data;
    public MasterDataResponse(){
        super();
    }

    public MasterDataEntity getData() {
        return data;
    }

    public void setData(MasterDataEntity data) {
        this.data = data;
    }
}
