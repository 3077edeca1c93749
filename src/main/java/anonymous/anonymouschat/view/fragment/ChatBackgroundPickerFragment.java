/*
 * Shows a horizontal row of chat backgrounds above a large preview. After the base view setup, the
 * recycler is configured through ViewRecyclerUseCase using this fragment's accessors, and the
 * presenter is asked for the list. Its callback builds the adapter and applies the active
 * background. Choosing an item, like that initial apply, loads the image into the preview,
 * highlights it in the adapter and hands it to the presenter as the active background.
 */
package anonymous.anonymouschat.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.data.model.entity.ChatBackgroundEntity;
import anonymous.anonymouschat.presenter.ChatBackgroundPickerPresenter;
import anonymous.anonymouschat.presenter.ViewRecyclerUseCase;
import anonymous.anonymouschat.usecase.ImageUseCase;
import anonymous.anonymouschat.view.adapter.ChatBackgroundAdapter;

import butterknife.BindView;

import java.util.ArrayList;

public class ChatBackgroundPickerFragment extends BaseFragment<ChatBackgroundPickerPresenter>
implements ViewRecyclerUseCase.RecyclerInterface, ChatBackgroundPickerPresenter.View{

    public static ChatBackgroundPickerFragment getInstance(){
        return new ChatBackgroundPickerFragment();
    }

    @BindView(R.id.rv_layout)
    RecyclerView recyclerView;
    @BindView(R.id.iv_background)
    ImageView ivBackground;

    private ChatBackgroundAdapter adapter;

    @Override
    protected ChatBackgroundPickerPresenter setupPresenter(Context context) {
        // The presenter is given this view here, before BaseFragment stores the presenter in
        // onAttach.
        ChatBackgroundPickerPresenter tmp = new ChatBackgroundPickerPresenter(context);
        tmp.setView(this);
        return tmp;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.chat_background_picker_fragment;
    }

    @Override
    protected void initParameterFromBundle() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needs the recycler bound in onCreateView, so it runs after the base call and before any
        // data is requested.
        ViewRecyclerUseCase.setUp(this);
        getPresenter().getListBackground();
    }

    /**
     * The whole list arrives in one callback, so refresh and paging have nothing to do here.
     */
    @Override
    public void doRefresh() {

    }

    @Override
    public void loadMore(int page) {

    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return null;
    }

    /**
     * Each call returns a new horizontal manager instance.
     */
    @Override
    public LinearLayoutManager getRvLayoutManager() {
        LinearLayoutManager tmp = new LinearLayoutManager(this.getContext());
        tmp.setOrientation(LinearLayoutManager.HORIZONTAL);
        return tmp;
    }

    @Override
    public boolean isToolbarCollapse() {
        return false;
    }

    @Override
    public void getListBackground(ArrayList<ChatBackgroundEntity> backgroundEntities, ChatBackgroundEntity activeBackground) {
        adapter = new ChatBackgroundAdapter(backgroundEntities);
        adapter.setOnClick(this::applyImageEntity);
        adapter.setActive(activeBackground);
        getRecyclerView().setAdapter(adapter);
        // Shows the stored choice in the preview, highlighted and saved again as it is.
        applyImageEntity(activeBackground);
    }

    /**
     * Relies on adapter being set. getListBackground sets it before its own call, and clicks only
     * come through that adapter, so they always come later.
     */
    private void applyImageEntity(ChatBackgroundEntity entity){
        ImageUseCase.loadImage(this.getContext(), entity.getUrl(), ivBackground);
        adapter.setActive(entity);
        getPresenter().setActiveBackground(entity);
    }
}
