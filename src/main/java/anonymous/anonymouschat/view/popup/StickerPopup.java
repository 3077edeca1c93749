/*
 * Sticker popup that shows the sticker_popup layout with BasePopupWindow's sizing and keyboard
 * tracking. It needs no extra setup after inflation.
 */
package anonymous.anonymouschat.view.popup;

import android.content.Context;
import android.view.View;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.presenter.StickerPresenter;

public class StickerPopup extends BasePopupWindow<StickerPresenter> {


    public StickerPopup(View rootView, Context context) {
        super(rootView, context);
    }

    @Override
    int getLayoutResource() {
        return R.layout.sticker_popup;
    }

    @Override
    void onPopupCreated() {

    }

}
