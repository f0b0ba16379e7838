/*
 * Holds the app's shared constants: server base addresses, message codes, server action paths,
 * preference keys and the click interval.
 */
package com.example.bexiak.util;

public class Config {
 public static final String URL = "http://app-server.example/";

    /**
     * Prefix for logo file names; MarketAdapter appends each entry's logo to it.
     */
    public static final  String URL_IMG = "http://app-server.example:8070/bixiakuan/LoGoImage/";
    /**
     * Prefix for ad picture names; HomeAdPageAdapter appends each entry's img to it.
     */
    public static final  String URL_HOMEIMG = "http://app-server.example:8070/bixiakuan/ActivityImage/";
    /**
     * The small codes use 0–4 and the others use 2010–2022. A new code needs an unused value so it
     * cannot be confused with another when codes are compared.
     */
    public static final int CODE_UPDATE_DIALOG = 0;
    public static final int CODE_URL_ERROR = 1;
    public static final int CODE_NET_ERROR = 2;
    public static final int CODE_JSON_ERROR = 3;
    public static final int CODE_LOGIN = 2012;
    public static final int CODE_ENTER_HOME = 4;
    public static final int CODE_REGISTER = 2011;
    public static final int CODE_FORGET = 2014;
    public static final int CODE_SEND_REGISTER = 2010;
    public static final int CODE_MARKEt = 2015;
    public static final int CODE_MARKEt_ID = 2016;
    public static final int CODE_SEND_FORGET = 2013;
    public static final int CODE_UPDATE_PWD = 2017;
    public static final int CODE_FEEDBACK = 2018;
    public static final int CODE_UPDATE = 2019;
    public static final int CODE_HOMENEWS = 2020;
    public static final int CODE_ABOUTUS = 2021;
    public static final int CODE_EXIT = 2022;



    /**
     * These paths have no leading slash because URL already ends in one; they differ mainly in the
     * value of the function query parameter.
     */
    public static final String LOGIN = "servlet/current/RegisterAnLoginAction?function=Loginn";
    public static final String PHONE = "phone";
    public static final String REGISTER = "servlet/current/RegisterAnLoginAction?function=RegistAndroid";
    public static final String FORGET_PWD = "servlet/current/RegisterAnLoginAction?function=UpdatePwdApp";
    public static final String UPDATE_PWD = "servlet/current/RegisterAnLoginAction?function=UpdateRePwd";
    public static final String REGISTER_AGREETMENT = "main/xieyi/bxkzcxy.shtml";
    public static final String  SEND_CODE = "servlet/current/RegisterAnLoginAction?function=SendMsgApp";
    public static final String  MARKET = "servlet/platform/PlatformAction?function=GetPlatform";
    public static final String  EXIT = "servlet/platform/PlatformAction?function=Cancellation";
    public static final String  MARKET_SH = "servlet/xiaomi/XiaoMiPlatformAction?function=GetXiaoMiPlatform";
    public static final String  MARKET_PLAY_SH = "servlet/xiaomi/XiaoMiPlatformAction?function=GetXiaoMiPlatformById";
    public static final String  MARKET_PLAT = "servlet/platform/PlatformAction?function=GetPlatformById";
    public static final String  FEEDBACK = "servlet/current/RegisterAnLoginAction?function=AddFeedback";
    public static final String  ABOUTUS = "servlet/platform/PlatformAction?function=GetAboutus";
    public static final String  UPDATE_APK = "servlet/current/RegisterAnLoginAction?function=GetAndroidVarsion";
    public  static  final String HOMENEWS = "servlet/platform/PlatformAction?function=GetIndex";
    public  static  final String HOME_IMG = "servlet/platform/PlatformAction?function=GetActivity";
    /**
     * Preference key for the user id; MarketAdapter treats an empty stored value as logged out.
     */
    public  static  final String USER_ID= "userid";
    public  static  final String is_putaway= "is_putaway";

    /**
     * Measured in milliseconds of SystemClock.uptimeMillis. ForbidClickListener drops any tap that
     * comes sooner than this after the last accepted one.
     */
    public static final int MIN_CLICK_TIME = 2000;

}
