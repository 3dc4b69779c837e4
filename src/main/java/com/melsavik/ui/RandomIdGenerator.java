/*
 * Generates random 64-bit values from a 48-bit linear congruential state kept in an AtomicLong, so
 * several threads can draw from one generator. DEFAULT is seeded once from a SecureRandom value
 * and also carries a random UUID.
 */
package com.melsavik.ui;

import android.os.StrictMode;

import java.security.SecureRandom;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public final class RandomIdGenerator {
    public static final RandomIdGenerator DEFAULT;
    public final UUID uuid;
    public final AtomicLong seed;

    static {
        // The StrictMode thread policy is relaxed so that building the generator may read from
        // disk, and finally restores the old policy even if construction throws.
        StrictMode.ThreadPolicy old = StrictMode.allowThreadDiskReads();
        try {
            DEFAULT = new RandomIdGenerator(UUID.randomUUID(), new SecureRandom().nextLong());
        } finally {
            StrictMode.setThreadPolicy(old);
        }
    }

    public RandomIdGenerator(UUID uuid, long lastUuid) {
        this.uuid = uuid;
        // The seed is XORed with the multiplier and masked to 48 bits, so only the low 48 bits of
        // lastUuid matter.
        seed = new AtomicLong((lastUuid ^ 0x5DEECE66DL) & 0xFFFFFFFFFFFFL);
    }

    /**
     * Advances the state two steps in one compare-and-set loop, so concurrent callers never share
     * a step. The top 32 bits of the first step form the high word and those of the second form
     * the low word. Because low is a signed int, a negative low lowers the high word by one.
     */
    public final long nextLong2() {
        long oldseed, nextseed, secondseed;
        AtomicLong seed = this.seed;
        do {
            oldseed = seed.get();
            nextseed = (oldseed * 0x5DEECE66DL + 0xBL) & 0xFFFFFFFFFFFFL;
            secondseed = (nextseed * 0x5DEECE66DL + 0xBL) & 0xFFFFFFFFFFFFL;
        } while (!seed.compareAndSet(oldseed, secondseed));
        long high = (long) (int) (nextseed >>> (48 - 32)) << 32;
        long low = (int) (secondseed >>> (48 - 32));
        return high + low;
    }
}
