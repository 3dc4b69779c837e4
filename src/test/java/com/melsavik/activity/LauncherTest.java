package com.melsavik.activity;

import static com.melsavik.testing.AppLaunch.alertTexts;
import static com.melsavik.testing.AppLaunch.await;
import static com.melsavik.testing.AppLaunch.logIn;
import static com.melsavik.testing.AppLaunch.startAtTheLauncher;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.melsavik.additio.R;
import com.melsavik.dto.DrawerItem;
import com.melsavik.testing.AppLaunch;
import com.melsavik.ui.RegisterFragment;
import com.melsavik.ui.TodayFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The start, as the README's start command runs it: the launcher (SplashActivity) on a device that installed the app
 * from the store, signed with the developers' certificate (the splash screen's integrity checks pass as written), then
 * the log-in against the server replacement on localhost, then the main screen with its drawer and the Today screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w820dp-h1180dp")
public class LauncherTest {

    private AppLaunch launch;

    @Before
    public void install() throws Exception {
        launch = AppLaunch.install();
    }

    @After
    public void stopServer() {
        launch.close();
    }

    @Test
    public void userLogsInFromTheLauncherAndReachesTheMainScreen() throws Exception {
        LoginActivity login = startAtTheLauncher();
        logIn(login, AppLaunch.EMAIL, AppLaunch.PASSWORD);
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
        // The drawer reads as words: Today first, then the groups.
        assertEquals("Today", ((DrawerItem) main.drawerItems.get(0)).getTitle());
        assertEquals("Groups", ((DrawerItem) main.drawerItems.get(1)).getTitle());
        assertTrue(main.drawerItems.size() > 10);
    }

    @Test
    public void wrongPasswordLeavesTheUserOnTheLogInScreenWithTheServersRefusal() throws Exception {
        LoginActivity login = startAtTheLauncher();
        logIn(login, AppLaunch.EMAIL, "wrong");
        // The server's refusal (401, code 1) shown as the log-in form's message for it.
        List<String> alert = alertTexts(login.getString(R.string.login_error_login_unauthorized));
        assertTrue(alert.toString(), alert.contains(login.getString(R.string.alert)));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void malformedEmailIsRefusedOnTheRegisterTab() throws Exception {
        LoginActivity login = startAtTheLauncher();
        login.findViewById(R.id.txt_register).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RegisterFragment form = (RegisterFragment) login.getSupportFragmentManager()
                .findFragmentByTag(RegisterFragment.class.getSimpleName());
        assertNotNull(form);
        assertTrue("the register form's last row can't be reached on a phone", AppLaunch.reachable(form.requireView().findViewById(R.id.txt_login)));
        ((EditText) form.requireView().findViewById(R.id.et_name)).setText("Ann");
        ((EditText) form.requireView().findViewById(R.id.et_surname)).setText("Lee");
        ((EditText) form.requireView().findViewById(R.id.et_email)).setText("ann.school.test");
        ((EditText) form.requireView().findViewById(R.id.et_password)).setText("s3cret");
        ((EditText) form.requireView().findViewById(R.id.et_password_confirm)).setText("s3cret");
        form.requireView().findViewById(R.id.btn_register).performClick();
        alertTexts(login.getString(R.string.validation_error_field_email));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aCouponOnTheRegisterTabIsRefusedWithItsMessage() throws Exception {
        LoginActivity login = startAtTheLauncher();
        login.findViewById(R.id.txt_register).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RegisterFragment form = (RegisterFragment) login.getSupportFragmentManager()
                .findFragmentByTag(RegisterFragment.class.getSimpleName());
        form.requireView().findViewById(R.id.ll_coupon_link).performClick();
        ((EditText) form.requireView().findViewById(R.id.et_coupon)).setText("SPRING24");
        form.requireView().findViewById(R.id.btn_coupon).performClick();
        // The server keeps no coupons: its refusal is the form's message, and no coupon goes with the sign-up.
        alertTexts("This coupon is not valid");
        assertNull(form.coupon);
    }
}
