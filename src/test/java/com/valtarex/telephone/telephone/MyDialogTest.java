/*
 * Shows MyDialog on a plain Robolectric activity with counts 12, 10 and 2, then checks the three
 * labels and what clicking complete_btn does with and without a listener.
 */
package com.valtarex.telephone.telephone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyDialogTest {

    private static MyDialog shown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Uses the platform dialog theme, so the test depends on no app theme.
        MyDialog dialog = new MyDialog(activity, android.R.style.Theme_Dialog);
        dialog.setTotal(12);
        dialog.setComplete(10);
        dialog.setUnDone(2);
        dialog.show();
        return dialog;
    }

    @Test
    public void showsTotalsAndCompleteButtonCallsListener() {
        MyDialog dialog = shown();
        // Each count is set into its own label as prefix plus number; only the total carries a
        // trailing suffix.
        assertEquals("总计：12 条", ((TextView) dialog.findViewById(R.id.tv_total)).getText().toString());
        assertEquals("成功：10", ((TextView) dialog.findViewById(R.id.tv_complete)).getText().toString());
        assertEquals("失败：2", ((TextView) dialog.findViewById(R.id.tv_undone)).getText().toString());

        // A one-element array lets the lambda set a flag, since a captured local must be
        // effectively final.
        boolean[] clicked = new boolean[1];
        dialog.setCompleteOnclickListener(() -> clicked[0] = true);
        dialog.findViewById(R.id.complete_btn).performClick();
        assertTrue(clicked[0]);
    }

    @Test
    public void clickWithoutListenerLeavesDialogOpen() {
        MyDialog dialog = shown();
        // With no listener set, the click must neither throw nor dismiss the dialog.
        dialog.findViewById(R.id.complete_btn).performClick();
        assertTrue(dialog.isShowing());
    }
}
