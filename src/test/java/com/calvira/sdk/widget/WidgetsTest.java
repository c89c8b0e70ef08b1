/*
 * Checks SDK widgets inside a Robolectric activity: TimeTextView's countdown, the button views'
 * state backgrounds and text colour, bottom-left corner clipping in BannerLayout and PayWebLayout
 * after a resize, and TestUtils.releaseTest. Expected colours are looked up by resource name
 * through color, so the checks follow the app's resources rather than fixed values.
 */
package com.calvira.sdk.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.calvira.sdk.resource.ProxyContextImpl;
import com.calvira.sdk.util.common.demo.TestUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private int color(String name) {
        // getIdentifier returns 0 for an unknown name, and getColor then throws
        // Resources.NotFoundException.
        return activity.getResources().getColor(activity.getResources().getIdentifier(name, "color", activity.getPackageName()), null);
    }

    @Test
    public void timeTextViewCountsDownToItsEndText() {
        TimeTextView view = new TimeTextView(new ProxyContextImpl(activity));
        // The view is built on a ProxyContextImpl, yet getContext returns the activity itself.
        assertEquals(activity, view.getContext());
        assertEquals(color("lq_gray_color"), view.getCurrentTextColor());
        // The loading text is appended after the remaining seconds, which gives "59s".
        view.setLoadingText("s");
        activity.setContentView(view);

        // Starting disables the view and shows 59 at once. Each second on the main looper counts
        // down by one, so 58 s later it reads 1s. One more second shows the retry text and enables
        // the view again.
        view.start();
        assertFalse(view.isEnabled());
        assertEquals("59s", view.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(58));
        assertEquals("1s", view.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("重新获取", view.getText().toString());
        assertTrue(view.isEnabled());
        assertFalse(view.isRunning());
    }

    @Test
    public void buttonsTakeTheSdkBackgroundAndTextColour() {
        XJButtonTextView button = new XJButtonTextView(activity);
        assertEquals(color("button_text_color"), button.getCurrentTextColor());

        StateListDrawable background = (StateListDrawable) button.getBackground();
        // An enabled state gives the normal colour, enabled plus pressed gives the pressed colour,
        // and an empty state falls to the disabled colour.
        assertEquals(color("button_normal_color"), colorOf(background, new int[]{android.R.attr.state_enabled}));
        assertEquals(color("button_pressed_color"), colorOf(background, new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed}));
        assertEquals(color("button_disabled_color"), colorOf(background, new int[]{}));
        assertNotEquals(color("button_normal_color"), color("button_pressed_color"));
        assertTrue(new XJActionButton(activity).getBackground() instanceof StateListDrawable);
    }

    private static int colorOf(StateListDrawable drawable, int[] state) {
        // setState selects the matching item, so getCurrent reflects the state just set; the item
        // is expected to be a GradientDrawable with a solid colour.
        drawable.setState(state);
        return ((GradientDrawable) drawable.getCurrent()).getColor().getDefaultColor();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void roundedLayoutsClipToTheSizeTheyAreDrawnAt() {
        for (FrameLayout layout : List.of(new BannerLayout(activity), new PayWebLayout(activity))) {
            View child = new View(activity);
            child.setBackgroundColor(Color.RED);
            layout.addView(child, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // The first draw at 200 px comes before the resize to 100 px. In the 100-px bitmap,
            // pixel (0, 99) is the bottom-left corner.
            draw(layout, 200);
            // Both round the bottom-left corner, so after a resize its corner pixel stays clear.
            assertEquals(Color.TRANSPARENT, draw(layout, 100).getPixel(0, 99));
        }
    }

    private static Bitmap draw(FrameLayout layout, int size) {
        // EXACTLY specs force both dimensions to size before layout and draw.
        int spec = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
        layout.measure(spec, spec);
        layout.layout(0, 0, size, size);
        // ARGB_8888 keeps an alpha channel, so a pixel nothing painted reads as Color.TRANSPARENT.
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        layout.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void aReleaseBuildShowsNoTestPackageToast() {
        TestUtils.releaseTest(activity);
        // No toast text is recorded, so releaseTest showed no toast in this build.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
