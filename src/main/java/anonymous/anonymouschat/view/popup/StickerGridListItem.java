/*
 * Builds the sticker list as a plain view, not as a fragment. The constructor inflates
 * sticker_fragment, finds its list and at once asks the presenter for the stickers. The presenter
 * answers through getStickerFinished, which attaches a new adapter. Callers take rootView and
 * recyclerView directly, since this class sets no layout manager on the list. The other presenter
 * view callbacks do nothing.
 */
package anonymous.anonymouschat.view.popup;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.data.model.entity.StickerItemEntity;
import anonymous.anonymouschat.data.model.entity.UserDataEntity;
import anonymous.anonymouschat.presenter.StickerPresenter;
import anonymous.anonymouschat.view.adapter.StickerAdapter;

import java.util.ArrayList;

public class StickerGridListItem implements StickerPresenter.View {
    public View rootView;
    public RecyclerView recyclerView;
    private Context context;
    private StickerPresenter presenter;
    private StickerAdapter adapter;
    public StickerGridListItem(Context context){
        this.context=context;
        presenter=new StickerPresenter(context);
        // The view is set before getStickerList so that the presenter has a target for its answer.
        presenter.setView(this);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(
                R.layout.sticker_fragment, null);
        recyclerView=rootView.findViewById(R.id.rv_layout);
        // Loading starts as soon as the object is built, so the list may fill after the caller has
        // placed rootView.
        presenter.getStickerList();
    }
    @Override
    public void processLoading(String msg) {

    }

    @Override
    public void finishLoading(String msg) {

    }

    @Override
    public Context context() {
        return context;
    }

    @Override
    public void showDialogLoading(String msg) {

    }

    @Override
    public void hideDialogLoading() {

    }

    @Override
    public void getStickerFinished(ArrayList<StickerItemEntity> listSticker) {
        // A new adapter on each answer replaces whatever the list showed before.
        adapter=new StickerAdapter(listSticker);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void getUserDataSuccess(UserDataEntity entity) {

    }

    @Override
    public void getUserDataFailed(String msg) {

    }

    @Override
    public void logoutSuccess() {

    }

    @Override
    public void logoutFailed(String message) {

    }
}
