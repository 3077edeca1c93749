/*
 * Container that shows the sign in, sign up and forgot password pages in a three-page ViewPager
 * and highlights the header tab for the current page. ViewPagerUseCase.setUp fills the pager
 * through the ViewPagerInterface methods. activeHeader is the one place that changes both the page
 * and the header colors. Pages switch when a header is tapped or when the child pages publish
 * RxBus events, which this fragment subscribes to on each resume. The starting page comes from the
 * "position" argument set by getInstance.
 */
package anonymous.anonymouschat.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.app.Constants;
import anonymous.anonymouschat.app.rx_java.RxBus;
import anonymous.anonymouschat.presenter.BasePresenter;
import anonymous.anonymouschat.presenter.ViewPagerUseCase;
import anonymous.anonymouschat.view.widget.CustomTextView;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Hosts the sign in, sign up and forgot password pages
 */

public class SignUpOrInMainFragment extends BaseFragment implements ViewPagerUseCase.ViewPagerInterface {
    @BindView(R.id.vp_layout)
    ViewPager viewPager;

    @BindView(R.id.sign_in_btn_header)
    CustomTextView signInBtnHeader;
    @BindView(R.id.sign_up_btn_header)
    CustomTextView signUpBtnHeader;
    @BindView(R.id.forgot_btn_header)
    CustomTextView forgotPassBtnHeader;

    /**
     * Index of the page currently shown, which activeHeader uses to ignore repeated requests for
     * the same page; starts at -1 and is replaced by the "position" argument when one is given.
     */
    private int currentPositionActive = -1;

    public static SignUpOrInMainFragment getInstance(int fragmentNumber) {
        SignUpOrInMainFragment fragment = new SignUpOrInMainFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("position", fragmentNumber);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public int getCountViewPager() {
        // Fixed at three pages, matching the three outcomes of getFragmentItemViewPager.
        return 3;
    }

    @Override
    public Fragment getFragmentItemViewPager(int position) {
        // Any position other than sign in or sign up gets the forgot password page, and each call
        // creates a new fragment.
        return position == Constants.SignUpAndIn.SignIn ? new SignInFragment() : position == Constants.SignUpAndIn.SignUp ? new SignUpFragment() : new ForgotPasswordFragment();
    }

    @Override
    public CharSequence getPageTitleViewPager(int position) {
        // Pages have no titles; the header text views above the pager serve that role.
        return "";
    }

    @Override
    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    protected BasePresenter setupPresenter(Context context) {
        // No presenter is used; the pager and headers are driven directly from this fragment.
        return null;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.signup_in_fragment;
    }

    @Override
    protected void initParameterFromBundle() {
        Bundle bundle = getArguments();
        if (bundle == null)
            return;
        // getInt returns 0 when the key is absent from a non-null bundle.
        currentPositionActive = bundle.getInt("position");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The pager must be set up before activeHeader moves it to the starting page.
        ViewPagerUseCase.setUp(this, getChildFragmentManager());
        // isFirstTime forces the update even though currentPositionActive already holds the same
        // value: with argument 1, currentPositionActive is 1, and a call with false would return
        // early and leave every header dimmed.
        activeHeader(currentPositionActive, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listens for page-switch requests from the child pages, registering again each time the
        // fragment resumes.
        subscribeRxEvent();
    }

    @OnClick({R.id.sign_in_btn_header, R.id.sign_up_btn_header, R.id.forgot_btn_header})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sign_in_btn_header:
                activeHeader(Constants.SignUpAndIn.SignIn, false);
                break;
            case R.id.sign_up_btn_header:
                activeHeader(Constants.SignUpAndIn.SignUp, false);
                break;
            case R.id.forgot_btn_header:
                activeHeader(Constants.SignUpAndIn.Forgot, false);
                break;
        }
    }


    public void activeHeader(int position, boolean isFirstTime) {
        // After the first call, tapping the header that is already active, or getting a bus event
        // for it, changes nothing.
        if (currentPositionActive == position && !isFirstTime)
            return;
        currentPositionActive = position;
        getViewPager().setCurrentItem(position);
        // All three headers are dimmed first and then only the one for the new page turns white; a
        // position that matches none of the three constants leaves all dimmed while the pager
        // still moves.
        signInBtnHeader.setTextColor(getResources().getColor(R.color.white_26_percent));
        signUpBtnHeader.setTextColor(getResources().getColor(R.color.white_26_percent));
        forgotPassBtnHeader.setTextColor(getResources().getColor(R.color.white_26_percent));

        if (position == Constants.SignUpAndIn.SignIn) {
            signInBtnHeader.setTextColor(getResources().getColor(R.color.md_white_1000));
        } else if (position == Constants.SignUpAndIn.SignUp) {
            signUpBtnHeader.setTextColor(getResources().getColor(R.color.md_white_1000));
        } else if (position == Constants.SignUpAndIn.Forgot) {
            forgotPassBtnHeader.setTextColor(getResources().getColor(R.color.md_white_1000));
        }
    }

    // bus events: 2 = sign in, 3 = forgot password, 4 = sign up
    private void subscribeRxEvent() {
        RxBus.subscribe(3, this, o -> {
            activeHeader(Constants.SignUpAndIn.Forgot, false);
        });
        RxBus.subscribe(4, this, o -> {
            activeHeader(Constants.SignUpAndIn.SignUp, false);
        });
        RxBus.subscribe(2, this, o -> {
            activeHeader(Constants.SignUpAndIn.SignIn, false);
        });
    }
}
