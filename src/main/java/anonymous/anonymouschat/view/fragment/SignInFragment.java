/*
 * Sign-in page, one of the pages in the pager of SignUpOrInMainFragment. It forwards email,
 * Facebook or Google sign-in requests to SignInPresenter and reacts to its signInFinished or
 * signInFailed callbacks. Links to the forgot password and sign up pages are not handled here;
 * they are published on RxBus, and the hosting pager fragment switches pages when it receives
 * them. On success the user goes either to the main chat screen or to registration, depending on
 * whether their matching data is complete, and the current activity is closed.
 */
package anonymous.anonymouschat.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.app.Constants;
import anonymous.anonymouschat.app.rx_java.RxBus;
import anonymous.anonymouschat.app.utils.AndroidUtils;
import anonymous.anonymouschat.data.model.entity.UserDataEntity;
import anonymous.anonymouschat.presenter.SignInPresenter;
import anonymous.anonymouschat.view.activity.ChatMainActivity;
import anonymous.anonymouschat.view.activity.RegisterInforActivity;
import anonymous.anonymouschat.view.widget.CustomEditTextView;

import butterknife.BindView;
import butterknife.OnClick;

public class SignInFragment extends BaseFragment<SignInPresenter> implements SignInPresenter.View {
    private final String Tag = SignInFragment.class.getSimpleName();

    @BindView(R.id.et_username)
    CustomEditTextView etUsername;
    @BindView(R.id.et_password)
    CustomEditTextView etPassword;
    @BindView(R.id.scrollView)
    View scrollView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected SignInPresenter setupPresenter(Context context) {
        // Built with getContext() instead of the context parameter; the presenter gets this
        // fragment as its view so sign-in results come back here.
        SignInPresenter presenter = new SignInPresenter(getContext());
        presenter.setView(this);
        return presenter;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.sign_in_fragment;
    }

    @Override
    protected void initParameterFromBundle() {

    }

    @OnClick({R.id.btn_loginEmail, R.id.forgot_pass_btn, R.id.btn_signUp, R.id.btn_loginFacebook, R.id.btn_loginGoogle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_loginFacebook:
                getPresenter().signInUsingFacebook();
                break;
            case R.id.btn_loginGoogle:
                getPresenter().signInUsingGoogle();
                break;
            case R.id.btn_loginEmail:
                // Nothing is checked here, not even empty fields; the raw texts go straight to the
                // presenter with the email login type and an empty last argument.
                getPresenter().signIn(etUsername.getText().toString(), etPassword.getText().toString(), Constants.LoginType.TypeEmail, "");
                break;
            case R.id.forgot_pass_btn:
                // event 3: show the forgot password page
                RxBus.publish(3, 0);
                break;
            case R.id.btn_signUp:
                // event 4: show the sign up page
                RxBus.publish(4, 0);
                break;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Any touch on the scroll view hides the soft keyboard; returning false leaves the event
        // unconsumed, so scrolling and taps on child views still work.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                AndroidUtils.hideKeyboard(getActivity());
                return false;
            }
        });
    }

    @Override
    public void signInFinished(UserDataEntity userDataEntity) {
        // A result that arrives after the fragment was detached shows and starts nothing.
        if (getActivity() == null)
            return;
        Toast.makeText(getContext(), getString(R.string.login_success), Toast.LENGTH_SHORT).show();
        //users who haven't finished their matching data go to the registration screen first
        if (userDataEntity.finishedMatchingInputData()) {
            ChatMainActivity.startActivity(getActivity());
        } else {
            RegisterInforActivity.startActivity(getContext());
        }

        // Finishing the activity after starting the next screen keeps the sign-in screen out of
        // the back stack.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void signInFailed(String message) {
        // A failure can arrive after the fragment is detached, so the toast is only shown while a
        // context exists; the message text is shown exactly as the presenter gave it.
        if (getContext() != null)
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();

    }
}
