/*
 * Drives the app the way a user start would. The launcher Activity is created and the virtual
 * clock is moved past its delay. The Activity it started is then built by hand, because
 * Robolectric only records started intents. After waiting for network content and pumping the main
 * looper in real time, it walks the visible view tree for text and renders the decor view to a
 * bitmap.
 */
package com.cylavo.meals12306;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: starts the backend stand-in, launches the app from its launcher
 * intent, lets the splash hand over, prints what the screen shows and saves it as a PNG
 * (target/screen.png, or the path in -Dscreenshot). Its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class AppLauncher {

    @BeforeClass
    public static void startServer() {
        // Starting the server once per class lets the app reach it before any Activity is built.
        TestServer.start();
    }

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher intent names the splash class, so the class is resolved from the manifest
        // rather than written into the test.
        Class<?> startClass = Class.forName(launcher.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(startClass.asSubclass(Activity.class), launcher).setup().get();
        System.out.println("Launched " + splash.getClass().getSimpleName());
        // Moves the paused main looper's clock on by 1.6 s so a delayed handover posted by the
        // splash runs; the Activity it starts is only recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        Intent next = shadowOf(app).getNextStartedActivity();
        Class<?> mainClass = Class.forName(next.getComponent().getClassName());
        Activity main = Robolectric.buildActivity(mainClass.asSubclass(Activity.class), next).setup().get();
        System.out.println("Splash finished: " + splash.isFinishing() + ", now showing " + main.getClass().getSimpleName());
        // The replies and images arrive in real time; the clock stays, so the banner doesn't turn.
        final ViewGroup recommendations = main.findViewById(R.id.ll_recomment_container);
        // Blocks until the recommendation container has children, that is, until a network reply
        // has been applied on the main thread.
        TestServer.waitFor(() -> recommendations.getChildCount() > 0);
        // For 1.5 s of wall time, idling every 50 ms runs whatever background threads posted
        // meanwhile, such as loaded images.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        View root = main.getWindow().getDecorView();
        System.out.println("The screen shows:");
        printTexts(root);
        File png = new File(System.getProperty("screenshot", "target/screen.png"));
        // The qualifiers fix a 360×800 dp screen at xhdpi, 2 px per dp, so 720×1600 px; the bitmap
        // takes the decor view's own size, and NATIVE graphics mode makes draw() produce real
        // pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The parent folder must already exist, or FileOutputStream throws FileNotFoundException;
        // the quality 100 has no effect on lossless PNG.
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /**
     * Prints depth first the non-empty text of every TextView, buttons and edit fields included;
     * isShown() is false when the view or any ancestor is hidden, so whole hidden subtrees are
     * skipped.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
