package com.melsavik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.melsavik.additio.R;
import com.melsavik.connector.UserConnector;
import com.melsavik.dto.DrawerItem;
import com.melsavik.stubs.SyncServer;
import com.melsavik.synchronization.ConnectorManager;
import com.melsavik.synchronization.dto.SynchronizationSignupUser;
import com.melsavik.ui.LoginDialog;
import com.melsavik.ui.RegisterFragment;
import com.melsavik.ui.ServerConfig;
import com.melsavik.ui.TodayFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * The start, as the README's start command runs it: the launcher (SplashActivity) on a device that installed the app
 * from the store, signed with the developers' certificate (the splash screen's integrity checks pass as written), then
 * the log-in against the server replacement on localhost, then the main screen with its drawer and the Today screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w820dp-h1180dp")
public class LauncherTest {

    private SyncServer server;
    private String savedUrl;

    @Before
    public void installAndStartServer() throws Exception {
        server = SyncServer.start(0, "2.0");
        savedUrl = ServerConfig.serverInfo;
        ServerConfig.serverInfo = server.baseUrl();
        Application app = RuntimeEnvironment.getApplication();
        String pkg = app.getPackageName();
        app.getPackageManager().setInstallerPackageName(pkg, "com.android.vending");
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(pkg);
        info.signatures = new Signature[] {new Signature(Files.readAllBytes(Paths.get("build/signing/release-cert.der")))};
        ConnectorManager.createRestAdapter(null, null).create(UserConnector.class).signupUser(
                new SynchronizationSignupUser("Ann", "Lee", "ann@school.test", "s3cret", "en", "device-1", "Robolectric", 2,
                        false, "1.0", "android", null));
    }

    @After
    public void stopServer() {
        ServerConfig.serverInfo = savedUrl;
        server.stop();
    }

    /** Runs the main looper, letting worker threads go on, until the supplier gives a value (at most ten seconds). */
    private static <T> T await(Supplier<T> supplier) throws InterruptedException {
        return await(supplier, () -> "timed out");
    }

    private static <T> T await(Supplier<T> supplier, Supplier<String> failure) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = supplier.get();
            if (value != null) {
                return value;
            }
            Thread.sleep(50);
        }
        throw new AssertionError(failure.get());
    }

    /** The launcher's way to the log-in screen: the splash's integrity checks, then LoginActivity. */
    private static LoginActivity startAtTheLauncher() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = await(() -> shadowOf(splash).getNextStartedActivity());
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, next).setup().get();
    }

    private static LoginDialog logIn(LoginActivity login, String email, String password) {
        login.findViewById(R.id.txt_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LoginDialog dialog = (LoginDialog) login.getSupportFragmentManager().findFragmentByTag(LoginDialog.class.getSimpleName());
        assertNotNull(dialog);
        ((EditText) dialog.requireView().findViewById(R.id.et_email)).setText(email);
        ((EditText) dialog.requireView().findViewById(R.id.et_password)).setText(password);
        dialog.requireView().findViewById(R.id.btn_login).performClick();
        return dialog;
    }

    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /** The texts of the alert the screen shows once it is up. */
    private static List<String> alertTexts(String expected) throws InterruptedException {
        return await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            List<String> texts = dialog == null ? null : texts(dialog.getWindow().getDecorView(), new ArrayList<>());
            return texts != null && texts.contains(expected) ? texts : null;
        }, () -> "no alert saying " + expected + "; last dialog: " + (ShadowDialog.getLatestDialog() == null ? null
                : texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>())));
    }

    @Test
    public void userLogsInFromTheLauncherAndReachesTheMainScreen() throws Exception {
        LoginActivity login = startAtTheLauncher();
        logIn(login, "ann@school.test", "s3cret");
        Intent next = await(() -> shadowOf(login).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment content = main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        assertTrue(content instanceof TodayFragment);
        StringBuilder screen = new StringBuilder("Main screen, drawer:");
        for (Object item : main.drawerItems) {
            screen.append("\n  ").append(((DrawerItem) item).getTitle());
        }
        screen.append("\nShown: ").append(content.getClass().getSimpleName());
        System.out.println(screen);
        assertEquals(main.getString(R.string.today_title_today), ((DrawerItem) main.drawerItems.get(0)).getTitle());
        assertTrue(main.drawerItems.size() > 10);
    }

    @Test
    public void wrongPasswordLeavesTheUserOnTheLogInScreenWithTheServersRefusal() throws Exception {
        LoginActivity login = startAtTheLauncher();
        logIn(login, "ann@school.test", "wrong");
        // The server's refusal (401, code 1) shown as the log-in form's message for it.
        List<String> alert = alertTexts(login.getString(R.string.login_error_login_unauthorized));
        assertTrue(alert.toString(), alert.contains(login.getString(R.string.alert)));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void malformedEmailIsRefusedOnTheRegisterTab() throws Exception {
        LoginActivity login = startAtTheLauncher();
        login.findViewById(R.id.txt_register).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RegisterFragment form = (RegisterFragment) login.getSupportFragmentManager()
                .findFragmentByTag(RegisterFragment.class.getSimpleName());
        assertNotNull(form);
        ((EditText) form.requireView().findViewById(R.id.et_name)).setText("Ann");
        ((EditText) form.requireView().findViewById(R.id.et_surname)).setText("Lee");
        ((EditText) form.requireView().findViewById(R.id.et_email)).setText("ann.school.test");
        ((EditText) form.requireView().findViewById(R.id.et_password)).setText("s3cret");
        ((EditText) form.requireView().findViewById(R.id.et_password_confirm)).setText("s3cret");
        form.requireView().findViewById(R.id.btn_register).performClick();
        alertTexts(login.getString(R.string.validation_error_field_email));
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
