package com.ixtatra.gonghui.fragment.myself;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixtatra.gonghui.AppRun;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.MainActivity;
import com.ixtatra.gonghui.gen.DBHelperExercise;
import com.ixtatra.gonghui.gen.DBHelperInformation;
import com.ixtatra.gonghui.gen.java.Exercise;
import com.ixtatra.gonghui.gen.java.Information;
import com.ixtatra.gonghui.gen.java.MyShopDao;
import com.ixtatra.gonghui.others.Constants;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The me tab's tests: the state a good login leaves, and the app started up to the me tab. */
public final class MeRun {

    /** The member of src/test/resources/MeRun (logintwo, thismember), as LoginActivity stores it. */
    private static final String[] MEMBER = {"username", "320102198001011234", "password", "123456", "uid", "m1001",
            "memberName", "张伟", "sex", "男", "idNumber", "320102198001011234", "time", "2015-06-01",
            "units", "南京机床厂", "unionName", "南京机床厂工会", "loginCount", "12", "activityCount", "2",
            "resumeCount", "1", "loanCount", "0", "voiceCount", "4", "political", "群众", "education", "本科",
            "bindPhone", "13912345678", "phone", "13912345678", "currentPlace", "江苏省南京市玄武区",
            "contactAddress", "中山路1号", "memberCard", "8800123456", "cardId", "c77", "consumeCount", "5",
            "isActive", "1", "isLogin", "yes"};

    /**
     * Only static helpers; never instantiated.
     */
    private MeRun() {
    }

    /**
     * What LoginActivity's success path leaves (its SharedPreferences keys and Constants), with
     * the given key/value pairs changed. Local favourites start empty: their stores are
     * singletons that outlive a test.
     */
    public static void login(String... changes) {
        Context context = RuntimeEnvironment.getApplication();
        // MEMBER is written first and the changes after it, so a change overrides MEMBER's value
        // for the same key. A trailing key with no value is skipped, because the loop needs i + 1
        // < length.
        for (String[] pairs : new String[][] {MEMBER, changes}) {
            for (int i = 0; i + 1 < pairs.length; i += 2) {
                SharedPreferenceUtil.saveString(context, pairs[i], pairs[i + 1]);
            }
        }
        SharedPreferenceUtil.saveBoolean(context, "remberPwd", true);
        // Read back after both passes, so the Constants reflect the changes too.
        Constants.UID = SharedPreferenceUtil.getString(context, "uid");
        Constants.NAME = SharedPreferenceUtil.getString(context, "memberName");
        Constants.CODE = SharedPreferenceUtil.getString(context, "idNumber");
        Constants.PHONE = SharedPreferenceUtil.getString(context, "phone");
        // Every stored row is deleted one by one. The helpers are singletons, so rows from an
        // earlier test would otherwise still be counted.
        for (Information info : DBHelperInformation.getInstance(context).query()) {
            DBHelperInformation.getInstance(context).deleteDataBase(info);
        }
        for (Exercise exercise : DBHelperExercise.getInstance(context).query()) {
            DBHelperExercise.getInstance(context).deleteDataBase(exercise);
        }
        MyShopDao.getInstance(context).clearMyShop();
    }

    /** Splash -> MainActivity, then the me tab tapped. */
    public static MainActivity openMeTab() throws InterruptedException {
        MainActivity main = AppRun.startApp();
        ((RadioButton) main.findViewById(R.id.mainfragment_myself)).performClick();
        // Gives the tab time for its calls to the backend to answer.
        AppRun.settle(1500);
        return main;
    }

    /** The texts of the given views under root, joined by "|". */
    public static String text(View root, int... ids) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < ids.length; i++) {
            // The separator goes before every text but the first: ids a, b give "A|B". Each id
            // must name a TextView under root.
            out.append(i > 0 ? "|" : "").append(((TextView) root.findViewById(ids[i])).getText());
        }
        return out.toString();
    }

    /** The texts of the given views of the activity's window, joined by "|". */
    public static String text(Activity activity, int... ids) {
        return text(activity.getWindow().getDecorView(), ids);
    }

    /** The message of the dialog shown last (Dialog.showDialogContentSingle). */
    public static String dialogText() {
        // Reads only the latest dialog, which must hold a dialog_content view.
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_content);
    }
}
