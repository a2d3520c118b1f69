/*
 * Drives the hang-up path under Robolectric: a ContentProvider registered for CallLog.AUTHORITY
 * serves two fixed call-log rows, a local CrmServer records uploads, and the ActivityManager
 * shadow is told whether CallLogService is running. As the second test asserts, PhoneListener
 * starts CallLogService only on an idle state with a non-empty number, after its first callback,
 * while the service is reported running. The recorded intent is then run by hand. A successful
 * upload leaves no CDRs pending and a repeat run sends no second upload; with the server stopped,
 * both CDRs stay pending.
 */
package com.valtarex.telephone.telephone.listener;

import static com.valtarex.telephone.telephone.AppTestSupport.await;
import static com.valtarex.telephone.telephone.AppTestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CallLog;
import android.telephony.TelephonyManager;

import com.fendadex.calllog_core.service.CallLogService;
import com.valtarex.telephone.telephone.MainActivity;
import com.valtarex.telephone.telephone.MantisApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import server.CrmServer;

/** A call ends: PhoneListener pokes CallLogService, which stores the call log as CDRs and uploads them. */
@RunWith(RobolectricTestRunner.class)
public class HangUpUploadTest {

    private CrmServer crm;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Token tok matches the one saved just below.
        crm = new CrmServer(0, "389", "tok");
        System.setProperty("crm.baseUrl", crm.baseUrl());
        // u1 is saved because the uploaded CDRs are expected to carry it as globalUserId.
        prefs().edit().putString("flutter.token", "tok").putString("flutter.globalUserId", "u1").commit();
        // Registers DeviceCallLog under CallLog.AUTHORITY so the app's call-log queries reach it.
        Robolectric.buildContentProvider(DeviceCallLog.class).create(CallLog.AUTHORITY);
    }

    @After
    public void tearDown() {
        crm.stop();
    }

    /** The device's call log, newest first. */
    public static class DeviceCallLog extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Every query gets the same two rows, whatever uri, projection, selection or sort
            // order was asked for.
            MatrixCursor calls = new MatrixCursor(new String[]{CallLog.Calls._ID, CallLog.Calls.NUMBER,
                    CallLog.Calls.DATE, CallLog.Calls.DURATION, CallLog.Calls.TYPE});
            // Id 12 is an outgoing 30-second call to ...0002; id 11, an incoming 65-second call
            // from ...0001, is 600000 ms (10 minutes) older.
            calls.addRow(new Object[]{12, "13800000002", 1_700_000_600_000L, 30, CallLog.Calls.OUTGOING_TYPE});
            calls.addRow(new Object[]{11, "13800000001", 1_700_000_000_000L, 65, CallLog.Calls.INCOMING_TYPE});
            return calls;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Sets the running-services list the ActivityManager shadow reports: just CallLogService, or
     * empty.
     */
    private void callLogServiceRunning(boolean running) {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, CallLogService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(running ? List.of(info) : List.of());
    }

    /**
     * Runs CallLogService as a device would: onCreate, then onStartCommand with flags 0 and start
     * id 1.
     */
    private static void run(Intent intent) {
        Robolectric.buildService(CallLogService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void hangUpInTheAppUploadsTheCallLogOnce() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Drains the starts MainActivity made, so later checks see only what the call produces.
        while (shadowOf(app).getNextStartedService() != null) {
            // the start's own services
        }
        callLogServiceRunning(true);

        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // Ringing and off-hook only; the assertion right after shows nothing starts before the
        // call goes idle.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "13800000002");
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "13800000002");
        assertNull(shadowOf(app).getNextStartedService());
        // Robolectric's TelephonyManager passes the number only while ringing; a device passes it
        // at idle too, so the registered listener hears the hang-up as a device would tell it.
        shadowOf(telephony).getListener().onCallStateChanged(TelephonyManager.CALL_STATE_IDLE, "13800000002");

        // The hang-up must start CallLogService with eventType 1.
        Intent poke = shadowOf(app).getNextStartedService();
        assertEquals(CallLogService.class.getName(), poke.getComponent().getClassName());
        assertEquals(1, poke.getIntExtra("eventType", 0));
        run(poke);

        // Waits until no CDRs are left pending before reading what the server received.
        await(() -> MantisApplication.dbHelper.findNoUpload().isEmpty());
        // Both device rows arrive; index 1 holds id 12, so the older call 11 is at index 0.
        assertEquals(2, crm.cdrs.size());
        assertEquals(12, crm.cdrs.get(1).getInt("id"));
        assertEquals("13800000002", crm.cdrs.get(1).getString("called"));
        // The 30-second duration is sent as the string "30".
        assertEquals("30", crm.cdrs.get(1).getString("totallen"));
        assertEquals("u1", crm.cdrs.get(1).getString("globalUserId"));

        // A second run of the same intent must send no further upload: one /call/uploadCdr request
        // across both runs.
        run(poke);
        assertEquals(1, crm.received.stream().filter(r -> r.path.equals("/call/uploadCdr")).count());
    }

    @Test
    public void listenerDropsFirstCallbackAndEmptyNumberAndPokesOnlyARunningService() {
        // Built directly, so its callbacks are called by hand.
        PhoneListener listener = new PhoneListener(app);
        callLogServiceRunning(true);
        // First callback: no start, although the state is idle, the number is set and the service
        // is running.
        listener.onCallStateChanged(TelephonyManager.CALL_STATE_IDLE, "13800000001");
        // Empty number: no start either.
        listener.onCallStateChanged(TelephonyManager.CALL_STATE_IDLE, "");
        assertNull(shadowOf(app).getNextStartedService());

        callLogServiceRunning(false);
        // Service reported not running: no start.
        listener.onCallStateChanged(TelephonyManager.CALL_STATE_IDLE, "13800000001");
        assertNull(shadowOf(app).getNextStartedService());

        callLogServiceRunning(true);
        // With every condition met, a start is finally recorded.
        listener.onCallStateChanged(TelephonyManager.CALL_STATE_IDLE, "13800000001");
        assertNotNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void failedUploadLeavesCdrsPending() throws Exception {
        // Stopping the server before the service runs makes the upload fail.
        crm.stop();
        // eventType 1 is the same extra the hang-up sends.
        CallLogService service = Robolectric.buildService(CallLogService.class,
                new Intent().putExtra("eventType", 1)).create().startCommand(0, 1).get();
        // Running the command must post a foreground notification.
        assertNotNull(shadowOf(service).getLastForegroundNotification());

        // Waits for a log message containing this text before checking the database.
        await(() -> ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("话单上传失败")));
        // Both call-log rows were stored as CDRs and stay pending, and the server received none.
        assertEquals(2, MantisApplication.dbHelper.findNoUpload().size());
        assertTrue(crm.cdrs.isEmpty());
    }
}
