package anonymous.anonymouschat.app.rx_java;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.HashMap;
import java.util.Map;

/**
 * In-process event bus. Each int channel is a PublishSubject: a subscriber gets only what is
 * published after it subscribed. Subscriptions are kept per tag (usually the subscribing screen
 * or presenter), and unregister(tag) drops all of that tag's subscriptions at once.
 */
public class RxBus {
    private static final Map<Integer, Subject<Object>> channels = new HashMap<>();
    private static final Map<Object, CompositeDisposable> subscriptions = new HashMap<>();

    private static synchronized Subject<Object> channel(int channel) {
        Subject<Object> subject = channels.get(channel);
        if (subject == null) {
            // Serialized, because socket threads and the main thread publish at the same time.
            subject = PublishSubject.create().toSerialized();
            channels.put(channel, subject);
        }
        return subject;
    }

    /**
     * A null payload is not delivered: an Rx subject refuses null, and it would end the channel.
     */
    public static void publish(int channel, Object event) {
        if (event != null) {
            channel(channel).onNext(event);
        }
    }

    /**
     * The consumer runs on the thread that publishes.
     */
    public static void subscribe(int channel, Object tag, Consumer<Object> consumer) {
        add(tag, channel(channel).subscribe(consumer));
    }

    /**
     * The consumer runs on the main thread, whatever thread publishes.
     */
    public static void subscribeOnMainThread(int channel, Object tag, Consumer<Object> consumer) {
        Observable<Object> observable = channel(channel).observeOn(AndroidSchedulers.mainThread());
        add(tag, observable.subscribe(consumer));
    }

    private static synchronized void add(Object tag, Disposable disposable) {
        CompositeDisposable disposables = subscriptions.get(tag);
        if (disposables == null) {
            disposables = new CompositeDisposable();
            subscriptions.put(tag, disposables);
        }
        disposables.add(disposable);
    }

    public static synchronized void unregister(Object tag) {
        CompositeDisposable disposables = subscriptions.remove(tag);
        if (disposables != null) {
            disposables.dispose();
        }
    }
}
