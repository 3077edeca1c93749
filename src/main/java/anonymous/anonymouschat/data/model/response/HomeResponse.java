/*
 * Extends BaseResponse with one HomeDataEntity payload that stays null until setData assigns it.
 */
package anonymous.anonymouschat.data.model.response;

import anonymous.anonymouschat.data.model.entity.HomeDataEntity;

public class HomeResponse extends BaseResponse {
    private HomeDataEntity data;
    public HomeResponse(){
        super();
    }

    public HomeDataEntity getData() {
        return data;
    }

    public void setData(HomeDataEntity data) {
        this.data = data;
    }
}
