/*
 * Downloads image URLs one at a time and saves each one under the app's album directory, then
 * posts a notification on success or failure. Each start request appends a URL to a FIFO queue.
 * init() takes the next URL only when status is INIT, so a download in progress makes later URLs
 * wait. downloadFile sets status to DOWNLOADING. Both downloadFinished and downloadFailed reset it
 * to INIT and call init() again, which either starts the next URL or stops the service once the
 * queue is empty.
 */
package anonymous.anonymouschat.view.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.app.Constants;
import anonymous.anonymouschat.app.utils.AndroidUtils;
import anonymous.anonymouschat.app.utils.LogUtils;
import anonymous.anonymouschat.data.api.client.AnonymousClient;
import anonymous.anonymouschat.view.activity.SplashScreenActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedList;

import okhttp3.ResponseBody;

public class DownloadFileService extends Service {

  private final String Tag = DownloadFileService.class.getSimpleName();
  /**
   * Holds pending URLs in arrival order: add appends at the tail and pop takes from the head.
   */
  private LinkedList<String> listInstFile;
  /**
   * Works as a one-at-a-time lock: only INIT lets init() start a new download.
   */
  private Constants.ServiceDownloadTaskStatus status;
  /**
   * The download callbacks read this to build the file name and to report failures.
   */
  private String currentFileDownloading;

  @Override public void onCreate() {
    super.onCreate();
    listInstFile = new LinkedList<>();
    status = Constants.ServiceDownloadTaskStatus.INIT;
  }

  @Nullable @Override public IBinder onBind(Intent intent) {
    return null;
  }

  /**
   * This is the entry point for callers; the URL travels in the "data" extra that onStartCommand
   * reads.
   */
  public static void startService(Context context, String imageUrl) {
    Intent intent = new Intent(context, DownloadFileService.class);
    intent.putExtra("data", imageUrl);
    context.startService(intent);
  }

  @Override public int onStartCommand(Intent intent, int flags, int startId) {
    String fileUrl = intent.getStringExtra("data");
    // An intent without the "data" extra queues nothing and leaves the service running.
    if (fileUrl == null) {
      // IGNORE
    } else {
      LogUtils.logE(Tag, "file: " + fileUrl);
      listInstFile.add(fileUrl);
      init();
    }
    // The system will not recreate the service after killing it, so any queued URLs are lost in
    // that case.
    return START_NOT_STICKY;
  }

  private void init() {
    int sizeInstMedia = listInstFile.size();
    if (sizeInstMedia == 0) {
      stopSelf();
    } else {

      // This runs on every new request, so while status is DOWNLOADING a new URL stays queued
      // until the current download ends.
      if (status == Constants.ServiceDownloadTaskStatus.INIT) {
        currentFileDownloading = listInstFile.pop();
        downloadFile();
      }
    }
  }

  private void downloadFile() {
    status = Constants.ServiceDownloadTaskStatus.DOWNLOADING;
    // The network work runs on an IO thread. Both callbacks, including the file copy in
    // saveFileToSdCard, run on the main thread. Any exception thrown while saving is caught and
    // reported as a failure.
    new AnonymousClient().downloadMediaFile(currentFileDownloading)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe(responseBody -> {
                     try {
                       // The name comes from the URL and always gets ".png" appended, so a URL
                       // whose file name is "a1" is saved as "a1.png".
                       saveFileToSdCard(AndroidUtils.getFileName(currentFileDownloading) + ".png", responseBody);
                     } catch (Exception ex) {
                       LogUtils.logE(Tag, "ex: " + ex.getMessage());
                       downloadFailed(currentFileDownloading);
                     }
                   }, throwable -> {
                     LogUtils.logE(Tag, "ex: " + throwable.getMessage());
                     downloadFailed(currentFileDownloading);
                   }
        );
  }

  private void saveFileToSdCard(String fileName, ResponseBody responseBody) throws IOException {
    File album = AndroidUtils.getAlbumStorageDir(getString(R.string.app_name));
    File fileToSave = new File(album, fileName);
    // Copies the body in 4096-byte chunks until read returns -1; a 10000-byte body takes three
    // writes of 4096, 4096 and 1808 bytes.
    byte[] fileReader = new byte[4096];
    InputStream inputStream = responseBody.byteStream();
    OutputStream outputStream = new FileOutputStream(fileToSave);
    try {
      while (true) {
        int read = inputStream.read(fileReader);
        if (read == -1) {
          break;
        }
        outputStream.write(fileReader, 0, read);
      }
      outputStream.flush();
    } finally {
      inputStream.close();
      outputStream.close();
    }
    LogUtils.logE(Tag, "saveFile finished");
    downloadFinished(fileName);
  }

  private void downloadFailed(String fileUrl) {
    // Resetting status before init() lets the next queued URL start, or stops the service if none
    // remain, before the notification is posted.
    status = Constants.ServiceDownloadTaskStatus.INIT;
    init();

    // intent to SplashScreenActivity
    Intent intent = new Intent(this, SplashScreenActivity.class);
    // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every notification.
    PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

    // build notification
    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
        .setAutoCancel(true)
        .setSmallIcon(R.mipmap.ic_launcher)
        .setContentTitle(getResources().getString(R.string.download_image_failed))
        .setContentIntent(pendingIntent);
    NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    if (mNotificationManager != null) {
      // Success and failure share id 111, so each new notification replaces the previous one.
      mNotificationManager.notify(111, mBuilder.build());
    }
  }

  private void downloadFinished(String fileName) {
    status = Constants.ServiceDownloadTaskStatus.INIT;
    init();
    // intent to SplashScreenActivity
    Intent intent = new Intent(this, SplashScreenActivity.class);
    PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

    // build notification
    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
        .setAutoCancel(true)
        .setSmallIcon(R.mipmap.ic_launcher)
        .setContentTitle(getResources().getString(R.string.download_image_succeed))
        .setContentIntent(pendingIntent);
    NotificationManager mNotificationManager =
        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    if (mNotificationManager != null) {
      mNotificationManager.notify(111, mBuilder.build());
    }
  }
}
