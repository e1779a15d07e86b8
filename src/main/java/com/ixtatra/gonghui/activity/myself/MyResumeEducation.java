/*
 * Edits one education entry of a resume: school, start and graduation dates, degree, major and a
 * description of the major. The entry starts blank or, when one is passed in the launching Intent,
 * filled from that entry. Dates come from a date dialog, the degree list from a POST request, and
 * the major tree from a GET request that fills a two-column popup. Picking a degree or major
 * stores both its name and its tid. On save every field must be non-empty; the entry then goes
 * back to the caller with result code 1, along with the update flag and list position it arrived
 * with.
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
import com.ixtatra.gonghui.adapter.myself.ProjectLeftAdapter;
import com.ixtatra.gonghui.adapter.myself.ProjectLeftSonAdapter;
import com.ixtatra.gonghui.bean.myself.BasicBean;
import com.ixtatra.gonghui.bean.myself.ProjectFatherBean;
import com.ixtatra.gonghui.bean.myself.ProjectSonBean;
import com.ixtatra.gonghui.bean.myself.ResumeEducationInfoBean;
import com.ixtatra.gonghui.bean.myself.TimeSelect;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.utils.ToastUtil;
import com.ixtatra.gonghui.view.Dialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyResumeEducation extends AbstractActivity implements View.OnClickListener{
  
    private LinearLayout ll_top;
    private RelativeLayout ll_intoschooltime;
    private RelativeLayout ll_outschooltime;
    private RelativeLayout ll_xueliselect;
    private RelativeLayout ll_projectselect;
    private TextView education_rxyear;
    private TextView education_byyear;
    private TextView education_xueli;
    private EditText education_schoolname;
    private TextView education_project;
    private EditText education_zyms;
  
    private String zyfather="";
    private List<ProjectFatherBean> fatherbeanlist;
    private ProjectFatherBean fatherbean;
    private ProjectSonBean sonbean;
    private List<ProjectSonBean> sonbeanlist;
    private PopupWindow popeduproject;
    private ListView lv1;
    private ListView lv2;
    private ProjectLeftAdapter adapterleft;
    private ProjectLeftSonAdapter adapterleftson;
   
    /**
     * One date helper is shared by the start-date and graduation-date dialogs.
     */
    private TimeSelect timeSelect;
   
    /**
     * Popup size in pixels, computed once in onCreate by initScreenWidth and used when the major
     * popup is built.
     */
    private int screenHeight;
    private int screenWidth;
    
    private ResumeEducationInfoBean education;
    private String eduschoolname;
    private String edurxyear;
    private String edubyyear;
    private String eduxueli;
    private String eduzy;
    private String eduzyms;
    private String xlid;
    /**
     * Degree names shown by the degree dialog; name_id_list holds one single-entry map per degree,
     * from name to tid, in the same order.
     */
    private ArrayList<String> list;
    private List<Map<String, Object>> name_id_list;
    private String rid;
    private String edurid;

    /**
     * Update flag read from the Intent (0 if absent); it is raised from 1 to 2 before the result
     * is returned.
     */
    private int isupdate;
    private ResumeEducationInfoBean education_xiugai;
    private String tid;
    /**
     * Index of the edited entry in the caller's list, or -1 when absent; it is returned unchanged
     * in the result.
     */
    private int position;
    /**
     * Last parent row picked in the major popup; name holds that parent's name so a child pick can
     * show "parent/child".
     */
    private int imaPosition;
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	 super.onCreate(savedInstanceState);
         setContentView(R.layout.activity_my_resume_create_education);
         setTitleVisible(true);
         setTitleRightTextView("保存");
         setTitleCenterTextView("教育经历");
         setTitleLeftImageView(R.drawable.fanhui_button);
         
         timeSelect = new TimeSelect();
         
         // Must run before the major popup is first built, because the popup takes its size from
         // screenWidth and screenHeight.
         initScreenWidth();
    }

    @Override
    public void initViews() {
    	ll_top = (LinearLayout) findViewById(R.id.ll_top);
    	ll_intoschooltime = (RelativeLayout) findViewById(R.id.ll_education_select_intotime);
        ll_outschooltime = (RelativeLayout) findViewById(R.id.ll_education_select_outtime);
        ll_xueliselect = (RelativeLayout) findViewById(R.id.ll_education_select_xueli);
        ll_projectselect = (RelativeLayout) findViewById(R.id.ll_education_select_project);
        
        education_rxyear = (TextView) findViewById(R.id.rxyear_tv);
        education_byyear = (TextView) findViewById(R.id.byyear_tv);
        education_xueli = (TextView) findViewById(R.id.xueli_tv);
        education_schoolname = (EditText) findViewById(R.id.et_schoolname);
        education_project = (TextView) findViewById(R.id.project_tv);
        education_zyms = (EditText) findViewById(R.id.et_project_miaoshu);
        
        // Major tree cache. An empty list makes a click on the major row fetch it from the server;
        // once filled, later clicks reuse the same popup.
        fatherbeanlist = new ArrayList<ProjectFatherBean>();
    }
   
    @Override
    public void initDatas() {
    	 // Uses the TextViews and EditTexts found in initViews, so those views must exist before
    	 // this runs.
    	 list = new ArrayList<String>();
    	 name_id_list = new ArrayList<Map<String,Object>>();
        isupdate = getIntent().getIntExtra("isupdate", 0);
        // For an update the date TextViews are shown at once; otherwise each one becomes visible
        // only after a date is confirmed in its dialog.
        if(isupdate ==1){
        	education_rxyear.setVisibility(View.VISIBLE);
        	education_byyear.setVisibility(View.VISIBLE);
        }
        
        position = getIntent().getIntExtra("eduitemposition", -1);
    	education_xiugai = (ResumeEducationInfoBean) getIntent().getSerializableExtra("education");
    	// For an existing entry, eid and rid are carried over so the saved entry keeps its
    	// identity. Each missing or empty field falls back to "".
    	if(education_xiugai !=null){
    		edurid = education_xiugai.getEid();
        	rid = education_xiugai.getRid();
        	
    		if(education_xiugai.getSchool() != null && !"".equals(education_xiugai.getSchool())){
    			eduschoolname = education_xiugai.getSchool();
    		}else {
				eduschoolname = "";
			}
    		
    		if(education_xiugai.getStarttime() != null && !"".equals(education_xiugai.getStarttime())){
    			edurxyear = education_xiugai.getStarttime();
    		}else{
    			edurxyear = "";
    		}
    		
    		if(education_xiugai.getOvertime() !=null && !"".equals(education_xiugai.getOvertime())){
    			edubyyear = education_xiugai.getOvertime();
    		}else {
				edubyyear= "";
			}
    		
    		// The degree and major tids are taken only in these branches; if either is missing,
    		// xlid or tid stays null until the user picks a value.
    		if(education_xiugai.getEducation() !=null && !"".equals(education_xiugai.getEducation().getName())){
    			eduxueli = education_xiugai.getEducation().getName();
    			xlid = education_xiugai.getEducation().getTid();
    		}else {
				eduxueli = "";
			}
    		
    		if(education_xiugai.getMajor() !=null && !"".equals(education_xiugai.getMajor().getName())){
    			eduzy = education_xiugai.getMajor().getName();
    			tid = education_xiugai.getMajor().getTid();
    		}else {
				eduzy = "";
			}
    		
    		if(education_xiugai.getDiscribe() !=null && !"".equals(education_xiugai.getDiscribe())){
    			eduzyms = education_xiugai.getDiscribe();
    		}else {
    			eduzyms = "";
			}
    		
    		education_byyear.setText(edubyyear);
    		education_xueli.setText(eduxueli);
    		education_schoolname.setText(eduschoolname);
    		education_project.setText(eduzy);
    		education_zyms.setText(eduzyms);
    		education_rxyear.setText(edurxyear);
        }else{
        	eduschoolname = "";
    		edurxyear = "";
    		edubyyear= "";
    		eduxueli = "";
    		eduzy = "";
    		eduzyms = "";
        }
    }

    @Override
    public void registEvent() {
        // Each click source shares this activity's onClick, which dispatches on the view id.
        title_leftimageview.setOnClickListener(this);
        title_righttextview.setOnClickListener(this);
        
        ll_intoschooltime.setOnClickListener(this);
        ll_outschooltime.setOnClickListener(this);
        ll_xueliselect.setOnClickListener(this);
        ll_projectselect.setOnClickListener(this);
    }

    @Override
    public void releaseResource() {
    }
    
    private void initScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        dm = getResources().getDisplayMetrics();
        // Integer division happens first. With a 1920-pixel-high display, 1920 / 3 = 640, then 640
        // * 4 = 2560, so the popup height is four thirds of the display height.
        screenHeight = dm.heightPixels / 3 * 4;
        screenWidth = dm.widthPixels;
    }
    
    /**
     * Builds the major popup on first use. When the popup already exists, it is only dismissed,
     * and the caller then shows that same instance again with showAsDropDown.
     */
    public void getPopEducation_project() {
        if (popeduproject != null) {
        	popeduproject.dismiss();
            return;
        }
        initPopWindowproject();
    }
    
    /**
     * Inflates the two-list popup. lv1 lists the top-level majors from fatherbeanlist, and lv2
     * lists the children of the chosen one.
     */
    public void initPopWindowproject() {
        View popupWindow;
        popupWindow = getLayoutInflater().inflate(R.layout.popworkhy, null,
                false);
        popupWindow.setFocusable(true);
        popupWindow.setFocusableInTouchMode(true);
        // The last argument makes the popup focusable, so the key listener below receives the back
        // key.
        popeduproject = new PopupWindow(popupWindow, screenWidth, screenHeight,
                true);
        // 获得焦点
        popeduproject.setFocusable(true);
        // 获取点击事件
        popupWindow.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back closes only the popup and consumes the key, so the activity stays open.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                	popeduproject.dismiss();
                    return true;
                }
                return false;
            }
        });
        
        // Any touch that reaches the popup's root view closes it. Returning false lets the touch
        // carry on to the lists.
        popupWindow.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                if (popeduproject != null && popeduproject.isShowing()) {
                	popeduproject.dismiss();
                }
                return false;
            }
        });
        
        lv1 = (ListView) popupWindow.findViewById(R.id.lv1);
        lv2 = (ListView) popupWindow.findViewById(R.id.lv2);
        adapterleft = new ProjectLeftAdapter(this, fatherbeanlist);
        lv1.setAdapter(adapterleft);
        
        // Choosing a parent highlights it, remembers its name, and either opens its children in
        // lv2 or, if it has none, takes it as the final choice.
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
            	name = "";
            	adapterleft.setSelectItem(position);
            	imaPosition = position;
            	adapterleft.notifyDataSetChanged();
                // A new child adapter is made on each parent click, so lv2 always lists the
                // currently selected parent's children.
                adapterleftson = new ProjectLeftSonAdapter(MyResumeEducation.this, fatherbeanlist.get(position)
                        .getChildren());
                name =fatherbeanlist.get(position).getName();
                lv2.setAdapter(adapterleftson);
                // Parents with children need a second pick, and tid is set only when a child is
                // chosen.
                if (fatherbeanlist.get(position).getChildren() !=null
                        && fatherbeanlist.get(position).getChildren().size() > 0) {
                    lv2.setVisibility(View.VISIBLE);
                    lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent,
                                View view, int position, long id) {
                        	adapterleftson.setSelectItem(position);
                        	tid = adapterleftson.getItem(position).getTid();
                            // The shown major joins the parent and child names. For example,
                            // parent "A" and child "B" give "A/B", and ResumeData later saves that
                            // text as the major name.
                            String s = name + "/" + adapterleftson.getItem(position).getName();
                            education_project.setText(s);
                            popeduproject.dismiss();
                        }
                    });
                }else if(fatherbeanlist.get(position).getChildren()==null 
                		|| fatherbeanlist.get(position).getChildren().size() <=0){
                	tid = fatherbeanlist.get(position).getTid();
                	education_project.setText(name);
                	popeduproject.dismiss();
                }
            }
        });
    }
    
        
        /**
         * Reads the form and, only when all six fields are non-empty, builds the entry and returns
         * it. If any field is empty, a short toast appears and the activity stays open.
         */
        public void ResumeData(){
        	education = new ResumeEducationInfoBean();
        	Intent i = new Intent();
        	eduschoolname = education_schoolname.getText().toString().trim();
        	eduzy = education_project.getText().toString().trim();
        	eduzyms = education_zyms.getText().toString().trim();
        	// Long descriptions are cut to 494 characters and end with "...". For a 600-character
        	// text the result is 494 + 3 = 497 characters.
        	if(eduzyms.length()>=495){
        		eduzyms = eduzyms.substring(0, 494)+"...";
        	}
        	
        	edurxyear = education_rxyear.getText().toString().trim();
        	edubyyear = education_byyear.getText().toString().trim();
        	eduxueli  = education_xueli.getText().toString().trim();
        	
        	// The nested checks run in the order school, major, description, start date,
        	// graduation date, degree. Whichever comes first empty shows the same toast.
        	if(eduschoolname !=null && !"".equals(eduschoolname)){
        		if(eduzy !=null && !"".equals(eduzy)){
        			if(eduzyms !=null && !"".equals(eduzyms)){
        				if(edurxyear !=null && !"".equals(edurxyear)){
        					if(edubyyear !=null && !"".equals(edubyyear)){
        						if(eduxueli !=null && !"".equals(eduxueli)){
        							
        							education.setSchool(eduschoolname);//毕业学校
        							education.setDiscribe(eduzyms);//专业描述
        							education.setEid(edurid);
        							education.setRid(rid);
        							
        							// The major name is the popup text, so a child pick is saved
        							// as "parent/child" together with the child's tid.
        							BasicBean majorbean = new BasicBean();
        							majorbean.setName(eduzy);//专业
        							// tid is set when a major is chosen in the popup, or kept
        							// from the edited entry.
        							majorbean.setTid(tid);
        							education.setMajor(majorbean);
        							
        							education.setOvertime(edubyyear);//毕业时间
        							education.setStarttime(edurxyear);//入学时间
        							
        							BasicBean xuelibean = new BasicBean();
        							xuelibean.setName(eduxueli);//学历 
        							// xlid is set by the degree dialog, or kept from the edited
        							// entry.
        							xuelibean.setTid(xlid);
        							education.setEducation(xuelibean);
        							
        							// The entry goes in under the key "edu", and the caller reads
        							// it together with "isupdate" and "position".
        							Bundle b = new Bundle();
        							b.putSerializable("edu", education);
        							// An isupdate of 1 comes back as 2, and any other value comes
        							// back unchanged.
        							if(isupdate ==1){
        								isupdate++;
        							}
        							i.putExtra("isupdate", isupdate);
        							i.putExtra("position", position);//-1代表是从添加界面过来的
        							i.putExtras(b);
        							// Result code 1 is also used by the back button, but that
        							// result carries no "edu" extra.
        							setResult(1, i);
        							finish();
        							
        						}else{
            						ToastUtil.showShortToastMessage(mContext, "请将信息填写完整");
            					}
        					}else{
        						ToastUtil.showShortToastMessage(mContext, "请将信息填写完整");
        					}
        				}else{
        					ToastUtil.showShortToastMessage(mContext, "请将信息填写完整");
        				}
        			}else{
        				ToastUtil.showShortToastMessage(mContext, "请将信息填写完整");
        			}
        		}else{
        			ToastUtil.showShortToastMessage(mContext, "请将信息填写完整");
        		}
        	}else{
        		ToastUtil.showShortToastMessage(mContext, "请将信息填写完整");
        	}
        	
        	
        }

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_leftimageview:
				// Back returns an empty Intent with the same result code 1, so the caller has to
				// check for the "edu" extra.
				setResult(1, new Intent());
				finish();
				break;
			case R.id.ll_education_select_intotime://入学时间
				 Dialog.showDialogDate_2_Single(
                         mContext, "确定", timeSelect, education_rxyear,
                         new Dialog.DialogItemClickListener() {

                             @Override
                             public void confirm(String selectResult) {
                            	 // The confirmed date text is rewritten, with the year marker
                            	 // becoming a dash and the month marker dropped. For example,
                            	 // "2015年9月" becomes "2015-9".
                            	 String str = selectResult.replace("年", "-").replace("月", "");
                                 education_rxyear.setText(str);
                                 education_rxyear.setVisibility(View.VISIBLE);
                             }
                         });
				break;
			case R.id.ll_education_select_outtime://毕业时间
				 Dialog.showDialogDate_2_Single(
                         mContext, "确定", timeSelect, education_byyear,
                         new Dialog.DialogItemClickListener() {

                             @Override
                             public void confirm(String selectResult) {
                            	 String str = selectResult.replace("年", "-").replace("月", "");
                                 education_byyear.setText(str);
                                 education_byyear.setVisibility(View.VISIBLE);
                             }
                         });
				break;
			case R.id.ll_education_select_xueli://学历选择
				// The degree list is requested again on every click. Clearing it in the response
				// keeps it from growing.
				getEduData(1);
				break;
			case R.id.ll_education_select_project://专业选择
				// When the major tree is already loaded, the popup is shown straight away.
				// Otherwise getEduData(2) loads it and opens the popup in its response.
				if(fatherbeanlist.size()>0 && fatherbeanlist !=null ){
                	getPopEducation_project();
                	popeduproject.showAsDropDown(ll_top);
                }else{
                	getEduData(2);
                }
				break;
			case R.id.title_righttextview:
				ResumeData();
				break;
			default:
				break;
			}
		}
		
		/**
		 * @param position 1 学历；2 专业
		 */
		public void getEduData(final int position) {
			// Degree list: a POST with a fixed category id. The response rebuilds the names and
			// name-to-tid maps, then opens a single-choice dialog with the current degree
			// preselected.
			if(1 == position){
				Map<String, String> params = new HashMap<String, String>();
				 params.put("id","056247fb1c94481682a2d36d1b0d3e49");
				 OkHttpClientManager.postAsyn("http://app.example/vp-member/sys/support/getCategory",params,
				            new MyResultCallback<List<BasicBean>>(mContext, true) {
				                @Override
				                public void onResponse(List<BasicBean> edubeanlist) {
				                	
				                	if(edubeanlist !=null){
				                		 // 重新加载时先清空，避免选项重复
				                		 list.clear();
				                		 name_id_list.clear();
				                		 for(BasicBean edubean:edubeanlist){
				                			 Map<String, Object> map = new HashMap<String, Object>();
				                			 // Each map has one entry, from the degree name to its
				                			 // tid, so duplicate names stay separate entries.
				                			 map.put(edubean.getName(),edubean.getTid());
				                			 list.add(edubean.getName());
				                			 name_id_list.add(map);
				                		 }
				                		 
				                		 if((list != null && list.size()>0 && name_id_list.size()>0) 
				                				 || name_id_list !=null){
				                			 Dialog.showDialogWorkStateSingle(mContext, "确定",
				                					 list,name_id_list, education_xueli.getText().toString().trim(),
				                					 new Dialog.DialogItemClickListener() {

								                            @Override
								                            public void confirm(
								                                    String selectResult) {
								                            	// The confirmed result is split on "|". Part 0 is
								                            	// shown as the degree name and part 1 is stored as
								                            	// xlid.
								                            	String[] s = selectResult.split("\\|");
								                            	education_xueli.setText(s[0]);
				                                                xlid = s[1]; 
								                            }
								                        });
				                		 }
				                	}
				                }

				                // Request errors are ignored here, so the degree row simply stays
				                // unchanged.
				                @Override
				                public void onError(Request request, Exception e) {
				                }
				            });
			}
			// Major tree: a GET whose response is copied into new parent and child beans that keep
			// only name and tid, then appended to fatherbeanlist.
			if(2 == position){
				 OkHttpClientManager.getAsyn("http://app.example/vp-member/sys/support/major",
				            new MyResultCallback<List<ProjectFatherBean>>(mContext, true) {
				                @Override
				                public void onResponse(List<ProjectFatherBean> figures) {
				                	if (figures !=null) {
										for ( ProjectFatherBean bean : figures) {
											 fatherbean = new ProjectFatherBean();
											fatherbean.setName(bean.getName());
											fatherbean.setTid(bean.getTid());
											// Each parent gets its own child list, left empty when
											// the server sends none, so the popup treats it as a
											// leaf.
											sonbeanlist = new ArrayList<ProjectSonBean>();
											List<ProjectSonBean> sonlist = bean.getChildren();
											if (sonlist != null && sonlist.size()>0) {
												for (int i = 0; i < sonlist.size(); i++) {
													sonbean = new ProjectSonBean();
													sonbean.setTid(bean.getChildren().get(i).getTid());
													sonbean.setName(bean.getChildren().get(i).getName());
													sonbeanlist.add(sonbean);
												}
											}
											fatherbean.setChildren(sonbeanlist);
											fatherbeanlist.add(fatherbean);
										}
										// The popup is built and shown only after the tree has
										// arrived, because the request is asynchronous.
										if(fatherbeanlist.size()>0&& fatherbeanlist !=null){
											getPopEducation_project();
						                	popeduproject.showAsDropDown(ll_top);
						                }
									}
				                }

				                @Override
				                public void onError(Request request, Exception e) {
				                }
				            });
			}
			
		}
}
