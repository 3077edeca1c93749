/*
 * Walks the app forward from its splash screen the way a device would. Each activity that gets
 * started is built from its intent and set up in turn. The walk stops at the first activity that
 * neither finishes nor starts another within Idle's wait. That activity's content fragment is then
 * reported and its decor view drawn into a PNG.
 */
package anonymous.anonymouschat;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import anonymous.anonymouschat.view.activity.SplashScreenActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): starts the stub chat server, launches SplashScreenActivity in
 * Robolectric with its permissions granted, follows the screens it routes to, prints which activity
 * and fragment show and saves a screenshot to target/start.png. It asserts nothing; its name keeps
 * it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws IOException {
        StubServer.start();
        // Granted before the splash screen is built, so the app finds storage and camera
        // permissions already held.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        Activity activity = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Each pass waits up to Idle's 20 s for the shown activity to finish or start another. A
        // timeout means it stayed, which ends the walk.
        while (true) {
            // A separate effectively final copy, because the lambda below cannot capture activity,
            // which the loop reassigns.
            Activity shown = activity;
            try {
                Idle.until(() -> shown.isFinishing() || shadowOf(shown).peekNextStartedActivity() != null);
            } catch (AssertionError stayed) {
                break;
            }
            Intent next = shadowOf(activity).getNextStartedActivity();
            // An activity that finished without starting anything also ends the walk.
            if (next == null) break;
            // Built from the started intent itself, so its extras reach the next activity.
            activity = (Activity) Robolectric.buildActivity(classOf(next), next).setup().get();
        }
        // The cast requires the final activity to be an AppCompatActivity; a null fragment is
        // printed as none.
        Fragment fragment = ((AppCompatActivity) activity).getSupportFragmentManager().findFragmentById(R.id.content_frame);
        System.out.println("Activity shown: " + activity.getClass().getName());
        System.out.println("Fragment shown: " + (fragment == null ? "none" : fragment.getClass().getName()));
        View root = activity.getWindow().getDecorView();
        // Sized from the decor view that setup() has already laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // Resolves the started component by class name; an intent without an explicit
            // component would throw a NullPointerException here.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
