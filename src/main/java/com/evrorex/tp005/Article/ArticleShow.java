/*
 * Shows the starting intent's extras under the fixed title 资讯详情, through ShowActivity.
 */
package com.evrorex.tp005.Article;

import com.evrorex.tp005.base.ShowActivity;

public class ArticleShow extends ShowActivity {

	@Override
	protected String title() {
		return "资讯详情";
	}
}
