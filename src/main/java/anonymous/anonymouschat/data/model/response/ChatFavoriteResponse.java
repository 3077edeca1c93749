/*
 * Response type adding nothing to BaseResponse except a constructor calling super.
 */
package anonymous.anonymouschat.data.model.response;

public class ChatFavoriteResponse extends BaseResponse {

    public ChatFavoriteResponse(){
        super();
    }

}
