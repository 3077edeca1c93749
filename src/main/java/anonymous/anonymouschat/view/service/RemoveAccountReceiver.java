package anonymous.anonymouschat.view.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.widget.Toast;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.app.Constants;
import anonymous.anonymouschat.data.api.client.AnonymousClient;
import anonymous.anonymouschat.data.db.SharedPreferencesUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Service that deletes the stored user's account once the stored delete time has passed.
 */
public class RemoveAccountReceiver extends Service {
  /**
   * Set once Delete() has been called, so the delete request is sent only once per runnable run;
   * cleared when onStartCommand starts a run or the request fails.
   */
  private boolean del = false;
  private Runnable runnable;

  public void Delete() {

    AnonymousClient anonymousClient = new AnonymousClient();
    anonymousClient.setDataUser(SharedPreferencesUtils.getDataUser(this));
    Disposable disposable = anonymousClient.deleteUser().observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe(baseResponse -> {
          // Resetting the delete time to 0 makes later starts skip scheduling. On error, nothing
          // is cleared.
          SharedPreferencesUtils.clearDataUser(this);
          SharedPreferencesUtils.setTimeDelete(this, 0L);
          Toast.makeText(this, getString(R.string.account_removed), Toast.LENGTH_LONG).show();
        }, throwable -> {
          // A failed request is sent again on the next tick.
          del = false;
        });
    CompositeDisposable compositeDisposable = new CompositeDisposable();
    compositeDisposable.add(disposable);
  }

  @Nullable @Override public IBinder onBind(Intent intent) {
    del = false;
    return null;
  }

  @Override public int onStartCommand(Intent intent, int flags, int startId) {
    Handler handler = new Handler();
    // A delete time of 0 means no deletion is scheduled.
    if (SharedPreferencesUtils.getTimeDelete(this) != 0) {
      runnable = new Runnable() {
        @Override public void run() {
          // The stored time is read on every tick, so a new choice takes effect at once and
          // "Off" (0) ends the loop. It is in epoch milliseconds, checked every 1000 ms.
          long timeDelete = SharedPreferencesUtils.getTimeDelete(RemoveAccountReceiver.this);
          if (timeDelete == 0) {
            return;
          }
          if (System.currentTimeMillis() > timeDelete && !del) {
            handler.removeCallbacks(runnable);
            Delete();
            del = true;
          }
          handler.postDelayed(runnable, Constants.SECOND);
        }
      };
      del = false;
      handler.post(runnable);
    }
    return Service.START_STICKY;
  }
}
