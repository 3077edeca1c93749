/*
 * Supplies the sticker list to its view synchronously. getStickerList calls getStickerFinished at
 * once, on the caller's thread, with a fixed list built by getSampleStickers.
 */
package anonymous.anonymouschat.presenter;

import android.content.Context;

import anonymous.anonymouschat.data.model.entity.StickerItemEntity;

import java.util.ArrayList;

public class StickerPresenter extends BaseRecyclerPresenter<StickerPresenter.View>{

	public StickerPresenter(Context context) {
		super(context);
	}

	public interface View extends BaseRecyclerPresenter.View
	{
		void getStickerFinished(ArrayList<StickerItemEntity> listSticker);

	}

	public void getStickerList(){
		getView().getStickerFinished(getSampleStickers());
	}

	/**
	 * Builds a new list on each call: four StickerItemEntity objects, each with an empty first
	 * argument and a second argument from "1" to "4".
	 */
	private ArrayList<StickerItemEntity> getSampleStickers(){
		ArrayList<StickerItemEntity> listSticker = new ArrayList<>();
		listSticker.add(new StickerItemEntity("","1"));
		listSticker.add(new StickerItemEntity("","2"));
		listSticker.add(new StickerItemEntity("","3"));
		listSticker.add(new StickerItemEntity("","4"));
		return listSticker;
	}
}
