/*
 * Base for presenter-backed settings screens. The presenter comes from setupPresenter on attach
 * and is terminated on destroy. The preference hierarchy is inflated from the XML resource
 * returned by getLayoutPreference, and one reusable, non-cancelable progress dialog serves all
 * loading messages.
 */
package anonymous.anonymouschat.view.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.XmlRes;
import android.support.v7.preference.PreferenceFragmentCompat;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.presenter.BasePresenter;

public abstract class BasePreferenceFragment<T extends BasePresenter> extends PreferenceFragmentCompat implements BasePresenter.View {
    private T presenter;
    private ProgressDialog pg_dialog;

    public T getPresenter() {
        return presenter;
    }

    private void setPresenter(T presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        setPresenter(setupPresenter(context));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any dialog still up is dismissed before the presenter is ended.
        hideDialogLoading();
        if (presenter != null)
            presenter.terminate();
    }

    protected abstract T setupPresenter(Context context);

    @Override
    public Context context() {
        // Reads the live context instead of caching one, so it returns null while the fragment is
        // detached.
        return getContext();
    }

    @Override
    public void showDialogLoading(String message) {
        if (message == null) {
            message = getString(R.string.waiting);
        }
        // Built once; each call sets its message.
        if (pg_dialog == null) {
            pg_dialog = new ProgressDialog(getContext());
            pg_dialog.setCancelable(false);
        }
        pg_dialog.setMessage(message);
        pg_dialog.show();
    }

    @Override
    public void hideDialogLoading() {
        if (pg_dialog != null) {
            pg_dialog.dismiss();
        }
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // rootKey is passed through so the screen can open at a nested preference screen when one
        // is requested.
        setPreferencesFromResource(getLayoutPreference(), rootKey);
    }

    protected abstract @XmlRes
    int getLayoutPreference();
}
