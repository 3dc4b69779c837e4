package com.melsavik.custom;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.melsavik.domain.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** A double tap on a group screen's button runs its action once. */
@RunWith(RobolectricTestRunner.class)
public class DebouncedOnClickListenerTest {

    int runs;

    @Test
    public void aSecondTapWithinTheIntervalIsDropped() {
        View button = new View(RuntimeEnvironment.getApplication());
        View other = new View(RuntimeEnvironment.getApplication());
        View.OnClickListener listener = new DebouncedOnClickListener(Constants.GROUP_DETAILS_TIME_BETWEEN_CLICKS) {
            @Override
            public void onDebouncedClick(View view) {
                runs++;
            }
        };

        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        listener.onClick(button);
        ShadowSystemClock.advanceBy(Duration.ofMillis(Constants.GROUP_DETAILS_TIME_BETWEEN_CLICKS));
        listener.onClick(button);
        assertEquals(1, runs);

        // Another view has its own time.
        listener.onClick(other);
        assertEquals(2, runs);

        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        listener.onClick(button);
        assertEquals(3, runs);
    }
}
