/*
 * Crops an image to a square of at most 600 by 600 pixels using uCrop, and reports the outcome to
 * a CropImageListener. crop launches uCrop's activity for a result, so the context must be an
 * Activity, and that Activity must pass its onActivityResult calls on to this object.
 */
package anonymous.anonymouschat.usecase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.app.Constants;

import com.yalantis.ucrop.UCrop;

import java.io.File;

public class CropUseCase {
    private CropImageListener listener;
    private Context context;

    public CropUseCase(CropImageListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    /**
     * Output goes to a CropImage folder in the app cache, which is created on first use.
     */
    public void crop(String filePath) {
        String root = context.getCacheDir().getAbsolutePath();
        File fileDCIM = new File(root + "/CropImage");
        if (!fileDCIM.exists()) {
            fileDCIM.mkdirs();
        }
        File fileImage = new File(filePath);
        // A millisecond timestamp in the file name keeps each crop from overwriting an earlier
        // one.
        final File fileDestinationCrop = new File(fileDCIM, "crop_" + System.currentTimeMillis() + ".jpg");
        UCrop.of(Uri.fromFile(fileImage), Uri.fromFile(fileDestinationCrop))
                .withAspectRatio(1, 1)
                .withMaxResultSize(600, 600)
                .start((Activity) context, Constants.REQUEST_CODE.TAG_FOR_CROP_IMAGE);
    }

    /**
     * A successful result is accepted only with the crop request code. A RESULT_ERROR is handled
     * whatever the request code is. Any other outcome, such as a cancel, triggers no callback.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == Constants.REQUEST_CODE.TAG_FOR_CROP_IMAGE) {
            final Uri resultUri = UCrop.getOutput(data);
            if (resultUri != null) {
                // getPath() turns the file Uri of the output back into a filesystem path for the
                // listener.
                listener.cropFinished(resultUri.getPath());
            } else {
                listener.cropFailed(context.getString(R.string.something_went_wrong));
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            final Throwable cropError = UCrop.getError(data);
            if (cropError != null) {
                listener.cropFailed(cropError.getMessage());
            } else {
                listener.cropFailed(context.getString(R.string.something_went_wrong));
            }
        }
    }

    /**
     * Receives exactly one of the two callbacks for each handled crop result.
     */
    public interface CropImageListener {
        void cropFinished(String filePath);

        void cropFailed(String message);
    }
}
