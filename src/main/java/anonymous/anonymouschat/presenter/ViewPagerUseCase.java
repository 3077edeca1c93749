/*
 * Connects a ViewPager to a FragmentStatePagerAdapter whose pages come from a host implementing
 * ViewPagerInterface. setUp reads the host's ViewPager, builds the adapter and attaches it; the
 * use-case object itself is not kept. The adapter holds the host weakly and asks it for the page
 * count, fragments and titles on every call. It also tracks live fragments by position between
 * instantiateItem and destroyItem.
 */
package anonymous.anonymouschat.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public class ViewPagerUseCase {

	public static void setUp(ViewPagerInterface fragment, FragmentManager fragmentManager){
		new ViewPagerUseCase(fragment, fragmentManager);
	}

	private ViewPagerUseCase(ViewPagerInterface fragmentInterface, FragmentManager fragmentManager){
		ViewPager viewPager = fragmentInterface.getViewPager();
		// Throws a RuntimeException at once, so the host must create its ViewPager before calling
		// setUp.
		if(viewPager==null){
			throw new RuntimeException("viewPager null");
		}
		MyPagerAdapter myPagerAdapter = new MyPagerAdapter(fragmentInterface, fragmentManager);
		viewPager.setAdapter(myPagerAdapter);
	}

	public class MyPagerAdapter extends FragmentStatePagerAdapter {

		private WeakReference<ViewPagerInterface> fragment;

		private SparseArray<Fragment> registeredFragments = new SparseArray<>();

		public MyPagerAdapter(ViewPagerInterface fragment, FragmentManager fragmentManager) {
			super(fragmentManager);
			this.fragment =  new WeakReference<>(fragment);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment item = null;
			// If the host has been garbage collected, null is returned as the page.
			if(fragment.get() != null){
				item = fragment.get().getFragmentItemViewPager(position);
			}
			return item;
		}

		@Override
		public int getCount() {
			// Once the host is gone the count falls to 0, so the pager shows no pages.
			int count = 0;
			if(fragment.get() != null) {
				count = fragment.get().getCountViewPager();
			}
			return count;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Recording the result of super, not the fragment from getItem, captures whichever
			// fragment the base adapter actually attaches.
			Fragment fragment = (Fragment) super.instantiateItem(container, position);
			registeredFragments.put(position,fragment);
			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			CharSequence pageTitle = "";
			if(fragment.get() != null){
				pageTitle = fragment.get().getPageTitleViewPager(position);
			}
			return pageTitle;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removed before super so the map holds only fragments that are currently
			// instantiated.
			registeredFragments.remove(position);
			super.destroyItem(container, position, object);
		}

		/**
		 * Returns null for any position that is not currently instantiated.
		 */
		public Fragment getRegisteredFragment(int position) {
			return registeredFragments.get(position);
		}
	}

	public interface ViewPagerInterface{
		 ViewPager getViewPager();
		 int getCountViewPager();
		 Fragment getFragmentItemViewPager(int position);
		 CharSequence getPageTitleViewPager(int position);
	}
}
