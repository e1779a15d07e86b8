/*
 * Shows the user's QR code on a full-screen window. The name and the image URL come from the
 * "username" and "userimg" extras, ImageUtils loads the URL into ewm_img, and the caption is
 * fixed. Tapping the outer layout or the top image closes the screen. The class extends Activity
 * directly, so all setup happens in onCreate.
 */
package com.ixtatra.gonghui.activity.myself.qrcode;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.utils.ImageUtils;
import com.ixtatra.gonghui.utils.ViewUtils;

public class MyEwmActivity extends Activity {

	private TextView ewm_name, ewm_text;
	private ImageView ewm_img, img_back;
	private LinearLayout ll;
	private String name, img;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_erweima);
		// -1 is MATCH_PARENT, so the window fills the screen in both directions instead of
		// wrapping the layout's content.
		getWindow().setLayout(-1, -1);
		ll = (LinearLayout) findViewById(R.id.ewm_ll);
		ewm_name = (TextView) ViewUtils.findViewById(this, R.id.ewm_name);
		ewm_text = (TextView) ViewUtils.findViewById(this, R.id.ewm_text);
		ewm_img = (ImageView) ViewUtils.findViewById(this, R.id.ewm_img);
		img_back = (ImageView) ViewUtils.findViewById(this, R.id.ewm_topimg);
		name = (String) getIntent().getExtras().get("username");
		img = (String) getIntent().getExtras().get("userimg");
		ewm_name.setText(name);

		ImageUtils.setImageFromUrl(ewm_img, img, R.drawable.erweima);
		ewm_text.setText("我的二维码");
		ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		img_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
