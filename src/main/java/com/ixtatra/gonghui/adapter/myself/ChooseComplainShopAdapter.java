package com.ixtatra.gonghui.adapter.myself;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.bean.myself.ComplainShopBean;

import java.util.List;

/**
 * 可投诉机构列表：每行一个消费过的机构名称。
 */
public class ChooseComplainShopAdapter extends BaseAdapter {

    private Context context;
    private List<ComplainShopBean> list;

    public ChooseComplainShopAdapter(Context context, List<ComplainShopBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public ComplainShopBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_complain_shop, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.tv_complain_shop_name);
        name.setText(getItem(position).getShopName());
        return convertView;
    }
}
