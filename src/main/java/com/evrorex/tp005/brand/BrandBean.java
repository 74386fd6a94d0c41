package com.evrorex.tp005.brand;

/**
 * A brand from act=list mid=13.
 */
public class BrandBean {
	/**
	 * All fields are kept as the text of the reply; nothing is parsed here.
	 */
	public String itemid;
	public String thumb;
	public String title;
	public String introduce;
}
