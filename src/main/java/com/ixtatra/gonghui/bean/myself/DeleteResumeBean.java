package com.ixtatra.gonghui.bean.myself;

import com.ixtatra.gonghui.bean.BaseBean;

/**
 * Answer of deleting a resume: status "1" with msg "删除成功" on success.
 */
public class DeleteResumeBean extends BaseBean {
}
