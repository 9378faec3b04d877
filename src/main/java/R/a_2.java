package R;

/**
 * Ramp state of EdgeScrollListener's scrolling: times in ms, velocities in px/ms.
 */
public final class a_2 {
    /** Ramp-up duration. */
    public int a;
    /** Ramp-down duration. */
    public int b;
    /** Target velocity in x. */
    public float c;
    /** Target velocity in y. */
    public float d;
    /** Start time. */
    public long e;
    /** Time of the last delta. */
    public long f;
    /** Stop time; -1 while running. */
    public long g;
    /** Ramp value at the stop. */
    public float h;
    /** Ramp-down duration actually used. */
    public int i;

    /**
     * Ramp value at now: 0 before the start, rising to 0.5 over a ms, and after a stop going on
     * to 1 over i ms. It starts from 1 - h there, which gives the same speed as h on the curve
     * 4v(1-v). Example: a = 500 gives 0.25 at 250 ms after the start.
     */
    public float a(long now) {
        if (now < e) {
            return 0.0F;
        } else if (g < 0 || now < g) {
            return 0.5F * EdgeScrollListener.clamp((now - e) / (float) a, 0.0F, 1.0F);
        }
        return 1.0F - h + h * EdgeScrollListener.clamp((now - g) / (float) i, 0.0F, 1.0F);
    }

    public void start(long now) {
        e = now;
        g = -1L;
        f = now;
    }

    public boolean finished(long now) {
        return g > 0 && now > g + i;
    }

    /**
     * The y distance for the frame at now: the ms since the last delta times d times 4v(1-v) of
     * the ramp value v. Example: 16 ms at v = 0.5 and d = 2 gives 32 px.
     */
    public int delta(long now) {
        float v = a(now);
        long elapsed = now - f;
        f = now;
        return (int) (elapsed * (4.0F * v * (1.0F - v)) * d);
    }
}
