package com.selsalio.calvira;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Choreographer;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;

/**
 * Starts the app the way Android does, as its host: the application from the manifest, the
 * launcher, the splash played to its end, then the screen it opens. Prints each screen and saves
 * a screenshot of it under target/screens. Run with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        ActivityController<SplashActivity> launcher = Robolectric.buildActivity(SplashActivity.class).create();
        Activity splash = launcher.get();
        // Robolectric's frames play the splash through; the one a second in is kept.
        long shown = SystemClock.uptimeMillis();
        Choreographer.getInstance().postFrameCallback(new Choreographer.FrameCallback() {
            @Override
            public void doFrame(long frameTimeNanos) {
                if (SystemClock.uptimeMillis() - shown < 1000) {
                    Choreographer.getInstance().postFrameCallback(this);
                } else {
                    // The splash layout itself, since its fade is applied only by its parent's draw.
                    ViewGroup content = splash.findViewById(android.R.id.content);
                    reached(splash, content.getChildAt(0), "1-splash");
                }
            }
        });
        launcher.start().postCreate(null).resume().visible();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Intent next = shadowOf(splash).getNextStartedActivity();
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity game = Robolectric.buildActivity(screen, next).setup().get();
        reached(game, game.getWindow().getDecorView(), "2-game");
    }

    private static void reached(Activity activity, View root, String name) {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.out.println("Reached " + activity.getClass().getName() + ", screenshot " + file);
    }
}
