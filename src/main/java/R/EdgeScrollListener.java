/*
 * Turns touches near a view's edges into a scroll velocity and starts a scroll runnable when the
 * list can move that way. onTouch computes a velocity for each axis with computeVelocity. That
 * method weighs the near and far edge zones through computeEdgeScale, an accelerating curve and
 * speed limits, and the results are stored in scrollState. When not already scrolling and
 * canScrollInDirection agrees, onTouch sets scrolling and active and runs or posts the runnable.
 * On up or cancel, updateScroll records stop timing in scrollState. Touches are acted on only
 * after enabled is set, and onTouch always returns false.
 */
package R;

import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.widget.ListView;

/**
 * Touch listener that scrolls a list automatically while the touch stays near its edges.
 */
public final class EdgeScrollListener implements View.OnTouchListener {
    /**
     * Read once when the class loads and used as the start delay for each new gesture.
     */
    public static final int TAP_TIMEOUT = ViewConfiguration.getTapTimeout();
    /**
     * Created on the first scroll start and reused afterwards.
     */
    public A1.ScrollFrameRunnable scrollRunnable;
    public final ListView listView;
    /**
     * Its width and height scale the speed in computeVelocity, and scroll starts are posted on it.
     */
    public final ListView targetView;
    public final ScrollRamp scrollState;
    public final AccelerateInterpolator interpolator;
    /**
     * Set when a scroll starts; while true, updateScroll only clears scrolling.
     */
    public boolean active;
    /**
     * False by default, so onTouch ignores every event until this is set.
     */
    public boolean enabled;
    public final int delay;
    public boolean pressed;
    /**
     * Cleared on ACTION_DOWN; once a gesture has started scrolling, later starts run at once
     * instead of waiting delay.
     */
    public boolean hasScheduled;
    public final int mode;
    /**
     * Index 0 is the horizontal axis and 1 the vertical; the same holds for the arrays below.
     */
    public final float[] edgeRatios;
    public final float[] maxEdgeSizes;
    public final float[] accelerations;
    public final float[] minSpeeds;
    public final float[] maxSpeeds;
    public boolean scrolling;

    public EdgeScrollListener(ListView listView) {
        ScrollRamp state = new ScrollRamp();
        state.startTime = Long.MIN_VALUE;
        state.stopTime = -1L;
        state.lastDeltaTime = 0L;
        this.scrollState = state;
        this.interpolator = new AccelerateInterpolator();
        this.edgeRatios = new float[]{0.0F, 0.0F};
        this.maxEdgeSizes = new float[]{Float.MAX_VALUE, Float.MAX_VALUE};
        this.accelerations = new float[]{0.0F, 0.0F};
        this.minSpeeds = new float[]{0.0F, 0.0F};
        this.maxSpeeds = new float[]{Float.MAX_VALUE, Float.MAX_VALUE};
        this.targetView = listView;
        Resources sys = Resources.getSystem();
        float density = sys.getDisplayMetrics().density;
        // Limits are whole pixels per second rounded from dp, then divided by 1000 to give px per
        // ms: density 2 gives 3150 px/s, so 3.15 max, and 630 px/s, so 0.63 min.
        int pxPerSecond = (int)(1575.0F * density + 0.5F);
        float speed = pxPerSecond / 1000.0F;
        this.maxSpeeds[0] = speed;
        this.maxSpeeds[1] = speed;
        pxPerSecond = (int)(315.0F * density + 0.5F);
        speed = pxPerSecond / 1000.0F;
        this.minSpeeds[0] = speed;
        this.minSpeeds[1] = speed;
        this.mode = 1;
        this.maxEdgeSizes[0] = Float.MAX_VALUE;
        this.maxEdgeSizes[1] = Float.MAX_VALUE;
        this.edgeRatios[0] = 0.2F;
        this.edgeRatios[1] = 0.2F;
        this.accelerations[0] = 0.001F;
        this.accelerations[1] = 0.001F;
        this.delay = TAP_TIMEOUT;
        this.scrollState.rampUpDuration = 500;
        this.scrollState.rampDownDuration = 500;
        this.listView = listView;
    }

    /**
     * Max is tested before min, so a value above max returns max.
     */
    public static float clamp(float value, float min, float max) {
        return value > max?max:(value < min?min:value);
    }

    public final float computeVelocity(int axis, float coordinate, float size, float viewSize) {
        // The edge zone is 20% of the touched view's size, capped at maxEdgeSizes; 1000 px gives
        // 200.
        float threshold = this.edgeRatios[axis] * size;
        float edgeSize = clamp(threshold, 0.0F, this.maxEdgeSizes[axis]);
        float nearScale = this.computeEdgeScale(coordinate, edgeSize);
        float distanceFromFarEdge = size - coordinate;
        float scale = this.computeEdgeScale(distanceFromFarEdge, edgeSize);
        // Far minus near gives a positive value near the far (bottom or right) edge and a negative
        // one near the start edge, so the sign is the scroll direction.
        float ramp = scale - nearScale;
        if (ramp < 0.0F) {
            scale = -this.interpolator.getInterpolation(-ramp);
            ramp = clamp(scale, -1.0F, 1.0F);
        } else {
            // This also returns 0 when ramp is NaN.
            if (!(ramp > 0.0F)) {
                return 0.0F;
            }

            // AccelerateInterpolator with its default factor squares the input: 0.75 becomes
            // 0.5625.
            scale = this.interpolator.getInterpolation(ramp);
            ramp = clamp(scale, -1.0F, 1.0F);
        }

        if (ramp == 0.0F) {
            return 0.0F;
        } else {
            // Speed grows with the target view's size; y = 950 in a 1000 px view gives ramp 0.5625
            // and 0.5625 px/ms, which then rises to the 0.63 minimum at density 2.
            float at = ramp * (this.accelerations[axis] * viewSize);
            if (ramp > 0.0F) {
                return clamp(at, this.minSpeeds[axis], this.maxSpeeds[axis]);
            } else {
                // Clamps the magnitude and restores the negative sign.
                return -clamp(-at, this.minSpeeds[axis], this.maxSpeeds[axis]);
            }
        }
    }

    /**
     * Maps a distance from an edge to 0..1 over a zone of size edgeSize. It is 1 at the edge and 0
     * at edgeSize or beyond; 50 in a zone of 200 gives 0.75. When the distance is negative (touch
     * outside the view), mode 1 gives 1 only while scrolling, and mode 2 gives distance /
     * -edgeSize. A zero zone gives 0.
     */
    public final float computeEdgeScale(float distance, float edgeSize) {
        if (edgeSize != 0.0F) {
            // Fixed at 1 by the constructor, so mode 2 never applies here.
            int mode = this.mode;
            if (mode == 0 || mode == 1) {
                if (distance < edgeSize) {
                    if (distance >= 0.0F) {
                        return 1.0F - distance / edgeSize;
                    }

                    if (this.scrolling && mode == 1) {
                        return 1.0F;
                    }
                }
            } else if (mode == 2 && distance < 0.0F) {
                return distance / -edgeSize;
            }
        }

        return 0.0F;
    }

    /**
     * While active this only clears scrolling. Otherwise it records the time since the start, kept
     * within 0..rampDownDuration (500 here): 700 ms gives 500, and a negative gap gives 0.
     */
    public final void updateScroll() {
        if (this.active) {
            this.scrolling = false;
        } else {
            ScrollRamp s = this.scrollState;
            long now = AnimationUtils.currentAnimationTimeMillis();
            // The difference is cast to int before it is bounded.
            int timeSinceScrollStart = (int)(now - s.startTime);
            int rampDownDuration = s.rampDownDuration;
            int rampDown;
            if (timeSinceScrollStart > rampDownDuration) {
                rampDown = rampDownDuration;
            } else {
                rampDown = timeSinceScrollStart;
                if (timeSinceScrollStart < 0) {
                    rampDown = 0;
                }
            }

            s.rampDownUsed = rampDown;
            // The ramp value and stopTime are taken at the same now, so both describe one instant.
            s.stopValue = s.rampValue(now);
            s.stopTime = now;
        }
    }

    public final boolean canScrollInDirection() {
        ScrollRamp s = this.scrollState;
        float velocityY = s.velocityY;
        // velocityY is set in onTouch. Zero gives 0/0 = NaN, which casts to 0 and returns false.
        int verticalDirection = (int)(velocityY / Math.abs(velocityY));
        if (verticalDirection == 0) {
            return false;
        } else {
            ListView listView = this.listView;
            int itemCount = listView.getCount();
            boolean result = false;
            if (itemCount == 0) {
                return false;
            } else {
                int childCount = listView.getChildCount();
                int firstVisiblePosition = listView.getFirstVisiblePosition();
                if (verticalDirection > 0) {
                    // Downward needs items past the visible ones or a last child cut off at the
                    // bottom: 50 items with 10 children from position 40 leaves only the bottom
                    // check.
                    if (firstVisiblePosition + childCount < itemCount || listView.getChildAt(childCount - 1).getBottom() > listView.getHeight()) {
                        result = true;
                    }

                    return result;
                } else {
                    // Upward needs a hidden item above or a first child partly above the top.
                    if (firstVisiblePosition > 0 || listView.getChildAt(0).getTop() < 0) {
                        result = true;
                    }

                    return result;
                }
            }
        }
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (!this.enabled) {
            return false;
        } else {
            switch(event.getActionMasked()) {
                // ACTION_DOWN resets gesture flags and then falls through to the move handling.
                case MotionEvent.ACTION_DOWN:
                    this.pressed = true;
                    this.hasScheduled = false;
                case MotionEvent.ACTION_MOVE:
                    float velocityX;
                    float velocityY;
                    startScroll: {
                        float x = event.getX();
                        // Edge zones use the touched view's size, while speed uses targetView's
                        // size.
                        float size = v.getWidth();
                        velocityX = this.computeVelocity(0, x, size, this.targetView.getWidth());
                        float y = event.getY();
                        size = v.getHeight();
                        velocityY = this.computeVelocity(1, y, size, this.targetView.getHeight());
                        ScrollRamp s = this.scrollState;
                        s.velocityX = velocityX;
                        s.velocityY = velocityY;
                        // Once scrolling, later moves only update the stored velocities for the
                        // running scroll.
                        if (!this.scrolling) {
                            if (!this.canScrollInDirection()) {
                                break startScroll;
                            }

                            if (this.scrollRunnable == null) {
                                this.scrollRunnable = new A1.ScrollFrameRunnable(7, this);
                            }

                            this.scrolling = true;
                            this.active = true;
                            int delay;
                            // The first start of a gesture waits the tap timeout, so a quick tap
                            // does not scroll.
                            if (this.hasScheduled || (delay = this.delay) <= 0) {
                                this.scrollRunnable.run();
                            } else {
                                this.targetView.postOnAnimationDelayed(this.scrollRunnable, delay);
                            }

                            this.hasScheduled = true;
                        }
                    }
                    // Returning false lets the list itself still receive every event.
                    return false;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Falls through into default, so up and cancel also return false.
                    this.updateScroll();
                default:
                    return false;
            }
        }
    }
}
