/*
 * Builds a bottom navigation bar of five image buttons. Four of them get an active or inactive
 * tint. A tap publishes the tapped view's id on RxBus under key 5 and then updates the highlight.
 * The tint on the four buttons is the only state, and activeMenu keeps exactly one of them
 * highlighted for known ids.
 */
package anonymous.anonymouschat.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.app.rx_java.RxBus;
import anonymous.anonymouschat.app.utils.LogUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class MenuBottomBarWidget extends FrameLayout {
    private final String Tag=MenuBottomBarWidget.class.getSimpleName();
    /**
     * These fields are filled by ButterKnife.bind in initView. They are null before that call.
     */
    @BindView(R.id.btn_home)
    ImageView btnHome;
    /**
     * btnMatching is bound but never tinted: both activeMenu and deActiveAllMenu leave it alone.
     */
    @BindView(R.id.btn_matching)
    ImageView btnMatching;
    @BindView(R.id.btn_profile)
    ImageView btnProfile;
    @BindView(R.id.btn_setting)
    ImageView btnSetting;
    @BindView(R.id.btn_speedlove)
    ImageView btnFavorite;
    public MenuBottomBarWidget(@NonNull Context context) {
        super(context);
        initView();
    }

    public MenuBottomBarWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MenuBottomBarWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.menu_bottom_bar_widget, this);
        ButterKnife.bind(this);

        // The bar starts with home highlighted.
        activeMenu(R.id.btn_home);
    }

    /**
     * Sets the inactive tint on the four switchable buttons, leaving out btnMatching.
     */
    private void deActiveAllMenu(){
        btnHome.setColorFilter(Color.parseColor("#999999"));
        btnFavorite.setColorFilter(Color.parseColor("#999999"));
        btnProfile.setColorFilter(Color.parseColor("#999999"));
        btnSetting.setColorFilter(Color.parseColor("#999999"));
    }

    /**
     * The matching id returns early, so the previous highlight stays. For example, after home,
     * tapping matching keeps home highlighted. Any other id first resets all four buttons. So
     * activeMenu(R.id.btn_profile) leaves only profile tinted active. An unknown id leaves none
     * highlighted.
     */
    public void activeMenu(int menuItem){
        LogUtils.logE(Tag,"activeMenu: "+menuItem);
        if(menuItem!=R.id.btn_matching){
            deActiveAllMenu();
            switch (menuItem){
                case R.id.btn_home:{
                    btnHome.setColorFilter(Color.parseColor("#fa80ba"));
                    break;
                }
                case R.id.btn_profile:{
                    btnProfile.setColorFilter(Color.parseColor("#fa80ba"));
                    break;
                }
                case R.id.btn_setting:{
                    btnSetting.setColorFilter(Color.parseColor("#fa80ba"));
                    break;
                }
                case R.id.btn_speedlove:{
                    btnFavorite.setColorFilter(Color.parseColor("#fa80ba"));
                }
            }
        }

    }



    /**
     * All five buttons publish. The event goes out before the tint changes, so subscribers receive
     * the id even for matching, whose tint never changes.
     */
    @OnClick({R.id.btn_home, R.id.btn_speedlove, R.id.btn_matching, R.id.btn_profile, R.id.btn_setting})
    public void onViewClicked(View v) {
        RxBus.publish(5,v.getId());
        activeMenu(v.getId());
    }
}
