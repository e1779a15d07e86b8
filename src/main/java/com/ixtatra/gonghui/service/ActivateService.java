package com.ixtatra.gonghui.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.bean.myself.qrcode.ActivityBackBean;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.utils.LogUtil;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;
import com.ixtatra.gonghui.utils.TextUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 后台激活电子会员卡：登录、绑定手机后会员卡仍未激活时启动，用保存的用户信息提交激活
 * （与激活界面ActiviteElectronVipActivity同一接口），成功后保存激活状态，然后停止自己。
 */
public class ActivateService extends Service {
    private static final String TAG = "ActivateService";

    private boolean isActivating = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start while a request is pending is ignored. The flag is cleared only in
        // finishActivate, after the reply or the error.
        if (isActivating) {
            return START_NOT_STICKY;
        }
        String idNumber = SharedPreferenceUtil.getString(this, "idNumber");
        String cardNumber = SharedPreferenceUtil.getString(this, "memberCard");
        String phone = SharedPreferenceUtil.getString(this, "bindPhone");
        // The bound phone takes precedence. The login phone is used only when no bound phone is
        // saved, and whatever results, even empty, is sent as it is.
        if (!TextUtil.stringIsNotNull(phone)) {
            phone = SharedPreferenceUtil.getString(this, "phone");
        }
        // 没有身份证号或会员卡号时无法激活
        if (!TextUtil.stringIsNotNull(idNumber) || !TextUtil.stringIsNotNull(cardNumber)) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // Set only after the checks pass, so a stop for missing data leaves the flag clear.
        isActivating = true;
        Map<String, String> map = new HashMap<String, String>();
        map.put("idCard", idNumber);
        map.put("phone", phone);
        map.put("name", SharedPreferenceUtil.getString(this, "memberName"));
        map.put("cardNumber", cardNumber);
        OkHttpClientManager.postAsyn("http://union.example/member/sys/active", map,
                new MyResultCallback<ActivityBackBean>(false, this) {

                    @Override
                    public void onError(Request request, Exception e) {
                        LogUtil.e(TAG, "激活失败: " + e);
                        finishActivate();
                    }

                    @Override
                    public void onResponse(ActivityBackBean response) {
                        // Only status "1" saves isActive. A failed or null reply leaves the card
                        // inactive, so a later start submits again.
                        if (response != null && "1".equals(response.getStatus())) {
                            // 保存激活信息
                            SharedPreferenceUtil.saveString(ActivateService.this, "isActive", "1");
                            if (response.getItem() != null) {
                                SharedPreferenceUtil.saveString(ActivateService.this, "cardId", response.getItem());
                            }
                        } else if (response != null) {
                            LogUtil.e(TAG, "激活失败: " + response.getMsg());
                        }
                        finishActivate();
                    }
                });
        // Not sticky: if the process dies mid-request, the system does not restart the service,
        // and a new instance starts with the flag false.
        return START_NOT_STICKY;
    }

    /**
     * Called on both the error and the response path, so the service stops once the request has
     * ended.
     */
    private void finishActivate() {
        isActivating = false;
        stopSelf();
    }
}
