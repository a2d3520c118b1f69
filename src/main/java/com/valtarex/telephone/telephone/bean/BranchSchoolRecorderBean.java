package com.valtarex.telephone.telephone.bean;

/**
 * 通话录音
 */
public class BranchSchoolRecorderBean {

    private int appointmentId; // 预约id
    private String customerId; // 客户id
    private long startTime; // 录制开始时间
    private long endTime; // 录制结束时间
    private long recorderTime; // 录制时长
    private String fileName; // 文件名
    private String recorderPath; // 录制路径
    private String globalUserId; // 用户id
    private int uploadState; // 上传状态
    private int receptionId; // 接待id
    private String insertTime; // 插入时间
    private String updateTime; // 更新时间
    private String endState; // 结束状态
    private String isUpload; // 是否已上传

    public int getAppointmentId() {
        return appointmentId;
    }

    public void setAppointmentId(int appointmentId) {
        this.appointmentId = appointmentId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getRecorderTime() {
        return recorderTime;
    }

    public void setRecorderTime(long recorderTime) {
        this.recorderTime = recorderTime;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getRecorderPath() {
        return recorderPath;
    }

    public void setRecorderPath(String recorderPath) {
        this.recorderPath = recorderPath;
    }

    public String getGlobalUserId() {
        return globalUserId;
    }

    public void setGlobalUserId(String globalUserId) {
        this.globalUserId = globalUserId;
    }

    public int getUploadState() {
        return uploadState;
    }

    public void setUploadState(int uploadState) {
        this.uploadState = uploadState;
    }

    public int getReceptionId() {
        return receptionId;
    }

    public void setReceptionId(int receptionId) {
        this.receptionId = receptionId;
    }

    public String getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getEndState() {
        return endState;
    }

    public void setEndState(String endState) {
        this.endState = endState;
    }

    public void setIsUpload(String isUpload) {
        this.isUpload = isUpload;
    }
}
