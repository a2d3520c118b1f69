/*
 * Application subclass that, at process start, begins Flutter initialization, opens the database
 * and sets up logging and single-thread executors, then exposes process-wide state through static
 * fields, getInstance and getContext. Logging goes both to logcat and to CSV files under
 * logger_crm on external storage, through a LogCvsDiskStrategy wrapping a handler built by
 * reflection. getRecordPath and isSpecialModel resolve per-device settings, with the saved
 * preference checked before the device lookup tables. The static getters return null until
 * onCreate has run.
 */
package com.valtarex.telephone.telephone;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.CsvFormatStrategy;
import com.orhanobut.logger.DiskLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.valtarex.telephone.telephone.bean.MyReceptionBean;
import com.valtarex.telephone.telephone.db.DBHelper;
import com.valtarex.telephone.telephone.service.MediaRecorderService;
import com.valtarex.telephone.telephone.utils.OSUtils;
import com.valtarex.telephone.telephone.utils.PrefUtils;
import com.valtarex.telephone.telephone.utils.TeletePhoneManegerUtil;

import io.flutter.app.FlutterApplication;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.view.FlutterMain;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class MantisApplication extends FlutterApplication {

    /**
     * 按机型获取录音路径的map
     */
    private static final Map<String, String> SKIP_DEVICES = new HashMap<>();

    /**
     * 按ROM类型获取录音路径的map
     */
    private static final Map<String, String> SYSTEM_OS = new HashMap<>();

    /**
     * 必须要全程录音的机型
     */
    private static final Map<String, String> SPECIAL_MODEL = new HashMap<>();

    /**
     * 手机品牌型号
     */
    private String systemModel;

    /**
     * Holds the application context, set in onCreate.
     */
    private static Context context;

    private static MantisApplication application = null;

    /*
     *MSP渠道名称
     */
    public static final String TAG_SIP = "mantis_sip";

    /**
     * 分销渠道标识
     */
    public static final String TAG_FENXIAO = "msp_fenxiao";
    public static boolean receptioning = false;
    public static int receptionId = -1;
    public static boolean serviceWorking = false;
    public static String time = "0";
    public static MediaRecorderService service;
    public static BasicMessageChannel tMessageChannel;
    public static BasicMessageChannel basicMessageChannel;

    public static BasicMessageChannel stopRecordMessage;


    public static EventChannel eventChannel;
    public static MethodChannel methodChannel;

    public static ScheduledExecutorService receptionThreadScheduledExecutor;
    public static long timestamp;

    /**
     * 预约
     */
    public static MyReceptionBean.DataBean.PageInfoBean.ListBean appointmentInfo = new MyReceptionBean.DataBean.PageInfoBean.ListBean();
    public static DBHelper dbHelper;

    @Override
    public void onCreate() {
            super.onCreate();
            // Set first so getInstance already works during the steps below.
            application = this;
            // Starts loading Flutter's native resources, which Flutter needs before an engine can
            // run.
            FlutterMain.startInitialization(this);
            // 初始化数据库
            dbHelper = new DBHelper(this);
            systemModel = TeletePhoneManegerUtil.getSystemModel();
            context = getApplicationContext();
            // initThreadPool assigns this field again, so the executor in use after onCreate is
            // the one created there.
            receptionThreadScheduledExecutor = Executors.newSingleThreadScheduledExecutor();
            initLogger();
            initThreadPool();
    }

    public static Context getContext() {
        return context;
    }

    /**
     * 初始化Logger
     */
    private void initLogger() {
        PrettyFormatStrategy prettyFormatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)  // (Optional) Whether to show thread info or not
                .methodCount(0)         // (Optional) How many method line to show
                .methodOffset(7)        // (Optional) Hides internal method calls up to offset
                .build();
        Logger.addLogAdapter(new AndroidLogAdapter(prettyFormatStrategy));
        // 初始化CVS file
        String folder = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separatorChar + "logger_crm";
        // A dedicated thread whose looper runs the disk handler, keeping file IO off the main
        // thread.
        HandlerThread ht = new HandlerThread("AndroidFileLogger." + folder);
        ht.start();
        try {
            // Reaches the library's non-public DiskLogStrategy$WriteHandler through reflection;
            // its constructor takes the looper, the folder and a size limit, here 500 * 1024 =
            // 512000 bytes per file.
            Class<?> writeHandlerClass = Class.forName("com.orhanobut.logger.DiskLogStrategy$WriteHandler");
            Constructor<?> constructor = writeHandlerClass.getDeclaredConstructor(Looper.class, String.class, int.class);
            constructor.setAccessible(true);
            Handler diskLogHandler = (Handler) constructor.newInstance(ht.getLooper(), folder, 500 * 1024);

            // LogCvsDiskStrategy only hands each message to the library handler built above, which
            // performs the writes.
            LogCvsDiskStrategy myLogStrategy = new LogCvsDiskStrategy(diskLogHandler);

            CsvFormatStrategy csvFormatStrategy = CsvFormatStrategy.newBuilder()
                    .logStrategy(myLogStrategy)
                    .build();

            DiskLogAdapter diskLogAdapter = new DiskLogAdapter(csvFormatStrategy);
            Logger.addLogAdapter(diskLogAdapter);
        } catch (Exception e) {
            e.printStackTrace();
            // If any reflective step fails, the unused thread is stopped and only the logcat
            // adapter added above stays active.
            ht.quit();
        }
    }

    public static MantisApplication getInstance() {
        return application;
    }

    public ScheduledExecutorService pollingThreadExecutor;
    public ScheduledExecutorService singleThreadScheduledExecutor;

    /*
     * 单线程执行器
     */
    public ExecutorService singleThreadExecutor;

    /**
     * Each executor runs its tasks one at a time, in submission order.
     */
    private void initThreadPool() {
        singleThreadScheduledExecutor = Executors.newSingleThreadScheduledExecutor();
        singleThreadExecutor = Executors.newSingleThreadExecutor();
        receptionThreadScheduledExecutor = Executors.newSingleThreadScheduledExecutor();
        pollingThreadExecutor = Executors.newSingleThreadScheduledExecutor();
    }




    /**
     * 获取录音存放地址
     */
    public String getRecordPath() {
        // 优先从SharedPreferences获取路径
        if (!PrefUtils.getInstance().getRecordPath().equals("")) {
            // The order is: a non-empty saved path, then the entry for the device model, then the
            // entry for the ROM type name, then the fixed default; e.g. an empty preference, an
            // unlisted model and a listed ROM give the ROM's path.
            return PrefUtils.getInstance().getRecordPath();
        }
        // 按机型匹配路径
        if (SKIP_DEVICES.get(systemModel) != null) {
            return SKIP_DEVICES.get(systemModel);
        }
        // 通过匹配ROM类型获取路径
        if (SYSTEM_OS.get(OSUtils.getRomType().name()) != null) {
            return SYSTEM_OS.get(OSUtils.getRomType().name());
        }
        return "storage/emulated/0/valtarex";
    }

    /**
     * 是否全程录音
     */
    public boolean isSpecialModel() {
        // The saved flag overrides the model table; otherwise only models with a non-null entry
        // count as special.
        if (PrefUtils.getInstance().isSpecial()) return true;
        return SPECIAL_MODEL.get(systemModel) != null;
    }
}
