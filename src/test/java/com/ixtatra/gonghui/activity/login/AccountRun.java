package com.ixtatra.gonghui.activity.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixtatra.gonghui.AppRun;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.function.BooleanSupplier;

/** Shared steps of the account tests: typing, tapping, the message dialog, a stored login. */
public final class AccountRun {

    /**
     * Holds static helpers only, so no instance is ever made.
     */
    private AccountRun() {
    }

    /** Types into a field as the user does. */
    public static void type(Activity activity, int id, String text) {
        TextView field = (TextView) activity.findViewById(id);
        // Focus is taken before the text is set, in the same order as a user typing.
        field.requestFocus();
        field.setText(text);
    }

    public static void tap(Activity activity, int id) {
        // The click listeners run at once, but any request they start needs settleUntil before its
        // effects show.
        activity.findViewById(id).performClick();
    }

    /** Runs the main looper until the condition holds (answers take a while to come), 10 s at most. */
    public static void settleUntil(BooleanSupplier done) throws InterruptedException {
        // On time-out this returns without failing, so callers must assert the condition
        // afterwards.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            AppRun.settle(50);
        }
    }

    /** The message dialog's text, once it is the expected one (or whatever it is after 10 s). */
    public static String awaitMessage(final String expected) throws InterruptedException {
        // After a time-out this returns whatever text is shown, so the caller's assertEquals
        // reports the actual message.
        settleUntil(() -> expected.equals(message()));
        return message();
    }

    /** The text of the message dialog (view.Dialog's single-button dialog) shown last, or null. */
    public static String message() {
        Dialog dialog = messageDialog();
        return dialog == null ? null : ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString();
    }

    /** Taps the button of the message dialog shown last. */
    public static void confirmMessage() {
        messageDialog().findViewById(R.id.dialog_one_btn).performClick();
    }

    /**
     * Searches from the newest dialog back. Only dialogs with a dialog_content view count, so
     * input dialogs are passed over.
     */
    private static Dialog messageDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            View content = shown.get(i).findViewById(R.id.dialog_content);
            if (content != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The keys that an earlier good login left (the member of the tests' logintwo.json). */
    public static void storeLogin() {
        Context context = RuntimeEnvironment.getApplication();
        // These values must match the logintwo fixture. The tests that call this compare the
        // stored values against the same literals.
        String[][] keys = {{"isLogin", "yes"}, {"username", "320106199002023344"}, {"password", "pw2016"},
                {"uid", "m2001"}, {"memberName", "李娜"}, {"idNumber", "320106199002023344"},
                {"phone", "13851234567"}, {"bindPhone", "13851234567"}, {"isActive", "1"}};
        for (String[] pair : keys) {
            SharedPreferenceUtil.saveString(context, pair[0], pair[1]);
        }
    }
}
