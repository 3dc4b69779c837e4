package com.melsavik.ui;

/**
 * Timing of a fade animation: a fade in from a start time and an optional
 * fade out phase.
 */
public final class FadeAnimation
{
    
    // When the fade in starts
    public long startTime;
    // Duration of the fade in
    public short fadeInDuration;
    public float startScale;
    // When the fade out phase starts; negative when there is none
    public long fadeOutStart;
    // Weight of the fade out progress in the result
    public float fadeOutFactor;
    // Duration of the fade out phase
    public int fadeOutDuration;
    public float endScale;
    public long loopDuration;
    public short repeatCount;

    /**
     * Calculate the alpha for the given time.
     */
    public final float alphaAt(final long time) {
        // Before the start the result is 0, even when fadeOutStart is earlier.
        if (time < startTime) {
            return 0.0f;
        }
        // If we're fading out switch to the fade out function instead
        if (fadeOutStart >= 0 && time >= fadeOutStart) {
            // Linearly move from (1 - factor) up to full alpha
            float pos = (float)(time - fadeOutStart) / fadeOutDuration;
            pos = AutoScrollListener.clamp(pos, 0.0f, 1.0f);

            // Example: factor 0.25 moves alpha from 0.75 to 1.0 over fadeOutDuration.
            return pos * fadeOutFactor + (1.0f - fadeOutFactor);
        }

        // Linear fade-in function, up to half alpha
        float pos = (float)(time - startTime) / fadeInDuration;
        // The clamp holds the result at 0.5 once fadeInDuration has passed, until the fade out
        // starts.
        pos = AutoScrollListener.clamp(pos, 0.0f, 1.0f);
        return pos * 0.5f;
    }
}
