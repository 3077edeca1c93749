/*
 * Base for welcome pages. The btn_signin and btn_signup buttons close the welcome activity and
 * open the sign-up/sign-in flow, passing the matching mode from Constants.SignUpAndIn.
 */
package anonymous.anonymouschat.view.fragment;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.app.Constants;
import anonymous.anonymouschat.view.activity.SignUpInFlowActivity;

import butterknife.OnClick;

public abstract class WelcomeBaseFragment extends BaseFragment {
    @OnClick(R.id.btn_signin)
    public void btnSignInClicked() {
        // The host is finished first so the welcome screen does not stay in the back stack behind
        // the flow. The null check covers a fragment that is no longer attached.
        if (getActivity() != null)
            getActivity().finish();

        // flow 0: sign in
        SignUpInFlowActivity.startActivity(getContext(), Constants.SignUpAndIn.SignIn);
    }

    @OnClick(R.id.btn_signup)
    public void btnSignUpClicked() {
        if (getActivity() != null)
            getActivity().finish();

        // flow 1: sign up
        SignUpInFlowActivity.startActivity(getContext(), Constants.SignUpAndIn.SignUp);
    }
}
