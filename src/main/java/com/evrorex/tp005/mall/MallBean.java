package com.evrorex.tp005.mall;

/**
 * A goods item from act=list mid=16.
 */
public class MallBean {
	public String itemid;
	public String thumb;
	/**
	 * The price is kept as text and is not parsed into a number.
	 */
	public String price;
	public String title;
}
