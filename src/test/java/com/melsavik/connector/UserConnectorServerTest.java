package com.melsavik.connector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.melsavik.dto.RestError;
import com.melsavik.model.User;
import com.melsavik.stubs.SyncServer;
import com.melsavik.synchronization.ConnectorManager;
import com.melsavik.synchronization.dto.LicenseBodyData;
import com.melsavik.synchronization.dto.SynchronizationDevice;
import com.melsavik.synchronization.dto.SynchronizationSignupUser;
import com.melsavik.ui.ServerConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit.RetrofitError;

/**
 * Sign-up, log-in, the licence check and the version check through the app's UserConnector against the server's
 * replacement (stubs/server), which runs on localhost and is reached through ServerConfig.serverInfo.
 */
@RunWith(RobolectricTestRunner.class)
public class UserConnectorServerTest {

    private SyncServer server;
    private String savedUrl;

    @Before
    public void startServer() throws Exception {
        server = SyncServer.start(0, "2.0");
        savedUrl = ServerConfig.serverInfo;
        ServerConfig.serverInfo = server.baseUrl();
    }

    @After
    public void stopServer() {
        ServerConfig.serverInfo = savedUrl;
        server.stop();
    }

    private static UserConnector connector(String email, String password) {
        String authorization = email == null ? null : ConnectorManager.basicAuthorization(email, password);
        return ConnectorManager.createRestAdapter(authorization, null).create(UserConnector.class);
    }

    private static SynchronizationSignupUser signup(String email, String password) {
        return new SynchronizationSignupUser("Ann", "Lee", email, password, "en", "device-1", "Robolectric", 2,
                false, "1.0", "android", null);
    }

    private static SynchronizationDevice device() {
        return new SynchronizationDevice("device-1", "Robolectric", 2, false, "1.0");
    }

    private static RestError refusal(RetrofitError e, int status) {
        assertEquals(RetrofitError.Kind.HTTP, e.getKind());
        assertEquals(status, e.getResponse().getStatus());
        return (RestError) e.getBodyAs(RestError.class);
    }

    @Test
    public void userSignsUpAndLogsInWithItsPassword() {
        User created = connector(null, null).signupUser(signup("ann@school.test", "s3cret"));
        assertEquals("ann@school.test", created.getEmail());

        User logged = connector("ann@school.test", "s3cret").loginUser(device(), "statistics");
        assertEquals("ann@school.test", logged.getEmail());
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersError() {
        connector(null, null).signupUser(signup("ann@school.test", "s3cret"));
        try {
            connector("ann@school.test", "wrong").loginUser(device(), "statistics");
            fail("a wrong password logged in");
        } catch (RetrofitError e) {
            RestError error = refusal(e, 401);
            // Code 4 would be a deactivated school user; any other 401 is "unauthorized" (LoginTask).
            assertNotEquals(4, error.getCode());
            assertEquals("Wrong e-mail or password", error.getMessage());
        }
    }

    @Test
    public void signupWithATakenEmailIsRefused() {
        connector(null, null).signupUser(signup("ann@school.test", "s3cret"));
        try {
            connector(null, null).signupUser(signup("ANN@school.test", "other"));
            fail("the same e-mail signed up twice");
        } catch (RetrofitError e) {
            // Code 7 is "e-mail already registered" for EmailSignupTask.
            assertEquals(7, refusal(e, 400).getCode());
        }
    }

    @Test
    public void licenceCheckLeavesTheUserWithoutALicence() {
        connector(null, null).signupUser(signup("ann@school.test", "s3cret"));
        LicenseBodyData body = new LicenseBodyData("device-1");
        body.setPlatform();
        body.setVersion("1.0");
        body.setPremium(0);
        body.setGroupCount(3);

        User user = connector("ann@school.test", "s3cret").checkLicense(body, "statistics");

        // AppFlags.storeLicenseData marks a licence valid only with a plan and an end date ahead.
        assertEquals("ann@school.test", user.getEmail());
        assertNull(user.getLicensePlan());
        assertNull(user.getLicenseEndDate());
        assertTrue(user.getSubscriptions().isEmpty());
    }

    @Test
    public void versionCheckReadsTheVersionTheServerOffers() {
        // VersionCheckTask stores this as "serverVersion" and compares it with the app's own.
        assertEquals("2.0", connector(null, null).getAndroidVersion(2));
    }
}
