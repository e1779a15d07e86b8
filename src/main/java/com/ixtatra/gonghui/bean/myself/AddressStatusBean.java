package com.ixtatra.gonghui.bean.myself;

import com.ixtatra.gonghui.bean.BaseBean;

/**
 * Answer of saving or deleting an address; status is the text "true" on success.
 */
public class AddressStatusBean extends BaseBean {
}
