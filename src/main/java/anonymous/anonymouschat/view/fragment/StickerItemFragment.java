/*
 * Shows one sticker group as a list of stickers. getInstance stores the group in the arguments
 * under "data", and initParameterFromBundle reads it back. onActivityCreated then fills the list
 * straight from that group's stickers. Because of that, the presenter's getStickerFinished
 * callback and the refresh and paging hooks have no work to do. Each item gets an even margin from
 * the inner decoration class.
 */
package anonymous.anonymouschat.view.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.app.utils.AndroidUtils;
import anonymous.anonymouschat.data.model.entity.StickerGroupItemEntity;
import anonymous.anonymouschat.data.model.entity.StickerItemEntity;
import anonymous.anonymouschat.presenter.StickerPresenter;
import anonymous.anonymouschat.view.adapter.StickerAdapter;

import butterknife.BindView;

import java.util.ArrayList;

public class StickerItemFragment extends BaseRecyclerFragment<StickerPresenter> implements StickerPresenter.View {
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    private StickerAdapter adapter;

    /**
     * Group whose stickers are shown. It is read from the arguments, so the fragment must be
     * created through getInstance for onActivityCreated to find it.
     */
    private StickerGroupItemEntity groupItemEntity;

    public static StickerItemFragment getInstance(StickerGroupItemEntity groupItemEntity) {
        Bundle bundle = new Bundle();
        // The "data" key must match the one initParameterFromBundle reads.
        bundle.putParcelable("data", groupItemEntity);
        final StickerItemFragment fragment = new StickerItemFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected StickerPresenter setupPresenter(Context context) {
        StickerPresenter presenter = new StickerPresenter(context);
        presenter.setView(this);

        return presenter;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.sticker_fragment;
    }

    @Override
    protected void initParameterFromBundle() {
        Bundle bundle = getArguments();
        if (bundle != null)
            groupItemEntity = bundle.getParcelable("data");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Passed to the base class's list setup as the column count.
        int numColumn = 4;

        setUpRecyclerView(numColumn);
        rv_layout.addItemDecoration(new StickerViewMargin());
        // The adapter gets the group's own sticker list, so nothing is loaded through the
        // presenter.
        adapter = new StickerAdapter(groupItemEntity.getListStickerItems());
        rv_layout.setAdapter(adapter);
        // The data is already in memory when the adapter is set, so the spinner is hidden at once.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    void doRefresh() {

    }

    @Override
    void loadMore(int page) {

    }

    @Override
    public void getStickerFinished(ArrayList<StickerItemEntity> listSticker) {

    }

    /**
     * Gives every sticker the same padding on all four sides.
     */
    private class StickerViewMargin extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Each item adds its own 14dp, so two neighbouring stickers end up 28dp apart while
            // the outer edge gets 14dp.
            int base = AndroidUtils.convertDpToPx(getContext(), 14);
            outRect.set(base, base, base, base);
        }
    }
}
