package com.ixtatra.gonghui.bean.myself;

/**
 * Child level of WorkExpriencefather. MyResumeWorkExprience only declares lists of it and uses
 * ResumeIndustrySonBean for the entries, so it carries no data.
 */
public class WorkExprienceson {
}
