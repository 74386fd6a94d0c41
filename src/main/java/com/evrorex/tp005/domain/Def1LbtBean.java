package com.evrorex.tp005.domain;

/**
 * One advert or banner from act=ad_app.
 */
public class Def1LbtBean {
	/**
	 * The picture url, and the only field with a getter.
	 */
	public String thumb;
	public String image_url;
	public String title;

	public String getThumb() {
		return thumb;
	}
}
