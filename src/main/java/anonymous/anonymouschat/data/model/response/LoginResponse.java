package anonymous.anonymouschat.data.model.response;

import anonymous.anonymouschat.data.model.entity.UserDataEntity;

/**
 * Answer of login, login/facebook and register. data is the signed-in user, token included; it
 * is null when the request failed.
 */
public class LoginResponse extends BaseResponse {
    private UserDataEntity data;
    public LoginResponse(){
        super();
    }

    public UserDataEntity getData() {
        return data;
    }
}
