/*
 * Dialog fragment that shows the sample_dialog_fragment layout. It has no presenter, since
 * setupPresenter returns null, and reads no arguments.
 */
package anonymous.anonymouschat.view.fragment;

import android.content.Context;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.presenter.BasePresenter;

public class TestDialogFragment extends BaseDialogFragment {

    @Override
    protected BasePresenter setupPresenter(Context context) {
        return null;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.sample_dialog_fragment;
    }

    @Override
    protected void initParameterFromBundle() {

    }

}
