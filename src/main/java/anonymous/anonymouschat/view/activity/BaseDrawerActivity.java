/*
 * Adds a start-side navigation drawer with a vertical menu list to the user-data activity base.
 * The drawer and list views are injected by ButterKnife in the base onCreate before initView runs,
 * so both are available when the menu is set up. Subclasses fill the menu through setupMenu.
 */
package anonymous.anonymouschat.view.activity;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.presenter.BaseUserPresenter;

import butterknife.BindView;

abstract public class BaseDrawerActivity<T extends BaseUserPresenter> extends BaseUserDataActivity<T> {
    private final String Tag = BaseDrawerActivity.class.getSimpleName();
    @BindView(R.id.drawer_layout)
    DrawerLayout dl_layout;
    @BindView(R.id.rv_menu)
    RecyclerView rv_menu;

    @Override
    protected void initView() {
        super.initView();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_menu.setLayoutManager(mLayoutManager);
        // setupMenu runs after the layout manager is set, so subclasses can attach an adapter
        // right away.
        setupMenu();
    }

    public void closeDrawer() {
        dl_layout.closeDrawer(Gravity.START);
    }

    abstract void setupMenu();

    /**
     * Opens or closes the start drawer depending on its current state.
     */
    public void toggleDrawerLayout() {
        if (dl_layout.isDrawerOpen(Gravity.START)) {
            dl_layout.closeDrawer(Gravity.START);
        } else {
            dl_layout.openDrawer(Gravity.START);
        }
    }

    public boolean isDrawerOpen() {
        return dl_layout.isDrawerOpen(Gravity.START);
    }
}
