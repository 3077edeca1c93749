/*
 * Sends a password reset request for the typed username and shows the result message in a toast.
 * The send button passes the text to the presenter's forgotPass, which answers through one of the
 * two callbacks. Success also publishes an event on the shared RxBus so another listener can
 * react.
 */
package anonymous.anonymouschat.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.app.rx_java.RxBus;
import anonymous.anonymouschat.presenter.ForgotPasswordPresenter;
import anonymous.anonymouschat.view.widget.CustomEditTextView;

import butterknife.BindView;
import butterknife.OnClick;

public class ForgotPasswordFragment extends BaseFragment<ForgotPasswordPresenter> implements ForgotPasswordPresenter.View {


    @BindView(R.id.et_username)
    CustomEditTextView etUsername;
    private final String Tag = ForgotPasswordFragment.class.getSimpleName();
    public ForgotPasswordFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected ForgotPasswordPresenter setupPresenter(Context context) {
        // The presenter is built with the fragment's current context and reports back through this
        // fragment as its view.
        ForgotPasswordPresenter presenter = new ForgotPasswordPresenter(getContext());
        presenter.setView(this);
        return presenter;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.forgot_password_fragment;
    }

    @Override
    protected void initParameterFromBundle() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick(R.id.btn_send)
    public void onViewClicked() {
        // The username text is sent exactly as typed; any checks are left to the presenter.
        getPresenter().forgotPass(etUsername.getText().toString());
    }

    @Override
    public void sendRequestForgotSuccess(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        // The bus event is sent after the toast, and only on success.
        RxBus.publish(2, 0);
    }

    @Override
    public void sendRequestForgotFailed(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
