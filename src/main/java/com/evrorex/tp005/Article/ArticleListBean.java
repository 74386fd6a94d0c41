package com.evrorex.tp005.Article;

/**
 * A news article from act=list mid=21; addtime is in unix seconds.
 */
public class ArticleListBean {
	public String itemid;
	public String title;
	public String introduce;
	/**
	 * Unix seconds held as text, not milliseconds: multiply by 1000 before building a
	 * java.util.Date.
	 */
	public String addtime;
}
