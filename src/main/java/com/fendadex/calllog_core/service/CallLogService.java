package com.fendadex.calllog_core.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.IBinder;
import android.provider.CallLog;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;
import com.valtarex.telephone.telephone.MantisApplication;
import com.valtarex.telephone.telephone.TokenListener;
import com.valtarex.telephone.telephone.bean.CallRecordBean;
import com.valtarex.telephone.telephone.callback.DialogCallback;
import com.valtarex.telephone.telephone.net.AppUrl;
import com.valtarex.telephone.telephone.utils.EncryptionUtils;
import com.valtarex.telephone.telephone.utils.PrefUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * On eventType 1 (a call has ended) copies the device call log into the CDR store and uploads the
 * CDRs that are not uploaded yet.
 */
public class CallLogService extends Service {

    private static final String CHANNEL_ID = "call_log";

    @Override
    public void onCreate() {
        super.onCreate();
        // Started with startForegroundService from O on, so it must go to the foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "话单上传", NotificationManager.IMPORTANCE_LOW));
            Notification notification = new Notification.Builder(this, CHANNEL_ID)
                    .setSmallIcon(android.R.drawable.sym_action_call)
                    .setContentTitle("话单上传服务运行中")
                    .build();
            startForeground(1, notification);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getIntExtra("eventType", 0) == 1) {
            MantisApplication.dbHelper.insertCdr(readCallLog());
            upload();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 读取手机通话记录
     */
    private List<CallRecordBean> readCallLog() {
        List<CallRecordBean> records = new ArrayList<>();
        String globalUserId = PrefUtils.getInstance().getGlobalUserId();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try (Cursor cursor = getContentResolver().query(CallLog.Calls.CONTENT_URI, null, null, null,
                CallLog.Calls.DEFAULT_SORT_ORDER)) {
            while (cursor != null && cursor.moveToNext()) {
                long date = cursor.getLong(cursor.getColumnIndexOrThrow(CallLog.Calls.DATE));
                long duration = cursor.getLong(cursor.getColumnIndexOrThrow(CallLog.Calls.DURATION));
                CallRecordBean record = new CallRecordBean();
                record.setId(cursor.getInt(cursor.getColumnIndexOrThrow(CallLog.Calls._ID)));
                record.setCalled(cursor.getString(cursor.getColumnIndexOrThrow(CallLog.Calls.NUMBER)));
                record.setSdate(day.format(new Date(date)));
                record.setStime(time.format(new Date(date)));
                record.setEtime(time.format(new Date(date + duration * 1000)));
                record.setTotallen(String.valueOf(duration));
                record.setCalltype(cursor.getString(cursor.getColumnIndexOrThrow(CallLog.Calls.TYPE)));
                record.setGlobalUserId(globalUserId);
                records.add(record);
            }
        } catch (Exception e) {
            Logger.e(e, "读取通话记录失败");
        }
        return records;
    }

    /**
     * 上传未上传的话单
     */
    private void upload() {
        List<CallRecordBean> records = MantisApplication.dbHelper.findNoUpload();
        if (records.isEmpty()) {
            return;
        }
        if (TextUtils.isEmpty(PrefUtils.getInstance().getToken())) {
            Logger.i("未登录，话单暂不上传");
            return;
        }
        EncryptionUtils.getEncryptionToken(new TokenListener() {
            @Override
            public void after(String token, String sign) {
                try {
                    post(records, token, sign);
                } catch (JSONException e) {
                    Logger.e(e, "话单上传");
                }
            }
        });
    }

    private void post(List<CallRecordBean> records, String token, String sign) throws JSONException {
        JSONArray list = new JSONArray();
        for (CallRecordBean record : records) {
            list.put(new JSONObject()
                    .put("id", record.getId())
                    .put("callerMobile", record.getCallerMobile())
                    .put("called", record.getCalled())
                    .put("sdate", record.getSdate())
                    .put("stime", record.getStime())
                    .put("etime", record.getEtime())
                    .put("turntime", record.getTurntime())
                    .put("nodelen", record.getNodelen())
                    .put("totallen", record.getTotallen())
                    .put("calltype", record.getCalltype())
                    .put("callstatus", record.getCallstatus())
                    .put("fileName", record.getFileName())
                    .put("globalUserId", record.getGlobalUserId()));
        }
        JSONObject body = new JSONObject().put("token", token).put("sign", sign).put("list", list);
        OkGo.<String>post(AppUrl.getBaseUrl("/call/uploadCdr"))
                .tag(this)
                .upJson(body)
                .headers("deviceType", "android")
                .execute(new DialogCallback<String>(this, false) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            if (new JSONObject(response.body()).optInt("flag") == 1) {
                                MantisApplication.dbHelper.modifyUploadState(records);
                                Logger.i("话单上传成功，共" + records.size() + "条");
                            } else {
                                Logger.i("话单上传失败：" + response.body());
                            }
                        } catch (JSONException e) {
                            Logger.e(e, "话单上传");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        Logger.e(response.getException(), "话单上传失败");
                    }
                });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
