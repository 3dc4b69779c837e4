package com.melsavik.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.melsavik.activity.LoginActivity;
import com.melsavik.activity.MainActivity;
import com.melsavik.activity.SplashActivity;
import com.melsavik.additio.R;
import com.melsavik.connector.UserConnector;
import com.melsavik.stubs.SyncServer;
import com.melsavik.synchronization.ConnectorManager;
import com.melsavik.synchronization.dto.SynchronizationSignupUser;
import com.melsavik.ui.LoginDialog;
import com.melsavik.ui.ServerConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * The program's own way in, for the screen tests: the app installed as a store would (signed with the developers'
 * certificate), the server replacement on localhost with one account, the launcher, the log-in, the main screen.
 */
public final class AppLaunch implements AutoCloseable {

    public static final String EMAIL = "ann@school.test";
    public static final String PASSWORD = "s3cret";

    public final SyncServer server;
    private final String savedUrl;

    private AppLaunch(SyncServer server, String savedUrl) {
        this.server = server;
        this.savedUrl = savedUrl;
    }

    /** Installs the app as a store would, starts the server replacement and signs up one account on it. */
    public static AppLaunch install() throws Exception {
        SyncServer server = SyncServer.start(0, "2.0");
        AppLaunch launch = new AppLaunch(server, ServerConfig.serverInfo);
        ServerConfig.serverInfo = server.baseUrl();
        Application app = RuntimeEnvironment.getApplication();
        String pkg = app.getPackageName();
        app.getPackageManager().setInstallerPackageName(pkg, "com.android.vending");
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(pkg);
        info.signatures = new Signature[] {new Signature(Files.readAllBytes(Paths.get("build/signing/release-cert.der")))};
        ConnectorManager.createRestAdapter(null, null).create(UserConnector.class).signupUser(
                new SynchronizationSignupUser("Ann", "Lee", EMAIL, PASSWORD, "en", "device-1", "Robolectric", 2,
                        false, "1.0", "android", null));
        return launch;
    }

    @Override
    public void close() {
        ServerConfig.serverInfo = savedUrl;
        server.stop();
    }

    /**
     * Runs the main looper, letting worker threads go on, until the supplier gives a value (at most about thirty
     * seconds: the app's worker thread is slow on a loaded machine).
     */
    public static <T> T await(Supplier<T> supplier) throws InterruptedException {
        return await(supplier, () -> "timed out");
    }

    public static <T> T await(Supplier<T> supplier, Supplier<String> failure) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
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
    public static LoginActivity startAtTheLauncher() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = await(() -> shadowOf(splash).getNextStartedActivity());
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, next).setup().get();
    }

    /** Fills and sends the log-in form of the walkthrough's log-in tab. */
    public static LoginDialog logIn(LoginActivity login, String email, String password) {
        login.findViewById(R.id.txt_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LoginDialog dialog = (LoginDialog) login.getSupportFragmentManager().findFragmentByTag(LoginDialog.class.getSimpleName());
        assertNotNull(dialog);
        ((EditText) dialog.requireView().findViewById(R.id.et_email)).setText(email);
        ((EditText) dialog.requireView().findViewById(R.id.et_password)).setText(password);
        dialog.requireView().findViewById(R.id.btn_login).performClick();
        return dialog;
    }

    /** The start as the user goes through it: launcher, log-in with the account, then the main screen's intent. */
    public static Intent logInFromTheLauncher() throws InterruptedException {
        LoginActivity login = startAtTheLauncher();
        logIn(login, EMAIL, PASSWORD);
        Intent next = await(() -> shadowOf(login).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The main screen after the log-in, created, started and resumed, its pending work run. */
    public static MainActivity mainScreen() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, logInFromTheLauncher()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Lays a view out on the test screen's size, so the rows of a list are bound. */
    public static View laidOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 800, 1100);
        return view;
    }

    /**
     * Whether the view, brought into view as a focused row is (its scrolling parents scroll to it), has a height and
     * lies whole in its window.
     */
    public static boolean reachable(View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        Rect seen = new Rect();
        return view.getHeight() > 0 && view.getGlobalVisibleRect(seen) && seen.height() == view.getHeight();
    }

    /** The first view under view (itself included) that is a TextView showing text, or null. */
    /** A finger's tap at the middle of the view, given to its window at that place. */
    public static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /** A tap on the list's row at position, once the list has laid it out in its window. */
    public static void tapRow(android.widget.ListView list, int position) throws InterruptedException {
        tap(await(() -> list.getChildAt(position - list.getFirstVisiblePosition()), () -> "no row " + position + " laid out"));
    }

    /** Whether each view (with a height) lies above the next: its bottom on screen at or above the next one's top. */
    public static boolean stacked(View... views) {
        for (int k = 0; k + 1 < views.length; k++) {
            int[] upper = new int[2], lower = new int[2];
            views[k].getLocationOnScreen(upper);
            views[k + 1].getLocationOnScreen(lower);
            if (views[k].getHeight() == 0 || upper[1] + views[k].getHeight() > lower[1]) return false;
        }
        return true;
    }

    public static View findText(View view, String text) {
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

    public static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /** The texts of the latest dialog, once one shows the expected text. */
    public static List<String> alertTexts(String expected) throws InterruptedException {
        return await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            List<String> texts = dialog == null ? null : texts(dialog.getWindow().getDecorView(), new ArrayList<>());
            return texts != null && texts.contains(expected) ? texts : null;
        }, () -> "no dialog saying " + expected + "; last dialog: " + (ShadowDialog.getLatestDialog() == null ? null
                : texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>())));
    }
}
