/*
 * Carries a review listing as two lists: aggregated score rows and individual user comments, each
 * row modelled by an inner class. Both inner classes are non-static. An instance must therefore be
 * created through an existing PjListBean, written as outer.new UserComment(), and it holds a
 * reference to that outer object. Scores are kept as text, while the comment time is a long. The
 * lists and all fields are null until set.
 */
package com.ixtatra.gonghui.bean.service;

import java.io.Serializable;
import java.util.List;

public class PjListBean {
	/**
	 * The accessor names keep the m prefix, so they read getmTotalComment and setmTotalComment.
	 */
	private List<TotalComment> mTotalComment;
	
	private List<UserComment> mUserComment;
	
	/**
	 * Returns the stored list object itself, or null if nothing was set, so callers check before
	 * iterating.
	 */
	public List<TotalComment> getmTotalComment() {
		return mTotalComment;
	}
	public void setmTotalComment(List<TotalComment> mTotalComment) {
		this.mTotalComment = mTotalComment;
	}
	public List<UserComment> getmUserComment() {
		return mUserComment;
	}
	public void setmUserComment(List<UserComment> mUserComment) {
		this.mUserComment = mUserComment;
	}

	/**
	 * One row of score totals: poscore, comscore, servscore and sum, all as strings. Creating it
	 * needs an enclosing PjListBean instance.
	 */
	public class TotalComment implements Serializable{
		//各类评分的总和
		private String poscore;
		private String comscore;
		private String servscore;
		/**
		 * Stored as given, not recomputed from the three scores. If callers need the total of
		 * "10", "8" and "9", they parse the strings and add them to get 27.
		 */
		private String sum;
		public String getPoscore() {
			return poscore;
		}
		public void setPoscore(String poscore) {
			this.poscore = poscore;
		}
		public String getComscore() {
			return comscore;
		}
		public void setComscore(String comscore) {
			this.comscore = comscore;
		}
		public String getServscore() {
			return servscore;
		}
		public void setServscore(String servscore) {
			this.servscore = servscore;
		}
		public String getSum() {
			return sum;
		}
		public void setSum(String sum) {
			this.sum = sum;
		}
		/**
		 * Prints the four scores in declaration order, and null scores print as null.
		 */
		@Override
		public String toString() {
			return "TotalComment [poscore=" + poscore + ", comscore="
					+ comscore + ", servscore=" + servscore + ", sum=" + sum
					+ "]";
		}
		
	}

	/**
	 * One user's review: reviewer profile fields, the three scores, content, pictures and creation
	 * time. Like TotalComment, it needs an enclosing PjListBean instance.
	 */
	public class UserComment implements Serializable{
		private String headimg;
		
		/**真实姓名字段*/
		private String idcord;
		
		/**性别*/
		private String sex;
		
		/**身份证号码*/
		private String id_card;
		
		/**
		 * A deletion flag kept as text. This class filters nothing by it or by isshow, so callers
		 * decide which comments to show.
		 */
		private String is_delete;
		
		/**是否显示*/
		private String isshow;
		
		private String selid;
		
		/**创建者ID*/
		private String createby;
		
		/**昵称*/
		private String memname;
		
		private String id;
		/**姓名*/
		private String name;
		/**地理位置评分*/
		private String poscore;
		/**环境评分*/
		private String comscore;
		/**服务评分*/
		private String servscore;
		/**评价内容*/
		private String content;
		/**评价图片*/
		private String pictures;
		/**评价时间*/
		private long createdata;
		
		public String getHeadimg() {
			return headimg;
		}
		public void setHeadimg(String headimg) {
			this.headimg = headimg;
		}
		public String getIdcord() {
			return idcord;
		}
		public void setIdcord(String idcord) {
			this.idcord = idcord;
		}
		public String getSex() {
			return sex;
		}
		public void setSex(String sex) {
			this.sex = sex;
		}
		public String getId_card() {
			return id_card;
		}
		public void setId_card(String id_card) {
			this.id_card = id_card;
		}
		public String getIs_delete() {
			return is_delete;
		}
		public void setIs_delete(String is_delete) {
			this.is_delete = is_delete;
		}
		public String getIsshow() {
			return isshow;
		}
		public void setIsshow(String isshow) {
			this.isshow = isshow;
		}
		public String getSelid() {
			return selid;
		}
		public void setSelid(String selid) {
			this.selid = selid;
		}
		public String getCreateby() {
			return createby;
		}
		public void setCreateby(String createby) {
			this.createby = createby;
		}
		public String getMemname() {
			return memname;
		}
		public void setMemname(String memname) {
			this.memname = memname;
		}
		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getPoscore() {
			return poscore;
		}
		public void setPoscore(String poscore) {
			this.poscore = poscore;
		}
		public String getComscore() {
			return comscore;
		}
		public void setComscore(String comscore) {
			this.comscore = comscore;
		}
		public String getServscore() {
			return servscore;
		}
		public void setServscore(String servscore) {
			this.servscore = servscore;
		}
		public String getContent() {
			return content;
		}
		public void setContent(String content) {
			this.content = content;
		}
		public String getPictures() {
			return pictures;
		}
		public void setPictures(String pictures) {
			this.pictures = pictures;
		}
		/**
		 * Returns a primitive long, so an unset time reads as 0 rather than null, unlike every
		 * String field here.
		 */
		public long getCreatedata() {
			return createdata;
		}
		public void setCreatedata(long createdata) {
			this.createdata = createdata;
		}
	
		
		/**
		 * Lists name, scores, content, pictures and time before the profile fields, which is not
		 * declaration order. An unset createdata prints as 0.
		 */
		@Override
		public String toString() {
			return "UserComment [headimg=" + headimg + ", name=" + name
					+ ", poscore=" + poscore + ", comscore=" + comscore
					+ ", servscore=" + servscore + ", content=" + content
					+ ", pictures=" + pictures + ", createdata=" + createdata
					+ ", idcord=" + idcord + ", sex=" + sex + ", id_card="
					+ id_card + ", is_delete=" + is_delete + ", isshow="
					+ isshow + ", selid=" + selid + ", createby=" + createby
					+ ", memname=" + memname + ", id=" + id + "]";
		}


	}
	
	
}
