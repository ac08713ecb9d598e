/*
 * Runs under native graphics mode so drawing the decor view fills a real bitmap. start follows
 * every activity the previous one started, then walks the visible view tree with collect and
 * prints it. launch loads each activity class by name and gives it about a second of main-thread
 * and network time. The server and the myres.baseUrl property are removed in finally, even if a
 * step throws.
 */
package com.talrovia.myres;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.talrovia.stubs.restaurant.RestaurantServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (README): starts the stand-in restaurant backend, launches the app's launcher
 * activity, lets the splash delay pass, prints the activity showing and its visible texts, and
 * saves the screen as target/start-screen.png. Not named *Test, so the normal test run skips it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        RestaurantServer server = RestaurantServer.launch();
        System.setProperty("myres.baseUrl", server.baseUrl());
        try {
            Context context = RuntimeEnvironment.getApplication();
            // The launcher intent from the manifest, so the run starts wherever the installed app
            // would.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Activity showing = launch(intent);
            // The 1500 ms of looper time let the splash screen's delayed step run and start its
            // next activity.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            // Asks only the latest screen for a started intent, so the chain ends at the first
            // screen that starts nothing, and showing is left as that screen.
            for (Intent next; (next = shadowOf(showing).getNextStartedActivity()) != null; ) {
                showing = launch(next);
            }
            StringBuilder texts = new StringBuilder();
            collect(showing.getWindow().getDecorView(), texts);
            System.out.println("Showing: " + showing.getClass().getName() + texts);

            View screen = showing.getWindow().getDecorView();
            // Uses the laid-out decor view size; a zero width or height would make createBitmap
            // throw.
            Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(picture));
            // The path is relative to the working directory, and FileOutputStream throws if the
            // target directory does not exist.
            File file = new File("target/start-screen.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen saved as " + file.getAbsolutePath());
        } finally {
            System.clearProperty("myres.baseUrl");
            server.stop();
        }
    }

    /** Starts the activity the intent names and lets its first network answers arrive. */
    private static Activity launch(Intent intent) throws Exception {
        // The intent must name a component; its class is loaded by name and must be an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Each round advances the main looper 100 ms to run posted and delayed work, then sleeps
        // 50 ms of real time so background requests can answer. Ten rounds give about a second of
        // looper time.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        return activity;
    }

    private static void collect(View view, StringBuilder texts) {
        // isShown also checks ancestors, so a hidden view and its whole subtree are skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Non-empty text is printed; an empty EditText prints its hint instead, and other
            // empty views print nothing.
            if (text.getText().length() > 0) {
                texts.append("\n  ").append(view.getClass().getSimpleName()).append(": ").append(text.getText());
            } else if (view instanceof EditText && text.getHint() != null) {
                texts.append("\n  ").append(view.getClass().getSimpleName()).append(" (hint): ").append(text.getHint());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
