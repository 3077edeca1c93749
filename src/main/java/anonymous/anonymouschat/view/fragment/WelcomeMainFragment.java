/*
 * Welcome screen built as a view pager. The base class asks for the page count, the page fragments
 * and their titles. This class answers with a single untitled Welcome1Fragment, then sets
 * MyPagerAdapter on the pager once the activity exists.
 */
package anonymous.anonymouschat.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.presenter.BasePresenter;

public class WelcomeMainFragment extends BaseViewPagerFragment {
    public static WelcomeMainFragment getInstance() {
        return new WelcomeMainFragment();
    }

    @Override
    protected int getCountViewPager() {
        return 1;
    }

    /**
     * The position is ignored because there is only one page, and a new fragment is returned on
     * each call.
     */
    @Override
    protected Fragment getFragmentItemViewPager(int position) {
        return new Welcome1Fragment();
    }

    @Override
    protected CharSequence getPageTitleViewPager(int position) {
        return "";
    }

    @Override
    protected BasePresenter setupPresenter(Context context) {
        return null;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.welcome_main_fragment;
    }

    @Override
    protected void initParameterFromBundle() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The child fragment manager ties the page fragments to this fragment's own lifecycle
        // rather than to the activity's.
        vp_layout.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
    }
}
