package com.evrorex.tp005.domain;

/**
 * A category (act=my_type) or a shop column (act=column); flag marks the selected row.
 */
public class CateListBean {
	public String typeid;
	public String typename;
	/**
	 * Defaults to false, so no row starts out selected.
	 */
	public boolean flag;
	public String thumb;
	public String catid;
	public String catname;
	public String introduce;
}
