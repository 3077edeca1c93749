/*
 * Base for list screens that show data in a RecyclerView with a grid layout. Subclasses call
 * setUpRecyclerView to attach a grid manager and an endless-scroll listener that forwards page
 * requests to loadMore. A pull-to-refresh gesture resets that listener and calls doRefresh. Both
 * paths share the bound recycler and the optional sr_layout refresh view, and finishLoading and
 * onPause both stop the refresh spinner.
 */
package anonymous.anonymouschat.view.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.app.utils.EndlessRViewListener;
import anonymous.anonymouschat.app.utils.LogUtils;
import anonymous.anonymouschat.presenter.BaseRecyclerPresenter;

import butterknife.BindView;

public abstract class BaseRecyclerFragment<T extends BaseRecyclerPresenter> extends BaseDrawerFragment<T> implements BaseRecyclerPresenter.View {
    @BindView(R.id.rv_layout)
    RecyclerView rv_layout;
    protected SwipeRefreshLayout swipe_refresh_layout;
    /**
     * Assigned only in setUpRecyclerView, so that call must happen before the user can pull to
     * refresh.
     */
    protected EndlessRViewListener endlessRViewListener;
    protected GridLayoutManager grid_layout_manager;
    private final String Tag = BaseRecyclerFragment.class.getSimpleName();

    abstract void doRefresh();
    abstract void loadMore(int page);

    @Override
    protected void onInitView(View viewRoot) {
        // The super chain sets up the loading, back and drawer views before the refresh view is
        // looked up.
        super.onInitView(viewRoot);

        swipe_refresh_layout = viewRoot.findViewById(R.id.sr_layout);
        if (swipe_refresh_layout != null) {
            swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The endless listener is reset before doRefresh, so its paging state does not
                    // carry over from the old list.
                    endlessRViewListener.resetState();
                    doRefresh();
                }
            });
        }
    }

    /**
     * Uses the context cached on attach and the bound rv_layout, so it must run after the view is
     * bound. numberColumn 1 gives a single-column list; 2 gives a two-column grid.
     */
    protected void setUpRecyclerView(int numberColumn){
        grid_layout_manager = new GridLayoutManager(context, numberColumn);

        endlessRViewListener = new EndlessRViewListener(grid_layout_manager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                LogUtils.logD(Tag, "loadMore: " + page);
                // The page number comes from EndlessRViewListener and is passed to the subclass
                // unchanged.
                loadMore(page);

            }
        };

        rv_layout.setLayoutManager(grid_layout_manager);
        rv_layout.addOnScrollListener(endlessRViewListener);
    }

    private final RecyclerView.OnScrollListener scrollListenerForSwipeToRefreshLayout = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            boolean toolbarInTimelineViewCollapse = false;
            if(context != null) {
            }

            // Allow pull-to-refresh only while the list is scrolled to the top
            if (toolbarInTimelineViewCollapse) {
                if (swipe_refresh_layout != null)
                    swipe_refresh_layout.setEnabled(false);
            } else {
                if (grid_layout_manager != null) {
                    int firstPos = grid_layout_manager.findFirstCompletelyVisibleItemPosition();
                    if (firstPos > 0) {
                        if (swipe_refresh_layout != null)
                            swipe_refresh_layout.setEnabled(false);
                        LogUtils.logE(Tag, "firstPos > 0");
                    } else {
                        if (swipe_refresh_layout != null)
                            swipe_refresh_layout.setEnabled(true);
                        LogUtils.logE(Tag, "firstPos == 0");
                    }
                }
            }
        }
    };

    @Override
    public void processLoading(String msg) {
    }

    /**
     * Stops the pull-to-refresh spinner, if the layout has one, whatever the message.
     */
    @Override
    public void finishLoading(String msg) {
        if (swipe_refresh_layout != null) {
            swipe_refresh_layout.setRefreshing(false);
        }
    }

    /**
     * Stops any running refresh spinner so it is not left spinning when the fragment comes back.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (swipe_refresh_layout != null) {
            swipe_refresh_layout.setRefreshing(false);
        }
    }
}
