/*
 * Shows a two-level category screen: a list of top-level categories, where each row holds a grid
 * of that category's children, with a banner image above the list. initData sends a category
 * request (only when fewer than two categories are held) and a banner request. Both replies arrive
 * in onfinish, which picks the handler by the tag given to setRequst. The category reply fills the
 * row colors first and then attaches the outer adapter, which builds one inner grid adapter per
 * row. Tapping a child opens the mall listing with its id and name, and the header buttons open
 * the scanner or the personal center.
 */
package com.evrorex.tp005.pager;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evrorex.tp005.Personal_Center.Center_Index;
import com.evrorex.tp005.base.BaseActivity;
import com.evrorex.tp005.domain.CateListAllBean;
import com.evrorex.tp005.domain.Def1LbtBean;
import com.evrorex.tp005.mall.MallList;
import com.evrorex.tp005.other.WebViewActivty;
import com.evrorex.tp005.utils.ImageLoadUtil;
import com.evrorex.tp005.utils.SharedPrefUtil;
import com.evrorex.tp005.view.MyGridView;
import com.loopj.android.http.RequestParams;
import com.zxing.zxingdemoforlm.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

public class Category extends BaseActivity {

	private ListView class_lv;
	private ToolsViewAdapter toolsViewAdapter;
	private ToolsViewAdapter2 toolsViewAdapter2;

	private int mPosition;

	private ImageButton qrcode;
	private ImageButton btn_right;
	private TextView titleText;
	private SharedPrefUtil prefUtil;

	private List<CateListAllBean> cateList;
	private ImageView guanggao;
	private List<Def1LbtBean> guanggaoList;
	/**
	 * Hex color strings for the row stripes, read by row position in ToolsViewAdapter.getView;
	 * filled in onfinish before the outer adapter is attached.
	 */
	private List<String> colors;

	private static final int REQUEST_CODE_SCAN = 0;
	
	@Override
	protected void setContentView() {
		// Layouts and view ids are looked up by name through gRes rather than through generated
		// constants.
		setContentView(gRes.getLayoutId("pager_index_fl2"));

	}

	@Override
	protected void initView() {

		btn_right = (ImageButton) findViewById(gRes.getViewId("imgv"));
		qrcode = (ImageButton) findViewById(gRes.getViewId("shoucang"));
		titleText = (TextView) findViewById(gRes.getViewId("search"));
		class_lv = (ListView) findViewById(gRes.getViewId("class_lv"));
		guanggao = (ImageView) findViewById(gRes.getViewId("guanggao"));

	}

	@Override
	protected void setOnClickListener() {
		qrcode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The scan is started from this activity itself, which receives the result for
				// REQUEST_CODE_SCAN (BaseActivity.onActivityResult).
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

	}

	@Override
	protected void initData() {
		// Categories are fetched again only when none or a single one is held, while the banner is
		// requested on every call.
		if (cateList == null || cateList.size() <= 1) {
			cateRequest();
		}

		guangGaoRequest();

	}

	private void guangGaoRequest() {

		RequestParams params = new RequestParams();
		params.put("act", "ad_app");
		params.put("itemid", "30");
		setRequst(params, "guangGao");

	}

	private void cateRequest() {
		RequestParams params = new RequestParams();

		params.put("act", "my_type");
		params.put("mname", "mall");
		params.put("ctype", "3");

		// The tag is the threadName that onfinish matches to parse the reply as a category list.
		setRequst(params, "zxcate1");
	}

	@Override
	protected void onfinish(String content, String threadName) {

		if (threadName.equals("zxcate1")) {
			// If parsing yields null or an empty list, no adapter is attached and the colors are
			// left untouched.
			cateList = JSON.parseArray(content, CateListAllBean.class);
			if (cateList != null && cateList.size() > 0) {
				List<String> list = new ArrayList<String>();
				list.add("#ff9f22");
				list.add("#ff6665");
				list.add("#8a8ff9");
				list.add("#3bd078");

				// enough repeats of the four colors to cover every category row
				if (colors == null)
					colors = new ArrayList<String>();
				// Integer division plus the inclusive loop always adds one more block than needed:
				// 9 categories give quotient 2, three passes and 12 colors; 8 categories also give
				// 12.
				int quotient = cateList.size() / 4;
				for (int i = 0; i <= quotient; i++) {
					colors.addAll(list);
				}
				Log.e("info", "string ===" + colors.size());

				// The adapter is built only after colors is filled, because its getView indexes
				// colors by row position.
				toolsViewAdapter = new ToolsViewAdapter();
				class_lv.setAdapter(toolsViewAdapter);
			}
		} else if (threadName.equals("guangGao")) {
			guanggaoList = JSON.parseArray(content, Def1LbtBean.class);
			if (guanggaoList != null && guanggaoList.size() > 0) {
				// Only the first banner entry is shown, with its thumb loaded into guanggao and
				// defaultbj used as the placeholder.
				imageLoadUtil.displaygg(guanggaoList.get(0).thumb,
						guanggao, gRes.getDrawableId("defaultbj"));
				guanggao.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// An empty image_url makes the tap do nothing; otherwise the URL and title
						// go to the web view as the data and title extras.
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

		}

	}

	/**
	 * Grid adapter for one category's children; pos is the parent's index in cateList, fixed at
	 * construction, and a null child list yields zero cells.
	 */
	class ToolsViewAdapter2 extends BaseAdapter {

		private int pos;

		public ToolsViewAdapter2(int position) {
			this.pos = position;
		}

		@Override
		public int getCount() {

			return cateList.get(pos).child == null ? 0 : cateList.get(pos).child
					.size();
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A fresh view is inflated on each call, so convertView plays no part.
			View view = View.inflate(context,
					gRes.getLayoutId("index_class_item2_1"), null);

			final TextView name = (TextView) view.findViewById(gRes
					.getViewId("name"));
			name.setText(cateList.get(pos).child.get(position).typename);
			name.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Any exception while building or starting the intent is printed and the tap
					// is dropped.
					try {
						Intent mIntent = new Intent(context, MallList.class);
						mIntent.putExtra("mycatid", cateList.get(pos).child
								.get(position).typeid);
						mIntent.putExtra("name", cateList.get(pos).child
								.get(position).typename);
						context.startActivity(mIntent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			return view;
		}

	}

	/**
	 * Outer list adapter with one row per cateList entry; it reads cateList directly, so it must
	 * not be attached before cateList is parsed.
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

		@SuppressLint("ResourceAsColor")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View view = View.inflate(context,
					gRes.getLayoutId("index_class_item2"), null);

			TextView name = (TextView) view.findViewById(gRes
					.getViewId("name"));
			TextView line = (TextView) view.findViewById(gRes
					.getViewId("img_line"));
			final MyGridView class_gv = (MyGridView) view
					.findViewById(gRes.getViewId("class_gv2"));
			// Each category row gets the color at its own position, cycling through the four
			// colors; colors must hold at least cateList.size() entries.
			line.setBackgroundColor(Color.parseColor(colors.get(position)));

			name.setText(cateList.get(position).typename);
			
			// Each row gets its own inner adapter bound to its position; the field keeps only the
			// one built most recently.
			toolsViewAdapter2 = new ToolsViewAdapter2(position);
			class_gv.setAdapter(toolsViewAdapter2);

			return view;
		}

	}

}
