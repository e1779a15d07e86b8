/*
 * Binds information list items into rows of one shared row layout: convert writes the title,
 * turning each <br> into a line break, and picks the row image. The image is set only when the
 * item has a thumbnail URL. If the title exactly matches one of the fixed section names in getImg,
 * the row gets a bundled icon; any other title falls back to loading the thumbnail URL with a
 * placeholder drawable.
 */
package com.ixtatra.gonghui.adapter.job;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.adapter.CommonAdapter;
import com.ixtatra.gonghui.adapter.ViewHolder;
import com.ixtatra.gonghui.bean.information.InformationListItemBean;
import com.ixtatra.gonghui.utils.TextUtil;

public class JobAdapter extends CommonAdapter<InformationListItemBean>{

	public JobAdapter(Context mContext, int layoutID) {
		super(mContext, layoutID);
	}

	@Override
	public void convert(ViewHolder holder, InformationListItemBean item) {

		// The title is written only when non-empty. replaceAll reads <br> as a regex, but it holds
		// no special characters, so it matches literally: "A<br>B" becomes two lines.
		if (TextUtil.stringIsNotNull(item.getTitle())) {
			holder.setText(R.id.item_title, item.getTitle().replaceAll("<br>", "\n"));
		}
		// With no thumbnail the image view is not touched at all, even when the title has a
		// bundled icon.
		if (TextUtil.stringIsNotNull(item.getThumbnail())
				) {
			// A bundled icon wins over the URL. getImg runs twice on the same title and returns
			// the same id both times, so the check and the use agree.
			if (getImg(item.getTitle())!=-1) {
				holder.setImageBitmapFromRes(R.id.item_img, getImg(item.getTitle()));
			}else{
				holder.setImageFromUrl(R.id.item_img, item.getThumbnail(), R.drawable.noima);
			}
		}

		RelativeLayout view=(RelativeLayout) holder.getView(R.id.right_line);
	}
	
	// Maps a known section title to its bundled icon; -1 when there is none.
	private int getImg(String title){
		// -1 is the no-match value that convert tests for before treating the result as a drawable
		// id.
		int imgId=-1;
		// Null or empty titles return -1 at once, so the equals chain below only sees real text.
		if(title==null||"".equals(title)){
			return imgId;
		}
		// Matches are exact and case-sensitive, and the first matching branch wins. A title with
		// extra spaces or punctuation falls through to -1. Some branches accept two titles for one
		// icon.
		if("市总简介".equals(title)){
			imgId = R.drawable.icon_jj;
		}else if("市总领导".equals(title)){
			imgId = R.drawable.icon_ld;
		}else if("机构设置".equals(title)){
			imgId = R.drawable.icon_jgsz;
		}else if("直属单位".equals(title)){
			imgId = R.drawable.icon_zsdw;
		}else if("直属工会".equals(title)){
			imgId = R.drawable.icon_zsgh;
		}else if("办公室（研究室）".equals(title)){
			imgId = R.drawable.icon_bgs;
		}else if("组织部".equals(title)){
			imgId = R.drawable.icon_zzgl;
		}else if("民主管理部".equals(title)){
			imgId = R.drawable.icon_mzgl;
		}else if("宣传教育部".equals(title)){
			imgId = R.drawable.icon_xcjy;
		}else if("保障工作部".equals(title)
				||"权益保障部".equals(title)){
			imgId = R.drawable.icon_bzgz;
		}else if("生产保护部".equals(title)
				||"资产管理部".equals(title)){
			imgId = R.drawable.icon_scbh;
		}else if("法律工作部".equals(title)){
			imgId = R.drawable.icon_flgz;
		}else if("女职工部".equals(title)){
			imgId = R.drawable.icon_nzg;
		}else if("财务部".equals(title)){
			imgId = R.drawable.icon_cw;
		}else if("审计处".equals(title)){
			imgId = R.drawable.icon_sj;
		}else if("对外联络部".equals(title)){
			imgId = R.drawable.icon_dwll;
		}else if("机关党委".equals(title)){
			imgId = R.drawable.icon_jgdw;
		}else if("纪检组".equals(title)){
			imgId = R.drawable.icon_jjz;
		}else if("人事处".equals(title)){
			imgId = R.drawable.icon_rsc;
		}else if("老干部处".equals(title)){
			imgId = R.drawable.icon_lgb;
		}else if("基层工作部".equals(title)){
			imgId = R.drawable.icon_jcgz;
		}else if("劳动和经济工作部".equals(title)){
			imgId = R.drawable.icon_ldhjjgzb;
		}else if("网络工作部".equals(title)){
			imgId = R.drawable.icon_wlgzb;
		}else if("安康杯竞赛".equals(title)||"安康杯竞赛".equals(title)){
			imgId = R.drawable.icon_akb;
		}else if("职工文化".equals(title)){
			imgId = R.drawable.icon_zgwh;
		}else if("互助互济".equals(title)){
			imgId = R.drawable.icon_hzjj;
		}else if("爱心母婴室".equals(title)){
			imgId = R.drawable.icon_axmy;
		}else if("女职工周末学校".equals(title)){
			imgId = R.drawable.icon_nzgzmyx;
		}else if("心理健康教育".equals(title)){
			imgId = R.drawable.icon_xljk;
		}else if("劳模评选".equals(title)){
			imgId = R.drawable.icon_lm;
		}else if("职工之家".equals(title)){
			imgId = R.drawable.icon_zgzj;
		}else if("工人先锋号".equals(title)){
			imgId = R.drawable.icon_grxf;
		}else if("创业帮扶".equals(title)){
			imgId = R.drawable.icon_cybf;
		}else if("职工阅读".equals(title)){
			imgId = R.drawable.icon_zgyd;
		}else if("金秋助学".equals(title)){
			imgId = R.drawable.icon_jqzx;
		}else if("爱心帮扶".equals(title)){
			imgId = R.drawable.icon_axbf;
		}else if("和谐企业".equals(title)){
			imgId = R.drawable.icon_qyhx;
		}else if("技能比武".equals(title)){
			imgId = R.drawable.icon_jnbw;
		}else if("文明职工".equals(title)){
			imgId = R.drawable.icon_zgwm;
		}else if("安康杯竞赛".equals(title)){
			imgId = R.drawable.icon_akb;
		}else if("劳模创新工作室".equals(title)){
			imgId = R.drawable.icon_lmcx;
		}
		
		return imgId;
	}

	@Override
	public void measureItemHeight(View convertView) {
		
	}
	
}
