package com.melsavik.groups;

import static com.melsavik.testing.AppLaunch.await;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melsavik.activity.MainActivity;
import com.melsavik.testing.AppLaunch;
import com.melsavik.ui.GroupListFragment2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The groups jobs as the program reaches them: drawer 1 (evaluation and groups) opens the group list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w820dp-h1180dp")
public class GroupJobsTest {

    private AppLaunch launch;

    @Before
    public void install() throws Exception {
        ShadowLog.stream = System.out;
        launch = AppLaunch.install();
    }

    @After
    public void stopServer() {
        launch.close();
    }

    /** Drawer 1 opens the group list; waits until its rows show the expected text. */
    private static GroupListFragment2 groupList(MainActivity main, String expected) throws InterruptedException {
        main.selectDrawerItem(1);
        GroupListFragment2 list = await(() -> (GroupListFragment2) main.getSupportFragmentManager().findFragmentByTag("GroupList"));
        await(() -> rowTexts(list).contains(expected) ? list : null, () -> "list rows: " + rowTexts(list) + " items " + list.groupItems + " groups " + list.filteredItems
                + " folders " + list.folderItems + " adapter " + list.adapter.getItemCount() + " all " + list.daoSession.getGroupDao().loadAll());
        return list;
    }

    private static List<String> rowTexts(GroupListFragment2 list) {
        View rows = list.getView() == null ? null : list.getView().findViewById(com.melsavik.additio.R.id.rv_folder_list_items);
        if (rows == null) {
            return new ArrayList<>();
        }
        rows.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1100, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 800, 1100);
        return AppLaunch.texts(rows, new ArrayList<>());
    }

    @Test
    public void groupListShowsTheSampleGroup() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        GroupListFragment2 list = groupList(main, "Sample group");
        assertTrue(list.groupItems.size() >= 1);
    }
}
