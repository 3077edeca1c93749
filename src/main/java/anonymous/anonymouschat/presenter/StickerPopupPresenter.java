/*
 * Presenter for the sticker popup, with no behaviour beyond BasePresenter and an empty view
 * contract.
 */
package anonymous.anonymouschat.presenter;

import android.content.Context;

public class StickerPopupPresenter extends BasePresenter<StickerPopupPresenter.View> {
	public StickerPopupPresenter(Context context) {
		super(context);
	}

	public interface View extends BasePresenter.View {
	}
}
