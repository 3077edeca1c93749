/*
 * Response type adding nothing to BaseResponse except a constructor calling super.
 */
package anonymous.anonymouschat.data.model.response;

public class UploadInformationResponse extends BaseResponse {

    public UploadInformationResponse () {
        super();
    }
}
