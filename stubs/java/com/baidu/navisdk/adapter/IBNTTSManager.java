// Plain stand-in for the Baidu car navigation SDK (not available here): lets the project's
// code run.
package com.baidu.navisdk.adapter;

import android.content.Context;

public interface IBNTTSManager {
    void initTTS(Context context, String sdcardPath, String appFolderName, String appId);
}
