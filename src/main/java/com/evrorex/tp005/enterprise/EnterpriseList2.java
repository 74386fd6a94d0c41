/*
 * Shows a scrollable list of stores under one banner image, with pull-to-refresh, page-by-page
 * loading and a like button on each store. Each request goes through setRequst with a name, and
 * onfinish picks the handling by that name: "list" replaces the rows, "more" appends a page, "lbt"
 * fills the banner, and names starting with "aritclezc" record a like. Likes are kept in the
 * "dianzan" preferences under the store's userid, and getView reads them both to pick the icon and
 * to refuse a second like. Refresh resets paging and repeats both initial requests, and tapping a
 * row opens that store by its userid.
 */
package com.evrorex.tp005.enterprise;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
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
import com.evrorex.tp005.domain.Def1LbtBean;
import com.evrorex.tp005.domain.TongYongBean;
import com.evrorex.tp005.other.SerchFylist;
import com.evrorex.tp005.other.WebViewActivty;
import com.evrorex.tp005.utils.Dp2pxUtil;
import com.evrorex.tp005.utils.ScreenUtils;
import com.evrorex.tp005.view.MyGridView;
import com.evrorex.tp005.view.RefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity itself is the refresh, load-more and row-click listener; setOnClickListener
 * registers it on refresh_lv.
 */
public class EnterpriseList2 extends BaseActivity implements
		RefreshListView.OnRefreshListener, RefreshListView.OnLoadMoreListener, AdapterView.OnItemClickListener {
	private RefreshListView refresh_lv;
	/**
	 * Holds the rows shown. A non-empty "list" reply replaces it. Load-more appends to this same
	 * object, which the adapter also holds, so the appended rows show after notifyDataSetChanged.
	 */
	private List<EnterpriseBean> mList;
	private MyListAdapter myListAdapter;
	/**
	 * Number of the last page requested. Refresh sets it back to 1, and each load-more raises it
	 * by one before asking for that page.
	 */
	private int page = 1;
	private ImageButton btn_right;
	private ImageButton btn_left;
	/**
	 * Preferences file "dianzan". A confirmed like stores "1" under the key userid + "dianzan/dp",
	 * and getView treats any non-empty value there as liked.
	 */
	private SharedPreferences sp;
	private View reFview;//头布局
	/**
	 * Set only after the banner image has been displayed. The banner's click listener reads its
	 * first entry when it is tapped, not when the listener is set.
	 */
	private List<Def1LbtBean> lbtList;//广告实体类
	private ImageView guanggaowei;
	@Override
	protected void setContentView() {
		setContentView(gRes.getLayoutId("enterprise_list"));
		// Opened here because getView and the like reply both read and write it.
		sp = getSharedPreferences("dianzan", Context.MODE_PRIVATE);
	}

	@Override
	protected void initView() {
		TextView txt_title = (TextView) findViewById(gRes.getViewId("txt_title"));
		txt_title.setText("店铺");
		btn_right = (ImageButton) findViewById(gRes.getViewId("btn_right"));
		btn_left = (ImageButton) findViewById(gRes.getViewId("btn_left"));
		refresh_lv = (RefreshListView) findViewById(gRes.getViewId("refresh_lv"));
		// The banner is added as a header before onfinish sets any adapter. ListView before API 19
		// rejects headers added after setAdapter.
		reFview = View.inflate(context, gRes.getLayoutId("pager_image"), null);
		refresh_lv.addHeaderView(reFview);
		guanggaowei  = (ImageView) reFview.findViewById(gRes.getViewId("guanggaowei"));
	}

	@Override
	protected void setOnClickListener() {
		refresh_lv.setOnRefreshListener(this);
		refresh_lv.setOnLoadListener(this);
		refresh_lv.setOnItemClickListener(this);
		btn_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, Center_Index.class);
				context.startActivity(intent);
			}
		});
		btn_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, SerchFylist.class);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void initData() {
		// Both replies come back through onfinish, in whatever order they arrive. Each one ends
		// the refresh indicator there.
		listRequest();
		lbtRequest();
	}

	// 轮播图
	private void lbtRequest() {
		RequestParams params = new RequestParams();
		params.put("act", "ad_app");
		params.put("itemid", "31");
		setRequst(params, "lbt");
	}
	private void listRequest() {
		RequestParams params = new RequestParams();
		params.put("act", "list_store");
		// Always asks for the first page with 10 per page. The 10 matches the full-page check in
		// the "more" branch of onfinish.
		params.put("page", "1");
		params.put("pagenum", "10");
		setRequst(params, "list");
	}

	/**
	 * Sends a like for a store. Its reply is routed back to onfinish under the name "aritclezc"
	 * followed by the store's userid.
	 */
	private void zcRequest(String itemId) {
		RequestParams params = new RequestParams();
		params.put("act", "clike");
		params.put("mid", "4");
		params.put("itemid", itemId);
		params.put("op", "1");
		// Used with the userid passed in from the row's click listener, so the reply can be tied
		// back to that store.
		setRequst(params, "aritclezc" + itemId);
	}


	private void listMoreRequest(String page) {
		RequestParams params = new RequestParams();
		params.put("act", "list_store");
		// The page number is sent as a string. For example, the first load-more after a refresh
		// asks for "2".
		params.put("page", page);
		params.put("pagenum", "10");
		setRequst(params, "more");
	}

	@Override
	protected void onfinish(String content, String threadName) {
		try {
			if (threadName.equals("list")) {
				// A refresh replaces the list and creates a new adapter, but only when the reply
				// has items. An empty reply keeps the old rows and the list they are read from.
				List<EnterpriseBean> list = JSON.parseArray(content, EnterpriseBean.class);
				if (list != null && list.size() > 0) {
					this.mList = list;
					myListAdapter = new MyListAdapter(mList);
					refresh_lv.setAdapter(myListAdapter);
				}
			} else if (threadName.equals("more")) {
				List<EnterpriseBean> moreList = JSON.parseArray(content, EnterpriseBean.class);
				// Every store of the page is appended. A page shorter than the full 10 is the last
				// one, so load-more is turned off.
				for (EnterpriseBean enterpriseBean : moreList) {
					mList.add(enterpriseBean);
				}
				myListAdapter.notifyDataSetChanged();
				// A reply of exactly 10 stores reopens load-more. For example, 7 stores are still
				// appended, then a toast shows and load-more is turned off until the next refresh.
				if (moreList.size() == 10) {
					refresh_lv.onLoadMoreComplete();
				} else {
					alertToast("抱歉，暂无相关数据");
					refresh_lv.setCanLoadMore(false);
				}
			} else if (threadName.startsWith("aritclezc")) {
				TongYongBean parseObject = JSON.parseObject(content,TongYongBean.class);
				// Only status "1" stores the like. Any other status stores nothing, so the button
				// will send a like again next time.
				if (parseObject.status.equals("1")) {
					SharedPreferences.Editor editor = sp.edit();
					// The userid comes with the reply's name, so each reply keys the store it likes.
					editor.putString(threadName.substring("aritclezc".length())+"dianzan/dp", "1");
					editor.commit();
				}
			}else if (threadName.equals("lbt")){
				List<Def1LbtBean> list = JSON.parseArray(content,Def1LbtBean.class);
				try {
					// Only the first banner entry is used. A missing or empty list throws, and the
					// inner catch stops it, so the image and the banner that a tap opens are kept.
					imageLoadUtil.displaygg(list.get(0).thumb, guanggaowei, gRes.getDrawableId("default_gg"));
					lbtList = list;
					guanggaowei.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							if(!lbtList.get(0).image_url.equals("")){
								Intent it = new Intent(context, WebViewActivty.class);
								it.putExtra("data",lbtList.get(0).image_url);
								it.putExtra("title",lbtList.get(0).title);
								context.startActivity(it);
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs after every reply type, including likes and the banner, and after a reply that
		// fails to parse.
		refresh_lv.onRefreshComplete();
	}

	/**
	 * Binds each store to a freshly inflated row. It ignores convertView, so every call builds and
	 * sizes a new view.
	 */
	class MyListAdapter extends BaseAdapter {
		private List<EnterpriseBean> mList;

		public MyListAdapter(List<EnterpriseBean> mList) {
			this.mList = mList;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the bean. onItemClick reads the store from mList directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new holder for each call, not stored on the view. It is final so the click
			// listener below can update this row's count and icon.
			final viewHolder viewHolder = new viewHolder();
			View v = View.inflate(context, gRes.getLayoutId("item_store_list1"), null);
			viewHolder.logo = (ImageView) v.findViewById(gRes.getViewId("storeatt_item_img"));
			viewHolder.img1 = (ImageView) v.findViewById(gRes.getViewId("img1"));
			viewHolder.img2 = (ImageView) v.findViewById(gRes.getViewId("img2"));
			viewHolder.img3 = (ImageView) v.findViewById(gRes.getViewId("img3"));
			viewHolder.img4 = (ImageView) v.findViewById(gRes.getViewId("img4"));
			viewHolder.img5 = (ImageView) v.findViewById(gRes.getViewId("img5"));
			viewHolder.img6 = (ImageView) v.findViewById(gRes.getViewId("img6"));
			viewHolder.storeName = (TextView) v.findViewById(gRes.getViewId("store_name"));
			viewHolder.tejia = (TextView) v.findViewById(gRes.getViewId("tejia"));
			viewHolder.address = (TextView) v.findViewById(gRes.getViewId("address"));
			viewHolder.hits = (TextView) v.findViewById(gRes.getViewId("hits"));
			viewHolder.dianzan = (TextView) v.findViewById(gRes.getViewId("storeatt_item_dianzan_tv"));

			ViewGroup.LayoutParams layoutParams = viewHolder.img1.getLayoutParams();
			// Each of the six thumbnails is a square of one third of the screen width, less
			// Dp2pxUtil.dip2px(context, 20). For example, a 1080-pixel-wide screen gives 360 minus
			// that value. All six images share this one LayoutParams object.
			layoutParams.width = ScreenUtils.getScreenWidth(context) / 3 - Dp2pxUtil.dip2px(context, 20);
			layoutParams.height = ScreenUtils.getScreenWidth(context) / 3 - Dp2pxUtil.dip2px(context, 20);
			viewHolder.img1.setLayoutParams(layoutParams);
			viewHolder.img2.setLayoutParams(layoutParams);
			viewHolder.img3.setLayoutParams(layoutParams);
			viewHolder.img4.setLayoutParams(layoutParams);
			viewHolder.img5.setLayoutParams(layoutParams);
			viewHolder.img6.setLayoutParams(layoutParams);
			// Stores the row's index so the click listener can find the store in mList when
			// tapped.
			viewHolder.dianzan.setTag(position);
			EnterpriseBean enterpriseBean = mList.get(position);
			if (enterpriseBean != null) {
				imageLoadUtil.displayYuan(enterpriseBean.thumb,viewHolder.logo,gRes.getDrawableId("defaultbj"));
				viewHolder.storeName.setText(enterpriseBean.company);
				viewHolder.hits.setText(enterpriseBean.hits);
				viewHolder.address.setText(enterpriseBean.area + "|" + enterpriseBean.address);
				viewHolder.tejia.setText(enterpriseBean.new_title);
				// Padded to exactly six entries, so get(0) to get(5) below stay in range. For
				// example, 4 thumbs give thumbs 0 to 3 followed by two empty strings, and 8 thumbs
				// keep only the first six.
				List<String> mall_thumb = new ArrayList<>();
				if (enterpriseBean.mall_thumb != null) {
					if (enterpriseBean.mall_thumb.size() >= 6) {
						mall_thumb.add(enterpriseBean.mall_thumb.get(0).thumb);
						mall_thumb.add(enterpriseBean.mall_thumb.get(1).thumb);
						mall_thumb.add(enterpriseBean.mall_thumb.get(2).thumb);
						mall_thumb.add(enterpriseBean.mall_thumb.get(3).thumb);
						mall_thumb.add(enterpriseBean.mall_thumb.get(4).thumb);
						mall_thumb.add(enterpriseBean.mall_thumb.get(5).thumb);
					} else if(enterpriseBean.mall_thumb.size() == 5) {
						mall_thumb.add(enterpriseBean.mall_thumb.get(0).thumb);
						mall_thumb.add(enterpriseBean.mall_thumb.get(1).thumb);
						mall_thumb.add(enterpriseBean.mall_thumb.get(2).thumb);
						mall_thumb.add(enterpriseBean.mall_thumb.get(3).thumb);
						mall_thumb.add(enterpriseBean.mall_thumb.get(4).thumb);
						mall_thumb.add("");
					} else if(enterpriseBean.mall_thumb.size() == 4) {
						mall_thumb.add(enterpriseBean.mall_thumb.get(0).thumb);
						mall_thumb.add(enterpriseBean.mall_thumb.get(1).thumb);
						mall_thumb.add(enterpriseBean.mall_thumb.get(2).thumb);
						mall_thumb.add(enterpriseBean.mall_thumb.get(3).thumb);
						mall_thumb.add("");
						mall_thumb.add("");
					} else if(enterpriseBean.mall_thumb.size() == 3) {
						mall_thumb.add(enterpriseBean.mall_thumb.get(0).thumb);
						mall_thumb.add(enterpriseBean.mall_thumb.get(1).thumb);
						mall_thumb.add(enterpriseBean.mall_thumb.get(2).thumb);
						mall_thumb.add("");
						mall_thumb.add("");
						mall_thumb.add("");
					} else if(enterpriseBean.mall_thumb.size() == 2) {
						mall_thumb.add(enterpriseBean.mall_thumb.get(0).thumb);
						mall_thumb.add(enterpriseBean.mall_thumb.get(1).thumb);
						mall_thumb.add("");
						mall_thumb.add("");
						mall_thumb.add("");
						mall_thumb.add("");
					} else if(enterpriseBean.mall_thumb.size() == 1) {
						mall_thumb.add(enterpriseBean.mall_thumb.get(0).thumb);
						mall_thumb.add("");
						mall_thumb.add("");
						mall_thumb.add("");
						mall_thumb.add("");
						mall_thumb.add("");
					} else if(enterpriseBean.mall_thumb.size() == 0){
						mall_thumb.add("");
						mall_thumb.add("");
						mall_thumb.add("");
						mall_thumb.add("");
						mall_thumb.add("");
						mall_thumb.add("");
					}
					// Reached only when mall_thumb is not null. Otherwise all six image views are
					// left as inflated.
					imageLoadUtil.display(mall_thumb.get(0), viewHolder.img1, gRes.getDrawableId("defaultbj"));
					imageLoadUtil.display(mall_thumb.get(1), viewHolder.img2, gRes.getDrawableId("defaultbj"));
					imageLoadUtil.display(mall_thumb.get(2), viewHolder.img3, gRes.getDrawableId("defaultbj"));
					imageLoadUtil.display(mall_thumb.get(3), viewHolder.img4, gRes.getDrawableId("defaultbj"));
					imageLoadUtil.display(mall_thumb.get(4), viewHolder.img5, gRes.getDrawableId("defaultbj"));
					imageLoadUtil.display(mall_thumb.get(5), viewHolder.img6, gRes.getDrawableId("defaultbj"));
				}
				if (!sp.getString(mList.get(position).userid+"dianzan/dp", "").equals("")) {
					Drawable zanIcon = context.getResources()
							.getDrawable(gRes.getDrawableId("dp_zan_sel"));
					// setCompoundDrawables draws by the drawable's bounds, so the bounds are set
					// to its intrinsic minimum size first.
					zanIcon.setBounds(0, 0, zanIcon.getMinimumWidth(),
							zanIcon.getMinimumHeight());
					viewHolder.dianzan.setCompoundDrawables(zanIcon, null, null,
							null);
				} else {
					Drawable zanIcon = context.getResources()
							.getDrawable(gRes.getDrawableId("zan_pingdefult"));
					zanIcon.setBounds(0, 0, zanIcon.getMinimumWidth(),
							zanIcon.getMinimumHeight());
					viewHolder.dianzan.setCompoundDrawables(zanIcon, null, null,
							null);
				}
				viewHolder.dianzan.setText(mList.get(position).agree);
			}
			viewHolder.dianzan.setOnClickListener( new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The position saved by setTag picks the store, so the lookup follows mList at
					// the time of the tap.
					int tag = (Integer) v.getTag();
					if (!sp.getString(mList.get(tag).userid+"dianzan/dp", "").equals("")) {
						alertToast("您已经赞过");
					} else {
						// The count shown is agree plus one. For example, "12" becomes "13". agree
						// must be a decimal integer string, or Integer.parseInt throws. The bean's
						// agree field itself is not changed.
						viewHolder.dianzan.setText(""+ (Integer.parseInt(mList.get(tag).agree) + 1));
						Drawable zanIcon = context.getResources().getDrawable(gRes.getDrawableId("dp_zan_sel"));
						zanIcon.setBounds(0, 0, zanIcon.getMinimumWidth(),zanIcon.getMinimumHeight());
						viewHolder.dianzan.setCompoundDrawables(zanIcon, null, null, null);
						// The key that blocks a second like is written only when the server's
						// reply arrives, in onfinish.
						zcRequest(mList.get(tag).userid);
					}
				}
			});
			return v;
		}
	}

	/**
	 * Holds the views of one store row for the duration of getView.
	 */
	class viewHolder {
		public ImageView logo;
		public ImageView img1;
		public ImageView img2;
		public ImageView img3;
		public ImageView img4;
		public ImageView img5;
		public ImageView img6;
		public TextView storeName;
		public TextView address;
		public TextView tejia;
		public TextView hits;
		public TextView zxzx;
		public TextView update;
		public TextView dianzan;
		public LinearLayout item_ll;
		public MyGridView item_gv;
	}

	/**
	 * Builds one square image cell per entry in mall_thumb. The side is a third of the screen
	 * width less 20 raw pixels, with no dp conversion.
	 */
	class MyhorListAdapter extends BaseAdapter {
		List<String> mall_thumb;

		public MyhorListAdapter(List<String> mall_thumb) {
			this.mall_thumb = mall_thumb;
		}

		@Override
		public int getCount() {
			return mall_thumb.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View inflate = View.inflate(context,
					gRes.getLayoutId("item_img_list1"), null);
			ImageView item_img = (ImageView) inflate.findViewById(gRes
					.getViewId("item_img"));
			ViewGroup.LayoutParams layoutParams = item_img.getLayoutParams();
			layoutParams.width = ScreenUtils.getScreenWidth(context) / 3 - 20;
			layoutParams.height = ScreenUtils.getScreenWidth(context) / 3 - 20;
			item_img.setLayoutParams(layoutParams);
			imageLoadUtil.display(mall_thumb.get(position), item_img,
					gRes.getDrawableId("defaultbj"));
			return inflate;
		}
	}

	// 上拉加载更多
	@Override
	public void onLoadMore() {
		page++;
		// The page number is raised before the request. Its reply is appended in the "more" branch
		// of onfinish.
		listMoreRequest(page + "");
	}

	@Override
	public void onRefresh() {
		// refresh reloads the first page, so paging and load-more start over
		page = 1;
		refresh_lv.setCanLoadMore(true);
		// Sends both the first-page request and the banner request again. A non-empty reply then
		// replaces mList and builds a new adapter.
		initData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The header rows (the pull header and the banner) open no store.
		if (position >= refresh_lv.getHeaderViewsCount()) {
			Intent intent = new Intent(context, EnterpriseShow.class);
			// List positions include the header rows, so the header count is subtracted to get the
			// index in mList. For example, with a header count of 2, position 2 opens
			// mList.get(0).
			intent.putExtra("id", mList.get(position - refresh_lv.getHeaderViewsCount()).userid);
			startActivity(intent);
		}
	}

}
