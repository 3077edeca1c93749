/*
 * Hosts the main screen as a view pager of child fragments, with a bottom menu bar kept in step
 * with the page shown. The presenter converts in both directions between page index and menu
 * button id. Menu taps arrive on an RxBus channel and move the pager, and page changes highlight
 * the matching menu button. currentPosition tracks the page, is saved into the instance state and
 * is reapplied to the highlight on restore. The fragment also forwards activity results to the
 * visible page, exposes that page, and turns a back press into a return to the first page.
 */
package anonymous.anonymouschat.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.app.Constants;
import anonymous.anonymouschat.app.rx_java.RxBus;
import anonymous.anonymouschat.app.utils.LogUtils;
import anonymous.anonymouschat.presenter.MainFragmentPresenter;
import anonymous.anonymouschat.view.widget.MenuBottomBarWidget;

import butterknife.BindView;

public class ChatMainFragment extends BaseViewPagerFragment<MainFragmentPresenter> implements MainFragmentPresenter.View{

    /**
     * Tag is appended to "ActState" to label the lifecycle log lines.
     */
    private final String Tag = ChatMainFragment.class.getSimpleName();

    @BindView(R.id.menuBottom)
    MenuBottomBarWidget footerBar;
    /**
     * The page last moved to or selected; a menu tap for this same page leaves the pager alone.
     */
    private int currentPosition;

    /**
     * Created in onActivityCreated, and the source of registered page fragments for result
     * forwarding and currentFragment.
     */
    private MyPagerAdapter adapter;

    public static ChatMainFragment getInstance(){
        return new ChatMainFragment();
    }


    @Override
    public void onResume() {
        super.onResume();
        LogUtils.logE("ActState" + Tag, "onResume");
        subscribeOnClick();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.logE("ActState" + Tag, "onDestroy");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.logE("ActState" + Tag, "onPause");
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.logE("ActState" + Tag, "onStart");
    }

    @Override
    protected int getCountViewPager() {
        return Constants.MainScreenPosition.TotalPos;
    }

    @Override
    protected Fragment getFragmentItemViewPager(int position) {
        Fragment fragment;
        if (position == Constants.MainScreenPosition.HomePos)
            fragment = HomeFragment.getInstance();
        else if (position == Constants.MainScreenPosition.ProfilePos)
            fragment = ProfileFragment.getInstance(Constants.ProfileScreenType.TypeMyself, "0");
        else if (position == Constants.MainScreenPosition.SettingPos)
            fragment = SettingFragment.getInstance();
        else if (position == Constants.MainScreenPosition.SpeedLovePos)
            fragment = SpeedLoveFragment.getInstance();
        else
            fragment = HomeFragment.getInstance();
        return fragment;
    }

    @Override
    protected CharSequence getPageTitleViewPager(int position) {
        // Every page gets an empty title, so the pager shows no labels.
        return "";
    }

    @Override
    protected MainFragmentPresenter setupPresenter(Context context) {
        MainFragmentPresenter p = new MainFragmentPresenter(context);
        p.setView(this);
        return p;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.chat_main_fragment;
    }

    /**
     * This screen reads no arguments.
     */
    @Override
    protected void initParameterFromBundle() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.logE("ActState" + Tag, "onActivityCreated");
        // The adapter is set either way; the first screen is set up only when there is no saved
        // state. A restore reapplies the saved position to the menu highlight.
        adapter = new MyPagerAdapter(getChildFragmentManager());
        vp_layout.setAdapter(adapter);
        // A swipe or back moves the pager itself, so the position and the highlight follow the page shown.
        vp_layout.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                footerBar.activeMenu(getPresenter().moveScreenPositionToRId(position));
            }
        });
        if(savedInstanceState != null){
            LogUtils.logE("ActState" + Tag, "savedInstanceState != null");
            currentPosition = savedInstanceState.getInt("curPos");
            int rIdBtn = getPresenter().moveScreenPositionToRId(currentPosition);
            footerBar.activeMenu(rIdBtn);
        }else{
            LogUtils.logE("ActState" + Tag, "savedInstanceState == null");
            initFirstScreen();
        }
    }

    private void initFirstScreen(){
        // A fresh screen starts on page 0.
        currentPosition = 0;
        vp_layout.setCurrentItem(currentPosition);
    }

    /**
     * Returns true when it handled the back press by jumping to page 0. On page 0 it returns false
     * so the caller handles the press. Example: on page 2 the pager moves to 0 and the method
     * returns true.
     */
    public boolean shouldImplementBackPressed() {
        boolean isNeedBackPressed = false;
        int currentPos = vp_layout.getCurrentItem();
        if(currentPos != 0){
            vp_layout.setCurrentItem(0);
            isNeedBackPressed = true;
        }
        return isNeedBackPressed;
    }

    private void subscribeOnClick(){
        // Channel 5 carries the clicked menu button id as an Integer. Any other payload type would
        // fail at the cast.
        RxBus.subscribe(5, this, o -> {
            int id = (Integer) o;
            // The matching button has no page of its own, so it never moves the pager.
            if(id == R.id.btn_matching)
                return;
            int tempPosition = getPresenter().moveRIdToScreenPosition(id);
            // Moving the pager also fires onPageSelected, which sets currentPosition and the
            // highlight again.
            if(tempPosition != currentPosition) {
                currentPosition = tempPosition;
                vp_layout.setCurrentItem(currentPosition);
            }
        });
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        LogUtils.logE("ActState" + Tag, "onSaveInstanceState");
        // The key "curPos" must match the one read back in onActivityCreated.
        outState.putInt("curPos", currentPosition);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the page currently shown receives the result, and only if the adapter has
        // registered a fragment for it.
        Fragment currentFragment = adapter.getRegisteredFragment(vp_layout.getCurrentItem());
        if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public Fragment currentFragment(){
        Fragment f = null;
        // Any exception, for instance when the adapter is not yet created, yields null.
        try {
            f = adapter.getRegisteredFragment(vp_layout.getCurrentItem());
        }catch (Exception e){
        }
        return f;
    }
}
