package com.ixtatra.gonghui.bean.myself;

/**
 * Parent level of the old work experience category lists. MyResumeWorkExprience only declares a
 * list of it and reads the categories through ResumeIndustryFatherBean, so it carries no data.
 */
public class WorkExpriencefather {
}
