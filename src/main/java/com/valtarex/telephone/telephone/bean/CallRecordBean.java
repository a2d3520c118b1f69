package com.valtarex.telephone.telephone.bean;

/**
 * 通话记录（话单）
 */
public class CallRecordBean {

    private int id; // 通话记录id
    private String callerMobile; // 主动拨打电话手机
    private String called; // 主动拨打电话固话
    private String sdate; // 通话日期
    private String stime; // 开始通话时间
    private String etime; // 通话结束时间
    private String turntime; // 转接时间
    private String nodelen; // 与客户通话时长
    private String totallen; // 总通话时长
    private String calltype; // 通话类型
    private String callstatus; // 呼叫状态
    private String sourceFileName; // 原始录音文件名
    private String fileName; // 压缩后录音文件名
    private String globalUserId; // 用户id

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCallerMobile() {
        return callerMobile;
    }

    public void setCallerMobile(String callerMobile) {
        this.callerMobile = callerMobile;
    }

    public String getCalled() {
        return called;
    }

    public void setCalled(String called) {
        this.called = called;
    }

    public String getSdate() {
        return sdate;
    }

    public void setSdate(String sdate) {
        this.sdate = sdate;
    }

    public String getStime() {
        return stime;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public String getEtime() {
        return etime;
    }

    public void setEtime(String etime) {
        this.etime = etime;
    }

    public String getTurntime() {
        return turntime;
    }

    public void setTurntime(String turntime) {
        this.turntime = turntime;
    }

    public String getNodelen() {
        return nodelen;
    }

    public void setNodelen(String nodelen) {
        this.nodelen = nodelen;
    }

    public String getTotallen() {
        return totallen;
    }

    public void setTotallen(String totallen) {
        this.totallen = totallen;
    }

    public String getCalltype() {
        return calltype;
    }

    public void setCalltype(String calltype) {
        this.calltype = calltype;
    }

    public String getCallstatus() {
        return callstatus;
    }

    public void setCallstatus(String callstatus) {
        this.callstatus = callstatus;
    }

    public String getSourceFileName() {
        return sourceFileName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getGlobalUserId() {
        return globalUserId;
    }

    public void setGlobalUserId(String globalUserId) {
        this.globalUserId = globalUserId;
    }
}
