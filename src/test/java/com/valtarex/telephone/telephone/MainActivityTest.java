/*
 * Boots MainActivity under Robolectric with a local CrmServer and checks what follows start-up:
 * the application instance and its open database, a Logger line reaching a CSV file in external
 * storage, the two services queued by start-up, and the first heartbeat request. The server URL
 * and the token are set before the activity is built. Steps that finish asynchronously are checked
 * through await with a condition instead of a fixed sleep.
 */
package com.valtarex.telephone.telephone;

import static com.valtarex.telephone.telephone.AppTestSupport.await;
import static com.valtarex.telephone.telephone.AppTestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;

import com.fendadex.calllog_core.service.CallLogService;
import com.orhanobut.logger.Logger;
import com.valtarex.telephone.telephone.service.TTLIntentService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import server.CrmServer;

/** The start: the app, MainActivity and the services it starts, against the CRM stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Local HTTP server built inside the test; the assertions read the requests it recorded
     * through crm.received.
     */
    private CrmServer crm;

    @After
    public void tearDown() {
        crm.stop();
    }

    @Test
    public void startCreatesAppLogsToCsvAndStartsServicesThatBeatTheHeart() throws Exception {
        // Built with 0, the appVersion "389" and the token "demo-token"; the heartbeat reply
        // checked at the end is expected to carry appVersion 389.
        crm = new CrmServer(0, "389", "demo-token");
        System.setProperty("crm.baseUrl", crm.baseUrl());
        // Saved before start-up; the last assertion checks that this same value is still saved
        // after the version 389 reply was handled.
        prefs().edit().putString("flutter.token", "demo-token").commit();

        // setup() drives the activity through create, start and resume; the service starts it
        // triggers are queued, not run.
        Robolectric.buildActivity(MainActivity.class).setup();

        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MantisApplication);
        // dbHelper is static on MantisApplication; getReadableDatabase opens the database if
        // needed, so isOpen confirms the helper could create it.
        assertTrue(MantisApplication.dbHelper.getReadableDatabase().isOpen());

        Logger.i("start-up line");
        // The line is expected in a .csv file under logger_crm in Robolectric's external storage
        // directory.
        File folder = new File(Environment.getExternalStorageDirectory(), "logger_crm");
        await(() -> csvHolds(folder, "start-up line"));

        // Robolectric only records started services: run each as Android would.
        List<String> started = new ArrayList<>();
        // Each getNextStartedService call removes one recorded intent and gives null once none is
        // left, so the loop drains the queue in start order.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            started.add(intent.getComponent().getClassName());
            // The recorded class name is loaded reflectively so buildService runs onCreate and
            // onStartCommand; startCommand(0, 1) passes flags 0 and start id 1.
            Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            Robolectric.buildService(type, intent).create().startCommand(0, 1);
        }
        // List equality makes order count: TTLIntentService first, then CallLogService, and no
        // third service.
        assertEquals(List.of(TTLIntentService.class.getName(), CallLogService.class.getName()), started);

        // The heartbeat reaches the stand-in and its answer (appVersion 389) is handled.
        await(() -> !ShadowLog.getLogsForTag("appVersion--->").isEmpty());
        // Only the first recorded request is checked, and it must be the /call/polling heartbeat.
        assertEquals("/call/polling", crm.received.get(0).path);
        assertEquals("demo-token", prefs().getString("flutter.token", null));
    }

    /**
     * Answers false instead of failing so await can ask again: a missing folder (listFiles gives
     * null), an unreadable file or no matching line all mean "not yet".
     */
    private static boolean csvHolds(File folder, String text) {
        File[] files = folder.listFiles();
        if (files == null) {
            return false;
        }
        for (File file : files) {
            try {
                if (file.getName().endsWith(".csv") && Files.readString(file.toPath()).contains(text)) {
                    return true;
                }
            } catch (Exception e) {
                // A read error ends this scan without trying the remaining files.
                return false;
            }
        }
        return false;
    }
}
