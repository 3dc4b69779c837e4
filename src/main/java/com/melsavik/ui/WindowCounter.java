/*
 * Counts a stream's total and acknowledged amounts, kept so that acknowledged never exceeds total;
 * update and getUnacknowledged share the counter's monitor.
 */
package com.melsavik.ui;

public final class WindowCounter {
    public long total;
    public long acknowledged;

    public final int streamId;

    public WindowCounter(int streamId) {
        this.streamId = streamId;
    }

    /**
     * Bit 1 of resource zeroes tDelta and bit 2 zeroes pDelta, so resource 3 makes the call a pure
     * check. Both deltas must be non-negative; the sums are added before the final check, so with
     * total 10 and acknowledged 8, a pDelta of 5 leaves acknowledged at 13 when it throws.
     */
    public static void update(WindowCounter tTotal, long tDelta, long pDelta, int resource) {
        // Bits set in the mask reset the corresponding delta to zero.
        if ((resource & 1) != 0) {
            tDelta = 0L;
        }
        if ((resource & 2) != 0) {
            pDelta = 0L;
        }

        synchronized (tTotal) {
            if (!(tDelta >= 0L)) {
                throw new IllegalStateException("Check failed.");
            }
            if (!(pDelta >= 0L)) {
                throw new IllegalStateException("Check failed.");
            }

            tTotal.total += tDelta;
            tTotal.acknowledged += pDelta;

            if (!(tTotal.acknowledged <= tTotal.total)) {
                throw new IllegalStateException("Check failed.");
            }
        }
    }

    public synchronized long getUnacknowledged() {
        return total - acknowledged;
    }

    @Override
    public String toString() {
        return "WindowCounter(streamId=" + streamId + ", total=" + total + ", acknowledged=" + acknowledged + ", unacknowledged="  + getUnacknowledged() + ")";
    }
}
