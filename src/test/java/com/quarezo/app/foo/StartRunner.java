/*
 * Walks the app as a user starts it. From the launch intent, each round builds the named activity
 * with that intent, prints its visible texts and writes a PNG of its window, and does the same for
 * a dialog that is showing. It then waits for the next activity that screen starts. The walk ends
 * after ten screens, when nothing is started within the wait, or when an activity fails to build;
 * in that last case it prints the error and its frames from the app's own packages. StartTest
 * shares nextStarted.
 */
package com.quarezo.app.foo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (see README): starts the manifest's launcher activity as a user does, with the
 * manifest's Application class, follows each activity that a screen starts, prints each screen's
 * visible texts and writes a PNG of each window under target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner {

    @Test
    public void start() throws Exception {
        // Robolectric creates the Application class named in the manifest, and printing it shows
        // which one is in use.
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        File dir = new File("target/start");
        // The result is ignored; an existing folder is fine, and files written later replace
        // earlier ones of the same name.
        dir.mkdirs();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Capping the walk at ten screens keeps screens that keep starting one another from
        // looping forever.
        for (int n = 1; intent != null && n <= 10; n++) {
            String name = intent.getComponent().getClassName();
            System.out.println("screen " + n + ": " + name);
            Activity activity;
            try {
                // Class.forName resolves the class named by the intent's component, and asSubclass
                // throws ClassCastException for a non-Activity; the catch handles that like any
                // failure during setup.
                activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent)
                        .setup().get();
            } catch (Throwable e) {
                System.out.println("  the start stops here: " + e);
                for (StackTraceElement at : e.getStackTrace()) {
                    // Only frames from com.quarezo packages are printed, so the trace points at
                    // app code rather than framework internals.
                    if (at.getClassName().startsWith("com.quarezo")) {
                        System.out.println("    at " + at);
                    }
                }
                return;
            }
            show(activity.getWindow().getDecorView(), new File(dir, n + "-" + activity.getClass().getSimpleName() + ".png"));
            // getLatestDialog returns the last dialog shown anywhere, possibly by an earlier
            // screen, hence the isShowing check.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("  dialog:");
                show(dialog.getWindow().getDecorView(), new File(dir, n + "-dialog.png"));
            }
            intent = nextStarted(app);
        }
        System.out.println("no further screen started");
    }

    /** Waits up to five seconds for the next started activity; screens may start it from a thread. */
    static Intent nextStarted(Application app) throws InterruptedException {
        // Fifty rounds with a 100 ms sleep give the five-second limit. Idling the main looper
        // first runs main-thread work that is due, so a start posted there is recorded before the
        // check.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(100);
        }
        return null;
    }

    private static void show(View root, File png) throws Exception {
        printTexts(root);
        // A window that was never laid out has zero size, and createBitmap rejects a zero width or
        // height, so such a window only gets its texts printed.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                // The quality of 100 has no effect for PNG, which is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  window: " + png);
        }
    }

    private static void printTexts(View view) {
        // isShown is false when the view or any ancestor is not visible, so a hidden subtree is
        // skipped as a whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
