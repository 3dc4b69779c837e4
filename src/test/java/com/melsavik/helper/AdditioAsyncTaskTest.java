package com.melsavik.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The work group and import tasks: prepare on screen, work off the main thread, finish on screen. */
@RunWith(RobolectricTestRunner.class)
public class AdditioAsyncTaskTest {

    @Test
    public void stepsRunInOrderOnTheirThreads() throws Exception {
        final List<String> steps = new ArrayList<>();
        final Thread main = Thread.currentThread();
        final Thread[] worker = new Thread[1];
        final CountDownLatch done = new CountDownLatch(1);

        AdditioAsyncTask task = new AdditioAsyncTask() {
            @Override
            public void onPreExecute() {
                steps.add("pre");
            }

            @Override
            public void doInBackground() {
                worker[0] = Thread.currentThread();
                steps.add("background");
                done.countDown();
            }

            @Override
            public void onPostExecute() {
                assertSame(main, Thread.currentThread());
                steps.add("post");
            }
        };
        task.execute();
        if (!task.isShutdown()) {
            task.shutdown();
        }
        assertEquals("pre", steps.get(0));

        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertNotSame(main, worker[0]);
        // The worker hands onPostExecute to the main thread just after doInBackground returns.
        for (int i = 0; i < 500 && steps.size() < 3; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of("pre", "background", "post"), steps);
        assertTrue(task.isShutdown());
    }
}
