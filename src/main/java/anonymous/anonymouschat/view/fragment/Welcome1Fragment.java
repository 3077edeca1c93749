/*
 * Single welcome page that shows welcome_layout. It has no presenter or arguments, and
 * WelcomeBaseFragment handles its sign-in and sign-up buttons.
 */
package anonymous.anonymouschat.view.fragment;

import android.content.Context;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.presenter.BasePresenter;

public class Welcome1Fragment extends WelcomeBaseFragment {
    @Override
    protected BasePresenter setupPresenter(Context context) {
        return null;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.welcome_layout;
    }

    @Override
    protected void initParameterFromBundle() {

    }
}
