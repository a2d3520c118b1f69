/*
 * Exercises DBHelper through the application's dbHelper: recording rows in recorder_table go from
 * recording to pending to uploaded, and call records are inserted once per id and cleared when
 * uploaded. flutter.globalUserId is saved as u1 before each test, and the u2 rows inserted
 * alongside never appear in the returned lists.
 */
package com.valtarex.telephone.telephone.db;

import static com.valtarex.telephone.telephone.AppTestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.valtarex.telephone.telephone.MantisApplication;
import com.valtarex.telephone.telephone.bean.BranchSchoolRecorderBean;
import com.valtarex.telephone.telephone.bean.CallRecordBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    /**
     * The helper the application opened, not a new instance.
     */
    private DBHelper db;

    @Before
    public void setUp() {
        db = MantisApplication.dbHelper;
        prefs().edit().putString("flutter.globalUserId", "u1").commit();
    }

    /**
     * The file name follows the reception id: 7 gives r7.mp3.
     */
    private static BranchSchoolRecorderBean recording(String user, int receptionId, long startTime, int state) {
        BranchSchoolRecorderBean bean = new BranchSchoolRecorderBean();
        bean.setGlobalUserId(user);
        bean.setReceptionId(receptionId);
        bean.setStartTime(startTime);
        bean.setUploadState(state);
        bean.setFileName("r" + receptionId + ".mp3");
        return bean;
    }

    /**
     * Reads the isUpload text column with a raw query; moveToFirst assumes the row exists, and
     * try-with-resources closes the cursor.
     */
    private String isUpload(int receptionId) {
        try (Cursor cursor = db.getReadableDatabase().rawQuery(
                "select isUpload from recorder_table where receptionId=?", new String[]{"" + receptionId})) {
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }

    @Test
    public void recordingGoesFromRecordingToPendingToUploaded() {
        // Reception 7 of u1 is still recording; reception 8 belongs to u2 with state
        // RECORDER_UPLOAD.
        db.insertRecorder(List.of(recording("u1", 7, 1000L, DBHelper.RECORDER_ING),
                recording("u2", 8, 2000L, DBHelper.RECORDER_UPLOAD)));

        assertEquals(7, db.findBranchSchoolRecorderForReception().getReceptionId());
        // A row still in RECORDER_ING is not yet pending.
        assertTrue(db.findBranchSchoolRecorder().isEmpty());

        BranchSchoolRecorderBean ended = recording("u1", 7, 1000L, DBHelper.RECORDER_ING);
        ended.setEndTime(61000L);
        ended.setRecorderTime(60000L);
        ended.setEndState("normal");
        // After end time and end state are both written, reception 7 is pending, carrying its
        // 60000 ms recording time.
        db.modifyRecorderEndTime(ended);
        db.modifyRecorderEndState(ended);
        List<BranchSchoolRecorderBean> pending = db.findBranchSchoolRecorder();
        assertEquals(1, pending.size());
        assertEquals("r7.mp3", pending.get(0).getFileName());
        assertEquals(60000L, db.findBranchSchoolRecorderForId(7).getRecorderTime());

        // The error call writes uploadError and modifyRecorderIsUpload(7) overwrites it with
        // success, yet the row stays pending.
        db.modifyRecorderIsuploadError(ended);
        assertEquals("uploadError", isUpload(7));
        db.modifyRecorderIsUpload(7);
        assertEquals("success", isUpload(7));
        assertEquals(1, db.findBranchSchoolRecorder().size());

        // This call, matched on the bean, takes the row out of the pending list and sets
        // RECORDER_UPLOADED.
        db.modifyRecorderUploadState(ended);
        assertTrue(db.findBranchSchoolRecorder().isEmpty());
        assertEquals(DBHelper.RECORDER_UPLOADED, db.findBranchSchoolRecorderForId(7).getUploadState());
    }

    @Test
    public void modifyRecorderStateMatchesByStartTime() {
        db.insertRecorder(List.of(recording("u1", 9, 3000L, DBHelper.RECORDER_ING)));
        // The probe has reception id 0 and state 0; only its start time 3000 matches, yet the row
        // of reception 9 becomes pending.
        db.modifyRecorderState(recording("u1", 0, 3000L, 0));
        assertEquals(9, db.findBranchSchoolRecorder().get(0).getReceptionId());
    }

    private static CallRecordBean cdr(int id, String user, String called) {
        CallRecordBean bean = new CallRecordBean();
        bean.setId(id);
        bean.setGlobalUserId(user);
        bean.setCalled(called);
        return bean;
    }

    @Test
    public void cdrKnownIdIsSkippedAndUploadClearsPending() {
        db.insertCdr(List.of(cdr(1, "u1", "138"), cdr(2, "u2", "139")));
        // Id 1 comes again with a changed number; the pending list below still shows 138, so a
        // known id is skipped, not replaced, while the new id 3 is added.
        db.insertCdr(List.of(cdr(1, "u1", "changed"), cdr(3, "u1", "137")));

        List<CallRecordBean> pending = db.findNoUpload();
        assertEquals(2, pending.size());
        // Pending rows come back as id 1 then id 3; u2's id 2 is left out.
        assertEquals("138", pending.get(0).getCalled());
        assertEquals(3, pending.get(1).getId());

        // Passes a standalone copy holding only id 1, leaving id 3 pending.
        db.modifyUploadState(new ArrayList<>(pending.subList(0, 1)));
        assertEquals(3, db.findNoUpload().get(0).getId());
        db.modifyUploadState(db.findNoUpload());
        assertTrue(db.findNoUpload().isEmpty());
    }
}
