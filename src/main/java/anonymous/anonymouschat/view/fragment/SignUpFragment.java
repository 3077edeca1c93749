/*
 * Sign-up page in the same pager. It hands the username, password and confirmation text to
 * SignUpPresenter. When the presenter reports success through signUpFinished, it moves the user on
 * to the registration details screen and closes the current activity. Failures come back through
 * signUpFailed and are shown as a toast. Touching the scroll view hides the keyboard, as on the
 * sign-in page.
 */
package anonymous.anonymouschat.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.app.utils.AndroidUtils;
import anonymous.anonymouschat.data.model.entity.UserDataEntity;
import anonymous.anonymouschat.presenter.SignUpPresenter;
import anonymous.anonymouschat.view.activity.RegisterInforActivity;
import anonymous.anonymouschat.view.widget.CustomEditTextView;

import butterknife.BindView;
import butterknife.OnClick;

public class SignUpFragment extends BaseFragment<SignUpPresenter> implements SignUpPresenter.View {
    private final String Tag = SignUpFragment.class.getSimpleName();

    @BindView(R.id.et_username)
    CustomEditTextView etUsername;
    @BindView(R.id.et_password)
    CustomEditTextView etPassword;
    @BindView(R.id.et_password_confirm)
    CustomEditTextView etPasswordConfirm;
    @BindView(R.id.scrollView)
    View scrollView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected SignUpPresenter setupPresenter(Context context) {
        // The presenter gets this fragment as its view, which is how signUpFinished and
        // signUpFailed are reached.
        SignUpPresenter presenter = new SignUpPresenter(getContext());
        presenter.setView(this);
        return presenter;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.sign_up_fragment;
    }

    @Override
    protected void initParameterFromBundle() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Returning false lets the touch continue to the scroll view, so hiding the keyboard does
        // not block scrolling.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                AndroidUtils.hideKeyboard(getActivity());
                return false;
            }
        });
    }

    @OnClick(R.id.btn_signUp)
    public void onViewClicked() {
        // None of the fields is checked here, not even whether the two passwords match; the
        // presenter receives them as typed.
        getPresenter().signUp(etUsername.getText().toString()
                , etPassword.getText().toString()
                , etPasswordConfirm.getText().toString());
    }


    @Override
    public void signUpFinished(UserDataEntity entity) {
        // A result that arrives after the fragment was detached shows and starts nothing.
        if (getActivity() == null)
            return;
        Toast.makeText(getContext(), getString(R.string.signup_success), Toast.LENGTH_SHORT).show();
        //continue with the registration details screen
        RegisterInforActivity.startActivity(getContext());
        // Finishing after starting the registration screen removes the sign-up screen from the
        // back stack.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void signUpFailed(String message) {
        // Guards against a result that arrives after detach, when there is no context to build a
        // toast from.
        if (getContext() != null)
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
