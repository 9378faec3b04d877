/*
 * Runs one frame of edge scrolling on the listener's ListView, then reposts itself with
 * postOnAnimation, so scrolling goes on frame by frame until the ramp finishes or the list can't
 * move further that way. It reads and clears flags that EdgeScrollListener holds: scrolling ends
 * the loop, active restarts the ramp once, and pressed leads to a single cancel event.
 */
package A1;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;

import R.EdgeScrollListener;
import R.ScrollRamp;

/**
 * Frame runnable selected by {@code mode}: mode 7 scrolls the listener's list one frame and posts
 * itself for the next while the listener is scrolling; any other mode does nothing.
 */
public final class ScrollFrameRunnable implements Runnable {
    public final int                mode;
    public final EdgeScrollListener listener;

    public ScrollFrameRunnable(int mode, EdgeScrollListener listener) {
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 7: {
                EdgeScrollListener l = this.listener;
                if (!l.scrolling) return;
                ScrollRamp s = l.scrollState;
                // active marks a fresh start. The ramp is started once and the flag is cleared, so
                // later frames keep the same start time.
                if (l.active) {
                    l.active = false;
                    s.start(AnimationUtils.currentAnimationTimeMillis());
                }
                long now = AnimationUtils.currentAnimationTimeMillis();
                // Clearing scrolling ends the loop, because the return skips the repost below.
                if (s.finished(now) || !l.canScrollInDirection()) {
                    l.scrolling = false;
                    return;
                }
                if (l.pressed) {
                    // The list stops treating the touch as a press once it scrolls.
                    l.pressed = false;
                    long time = SystemClock.uptimeMillis();
                    MotionEvent cancel = MotionEvent.obtain(time, time, MotionEvent.ACTION_CANCEL, 0, 0, 0);
                    l.listView.onTouchEvent(cancel);
                    cancel.recycle();
                }
                // delta measures from the previous frame's time, so the distance follows the real
                // gap between frames.
                l.listView.scrollListBy(s.delta(now));
                // Reposting is the only way the loop continues; each frame schedules the next.
                l.listView.postOnAnimation(this);
                return;
            }
            default:
                return;
        }
    }
}
