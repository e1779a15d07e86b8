/*
 * Edits one resume work-experience entry. onCreate builds the industry popup, initViews binds the
 * form, and initDatas fills it from an entry passed in the intent when editing. Title and row
 * clicks go through onClick: scale and ownership type are fetched from the server on each tap and
 * chosen in a dialog, while the industry tree is fetched only while fatherbeanlist is empty and
 * chosen in a two-level popup list. Each pick stores both the shown name and its tid in fields.
 * ResumeData checks that every field is filled, packs them into a ResumeOldWorkInfoBean and
 * returns it with result code 2, while the back arrow returns code 1.
 */
package com.ixtatra.gonghui.activity.myself;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AbstractActivity;
import com.ixtatra.gonghui.adapter.myself.MyAdapterLeft;
import com.ixtatra.gonghui.adapter.myself.MyAdapterSon;
import com.ixtatra.gonghui.bean.myself.BasicBean;
import com.ixtatra.gonghui.bean.myself.ResumeIndustryFatherBean;
import com.ixtatra.gonghui.bean.myself.ResumeIndustrySonBean;
import com.ixtatra.gonghui.bean.myself.ResumeOldWorkInfoBean;
import com.ixtatra.gonghui.bean.myself.TimeSelect;
import com.ixtatra.gonghui.bean.myself.WorkExpriencefather;
import com.ixtatra.gonghui.bean.myself.WorkExprienceson;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.utils.ToastUtil;
import com.ixtatra.gonghui.view.Dialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 编辑工作经验
 */
public class MyResumeWorkExprience extends AbstractActivity implements View.OnClickListener {
    /**
     * Tapping these rows opens the matching picker; registEvent routes all of them to onClick.
     */
    private RelativeLayout rl_work_select_gsgm, rl_work_select_hy, rl_work_select_gsxz, rl_work_select_rztime, rl_work_select_lztime;//公司规模,所属行业 所有制类型 入职时间 离职时间
    /**
     * Scratch bean replaced for every parent while the industry response is copied.
     */
    private ResumeIndustryFatherBean fatherbean; // 父级实体类
    private ResumeIndustrySonBean sonbean;//子级实体类
    private List<ResumeIndustrySonBean> sonbeanlist;
    /**
     * Industry tree shown in the left popup list; filled by the industry response and handed as
     * this same list object to MyAdapterLeft when the popup is built.
     */
    private List<ResumeIndustryFatherBean> fatherbeanlist;
    private List<Map<String, Object>> list;
    private Map<String, Object> map;
    private LinearLayout workexprience_ll;
    private ListView lv1, lv2; //左边的listview右边的listview
    private MyAdapterLeft adapterleft;
    private MyAdapterSon adapterleftson;
    private EditText work_name_et, work_department_et, work_znstyle_et, work_znname_et, work_describe_et, work_hy_et; //公司，部门 职能风格 职位名称 工作描述 所属行业
    private TextView work_gsgm, work_gsxz;//公司规模 所有制类型
    /**
     * rid and work_wid come only from the edited entry and are passed back as they are; tid starts
     * as the entry's industry tid and is replaced when an industry is picked. All three stay null
     * for a new entry.
     */
    private String rid, tid, work_wid;//记录RID、TID、WID等参数
    private String work_name, work_department, work_znstyle, work_znname, work_describe, work_rztime, work_lztime, work_companysize, work_companyproperty, work_hy;
    private TextView work_hy_tv, work_rztime_tv, work_lztime_tv;//所属行业 入职时间 离职时间
    private LinearLayout ll_top;
    private PopupWindow popWorkHy;
    private int screenHeight;//屏幕的高度
    private int screenWidth;//屏幕的宽度
    /**
     * Row index of the last parent industry tapped in the left list.
     */
    private int imaPosition;
    private List<WorkExpriencefather> fatlist;
    private List<WorkExprienceson> sonlist, sonlist1, sonlist2, sonlist3, sonlist4;
    /**
     * Names shown by the scale and ownership dialogs, rebuilt on each response and kept
     * index-aligned with the name-to-tid maps below.
     */
    private ArrayList<String> gsgmlist, gsxzlist;
    private List<Map<String, Object>> gsgm_name_id_list, gsxz_name_id_list;
    private TimeSelect timeSelect;//时间
    /**
     * 0 when the caller sends nothing (new entry), 1 when editing; ResumeData turns 1 into 2
     * before returning it.
     */
    private int isupdate;
    /**
     * Index of the entry in the caller's list, -1 when not sent; returned unchanged with the saved
     * entry.
     */
    private int position;
    private ResumeOldWorkInfoBean wexperience_xiugai, wexperience;//修改工作经验时使用这个Bean,提交成功获取到的数据
    /**
     * Start from the edited entry (null for a new one) and are overwritten when the matching
     * dialog is confirmed.
     */
    private String gsgm_id, gsxz_id;//公司规模ID 所有制类型ID
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置 title
        setTitleVisible(true);
        setTitleCenterTextView("工作经验");
        setTitleRightTextView("保存");
        setTitleLeftImageView(R.drawable.fanhui_button);
        setContentView(R.layout.activity_my_resume_create_workexprience);
        // The screen size has to be read before getPopWork_hy, because initPopWorkHy sizes the
        // popup with screenWidth and screenHeight, which would still be 0 here otherwise.
        initScreenWidth();//获取屏幕的宽和高
        // popWorkHy is still null on this call, so the popup is built now; later calls only
        // dismiss the existing one.
        getPopWork_hy();
    }
    
    /**
     * 获取屏幕的宽和高
     */
    private void initScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        dm = getResources().getDisplayMetrics();
        // Full-screen pixel size, used as the popup's width and height.
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;
    }
    
    @Override
    public void initViews() {
        sonbean = new ResumeIndustrySonBean();
        // Starts empty, so the first tap on the industry row fails the size check in onClick and
        // triggers the industry fetch.
        fatherbeanlist = new ArrayList<ResumeIndustryFatherBean>();
        timeSelect = new TimeSelect();
        work_hy_tv = (TextView) findViewById(R.id.work_industry_tv);//所属行业
        // 工作经验
        work_name_et = (EditText) findViewById(R.id.et_company);//公司名称
        work_department_et = (EditText) findViewById(R.id.et_department);//部门
        work_znstyle_et = (EditText) findViewById(R.id.et_function);//职能风格
        work_znname_et = (EditText) findViewById(R.id.et_functionname);//职位名称
        work_describe_et = (EditText) findViewById(R.id.et_gzms);//工作描述
        //入职时间
        work_rztime_tv = (TextView) findViewById(R.id.rztime_tv);
        //离职时间
        work_lztime_tv = (TextView) findViewById(R.id.lztime_tv);
        //公司规模
        work_gsgm = (TextView) findViewById(R.id.gsgm_tv);
        //所有制类型
        work_gsxz = (TextView) findViewById(R.id.gsxz_tv);
        rl_work_select_lztime = (RelativeLayout) findViewById(R.id.workexprience_lztime);// 离职时间
        rl_work_select_rztime = (RelativeLayout) findViewById(R.id.workexprience_rztime);// 入职时间
        ll_top = (LinearLayout) findViewById(R.id.ll_top);
        workexprience_ll = (LinearLayout) findViewById(R.id.workexprience_ll);//线性布局
        rl_work_select_gsgm = (RelativeLayout) findViewById(R.id.workexprience_gsgm);//公司规模
        rl_work_select_hy = (RelativeLayout) findViewById(R.id.workexprience_hy);//所属行业
        rl_work_select_gsxz = (RelativeLayout) findViewById(R.id.workexprience_gsxz);//所有制类型
    }
    
    @Override
    public void initDatas() {
        gsgmlist = new ArrayList<String>();
        gsxzlist = new ArrayList<String>();
        gsgm_name_id_list = new ArrayList<Map<String, Object>>();
        gsxz_name_id_list = new ArrayList<Map<String, Object>>();
        // 1 marks edit mode; in that mode the time views are shown even before a date is picked,
        // while in add mode the date confirm callbacks make them visible.
        isupdate = getIntent().getIntExtra("isupdate", 0);
        //当点击修改时才显示时间，否则默认不显示时间
        if (isupdate == 1) {
            work_rztime_tv.setVisibility(View.VISIBLE);
            work_lztime_tv.setVisibility(View.VISIBLE);
        }
        // -1 is kept when the caller sends no position.
        position = getIntent().getIntExtra("wexprienceposition", -1);
        wexperience_xiugai = (ResumeOldWorkInfoBean) getIntent().getSerializableExtra("wexprience");
        // Edit path: each text value is copied when non-null and non-empty and replaced by ""
        // otherwise, so the form always starts from a string.
        if (wexperience_xiugai != null) {
            work_wid = wexperience_xiugai.getWid();//wid
            rid = wexperience_xiugai.getRid();// rid
            // Nested tids are copied only when the nested bean exists; otherwise the id stays null
            // and is saved as null unless the picker is used.
            if (wexperience_xiugai.getScale() != null) gsgm_id = wexperience_xiugai.getScale().getTid();
            if (wexperience_xiugai.getNature() != null) gsxz_id = wexperience_xiugai.getNature().getTid();
            if (wexperience_xiugai.getIndustry() != null) tid = wexperience_xiugai.getIndustry().getTid();
            if (wexperience_xiugai.getCompany() != null && !"".equals(wexperience_xiugai.getCompany())) {// 公司
                work_name = wexperience_xiugai.getCompany();
            } else {
                work_name = "";
            }
            if (wexperience_xiugai.getDepartment() != null && !"".equals(wexperience_xiugai.getDepartment())) {
                work_department = wexperience_xiugai.getDepartment();//部门
            } else {
                work_department = "";
            }
            if (wexperience_xiugai.getRemit() != null && !"".equals(wexperience_xiugai.getRemit())) {
                work_znstyle = wexperience_xiugai.getRemit();//职能风格
            } else {
                work_znstyle = "";
            }
            if (wexperience_xiugai.getPosition() != null && !"".equals(wexperience_xiugai.getPosition())) {
                work_znname = wexperience_xiugai.getPosition();//职位名称
            } else {
                work_znname = "";
            }
            if (wexperience_xiugai.getDiscribe() != null && !"".equals(wexperience_xiugai.getDiscribe())) {
                work_describe = wexperience_xiugai.getDiscribe();//工作描述
            } else {
                work_describe = "";
            }
            if (wexperience_xiugai.getStartTime() != null && !"".equals(wexperience_xiugai.getStartTime())) {
                work_rztime = wexperience_xiugai.getStartTime();//入职时间
            } else {
                work_rztime = "";
            }
            if (wexperience_xiugai.getOverTime() != null && !"".equals(wexperience_xiugai.getOverTime())) {
                work_lztime = wexperience_xiugai.getOverTime();//离职时间
            } else {
                work_lztime = "";
            }
            // For scale, nature and industry, the nested bean is null-checked before its name is
            // compared with "".
            if (wexperience_xiugai.getScale() != null && !"".equals(wexperience_xiugai.getScale().getName())) {
                work_companysize = wexperience_xiugai.getScale().getName();//公司规模
            } else {
                work_companysize = "";
            }
            if (wexperience_xiugai.getNature() != null && !"".equals(wexperience_xiugai.getNature().getName())) {
                work_companyproperty = wexperience_xiugai.getNature().getName();//公司性质
            } else {
                work_companyproperty = "";
            }
            if (wexperience_xiugai.getIndustry() != null && !"".equals(wexperience_xiugai.getIndustry().getName())) {
                work_hy = wexperience_xiugai.getIndustry().getName();//所属行业
            } else {
                work_hy = "";
            }
            // The times, scale, nature and industry are read back from these views in ResumeData,
            // so what is shown here is what gets saved unless the user changes it.
            work_name_et.setText(work_name);//公司
            work_department_et.setText(work_department);//部门
            work_znstyle_et.setText(work_znstyle);//职能类型
            work_znname_et.setText(work_znname);//职位名称
            work_describe_et.setText(work_describe);//工作描述
            work_rztime_tv.setText(work_rztime);//入职时间
            work_lztime_tv.setText(work_lztime);//离职时间
            work_gsgm.setText(work_companysize);//公司规模
            work_gsxz.setText(work_companyproperty);//公司性质
            work_hy_tv.setText(work_hy);//所属行业
        }else{
            // New entry: every text field starts as "", while rid, work_wid and the three tids
            // remain null.
            work_name = "";// 公司
            work_department= "";//部门
            work_znstyle= "";//职能类型
            work_znname= "";//职位名称
            work_describe= "";//工作描述
            work_rztime= "";//入职时间
            work_lztime= "";//离职时间
            work_companysize= "";//公司规模
            work_companyproperty= "";//公司性质
            work_hy= "";//所属行业
        }
    }
    
    @Override
    public void registEvent() {
        // The two title buttons and the five selector rows all dispatch to onClick; the popup's
        // list rows have their own listeners.
        title_leftimageview.setOnClickListener(this);
        title_righttextview.setOnClickListener(this);
        rl_work_select_hy.setOnClickListener(this);
        rl_work_select_gsxz.setOnClickListener(this);
        rl_work_select_gsgm.setOnClickListener(this);
        rl_work_select_lztime.setOnClickListener(this);
        rl_work_select_rztime.setOnClickListener(this);
    }
    
    /**
     * 工作经验资料
     */
    public void ResumeData() {
        // Values are re-read from the views, not from the fields set in initDatas, so the text
        // currently on screen is what is checked and saved.
        wexperience = new ResumeOldWorkInfoBean();
        Intent intent = new Intent();
        work_name = work_name_et.getText().toString().trim();
        work_department = work_department_et.getText().toString().trim();
        work_znstyle = work_znstyle_et.getText().toString().trim();
        work_znname = work_znname_et.getText().toString().trim();
        work_describe = work_describe_et.getText().toString().trim();
        //限定工作描述为500字
        if(work_describe.length() >= 495){
            work_describe = work_describe.substring(0, 494)+"...";
        }
        work_rztime = work_rztime_tv.getText().toString().trim();
        work_lztime = work_lztime_tv.getText().toString().trim();
        work_companysize = work_gsgm.getText().toString().trim();
        work_companyproperty = work_gsxz.getText().toString().trim();
        work_hy = work_hy_tv.getText().toString().trim();

        // Any field left empty after trimming, including both dates and all three picker texts,
        // shows a toast and keeps the activity open with no result set.
        if (work_name == null || "".equals(work_name)
                || work_department == null || "".equals(work_department)
                || work_znstyle == null || "".equals(work_znstyle)
                || work_znname == null || "".equals(work_znname)
                || work_describe == null || "".equals(work_describe)
                || work_rztime == null || "".equals(work_rztime)
                || work_lztime == null || "".equals(work_lztime)
                || work_companysize == null || "".equals(work_companysize)
                || work_companyproperty == null || "".equals(work_companyproperty)
                || work_hy == null || "".equals(work_hy)
                ) {
            ToastUtil.showShortToastMessage(mContext, "请填写完整信息");
        } else {
            wexperience.setDepartment(work_department);//部门
            wexperience.setCompany(work_name);//公司
            // Each BasicBean pairs the shown name with the tid remembered from loading or from the
            // last pick.
            BasicBean basic = new BasicBean();
            basic.setName(work_companysize);
            // gsgm_id and gsxz_id start from the edited entry and are replaced when their pickers
            // are used.
            basic.setTid(gsgm_id);
            wexperience.setScale(basic);// 公司规模
            BasicBean basics = new BasicBean();
            basics.setName(work_companyproperty);
            basics.setTid(gsxz_id);
            wexperience.setNature(basics);// 公司性质
            wexperience.setDiscribe(work_describe);// 描述
            BasicBean basicss = new BasicBean();
            basicss.setName(work_hy);
            basicss.setTid(tid);
            wexperience.setIndustry(basicss);// 所属行业
            wexperience.setOverTime(work_lztime);// 离职
            wexperience.setStartTime(work_rztime);// 入职
            wexperience.setRemit(work_znstyle);//职位风格
            wexperience.setPosition(work_znname);//职位名称
            wexperience.setWid(work_wid);// WID
            wexperience.setRid(rid);// RID
            Bundle bundle = new Bundle();
            // The caller reads the entry under the key "we".
            bundle.putSerializable("we", wexperience);
            // An edit returns isupdate 2 and a new entry returns 0, so the caller can tell the two
            // apart together with position.
            if(isupdate == 1){
                isupdate = 2;
            }
            intent.putExtra("isupdate", isupdate);
            intent.putExtra("position", position);
            intent.putExtras(bundle);
            // 设置结果，并进行传送
            setResult(2, intent);
            finish();
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_leftimageview:
                // The back arrow discards the form and returns code 1 with an empty intent.
                Intent intent = new Intent();
                setResult(1, intent);
                finish();
                break;
            case R.id.title_righttextview:
                ResumeData();
                break;
            
            case R.id.workexprience_gsgm:
                //公司规模
                getWorkData(1);
            break;
            case R.id.workexprience_gsxz:
                //所有制类型
                getWorkData(2);
            break;
            case R.id.workexprience_hy:
                // When the industry tree is loaded, the existing popup is dismissed by
                // getPopWork_hy and shown again below ll_top; otherwise the fetch runs and its
                // response shows the popup.
                if (fatherbeanlist.size() > 0 && fatherbeanlist != null) {
                    // 所属行业，一二级联动
                    getPopWork_hy();
                    popWorkHy.showAsDropDown(ll_top);
                } else {
                    getWorkData(3);
                }
            
            break;
            //离职时间
            case R.id.workexprience_lztime:
                // Both date rows share one timeSelect; the dialog also receives the target
                // TextView.
                Dialog.showDialogDate_2_Single(mContext, "确定", timeSelect, work_lztime_tv, new Dialog.DialogItemClickListener() {
                    @Override
                    public void confirm(String s) {
                        // A confirmed text in the form year digits, 年, month digits, 月 becomes the
                        // year digits, a dash and the month digits.
                        s = s.replace("年","-");
                        s = s.replace("月","");
                        work_lztime_tv.setText(s);
                        work_lztime_tv.setVisibility(View.VISIBLE);
                    }
                });
            break;
            //入职时间
            case R.id.workexprience_rztime:
                Dialog.showDialogDate_2_Single(mContext, "确定", timeSelect, work_rztime_tv, new Dialog.DialogItemClickListener() {
                    @Override
                    public void confirm(String s) {
                        // Same conversion as for the leaving date, applied to the start date.
                        s = s.replace("年","-");
                        s = s.replace("月","");
                        work_rztime_tv.setText(s);
                        work_rztime_tv.setVisibility(View.VISIBLE);
                    }
                });
            break;
            default:
                break;
        }
    }
    
    /**
     * 所属行业弹窗：已存在时关闭，否则创建
     */
    private void getPopWork_hy() {
        // Builds the popup only on the first call; every later call just dismisses it, so the
        // popup and its listeners are created once.
        if (popWorkHy != null) {
            popWorkHy.dismiss(); // 不显示
            return;
        } else {
            initPopWorkHy();
        }
    }
    
    /***
     * 所属行业
     */
    protected void initPopWorkHy() {
        View viewpop_workhy = getLayoutInflater().inflate(R.layout.popworkhy, null, false);
        viewpop_workhy.setFocusable(true);//获取焦点
        viewpop_workhy.setFocusableInTouchMode(true);
        // Full-screen and focusable, so the popup takes key input and the back key reaches the key
        // listener below.
        popWorkHy = new PopupWindow(viewpop_workhy, screenWidth, screenHeight, true);
        popWorkHy.setFocusable(true);
        // 设置监听按返回键，如果弹出框消失
        viewpop_workhy.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The back key is consumed after dismissing, so it does not also reach the
                // activity.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popWorkHy.dismiss();
                    return true;
                }
                return false;
            }
        });
        // A touch that reaches the root view dismisses the popup; returning false leaves the event
        // unconsumed.
        viewpop_workhy.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popWorkHy != null && popWorkHy.isShowing()) {
                    popWorkHy.dismiss(); // 不显示
                }
                return false;
            }
        });
        lv1 = (ListView) viewpop_workhy.findViewById(R.id.lv1);
        lv2 = (ListView) viewpop_workhy.findViewById(R.id.lv2);
        // The adapter receives the fatherbeanlist object itself, not a copy made here.
        adapterleft = new MyAdapterLeft(MyResumeWorkExprience.this, fatherbeanlist);
        lv1.setAdapter(adapterleft);
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 记住当前处于哪一个layout
                adapterleft.setSelectItem(position);
                imaPosition = position;
                adapterleft.notifyDataSetChanged();
                // A new child adapter is built for each parent tap from that parent's children
                // list.
                adapterleftson = new MyAdapterSon(MyResumeWorkExprience.this, fatherbeanlist.get(position).getChildren());
                lv2.setAdapter(adapterleftson);
                // A parent with no children list just closes the popup; tid and the industry text
                // keep their previous values.
                if (fatherbeanlist.get(position).getChildren() != null) {
                    lv2.setVisibility(View.VISIBLE);
                    lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            adapterleftson.setSelectItem(position);
                            // The industry tid starts from the edited entry and is replaced here
                            // when an industry is picked.
                            tid = adapterleftson.getItem(position).getTid();//获取到行业的TID备用
                            // The picked child's name goes to work_hy_tv, where ResumeData reads
                            // it back.
                            String name = adapterleftson.getItem(position).getName();
                            work_hy_tv.setText(name);
                            popWorkHy.dismiss();
                        }
                    });
                } else {
                    fatherbeanlist.get(position).getName();
                    popWorkHy.dismiss();
                }
            }
        });
    }
    
    /**
     * 公司规模、所有制类型、所属行业 数据
     * @param i 1 公司规模，2 所有制类型，3 所属行业
     */
    public void getWorkData(final int i) {
        // 1 and 2 post to the same category endpoint with different id values; 3 requests the
        // industry tree with a GET. Any other value sends nothing.
        if (1 == i) {
            //公司规模
            Map<String, String> map = new HashMap<String, String>();
            map.put("id", "cbb5bcbe4d784d44bee7f3b4f624594f");
            String actionUrl = "http://member-api.example/vp-member/sys/support/getCategory";
            // The request is asynchronous; onError is empty, so a failed request leaves the lists,
            // views and ids unchanged.
            OkHttpClientManager.postAsyn(actionUrl, map, new MyResultCallback<List<BasicBean>>(mContext, true) {
                @Override
                public void onError(Request request, Exception e) {
                }
                
                @Override
                public void onResponse(List<BasicBean> response) {

                    if (response != null) {
                        // Both lists are cleared before refilling, so repeated taps do not stack
                        // entries.
                        gsgmlist.clear();
                        gsgm_name_id_list.clear();
                        Map<String, Object> map;
                        for (BasicBean bean : response) {
                            map = new HashMap<String, Object>();
                            // Each map holds a single name-to-tid pair at the same index as the
                            // name in gsgmlist.
                            map.put(bean.getName(), bean.getTid());
                            gsgmlist.add(bean.getName());
                            gsgm_name_id_list.add(map);
                        }
                        // The dialog opens only when the reply had at least one entry.
                        if (gsgmlist.size() > 0 && gsgmlist != null && gsgm_name_id_list.size() > 0 && gsgm_name_id_list != null) {
                            Dialog.showDialogWorkStateSingle(mContext, "确定", gsgmlist, gsgm_name_id_list, work_gsgm.getText().toString().trim(), new Dialog.DialogItemClickListener() {
                                @Override
                                public void confirm(String s) {
                                    // The dialog returns "name|tid"; the pipe is escaped because
                                    // split takes a regular expression. For "A|B", the text
                                    // becomes A and gsgm_id becomes B.
                                    String[] ss = s.split("\\|");
                                    work_gsgm.setText(ss[0]);
                                    gsgm_id = ss[1];
                                }
                            });
                        }
                    }
                }
            });
        }
        if (2 == i) {
            //所有制类型
            Map<String, String> map = new HashMap<String, String>();
            map.put("id", "6bd812811d75491eb35ab2eabae34518");
            String actionUrl = "http://member-api.example/vp-member/sys/support/getCategory";
            OkHttpClientManager.postAsyn(actionUrl, map, new MyResultCallback<List<BasicBean>>(mContext, true) {
                @Override
                public void onError(Request request, Exception e) {
                }
                
                @Override
                public void onResponse(List<BasicBean> response) {

                    if (response != null) {
                        // Same rebuild as for scale, feeding the ownership-type dialog.
                        gsxzlist.clear();
                        gsxz_name_id_list.clear();
                        Map<String, Object> map;
                        for (BasicBean bean : response) {
                            map = new HashMap<String, Object>();
                            map.put(bean.getName(), bean.getTid());
                            gsxz_name_id_list.add(map);
                            gsxzlist.add(bean.getName());
                        }
                        if (gsxzlist.size() > 0 && gsxzlist != null && gsxz_name_id_list.size() > 0 && gsxz_name_id_list != null) {
                            Dialog.showDialogWorkStateSingle(mContext, "确定", gsxzlist, gsxz_name_id_list, work_gsxz.getText().toString().trim(), new Dialog.DialogItemClickListener() {
                                @Override
                                public void confirm(String s) {
                                    // Same "name|tid" split as for scale: ss[0] is shown and ss[1]
                                    // becomes gsxz_id.
                                    String[] ss = s.split("\\|");
                                    work_gsxz.setText(ss[0]);
                                    gsxz_id = ss[1];
                                }
                            });
                        }
                    }
                }
            });
        }
        
        if (3 == i) {
            //所属行业
            String actionUrl = "http://member-api.example/vp-member/sys/support/industry";
            OkHttpClientManager.getAsyn(actionUrl, new MyResultCallback<List<ResumeIndustryFatherBean>>(true, mContext) {
                
                
                @Override
                public void onError(Request request, Exception e) {
                }
                
                @Override
                public void onResponse(List<ResumeIndustryFatherBean> response) {
                    // Each parent and child is copied into fresh beans and appended; the list is
                    // not cleared, so onClick only calls this while it is empty.
                    if (response != null) {
                        for (ResumeIndustryFatherBean bean : response) {
                            fatherbean = new ResumeIndustryFatherBean();
                            fatherbean.setTid(bean.getTid());//获取父级--TID
                            fatherbean.setName(bean.getName());//获取父级--Name
                            sonbeanlist = new ArrayList<ResumeIndustrySonBean>();
                            // This i is the loop's own counter and shadows the selector parameter
                            // inside the callback.
                            for (int i = 0; i < bean.getChildren().size(); i++) {
                                sonbean = new ResumeIndustrySonBean();
                                sonbean.setTid(bean.getChildren().get(i).getTid());
                                sonbean.setName(bean.getChildren().get(i).getName());
                                sonbeanlist.add(sonbean);
                            }
                            fatherbean.setChildren(sonbeanlist);//设置子级行业
                            fatherbeanlist.add(fatherbean);
                        }
                        // After loading, getPopWork_hy dismisses (or builds) the popup, then it is
                        // shown below ll_top.
                        if (fatherbeanlist.size() > 0 && fatherbeanlist != null) {
                            //所属行业
                            getPopWork_hy();
                            popWorkHy.showAsDropDown(ll_top);
                        }
                    }
                }
            });
        }
    }
    
    @Override
    public void releaseResource() {
        
    }


}
