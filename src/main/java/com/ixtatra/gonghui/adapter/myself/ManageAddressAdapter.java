/*
 * Lists the user's saved addresses and lets the user edit or delete each one. getView reuses rows
 * through a ViewHolder kept in the row tag, and initializeViews fills the name, phone and
 * area-plus-address text, shows the default marker and wires the edit and delete icons. Edit hands
 * the address fields to AddAddressActivity as intent extras. Delete posts the id to the update
 * endpoint, and on a "true" status getAddress reloads the list and setListDatas replaces the rows.
 */
package com.ixtatra.gonghui.adapter.myself;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.myself.AddAddressActivity;
import com.ixtatra.gonghui.bean.myself.AddressBean;
import com.ixtatra.gonghui.bean.myself.AddressStatusBean;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.http.RequestParamesUtils;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;
import com.ixtatra.gonghui.utils.ToastUtil;

import java.util.List;
import java.util.Map;

public class ManageAddressAdapter extends BaseAdapter {
    private List<AddressBean> mEntities;

    private Context context;

    private LayoutInflater inflater;

    public ManageAddressAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null argument keeps the current rows but still refreshes. A non-null list is stored by
     * reference, so appends change the caller's list.
     */
    public void setListDatas(List<AddressBean> data) {
        if (data != null) {
            mEntities = data;
        }
        notifyDataSetChanged();
    }

    /**
     * Appends only after a list has been set and only for a non-empty argument. The refresh is
     * sent either way.
     */
    public void addListDatas(List<AddressBean> data) {
        if (mEntities != null && data != null && data.size() > 0) {
            mEntities.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // 0 while no list is set, so getItem is never reached on a null list.
        return mEntities == null ? 0 : mEntities.size();
    }

    @Override
    public Object getItem(int position) {
        // Declared as Object, so getView casts the result back to AddressBean.
        return mEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_manage_address, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        // Rebinds on every call, so a recycled row shows the current address and gets listeners
        // for it.
        initializeViews((AddressBean) getItem(position), (ViewHolder) convertView.getTag(),
                position);
        return convertView;
    }

    protected class ViewHolder {
        // 此部分是自定义组件
        private TextView mTvName;
        private TextView mTvPhoneNum;
        private TextView mTvAddress;
        private ImageView mImgDelete;
        private ImageView mImgEdit;
        private ImageView mImgDefault;

        public ViewHolder(View view) {
            // 初始化自定义组件（需要单独适配的组件）
            mTvName = (TextView) view.findViewById(R.id.tv_name_manageaddress_adapter);
            mTvPhoneNum = (TextView) view.findViewById(R.id.tv_phonenum_manageaddress_adapter);
            mTvAddress = (TextView) view.findViewById(R.id.tv_address_manageaddress_adapter);
            mImgDelete = (ImageView) view.findViewById(R.id.img_delete_manageaddress_adapter);
            mImgEdit = (ImageView) view.findViewById(R.id.img_edit_manageaddress_adapter);
            mImgDefault = (ImageView) view.findViewById(R.id.img_default_manageaddress_adapter);
        }
    }

    // 一般初始化组件会在这个函数中实现
    private void initializeViews(final AddressBean bean, ViewHolder holder, int position) {
        holder.mTvName.setText(bean.getAddressee());
        String addressphone = bean.getAddressphone();
        holder.mTvPhoneNum.setText(addressphone);
        // Area name and address are joined with no separator, so area X and address Y show as XY.
        holder.mTvAddress.setText(bean.getAreaname() + bean.getAddress());
        // Only "1" shows the marker. The GONE branch is needed because a recycled row may still
        // show the marker from an earlier default address.
        if ("1".equals(bean.getDefaultaddress())) {
            holder.mImgDefault.setVisibility(View.VISIBLE);
        } else {
            holder.mImgDefault.setVisibility(View.GONE);
        }

        holder.mImgEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passes the id and every shown field under keys named after them, so the opened
                // screen receives the whole address.
                Intent intent = new Intent(context, AddAddressActivity.class);
                intent.putExtra("id", bean.getId());
                intent.putExtra("addressee", bean.getAddressee());
                intent.putExtra("addressphone", bean.getAddressphone());
                intent.putExtra("address", bean.getAddress());
                intent.putExtra("defaultaddress", bean.getDefaultaddress());
                intent.putExtra("areaid", bean.getAreaid());
                intent.putExtra("areaname", bean.getAreaname());
                context.startActivity(intent);
            }
        });

        holder.mImgDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap deletes at once; there is no confirmation step.
                deleteAddress(bean.getId());
            }
        });
    }

    public void deleteAddress(String id) {
        // Starts from the base map returned by RequestParamesUtils and adds the id and the
        // isDelete value "0".
        Map<String, String> map = RequestParamesUtils.getRequestParames();
        map.put("id", id);
        map.put("isDelete", "0");
        OkHttpClientManager.postAsyn("http://card.example/member/sys/useraddress/update", map,
                new MyResultCallback<AddressStatusBean>(true, context) {
                    @Override
                    public void onError(Request request, Exception e) {
                    }

                    @Override
                    public void onResponse(AddressStatusBean response) {
                        // A "true" status shows the server message and reloads. Any other status
                        // only shows the message, and a null response does nothing.
                        if (response != null) {
                            String status = response.getStatus();
                            if ("true".equals(status)) {
                                ToastUtil.showShortToastMessage(context, response.getMsg());
                                getAddress();
                            } else {
                                ToastUtil.showShortToastMessage(context, response.getMsg());
                            }
                        }
                    }
                });
    }

    public void getAddress() {
        Map<String, String> map = RequestParamesUtils.getRequestParames();
        // Asks with size "10" for the saved idNumber, so after a delete the rows reset to whatever
        // this single request returns.
        map.put("size", "10");
        map.put("idNumber", SharedPreferenceUtil.getString(context, "idNumber"));
        OkHttpClientManager.postAsyn("http://card.example/member/sys/useraddress",
                map, new MyResultCallback<List<AddressBean>>(true, context) {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(List<AddressBean> response) {
                        if (response != null) {
                            setListDatas(response);
                        }
                    }
                });
    }
}
