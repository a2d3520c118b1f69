/*
 * Checks FloatingService's overlay: with overlay permission, create adds one view to the
 * WindowManager, each start command updates the time text, a drag moves the window by the touch
 * delta, and destroy removes the view. Without permission no view is added, even after a start
 * command.
 */
package com.valtarex.telephone.telephone.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.valtarex.telephone.telephone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FloatingServiceTest {

    private static List<View> overlays() {
        WindowManager windowManager = (WindowManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.WINDOW_SERVICE);
        // The views the WindowManager shadow holds: those added and not yet removed.
        return ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
    }

    private static MotionEvent touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now; the final 0 is the meta state.
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    @Test
    public void overlayCountsStartsFollowsTheDragAndGoesAtDestroy() {
        ShadowSettings.setCanDrawOverlays(true);
        ServiceController<FloatingService> controller = Robolectric.buildService(FloatingService.class).create();
        assertEquals(1, overlays().size());
        View view = overlays().get(0);
        TextView time = view.findViewById(R.id.time);

        // The text shows 0 after the first start command and 1 after the second.
        controller.startCommand(0, 1);
        assertEquals("0", time.getText().toString());
        controller.startCommand(0, 2);
        assertEquals("1", time.getText().toString());

        // Down at (100, 200), move to (130, 190): the window's params end at x 30 and y -10, the
        // move's delta.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 200));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 130, 190));
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
        assertEquals(30, params.x);
        assertEquals(-10, params.y);

        // destroy must remove the view again.
        controller.destroy();
        assertTrue(overlays().isEmpty());
    }

    @Test
    public void withoutPermissionNoViewIsAdded() {
        ShadowSettings.setCanDrawOverlays(false);
        Robolectric.buildService(FloatingService.class).create().startCommand(0, 1);
        assertTrue(overlays().isEmpty());
    }
}
