/*
 * Robolectric tests of app start-up. The first test checks the manifest's application class and a
 * splash that shows an image for at least two seconds before it opens MainActivity and finishes.
 * The second test checks that ExCollector writes an uncaught exception to its log file and then
 * passes it to the handler that was set before it.
 */
package com.selsalio.calvira;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gallelio.GameApplication;
import com.gallelio.ex.ExCollector;
import com.zdbjl.llcom.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void theSplashPlaysThenTheGameScreenOpens() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        long start = SystemClock.uptimeMillis();

        // Robolectric's frames run the splash's fade in and out to their end while it shows.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        ViewGroup content = splash.findViewById(android.R.id.content);
        // The splash's image is the first child of the first child of the content view. A layout
        // change that moves it will break this cast.
        ImageView image = (ImageView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertNotNull(image.getDrawable());
        // At least 2000 ms must pass on Robolectric's clock while the splash plays, so the next
        // screen cannot open early.
        assertTrue(SystemClock.uptimeMillis() - start >= 2000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void anUncaughtExceptionIsRecordedAndHandedOn() throws Exception {
        // The default handler is global to the JVM, so it is saved here and put back after the
        // test.
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> handedOn = new ArrayList<>();
        // This recorder is installed before init, so ExCollector finds it as the handler to pass
        // exceptions on to.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn.add(e));
        ExCollector.init(RuntimeEnvironment.getApplication());
        RuntimeException crash = new RuntimeException("boom in the game");

        // The handler is called directly rather than by throwing, so the test thread does not die.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        // The handler is restored before the asserts, so a failing assert cannot leave the
        // recorder in place for other tests.
        Thread.setDefaultUncaughtExceptionHandler(original);

        assertEquals(List.of(crash), handedOn);
        File log = new File(RuntimeEnvironment.getApplication().getFilesDir(), ExCollector.LOG_FILE);
        assertTrue(new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8).contains("boom in the game"));
    }
}
