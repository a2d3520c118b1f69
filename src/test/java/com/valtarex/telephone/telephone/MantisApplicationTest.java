/*
 * Checks two settings MantisApplication reads from the shared preferences: the record path,
 * storage/emulated/0/valtarex (no leading slash) while flutter.recordPath is unset, and the
 * special-model flag from flutter.isSpecial, false when unset. Each value is saved after a first
 * read and read again, so the getters must read the preferences on every call.
 */
package com.valtarex.telephone.telephone;

import static com.valtarex.telephone.telephone.AppTestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MantisApplicationTest {

    @Test
    public void recordPathIsTheSavedOneElseTheDefault() {
        MantisApplication app = MantisApplication.getInstance();
        assertEquals("storage/emulated/0/valtarex", app.getRecordPath());
        prefs().edit().putString("flutter.recordPath", "/sdcard/MIUI/sound_recorder/call_rec").commit();
        assertEquals("/sdcard/MIUI/sound_recorder/call_rec", app.getRecordPath());
    }

    @Test
    public void specialModelFollowsTheSavedFlag() {
        MantisApplication app = MantisApplication.getInstance();
        assertFalse(app.isSpecialModel());
        prefs().edit().putBoolean("flutter.isSpecial", true).commit();
        assertTrue(app.isSpecialModel());
    }
}
