/*
 * Checks TTLIntentService's heartbeat against a local CrmServer that accepts token tok and answers
 * with a chosen appVersion: one start command posts a body with the registration id, the token and
 * a sign, and the reply decides whether the saved token survives. Per these tests, 389 keeps it,
 * 390 clears it, a non-numeric version keeps it, a token the server doesn't accept clears it, and
 * an empty token sends nothing. The last test swaps the application's pollingThreadExecutor to
 * capture the repeating tick that restarts the service.
 */
package com.valtarex.telephone.telephone.service;

import static com.valtarex.telephone.telephone.AppTestSupport.await;
import static com.valtarex.telephone.telephone.AppTestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.valtarex.telephone.telephone.MantisApplication;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import server.CrmServer;

@RunWith(RobolectricTestRunner.class)
public class TTLIntentServiceTest {

    private CrmServer crm;

    @After
    public void tearDown() {
        // Only beat creates the server, and the scheduling test never calls it.
        if (crm != null) {
            crm.stop();
        }
    }

    /** One start command with the given saved token, against a stand-in that knows "tok". */
    private void beat(String appVersion, String token) throws Exception {
        // A new server per call; its URL goes into crm.baseUrl before the service starts.
        crm = new CrmServer(0, appVersion, "tok");
        System.setProperty("crm.baseUrl", crm.baseUrl());
        // The token under test and registration id reg-1 are saved before the service is created.
        prefs().edit().putString("flutter.token", token).putString("flutter.registrationID", "reg-1").commit();
        Robolectric.buildService(TTLIntentService.class).create().startCommand(0, 1);
    }

    private static String token() {
        return prefs().getString("flutter.token", null);
    }

    @Test
    public void beatPostsTokenAndSignAndKeepsTokenAtVersion389() throws Exception {
        beat("389", "tok");
        // The appVersion---> tag is expected in the log once the reply has been handled, so the
        // checks run after it.
        await(() -> !ShadowLog.getLogsForTag("appVersion--->").isEmpty());

        // Exactly one request for one start command.
        assertEquals(1, crm.received.size());
        CrmServer.Received poll = crm.received.get(0);
        assertEquals("android", poll.deviceType);
        JSONObject body = poll.body;
        assertEquals("reg-1", body.getString("jiguangId"));
        assertEquals("tok", body.getString("token"));
        // The sign must equal this exact string for token tok and registration reg-1; it is
        // compared, not recomputed.
        assertEquals("60ae136e5d49fbdf037fab5f1d805634", body.getString("sign"));
        assertEquals("tok", token());
    }

    @Test
    public void flagZeroClearsToken() throws Exception {
        // "unknown" differs from tok, the token the server accepts, and ends up cleared.
        beat("389", "unknown");
        await(() -> token() == null);
    }

    @Test
    public void versionAbove389ClearsToken() throws Exception {
        // Only the version differs from the first test: 390, one above 389, clears a valid token.
        beat("390", "tok");
        await(() -> token() == null);
    }

    @Test
    public void nonNumericVersionKeepsToken() throws Exception {
        // "beta" is not a number; the reply is still handled and the token kept.
        beat("beta", "tok");
        await(() -> !ShadowLog.getLogsForTag("appVersion--->").isEmpty());
        assertEquals("tok", token());
    }

    @Test
    public void noTokenSendsNothing() throws Exception {
        beat("389", "");
        // There is no event to await here, so the test sleeps half a second before checking that
        // no request arrived.
        Thread.sleep(500);
        assertTrue(crm.received.isEmpty());
    }

    @Test
    public void tickStartsTheServiceEveryGetSecondMinutesUntilDestroy() throws Exception {
        // With flutter.second at 5, the period read in minutes below is 5.
        prefs().edit().putLong("flutter.second", 5).commit();
        long[] schedule = new long[2];
        Runnable[] tick = new Runnable[1];
        ScheduledFuture<?>[] future = new ScheduledFuture<?>[1];
        // The subclass records the command and its timing and still schedules it, so the returned
        // future can be checked after destroy.
        MantisApplication.getInstance().pollingThreadExecutor = new ScheduledThreadPoolExecutor(1) {
            @Override
            public ScheduledFuture<?> scheduleWithFixedDelay(Runnable command, long initialDelay, long delay, TimeUnit unit) {
                tick[0] = command;
                // Both values are converted to minutes, so 1 and 5 are expected whatever unit the
                // service passes.
                schedule[0] = unit.toMinutes(initialDelay);
                schedule[1] = unit.toMinutes(delay);
                return future[0] = super.scheduleWithFixedDelay(command, initialDelay, delay, unit);
            }
        };

        // create alone schedules the tick; no start command is needed.
        ServiceController<TTLIntentService> controller = Robolectric.buildService(TTLIntentService.class).create();
        assertEquals(1, schedule[0]);
        assertEquals(5, schedule[1]);

        // Running the captured command once records exactly one start, of TTLIntentService.
        tick[0].run();
        assertEquals(TTLIntentService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        // destroy must cancel the scheduled future.
        controller.destroy();
        assertTrue(future[0].isCancelled());
    }
}
