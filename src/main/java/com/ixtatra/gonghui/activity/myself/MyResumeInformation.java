/*
 * Lets a user fill in or edit the basic section of a resume and hands the result back to the
 * calling screen. initDatas prefills the form from a ResumeBasicInfoBean passed in the "info"
 * extra. Taps go through onClick, which opens the date and sex pickers directly; for salary, work
 * years, job status, place and hukou it calls getAllData to fetch the choices and then shows a
 * picker. Each picker writes the chosen name into its TextView and keeps the matching tid in a
 * String field, so these texts and tid fields are the state the methods share. ResumeData reads
 * the views back, requires every field to be filled and the phone and email to pass validation,
 * rebuilds a bean from the texts and tids, and returns it through setResult before finishing.
 */
package com.ixtatra.gonghui.activity.myself;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AbstractActivity;
import com.ixtatra.gonghui.bean.myself.BasicBean;
import com.ixtatra.gonghui.bean.myself.ResidenceCity;
import com.ixtatra.gonghui.bean.myself.ResidenceDistrict;
import com.ixtatra.gonghui.bean.myself.ResidenceProvince;
import com.ixtatra.gonghui.bean.myself.ResumeBasicInfoBean;
import com.ixtatra.gonghui.bean.myself.TimeSelect;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.utils.LogUtil;
import com.ixtatra.gonghui.utils.ToastUtil;
import com.ixtatra.gonghui.utils.ValidUtil;
import com.ixtatra.gonghui.view.Dialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Listens for its own clicks: registEvent hands this activity to the title texts and to each
 * selectable row, and onClick routes each click by view id.
 */
public class MyResumeInformation extends AbstractActivity implements View.OnClickListener {

    private RelativeLayout info_select_workstate;

    /**
     * Scratch holders used while getAllData copies the address response. Each province in turn
     * gets a fresh city list and each city a fresh district list, so after a fetch these fields
     * point at the last objects built.
     */
    private List<ResidenceCity> rCityList;//市县数据集
    private List<ResidenceDistrict> rDistrictList;//区集合
    private ResidenceProvince rProvinceBean;//省
    private ResidenceCity rCityBean;//市县
    private ResidenceDistrict rDistrict;//区

    /**
     * Passed to the birthday date dialog on every open; it is created once in onCreate and reused.
     */
    private TimeSelect timeSelect;


    private EditText info_name;//姓名
    private TextView info_sex;//性别
    private EditText info_phone;//联系方式
    private EditText info_Email;//邮箱
    private TextView info_birthday;//生日
    private TextView info_time;//年龄
    private TextView info_place;//居住地
    private TextView info_workstate;//求职类型
    private TextView info_hk;//户口
    private TextView info_salary;//当前期望薪资
    private TextView info_userworkyear;//工作年限


    private RelativeLayout info_select_birthday;//出生年月
    private RelativeLayout info_select_place;//居住地
    private RelativeLayout info_select_hk;//户口
    private RelativeLayout info_select_salary;//当前期望薪资
    private RelativeLayout info_select_userworkyear;//工作年限
    private RelativeLayout info_select_sex;//性别

    /**
     * The three name lists and the three name–id lists belong to getAllData cases 1, 2 and 3
     * respectively, and each pair is passed together to its picker dialog. They start empty and
     * hold only the last response.
     */
    private ArrayList<String> salarylist;//薪资集合
    private List<Map<String, Object>> salaryname_id_list;//薪资name—id集合
    private ArrayList<String> worktimelist;//工作年限集合
    private List<Map<String, Object>> worktimename_id_list;//工作年限name—id集合
    private ArrayList<String> findworklist;//求职状态
    private List<Map<String, Object>> findworkname_id_list;//求职状态name—id集合
    /**
     * Province tree shared by the place and hukou pickers. The hukou row can open its picker
     * without a fetch only when this list is non-empty.
     */
    private List<ResidenceProvince> rProvinceList;//省集合

    /**
     * Built fresh by each ResumeData call and returned in the result bundle under "info".
     */
    private ResumeBasicInfoBean info;
    /**
     * The resume passed in by the caller, or null when none was passed; only initDatas reads it.
     */
    private ResumeBasicInfoBean info_xiugai;


    /**
     * Result intent, rebuilt by each back tap or save, so only the last one reaches setResult.
     */
    private Intent intent;

    /**
     * Text snapshots of each field. initDatas fills them from the incoming resume or with "", and
     * ResumeData overwrites them from the views just before validating.
     */
    private String infoname;
    private String infosex;
    private String infophone;
    private String infoemail;
    private String infobirthday;
    private String infoplace;
    private String infotitle;
    private String infoworkstate;
    private String infohk;
    private String infosalary;
    private String infoworkyear;
    /**
     * Record ids copied from the incoming resume and written back unchanged; they stay null when
     * no resume was passed in.
     */
    private String inforid;
    private String infouid;
    /**
     * Tids of the place's city, district and street parts. They are set by the place picker or by
     * the prefill, and ResumeData pairs them with the hyphen-separated parts of the place text.
     */
    private String infocitytid;
    private String infodistricttid;
    private String infostreettid;
    /**
     * Tids of the hukou's three parts (res, rescity, resdistrict), set by the hukou picker or by
     * the prefill.
     */
    private String inforescitytid;
    private String inforesdistricttid;
    private String inforestid;

    /**
     * Tids of the chosen job status, work years and salary; each one is replaced when its picker
     * confirms.
     */
    private String infoworktypeid;
    private String infoworktimeid;
    private String infoworksalaryid;

    private String infotime;
    /**
     * Read from the "isupdate" extra. Its only effect in this class is to show the birthday view
     * when it is 1.
     */
    private int isupdate;

    /**
     * Validator results from the last save attempt. A non-empty message marks its field invalid
     * and becomes the toast text.
     */
    private String phonemessage;
    private Boolean phoneistrue = false;
    private String emailmessage;
    private Boolean emailistrue=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The right title text "保存" acts as the save button through onClick, and the left title
        // text acts as back.
        super.onCreate(savedInstanceState);
        setTitleVisible(true);
        setTitleCenterTextView("基本信息");
        setTitleLeftImageView(R.drawable.fanhui_button);
        setTitleRightTextView("保存");
        setContentView(R.layout.activity_my_resume_create_information);
        timeSelect = new TimeSelect();
    }

    @Override
    public void initViews() {
        // initDatas writes into these views and changes info_birthday's visibility, so they must
        // be bound before it runs.
        info_name = (EditText) findViewById(R.id.et_name);
        info_sex = (TextView) findViewById(R.id.et_sex);
        info_phone = (EditText) findViewById(R.id.et_phone);
        info_Email = (EditText) findViewById(R.id.et_email);
        info_birthday = (TextView) findViewById(R.id.birthday_tv);
        info_time = (TextView) findViewById(R.id.birthday_time);
        info_place = (TextView) findViewById(R.id.address_tv);
        info_workstate = (TextView) findViewById(R.id.workstate_tv);
        info_hk = (TextView) findViewById(R.id.huko_tv);
        info_salary = (TextView) findViewById(R.id.salary_tv);
        info_userworkyear = (TextView) findViewById(R.id.userworkyear_tv);

        info_select_birthday = (RelativeLayout) findViewById(R.id.info_ll_select_birthday);
        info_select_place = (RelativeLayout) findViewById(R.id.info_ll_select_place);
        info_select_workstate = (RelativeLayout) findViewById(R.id.info_ll_select_workstate);
        info_select_hk = (RelativeLayout) findViewById(R.id.info_ll_select_huko);
        info_select_salary = (RelativeLayout) findViewById(R.id.info_ll_select_salary);
        info_select_userworkyear = (RelativeLayout) findViewById(R.id.info_ll_select_userworkyear);
        info_select_sex = (RelativeLayout) findViewById(R.id.rl_sex);

    }

    @Override
    public void initDatas() {
        salarylist = new ArrayList<>();
        worktimelist = new ArrayList<>();
        findworklist = new ArrayList<>();
        salaryname_id_list = new ArrayList<>();
        worktimename_id_list = new ArrayList<>();
        findworkname_id_list = new ArrayList<>();

        rProvinceList = new ArrayList<>();
        isupdate=getIntent().getIntExtra("isupdate", 0);//判断是新建简历还是修改简历 0添加 1修改
        // Only the birthday view's visibility depends on this flag; the prefill below depends on
        // the "info" extra instead.
        if (isupdate == 1) {
            info_birthday.setVisibility(View.VISIBLE);
        }

        // When this extra is present, every field is prefilled from it, and null or empty values
        // become "". The picker ids (salary, work-year, job-status, place and hukou tids) are
        // kept from it too, until the user picks again.
        info_xiugai = (ResumeBasicInfoBean) getIntent().getSerializableExtra("info");
        if (info_xiugai != null) {
            inforid = info_xiugai.getRid();
            infouid = info_xiugai.getUid();
            if (info_xiugai.getTitle() != null && !"".equals(info_xiugai.getTitle())) {
                infotitle = info_xiugai.getTitle();
            } else {
                infotitle = "";
            }
            if (info_xiugai.getName() != null && !"".equals(info_xiugai.getName())) {
                infoname = info_xiugai.getName();
            } else {
                infoname = "";

            }
            if (info_xiugai.getSex() != null && !"".equals(info_xiugai.getSex())) {
                infosex = info_xiugai.getSex();
            } else {
                infosex = "";

            }
            if (info_xiugai.getPhone() != null && !"".equals(info_xiugai.getPhone())) {
                infophone = info_xiugai.getPhone();
            } else {
                infophone = "";

            }
            if (info_xiugai.getEmail() != null && !"".equals(info_xiugai.getEmail())) {
                infoemail = info_xiugai.getEmail();
            } else {
                infoemail = "";

            }
            if (info_xiugai.getBirth() != null && !"".equals(info_xiugai.getBirth())) {
                infobirthday = info_xiugai.getBirth();
            } else {
                infobirthday = "";
            }
            // The place tids are read only when the place name is set. In that case the city,
            // district and street sub-beans must be present, because they are dereferenced
            // directly.
            if (info_xiugai.getPlacename() != null && !"".equals(info_xiugai.getPlacename())) {
                infoplace = info_xiugai.getPlacename();
                infocitytid = info_xiugai.getCity().getTid();
                infodistricttid = info_xiugai.getDistrict().getTid();
                infostreettid = info_xiugai.getStreet().getTid();
            } else {
                infoplace = "";
            }
            if (info_xiugai.getJobStatus() != null && !"".equals(info_xiugai.getJobStatus().getName())) {
                infoworkstate = info_xiugai.getJobStatus().getName();
            } else {
                infoworkstate = "";
            }
            if (info_xiugai.getJobStatus() != null && !"".equals(info_xiugai.getJobStatus().getName())) {
                infoworkstate = info_xiugai.getJobStatus().getName();
                infoworktypeid = info_xiugai.getJobStatus().getTid();
            } else {
                infoworkstate = "";
            }
            // As with place, the res, rescity and resdistrict sub-beans are dereferenced whenever
            // the hukou name is non-empty.
            if (info_xiugai.getHkname() != null && !"".equals(info_xiugai.getHkname())) {
                infohk = info_xiugai.getHkname();
                inforestid = info_xiugai.getRes().getTid();
                inforescitytid = info_xiugai.getRescity().getTid();
                inforesdistricttid = info_xiugai.getResdistrict().getTid();
            } else {
                infohk = "";
            }
            // For salary and work years the check is on the sub-bean's name, so a non-null bean
            // whose name is null still passes: !"".equals(null) is true, and its name and tid are
            // copied.
            if (info_xiugai.getCurrentSalay() != null && !"".equals(info_xiugai.getCurrentSalay().getName())) {
                infosalary = info_xiugai.getCurrentSalay().getName();
                infoworksalaryid = info_xiugai.getCurrentSalay().getTid();
            } else {
                infosalary = "";
            }
            if (info_xiugai.getOld() != null && !"".equals(info_xiugai.getOld().getName())) {
                infoworkyear = info_xiugai.getOld().getName();
                infoworktimeid = info_xiugai.getOld().getTid();
            } else {
                infoworkyear = "";
            }

            // The pickers later pass these view texts in as their current selection, so what is
            // shown here also seeds them.
            info_name.setText(infoname);
            info_sex.setText(infosex);
            info_phone.setText(infophone);
            info_Email.setText(infoemail);
            info_birthday.setText(infobirthday);
            info_place.setText(infoplace);
            info_workstate.setText(infoworkstate);
            info_hk.setText(infohk);
            info_salary.setText(infosalary);
            info_userworkyear.setText(infoworkyear);
        } else {

            // Without a resume every text snapshot starts as "", while the tid fields, inforid,
            // infouid and infotitle stay null.
            infoname = "";
            infosex = "";
            infophone = "";
            infoemail = "";
            infobirthday = "";
            infoplace = "";
            infoworkstate = "";
            infohk = "";
            infosalary = "";
            infoworkyear = "";
        }
    }

    @Override
    public void registEvent() {
        //设置点击事件监听
        title_lefttextview.setOnClickListener(this);
        title_righttextview.setOnClickListener(this);
        info_select_birthday.setOnClickListener(this);
        info_select_workstate.setOnClickListener(this);
        info_select_hk.setOnClickListener(this);
        info_select_salary.setOnClickListener(this);
        info_select_place.setOnClickListener(this);
        info_select_userworkyear.setOnClickListener(this);
        info_select_sex.setOnClickListener(this);
    }

    /**
     * 修改简历数据包装
     */
    public void ResumeData() {
        // Each call starts a new bean and intent. An "isvisiable" value of true marks a save, as
        // opposed to false from the back button.
        info = new ResumeBasicInfoBean();
        intent = new Intent();
        intent.putExtra("isvisiable", true);
        Bundle bundle = new Bundle();

        // The snapshots are re-read from the views here, so the texts that are checked and saved
        // are what the user sees, not the prefilled values.
        infoname = info_name.getText().toString().trim();
        infosex = info_sex.getText().toString().trim();
        infophone = info_phone.getText().toString().trim();
        infoemail = info_Email.getText().toString().trim();
        infobirthday = info_birthday.getText().toString().trim();


        infoplace = info_place.getText().toString().trim();
        infoworkstate = info_workstate.getText().toString().trim();
        infohk = info_hk.getText().toString().trim();
        infosalary = info_salary.getText().toString().trim();
        infoworkyear = info_userworkyear.getText().toString().trim();


        // If any of the ten trimmed texts is empty, only the fill-in toast is shown and the
        // activity stays open.
        if (infoname != null && !"".equals(infoname)
                && infosex != null && !"".equals(infosex)
                && infophone != null && !"".equals(infophone)
                && infoemail != null && !"".equals(infoemail)
                && infobirthday != null && !"".equals(infobirthday)
                && infoplace != null && !"".equals(infoplace)
                && infoworkstate != null && !"".equals(infoworkstate)
                && infohk != null && !"".equals(infohk)
                && infosalary != null && !"".equals(infosalary)
                && infoworkyear != null && !"".equals(infoworkyear)) {
            // Both flags are recomputed on every complete save, because these fields were just
            // checked to be non-empty. An empty validator result counts as valid.
            if (infophone!=null && !"".equals(infophone)){
                phonemessage=ValidUtil.validLXFS(infophone);
                if (phonemessage!=""){
                    phoneistrue=false;
                }else {
                    phoneistrue=true;
                }
            }
            if (infoemail!=null && !"".equals(infoemail)){
                emailmessage=ValidUtil.validEmail(infoemail);
                if (emailmessage!=""){
                    emailistrue=false;
                }else {
                    emailistrue=true;
                }
            }
            // The bean is built and returned only when both fields pass. Otherwise each failing
            // field's message is shown, so two toasts can appear one after the other.
            if (emailistrue&&phoneistrue){
                info.setBirth(infobirthday);
                info.setPhone(infophone);
                info.setEmail(infoemail);
                // The hukou text is split on '-' and parts 0, 1 and 2 name res, rescity and
                // resdistrict, each paired with the tid kept from the picker or the prefill. For
                // example, "A-B-C" with tids 1, 2 and 3 gives res A/1, rescity B/2 and resdistrict
                // C/3. The text needs at least three parts.
                if (infohk != null && !"".equals(infohk)) {
                    String[] split1 = infohk.split("\\-");
                    BasicBean restid = new BasicBean();
                    restid.setName(split1[0]);
                    restid.setTid(inforestid);
                    info.setRes(restid);
                    BasicBean rescitytid = new BasicBean();
                    rescitytid.setName(split1[1]);
                    rescitytid.setTid(inforescitytid);
                    info.setRescity(rescitytid);
                    BasicBean resdistricttid = new BasicBean();
                    resdistricttid.setName(split1[2]);
                    resdistricttid.setTid(inforesdistricttid);
                    info.setResdistrict(resdistricttid);
                } else {
                    BasicBean hktid = new BasicBean();
                    hktid.setName("");
                    hktid.setTid("");
                    info.setRes(hktid);
                    BasicBean rescitytid = new BasicBean();
                    rescitytid.setName("");
                    rescitytid.setTid("");
                    info.setRescity(rescitytid);
                    BasicBean resdistricttid = new BasicBean();
                    resdistricttid.setName("");
                    resdistricttid.setTid("");
                    info.setResdistrict(resdistricttid);
                }
                info.setHkname(infohk);//户口
                info.setName(infoname);//姓名
                info.setPlacename(infoplace);//所在地

                if (infoplace != null && !"".equals(infoplace)) {
                    // The place text is split the same way: part 0 is the city, part 1 the
                    // district and part 2 the street. Their tids come from the last place-picker
                    // confirm, or from the prefilled resume if the user kept its text.
                    String[] split = infoplace.split("\\-");

                    BasicBean citytid = new BasicBean();
                    citytid.setName(split[0]);
                    citytid.setTid(infocitytid);
                    info.setCity(citytid);
                    BasicBean districttid = new BasicBean();
                    districttid.setName(split[1]);
                    districttid.setTid(infodistricttid);
                    info.setDistrict(districttid);
                    BasicBean streettid = new BasicBean();
                    streettid.setName(split[2]);
                    streettid.setTid(infostreettid);
                    info.setStreet(streettid);
                } else {
                    BasicBean citytid = new BasicBean();
                    citytid.setName("");
                    citytid.setTid("");
                    info.setCity(citytid);
                    BasicBean districttid = new BasicBean();
                    districttid.setName("");
                    districttid.setTid("");
                    info.setDistrict(districttid);
                    BasicBean streettid = new BasicBean();
                    streettid.setName("");
                    streettid.setTid("");
                    info.setStreet(streettid);
                }
                // Salary, job status and work years each pair the displayed name with the tid from
                // their picker or from the prefill, whichever came last.
                BasicBean salary1 = new BasicBean();
                salary1.setName(infosalary);
                salary1.setTid(infoworksalaryid);
                info.setCurrentSalay(salary1);//当前薪资

                info.setSex(infosex);//性别

                // rid, uid and title are not editable on this screen; they are passed through from
                // the incoming resume as they were.
                info.setRid(inforid);//id
                info.setUid(infouid);//uid

                info.setTitle(infotitle);//title
                BasicBean type = new BasicBean();
                type.setName(infoworkstate);
                type.setTid(infoworktypeid);
                info.setJobStatus(type);//求职状态
                BasicBean oldtime = new BasicBean();
                oldtime.setName(infoworkyear);
                oldtime.setTid(infoworktimeid);
                info.setOld(oldtime);
                // The caller receives result code 0 on both save and back; only the "isvisiable"
                // extra and the presence of the "info" bundle tell them apart.
                bundle.putSerializable("info", info);
                intent.putExtras(bundle);
                setResult(0, intent);
                finish();
            }else {
                if (!phoneistrue){
                    ToastUtil.showShortToastMessage(mContext,phonemessage);
                }
                if (!emailistrue){
                    ToastUtil.showShortToastMessage(mContext,emailmessage);
                }
            }


        }else {
            ToastUtil.showShortToastMessage(mContext,"请将信息填写完整");
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back returns without a bean: "isvisiable" is false and no "info" bundle is attached.
            case R.id.title_lefttextview:
                intent = new Intent();
                intent.putExtra("isvisiable", false);
                setResult(0, intent);
                finish();
                break;
            case R.id.title_righttextview:
                ResumeData();
                break;
            case R.id.info_ll_select_birthday://出生年月
                // On confirm the year, month and day markers become hyphens, so "1990年5月3日"
                // becomes "1990-5-3". The view is then made visible, since initDatas shows it only
                // when isupdate is 1.
                Dialog.showDialogDateSingle(mContext, "确定", timeSelect, info_birthday, new Dialog.DialogItemClickListener() {
                    @Override
                    public void confirm(String time) {
                        String staartime = time.replace("年", "-").replace("月", "-").replace("日", "");
                        info_birthday.setText(staartime);
                        info_birthday.setVisibility(View.VISIBLE);
                    }
                });
                break;
            case R.id.info_ll_select_workstate://求职状态
                // Salary, work years and job status refetch their options on every tap, and each
                // picker appears only when its response arrives.
                getAllData(3);

                break;
            case R.id.info_ll_select_salary://当前期望薪资
                getAllData(1);

                break;
            case R.id.info_ll_select_userworkyear://工作年限
                getAllData(2);
                break;
            case R.id.rl_sex://性别
                // The sex picker needs no fetch; the confirmed string goes straight into the view.
                Dialog.showDialogSexSingle(mContext, "确定", new Dialog.DialogItemClickListener() {
                    @Override
                    public void confirm(String s) {
                        info_sex.setText(s);
                    }
                });
                break;
            case R.id.info_ll_select_huko://户口
                // The province list is filled only by a province fetch. Until one has succeeded,
                // tapping hukou starts it as getAllData(5), which then opens this hukou picker.
                if (rProvinceList != null && rProvinceList.size() > 0) {
                    if (rProvinceList != null && rProvinceList.size() > 0) {

                        // Confirm returns "text|tid-tid-tid". For example, "A-B-C|1-2-3" shows
                        // A-B-C and sets inforestid to 1, inforescitytid to 2 and
                        // inforesdistricttid to 3. The current hukou text is passed in as the
                        // initial selection.
                        Dialog.showDialogAddressSingle_Interface(mContext, "确定", rProvinceList, info_hk.getText().toString(), new Dialog.DialogItemClickListener() {
                            @Override
                            public void confirm(String address) {
                                String[] arr = address.split("\\|");
                                info_hk.setText(arr[0]);
                                String[] split1 = arr[1].split("\\-");
                                inforestid = split1[0];
                                inforescitytid = split1[1];
                                inforesdistricttid = split1[2];
                            }
                        });
                    }
                } else {
                    getAllData(5);
                }
                break;
            case R.id.info_ll_select_place:
                // Unlike the hukou row, the place row fetches the province tree on every tap, even
                // when rProvinceList is already filled.
                getAllData(4);
                break;
        }
    }

    /**
     * 获取薪资、年限和求职类型、省市县数据
     *
     * @param i 1.薪资 2.年限 3.求职类型 4.省市县 5.户口的省市县
     */
    public void getAllData(final int i) {
        // Cases 1 to 3 post to the same category endpoint with different fixed ids and differ only
        // in which lists, view and tid field they fill. Cases 4 and 5 share one address fetch.
        if (1 == i) {
            Map<String, String> params = new HashMap<>();
            params.put("id", "ebd654caa9e149c7835ef67d32472f66");
            // The request is asynchronous, so getAllData returns at once and the picker opens from
            // onResponse. onError does nothing, so a failure leaves every list and view as it was.
            OkHttpClientManager.postAsyn("http://app.union-service.example/vp-member/sys/support/getCategory", params,new MyResultCallback<List<BasicBean>>(mContext, true) {
                @Override
                public void onResponse(List<BasicBean> goodses) {
                    if (goodses != null) {
                        // Each response replaces the previous choices. Each name also maps to its
                        // tid in a one-entry map, in the same order as the name list.
                        salarylist.clear(); salaryname_id_list.clear();
                        for (BasicBean bean : goodses) {
                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put(bean.getName(), bean.getTid());
                            salarylist.add(bean.getName());
                            salaryname_id_list.add(map);
                        }
                        // An empty response clears the lists and opens no picker, and no message
                        // is shown.
                        if (salarylist.size() > 0 && salarylist != null && salaryname_id_list.size() > 0 && salaryname_id_list != null) {
                            Dialog.showDialogWorkYearSingle(mContext, "确定", salarylist, salaryname_id_list, info_salary.getText().toString(), new Dialog.DialogItemClickListener() {
                                @Override
                                public void confirm(String salary) {
                                    // Confirm returns "name|tid": the name goes to the view and
                                    // the tid to infoworksalaryid for ResumeData.
                                    String[] arr = salary.split("\\|");
                                    info_salary.setText(arr[0]);
                                    infoworksalaryid = arr[1];
                                }
                            });
                        }
                    }
                }

                @Override
                public void onError(Request request, Exception e) {

                }
            });
        }
        if (2 == i) {
            Map<String, String> params = new HashMap<>();
            params.put("id", "fce3a9154f94486cbc38dfcddb48991c");
            OkHttpClientManager.postAsyn("http://app.union-service.example/vp-member/sys/support/getCategory", params, new MyResultCallback<List<BasicBean>>(mContext, true) {
                @Override
                public void onResponse(List<BasicBean> goodses) {
                    if (goodses != null) {
                        // Same flow as salary, but the chosen tid is stored in infoworktimeid.
                        worktimelist.clear(); worktimename_id_list.clear();
                        for (BasicBean bean : goodses) {
                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put(bean.getName(), bean.getTid());
                            worktimelist.add(bean.getName());
                            worktimename_id_list.add(map);
                        }
                        if (worktimelist.size() > 0 && worktimelist != null && worktimename_id_list.size() > 0 && worktimename_id_list != null) {
                            Dialog.showDialogWorkYearSingle(mContext, "确定", worktimelist, worktimename_id_list, info_userworkyear.getText().toString().trim(), new Dialog.DialogItemClickListener() {
                                @Override
                                public void confirm(String address) {
                                    String[] arr = address.split("\\|");
                                    info_userworkyear.setText(arr[0]);
                                    infoworktimeid = arr[1];
                                }
                            });
                        }
                    }

                }

                @Override
                public void onError(Request request, Exception e) {

                }
            });
        }
        if (3 == i) {
            Map<String, String> params = new HashMap<>();
            params.put("id", "858e0621b18341ef8b3de5e8967cdf9f");
            OkHttpClientManager.postAsyn("http://app.union-service.example/vp-member/sys/support/getCategory", params, new MyResultCallback<List<BasicBean>>(mContext, true) {
                @Override
                public void onResponse(List<BasicBean> goodses) {
                    if (goodses != null) {
                        // Same flow again with the work-state dialog, storing the tid in
                        // infoworktypeid.
                        findworklist.clear(); findworkname_id_list.clear();
                        for (BasicBean bean : goodses) {
                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put(bean.getName(), bean.getTid());
                            findworklist.add(bean.getName());
                            findworkname_id_list.add(map);
                        }
                        if (findworklist != null && findworklist.size() > 0 && findworkname_id_list.size() > 0 && findworkname_id_list != null) {
                            Dialog.showDialogWorkStateSingle(mContext, "确定", findworklist, findworkname_id_list, info_workstate.getText().toString().trim(), new Dialog.DialogItemClickListener() {
                                @Override
                                public void confirm(String address1) {
                                    String[] arr = address1.split("\\|");
                                    info_workstate.setText(arr[0]);
                                    infoworktypeid = arr[1];
                                }
                            });

                        }
                    }
                }

                @Override
                public void onError(Request request, Exception e) {

                }
            });
        }
        if (4 == i || 5 == i) {
            // The response is a province → city → district tree. It is copied level by level into
            // new beans that keep only the name, the code and the children, so any other fields of
            // the response are dropped.
            OkHttpClientManager.getAsyn("http://app.union-service.example/vp-member/sys/support/address", new MyResultCallback<List<ResidenceProvince>>(true, mContext) {
                @Override
                public void onResponse(List<ResidenceProvince> provinces) {
                    if (provinces != null) {
                        rProvinceList.clear();
                        for (ResidenceProvince bean : provinces) {
                            rProvinceBean = new ResidenceProvince();
                            rProvinceBean.setName(bean.getName());
                            rProvinceBean.setCode(bean.getCode());
                            rCityList = new ArrayList<ResidenceCity>();
                            // Every province and city in the response needs a non-null children
                            // list, because its size is read without a check.
                            for (int i = 0; i < bean.getChildren().size(); i++) {
                                rCityBean = new ResidenceCity();
                                rCityBean.setCode(bean.getChildren().get(i).getCode());
                                rCityBean.setName(bean.getChildren().get(i).getName());
                                rDistrictList = new ArrayList<ResidenceDistrict>();
                                for (int j = 0; j < bean.getChildren().get(i).getChildren().size(); j++) {
                                    rDistrict = new ResidenceDistrict();
                                    rDistrict.setCode(bean.getChildren().get(i).getChildren().get(j).getCode());
                                    rDistrict.setName(bean.getChildren().get(i).getChildren().get(j).getName());

                                    rDistrictList.add(rDistrict);
                                }
                                rCityBean.setChildren(rDistrictList);
                                rCityList.add(rCityBean);
                            }
                            rProvinceBean.setChildren(rCityList);
                            // Appended to rProvinceList, which each fetch clears first.
                            rProvinceList.add(rProvinceBean);
                        }
                        // Writes the copied tree as JSON to the log through Gson.
                        LogUtil.i("====shengshixian====",new Gson().toJson(rProvinceList));

                        // For case 5, a filled list re-enters onClick with the hukou row, whose
                        // picker now opens because the list is non-empty. Case 4 opens the place
                        // picker instead. An empty tree, in either case, only shows the
                        // slow-network toast.
                        if (5 == i && rProvinceList.size() > 0) {
                            onClick(info_select_hk);
                        } else if (rProvinceList != null && rProvinceList.size() > 0) {
                            Dialog.showDialogAddressSingle_Interface(mContext, "确定", rProvinceList, info_place.getText().toString(), new Dialog.DialogItemClickListener() {

                                @Override
                                public void confirm(String address) {
                                    // Same "text|tid-tid-tid" format as hukou, but the tids go to
                                    // infocitytid, infodistricttid and infostreettid.
                                    String[] arr = address.split("\\|");
                                    info_place.setText(arr[0]);
                                    String[] split1 = arr[1].split("\\-");
                                    infocitytid = split1[0];
                                    infodistricttid = split1[1];
                                    infostreettid = split1[2];
                                }
                            });
                        }else {
                            ToastUtil.showShortToastMessage(mContext, "网络慢请稍后");
                        }
                    }
                }

                @Override
                public void onError(Request request, Exception e) {

                }
            });
        }
    }

    @Override
    public void releaseResource() {

    }
}
