/*
 * Shows a TedBottomPicker bottom sheet for choosing one image, and passes the result to a
 * PickImageListener as a file path or an error message. The two picker listeners are built once in
 * the constructor and reused by each new picker that getImageFromDevice creates.
 */
package anonymous.anonymouschat.usecase;

import android.content.Context;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;

import gun0912.tedbottompicker.TedBottomPicker;

public class PickImageFromDevice {
    private TedBottomPicker.OnImageSelectedListener imageSelectedListener;
    private TedBottomPicker.OnErrorListener imageErrorListener;
    private PickImageListener listener;
    private Context context;

    public PickImageFromDevice(PickImageListener listener, Context context) {
        imageSelectedListener = new TedBottomPicker.OnImageSelectedListener() {
            @Override
            public void onImageSelected(Uri uri) {
                // A null or empty Uri is reported as a failure with an empty message. Otherwise
                // the Uri's path component is passed on.
                if (uri != null && !uri.toString().equals("")) {
                    // The outer listener field is read when the callback runs. It is assigned
                    // later in the constructor, which is before any picker can be shown.
                    PickImageFromDevice.this.listener.getImageFromDeviceSuccess(uri.getPath());
                } else {
                    PickImageFromDevice.this.listener.getImageFromDeviceFailed("");
                }
            }
        };
        imageErrorListener = new TedBottomPicker.OnErrorListener() {
            @Override
            public void onError(String message) {
                PickImageFromDevice.this.listener.getImageFromDeviceFailed(message);
            }
        };
        this.listener = listener;
        this.context = context;
    }

    public void getImageFromDevice() {
        TedBottomPicker tedBottomPicker = new TedBottomPicker.Builder(context)
                .setOnImageSelectedListener(imageSelectedListener)
                .setOnErrorListener(imageErrorListener)
                .create();
        // The picker needs a support FragmentManager. If the context is not an AppCompatActivity,
        // nothing is shown and no callback fires.
        if (context instanceof AppCompatActivity) {
            tedBottomPicker.show(((AppCompatActivity) context).getSupportFragmentManager());
        }
    }

    public interface PickImageListener {
        void getImageFromDeviceSuccess(String path);

        void getImageFromDeviceFailed(String message);
    }
}
