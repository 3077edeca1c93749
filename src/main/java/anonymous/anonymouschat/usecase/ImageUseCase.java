/*
 * Loads images into ImageViews through Glide, and scales bitmaps to a given width. The overloads
 * that take a placeholder use GlideApp from the picker library's package, which offers placeholder
 * and circleCrop. The avatar variants crop to a circle.
 */
package anonymous.anonymouschat.usecase;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import anonymous.anonymouschat.app.utils.LogUtils;

import com.bumptech.glide.Glide;

import gun0912.tedbottompicker.util.GlideApp;

import java.io.File;

public class ImageUseCase {
    public static void loadImage(Context context, String imageLink, ImageView imageView) {
        Glide.with(context).load(imageLink).into(imageView);
    }

    public static void loadImage(Context context, int imageDrawable, ImageView imageView) {
        Glide.with(context).load(imageDrawable).into(imageView);
    }

    public static void loadImage(Context context, String imageLink, ImageView imageView, int resLoading) {
        GlideApp.with(context).load(imageLink).placeholder(resLoading).into(imageView);
    }


    public static void loadImageForAvatar(Context context, File imageFile, ImageView imageView, int resPlaceHolder) {
        GlideApp.with(context).load(imageFile).placeholder(resPlaceHolder).circleCrop().into(imageView);
    }

    public static void loadImageForAvatar(Context context, String imageLink, ImageView imageView, int resPlaceHolder) {
        GlideApp.with(context).load(imageLink).placeholder(resPlaceHolder).circleCrop().into(imageView);
    }

    /**
     * Keeps the aspect ratio, so a 1000x500 bitmap scaled to width 250 has a ratio of 0.25 and a
     * height of 125. Filtering is off, which samples nearest neighbours.
     */
    public static Bitmap getResizedBitmap(Bitmap bm, int newWidth) {
        float aspectRatio = newWidth / (float) bm.getWidth();
        int newHeight = Math.round(bm.getHeight() * aspectRatio);
        Bitmap resizedBitmap = Bitmap.createScaledBitmap(bm, newWidth, newHeight, false);
        // createScaledBitmap can return the same instance when the size does not change. The
        // source is recycled only when a new bitmap was made, and callers must not use bm after
        // that.
        if (bm != resizedBitmap) {
            LogUtils.logE("getResizeBitmap", "bm recycle");
            bm.recycle();
        }
        return resizedBitmap;
    }
}
