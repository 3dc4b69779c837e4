package com.melsavik.tools;

import static com.melsavik.testing.AppLaunch.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.melsavik.activity.MainActivity;
import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.DaoSession;
import com.melsavik.model.Group;
import com.melsavik.model.MarkType;
import com.melsavik.testing.AppLaunch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The Magic Box value's context menu (CopyClickListener, the box itself needs a subscription: built as
 * EvaluationToolsJobsTest builds it): "add mark" on an open-number mark type opens the number pad, and the number typed
 * there becomes the box's value (EditTextResultListener 7 hands the answer to the menu's screen as request 26).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w820dp-h1180dp")
public class MagicBoxMenuJobsTest {
    private AppLaunch launch;

    @Before
    public void install() throws Exception {
        launch = AppLaunch.install();
    }

    @After
    public void stop() {
        launch.close();
    }

    @Test
    public void aNumberTypedThroughTheValueMenuBecomesItsValue() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        DaoSession session = ((AppCommons) main.getApplication()).getDaoSession();
        Group group = await(() -> {
            for (Object g : session.getGroupDao().loadAll()) {
                if ("Sample group".equals(((Group) g).getTitle())) {
                    return (Group) g;
                }
            }
            return null;
        });
        com.melsavik.ui.SlidingLayout box = new com.melsavik.ui.SlidingLayout(main);
        ((ViewGroup) main.findViewById(android.R.id.content)).addView(box);
        box.fragmentStore = main.getSupportFragmentManager();
        box.fragment = new com.melsavik.ui.MagicBoxFragment2();
        box.fragmentStore.beginTransaction().replace(R.id.fragment, box.fragment, "TAG_MAGIC_BOX_FRAGMENT").commitNow();
        box.fragment.presenter = box;
        box.showGroup(group);
        MarkType number = MarkType.createDefault(main);
        box.setMarkType(number);
        com.melsavik.ui.AppState.setMenuContext(box.fragment, group);
        com.melsavik.ui.AppState.markType = number;
        com.melsavik.ui.AppState.magicBoxColumnValue = box.columnValue;
        new com.melsavik.ui.CopyClickListener((byte) 3).onMenuItemClick(null);
        com.melsavik.ui.MarkTypeOpenDialog pad = await(() -> {
            Fragment f = main.getSupportFragmentManager().findFragmentByTag("MarkTypeOpenDialog");
            return f != null && f.getView() != null ? (com.melsavik.ui.MarkTypeOpenDialog) f : null;
        });
        pad.binding.alternateInput.setText("7.5");
        pad.binding.okText.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Double.valueOf(7.5), box.columnValue.getNumericValue());
    }
}
