/*
 * Gathers one whole resume: a basic-info bean, lists of education, work and training entries, a
 * job-intention bean, and a dist string. The parts are held by reference, and the getters return
 * the stored objects and lists themselves, so changes made through them alter this bean. It
 * extends LitePal's DataSupport and is Serializable. For Java serialization of an instance to
 * succeed, every non-null nested bean and list must itself be Serializable.
 */
package com.ixtatra.gonghui.bean.myself;

import java.io.Serializable;
import java.util.List;

import org.litepal.crud.DataSupport;

public class ResumeAllInfoBean extends DataSupport implements Serializable {
    /**
     * 基本信息
     */
    private ResumeBasicInfoBean baseBasicResume;
    /**
     * 教育经历
     */
    private List<ResumeEducationInfoBean> baseEducationExperiences;
    /**
     * 工作经历
     */
    private List<ResumeOldWorkInfoBean> baseWorkExperiences;
    /**
     * 求职意向
     */
    private ResumeJobIntentionInfoBean baseJobIntention;
    /**
     * 培训经历
     */
    private List<ResumeTrainInfoBean> trainExperiences;
    /**
     * 简历中的位置距离查询用
     */
    private String dist;

    /**
     * dist is set on its own, apart from the nested resume parts.
     */
    public String getDist() {
        return dist;
    }

    public void setDist(String dist) {
        this.dist = dist;
    }

    public ResumeBasicInfoBean getBaseBasicResume() {
        return baseBasicResume;
    }

    public void setBaseBasicResume(ResumeBasicInfoBean baseBasicResume) {
        this.baseBasicResume = baseBasicResume;
    }

    public List<ResumeEducationInfoBean> getBaseEducationExperiences() {
        return baseEducationExperiences;
    }

    public void setBaseEducationExperiences(List<ResumeEducationInfoBean> baseEducationExperiences) {
        this.baseEducationExperiences = baseEducationExperiences;
    }

    public List<ResumeOldWorkInfoBean> getBaseWorkExperiences() {
        return baseWorkExperiences;
    }

    public void setBaseWorkExperiences(List<ResumeOldWorkInfoBean> baseWorkExperiences) {
        this.baseWorkExperiences = baseWorkExperiences;
    }

    public ResumeJobIntentionInfoBean getBaseJobIntention() {
        return baseJobIntention;
    }

    public void setBaseJobIntention(ResumeJobIntentionInfoBean baseJobIntention) {
        this.baseJobIntention = baseJobIntention;
    }

    public List<ResumeTrainInfoBean> getTrainExperiences() {
        return trainExperiences;
    }

    public void setTrainExperiences(List<ResumeTrainInfoBean> trainExperiences) {
        this.trainExperiences = trainExperiences;
    }

    /**
     * Prints the five nested parts through their own toString methods. A null part prints as null,
     * and a list prints as its elements in brackets.
     */
    @Override
    public String toString() {
        return "ResumeAllInfoBean [baseBasicResume=" + baseBasicResume + ", baseEducationExperiences=" + baseEducationExperiences + ", baseWorkExperiences=" + baseWorkExperiences + ", baseJobIntention=" + baseJobIntention
                + ", trainExperiences=" + trainExperiences + "]";
    }

}
