/*
 * Sets up a host's RecyclerView for endless paging and optional pull-to-refresh. The constructor
 * runs validate, setUpRecyclerView and setUpSwipeToRefresh in that order. Validation must come
 * first because the later steps use the recycler view and layout manager, and the refresh listener
 * uses the endless listener that setUpRecyclerView creates. The host is held weakly and read again
 * on every callback. Scrolling to the end calls loadMore, a refresh resets paging and then calls
 * doRefresh, and a scroll-state listener turns refresh on or off.
 */
package anonymous.anonymouschat.presenter;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import anonymous.anonymouschat.app.utils.EndlessRViewListener;
import anonymous.anonymouschat.app.utils.LogUtils;

import java.lang.ref.WeakReference;

public class ViewRecyclerUseCase {

    private final String Tag = ViewRecyclerUseCase.class.getSimpleName();

    public static void setUp(RecyclerInterface fragment){
        new ViewRecyclerUseCase(fragment);
    }

    private WeakReference<RecyclerInterface> fragment;

    private EndlessRViewListener endlessRViewListener;

    private RecyclerView.OnScrollListener scrollListenerForSwipeToRefreshLayout;

    private ViewRecyclerUseCase(RecyclerInterface fragment){
        this.fragment = new WeakReference<>(fragment);
        validate();
        setUpRecyclerView();
        setUpSwipeToRefresh();
    }

    /**
     * Both checks throw a RuntimeException during setUp, so the host must create its recycler view
     * and layout manager first. The swipe refresh layout is optional and is not checked.
     */
    private void validate(){
        if(fragment.get().getRecyclerView()==null){
            throw new RuntimeException("need config recycler view");
        }
        if(fragment.get().getRvLayoutManager()==null){
            throw new RuntimeException("need config layout manager");
        }
    }

    private void setUpRecyclerView(){
        // The listener is built from the host's layout manager, the same instance that is set on
        // the recycler view below.
        endlessRViewListener = new EndlessRViewListener(fragment.get().getRvLayoutManager()) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                LogUtils.logD(Tag, "loadMore: "+page);
                // The page number computed by EndlessRViewListener is passed to the host
                // unchanged.
                fragment.get().loadMore(page);
            }
        };
        fragment.get().getRecyclerView().addOnScrollListener(endlessRViewListener);
        fragment.get().getRecyclerView().setLayoutManager(fragment.get().getRvLayoutManager());
    }

    private void setUpSwipeToRefresh(){
        SwipeRefreshLayout swipeRefreshLayout = fragment.get().getSwipeRefreshLayout();
        if(swipeRefreshLayout != null){
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // resetState is called before doRefresh so the endless listener's state is
                    // cleared before new data arrives.
                    endlessRViewListener.resetState();
                    fragment.get().doRefresh();
                }
            });
            // The scroll listener that turns refresh on and off is added only when a swipe refresh
            // layout exists.
            setUpStatusOfSwipeToRefresh();
        }
    }

    private void setUpStatusOfSwipeToRefresh(){
        SwipeRefreshLayout swipeRefreshLayout = fragment.get().getSwipeRefreshLayout();
        scrollListenerForSwipeToRefreshLayout = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Nếu toolbar collapse -> không thể scroll lên được, do đó không active swipe refresh layout
                boolean toolbarViewCollapse = fragment.get().isToolbarCollapse();
                if(toolbarViewCollapse){
                    if(swipeRefreshLayout!=null){
                        swipeRefreshLayout.setEnabled(false);
                    }
                    return;
                }

                // This check runs on scroll-state changes, not on each onScrolled call, so the
                // enabled flag updates when scrolling starts or settles.
                LinearLayoutManager linearLayoutManager = fragment.get().getRvLayoutManager();
                if(linearLayoutManager != null){
                    // findFirstCompletelyVisibleItemPosition gives 0 when the first row is fully
                    // shown and -1 when no item is fully visible. Both fall to the else branch and
                    // enable refresh, while a positive value, such as 3 after scrolling down,
                    // disables it.
                    int firstPos = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                    if(firstPos > 0){
                        if(swipeRefreshLayout!=null){
                            swipeRefreshLayout.setEnabled(false);
                        }
                        LogUtils.logE(Tag, "firstPos > 0");
                    }else{
                        if(swipeRefreshLayout!=null){
                            swipeRefreshLayout.setEnabled(true);
                        }
                        LogUtils.logE(Tag, "firstPos == 0");
                    }
                }
            }
        };
        fragment.get().getRecyclerView().addOnScrollListener(scrollListenerForSwipeToRefreshLayout);
    }

    /**
     * Contract the host implements. getRecyclerView and getRvLayoutManager must be non-null at
     * setUp, getSwipeRefreshLayout may be null, and getContext is not used here.
     */
    public interface RecyclerInterface
    {
        Context getContext();
        void doRefresh();
        void loadMore(int page);

        RecyclerView getRecyclerView();
        SwipeRefreshLayout getSwipeRefreshLayout();
        LinearLayoutManager getRvLayoutManager();
        boolean isToolbarCollapse();
    }
}
