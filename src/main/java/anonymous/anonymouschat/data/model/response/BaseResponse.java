package anonymous.anonymouschat.data.model.response;

/**
 * The envelope every REST answer shares. code 1 means success; any other code comes with a
 * message meant to be shown to the user.
 */
public class BaseResponse {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
