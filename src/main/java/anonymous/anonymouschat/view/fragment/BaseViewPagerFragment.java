package anonymous.anonymouschat.view.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.ViewGroup;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.data.model.entity.UserDataEntity;
import anonymous.anonymouschat.presenter.BasePresenter;
import anonymous.anonymouschat.presenter.BaseUserPresenter;

import butterknife.BindView;

/**
 * A screen that is one ViewPager (vp_layout). Subclasses give the pages and set a MyPagerAdapter
 * on the pager themselves. The user callbacks are empty here, because the pager screens only
 * pass the pages on.
 */
public abstract class BaseViewPagerFragment<T extends BasePresenter> extends BaseFragment<T> implements BaseUserPresenter.View {
    @BindView(R.id.vp_layout)
    protected ViewPager vp_layout;

    protected abstract int getCountViewPager();

    protected abstract Fragment getFragmentItemViewPager(int position);

    protected abstract CharSequence getPageTitleViewPager(int position);

    @Override
    public void getUserDataSuccess(UserDataEntity data) {
    }

    @Override
    public void getUserDataFailed(String message) {
    }

    @Override
    public void logoutSuccess() {
    }

    @Override
    public void logoutFailed(String message) {
    }

    /**
     * Pages come from the fragment's three abstract methods.
     */
    public class MyPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Holds only the pages currently instantiated, keyed by position.
         */
        private SparseArray<Fragment> registeredFragments = new SparseArray<>();

        public MyPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return getFragmentItemViewPager(position);
        }

        @Override
        public int getCount() {
            return getCountViewPager();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getPageTitleViewPager(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The base class may hand back a fragment it already has, so whatever it returns is
            // recorded.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            registeredFragments.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            registeredFragments.remove(position);
            super.destroyItem(container, position, object);
        }

        /**
         * Returns null for a position that is not currently instantiated.
         */
        public Fragment getRegisteredFragment(int position) {
            return registeredFragments.get(position);
        }
    }
}
