package anonymous.anonymouschat.presenter;

import android.content.Context;
import android.content.Intent;

import anonymous.anonymouschat.data.api.client.AnonymousClient;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of every presenter. It holds the context, one API client and the view, receives the
 * lifecycle calls of its host, and keeps every Rx subscription it starts until terminate.
 */
public class BasePresenter<V extends BasePresenter.View> {

    public interface View {
        Context context();
        void showDialogLoading(String message);
        void hideDialogLoading();
    }

    protected Context context;
    /**
     * Built without a user, so requests carry no token until setDataUser is called on it, as
     * BaseUserPresenter.getUserData does.
     */
    protected AnonymousClient anonymousClient;
    private V view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public BasePresenter(Context context) {
        this.context = context;
        this.anonymousClient = new AnonymousClient();
    }

    public void setView(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }

    public void onResume() {
    }

    public void onPaused() {
    }

    public void onStart() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Disposed together with the others on terminate.
     */
    protected void addDisposableObserver(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * Disposes every subscription added so far. The presenter stays usable, and a second call
     * does nothing more.
     */
    public void terminate() {
        disposables.clear();
    }
}
