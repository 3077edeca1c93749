/*
 * Extends BaseResponse with an array of user picture entities. The field is public, so it can be
 * read or changed directly as well as through getData and setData.
 */
package anonymous.anonymouschat.data.model.response;

import anonymous.anonymouschat.data.model.entity.UserPictureEntity;

/**
 * @GetUserPictureResponse Get user picture response
 */

public class GetUserPictureResponse extends BaseResponse {
    public UserPictureEntity[] data;

    public GetUserPictureResponse() {
        super();
    }

    public UserPictureEntity[] getData() {
        return data;
    }

    public void setData(UserPictureEntity[] data) {
        this.data = data;
    }
}
