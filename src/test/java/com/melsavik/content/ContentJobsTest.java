package com.melsavik.content;

import static com.melsavik.testing.AppLaunch.alertTexts;
import static com.melsavik.testing.AppLaunch.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.melsavik.activity.MainActivity;
import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.dto.DrawerItem;
import com.melsavik.model.DaoSession;
import com.melsavik.model.FileRelation;
import com.melsavik.model.Group;
import com.melsavik.model.Note;
import com.melsavik.testing.AppLaunch;
import com.melsavik.ui.AppFlags;
import com.melsavik.ui.BackupManager;
import com.melsavik.ui.BackupsListFragment;
import com.melsavik.ui.FileNameDialogFragment;
import com.melsavik.ui.GroupScreen;
import com.melsavik.ui.PagerTemplateEditorFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Notes, files and Dropbox backups, reached as the program reaches them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w820dp-h1180dp")
public class ContentJobsTest {

    private AppLaunch launch;

    @Before
    public void install() throws Exception {
        ShadowLog.stream = System.out;
        launch = AppLaunch.install();
        ((AppCommons) RuntimeEnvironment.getApplication()).sampleGroupPending = Boolean.TRUE;
    }

    @After
    public void stopServer() {
        launch.close();
    }

    private static List<Integer> drawerIndexes(MainActivity main) {
        List<Integer> indexes = new ArrayList<>();
        for (Object item : main.drawerItems) {
            indexes.add(((DrawerItem) item).getIndex());
        }
        return indexes;
    }

    /** Notes (16) and files (17) are premium: without a licence the drawer does not offer them. */
    @Test
    public void notesAndFilesStayOutOfTheDrawerWithoutALicence() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        List<Integer> indexes = drawerIndexes(main);
        assertTrue(indexes.toString(), indexes.contains(15));
        assertFalse(indexes.toString(), indexes.contains(16));
        assertFalse(indexes.toString(), indexes.contains(17));
    }

    /** The log-out (SettingsFragment's log-out answer, DialogClickListener4 16): the session cleared, the drawer rebuilt. */
    private static void logOut(MainActivity main) {
        AppFlags.getInstance2().clearSession();
        ((AppCommons) main.getApplicationContext()).resetSession();
        main.buildDrawerItems();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void answerYes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** "+" on the backups screen: the confirmation, then the backup made and the list read again. */
    private static void makeBackup(MainActivity main, BackupsListFragment backups) throws InterruptedException {
        backups.requireView().findViewById(R.id.floating_add_button).findViewById(R.id.rl_fab).performClick();
        alertTexts(main.getString(R.string.dropbox_confirm_create));
        answerYes();
        alertTexts(main.getString(R.string.dropbox_finished_creating));
    }

    /** Drawer 19 without the cloud account, Dropbox linked (the OAuth answer's token), its servers replaced by folder. */
    private static BackupsListFragment backupsScreen(MainActivity main, File folder) throws InterruptedException {
        logOut(main);
        // Backups (19) are offered only without the cloud account.
        assertTrue(drawerIndexes(main).toString(), drawerIndexes(main).contains(19));
        main.getSharedPreferences("additio-dropbox", 0).edit().putString("access-token", "token-1")
                .putString("local-folder", folder.getPath()).commit();
        BackupManager.client = null;
        BackupManager.instance = null;
        main.selectDrawerItem(19);
        return await(() -> {
            Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
            return f instanceof BackupsListFragment && f.getView() != null ? (BackupsListFragment) f : null;
        });
    }

    /** Drawer 19 without the cloud account, Dropbox linked: "+" makes two backups, the list shows both, a tap restores the older. */
    @Test
    public void dropboxBackupsAreListedAndTheOlderOneRestored() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        File folder = Files.createTempDirectory("dropbox").toFile();
        BackupsListFragment backups = backupsScreen(main, folder);
        makeBackup(main, backups);
        ListView list = (ListView) backups.requireView().findViewById(R.id.lv_backups_values);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1 ? list : null);
        assertFalse(backups.requireView().findViewById(R.id.img_empty).isShown());
        String[] stored = folder.list();
        assertEquals(1, stored.length);
        assertTrue(stored[0], stored[0].startsWith("android_") && stored[0].endsWith(".zip"));

        // The second backup holds one note more; a second later (its name, by the second, differs from the
        // first's, and "+" takes a click again).
        DaoSession before = ((AppCommons) main.getApplicationContext()).getDaoSession();
        long notes = before.getNoteDao().count();
        Note note = new Note();
        note.setText("after the first backup");
        before.getNoteDao().insert(note);
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        makeBackup(main, backups);
        await(() -> list.getAdapter().getCount() == 2 ? list : null);
        assertEquals(2, folder.list().length);

        // The older backup, listed first, restores the data without the note.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        answerYes();
        alertTexts(main.getString(R.string.dropbox_confirm_restoring2));
        answerYes();
        alertTexts(main.getString(R.string.dropbox_finished_restoring));
        DaoSession after = ((AppCommons) main.getApplicationContext()).getDaoSession();
        assertEquals(notes, after.getNoteDao().count());
    }

    /** "No" to "Make a backup now?" makes none (the list shows only the one made a second later); "No" to a restore asks no more. */
    @Test
    public void noToTheBackupQuestionsLeavesTheBackupsAsTheyWere() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        File folder = Files.createTempDirectory("dropbox").toFile();
        BackupsListFragment backups = backupsScreen(main, folder);
        backups.requireView().findViewById(R.id.floating_add_button).findViewById(R.id.rl_fab).performClick();
        alertTexts(main.getString(R.string.dropbox_confirm_create));
        answerNo();
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        makeBackup(main, backups);
        ListView list = (ListView) backups.requireView().findViewById(R.id.lv_backups_values);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1 ? list : null);
        assertEquals(1, folder.list().length);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        answerNo();
        assertFalse("\"No\" to the restore asked on", ShadowDialog.getLatestDialog().isShowing());
    }

    private static void answerNo() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
