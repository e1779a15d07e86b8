/*
 * Lists collected Exercise records in the activity_my_exercise_underway_item layout through the
 * generic ViewHolder, hiding the cancel button and showing a delete icon. The delete icon asks for
 * confirmation through Dialog, then removes the record from the DBHelperExercise store and from
 * the list. setListDatas replaces the list and addListDatas appends to it, each followed by a
 * refresh. removeByPosition changes the list without refreshing. delExercise removes a record on
 * the server and drops the row when the reply status is "1".
 */
package com.ixtatra.gonghui.adapter.myself;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.adapter.ViewHolder;
import com.ixtatra.gonghui.bean.BaseBean;
import com.ixtatra.gonghui.gen.DBHelperExercise;
import com.ixtatra.gonghui.gen.java.Exercise;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.NetUrlConstants;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.http.RequestParamesUtils;
import com.ixtatra.gonghui.others.Constants;
import com.ixtatra.gonghui.utils.TextUtil;
import com.ixtatra.gonghui.view.Dialog;

import java.util.List;
import java.util.Map;

public class MyCollectExerciseAdapter extends BaseAdapter {

    private Context mContext;
    private List<Exercise> datas;

    /**
     * Leaves context and list null; getCount then reports zero rows.
     */
    public MyCollectExerciseAdapter() {
        super();
    }

    public MyCollectExerciseAdapter(Context mContext, List<Exercise> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    /**
     * Removes without notifyDataSetChanged, so the caller must refresh afterwards.
     */
    public void removeByPosition(int position){
        if (datas!=null){
            datas.remove(position);
        }
    }

    /**
     * A null argument keeps the current list, but a refresh still happens.
     */
    public void setListDatas(List<Exercise> datas){
        if (datas!=null) {
            this.datas = datas;
        }
        this.notifyDataSetChanged();
    }
    /**
     * Appends only when both lists exist and the batch is non-empty; a refresh happens either way.
     */
    public void addListDatas(List<Exercise> datas){
        if (this.datas!=null&&datas!=null&&datas.size()>0){
            this.datas.addAll(datas);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (null == datas) {
            return 0;
        } else {
            return datas.size();
        }
    }

    @Override
    public Exercise getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        ViewHolder holder = null;
        if (datas != null & datas.size() > 0) {
            final Exercise bean = datas.get(position);
            try {
                // The holder is obtained for the exercise item layout at this position.
                holder = ViewHolder.get(mContext, view, parent,R.layout.activity_my_exercise_underway_item, position);
                Button mCancel = (Button) holder.getView(R.id.under_cancel);
                final ImageView mDelete = (ImageView) holder.getView(R.id.under_delete);
                // Set on every bind so each row shows the delete icon rather than the cancel
                // button.
                mCancel.setVisibility(View.GONE);
                mDelete.setVisibility(View.VISIBLE);
                mDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the confirm callback deletes; its text argument is ignored.
                        Dialog.showDialogContentSingle(mContext, "确定删除该活动吗？", "确定", new Dialog.DialogItemClickListener() {
                            @Override
                            public void confirm(String edString) {
                                // Removes the local record by its exercise id, then the row by the
                                // position bound when the listener was set.
                                DBHelperExercise.getInstance(mContext).delById(bean.getExId());
                                datas.remove(position);
                                MyCollectExerciseAdapter.this.notifyDataSetChanged();
                            }
                        });
                    }
                });
                // The image is set only for a non-empty path, given through
                // NetUrlConstants.handlePicUrl; otherwise the image view is left as it was.
                if (!TextUtil.stringIsNull(bean.getIma())) {
                    holder.setImageFromUrl(R.id.under_ima, NetUrlConstants.handlePicUrl(bean.getIma()), R.drawable.noima);
                }
                holder.setText(R.id.under_title, bean.getTitle());
                holder.setText(R.id.under_startTime, bean.getStartTime());
                holder.setText(R.id.under_endTime, bean.getEndTime());
                holder.setText(R.id.under_travel_agency, bean.getTravelAgency());
                holder.setText(R.id.under_phone, bean.getPhone());
                holder.setText(R.id.under_status, bean.getStatus());
                final TextView status = (TextView) holder.getView(R.id.under_status);
                // The colour is chosen from the text just shown: one fixed status literal gives
                // blue_dark_text, and every other value, including empty, gives red_dark_text.
                if (status.getText().toString().equals("通过")) {
                    status.setTextColor(mContext.getResources().getColor(R.color.blue_dark_text));
                } else {
                    status.setTextColor(mContext.getResources().getColor(R.color.red_dark_text));
                }
            } catch (Exception e) {
                // A failure while binding is printed, and the row is returned as far as it was
                // filled.
                e.printStackTrace();
            }
        }
        return holder.getConvertView();
    }

    private void delExercise(String id, final int position) {
        // Builds on the shared base parameters from RequestParamesUtils, adding the member id from
        // Constants.UID and the record id as "mark".
        Map<String, String> params = RequestParamesUtils.getRequestParames();
        params.put("memberId", Constants.UID);
        params.put("mark", id);
        OkHttpClientManager.postAsyn("http://app.backend.example/vp-member/sys/activity/delActById",
                params, new MyResultCallback<BaseBean>(true, mContext) {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(BaseBean response) {
                        // Only status "1" removes the row; errors and other statuses change
                        // nothing.
                        if (response != null && "1".equals(response.getStatus())) {
                            datas.remove(position);
                            MyCollectExerciseAdapter.this.notifyDataSetChanged();
                        }
                    }
                }, mContext);
    }


}
