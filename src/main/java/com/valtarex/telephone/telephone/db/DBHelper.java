/*
 * Keeps the signed-in user's call logs and visit recordings in two SQLite tables and tracks
 * whether each row has reached the server. Inserts write beans in batches. Queries return only
 * rows whose globalUserId matches the id held in PrefUtils. Updates move recordings from recording
 * (3) to needing upload (1) to uploaded (2), while the separate isUpload text column holds
 * noUpload, success or uploadError. Each data method ends by closing the database, so the next
 * call reopens it through the helper's getter.
 */
package com.valtarex.telephone.telephone.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.orhanobut.logger.Logger;
import com.valtarex.telephone.telephone.bean.BranchSchoolRecorderBean;
import com.valtarex.telephone.telephone.bean.CallRecordBean;
import com.valtarex.telephone.telephone.utils.PrefUtils;

import java.util.ArrayList;
import java.util.List;

public class DBHelper extends SQLiteOpenHelper {

    private static final String TAG = "DBHelper";

    /**
     * Call-log table name, concatenated into the create statement and every raw query on that
     * table.
     */
    public static String RES_TABLE = "call_log_table";
    private static final String RECORDER_TABLE = "recorder_table";

    /**
     * Both tables share the same status numbers: 1 marks a row waiting for upload and 2 one
     * already uploaded. Only recordings use 3, for a session still being recorded.
     */
    public static final int RECORDER_UPLOAD = 1; //需要上传
    public static final int CALL_LOG_UPLOAD = 1; //需要上传
    public static final int RECORDER_UPLOADED = 2; //已上传
    public static final int CALL_LOG_UPLOADED = 2; //已上传
    public static final int RECORDER_ING= 3; //录制中

    /**
     * Built once per helper instance. The call-log id is supplied by insertCdr instead of being
     * generated, and uploadState holds 1 or 2.
     */
    private StringBuffer CREATE_TABLE_RESOURCES = new StringBuffer("create table if not EXISTS ").append(RES_TABLE).append("(")
            .append("id integer primary key,")
            .append("callerMobile text,") // 主动拨打电话手机
            .append("called text,") // 主动拨打电话固话
            .append("sDate text,") // 通话日期
            .append("sTime text,") // 开始通话时间
            .append("eTime text,") // 通话结束时间
            .append("turnTime text,") // 转接时间
            .append("nodeLen text,") // 与客户通话时长
            .append("totalLen text,") // 总通话时长
            .append("callType text,") // 通话类型
            .append("callStatus text,") // 呼叫状态
            .append("sourceFileName text,") // 原始录音文件名
            .append("fileName text,") // 压缩后录音文件名
            .append("uploadState integer,") // 上传状态：1 未上传 2 已上传
            .append("globalUserId text")
            .append(");");

    /**
     * The start, end and length columns are declared long, which gives them numeric affinity in
     * SQLite. The updates that match on startTime bind it as a string, and SQLite converts that
     * string to a number before comparing.
     */
    private StringBuffer CREATE_TABLE_RECORDER = new StringBuffer("create table if not EXISTS ").append(RECORDER_TABLE).append("(")
            .append("id integer primary key,")
            .append("appointmentId text,") //预约id
            .append("customerId text,") //客户id
            .append("startTime long,") //录制开始时间
            .append("endTime long,") //录制结束时间
            .append("recorderTime long,") //录制时长
            .append("fileName text,") //文件名
            .append("recorderPath text,") //录制路径
            .append("uploadState int,") //上传状态
            .append("globalUserId text,") //用户id
            .append("receptionId integer,") //接待id
            .append("insertTime text,") //插入时间
            .append("updateTime text,") //更新时间
            .append("endState text,") //结束状态
            .append("isUpload text") //是否已上传
            .append(");");

    public DBHelper(Context context) {
        // Schema version 2. A device still at version 1 gets onUpgrade instead of onCreate the
        // first time the database is opened.
        super(context, "mantisDB", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Both statements use if not EXISTS, so running this again over existing tables leaves
        // their rows as they are.
        db.execSQL(CREATE_TABLE_RESOURCES.toString());
        db.execSQL(CREATE_TABLE_RECORDER.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Creates whichever table is missing without touching existing data. Upgrading from
        // version 1 therefore adds the recorder table.
        onCreate(db);

        // The version-1 branch runs the same recorder statement again, and this is a no-op because
        // the table now exists.
        switch (oldVersion){
            case 1:
                db.execSQL(CREATE_TABLE_RECORDER.toString());
                break;
        }
    }

    /**
     * 插入录音记录
     */
    public void insertRecorder(List<BranchSchoolRecorderBean> recorderBeen){
        // Counts only inserts that returned a positive row id, so rows that failed are left out of
        // the logged total.
        long result=0;
        try{
            for(BranchSchoolRecorderBean recorderBean : recorderBeen){
                //实例化 ContentValues
                ContentValues cv = new ContentValues();
                cv.put("appointmentId",recorderBean.getAppointmentId());
                cv.put("customerId",recorderBean.getCustomerId());
                cv.put("startTime",recorderBean.getStartTime());
                cv.put("endTime",recorderBean.getEndTime());
                cv.put("recorderTime",recorderBean.getRecorderTime());
                cv.put("fileName",recorderBean.getFileName());
                cv.put("recorderPath",recorderBean.getRecorderPath());
                cv.put("globalUserId",recorderBean.getGlobalUserId());
                cv.put("uploadState",recorderBean.getUploadState());
                cv.put("receptionId",recorderBean.getReceptionId());
                cv.put("insertTime",recorderBean.getInsertTime());
                cv.put("updateTime",recorderBean.getUpdateTime());
                cv.put("endState",recorderBean.getEndState());
                // Each new recording starts with isUpload set to noUpload. Its uploadState comes
                // from the bean, so callers decide whether the row begins as recording (3) or
                // waiting (1).
                cv.put("isUpload","noUpload");
                // No id is put, so SQLite assigns the primary key. SQLiteDatabase.insert returns
                // -1 on failure instead of throwing.
                long num = getWritableDatabase().insert(RECORDER_TABLE, null, cv);
                if(num > 0){
                    result++;
                }
            }
        }catch (Exception e){
            // An exception ends the loop early, but rows already inserted stay, because no
            // transaction wraps the batch.
            Logger.e(e,"异常");
        }finally {
            getWritableDatabase().close();
        }
        // Runs after the finally block, so the partial count is logged even when the loop stopped
        // on an exception.
        Logger.i( "本次共插入" + result + "条记录");
    }

    /**
     * 查找所有未上传的通话录音
     */
    public List<BranchSchoolRecorderBean> findBranchSchoolRecorder(){
        List<BranchSchoolRecorderBean> recorderBeen = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Returns recordings of the current user with uploadState 1. The state is bound as the
            // string "1" and matched numerically through the column's integer affinity.
            cursor = getReadableDatabase().rawQuery("select * from " + RECORDER_TABLE + " WHERE globalUserId=? AND uploadState=?", new String[]{PrefUtils.getInstance().getGlobalUserId(), RECORDER_UPLOAD+""});
            // One new bean per row. An empty result or a failed query gives an empty list, never
            // null.
            while (cursor.moveToNext()) {
                BranchSchoolRecorderBean recorderBean = new BranchSchoolRecorderBean();
                recorderBean.setAppointmentId(cursor.getInt(cursor.getColumnIndex("appointmentId")));
                recorderBean.setCustomerId(cursor.getString(cursor.getColumnIndex("customerId")));
                recorderBean.setStartTime(cursor.getLong(cursor.getColumnIndex("startTime")));
                recorderBean.setEndTime(cursor.getLong(cursor.getColumnIndex("endTime")));
                recorderBean.setRecorderTime(cursor.getLong(cursor.getColumnIndex("recorderTime")));
                recorderBean.setFileName(cursor.getString(cursor.getColumnIndex("fileName")));
                recorderBean.setRecorderPath(cursor.getString(cursor.getColumnIndex("recorderPath")));
                recorderBean.setGlobalUserId(cursor.getString(cursor.getColumnIndex("globalUserId")));
                recorderBean.setUploadState(cursor.getInt(cursor.getColumnIndex("uploadState")));
                recorderBean.setReceptionId(cursor.getInt(cursor.getColumnIndex("receptionId")));
                recorderBean.setInsertTime(cursor.getString(cursor.getColumnIndex("insertTime")));
                recorderBean.setUpdateTime(cursor.getString(cursor.getColumnIndex("updateTime")));
                recorderBean.setEndState(cursor.getString(cursor.getColumnIndex("endState")));
                // Only this query copies isUpload into the bean. The two single-bean finders leave
                // it unset.
                recorderBean.setIsUpload(cursor.getString(cursor.getColumnIndex("isUpload")));
                recorderBeen.add(recorderBean);
            }
        } catch (Exception e) {
            Logger.e(e,"异常");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            getReadableDatabase().close();
        }
        return recorderBeen;
    }

    /**
     * 根据接待id查找通话录音
     */
    public BranchSchoolRecorderBean findBranchSchoolRecorderForId(int receptionId){
        Cursor cursor = null;
        BranchSchoolRecorderBean recorderBean = null;
        try {
            // The bean is created before the query, so a missing receptionId still returns an
            // empty bean, not null.
            recorderBean = new BranchSchoolRecorderBean();
            cursor = getReadableDatabase().rawQuery("select * from " + RECORDER_TABLE + " WHERE globalUserId=? AND receptionId=?", new String[]{PrefUtils.getInstance().getGlobalUserId(), receptionId+""});
            // Each matching row overwrites the same bean. With several rows for one receptionId,
            // the caller sees the values of the last row the cursor returns.
            while (cursor != null && cursor.moveToNext()) {
                recorderBean.setAppointmentId(cursor.getInt(cursor.getColumnIndex("appointmentId")));
                recorderBean.setCustomerId(cursor.getString(cursor.getColumnIndex("customerId")));
                recorderBean.setStartTime(cursor.getLong(cursor.getColumnIndex("startTime")));
                recorderBean.setEndTime(cursor.getLong(cursor.getColumnIndex("endTime")));
                recorderBean.setRecorderTime(cursor.getLong(cursor.getColumnIndex("recorderTime")));
                recorderBean.setFileName(cursor.getString(cursor.getColumnIndex("fileName")));
                recorderBean.setRecorderPath(cursor.getString(cursor.getColumnIndex("recorderPath")));
                recorderBean.setGlobalUserId(cursor.getString(cursor.getColumnIndex("globalUserId")));
                recorderBean.setUploadState(cursor.getInt(cursor.getColumnIndex("uploadState")));
                recorderBean.setReceptionId(cursor.getInt(cursor.getColumnIndex("receptionId")));
                recorderBean.setInsertTime(cursor.getString(cursor.getColumnIndex("insertTime")));
                recorderBean.setUpdateTime(cursor.getString(cursor.getColumnIndex("updateTime")));
                recorderBean.setEndState(cursor.getString(cursor.getColumnIndex("endState")));
            }
        } catch (Exception e) {
            Logger.e(e,"异常");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // Closes the database through the writable getter, since the readable getter here
            // returns the same cached instance.
            getWritableDatabase().close();
        }
        return recorderBean;
    }

    /**
     * 查找进行中的通话录音
     */
    public BranchSchoolRecorderBean findBranchSchoolRecorderForReception(){
        // Always non-null. With no recording in progress, its fields keep whatever defaults
        // BranchSchoolRecorderBean sets, which callers must treat as "none found".
        BranchSchoolRecorderBean recorderBean = new BranchSchoolRecorderBean();
        Cursor cursor = null;
        try {
            // Looks for the current user's rows in state 3. If several exist, the loop below
            // leaves the bean holding the last one.
            cursor = getReadableDatabase().rawQuery("select * from " + RECORDER_TABLE + " WHERE globalUserId=? AND uploadState=?", new String[]{PrefUtils.getInstance().getGlobalUserId(), RECORDER_ING+""});
            while (cursor.moveToNext()) {
                recorderBean.setAppointmentId(cursor.getInt(cursor.getColumnIndex("appointmentId")));
                recorderBean.setCustomerId(cursor.getString(cursor.getColumnIndex("customerId")));
                recorderBean.setStartTime(cursor.getLong(cursor.getColumnIndex("startTime")));
                recorderBean.setEndTime(cursor.getLong(cursor.getColumnIndex("endTime")));
                recorderBean.setRecorderTime(cursor.getLong(cursor.getColumnIndex("recorderTime")));
                recorderBean.setFileName(cursor.getString(cursor.getColumnIndex("fileName")));
                recorderBean.setRecorderPath(cursor.getString(cursor.getColumnIndex("recorderPath")));
                recorderBean.setGlobalUserId(cursor.getString(cursor.getColumnIndex("globalUserId")));
                recorderBean.setUploadState(cursor.getInt(cursor.getColumnIndex("uploadState")));
                recorderBean.setReceptionId(cursor.getInt(cursor.getColumnIndex("receptionId")));
                recorderBean.setInsertTime(cursor.getString(cursor.getColumnIndex("insertTime")));
                recorderBean.setUpdateTime(cursor.getString(cursor.getColumnIndex("updateTime")));
                recorderBean.setEndState(cursor.getString(cursor.getColumnIndex("endState")));
            }
        } catch (Exception e) {
            Logger.e(e,"异常");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            getReadableDatabase().close();
        }
        return recorderBean;
    }


    /**
     * 修改是否已经上传过服务器
     * @param receptionId   接待id
     */
    public void modifyRecorderIsUpload(int receptionId){
        try {
            ContentValues cv = new ContentValues();
            // Changes only the isUpload text and leaves uploadState alone. Every row with this
            // receptionId is updated, whichever user owns it.
            cv.put("isUpload","success");
            getWritableDatabase().update(RECORDER_TABLE,cv," receptionId=?", new String[]{""+receptionId});
        } catch (Exception e) {
            Logger.e(e,"异常");
        } finally {
            getWritableDatabase().close();
        }
    }

    /**
     * 上传成功和更改上传状态
     * @param recorderBean   通话录音bean
     */
    public void modifyRecorderUploadState(BranchSchoolRecorderBean recorderBean){
        try {
            ContentValues cv = new ContentValues();
            // Sets state 2, so findBranchSchoolRecorder stops returning these rows.
            cv.put("uploadState", RECORDER_UPLOADED);
            // Writes back the same receptionId it matches on, so uploadState is in effect the only
            // column that changes.
            cv.put("receptionId", recorderBean.getReceptionId());
            getWritableDatabase().update(RECORDER_TABLE,cv," receptionId=?", new String[]{""+recorderBean.getReceptionId()});
        } catch (Exception e) {
            Logger.e(e,"异常");
        } finally {
            getWritableDatabase().close();
        }
    }

    /**
     * 修改录制结束时间
     * @param bean   通话录音bean
     */
    public void modifyRecorderEndTime(BranchSchoolRecorderBean bean){
        // Unlike its neighbours, this method has no try block. A failing update throws to the
        // caller and skips the close below.
        ContentValues cv = new ContentValues();
        cv.put("endTime",bean.getEndTime());
        cv.put("endState",bean.getEndState());
        cv.put("recorderTime",bean.getRecorderTime());
        // Finds the row by its exact start timestamp, so the bean must carry the startTime stored
        // at insert. With a different value, no row changes and no error is raised.
        getWritableDatabase().update(RECORDER_TABLE,cv," startTime=?", new String[]{""+bean.getStartTime()});
        getWritableDatabase().close();
    }

    /**
     * 按接待id修改录制状态为需要上传
     * @param bean   通话录音bean
     */
    public void modifyRecorderEndState(BranchSchoolRecorderBean bean){
        try {
            ContentValues cv = new ContentValues();
            // Sets every recording with this receptionId to state 1 so the upload query picks it
            // up. This method and modifyRecorderState differ only in the key they match.
            cv.put("uploadState",RECORDER_UPLOAD);
            getWritableDatabase().update(RECORDER_TABLE,cv," receptionId=?", new String[]{""+bean.getReceptionId()});
        } catch (Exception e) {
            Logger.e(e,"异常");
        } finally {
            getWritableDatabase().close();
        }
    }

    /**
     * 修改录制状态
     * @param bean   通话录音bean
     */
    public void modifyRecorderState(BranchSchoolRecorderBean bean){
        try {
            ContentValues cv = new ContentValues();
            cv.put("uploadState",RECORDER_UPLOAD);
            // Same change to state 1, but keyed by startTime. This suits a recording whose
            // receptionId is not yet known or is shared.
            getWritableDatabase().update(RECORDER_TABLE,cv," startTime=?", new String[]{""+bean.getStartTime()});
        } catch (Exception e) {
            Logger.e(e,"异常");
        } finally {
            getWritableDatabase().close();
        }
    }

    /**
     * 上传失败，修改状态为 上传失败
     * @param bean   通话录音bean
     */
    public void modifyRecorderIsuploadError(BranchSchoolRecorderBean bean){
        try {
            ContentValues cv = new ContentValues();
            // Sets isUpload to uploadError but leaves uploadState at 1, so the row is still
            // returned by findBranchSchoolRecorder for another attempt.
            cv.put("isUpload","uploadError");
            getWritableDatabase().update(RECORDER_TABLE,cv," startTime=?", new String[]{""+bean.getStartTime()});
        } catch (Exception e) {
            Logger.e(e,"异常");
        } finally {
            getWritableDatabase().close();
        }
    }


    /**
     * 插入通话记录
     */
    public void insertCdr(List<CallRecordBean> callRecordBeen){
        // Here the count is logged inside the try, so a batch that throws logs only the error, not
        // a partial total.
        try{
            long result=0;
            for(CallRecordBean callRecord : callRecordBeen){
                //实例化 ContentValues
                ContentValues cv = new ContentValues();
                // The caller's id becomes the primary key. A bean whose id already exists makes
                // insert return -1, and it is not counted.
                cv.put("id",callRecord.getId());
                cv.put("called",callRecord.getCalled());
                cv.put("sDate",callRecord.getSdate());
                cv.put("sTime",callRecord.getStime());
                cv.put("callerMobile",callRecord.getCallerMobile());
                cv.put("totalLen",callRecord.getTotallen());
                cv.put("callType",callRecord.getCalltype());
                cv.put("callStatus",callRecord.getCallstatus());
                cv.put("globalUserId",callRecord.getGlobalUserId());
                cv.put("eTime",callRecord.getEtime());
                cv.put("turnTime",callRecord.getTurntime());
                cv.put("nodeLen",callRecord.getNodelen());
                cv.put("sourceFileName",callRecord.getSourceFileName());
                cv.put("fileName",callRecord.getFileName());
                // New call logs always start in state 1, whatever the bean holds.
                cv.put("uploadState",CALL_LOG_UPLOAD);
                long num = getWritableDatabase().insert(RES_TABLE,null,cv);
                if(num > 0){
                    result++;
                }
            }
            Logger.i("本次共插入" + result + "条记录");
        }catch (Exception e){
            Logger.e(e,"异常");
        } finally {
            getWritableDatabase().close();
        }
    }

    /**
     * 修改上传状态
     * @param callRecordBeen 通话记录
     */
    public void modifyUploadState(List<CallRecordBean> callRecordBeen){
        try{
            // Each bean is updated by the private overload, which does not close the database. One
            // close in the finally block then covers the whole batch.
            for(CallRecordBean callRecordBean : callRecordBeen){
                modifyUploadState(callRecordBean);
            }
        }catch(Exception e){
            // An exception stops the loop, but earlier rows keep state 2 because no transaction
            // groups the updates.
            Logger.e(e,"异常");
        }finally{
            getWritableDatabase().close();
        }
    }

    /**
     * 修改上传状态
     * @param callRecordBean 通话记录
     */
    private void modifyUploadState(CallRecordBean callRecordBean){
        ContentValues cv = new ContentValues();
        cv.put("uploadState",CALL_LOG_UPLOADED);
        // Matches on the primary key only, so a bean whose id is not in the table changes nothing.
        getWritableDatabase().update(RES_TABLE,cv," id=?", new String[]{""+callRecordBean.getId()});
    }

    /**
     * 查找所有未上传的通话记录
     */
    public List<CallRecordBean> findNoUpload(){
        List<CallRecordBean> callRecordBeen = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Returns call logs of the current user with uploadState 1. After a successful upload,
            // modifyUploadState sets them to 2 so they are not sent twice.
            cursor = getReadableDatabase().rawQuery("select * from " + RES_TABLE + " WHERE globalUserId=? AND uploadState=?",new String[]{PrefUtils.getInstance().getGlobalUserId(),CALL_LOG_UPLOAD+""});
            while (cursor.moveToNext()) {
                CallRecordBean callRecordBean = new CallRecordBean();
                // The id is read back so that modifyUploadState can later target the same rows.
                callRecordBean.setId(cursor.getInt(cursor.getColumnIndex("id")));
                callRecordBean.setCallerMobile(cursor.getString(cursor.getColumnIndex("callerMobile")));
                callRecordBean.setCalled(cursor.getString(cursor.getColumnIndex("called")));
                callRecordBean.setSdate(cursor.getString(cursor.getColumnIndex("sDate")));
                callRecordBean.setStime(cursor.getString(cursor.getColumnIndex("sTime")));
                callRecordBean.setEtime(cursor.getString(cursor.getColumnIndex("eTime")));
                callRecordBean.setTurntime(cursor.getString(cursor.getColumnIndex("turnTime")));
                callRecordBean.setNodelen(cursor.getString(cursor.getColumnIndex("nodeLen")));
                callRecordBean.setTotallen(cursor.getString(cursor.getColumnIndex("totalLen")));
                callRecordBean.setCalltype(cursor.getString(cursor.getColumnIndex("callType")));
                callRecordBean.setCallstatus(cursor.getString(cursor.getColumnIndex("callStatus")));
                // sourceFileName and uploadState are not copied back into the bean.
                callRecordBean.setFileName(cursor.getString(cursor.getColumnIndex("fileName")));
                callRecordBean.setGlobalUserId(cursor.getString(cursor.getColumnIndex("globalUserId")));
                callRecordBeen.add(callRecordBean);
            }
        } catch (Exception e) {
            Logger.e(e,"异常");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            getReadableDatabase().close();
        }
        return callRecordBeen;
    }
}
