/*
 * Builds one inflated dialog layout and adapts it to the chosen Style. The constructor stores the
 * style and an inflater. init then inflates the view, binds its child views, lets a style handler
 * hide views and set dialogSize, and wires the cancel and confirm buttons. Only after that does
 * dialogInit set the content view and resize the window. Callbacks and texts are set afterwards
 * through chained setters. The click listeners read the callback fields at click time, so
 * callbacks set after construction still take effect.
 */
package com.ixtatra.gonghui.engine;

import android.app.Activity;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ixtatra.gonghui.R;

public class MyAdialog extends BaseDialog {
	private View rootView;
	// 加载器
	private LayoutInflater mLayoutInflater;
	// 尺寸因子
	private float[] dialogSize = null;
	// 选择地区
	private AreaSelected areaSelected;
	private ConfirmCallBack confirmCallBack;
	private CancleCallback cancleCallback;
	// 样式
	private Style style;
	/**
	 * Bound in init; which of them stay visible depends on the style handler that runs there.
	 */
	private EditText adialog_edittext1, adialog_edittext2, adialog_edittext3,
			adialog_edittext4;// 输入框
	private LinearLayout adialog_linearout;// 外层布局
	private TextView adialog_title, adialog_secondtitle;// 标题
	private RatingBar evaluate_rating;// 评分条
	private TextView evaluate_name;// 评级名

	/**
	 * style and mLayoutInflater must be assigned before dialogInit, because init reads both.
	 */
	public MyAdialog(Activity activity, Style dialogStyle) {
		super(activity);
		this.style = dialogStyle;
		// 通过activity获取其内部的layout的inflate
		mLayoutInflater = LayoutInflater.from(activity);
		dialogInit();
	}

	// 初始化设置
	private void dialogInit() {
		// init must run first: it assigns rootView and, for two styles, dialogSize, which the next
		// two calls read.
		init();// 设置自定义样式的布局
		setContentView(rootView);
		setDialogWidthAndHeight(dialogSize);
	}

	// 初始化布局与内容
	protected void init() {
		// The view fields such as adialog_edittext1 and adialog_title are assigned from rootView
		// here, before the per-style handlers and the setTitleText-style setters use them.
		rootView = mLayoutInflater.inflate(R.layout.dialog_myadialog, null);
		// 控件
		adialog_edittext1 = (EditText) rootView.findViewById(R.id.adialog_edittext1);
		adialog_edittext2 = (EditText) rootView.findViewById(R.id.adialog_edittext2);
		adialog_edittext3 = (EditText) rootView.findViewById(R.id.adialog_edittext3);
		adialog_edittext4 = (EditText) rootView.findViewById(R.id.adialog_edittext4);
		adialog_linearout = (LinearLayout) rootView.findViewById(R.id.adialog_linearout);
		adialog_title = (TextView) rootView.findViewById(R.id.adialog_title);
		adialog_secondtitle = (TextView) rootView.findViewById(R.id.adialog_secondtitle);
		evaluate_rating = (RatingBar) rootView.findViewById(R.id.evaluate_rating);
		evaluate_name = (TextView) rootView.findViewById(R.id.evaluate_name);
		switch (style) {
		// Only SettingPasswprd and DeleteShoop set dialogSize; the other styles leave it null, and
		// setDialogWidthAndHeight then keeps the default window size.
		case SettingPasswprd:
			// 设置密码
			handSettingPasswprd();
			break;
		case DeleteShoop:
			// 删除该商品
			handDeleteShoop();
			break;
		}
		// 取消按钮
		rootView.findViewById(R.id.cancle).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						// Dismisses first, then passes rootView to the callback so it can still
						// read the input fields.
						MyAdialog.this.dismiss();
						if (cancleCallback != null) {
							cancleCallback.cancle(rootView);
						}
					}
				});
		// 确定按钮
		rootView.findViewById(R.id.confirm).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						// For AddClient the dialog stays shown after confirm, while the callback
						// still runs.
						if (style != Style.AddClient) {
							MyAdialog.this.dismiss();
						}
						if (confirmCallBack != null) {
							confirmCallBack.confirm(rootView);
						}
					}
				});
		setCanceledOnTouchOutside(false);
	}

	/**
	 * Keeps two input fields for the password and its confirmation. The size fractions give a 933
	 * by 768 pixel window on a 1080 by 1920 display, after the int casts.
	 */
	private void handSettingPasswprd() {
		// 设置dialog的高度和宽度
		dialogSize = new float[] { 0.8639f, 0.4f };
		// 地区
		adialog_linearout.setVisibility(View.GONE);
		// 密码
		adialog_edittext1.setHint("请输入密码");
		adialog_edittext2.setHint("请确认密码");
		// 隐藏第三层
		adialog_edittext4.setVisibility(View.GONE);
		adialog_edittext3.setVisibility(View.GONE);
		adialog_secondtitle.setVisibility(View.GONE);
	}

	/**
	 * Leaves no input field visible and uses a shorter window: 0.25 of the display height, which
	 * is 480 pixels on a 1920-high display.
	 */
	private void handDeleteShoop() {
		// 设置dialog的高度和宽度
		dialogSize = new float[] { 0.8639f, 0.25f };
		// 隐藏
		adialog_linearout.setVisibility(View.GONE);
		adialog_edittext1.setVisibility(View.GONE);
		adialog_edittext2.setVisibility(View.GONE);
		adialog_edittext3.setVisibility(View.GONE);
		adialog_edittext4.setVisibility(View.GONE);
		adialog_secondtitle.setVisibility(View.GONE);
	}

	// 设置尺寸
	private void setDialogWidthAndHeight(float[] size) {
		Window window = getWindow();
		// Centering applies to every style, since it comes before the null check that skips
		// resizing.
		window.setGravity(Gravity.CENTER);
		if (size == null) {
			return;
		}
		Display display = window.getWindowManager()
				.getDefaultDisplay();
		WindowManager.LayoutParams layoutParams = window
				.getAttributes();
		// Each fraction scales the matching display dimension and is truncated to whole pixels.
		layoutParams
				.width = ((int) (size[0] * display.getWidth()));
		layoutParams.height = ((int) (size[1] * display.getHeight()));
		window.setAttributes(layoutParams);
	}

	// 定义接口
	public interface AreaSelected {
		// 选择省
		public void selecteProvince(View view);

		// 选择市
		public void selecteCity(View view);

		// 选择县
		public void selecteCounty(View view);
	}

	public interface ConfirmCallBack {
		public void confirm(View view);
	}

	public interface CancleCallback {
		public void cancle(View view);
	}

	// 设置接口
	public MyAdialog setOnAreaSelected(AreaSelected listener) {
		this.areaSelected = listener;
		return this;
	}

	/**
	 * Each setter returns this, so calls can be chained after the constructor.
	 */
	public MyAdialog setOnConfirmCallBack(ConfirmCallBack callBack) {
		this.confirmCallBack = callBack;
		return this;
	}

	public MyAdialog setOnCancleCallback(CancleCallback callback) {
		this.cancleCallback = callback;
		return this;
	}

	/**
	 * The view fields are bound during construction, so these setters work at any time after it.
	 */
	public MyAdialog setTitleText(String title) {
		this.adialog_title.setText(title);
		return this;
	}

	public MyAdialog setSecondTitle(String title) {
		this.adialog_secondtitle.setText(title);
		return this;
	}

	public MyAdialog setRating(float grid) {
		this.evaluate_rating.setRating(grid);
		return this;
	}

	public MyAdialog setEvaName(String name) {
		this.evaluate_name.setText(name);
		return this;
	}

	/**
	 * 设置样式
	 */
	public enum Style {
		/**
		 * Only SettingPasswprd and DeleteShoop change the layout, and AddClient only changes the
		 * confirm button; AddPayCard and CountMoney show the full layout.
		 */
		SettingPasswprd, AddPayCard, CountMoney, AddClient, DeleteShoop,
	}

}
