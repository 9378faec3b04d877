/*
 * Robolectric tests that exercise R's EdgeScrollListener, ScrollAccessibilityDelegate and
 * TextReceiveContentListener on real framework views, plus the app.auth option types, ll and
 * ProxyInvocationHandler. Each test gets a freshly started Activity from setUp. The helpers build
 * a laid-out 50-row ListView, advance the main looper in 16 ms steps, read the list's scroll
 * offset and feed touch events straight to the listener's onTouch.
 */
package R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;

import app.auth.AuthScopes;
import app.auth.EmptyOptions;

import com.alledor.stylishtext.MainActivity;
import com.google.android.gms.internal.ads.Dj;
import com.google.android.gms.internal.ads.Nh;
import com.google.android.gms.internal.ads.ll;
import com.google.android.gms.internal.ads.nf;

import config.Config;

import core.ProxyTarget;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Collections;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import proxy.ProxyInvocationHandler;

/**
 * The public parts a caller uses on its own: R's listeners and delegate, app.auth, ads ll and the
 * proxy handler.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {
    private Activity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so views set as its content
        // get attached and laid out.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Runs the clock frame by frame. */
    private static void run(long millis) {
        // Steps of 16 ms, about one frame at 60 Hz. A length not divisible by 16 rounds up: 100
        // runs 7 steps, or 112 ms.
        for (long t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private ListView listOf50Rows() {
        String[] rows = new String[50];
        for (int i = 0; i < rows.length; i++) rows[i] = "Row " + i;
        ListView list = new ListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
        activity.setContentView(list);
        // Lets layout happen, so the list has a height and child rows before a test reads them.
        run(100);
        return list;
    }

    private static int offset(ListView list) {
        View first = list.getChildAt(0);
        // Assumes every row has the first row's height. Example: first visible position 3, row
        // height 48 and top -10 give 3 * 48 + 10 = 154 px scrolled.
        return list.getFirstVisiblePosition() * first.getHeight() - first.getTop();
    }

    private static void touch(EdgeScrollListener listener, ListView list, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // x is the list's horizontal middle, so the touch lies inside the list's width.
        MotionEvent event = MotionEvent.obtain(now, now, action, list.getWidth() / 2f, y, 0);
        // Calls onTouch directly instead of dispatching, so the list's own touch handling does not
        // run first.
        listener.onTouch(list, event);
        event.recycle();
    }

    @Test
    public void edgeScrollListenerScrollsWhileTouchIsHeldNearAnEdge() {
        // Frames come as the clock runs, not all at once.
        ShadowChoreographer.setPaused(true);
        ListView list = listOf50Rows();
        EdgeScrollListener listener = new EdgeScrollListener(list);
        listener.enabled = true;
        int height = list.getHeight();

        touch(listener, list, MotionEvent.ACTION_DOWN, height / 2f);
        run(500);
        // A touch held in the middle for 500 ms must leave the list where it was.
        assertEquals(0, offset(list));

        // 5 px above the bottom edge; 1500 ms gives the ramp time to build up, so the offset must
        // have grown.
        touch(listener, list, MotionEvent.ACTION_MOVE, height - 5);
        run(1500);
        int down = offset(list);
        assertTrue(down > 0);

        // Moving to 5 px below the top reverses the direction, and within 300 ms the offset falls
        // below the earlier value.
        touch(listener, list, MotionEvent.ACTION_MOVE, 5);
        run(300);
        assertTrue(offset(list) < down);

        // After ACTION_UP, 600 ms is given for the scroll to wind down. A further 500 ms must then
        // leave the offset unchanged, which shows the frame loop has stopped.
        touch(listener, list, MotionEvent.ACTION_UP, 5);
        run(600);
        int stopped = offset(list);
        run(500);
        assertEquals(stopped, offset(list));
    }

    @Test
    public void edgeScrollVelocityIsZeroInTheMiddleAndSignedNearEdges() {
        EdgeScrollListener listener = new EdgeScrollListener(new ListView(activity));
        // With the other arguments fixed at 1, 1000 and 1000, a second argument of 500 gives
        // exactly 0, 950 a positive value and 50 a negative one.
        assertEquals(0f, listener.computeVelocity(1, 500, 1000, 1000), 0f);
        assertTrue(listener.computeVelocity(1, 950, 1000, 1000) > 0);
        assertTrue(listener.computeVelocity(1, 50, 1000, 1000) < 0);
    }

    @Test
    public void scrollDelegateReportsRangeOffersPageActionsAndScrollsByPage() {
        NestedScrollView scroll = new NestedScrollView(activity);
        View content = new View(activity);
        // 3000 px of content gives a scroll range of 3000 minus the scroll view's own height,
        // which is what range holds.
        content.setMinimumHeight(3000);
        scroll.addView(content);
        activity.setContentView(scroll);
        run(100);
        // Mode 0 is checked here for range, actions and page scrolling; modes 1 and 2 are checked
        // in the next test.
        ViewCompat.setAccessibilityDelegate(scroll, new ScrollAccessibilityDelegate(0));
        int page = scroll.getHeight();
        int range = 3000 - page;

        AccessibilityEvent event = AccessibilityEvent.obtain();
        scroll.onInitializeAccessibilityEvent(event);
        assertTrue(event.isScrollable());
        assertEquals(range, event.getMaxScrollY());

        // At scroll 0 only forward and down are offered, since there is nothing above to scroll
        // back to.
        AccessibilityNodeInfo top = scroll.createAccessibilityNodeInfo();
        assertTrue(top.isScrollable());
        assertTrue(top.getActionList().contains(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_FORWARD));
        assertTrue(top.getActionList().contains(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_DOWN));
        assertFalse(top.getActionList().contains(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_BACKWARD));

        // A forward action moves one page, so once the scroll settles getScrollY equals the view's
        // height, and both directions are then offered.
        assertTrue(scroll.performAccessibilityAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD, null));
        run(1000);
        assertEquals(page, scroll.getScrollY());
        AccessibilityNodeInfo middle = scroll.createAccessibilityNodeInfo();
        assertTrue(middle.getActionList().contains(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_BACKWARD));
        assertTrue(middle.getActionList().contains(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_FORWARD));

        // At the end of the range forward disappears, and performing it anyway returns false.
        scroll.scrollTo(0, range);
        AccessibilityNodeInfo end = scroll.createAccessibilityNodeInfo();
        assertTrue(end.getActionList().contains(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_UP));
        assertFalse(end.getActionList().contains(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_FORWARD));
        assertFalse(scroll.performAccessibilityAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD, null));
    }

    @Test
    public void scrollDelegateOtherModesDropCollectionInfoOrScrollableFlag() {
        ListView list = listOf50Rows();
        // Mode 1 keeps the node scrollable but drops its collection info; mode 2 keeps the
        // collection info but clears the scrollable flag.
        ViewCompat.setAccessibilityDelegate(list, new ScrollAccessibilityDelegate(1));
        AccessibilityNodeInfo withoutCollection = list.createAccessibilityNodeInfo();
        assertNull(withoutCollection.getCollectionInfo());
        assertTrue(withoutCollection.isScrollable());

        ViewCompat.setAccessibilityDelegate(list, new ScrollAccessibilityDelegate(2));
        AccessibilityNodeInfo notScrollable = list.createAccessibilityNodeInfo();
        assertNotNull(notScrollable.getCollectionInfo());
        assertFalse(notScrollable.isScrollable());
    }

    @Test
    public void textReceiveContentListenerPastesItemsAtSelection() {
        EditText edit = new EditText(activity);
        edit.setText("one TWO three");
        // Selection 4 to 7 covers TWO, so the paste replaces exactly that word.
        edit.setSelection(4, 7);
        TextReceiveContentListener listener = new TextReceiveContentListener();
        ViewCompat.setOnReceiveContentListener(edit, new String[]{"text/*"}, listener);
        ClipData clip = ClipData.newPlainText("label", "first");
        clip.addItem(new ClipData.Item("second"));

        ContentInfoCompat pasted = new ContentInfoCompat.Builder(clip, ContentInfoCompat.SOURCE_CLIPBOARD).build();
        // A null result means nothing was left over. The two clip items are pasted joined by a
        // newline in place of TWO.
        assertNull(ViewCompat.performReceiveContent(edit, pasted));
        assertEquals("one first\nsecond three", edit.getText().toString());

        ContentInfoCompat fromKeyboard = new ContentInfoCompat.Builder(clip, ContentInfoCompat.SOURCE_INPUT_METHOD).build();
        // Content from the input method comes back as the same object, and the text is left as it
        // was.
        assertSame(fromKeyboard, listener.onReceiveContent(edit, fromKeyboard));
        assertEquals("one first\nsecond three", edit.getText().toString());
    }

    @Test
    public void emptyOptionsAreAllEqual() {
        assertNotNull(AuthScopes.scopeOptions);
        assertEquals(EmptyOptions.EMPTY, new EmptyOptions());
        assertEquals(EmptyOptions.EMPTY.hashCode(), new EmptyOptions().hashCode());
        assertNotEquals(EmptyOptions.EMPTY, new Object());
    }

    @Test
    public void adsLlGivesEmptySetsOnlyWhenLIsOne() {
        Nh nh = new Nh();
        // The two ll instances differ only in the third constructor argument, 1 or 2.
        ll one = new ll(new Dj(), new nf(), 1);
        assertTrue(one.A(nh).isEmpty());
        assertTrue(one.y(nh).isEmpty());
        ll other = new ll(new Dj(), new nf(), 2);
        assertEquals(Collections.singleton(nh), other.A(nh));
        assertEquals(Collections.singleton(nh), other.y(nh));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void proxyHandlerForwardsCallsAndTheTargetsOwnException() {
        // Built the same way ConfigLoader.run builds its proxy, so this checks that path outside
        // the loader.
        Consumer<Config> proxy = (Consumer<Config>) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{Consumer.class}, new ProxyInvocationHandler(new ProxyTarget(activity)));
        Config config = new Config();
        config.targetClass = MainActivity.class;
        config.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP;
        proxy.accept(config);
        // Robolectric records the started Intent instead of launching it; its component and flags
        // must come from config.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, started.getFlags());
        assertTrue(activity.isFinishing());

        // A null targetClass must come out of the proxy as the target's own NullPointerException,
        // not wrapped in another exception.
        config.targetClass = null;
        try {
            proxy.accept(config);
        } catch (NullPointerException expected) {
            return;
        }
        // Reached only when accept returned without throwing; any other exception type propagates
        // and fails the test as well.
        throw new AssertionError("the target's NullPointerException did not come through");
    }
}
