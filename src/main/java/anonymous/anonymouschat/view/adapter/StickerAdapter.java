/*
 * Lists stickers, loading each image by URL through ImageUseCase into its widget and publishing
 * the tapped sticker's entity on RxBus so that subscribers elsewhere can handle it.
 */
package anonymous.anonymouschat.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import anonymous.anonymouschat.app.rx_java.RxBus;
import anonymous.anonymouschat.data.model.entity.StickerItemEntity;
import anonymous.anonymouschat.usecase.ImageUseCase;
import anonymous.anonymouschat.view.widget.StickerItemWidget;

import java.util.ArrayList;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerHolder> {
    private ArrayList<StickerItemEntity> data;

    /**
     * A null list becomes empty; otherwise the caller's list is used directly.
     */
    public StickerAdapter(ArrayList<StickerItemEntity> list) {
        data = list;
        if (data == null) {
            data = new ArrayList<>();
        }
    }

    @Override
    public StickerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StickerHolder(new StickerItemWidget(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(StickerHolder holder, int position) {
        StickerItemWidget itemWidget = (StickerItemWidget) holder.getView();
        final StickerItemEntity entity = data.get(position);
        // A new listener is set on every bind, so a recycled widget publishes the entity now at
        // its position, not the one it showed before.
        itemWidget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 19: sticker clicked event
                RxBus.publish(19, entity);
            }
        });

        // The widget itself is the load target, and its own context is used for loading.
        ImageUseCase.loadImage(holder.getView().getContext(), entity.getStickerUrl(), itemWidget);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class StickerHolder extends RecyclerView.ViewHolder {
        private View mView;

        StickerHolder(View itemView) {
            super(itemView);
            mView = itemView;
        }

        public View getView() {
            return mView;
        }
    }
}
