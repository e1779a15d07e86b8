/*
 * Binds each ConsumeBean to a consumption row through CommonAdapter's ViewHolder, showing time,
 * shop name, and the paid and consumed amounts with a 元 suffix.
 */
package com.ixtatra.gonghui.adapter.myself.qrcode;

import android.content.Context;
import android.view.View;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.adapter.CommonAdapter;
import com.ixtatra.gonghui.adapter.ViewHolder;
import com.ixtatra.gonghui.bean.myself.qrcode.ConsumeBean;

public class ConsumeAdapter extends CommonAdapter<ConsumeBean>{

	public ConsumeAdapter(Context context,
			int maxShowCount) {
		super(context, maxShowCount);
	}

	@Override
	public void convert(ViewHolder holder, ConsumeBean bean) {
		holder.setText(R.id.consumetime_et, bean.getConsumpTime());
		holder.setText(R.id.shopname, bean.getShopName());
		// Concatenation means a null amount displays as "null元".
		holder.setText(R.id.paymoney, bean.getUserPay()+"元");
		holder.setText(R.id.consumemoney, bean.getConsumpMoney() +"元" );
	}

	@Override
	public void measureItemHeight(View convertView) {
		
	}

}
