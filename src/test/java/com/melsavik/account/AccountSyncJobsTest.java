package com.melsavik.account;

import static com.melsavik.testing.AppLaunch.alertTexts;
import static com.melsavik.testing.AppLaunch.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsavik.activity.MainActivity;
import com.melsavik.additio.R;
import com.melsavik.connector.EntityConnector;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.DaoSession;
import com.melsavik.model.Group;
import com.melsavik.synchronization.ConnectorManager;
import com.melsavik.testing.AppLaunch;
import com.melsavik.ui.SyncResultScreen;
import com.melsavik.ui.SyncTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

/**
 * The account jobs as the program reaches them: the sync (drawer "sync"), the settings, the licence check, the
 * log-out and the forgotten password.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w820dp-h1180dp")
public class AccountSyncJobsTest {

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

    /** The view of a screen whose text is the given one. */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A group created in the device's database, as the group form saves it. */
    private static Group newGroup(MainActivity main, String title) {
        DaoSession db = ((AppCommons) main.getApplicationContext()).getDaoSession();
        Group group = new Group();
        group.setGuid(UUID.randomUUID().toString());
        group.setTitle(title);
        group.setCounterLastupdate(1);
        group.setDeleted(0);
        group.setUpdatedAt(new Date());
        group.save(db);
        return group;
    }

    /** Drawer "sync": the settings screen with the sync dialog over it. */
    private static SyncResultScreen syncDialog(MainActivity main) throws InterruptedException {
        main.selectDrawerItem(23);
        SyncResultScreen screen = await(() -> (SyncResultScreen) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SyncResultScreen && f.getView() != null).findFirst().orElse(null));
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** The group titles the server replacement holds for the account. */
    private static List<String> serverGroupTitles() {
        EntityConnector entities = ConnectorManager.createRestAdapter(
                ConnectorManager.basicAuthorization(AppLaunch.EMAIL, AppLaunch.PASSWORD), null).create(EntityConnector.class);
        List<String> titles = new ArrayList<>();
        for (Group stored : entities.getGroupList("0", 2, "1.0", 0, 100)) {
            titles.add(stored.getTitle());
        }
        return titles;
    }

    /** The manual sync (drawer "sync", then "Sync") needs a valid licence: the server gave none, so it stops with the expired-licence text. */
    @Test
    public void manualSyncWithoutALicenceShowsTheExpiredLicenceFailure() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        newGroup(main, "4th B");
        withText(syncDialog(main).requireView(), main.getString(R.string.sync)).performClick();
        alertTexts(String.format(main.getString(R.string.sync_finish_fail), main.getString(R.string.expired_license_subtitle)));
        assertTrue(serverGroupTitles().isEmpty());
    }

    /** The sync work the dialog's task runs past the licence gate: a group created on the device reaches the server. */
    @Test
    public void aGroupCreatedOnTheDeviceReachesTheServerBySync() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        newGroup(main, "4th B");
        SyncTask task = new SyncTask(syncDialog(main));
        task.onPrepareTask();
        SQLiteDatabase database = task.daoSession.getDatabase();
        database.beginTransaction();
        try {
            task.runSynchronization(database);
        } finally {
            database.endTransaction();
        }
        assertNull(String.valueOf(task.lastException), task.lastException);
        assertNull(String.valueOf(task.lastRetrofitError), task.lastRetrofitError);
        assertTrue(serverGroupTitles().toString(), serverGroupTitles().contains("4th B"));
    }
}
