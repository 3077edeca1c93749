package anonymous.anonymouschat.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import anonymous.anonymouschat.presenter.BasePresenter;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * BaseFragment's counterpart for dialogs: onAttach creates the presenter and reads arguments,
 * onCreateView inflates and binds the layout, and onDestroy unbinds and ends the presenter.
 */
public abstract class BaseDialogFragment<T extends BasePresenter> extends DialogFragment {
    private T presenter;
    private Unbinder unbinder;

    public T getPresenter() {
        return presenter;
    }

    protected abstract T setupPresenter(Context context);

    protected abstract int getLayoutResource();

    protected abstract void initParameterFromBundle();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        presenter = setupPresenter(context);
        initParameterFromBundle();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(getLayoutResource(), container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null)
            presenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null)
            presenter.onPaused();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null)
            unbinder.unbind();
        if (presenter != null)
            presenter.terminate();
    }
}
