/*
 * Builds a category-browsing page with four sections: a list of top-level categories, a grid of
 * sub-categories for the selected one, one advert image and a grid of brands. Each section is
 * filled by an asynchronous request sent through setRequst with a tag. The reply comes back to
 * onfinish, which branches on that tag, parses the JSON with fastjson into a list field and
 * attaches an adapter that reads that field directly. The top-level reply chains the sub-category
 * request for its first entry, and tapping a category repeats that request for the tapped one.
 * Taps on items, the advert and the two header buttons start other activities.
 */
package com.evrorex.tp005.pager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evrorex.tp005.Personal_Center.Center_Index;
import com.evrorex.tp005.base.BasePager;
import com.evrorex.tp005.brand.BrandBean;
import com.evrorex.tp005.brand.BrandShow;
import com.evrorex.tp005.domain.CateListBean;
import com.evrorex.tp005.domain.Def1LbtBean;
import com.evrorex.tp005.index.MainActivity;
import com.evrorex.tp005.looppager.LazyViewPager;
import com.evrorex.tp005.mall.MallList;
import com.evrorex.tp005.other.WebViewActivty;
import com.evrorex.tp005.utils.ImageLoadUtil;
import com.evrorex.tp005.utils.SharedPrefUtil;
import com.evrorex.tp005.view.MyGridView;
import com.evrorex.tp005.view.MyListView;
import com.evrorex.tp005.view.RefreshListView;
import com.evrorex21829ys.templte.R;
import com.loopj.android.http.RequestParams;
import com.zxing.zxingdemoforlm.CaptureActivity;

import java.util.List;

/**
 * Of the paging, refresh and load-more callbacks implemented here, only setOnclick and onfinish do
 * any work.
 */
public class Index_fl1 extends BasePager implements RefreshListView.OnRefreshListener,
		LazyViewPager.OnPageChangeListener, RefreshListView.OnLoadMoreListener,
		ViewPager.OnPageChangeListener {
	private View reFview;
	private ImageButton qrcode;
	private ImageButton btn_right;
	private TextView titleText;
	private TextView search;
	private MyListView class_lv1;
	private MyGridView class_gv2;
	private ToolsViewAdapter toolsViewAdapter;
	private ToolsViewAdapter2 toolsViewAdapter2;
	/**
	 * Top-level categories from the "zxcate1" reply; the single entry whose flag is true is the
	 * highlighted row, and ToolsViewAdapter reads this field on every call.
	 */
	private List<CateListBean> cateList;
	/**
	 * Replaced by each "zxcate2" reply, and cleared in place when another top-level category is
	 * tapped.
	 */
	private List<CateListBean> cateList2;//二级分类
	private MyGridView pinpai_gv;
	private ImageView guanggao;
	private ImageView image;
	private int lbindex = 0;
	/**
	 * Holds the last non-empty advert reply; only element 0 is ever read.
	 */
	private List<Def1LbtBean> guanggaoList;
	private List<BrandBean> brandBeans;
	private SharedPrefUtil prefUtil;
	/**
	 * Last position given to inData, so initView can restore the matching title.
	 */
	private int mPosition;

	/**
	 * All three requests are sent here. The category request is skipped only when cateList already
	 * holds more than one entry.
	 */
	public Index_fl1(Context context) {
		super(context);
		if (cateList == null || cateList.size() <= 1) {

			cateRequest();
		}
		guangGaoRequest();
		pplistRequest();
	}

	@SuppressLint("NewApi")
	@Override
	public View initView() {
		prefUtil = new SharedPrefUtil(context, "dianzan");
		View reFview = View.inflate(context, gRes.getLayoutId("pager_index_fl1"),
				null);
		// setOnclick attaches listeners to these fields, so it can only work after initView has
		// assigned them.
		btn_right = (ImageButton) reFview.findViewById(gRes.getViewId("imgv"));
		qrcode = (ImageButton) reFview.findViewById(gRes.getViewId("shoucang"));
		titleText = (TextView) reFview.findViewById(gRes.getViewId("search"));
		class_lv1 = (MyListView) reFview.findViewById(gRes.getViewId("class_lv1"));
		pinpai_gv = (MyGridView) reFview.findViewById(gRes.getViewId("pinpai_gv"));
		class_gv2 = (MyGridView) reFview.findViewById(gRes.getViewId("class_gv2"));
		guanggao = (ImageView) reFview.findViewById(gRes.getViewId("guanggao"));
		inData(mPosition);
		return reFview;
	}

	@Override
	public void inData(int position) {
		mPosition = position;
		// Positions 0 to 4 map to the five anniu strings; any other value leaves the title text
		// unchanged.
		switch (position) {
		case 0:
			titleText.setText(context.getResources().getString(R.string.anniu1));
			break;
		case 1:
			titleText.setText(context.getResources().getString(R.string.anniu2));
			break;
		case 2:
			titleText.setText(context.getResources().getString(R.string.anniu3));
			break;
		case 3:
			titleText.setText(context.getResources().getString(R.string.anniu4));
			break;
		case 4:
			titleText.setText(context.getResources().getString(R.string.anniu5));
			break;
		}
		// The category list is fetched again only when it is missing or has at most one entry,
		// while the advert and brand requests go out on every call.
		if (cateList == null || cateList.size() <= 1) {
			cateRequest();
		}
		guangGaoRequest();
		pplistRequest();
	}

	private void cateRequest() {
		RequestParams params = new RequestParams();
		params.put("act", "my_type");
		params.put("mname", "mall");
		params.put("ctype", "1");
		// "zxcate1" is the tag that onfinish matches to parse top-level categories.
		setRequst(params, "zxcate1");
	}

	/**
	 * Uses the same parameters as cateRequest plus parentid, the typeid of the chosen category,
	 * and is tagged "zxcate2".
	 */
	private void cateRequest2(String id) {
		RequestParams params = new RequestParams();
		params.put("act", "my_type");
		params.put("mname", "mall");
		params.put("ctype", "1");
		params.put("parentid", id);
		setRequst(params, "zxcate2");
	}

	private void pplistRequest() {
		RequestParams params = new RequestParams();
		params.put("act", "list");
		params.put("mid", "13");
		params.put("msgtypeid", "3");
		params.put("pagenum", "3");
		setRequst(params, "pplist");
	}

	private void guangGaoRequest() {
		RequestParams params = new RequestParams();
		params.put("act", "ad_app");
		params.put("itemid", "30");
		setRequst(params, "guangGao");

	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onPageSelected(int position) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void setOnclick() {

		qrcode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// startActivityForResult returns the scan result to MainActivity with request code
				// 0, so context must be a MainActivity here.
				Intent intent = new Intent(context, CaptureActivity.class);
				((MainActivity) context).startActivityForResult(intent,
						REQUEST_CODE_SCAN);
			}
		});
		btn_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, Center_Index.class);
				context.startActivity(intent);
			}
		});
		// 品牌团点击事件
		pinpai_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Any exception, such as brandBeans still being null, is caught and printed, so
				// the tap then does nothing.
				try {
					Intent intent = new Intent(context, BrandShow.class);

					intent.putExtra("id", brandBeans.get(position).itemid);
					context.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		class_lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Clearing every flag before setting the tapped one keeps exactly one row
				// highlighted.
				for (int i = 0; i < cateList.size(); i++) {
					cateList.get(i).flag = false;
				}
				cateList.get(position).flag = true;
				toolsViewAdapter.notifyDataSetChanged();
				// The old sub-categories are removed from the grid at once, while the new request
				// is still pending; the null check covers taps made before any sub-category reply
				// has been parsed.
				if (cateList2!=null) {
					cateList2.clear();
					toolsViewAdapter2.notifyDataSetChanged();
				}
				cateRequest2(cateList.get(position).typeid);
			}
		});
		
		class_gv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				try {
					Intent mIntent = new Intent(context,MallList.class);
					// The tapped sub-category's typeid and typename are passed on as mycatid and
					// name.
					mIntent.putExtra("mycatid",cateList2.get(position).typeid);
					mIntent.putExtra("name",cateList2.get(position).typename);
					context.startActivity(mIntent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	private static final int REQUEST_CODE_SCAN = 0;

	@Override
	public void onLoadMore() {

	}

	@Override
	protected void onfinish(String content, String threadName) {
		if (threadName.equals("zxcate1")) {
					
			// For a reply holding three categories, the first one's sub-categories are requested,
			// row 0 is flagged as selected, and a new adapter shows all three rows.
			cateList = JSON.parseArray(content, CateListBean.class);
			if (cateList != null && cateList.size() > 0) {
				cateRequest2(cateList.get(0).typeid);
				for (int i = 0; i < cateList.size(); i++) {
					cateList.get(i).flag = false;
				}
				cateList.get(0).flag = true;
				toolsViewAdapter = new ToolsViewAdapter();
				class_lv1.setAdapter(toolsViewAdapter);
			}

		}else if (threadName.equals("zxcate2")) {
			// Replies of six characters or fewer are skipped, which leaves the previous list and
			// adapter in place.
			if (content.length() > 6) {
				cateList2 = JSON.parseArray(content, CateListBean.class);
				if (cateList2 != null && cateList2.size() > 0) {
					toolsViewAdapter2 = new ToolsViewAdapter2();
					class_gv2.setAdapter(toolsViewAdapter2);
				}
			}
		} 
		else if (threadName.equals("guangGao")) {
			// Only the first advert is shown, and replies with an empty list leave the image, its
			// listener and the guanggaoList that it reads unchanged.
			List<Def1LbtBean> list = JSON.parseArray(content, Def1LbtBean.class);
			if (list != null && list.size() > 0) {
				guanggaoList = list;
				imageLoadUtil.displaygg(guanggaoList.get(0).thumb, guanggao,
						gRes.getDrawableId("defaultbj"));
				guanggao.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The advert opens a web view only when its image_url is non-empty,
						// passing the URL as data and the advert title as title.
						if (!guanggaoList.get(0).image_url.equals("") ) {
							Intent it = new Intent(context,
									WebViewActivty.class);
							it.putExtra("data",
									guanggaoList.get(0).image_url);
							it.putExtra("title",
									guanggaoList.get(0).title);
							context.startActivity(it);
						}
					}
				});
			}

		} else if (threadName.equals("pplist")) {

			// Uses the same six-character rule as the sub-category branch.
			if (content.length() > 6) {
				brandBeans = JSON.parseArray(content, BrandBean.class);
				if (brandBeans != null && brandBeans.size() > 0) {
					BrandViewAdapter adapter = new BrandViewAdapter();
					pinpai_gv.setAdapter(adapter);
				}
			}

		} 
	}
	/**
	 * Reads brandBeans on each call and inflates a new row every time without reusing convertView;
	 * getItem returns null and getItemId returns 0, so callers must index brandBeans directly.
	 */
	class BrandViewAdapter extends BaseAdapter {
		private ImageView img;
		private TextView title;
		private TextView intro;
		ImageLoadUtil imageLoad = new ImageLoadUtil();

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			view = View.inflate(context,
					gRes.getLayoutId("brand_list_gridview_item4"), null);
			img = (ImageView) view.findViewById(gRes.getViewId("img"));
			title = (TextView) view.findViewById(gRes.getViewId("title"));
			intro = (TextView) view.findViewById(gRes.getViewId("intro"));
			BrandBean brandBean = brandBeans.get(position);

			// A null entry leaves the row with its layout defaults and no image request.
			if (brandBean != null) {
				imageLoad.display(brandBean.thumb, img
						, gRes.getDrawableId("defaultbj"));
				title.setText(brandBean.title);
				intro.setText(brandBean.introduce);
			}
			return view;

		}

		@Override
		public int getCount() {
			return brandBeans.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
	}

	//一级分类
	class ToolsViewAdapter extends BaseAdapter {
		ImageLoadUtil imageLoad = new ImageLoadUtil();

		@SuppressLint("ResourceAsColor")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(context,
					gRes.getLayoutId("index_class_item1"), null);
			TextView name = (TextView) view.findViewById(gRes
					.getViewId("name"));

			// The selected row gets a light grey background and the main colour text, while every
			// other row gets white and the normal text colour.
			if (cateList.get(position).flag) {
				name.setBackgroundColor(Color.parseColor("#F0F0F0")); // 背景颜色
				name.setTextColor(context.getResources().getColor(gRes
						.getColorId("main_color"))); // 文字颜色
				
			} else {
				name.setBackgroundColor(Color.parseColor("#FFFFFF"));
				name.setTextColor(context.getResources().getColor(gRes
						.getColorId("text_color")));
			}

			name.setText(cateList.get(position).typename);

			return view;
		}

		@Override
		public int getCount() {
			return cateList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
	}
	//二级分类
		class ToolsViewAdapter2 extends BaseAdapter {
			ImageLoadUtil imageLoad = new ImageLoadUtil();

			/**
			 * Each cell shows the sub-category thumb, with default_lm as the placeholder, above
			 * its typename.
			 */
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = View.inflate(context,
						gRes.getLayoutId("index_tools_item_fl1"), null);
				LinearLayout layout =(LinearLayout)view.findViewById(gRes
						.getViewId("ll_tab_bg"));
				TextView name = (TextView) view.findViewById(gRes
						.getViewId("name"));
				ImageView img = (ImageView)view.findViewById(gRes
						.getViewId("img"));
				String thumb = cateList2.get(position).thumb;
				imageLoad.display(thumb, img, gRes.getDrawableId("default_lm"));
				name.setText(cateList2.get(position).typename);

				return view;
			}

			@Override
			public int getCount() {
				// Reads the current cateList2 field, so after the in-place clear and
				// notifyDataSetChanged the grid shows zero cells.
				return cateList2.size();
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public long getItemId(int position) {
				return 0;
			}
		}
}
