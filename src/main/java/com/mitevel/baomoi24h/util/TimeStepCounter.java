package com.mitevel.baomoi24h.util;

public class TimeStepCounter {
    /**
     * The length of the time step.
     */
    private final long step;

    /**
     * The time offset subtracted before dividing into steps.
     */
    private final long offset;

    /**
     * Creates a {@code TimeStepCounter} for the specified time step and zero offset.
     *
     * @param timeStep the length of the time step, must be positive
     */
    public TimeStepCounter(long timeStep) {
        this(timeStep, 0);
    }

    /**
     * Creates a {@code TimeStepCounter} for the specified time step and an offset.
     *
     * @param timeStep the length of the time step, must be positive
     * @param offset   the initial offset time, must be non-negative
     */
    public TimeStepCounter(long timeStep, long offset) {
        if (timeStep < 1) {
            throw new IllegalArgumentException("Time step must be positive: " + timeStep);
        }
        checkNonNegative(offset);
        this.step = timeStep;
        this.offset = offset;
    }

    private static void checkNonNegative(long t) {
        if (t < 0) {
            throw new IllegalArgumentException("Negative time: " + t);
        }
    }

    /**
     * Returns the current time step index for the specified time.
     *
     * @param time the time to find the index for, must be non-negative
     * @return the current time step index
     */
    public long getStepIndex(long time) {
        checkNonNegative(time);
        // Times before the offset go below zero here and get negative indices.
        time -= offset;
        if (time >= 0) {
            return time / step;
        } else {
            // This rounds toward negative infinity, not toward zero. With step 30 and offset 100,
            // time 95 gives -5, and (-5 - 30 + 1) / 30 = -1. Plain -5 / 30 would give 0 and
            // collide with step 0.
            return (time - step + 1) / step;
        }
    }
}
