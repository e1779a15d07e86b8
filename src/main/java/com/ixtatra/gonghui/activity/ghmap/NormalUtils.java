/*
 * Holds the speech app id used for navigation voice and returns it through getTTSAppID.
 */
package com.ixtatra.gonghui.activity.ghmap;

/**
 * 导航用的配置
 */
public class NormalUtils {

    /** 导航语音播报的应用ID（在百度开放平台申请），与Constants.APP_ID一样为占位值 */
    private static final String TTS_APP_ID = "tts_app_id";

    public static String getTTSAppID() {
        return TTS_APP_ID;
    }
}
