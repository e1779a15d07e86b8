/*
 * Builds and shows the app's modal dialogs. Each public show method forwards its arguments to a
 * private builder. The builder creates an android.app.Dialog with R.style.DialogStyle, inflates
 * one layout, fills its views and wires clicks to the caller's listener interface. It then sizes
 * the window as a fraction of the screen and calls show() before returning the dialog. Screen
 * sizes come from getScreenWidth and getScreenHeight, which read the metrics of the Activity the
 * context must be; results reach callers mostly as one string whose shape depends on the dialog.
 * The sex and job choice dialogs keep their selection in two static fields, so a choice carries
 * over from one dialog to the next.
 */
package com.ixtatra.gonghui.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.bean.myself.ResidenceProvince;
import com.ixtatra.gonghui.bean.myself.TimeSelect;
import com.ixtatra.gonghui.bean.myself.WorkAddressProvinceBean;
import com.ixtatra.gonghui.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 对话框
 */

public class Dialog {

    /**
     * Style flags for ShowDialog and ShowDialogSingle. Any value other than RADIO_DIALOG,
     * SELECT_DIALOG included, hides the ok view and makes the divider visible. RADIO_DIALOG leaves
     * both views as the layout defines them.
     */
    public static final int SELECT_DIALOG = 1;
    public static final int RADIO_DIALOG = 2;
    /**
     * Bottom-anchored menu titled by point, with one row per entry of texts. The tapped row's text
     * is passed to confirm after the dialog has been dismissed.
     */
    public static android.app.Dialog showListDialog(Context context,String point,
                                        String[] texts,DialogItemClickListener dialogClickListener){
        return ShowDialog(context, point, texts,dialogClickListener);
    }


    /**
     * Titled with the R.string.pointMessage resource and built in RADIO_DIALOG mode, so the ok
     * view stays as laid out. The ok and confirm views both call confirm(), and cancel calls
     * cancel(); each callback runs 200 ms after dismissal.
     */
    public static android.app.Dialog showRadioDialog(Context context,String text,
                                                     final DialogClickListener dialogClickListener){
        return ShowDialog(context, context.getResources().getString(R.string.pointMessage), text, dialogClickListener, RADIO_DIALOG);
    }

    /**
     * Same flow as showRadioDialog but in SELECT_DIALOG mode, which hides the ok view and shows
     * the divider, leaving the cancel and confirm views as the choices.
     */
    public static android.app.Dialog showSelectDialog(Context context,String text,
                                                      final DialogClickListener dialogClickListener){

        return ShowDialog(context, context.getResources().getString(R.string.pointMessage), text, dialogClickListener, SELECT_DIALOG);
    }
    /**
     * Overload that takes the title from point instead of from the R.string.pointMessage resource.
     */
    public static android.app.Dialog showSelectDialog(Context context,String point,String text,
                                                      final DialogClickListener dialogClickListener){
        return ShowDialog(context, point, text, dialogClickListener, SELECT_DIALOG);
    }

    /**
     * Uses the dialogsingle layout, where only the message view is filled and no title is set.
     */
    public static android.app.Dialog showSelectDialogSingle(Context context, String text,
                                                      final DialogClickListener dialogClickListener){
        return ShowDialogSingle(context, text, dialogClickListener, SELECT_DIALOG);
    }

    /**
     * When oldpass is true only the first input is shown, hinted for the old password. The
     * listener receives both EditTexts and the dialog, and it must dismiss the dialog itself.
     */
    public static android.app.Dialog showSelectDialogEditPwd(Context context,boolean oldpass,String text,
                                                             DialogClickListenerWithEdit dialogClickLIstener){
        return ShowDialogEditPwd(context, oldpass, text, dialogClickLIstener);
    }

    /**
     * ls supplies ids matched to the adapter's rows by position, and selecting a row reports that
     * id through dialogClickListener2. The two buttons report "1" or "2" through
     * dialogClickListener.
     */
    public static android.app.Dialog showDialogAndSpinner(Context context,String text,String ids,List<String> ls,ArrayAdapter<String> adapter,DialogItemClickListener dialogClickListener,DialogItemClickListener2 dialogClickListener2){
        return ShowDialogWithTwoBtnAndSpinner(context, text,ids, ls, adapter,dialogClickListener,dialogClickListener2);
    }

    /**
     * One-button message dialog whose button hands back the message text itself. A button text
     * that TextUtil.stringIsNull flags hides the button and picks a shorter window.
     */
    public static android.app.Dialog showDialogContentSingle(Context context,String text,String Btn_text,final DialogItemClickListener dialogClickListener){
        return ShowDialogContentSingle(context,text,Btn_text,dialogClickListener);
    }

    /**
     * Same flow as showDialogContentSingle, using the dialog_content_single2 layout and taller
     * window fractions.
     */
    public static android.app.Dialog showDialogContentSingle2(Context context,String text,String Btn_text,final DialogItemClickListener dialogClickListener){
        return ShowDialogContentSingle2(context,text,Btn_text,dialogClickListener);
    }

    /**
     * City picker that is given no data here; confirm receives the picker's city string alone,
     * with no code appended.
     */
    public static android.app.Dialog showDialogAddressSingle(Context context, String Btn_text,final DialogItemClickListener dialogClickListener){
        return ShowDialogAddSingle(context,Btn_text,dialogClickListener);
    }

    /**
     * City picker seeded with ls and preselected with one_item. confirm receives the city string
     * and the code string joined by "|".
     */
    public static android.app.Dialog showDialogAddressSingle_Interface(Context context, String Btn_text, List<ResidenceProvince> ls, String one_item, final DialogItemClickListener dialogClickListener){
        return ShowDialogAddSingle_Interface(context, Btn_text, ls,one_item, dialogClickListener);
    }

    /**
     * Sex choice; both the initial highlight and the value returned come from the static sex
     * field.
     */
    public static android.app.Dialog showDialogSexSingle(Context context, String Btn_text,final DialogItemClickListener dialogClickListener){
        return ShowDialogSexSingle(context, Btn_text, dialogClickListener);
    }

    /**
     * Job status choice; the initial highlight and the value returned come from the static job
     * field.
     */
    public static android.app.Dialog showDialogJobStatusSingle(Context context, String Btn_text,final DialogItemClickListener dialogClickListener){
        return ShowDialogJobSingle(context, Btn_text, dialogClickListener);
    }

    /**
     * s is shown as the message and also picks the window height. The listener's confirm("") fires
     * on every dismissal rather than on a button.
     */
    public static android.app.Dialog showDialogAskSuccess(Context context,String s,final DialogItemClickListener dialogClickListener){
        return ShowDialogAskSuccess(context,s,dialogClickListener);
    }

    /**
     * imageRes is a drawable resource id shown in the image view, with s as the message beneath
     * the builder's fixed sizing.
     */
    public static android.app.Dialog coupon(Context context,int imageRes, String s,final DialogItemClickListener dialogClickListener){
        return couponT(context,imageRes,s,dialogClickListener);
    }

    /**
     * The work state and work year dialogs share this number-picker builder. ls and ls_item seed
     * the picker, one_item preselects an entry, and confirm receives "text|id".
     */
    public static android.app.Dialog showDialogWorkStateSingle(Context context, String Btn_text, ArrayList<String> ls, List<Map<String,Object>> ls_item, String one_item, final DialogItemClickListener dialogClickListener){
        return ShowDialogAddSingleScrollerNumberPicker(context, Btn_text,ls,ls_item,one_item,dialogClickListener);
    }

    /**
     * Uses the WorkStateNoCover picker layout; the seeding and the "text|id" result are the same
     * as in the work state dialog.
     */
    public static android.app.Dialog showDialogComplainShopSingle(Context context, String Btn_text, ArrayList<String> ls, List<Map<String,Object>> ls_item, String one_item, final DialogItemClickListener dialogClickListener){
        return ShowDialogAddSingleScrollerNoCoverPicker(context, Btn_text,ls,ls_item,one_item,dialogClickListener);
    }

    public static android.app.Dialog showDialogWorkYearSingle(Context context, String Btn_text, ArrayList<String> ls, List<Map<String,Object>> ls_item, String one_item, final DialogItemClickListener dialogClickListener){
        return ShowDialogAddSingleScrollerNumberPicker(context, Btn_text,ls,ls_item,one_item, dialogClickListener);
    }

    /**
     * Date picker seeded with timeSelect and textView; confirm receives the picker's date string.
     */
    public static android.app.Dialog showDialogDateSingle(Context context, String Btn_text,TimeSelect timeSelect,TextView textView,final DialogItemClickListener dialogClickListener){
        return ShowDialogAddSingleDateSelect(context, Btn_text, timeSelect, textView, dialogClickListener);
    }

    /**
     * Routes to the Date_2_Picker layout, with the same seeding and date-string result as
     * showDialogDateSingle.
     */
    public static android.app.Dialog showDialogDate_2_Single(Context context, String Btn_text,TimeSelect timeSelect,TextView textView,final DialogItemClickListener dialogClickListener){
        return ShowDialogAddSingleDate_2_Select(context, Btn_text, timeSelect, textView, dialogClickListener);
    }

    /**
     * Routes to the DateMonthPicker layout, with the same seeding and date-string result as
     * showDialogDateSingle.
     */
    public static android.app.Dialog showDialogDateMonthSingle(Context context, String Btn_text,TimeSelect timeSelect,TextView textView,final DialogItemClickListener dialogClickListener){
        return ShowDialogAddSingleDate_Month_Select(context, Btn_text, timeSelect, textView, dialogClickListener);
    }

    /**
     * Two-button confirmation. The sure button returns the message text, and the other button only
     * closes the dialog.
     */
    public static android.app.Dialog showDialogWithTwoBtn(Context context, String message, String sure, String cancle, DialogItemClickListener dialogClickListener){
        return ShowDialogWithTwoBtn(context, message, sure, cancle, dialogClickListener);
    }

    /**
     * Same flow as showDialogWithTwoBtn with the dialog_two_btnpayerror layout and a window 50 px
     * taller.
     */
    public static android.app.Dialog showDialogWithTwoBtnpayerror(Context context, String message, String sure, String cancle, DialogItemClickListener dialogClickListener){
        return ShowDialogWithTwoBtnpayerror(context, message, sure, cancle, dialogClickListener);
    }

    /**
     * Same flow as showDialogWithTwoBtn with the dialog_two_bgbutton layout and a slightly shorter
     * window.
     */
    public static android.app.Dialog showDialogWithTwobgBtn(Context context, String message, String sure, String cancle, DialogItemClickListener dialogClickListener){
        return ShowDialogWithTwobgBtn(context, message, sure, cancle, dialogClickListener);
    }

    /**
     * Shows bitmap in the image view, with text filling ewm_name and title filling ewm_text. There
     * are no buttons, so the dialog closes only by being cancelled or dismissed by the caller.
     */
    public static android.app.Dialog showDialogErWeima(Context context, String text,String title,Bitmap bitmap){
        return ShowDialogErWeiMa(context, text, title, bitmap);
    }

    /**
     * Salary picker seeded with ls; confirm receives the picker's salary string.
     */
    public static android.app.Dialog showDialogsalarySingle(Context context, String Btn_text, ArrayList<String> ls, final DialogItemClickListener dialogClickListener){
        return ShowDialogAddSingleSalay(context, Btn_text,ls, dialogClickListener);
    }

    /**
     * Work address picker; a null ls leaves the picker unseeded. confirm receives the city string
     * and the code string joined by "|".
     */
    public static android.app.Dialog showDialogAddress_2_Single(Context context, String Btn_text,List<WorkAddressProvinceBean> ls,final DialogItemClickListener dialogClickListener){
        return ShowDialog_2_AddSingle(context,Btn_text,ls,dialogClickListener);
    }

    /**
     * Callbacks for ShowDialog and ShowDialogSingle. They run 200 ms after the dialog is
     * dismissed, posted through a Handler created during the click, so the dialog is no longer
     * showing when they execute.
     */
    public interface DialogClickListener {
        void cancel();

        void confirm();

        void confirm1();
    }

    /**
     * Single-string result callback whose format depends on the dialog: a row text, the message
     * text, a picker string, "text|id", "city|code", "1" or "2", or "" on dismissal.
     */
    public interface DialogItemClickListener{
        void confirm(String s);
    }

    /**
     * Receives the id at the spinner row's position, or "" when that entry is null.
     */
    public interface DialogItemClickListener2{
        void confirm2(String s);
    }

    /**
     * confirm hands over both inputs and the dialog itself, so the receiver can validate the text
     * and decide whether to dismiss.
     */
    public interface DialogClickListenerWithEdit {
        void cancel();
        void confirm(EditText edit1,EditText edit2,android.app.Dialog ad);
    }

    /**
     * Same click and sizing flow as the titled ShowDialog but with the dialogsingle layout and no
     * title. It is not cancelable, so a back press does nothing and only the button views close
     * it.
     */
    private static android.app.Dialog ShowDialogSingle(Context context, String text, final DialogClickListener dialogClickListener,
                                                 int DialogStyle) {

        final android.app.Dialog dialog = new android.app.Dialog(context, R.style.DialogStyle);
        dialog.setCancelable(false);
        View view = LayoutInflater.from(context).inflate(R.layout.dialogsingle, null);
        dialog.setContentView(view);

        TextView toast = (TextView) view.findViewById(R.id.toast);
        toast.setText(text);

        if (DialogStyle != RADIO_DIALOG) {
            view.findViewById(R.id.ok).setVisibility(View.GONE);
            view.findViewById(R.id.divider).setVisibility(View.VISIBLE);
        }

        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss first, then post the callback 200 ms later on a Handler bound to the
                // current thread's Looper. Listener code therefore runs after the dialog is gone
                // and must not expect it to be on screen.
                dialog.dismiss();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialogClickListener.cancel();
                    }
                }, 200);
            }
        });

        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialogClickListener.confirm();
                    }
                }, 200);

            }
        });

        // The ok view calls the same confirm() as the confirm view, so a listener cannot tell
        // which of the two was pressed.
        view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialogClickListener.confirm();
                    }
                }, 200);
            }
        });


        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // In landscape the display height is the shorter side, so both branches give 80% of the
        // shorter side, with integer division truncating before the multiply. For example, a
        // 1080x1920 screen gives 1080/10*8 = 864 px in portrait, and the same device in landscape
        // reports height 1080 and again gives 864.
        int orientation = context.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            params.width = ((getScreenHeight(context)) / 10 * (8));
        } else {//竖屏
            params.width = ((getScreenWidth(context)) / 10 * (8));// 宽度
        }

        // Only the width is assigned, so the height stays at whatever the window's attributes
        // already held.
        window.setAttributes(params);

        dialog.show();
        return dialog;
    }

    /**
     * Fills the title from point and the message from text. It is not cancelable, so only the
     * cancel, confirm or ok views close it, and each one reaches the listener after the 200 ms
     * delay.
     */
    private static android.app.Dialog ShowDialog(Context context,String point, String text, final DialogClickListener dialogClickListener,
                                           int DialogStyle) {
        final android.app.Dialog dialog = new android.app.Dialog(context, R.style.DialogStyle);
        dialog.setCancelable(false);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog, null);
        dialog.setContentView(view);

        ((TextView) view.findViewById(R.id.point)).setText(point);

        TextView toast = (TextView) view.findViewById(R.id.toast);
        toast.setText(text);

        // With SELECT_DIALOG the ok view is removed from layout (GONE), so only cancel and confirm
        // remain for the user.
        if (DialogStyle != RADIO_DIALOG) {
            view.findViewById(R.id.ok).setVisibility(View.GONE);
            view.findViewById(R.id.divider).setVisibility(View.VISIBLE);
        }

        // The cancel view is the only path to the listener's cancel(), since back presses are
        // blocked by setCancelable(false).
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialogClickListener.cancel();
                    }
                }, 200);
            }
        });

        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialogClickListener.confirm();
                    }
                }, 200);

            }
        });

        // As in ShowDialogSingle, ok and confirm both end in confirm().
        view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialogClickListener.confirm();
                    }
                }, 200);
            }
        });


        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Same orientation rule as in ShowDialogSingle: 80% of the shorter screen side, e.g. 864
        // px on a 1080x1920 display.
        int orientation = context.getResources().getConfiguration().orientation;

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            params.width = ((getScreenHeight(context)) / 10 * (8));
        } else {//竖屏
            params.width = ((getScreenWidth(context)) / 10 * (8));// 宽度
        }

        window.setAttributes(params);

        dialog.show();
        return dialog;
    }

    /**
     * Cancelable, so a back press closes the dialog without calling the listener. Only the button
     * reports back.
     */
    private static android.app.Dialog ShowDialogContentSingle(Context context, String text,String button_text, final DialogItemClickListener dialogClickListener) {

        final android.app.Dialog dialog = new android.app.Dialog(context, R.style.DialogStyle);
        dialog.setCancelable(true);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_content_single, null);
        dialog.setContentView(view);

        TextView content = (TextView) view.findViewById(R.id.dialog_content);
        content.setText(text);

        Button btn = (Button) view.findViewById(R.id.dialog_one_btn);
        // TextUtil.stringIsNull decides both whether the button shows and which height fraction is
        // used below, so the window shrinks when the button is gone.
        if(TextUtil.stringIsNull(button_text)){
            btn.setVisibility(View.GONE);
        }else{
            btn.setText(button_text);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener receives the message text, not the button text, and it is
                    // called before dismiss.
                    dialogClickListener.confirm(text);
                    dialog.dismiss();
                }
            });
        }

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        // On a 1080x1920 screen, the no-button case gives 1920/13*3 = 147*3 = 441 px, and the
        // button case gives 1920/11*3 = 174*3 = 522 px. The width is 1080/3*2 = 720 px.
        if(TextUtil.stringIsNull(button_text)){
            params.height = ((getScreenHeight(context)) / 13 * (3));
        }else{
            params.height = ((getScreenHeight(context)) / 11 * (3));
        }
        params.width = ((getScreenWidth(context)) / 3 * (2));// 宽度

        window.setAttributes(params);

        dialog.show();
        return dialog;
    }

    /**
     * Same structure as ShowDialogContentSingle with the dialog_content_single2 layout; only the
     * height fractions differ.
     */
    private static android.app.Dialog ShowDialogContentSingle2(Context context, String text,String button_text, final DialogItemClickListener dialogClickListener) {

        final android.app.Dialog dialog = new android.app.Dialog(context, R.style.DialogStyle);
        dialog.setCancelable(true);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_content_single2, null);
        dialog.setContentView(view);

        TextView content = (TextView) view.findViewById(R.id.dialog_content);
        content.setText(text);

        Button btn = (Button) view.findViewById(R.id.dialog_one_btn);
        if(TextUtil.stringIsNull(button_text)){
            btn.setVisibility(View.GONE);
        }else{
            btn.setText(button_text);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogClickListener.confirm(text);
                    dialog.dismiss();
                }
            });
        }

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        // On a 1920 px high screen this gives 1920/13*4 = 588 px without a button, or 1920/11*4 =
        // 174*4 = 696 px with one.
        if(TextUtil.stringIsNull(button_text)){
            params.height = ((getScreenHeight(context)) / 13 * (4));
        }else{
            params.height = ((getScreenHeight(context)) / 11 * (4));
        }
        params.width = ((getScreenWidth(context)) / 3 * (2));// 宽度

        window.setAttributes(params);

        dialog.show();
        return dialog;
    }

    /**
     * setCancelable is not called, so the framework default lets a back press close the dialog
     * without any callback. The picker receives timeSelect and textView before the confirm tap
     * reads getDate_string.
     */
    private static android.app.Dialog ShowDialogAddSingleDate_Month_Select(Context context, String button_text, TimeSelect timeSelect, TextView textView, final DialogItemClickListener dialogClickListener) {

        final android.app.Dialog dialog = new android.app.Dialog(context, R.style.DialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.date_month_select_list, null);
        dialog.setContentView(view);

        final DateMonthPicker datePicker = (DateMonthPicker) view.findViewById(R.id.date_2_pickerlist_month_select);
        // This overload is called directly to hand the picker its seed data right after the layout
        // is inflated and set as content.
        datePicker.onFinishInflate(timeSelect, textView);

        Button btn = (Button) view.findViewById(R.id.address_confirm_month_select);
        if(TextUtil.stringIsNull(button_text)){
            btn.setVisibility(View.GONE);
        }else{
            btn.setText(button_text);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogClickListener.confirm(datePicker.getDate_string());
                    dialog.dismiss();
                }
            });
        }

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        // Both branches compute the same value. On 1080x1920 the height is 1920/6*2 = 640 px and
        // the width is 1080/4*3 = 810 px.
        if(TextUtil.stringIsNull(button_text)){
            params.height = ((getScreenHeight(context)) / 6 * (2));
        }else{
            params.height = ((getScreenHeight(context)) / 6 * (2));
        }
        params.width = ((getScreenWidth(context)) / 4 * (3));// 宽度

        window.setAttributes(params);

        dialog.show();
        return dialog;
    }

    /**
     * Same flow as the month dialog, with the date_2_select_list layout and the Date_2_Picker
     * view.
     */
    private static android.app.Dialog ShowDialogAddSingleDate_2_Select(Context context, String button_text, TimeSelect timeSelect, TextView textView, final DialogItemClickListener dialogClickListener) {

        final android.app.Dialog dialog = new android.app.Dialog(context, R.style.DialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.date_2_select_list, null);
        dialog.setContentView(view);

        final Date_2_Picker datePicker = (Date_2_Picker) view.findViewById(R.id.date_2_pickerlist);
        datePicker.onFinishInflate(timeSelect, textView);

        Button btn = (Button) view.findViewById(R.id.address_confirm);
        if(TextUtil.stringIsNull(button_text)){
            btn.setVisibility(View.GONE);
        }else{
            btn.setText(button_text);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogClickListener.confirm(datePicker.getDate_string());
                    dialog.dismiss();
                }
            });
        }

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        if(TextUtil.stringIsNull(button_text)){
            params.height = ((getScreenHeight(context)) / 6 * (2));
        }else{
            params.height = ((getScreenHeight(context)) / 6 * (2));
        }
        params.width = ((getScreenWidth(context)) / 4 * (3));// 宽度

        window.setAttributes(params);

        dialog.show();
        return dialog;
    }

    /**
     * Same flow again, with the date_select_list layout and the DatePicker view found in it.
     */
    private static android.app.Dialog ShowDialogAddSingleDateSelect(Context context, String button_text, TimeSelect timeSelect, TextView textView, final DialogItemClickListener dialogClickListener) {

        final android.app.Dialog dialog = new android.app.Dialog(context, R.style.DialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.date_select_list, null);
        dialog.setContentView(view);

        final DatePicker datePicker = (DatePicker) view.findViewById(R.id.datepickerlist);
        datePicker.onFinishInflate(timeSelect, textView);

        Button btn = (Button) view.findViewById(R.id.address_confirm);
        if(TextUtil.stringIsNull(button_text)){
            btn.setVisibility(View.GONE);
        }else{
            btn.setText(button_text);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogClickListener.confirm(datePicker.getDate_string());
                    dialog.dismiss();
                }
            });
        }

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        if(TextUtil.stringIsNull(button_text)){
            params.height = ((getScreenHeight(context)) / 6 * (2));
        }else{
            params.height = ((getScreenHeight(context)) / 6 * (2));
        }
        params.width = ((getScreenWidth(context)) / 4 * (3));// 宽度

        window.setAttributes(params);

        dialog.show();
        return dialog;
    }

    /**
     * Picker seeded with the labels, the data maps and the preselected entry. The confirm button
     * joins the picker's display string and id with "|".
     */
    private static android.app.Dialog ShowDialogAddSingleScrollerNoCoverPicker(Context context, String button_text, ArrayList<String> workState, List<Map<String, Object>>workStatedata, String one_workstate, final DialogItemClickListener dialogClickListener) {

        final android.app.Dialog dialog = new android.app.Dialog(context, R.style.DialogStyle);
        dialog.setCancelable(true);
        View view = LayoutInflater.from(context).inflate(R.layout.work_state_nocover_list, null);
        dialog.setContentView(view);

        final WorkStateNoCover  workstate = (WorkStateNoCover)view.findViewById(R.id.workstatepickerlist_nocover);
        workstate.onFinishInflate(workState,workStatedata,one_workstate);

        Button btn = (Button) view.findViewById(R.id.address_confirm_nocover);
        if(TextUtil.stringIsNull(button_text)){
            btn.setVisibility(View.GONE);
        }else{
            btn.setText(button_text);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For example, a picker string "A" with id "3" reaches the listener as "A|3",
                    // and the dialog is dismissed afterwards.
                    dialogClickListener.confirm(workstate.getWorkState_string()+"|"+workstate.getWorkState_id());
                    dialog.dismiss();
                }
            });
        }

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        // On a 1920 px high screen, the no-button case gives 1920/9*5 = 213*5 = 1065 px, and the
        // button case gives 1920/8*4 = 960 px.
        if(TextUtil.stringIsNull(button_text)){
            params.height = ((getScreenHeight(context)) / 9 * (5));
        }else{
            params.height = ((getScreenHeight(context)) / 8 * (4));
        }
        params.width = ((getScreenWidth(context)) / 4 * (3));// 宽度

        window.setAttributes(params);

        dialog.show();
        return dialog;
    }

    /**
     * Shared by the work state and work year dialogs; it differs from the NoCover builder only in
     * layout, view ids and picker class.
     */
    private static android.app.Dialog ShowDialogAddSingleScrollerNumberPicker(Context context, String button_text, ArrayList<String> workState, List<Map<String, Object>>workStatedata, String one_workstate, final DialogItemClickListener dialogClickListener) {

        final android.app.Dialog dialog = new android.app.Dialog(context, R.style.DialogStyle);
        dialog.setCancelable(true);
        View view = LayoutInflater.from(context).inflate(R.layout.work_state_list, null);
        dialog.setContentView(view);

        final WorkState  workstate = (WorkState)view.findViewById(R.id.workstatepickerlist);
        workstate.onFinishInflate(workState,workStatedata,one_workstate);

        Button btn = (Button) view.findViewById(R.id.address_confirm);
        if(TextUtil.stringIsNull(button_text)){
            btn.setVisibility(View.GONE);
        }else{
            btn.setText(button_text);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogClickListener.confirm(workstate.getWorkState_string()+"|"+workstate.getWorkState_id());
                    dialog.dismiss();
                }
            });
        }

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        if(TextUtil.stringIsNull(button_text)){
            params.height = ((getScreenHeight(context)) / 9 * (5));
        }else{
            params.height = ((getScreenHeight(context)) / 8 * (4));
        }
        params.width = ((getScreenWidth(context)) / 4 * (3));// 宽度

        window.setAttributes(params);

        dialog.show();
        return dialog;
    }

    /**
     * No data is handed to CityPicker here, and confirm reads getCity_string() alone, unlike the
     * seeded city pickers that append a code.
     */
    private static android.app.Dialog ShowDialogAddSingle(Context context, String button_text, final DialogItemClickListener dialogClickListener) {

        final android.app.Dialog dialog = new android.app.Dialog(context, R.style.DialogStyle);
        dialog.setCancelable(true);
        View view = LayoutInflater.from(context).inflate(R.layout.city_picker_list, null);
        dialog.setContentView(view);

        final CityPicker city = (CityPicker)view.findViewById(R.id.citypickerlist);
        Button btn = (Button) view.findViewById(R.id.address_confirm);
        if(TextUtil.stringIsNull(button_text)){
            btn.setVisibility(View.GONE);
        }else{
            btn.setText(button_text);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogClickListener.confirm(city.getCity_string());
                    dialog.dismiss();
                }
            });
        }

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        if(TextUtil.stringIsNull(button_text)){
            params.height = ((getScreenHeight(context)) / 9 * (5));
        }else{
            params.height = ((getScreenHeight(context)) / 8 * (4));
        }
        params.width = ((getScreenWidth(context)) / 4 * (3));// 宽度

        window.setAttributes(params);

        dialog.show();
        return dialog;
    }

    private static android.app.Dialog ShowDialogAddSingle_Interface(Context context, String button_text, List<ResidenceProvince> ls,String one_item, final DialogItemClickListener dialogClickListener) {

        final android.app.Dialog dialog = new android.app.Dialog(context, R.style.DialogStyle);
        dialog.setCancelable(true);
        View view = LayoutInflater.from(context).inflate(R.layout.city2_picker_list, null);
        dialog.setContentView(view);

        final CityPicker2 city = (CityPicker2)view.findViewById(R.id.citypickerlist);
        // Seeds the picker with the province list and the preselected item before any confirm tap
        // can read from it.
        city.onFinishInflate(ls,one_item);

        Button btn = (Button) view.findViewById(R.id.address_confirm);
        if(TextUtil.stringIsNull(button_text)){
            btn.setVisibility(View.GONE);
        }else{
            btn.setText(button_text);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The result is the city string and the city code string joined by "|".
                    dialogClickListener.confirm(city.getCity_string()+"|"+city.getCity_code_string());
                    dialog.dismiss();
                }
            });
        }

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        if(TextUtil.stringIsNull(button_text)){
            params.height = ((getScreenHeight(context)) / 9 * (5));
        }else{
            params.height = ((getScreenHeight(context)) / 8 * (4));
        }
        params.width = ((getScreenWidth(context)) / 4 * (3));// 宽度

        window.setAttributes(params);

        dialog.show();
        return dialog;
    }

    /**
     * Reads and writes the static sex field. The tapped option is stored there at once, and the
     * confirm button reports whatever value it holds.
     */
    private static android.app.Dialog ShowDialogSexSingle(Context context, String button_text, final DialogItemClickListener dialogClickListener) {

        final android.app.Dialog dialog = new android.app.Dialog(context, R.style.DialogStyle);
        dialog.setCancelable(true);
        View view = LayoutInflater.from(context).inflate(R.layout.sex_layout, null);
        dialog.setContentView(view);

        LinearLayout man = (LinearLayout)view.findViewById(R.id.linear_man);
        LinearLayout women = (LinearLayout)view.findViewById(R.id.linear_women);

        final ImageView man_ima = (ImageView)view.findViewById(R.id.man_ima);
        final ImageView women_ima = (ImageView)view.findViewById(R.id.women_ima);

        final ImageView man_kuang = (ImageView)view.findViewById(R.id.man_kuang);
        final ImageView women_kuang = (ImageView)view.findViewById(R.id.women_kuang);

        // Default painting; the check on sex further down repaints both pairs to match the stored
        // value.
        man_ima.setImageResource(R.drawable.nanhong);
        man_kuang.setImageResource(R.drawable.kuang);
        women_ima.setImageResource(R.drawable.nvhui);
        women_kuang.setImageResource(R.drawable.kuanghui);


        // Tapping updates the highlight and writes the static field before any confirm. A dialog
        // closed without confirming still leaves the new value for the next sex dialog.
        man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                man_ima.setImageResource(R.drawable.nanhong);
                man_kuang.setImageResource(R.drawable.kuang);
                women_ima.setImageResource(R.drawable.nvhui);
                women_kuang.setImageResource(R.drawable.kuanghui);
                sex = "男";
            }
        });


        women.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                man_ima.setImageResource(R.drawable.nanhui);
                man_kuang.setImageResource(R.drawable.kuanghui);
                women_ima.setImageResource(R.drawable.nvhong);
                women_kuang.setImageResource(R.drawable.kuang);
                sex = "女";
            }
        });

        // Any value other than "男" paints the second option, so exactly one option always appears
        // selected.
        if(sex.equals("男")){
            man_ima.setImageResource(R.drawable.nanhong);
            man_kuang.setImageResource(R.drawable.kuang);
            women_ima.setImageResource(R.drawable.nvhui);
            women_kuang.setImageResource(R.drawable.kuanghui);
        }else{
            man_ima.setImageResource(R.drawable.nanhui);
            man_kuang.setImageResource(R.drawable.kuanghui);
            women_ima.setImageResource(R.drawable.nvhong);
            women_kuang.setImageResource(R.drawable.kuang);
        }

        Button btn = (Button) view.findViewById(R.id.sex_confirm);
        if(TextUtil.stringIsNull(button_text)){
            btn.setVisibility(View.GONE);
        }else{
            btn.setText(button_text);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the last tapped option, or the value carried over from an earlier
                    // dialog when nothing was tapped in this one.
                    dialogClickListener.confirm(sex);
                    dialog.dismiss();
                }
            });
        }

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        // On a 1920 px high screen this gives 1920/9*3 = 639 px without a button, or 1920/8*3 =
        // 720 px with one.
        if(TextUtil.stringIsNull(button_text)){
            params.height = ((getScreenHeight(context)) / 9 * (3));
        }else{
            params.height = ((getScreenHeight(context)) / 8 * (3));
        }
        params.width = ((getScreenWidth(context)) / 4 * (3));// 宽度

        window.setAttributes(params);

        dialog.show();
        return dialog;
    }

    /**
     * Same pattern as the sex dialog, backed by the static job field and the two images isJob and
     * isNoJob.
     */
    private static android.app.Dialog ShowDialogJobSingle(Context context, String button_text, final DialogItemClickListener dialogClickListener) {

        final android.app.Dialog dialog = new android.app.Dialog(context, R.style.DialogStyle);
        dialog.setCancelable(true);
        View view = LayoutInflater.from(context).inflate(R.layout.job_status_layout, null);
        dialog.setContentView(view);

        final ImageView isJob = (ImageView)view.findViewById(R.id.isJob);
        final ImageView isNoJob = (ImageView)view.findViewById(R.id.isNoJob);

        isJob.setImageResource(R.drawable.kuang);
        isNoJob.setImageResource(R.drawable.kuanghui);

        // The choice is written to the static job field on tap, before confirm, so it persists
        // even if the dialog is dismissed.
        isJob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isJob.setImageResource(R.drawable.kuang);
                isNoJob.setImageResource(R.drawable.kuanghui);
                job = "在职";
            }
        });


        isNoJob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isJob.setImageResource(R.drawable.kuanghui);
                isNoJob.setImageResource(R.drawable.kuang);
                job = "离职";
            }
        });

        // Any value other than "在职" highlights the isNoJob image.
        if(job.equals("在职")){
            isJob.setImageResource(R.drawable.kuang);
            isNoJob.setImageResource(R.drawable.kuanghui);
        }else{
            isJob.setImageResource(R.drawable.kuanghui);
            isNoJob.setImageResource(R.drawable.kuang);
        }

        Button btn = (Button) view.findViewById(R.id.job_confirm);
        if(TextUtil.stringIsNull(button_text)){
            btn.setVisibility(View.GONE);
        }else{
            btn.setText(button_text);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogClickListener.confirm(job);
                    dialog.dismiss();
                }
            });
        }

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        // On a 1920 px high screen this gives 1920/12*3 = 480 px without a button, or 1920/11*3 =
        // 522 px with one.
        if(TextUtil.stringIsNull(button_text)){
            params.height = ((getScreenHeight(context)) / 12 * (3));
        }else{
            params.height = ((getScreenHeight(context)) / 11 * (3));
        }
        params.width = ((getScreenWidth(context)) / 4 * (3));// 宽度

        window.setAttributes(params);

        dialog.show();
        return dialog;
    }

    /**
     * button_text is used as the message text and also selects the height fraction; the layout has
     * no button wired here.
     */
    private static android.app.Dialog ShowDialogAskSuccess(Context context, String button_text, final DialogItemClickListener dialogClickListener) {

        final android.app.Dialog dialog = new android.app.Dialog(context, R.style.DialogStyle);
        dialog.setCancelable(true);
        View view = LayoutInflater.from(context).inflate(R.layout.ask_success_layout, null);
        TextView tv = (TextView)view.findViewById(R.id.msg);
        tv.setText(button_text);
        dialog.setContentView(view);

        // Bound to dismissal rather than a button, so a back press or a dismiss() from the caller
        // each report confirm("").
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialogClickListener.confirm("");
            }
        });

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        if(TextUtil.stringIsNull(button_text)){
            params.height = ((getScreenHeight(context)) / 12 * (3));
        }else{
            params.height = ((getScreenHeight(context)) / 11 * (3));
        }
        params.width = ((getScreenWidth(context)) / 4 * (3));// 宽度

        window.setAttributes(params);

        dialog.show();
        return dialog;
    }

    /**
     * sure is a drawable resource id for the image and mas is the message text. The dialog is
     * cancelable and has no buttons wired.
     */
    private static android.app.Dialog couponT(Context context, int sure,String mas,final DialogItemClickListener dialogClickListener) {

        final android.app.Dialog dialog = new android.app.Dialog(context, R.style.DialogStyle);
        dialog.setCancelable(true);
        View view = LayoutInflater.from(context).inflate(R.layout.qiang_layout, null);

        ImageView imag = (ImageView)view.findViewById(R.id.ima);
        TextView msg = (TextView)view.findViewById(R.id.msg);

        imag.setImageResource(sure);
        msg.setText(mas);

        dialog.setContentView(view);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialog.dismiss();
            }
        });

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        // On 1080x1920 this gives 1920/11*3 = 522 px by 1080/4*3 = 810 px.
        params.height = ((getScreenHeight(context)) / 11 * (3));
        params.width = ((getScreenWidth(context)) / 4 * (3));// 宽度

        window.setAttributes(params);

        dialog.show();
        return dialog;
    }

    /**
     * button_text labels the first button. ls_ids maps spinner positions to ids reported through
     * the second listener, while the buttons report through the first.
     */
    private static android.app.Dialog ShowDialogWithTwoBtnAndSpinner(Context context, String button_text, String button_text2, final List<String> ls_ids, ArrayAdapter<String> adapter, final DialogItemClickListener dialogClickListener,final DialogItemClickListener2 dialogClickListener2) {

        final android.app.Dialog dialog = new android.app.Dialog(context, R.style.DialogStyle);
        dialog.setCancelable(true);
        View view = LayoutInflater.from(context).inflate(R.layout.application_position_dialog, null);
        dialog.setContentView(view);


        Spinner sp = (Spinner)view.findViewById(R.id.position_spinner);
        sp.setAdapter(adapter);

        //声明选中的id
        sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
                // ls_ids is indexed by the adapter position, so it needs at least as many entries
                // as the adapter has rows. A null entry is reported as "".
                if(ls_ids.get(position)!=null){
                    dialogClickListener2.confirm2(ls_ids.get(position));
                }else{
                    dialogClickListener2.confirm2("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        Button btn1 = (Button) view.findViewById(R.id.position_application);
        btn1.setText(button_text);
        Button btn2 = (Button) view.findViewById(R.id.position_create);
        // The first button reports "1" and the second reports "2"; each dismisses after its
        // callback returns.
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogClickListener.confirm("1");
                dialog.dismiss();
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogClickListener.confirm("2");
                dialog.dismiss();
            }
        });

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        // On 1080x1920 this gives 1920/8*3 = 720 px high by 1080/5*4 = 864 px wide.
        params.height = ((getScreenHeight(context)) / 8 * (3));
        params.width = ((getScreenWidth(context)) / 5 * (4));// 宽度

        window.setAttributes(params);

        dialog.show();
        return dialog;
    }

    /**
     * The first button's label comes from button_text and it returns the message text. The second
     * button keeps its layout label.
     */
    private static android.app.Dialog ShowDialogWithTwoBtn(Context context, String text, String button_text, String button_text2, final DialogItemClickListener dialogClickListener) {

        final android.app.Dialog dialog = new android.app.Dialog(context, R.style.DialogStyle);
        dialog.setCancelable(true);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_two_btn, null);
        dialog.setContentView(view);

        TextView content = (TextView) view.findViewById(R.id.dialog_content);
        content.setText(text);

        Button btn1 = (Button) view.findViewById(R.id.dialog_sure_btn);
        Button btn2 = (Button) view.findViewById(R.id.dialog_cancle_btn);

        btn1.setText(button_text);
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogClickListener.confirm(text);
                dialog.dismiss();
            }
        });

        // Closes without any callback, so the listener only hears about the first button.
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        // On 1080x1920 this gives 1920/10*3 = 576 px high by 1080/3*2 = 720 px wide.
        params.height = ((getScreenHeight(context)) / 10 * (3));
        params.width = ((getScreenWidth(context)) / 3 * (2));// 宽度

        window.setAttributes(params);

        dialog.show();
        return dialog;
    }

    /**
     * Same button wiring as ShowDialogWithTwoBtn with its own layout.
     */
    private static android.app.Dialog ShowDialogWithTwoBtnpayerror(Context context, String text, String button_text, String button_text2, final DialogItemClickListener dialogClickListener) {

        final android.app.Dialog dialog = new android.app.Dialog(context, R.style.DialogStyle);
        dialog.setCancelable(true);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_two_btnpayerror, null);
        dialog.setContentView(view);

        TextView content = (TextView) view.findViewById(R.id.dialog_content);
        content.setText(text);

        Button btn1 = (Button) view.findViewById(R.id.dialog_sure_btn);
        Button btn2 = (Button) view.findViewById(R.id.dialog_cancle_btn);

        btn1.setText(button_text);
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogClickListener.confirm(text);
                dialog.dismiss();
            }
        });

        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        // The extra 50 is raw pixels, not scaled by density. On a 1920 px high screen this gives
        // 576 + 50 = 626 px.
        params.height = ((getScreenHeight(context)) / 10 * (3))+50;
        params.width = ((getScreenWidth(context)) / 3 * (2));// 宽度

        window.setAttributes(params);

        dialog.show();
        return dialog;
    }

    /**
     * Fills the two text views and the image from the arguments. It is cancelable and has no
     * buttons, so a back press is the user's way to close it.
     */
    private static android.app.Dialog ShowDialogErWeiMa(Context context, String text, String button_text, Bitmap bitmap) {

        final android.app.Dialog dialog = new android.app.Dialog(context, R.style.DialogStyle);
        dialog.setCancelable(true);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_erweima, null);
        dialog.setContentView(view);

        TextView content1 = (TextView) view.findViewById(R.id.ewm_name);
        content1.setText(text);
        TextView content2 = (TextView) view.findViewById(R.id.ewm_text);
        content2.setText(button_text);

        ImageView imageView = (ImageView)view.findViewById(R.id.ewm_img);
        imageView.setImageBitmap(bitmap);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        // On 1080x1920 this gives 1920/11*5 = 174*5 = 870 px high by 720 px wide.
        params.height = ((getScreenHeight(context)) / 11 * (5));
        params.width = ((getScreenWidth(context)) / 3 * (2));// 宽度

        window.setAttributes(params);

        dialog.show();
        return dialog;
    }

    /**
     * Same wiring as ShowDialogWithTwoBtn with the dialog_two_bgbutton layout.
     */
    private static android.app.Dialog ShowDialogWithTwobgBtn(Context context, String text, String button_text, String button_text2, final DialogItemClickListener dialogClickListener) {

        final android.app.Dialog dialog = new android.app.Dialog(context, R.style.DialogStyle);
        dialog.setCancelable(true);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_two_bgbutton, null);
        dialog.setContentView(view);

        TextView content = (TextView) view.findViewById(R.id.dialog_content);
        content.setText(text);

        Button btn1 = (Button) view.findViewById(R.id.dialog_sure_btn);
        Button btn2 = (Button) view.findViewById(R.id.dialog_cancle_btn);

        btn1.setText(button_text);
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogClickListener.confirm(text);
                dialog.dismiss();
            }
        });

        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        // On a 1920 px high screen this gives 1920/11*3 = 522 px; the width is two thirds of the
        // screen width.
        params.height = ((getScreenHeight(context)) / 11 * (3));
        params.width = ((getScreenWidth(context)) / 3 * (2));// 宽度

        window.setAttributes(params);

        dialog.show();
        return dialog;
    }

    /**
     * Not cancelable, so a back press does nothing; rows and the ok view are the only ways to
     * close it.
     */
    private static android.app.Dialog ShowDialog(Context context, String point, final String[] texts, final DialogItemClickListener dialogClickListener) {
        final android.app.Dialog dialog = new android.app.Dialog(context, R.style.DialogStyle);

        dialog.setCancelable(false);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_radio, null);
        dialog.setContentView(view);

        ((TextView) view.findViewById(R.id.title)).setText(point);

        //设置外层LinearLayout布局内的内容
        LinearLayout dialogLayout = (LinearLayout) view.findViewById(R.id.dialogLayout);
        // Clears whatever the layout placed in the container, so only the generated rows and
        // dividers remain.
        dialogLayout.removeAllViews();
        // Index of the last row. An empty array gives -1, the loop adds nothing, and only the
        // title and ok view remain.
        int arrayLen = texts.length - 1;
        for (int i=0 ; i < texts.length; i++){
            //设置布局参数
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.rightMargin=1;

            //设置文字内容
            final TextView tv=new TextView(context);
            tv.setLayoutParams(lp);
            tv.setTextSize(18);
            tv.setText(texts[i]);
            // getColor(int) on Resources resolves R.color.dialogTxtColor without a theme, and
            // dis10 gives the same padding on all four sides.
            tv.setTextColor(context.getResources().getColor(R.color.dialogTxtColor));
            int dis = context.getResources().getDimensionPixelSize(R.dimen.dis10);
            tv.setPadding(dis, dis, dis, dis);
            tv.setSingleLine(true);
            tv.setGravity(Gravity.CENTER);
            // With three texts, rows 0 and 1 get the center selector and a divider after them. Row
            // 2 gets the bottom selector and no divider, giving five child views.
            if (!(i == arrayLen))
                tv.setBackgroundResource(R.drawable.menudialog_center_selector);
            else
                tv.setBackgroundResource(R.drawable.menudialog_bottom2_selector);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismiss runs before the callback here, the reverse of the button dialogs.
                    // The callback gets the row's text, so identical texts cannot be told apart.
                    dialog.dismiss();
                    dialogClickListener.confirm(tv.getText().toString());
                }
            });
            //装进外层布局中
            dialogLayout.addView(tv);

            //添加分隔线
            if (!(i == arrayLen)){
                TextView dividerLine=new TextView(context);
                // A divider is a 1 px tall, full-width TextView with the platform's darker gray
                // color as its background.
                dividerLine.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,1));
                dividerLine.setBackgroundResource(android.R.color.darker_gray);
                dialogLayout.addView(dividerLine);
            }
        }

        // The ok view closes the menu without calling the listener.
        view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Full screen width, anchored to the bottom with the dialogAnim window animation; the
        // height is left as the window's attributes had it.
        params.width = ((getScreenWidth(context)));// 宽度
        window.setGravity(Gravity.BOTTOM); //设置生效的位置
        window.setWindowAnimations(R.style.dialogAnim);     //设置dialog动画

        window.setAttributes(params);

        dialog.show();
        return dialog;
    }

    /**
     * 弹出有两个EditText的dialog，一个EditText和两个EditText的都可以
     * @param context
     * @param hideOrShow  为true时隐藏第二个输入框，第一个输入框提示输入旧密码
     * @param dialogClickListener
     * @return
     */
    private static android.app.Dialog ShowDialogEditPwd(Context context, boolean hideOrShow, String text, DialogClickListenerWithEdit dialogClickListener) {

        // Cancelable and also closes on an outside touch. The listener's cancel() is not tied to
        // either path in this builder.
        final android.app.Dialog dialog = new android.app.Dialog(context, R.style.DialogStyle);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_edit_btn, null);
        dialog.setContentView(view);

        final EditText edit1 = (EditText)view.findViewById(R.id.dialog_edit1);
        final EditText edit2 = (EditText)view.findViewById(R.id.dialog_edit2);
        Button btn = (Button)view.findViewById(R.id.dialog_one_btn);

        // When hideOrShow is false, both inputs keep their layout hints and visibility.
        if(hideOrShow){
            edit2.setVisibility(View.GONE);
            edit1.setHint("输入旧密码");
        }

        // The button never dismisses by itself. The listener receives the dialog and dismisses it
        // when the input is accepted, so it can keep the dialog open on bad input.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogClickListener.confirm(edit1,edit2,dialog);
            }
        });

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        // The cast truncates: on 1080x1920 this gives 1920*0.4 = 768 px high by 1080*0.9 = 972 px
        // wide.
        params.height = (int) (((getScreenHeight(context)) * 0.4));
        params.width = ((int) ((getScreenWidth(context)) * 0.9));// 宽度

        window.setAttributes(params);

        dialog.show();
        return dialog;
    }

    /**
     * setCancelable is not called, so the default applies and a back press closes the dialog
     * without a callback.
     */
    private static android.app.Dialog ShowDialogAddSingleSalay(Context context, String button_text,ArrayList<String> ls, final DialogItemClickListener dialogClickListener) {

        final android.app.Dialog dialog = new android.app.Dialog(context, R.style.DialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.salary_select_list, null);
        dialog.setContentView(view);

        // The SalaryPicker is seeded with the list before the confirm tap reads
        // getSalary_string().
        final SalaryPicker datePicker = (SalaryPicker)view.findViewById(R.id.salarypickerlist);
        datePicker.onFinishInflate(ls);

        Button btn = (Button) view.findViewById(R.id.address_confirm);
        if(TextUtil.stringIsNull(button_text)){
            btn.setVisibility(View.GONE);
        }else{
            btn.setText(button_text);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogClickListener.confirm(datePicker.getSalary_string());
                    dialog.dismiss();
                }
            });
        }

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        // On a 1920 px high screen this gives 1065 px without a button or 960 px with one, the
        // same fractions as the other picker dialogs.
        if(TextUtil.stringIsNull(button_text)){
            params.height = ((getScreenHeight(context)) / 9 * (5));
        }else{
            params.height = ((getScreenHeight(context)) / 8 * (4));
        }
        params.width = ((getScreenWidth(context)) / 4 * (3));// 宽度

        window.setAttributes(params);

        dialog.show();
        return dialog;
    }

    /**
     * Cancelable work address picker. confirm receives "city|code" and then the dialog is
     * dismissed.
     */
    private static android.app.Dialog ShowDialog_2_AddSingle(Context context, String button_text,List<WorkAddressProvinceBean> ls, final DialogItemClickListener dialogClickListener) {

        final android.app.Dialog dialog = new android.app.Dialog(context, R.style.DialogStyle);
        dialog.setCancelable(true);
        View view = LayoutInflater.from(context).inflate(R.layout.workaddress_picker_list, null);
        dialog.setContentView(view);

        final CityPicker_2 city = (CityPicker_2)view.findViewById(R.id.workaddresspickerlist);
        // A null list skips seeding, leaving the picker as inflated; confirm still reads both
        // strings from it.
        if(ls!=null) {
            city.onFinishInflate(ls);
        }

        Button btn = (Button) view.findViewById(R.id.address_confirm);
        if(TextUtil.stringIsNull(button_text)){
            btn.setVisibility(View.GONE);
        }else{
            btn.setText(button_text);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogClickListener.confirm(city.getCity_string()+"|"+city.getCity_code_string());
                    dialog.dismiss();
                }
            });
        }

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        if(TextUtil.stringIsNull(button_text)){
            params.height = ((getScreenHeight(context)) / 9 * (5));
        }else{
            params.height = ((getScreenHeight(context)) / 8 * (4));
        }
        params.width = ((getScreenWidth(context)) / 4 * (3));// 宽度

        window.setAttributes(params);

        dialog.show();
        return dialog;
    }

    /**
     * context must be an Activity, or the cast throws ClassCastException, for example with an
     * application context. The width comes from the current display metrics, so it follows the
     * orientation.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        return width;
    }

    /**
     * Same Activity precondition as getScreenWidth. The height also follows the current
     * orientation, which is why landscape sizing uses it as the shorter side.
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        return height;
    }

    /**
     * Shared by every sex dialog for the life of the process. It starts at "男" and holds the last
     * tapped option, whether or not it was confirmed.
     */
    static String sex = "男";
    /**
     * Shared by every job dialog in the same way. It starts at "在职" and is overwritten on each
     * tap.
     */
    static String job = "在职";

}
