package anonymous.anonymouschat.presenter;

import android.content.Context;
import android.widget.Toast;

import anonymous.anonymouschat.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ForgotPasswordPresenter extends BasePresenter<ForgotPasswordPresenter.View> {

    public ForgotPasswordPresenter(Context context) {
        super(context);
    }

    /**
     * A null or empty email shows a short toast through the context. No View callback is made.
     * Any other email is sent to the server, whose message reaches the View: code 1 as success,
     * anything else as failure.
     */
    public void forgotPass(String email){
        if(email == null || email.equals("")){
            Toast.makeText(context, context.getResources().getString(R.string.please_input_email), Toast.LENGTH_SHORT).show();
            return;
        }

        getView().showDialogLoading(context.getString(R.string.waiting));
        Disposable disposable = anonymousClient.forgotPassword(email)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(baseResponse -> {
                    getView().hideDialogLoading();
                    if (baseResponse.getCode() == 1) {
                        getView().sendRequestForgotSuccess(baseResponse.getMessage());
                    } else {
                        getView().sendRequestForgotFailed(baseResponse.getMessage());
                    }
                }, throwable -> {
                    getView().hideDialogLoading();
                    getView().sendRequestForgotFailed(throwable.getMessage());
                });
        addDisposableObserver(disposable);
    }

    public interface View extends BasePresenter.View{
        void sendRequestForgotSuccess(String message);
        void sendRequestForgotFailed(String message);
    }
}
