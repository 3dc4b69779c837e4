package com.melsavik.gradebook;

import static com.melsavik.testing.AppLaunch.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.melsavik.activity.MainActivity;
import com.melsavik.additio.R;
import com.melsavik.model.ColumnConfig;
import com.melsavik.model.ColumnValue;
import com.melsavik.model.Tab;
import com.melsavik.testing.AppLaunch;
import com.melsavik.ui.GroupDetailsFragment;
import com.melsavik.ui.GroupListFragment2;
import com.melsavik.ui.TabPresenter;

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
 * A group's gradebook as the teacher works in it: the sample group the first start creates, opened from the group
 * list; its evaluation tabs, its columns and the marks in its cells.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w820dp-h1180dp")
public class GradebookJobsTest {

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

    /** Lays a view out on the test screen's size, so the rows of a list are bound. */
    private static View laidOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 800, 1100);
        return view;
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The grid's cell of a column and a student (its tag is the cell's value). */
    private static View cell(TabPresenter grid, String column, String student) {
        ViewGroup cells = grid.binding.grid;
        for (int i = 0; i < cells.getChildCount(); i++) {
            Object tag = cells.getChildAt(i).getTag();
            if (tag instanceof ColumnValue && ((ColumnValue) tag).getStudentGroup() != null
                    && column.equals(((ColumnValue) tag).getColumnConfig().getTitle())
                    && student.equals(((ColumnValue) tag).getStudentGroup().getStudent().getName())) {
                return cells.getChildAt(i);
            }
        }
        return null;
    }

    /** Drawer 1, the group list; a tap on the sample group's row opens its gradebook with the grid of its first tab. */
    private static GroupDetailsFragment openSampleGroup(MainActivity main) throws InterruptedException {
        main.selectDrawerItem(1);
        GroupListFragment2 list = await(() -> (GroupListFragment2) main.getSupportFragmentManager().findFragmentByTag("GroupList"));
        View row = await(() -> list.getView() == null ? null
                : findText(laidOut(list.requireView().findViewById(R.id.rv_folder_list_items)), "Sample group"));
        while (!row.hasOnClickListeners() && row.getParent() instanceof View) {
            row = (View) row.getParent();
        }
        row.performClick();
        GroupDetailsFragment details = await(() -> {
            Fragment f = main.getSupportFragmentManager().findFragmentByTag("GroupDetails");
            return f instanceof GroupDetailsFragment && f.getView() != null ? (GroupDetailsFragment) f : null;
        });
        await(() -> details.tabsView != null && !details.tabsView.hiddenColumnsDefault
                && cell(details.tabsView, "Exam", "Anna") != null ? true : null, () -> "grid of " + details.tabsView);
        return details;
    }

    @Test
    public void tappingAGroupOpensItsGradebook() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        GroupDetailsFragment details = openSampleGroup(main);
        assertEquals("Sample group", details.group.getTitle());
        Tab shown = details.tabsView.tab;
        assertEquals("Evaluation", shown.getTitle());
        assertTrue(shown.getSelected());
        List<String> columns = new ArrayList<>();
        for (ColumnConfig column : details.tabsView.columnConfigs) {
            columns.add(column.getTitle());
        }
        assertEquals("Exam", columns.get(0));
        assertEquals(4, details.tabsView.studentGroups.size());
        // Each student's cell in the column: a stored value of that student, tapped to mark.
        View cell = cell(details.tabsView, "Exam", "Mark");
        assertNotNull(((ColumnValue) cell.getTag()).getId());
        assertTrue(cell.hasOnClickListeners());
    }
}
