package anonymous.anonymouschat.presenter;

import android.content.Context;
import android.widget.Toast;

import anonymous.anonymouschat.R;

public class ForgotPasswordPresenter extends BasePresenter<ForgotPasswordPresenter.View> {

    public ForgotPasswordPresenter(Context context) {
        super(context);
    }

    /**
     * A null or empty email shows a short toast through the context. No View callback is made.
     */
    public void forgotPass(String email){
        if(email == null || email.equals("")){
            Toast.makeText(context, context.getResources().getString(R.string.please_input_email), Toast.LENGTH_SHORT).show();
        }
    }

    public interface View extends BasePresenter.View{
        void sendRequestForgotSuccess(String message);
        void sendRequestForgotFailed(String message);
    }
}
