/*
 * Shows a category browser: a list of top-level categories, a grid of the selected category's
 * subcategories, a brand grid and a banner. initData requests the top-level categories (unless two
 * or more are held), the banner and the brand list, and onfinish handles each reply by its tag.
 * The first category reply marks row 0 as selected and requests its subcategories. Tapping another
 * row moves the selection flag, empties the subcategory grid and requests that row's children,
 * which replace cateList2 when they arrive. Tapping a subcategory opens the mall listing, and
 * tapping a brand opens the brand page.
 */
package com.evrorex.tp005.pager;

import android.content.Intent;
import android.graphics.Color;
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
import com.evrorex.tp005.base.BaseActivity;
import com.evrorex.tp005.brand.BrandBean;
import com.evrorex.tp005.brand.BrandShow;
import com.evrorex.tp005.domain.CateListBean;
import com.evrorex.tp005.domain.Def1LbtBean;
import com.evrorex.tp005.mall.MallList;
import com.evrorex.tp005.other.WebViewActivty;
import com.evrorex.tp005.utils.ImageLoadUtil;
import com.evrorex.tp005.utils.SharedPrefUtil;
import com.evrorex.tp005.view.MyGridView;
import com.evrorex.tp005.view.MyListView;
import com.loopj.android.http.RequestParams;
import com.zxing.zxingdemoforlm.CaptureActivity;

import java.util.List;

public class Category1 extends BaseActivity {

	private MyListView class_lv1;
	private ImageView image;
	private ToolsViewAdapter toolsViewAdapter;
	private ToolsViewAdapter2 toolsViewAdapter2;

	private int mPosition;

	private ImageButton qrcode;
	private ImageButton btn_right;
	private TextView titleText;
	private SharedPrefUtil prefUtil;

	/**
	 * Top-level categories; the flag of each entry marks the selected row, and only one entry
	 * holds true after a reply or a tap.
	 */
	private List<CateListBean> cateList;
	/**
	 * Subcategories of the selected row, replaced on each zxcate2 reply and cleared in place when
	 * another row is tapped.
	 */
	private List<CateListBean> cateList2;
	private MyGridView class_gv2;
	private ImageView guanggao;
	private List<Def1LbtBean> guanggaoList;
	private MyGridView pinpai_gv;
	/**
	 * Backs pinpai_gv, so grid positions index this list directly.
	 */
	private List<BrandBean> brandBeans;

	private static final int REQUEST_CODE_SCAN = 0;
	
	@Override
	protected void setContentView() {

		setContentView(gRes.getLayoutId("pager_index_fl1"));
	}

	@Override
	protected void initView() {

		btn_right = (ImageButton) findViewById(gRes.getViewId("imgv"));
		qrcode = (ImageButton) findViewById(gRes.getViewId("shoucang"));
		titleText = (TextView) findViewById(gRes.getViewId("search"));

		class_lv1 = (MyListView) findViewById(gRes.getViewId("class_lv1"));
		pinpai_gv = (MyGridView) findViewById(gRes.getViewId("pinpai_gv"));
		class_gv2 = (MyGridView) findViewById(gRes.getViewId("class_gv2"));
		guanggao = (ImageView) findViewById(gRes.getViewId("guanggao"));

	}

	@Override
	protected void setOnClickListener() {

		qrcode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(context,
						CaptureActivity.class);
				startActivityForResult(intent,
						REQUEST_CODE_SCAN);

			}
		});
		btn_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						Center_Index.class);

				context.startActivity(intent);
			}
		});
		// The tapped position indexes brandBeans, and its itemid is passed to the brand page as
		// the id extra; any exception is printed and the tap is dropped.
		pinpai_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				try {
					Intent mIntent = new Intent(context, BrandShow.class);
					mIntent.putExtra("id", brandBeans.get(position).itemid);
					context.startActivity(mIntent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		class_lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// highlight the picked category and reload its subcategories
				for (int i = 0; i < cateList.size(); i++) {
					cateList.get(i).flag = false;
				}
				cateList.get(position).flag = true;
				// Redraws the list so ToolsViewAdapter.getView recolors rows by their new flags.
				toolsViewAdapter.notifyDataSetChanged();

				if (cateList2 != null) {
					// Emptying the old subcategories leaves the grid blank while the request for
					// the new row is in flight.
					cateList2.clear();
					toolsViewAdapter2.notifyDataSetChanged();
				}
				// The tapped row's typeid becomes the parentid of the subcategory request.
				cateRequest2(cateList.get(position).typeid);
			}
		});

		class_gv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				try {
					Intent mIntent = new Intent(context, MallList.class);
					// Position indexes cateList2, which the grid adapter reads, so the extras
					// match the tapped cell.
					mIntent.putExtra("mycatid", cateList2.get(position).typeid);
					mIntent.putExtra("name", cateList2.get(position).typename);
					
					context.startActivity(mIntent);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

	}

	@Override
	protected void initData() {

		// Same rule as on the other category screen: refetch only when none or a single category
		// is held; the banner and brands are requested on every call.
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

		setRequst(params, "zxcate1");
	}

	/**
	 * Same parameters as cateRequest plus parentid, tagged zxcate2 so onfinish fills the
	 * subcategory grid.
	 */
	private void cateRequest2(String id) {

		RequestParams params = new RequestParams();

		params.put("act", "my_type");
		params.put("mname", "mall");
		params.put("ctype", "1");
		params.put("parentid", id);

		setRequst(params, "zxcate2");
	}

	/**
	 * The brand list reply is tagged pplist and fills pinpai_gv.
	 */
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
	protected void onfinish(String content, String threadName) {

		if (threadName.equals("zxcate1")) {
			cateList = JSON.parseArray(content, CateListBean.class);
			if (cateList != null && cateList.size() > 0) {
				// The first category's children are requested and its flag is set, so the grid
				// fills without a tap and row 0 shows as selected.
				cateRequest2(cateList.get(0).typeid);

				for (int i = 0; i < cateList.size(); i++) {
					cateList.get(i).flag = false;
				}
				cateList.get(0).flag = true;

				toolsViewAdapter = new ToolsViewAdapter();
				class_lv1.setAdapter(toolsViewAdapter);
			}
		} else if (threadName.equals("zxcate2")) {
			// Replies of six characters or fewer are not parsed, so the grid keeps whatever
			// cateList2 already holds, which is empty after a row tap.
			if (content.length() > 6) {

				cateList2 = JSON.parseArray(content, CateListBean.class);
				if (cateList2 != null && cateList2.size() > 0) {
					// A new adapter is attached per reply; it reads the cateList2 field, so cells
					// and click positions follow the latest parse.
					toolsViewAdapter2 = new ToolsViewAdapter2();
					class_gv2.setAdapter(toolsViewAdapter2);
				}
			}
		} else if (threadName.equals("guangGao")) {
			guanggaoList = JSON.parseArray(content, Def1LbtBean.class);
			if (guanggaoList != null && guanggaoList.size() > 0) {
				imageLoadUtil.displaygg(guanggaoList.get(0).thumb,
						guanggao, gRes.getDrawableId("defaultbj"));
				guanggao.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						if (!guanggaoList.get(0).image_url.equals("")) {
							Intent intent = new Intent(context,
									WebViewActivty.class);
							intent.putExtra("data",
									guanggaoList.get(0).image_url);
							intent.putExtra("title", guanggaoList.get(0).title);
							context.startActivity(intent);
						}
					}
				});
			}

		} else if (threadName.equals("pplist")) {
			// Same length check as the subcategory reply; short brand replies leave the grid as it
			// was.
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
	 * One cell per brand; the img, title and intro fields are overwritten on each getView call and
	 * used only within that call.
	 */
	class BrandViewAdapter extends BaseAdapter {

		ImageLoadUtil imageLoad = new ImageLoadUtil();

		private ImageView img;

		private TextView title;

		private TextView intro;

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View view = View
					.inflate(context,
							gRes.getLayoutId("brand_list_gridview_item4"), null);

			img = (ImageView) view.findViewById(gRes.getViewId("img"));
			title = (TextView) view.findViewById(gRes.getViewId("title"));
			intro = (TextView) view.findViewById(gRes.getViewId("intro"));

			BrandBean brandBean = brandBeans.get(position);

			// A null entry leaves the inflated cell as it is, with no image or text set.
			if (brandBean != null) {
				imageLoad.display(brandBean.thumb, img,
						gRes.getDrawableId("defaultbj"));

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

	/**
	 * Subcategory grid cells, each showing a thumbnail with default_lm as the placeholder and the
	 * subcategory name.
	 */
	class ToolsViewAdapter2 extends BaseAdapter {

		ImageLoadUtil imageLoad = new ImageLoadUtil();

		@Override
		public int getCount() {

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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(context,
					gRes.getLayoutId("index_tools_item_fl1"), null);

			LinearLayout layout = (LinearLayout) view
					.findViewById(gRes.getViewId("ll_tab_bg"));
			TextView name = (TextView) view.findViewById(gRes
					.getViewId("name"));
			ImageView img = (ImageView) view.findViewById(gRes
					.getViewId("img"));

			String thumb = cateList2.get(position).thumb;

			imageLoad.display(thumb, img,gRes.getDrawableId("default_lm"));

			name.setText(cateList2.get(position).typename);

			return view;
		}

	}

	/**
	 * Left-hand category list whose row colors follow each entry's flag.
	 */
	class ToolsViewAdapter extends BaseAdapter {

		ImageLoadUtil imageLoad = new ImageLoadUtil();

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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(context,
					gRes.getLayoutId("index_class_item1"), null);

			TextView name = (TextView) view.findViewById(gRes
					.getViewId("name"));

			// The selected row gets a grey background and main_color text, and every other row
			// gets white with text_color; the row-click handler changes the flags and then redraws
			// to switch these.
			if (cateList.get(position).flag) {
				name.setBackgroundColor(Color.parseColor("#F0F0F0"));
				name.setTextColor(context.getResources().getColor(
						gRes.getColorId("main_color")));
			} else {
				name.setBackgroundColor(Color.parseColor("#FFFFFF"));
				name.setTextColor(context.getResources().getColor(
						gRes.getColorId("text_color")));

			}

			name.setText(cateList.get(position).typename);

			return view;
		}

	}

}
