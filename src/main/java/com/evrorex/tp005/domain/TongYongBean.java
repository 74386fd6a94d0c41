package com.evrorex.tp005.domain;

/**
 * A plain reply status ("1" for success).
 */
public class TongYongBean {
	/**
	 * Compared as text: "1" means success, and any other value means failure.
	 */
	public String status;
}
