/*
 * Mutable data holder for ad settings: a response envelope of code, msg and the obj string map,
 * followed by flat fields for ad switches, ad unit ID strings, one string per vendor name, a
 * status value, umengId and recordNumber. Every member is a plain getter or setter that stores or
 * returns the field with no validation or conversion, so any int or null string is accepted. Unset
 * ints read 0 and unset strings read null, except umengId and recordNumber, which start as empty
 * strings. toString lists most fields for logging.
 */
package com.syrivo.video.player.entity;

import java.util.Map;

/**
 * 广告配置
 */
public class AdConfigModel {

    /**
     * Named values for code, such as 200 for SUCCESSCODE; nothing in this class compares against
     * them, and no check ties code to one of these three values.
     */
    public static final int ERRORCODE = 0 ;
    public static final int SUCCESSCODE = 200 ;
    public static final int USEREXISTCODE = 1 ;

    /**
     * Starts at 0, which equals ERRORCODE, so an instance whose code was never set reads as the
     * error value rather than SUCCESSCODE.
     */
    private int code;
    private String msg;

    /* 广告配置 */
    private Map<String, String> obj;

    /**
     * closeAd and the other int switches here (vacation, adMode, adDisable, isShowSplashAd,
     * isShowVideoAd) take any int through their setters; no range is enforced and each reads 0
     * until set.
     */
    private int closeAd;//是否关闭
    private int vacation;
    private int adMode;
    private String adAppId;
    /**
     * The ad unit ID strings default to null and pass through the getters unchanged, so a caller
     * gets null, not an empty string, when a value was never set.
     */
    private String splashCodeId;//开屏广告
    private String splashCodeId_other;//开屏广告
    private String videoCodeId;//视频广告
    private String dialogCodeId;//插屏广告
    private String bannerCodeId;
    private String feedCodeId;
    private String bannerCodeId_600x150;
    private int adDisable;

    private int isShowSplashAd;// 是否开启开屏广告
    /**
     * One string per vendor name; like the ID fields they hold whatever the setters receive and
     * default to null.
     */
    private String huawei;//华为
    private String vivo;//vivo
    private String xiaomi;//小米
    private String oppo;//oppo
    private String three;//三星
    private String tencent;//腾讯
    private String baidu;//百度
    private String honor;//荣耀


    private int status;
    /**
     * Initialised to an empty string so the getter returns non-null before any set, though
     * setUmengId(null) can still store null; recordNumber below works the same way.
     */
    private String umengId = "";
    private String recordNumber = "";
    private int isShowVideoAd;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Map<String, String> getObj() {
        return obj;
    }

    /**
     * Stores the caller's map reference itself, so later changes to that map show through getObj,
     * and getObj hands out that same map for callers to change.
     */
    public void setObj(Map<String, String> obj) {
        this.obj = obj;
    }

    public int getCloseAd() {
        return closeAd;
    }

    public void setCloseAd(int closeAd) {
        this.closeAd = closeAd;
    }

    public int getVacation() {
        return vacation;
    }

    public void setVacation(int vacation) {
        this.vacation = vacation;
    }

    public int getAdMode() {
        return adMode;
    }

    public void setAdMode(int adMode) {
        this.adMode = adMode;
    }

    public String getAdAppId() {
        return adAppId;
    }

    public void setAdAppId(String adAppId) {
        this.adAppId = adAppId;
    }

    public String getSplashCodeId() {
        return splashCodeId;
    }

    public void setSplashCodeId(String splashCodeId) {
        this.splashCodeId = splashCodeId;
    }

    public String getSplashCodeId_other() {
        return splashCodeId_other;
    }

    public void setSplashCodeId_other(String splashCodeId_other) {
        this.splashCodeId_other = splashCodeId_other;
    }

    public String getVideoCodeId() {
        return videoCodeId;
    }

    public void setVideoCodeId(String videoCodeId) {
        this.videoCodeId = videoCodeId;
    }

    public String getDialogCodeId() {
        return dialogCodeId;
    }

    public void setDialogCodeId(String dialogCodeId) {
        this.dialogCodeId = dialogCodeId;
    }

    public String getBannerCodeId() {
        return bannerCodeId;
    }

    public void setBannerCodeId(String bannerCodeId) {
        this.bannerCodeId = bannerCodeId;
    }

    public String getFeedCodeId() {
        return feedCodeId;
    }

    public void setFeedCodeId(String feedCodeId) {
        this.feedCodeId = feedCodeId;
    }

    public String getBannerCodeId_600x150() {
        return bannerCodeId_600x150;
    }

    public void setBannerCodeId_600x150(String bannerCodeId_600x150) {
        this.bannerCodeId_600x150 = bannerCodeId_600x150;
    }

    public int getAdDisable() {
        return adDisable;
    }

    public void setAdDisable(int adDisable) {
        this.adDisable = adDisable;
    }

    public int getIsShowSplashAd() {
        return isShowSplashAd;
    }

    public void setIsShowSplashAd(int isShowSplashAd) {
        this.isShowSplashAd = isShowSplashAd;
    }

    public String getHuawei() {
        return huawei;
    }

    public void setHuawei(String huawei) {
        this.huawei = huawei;
    }

    public String getVivo() {
        return vivo;
    }

    public void setVivo(String vivo) {
        this.vivo = vivo;
    }

    public String getXiaomi() {
        return xiaomi;
    }

    public void setXiaomi(String xiaomi) {
        this.xiaomi = xiaomi;
    }

    public String getOppo() {
        return oppo;
    }

    public void setOppo(String oppo) {
        this.oppo = oppo;
    }

    public String getThree() {
        return three;
    }

    public void setThree(String three) {
        this.three = three;
    }

    public String getTencent() {
        return tencent;
    }

    public void setTencent(String tencent) {
        this.tencent = tencent;
    }

    public String getBaidu() {
        return baidu;
    }

    public void setBaidu(String baidu) {
        this.baidu = baidu;
    }

    public String getHonor() {
        return honor;
    }

    public void setHonor(String honor) {
        this.honor = honor;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUmengId() {
        return umengId;
    }

    public void setUmengId(String umengId) {
        this.umengId = umengId;
    }

    public String getRecordNumber() {
        return recordNumber;
    }

    public void setRecordNumber(String recordNumber) {
        this.recordNumber = recordNumber;
    }

    public int getIsShowVideoAd() {
        return isShowVideoAd;
    }

    public void setIsShowVideoAd(int isShowVideoAd) {
        this.isShowVideoAd = isShowVideoAd;
    }

    @Override
    public String toString() {
        // Builds the text by string concatenation, printing unset fields as null and quoting only
        // msg and the fields from adAppId to bannerCodeId_600x150; umengId, recordNumber and
        // isShowVideoAd are not included.
        return "AdConfigModel{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", obj=" + obj +
                ", closeAd=" + closeAd +
                ", vacation=" + vacation +
                ", adMode=" + adMode +
                ", adAppId='" + adAppId + '\'' +
                ", splashCodeId='" + splashCodeId + '\'' +
                ", splashCodeId_other='" + splashCodeId_other + '\'' +
                ", videoCodeId='" + videoCodeId + '\'' +
                ", dialogCodeId='" + dialogCodeId + '\'' +
                ", bannerCodeId='" + bannerCodeId + '\'' +
                ", feedCodeId='" + feedCodeId + '\'' +
                ", bannerCodeId_600x150='" + bannerCodeId_600x150 + '\'' +
                ", adDisable=" + adDisable +
                ", isShowSplashAd=" + isShowSplashAd +
                ", huawei=" + huawei +
                ", vivo=" + vivo +
                ", xiaomi=" + xiaomi +
                ", oppo=" + oppo +
                ", three=" + three +
                ", tencent=" + tencent +
                ", baidu=" + baidu +
                ", honor=" + honor +
                ", status=" + status +
                '}';
    }

}
