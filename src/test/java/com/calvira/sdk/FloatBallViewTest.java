/*
 * Robolectric tests of FloatBallView: where it first sits, dragging and edge snapping, the bottom
 * hide area, half-hiding after a delay, what a click opens and the unread-message badge. setUp
 * starts the local SdkServer and resets shared static state so one test's messages, counts or
 * switches don't leak into another. Positions are checked both on layoutParams and on the values
 * the ball stores in PrefStore.
 */
package com.calvira.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.calvira.server.SdkServer;
import com.gallelio.Await;
import com.selsalio.webui.WebViewActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FloatBallViewTest {
    private Activity activity;
    private FloatBallView ball;
    private PrefStore store;

    @Before
    public void setUp() throws Exception {
        SdkServer.start();
        // Clears messages a previous test may have added, since the list is static.
        SdkServer.unreadMessages.clear();
        MessageBadgeManager.unreadCount = 0;
        // A fresh SdkConfig turns off the red-packet and red-dot switches set by other tests.
        XJAgent.sdkConfig = new XJAgent.SdkConfig();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        store = PrefStore.getInstance(activity);
    }

    private void show() {
        ball = new FloatBallView(activity);
        ball.show();
        // Robolectric doesn't tell a new window that it shows, as Android does.
        ball.dispatchWindowVisibilityChanged(View.VISIBLE);
        // Runs work posted while showing, well short of the 2000 ms the half-hide test waits.
        idle(200);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now; metaState 0 means no modifier keys.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        ball.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void shownItSitsAtTheLeftMiddleAndStoresItsPlace() {
        show();
        // First shown at the left edge, halfway down the screen.
        assertEquals(0, ball.layoutParams.x);
        assertEquals(ball.getRealScreenHeight() / 2, ball.layoutParams.y);
        // -1 as the default makes an unstored value fail the check.
        assertEquals(0, store.getInt("float_location_x", -1));
        assertEquals(ball.getRealScreenHeight() / 2, store.getInt("float_location_y", -1));
    }

    @Test
    public void aDragReleasedOnTheRightHalfSnapsToTheRightEdge() {
        show();
        int width = ball.getRealScreenWidth();
        // Grabbing 20 px into the ball means the ball's x follows the finger minus 20.
        touch(MotionEvent.ACTION_DOWN, 20, 20);
        touch(MotionEvent.ACTION_MOVE, width * 3 / 4f, 300);
        // For a screen 1000 px wide the finger is at 750, so x is 730.
        assertEquals((int) (width * 3 / 4f) - 20, ball.layoutParams.x);
        touch(MotionEvent.ACTION_UP, width * 3 / 4f, 300);

        // Released right of the middle, the ball snaps so its right side touches the screen edge.
        assertEquals(width - ball.getWidth(), ball.layoutParams.x);
        // The snapped place, not the drag position, is what gets stored.
        assertEquals(ball.layoutParams.x, store.getInt("float_location_x", -1));
        assertEquals(ball.layoutParams.y, store.getInt("float_location_y", -1));
    }

    @Test
    public void aDragReleasedInTheBottomFifthHidesTheBall() {
        show();
        // 0.9 of the height lies inside the bottom fifth, below 0.8.
        float bottom = ball.getRealScreenHeight() * 0.9f;
        touch(MotionEvent.ACTION_DOWN, 20, 20);
        touch(MotionEvent.ACTION_MOVE, 20, bottom);
        touch(MotionEvent.ACTION_UP, 20, bottom);

        // Dropped there the ball is hidden and the hide-area flag is stored.
        assertEquals(View.GONE, ball.getVisibility());
        assertTrue(store.getBoolean("float_location_is_hide_area", false));
    }

    @Test
    public void itHalfHidesAfterTheDelayAndATouchBringsItBack() {
        show();
        // After 2000 ms without a touch, half the ball slides off the left edge; integer division
        // gives -27 for a 55 px ball.
        idle(2000);
        assertEquals(-ball.getWidth() / 2, ball.layoutParams.x);

        // A touch at x 5 lands on the half still showing and pulls the ball back to 0.
        touch(MotionEvent.ACTION_DOWN, 5, 300);
        touch(MotionEvent.ACTION_UP, 5, 300);
        assertEquals(0, ball.layoutParams.x);
    }

    @Test
    public void aClickOpensTheFloatMenuOrTheRedPacketPage() {
        show();
        touch(MotionEvent.ACTION_DOWN, 20, 20);
        touch(MotionEvent.ACTION_UP, 20, 20);
        // getNextStartedActivity removes the intent it returns, so the later check sees only the
        // second click's page.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // With default settings a click opens the float menu page in WebViewActivity, passed as
        // the "url" extra.
        assertEquals("http://127.0.0.1:18765/page/float_menu.html", page.getStringExtra("url"));

        // "100" switches the click target to the red-packet page.
        XJAgent.sdkConfig.redPacketSuspendedBallStatus = "100";
        touch(MotionEvent.ACTION_DOWN, 20, 20);
        touch(MotionEvent.ACTION_UP, 20, 20);
        assertEquals("http://127.0.0.1:18765/page/red_packet.html", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void theBadgeShowsUnreadMessagesWithBothRedDotSwitchesOn() {
        // Both red-dot switches are set to "100" and one unread message is queued before the ball
        // is made.
        XJAgent.sdkConfig.cimRedDotStatus = "100";
        XJAgent.sdkConfig.cimRedDotSuspendedBallStatus = "100";
        SdkServer.unreadMessages.add(new JSONObject());
        show();
        // The badge is found by its id name, as ReflectResource does.
        View badge = ball.findViewById(activity.getResources().getIdentifier("iv_customer_msg", "id", activity.getPackageName()));

        // Checked through Await.until with a visibility condition rather than straight after show.
        Await.until(() -> badge.getVisibility() == View.VISIBLE);
        // One queued message gives an unread count of 1.
        assertEquals(1, MessageBadgeManager.unreadCount);
        // Removing the ball from the window manager detaches it, so no shown window outlives the
        // test.
        activity.getWindowManager().removeView(ball);
        assertTrue(ball.getParent() == null);
    }
}
