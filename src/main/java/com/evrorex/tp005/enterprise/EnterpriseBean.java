/*
 * Plain public fields of one store; every value is a string, and mall_thumb is a list of nested
 * objects that each hold one thumb.
 */
package com.evrorex.tp005.enterprise;

import java.util.List;

/**
 * A store from act=list_store.
 */
public class EnterpriseBean {
	public String userid;
	public String thumb;
	public String company;
	public String hits;
	public String area;
	public String address;
	public String new_title;
	public String agree;
	public List<MallThumb> mall_thumb;

	public static class MallThumb {
		public String thumb;
	}
}
