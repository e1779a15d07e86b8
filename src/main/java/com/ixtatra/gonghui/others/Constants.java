package com.ixtatra.gonghui.others;

import android.os.Environment;

/**
 * 全局常量及登录用户信息
 */
public class Constants {

    /** 微信开放平台应用id（填入本应用注册的AppID） */
    public static final String APP_ID = "wx_app_id";

    /** 头像本地保存路径 */
    public static final String USER_IMG_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/gonghui/user_img.jpg";

    /** 当前登录用户id */
    public static String UID = "";
    /** 当前登录用户姓名 */
    public static String NAME = "";
    /** 当前登录用户身份证号 */
    public static String CODE = "";
    /** 当前登录用户手机号 */
    public static String PHONE = "";

    /** 找回密码：身份证号、手机号、用户名 */
    public static String FORGET_CARDID = "";
    public static String FORGET_PHONENUM = "";
    public static String FORGET_USERNAME = "";

    /** 首页当前显示的tab：0资讯 1工作 2服务 3我的 4首页 */
    public static int CURRENT_FRAGMENT = 4;

    /** 是否首次进入首页（检查新版本） */
    public static boolean FIRSTIN_MAIN = true;

    /** 首页按返回键是否退出程序 */
    public static boolean isFragmentBack = true;

    /** 屏幕高度（像素），程序启动时赋值 */
    public static int screenHeight;
}
