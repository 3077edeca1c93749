/*
 * Shows suggested groups as a horizontal RecyclerView. The widget implements
 * ViewRecyclerUseCase.RecyclerInterface, so ViewRecyclerUseCase.setUp can configure the list
 * through this widget's callbacks. The list data arrives later through applyData. applyData swaps
 * in a fresh GroupSuggestAdapter each time it is called.
 */
package anonymous.anonymouschat.view.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.data.model.entity.GroupItemEntity;
import anonymous.anonymouschat.presenter.ViewRecyclerUseCase;
import anonymous.anonymouschat.view.adapter.GroupSuggestAdapter;

import java.util.ArrayList;

public class GroupListSuggestWidget extends FrameLayout implements ViewRecyclerUseCase.RecyclerInterface {

    private final String Tag=GroupListSuggestWidget.class.getSimpleName();
    private RecyclerView recyclerView;
    public GroupListSuggestWidget(@NonNull Context context) {
        super(context);
        initView();
    }

    public GroupListSuggestWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GroupListSuggestWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.group_suggest_widget, this);

        // This must run before setUp(this). The widget gives setUp its list only through
        // getRecyclerView, which returns this field.
        recyclerView=findViewById(R.id.list_group_suggestion);

        ViewRecyclerUseCase.setUp(this);

        sampleGroup();
    }

    private void sampleGroup() {
    }

    /**
     * Each call builds a new adapter around the given list and replaces whatever adapter was set
     * before. Nothing is kept from earlier calls.
     */
    public void applyData(ArrayList<GroupItemEntity> listGroups){
        GroupSuggestAdapter adapter=new GroupSuggestAdapter(listGroups);

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void doRefresh() {

    }

    /**
     * The widget has no swipe-refresh container, so it returns null for this callback.
     */
    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return null;
    }

    /**
     * Returns a new horizontal, non-reversed LinearLayoutManager on every call. Items therefore
     * run left to right.
     */
    @Override
    public LinearLayoutManager getRvLayoutManager() {
        return new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false);
    }

    @Override
    public boolean isToolbarCollapse() {
        return false;
    }

    @Override
    public void loadMore(int offset) {

    }

    /**
     * Returns the list found in initView. It is set during construction, before setUp receives
     * this widget.
     */
    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
