/*
 * Holds the timing of one edge-scroll ramp. start sets the start time and clears the stop.
 * rampValue maps a time to a value from 0 to 1. delta turns the time since its previous call into
 * whole pixels. finished reports when the ramp-down after a stop has run out.
 */
package R;

/**
 * Ramp state of EdgeScrollListener's scrolling: times in ms, velocities in px/ms.
 */
public final class ScrollRamp {
    public int rampUpDuration;
    public int rampDownDuration;
    public float velocityX;
    public float velocityY;
    public long startTime;
    /** Time of the last delta. */
    public long lastDeltaTime;
    /** -1 while running. */
    public long stopTime;
    /** Ramp value at the stop. */
    public float stopValue;
    /** Ramp-down duration actually used. */
    public int rampDownUsed;

    /**
     * Ramp value at now: 0 before the start, rising to 0.5 over rampUpDuration, and after a stop
     * going on to 1 over rampDownUsed. It starts from 1 - stopValue there, which gives the same
     * speed as stopValue on the curve 4v(1-v). Example: a ramp-up of 500 ms gives 0.25 at 250 ms
     * after the start.
     */
    public float rampValue(long now) {
        if (now < startTime) {
            return 0.0F;
        } else if (stopTime < 0 || now < stopTime) {
            return 0.5F * EdgeScrollListener.clamp((now - startTime) / (float) rampUpDuration, 0.0F, 1.0F);
        }
        return 1.0F - stopValue + stopValue * EdgeScrollListener.clamp((now - stopTime) / (float) rampDownUsed, 0.0F, 1.0F);
    }

    public void start(long now) {
        startTime = now;
        // stopTime of -1 means running. finished needs a positive stopTime, so it stays false
        // until a stop time is set.
        stopTime = -1L;
        // Resetting lastDeltaTime keeps the first delta from counting time from before this start.
        lastDeltaTime = now;
    }

    public boolean finished(long now) {
        // Example: stopTime 1000 and rampDownUsed 500 give false at 1500 and true at 1501.
        return stopTime > 0 && now > stopTime + rampDownUsed;
    }

    /**
     * The y distance for the frame at now: the ms since the last delta times velocityY times
     * 4v(1-v) of the ramp value v. Example: 16 ms at v = 0.5 and velocityY = 2 gives 32 px.
     */
    public int delta(long now) {
        float v = rampValue(now);
        long elapsed = now - lastDeltaTime;
        lastDeltaTime = now;
        // The int cast truncates toward zero, so a frame worth 0.9 px moves nothing and a negative
        // 0.9 px moves nothing either.
        return (int) (elapsed * (4.0F * v * (1.0F - v)) * velocityY);
    }
}
