package com.valtarex.telephone.telephone.service;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtarex.telephone.telephone.R;

/**
 * Shows a draggable overlay only on API 23+ and only when overlay permission is granted; otherwise
 * the service runs with no view.
 */
public class FloatingService extends Service {
    private WindowManager windowManager;

    private WindowManager.LayoutParams layoutParams;
    private TextView timeView;
    private View view;

    int count = 0;

    public FloatingService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            showFloatingWindow();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The view only exists when the overlay could be shown
        if (timeView != null) {
            // Shows the value before incrementing, so the first start command displays "0", the
            // next "1".
            timeView.setText(count++ + "");
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void showFloatingWindow() {
        // Without permission nothing is added and windowManager and layoutParams stay null; the
        // touch listener that uses them is never attached.
        if (Settings.canDrawOverlays(this)) {
            windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

            LayoutInflater layoutInflater = LayoutInflater.from(this.getApplicationContext());

            // A throwaway parent with attachToRoot false lets the root's layout attributes resolve
            // without attaching the view anywhere.
            view = layoutInflater.inflate(R.layout.floating_view, new LinearLayout(getApplicationContext()), false);
            timeView = view.findViewById(R.id.time);

            view.setOnTouchListener(new FloatingOnTouchListener());

            layoutParams = new WindowManager.LayoutParams();

            // Overlays must use TYPE_APPLICATION_OVERLAY from O on; TYPE_SYSTEM_ALERT is only
            // accepted before that.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }

            layoutParams.format = PixelFormat.RGBA_8888;
            // With LEFT|TOP, x and y are offsets from the top-left corner, which the drag
            // arithmetic adds to directly.
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            // Keys keep going to the app beneath, and touches outside the view pass through
            // instead of being captured.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            windowManager.addView(view, layoutParams);

        }
    }

    @Override
    public void onDestroy() {
        if (view != null) {
            windowManager.removeView(view);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private class FloatingOnTouchListener implements View.OnTouchListener {
        private int x;
        private int y;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    x = (int) event.getRawX();
                    y = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int nowX = (int) event.getRawX();
                    int nowY = (int) event.getRawY();
                    // Moves by the delta since the last event: down at 100, move to 130 shifts the
                    // window 30 px right.
                    int mX = nowX - x;
                    int mY = nowY - y;
                    x = nowX;
                    y = nowY;
                    layoutParams.x = layoutParams.x + mX;
                    layoutParams.y = layoutParams.y + mY;
                    windowManager.updateViewLayout(view, layoutParams);
                    break;
            }
            return false;
        }
    }
}
