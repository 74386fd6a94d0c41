package com.evrorex.tp005.domain;

import java.util.List;

/**
 * A category with its sub-categories (act=my_type ctype=3).
 */
public class CateListAllBean {
	public String typeid;
	public String typename;
	/**
	 * Sub-categories use the same bean type as plain act=my_type rows.
	 */
	public List<CateListBean> child;
}
