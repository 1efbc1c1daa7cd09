/*
 * Backend constants: baseUrl takes the api.baseUrl system property, read once at class load, else
 * a fixed default; the rest are relative paths.
 */
package com.syrivo.video.player.entity;

/**
 * 后台配置
 */

public class ApiConfig {

    public static final String baseUrl = System.getProperty("api.baseUrl", "http://203.0.113.10/m/");

    //根据包名查询广告ID
    public static final String queryAdIdByPackage = "api/queryAdIdByPackage";

    /**
     * 获取隐私配置
     */
    public static final String getPolicyInfo = "api/getPolicyInfo";

}
