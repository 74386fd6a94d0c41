/*
 * Home page pager: a pull-to-refresh list whose only content is a header holding a looping image
 * banner, two ad images, a category grid, a mall category grid, a goods grid, a news list and a
 * fading headline ticker. Each request goes through setRequst with a tag, and onfinish routes the
 * reply by that tag, parses it as a JSON array and installs a new adapter over it. The fields
 * cateList, mallCateList, mallList and artiList are shared by the adapters, the click handlers
 * from setOnclick and the ticker task, so each is replaced only together with its adapter.
 */
package com.evrorex.tp005.pager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evrorex.tp005.Article.ArticleListBean;
import com.evrorex.tp005.Article.ArticleShow;
import com.evrorex.tp005.Personal_Center.Center_Index;
import com.evrorex.tp005.base.BasePager;
import com.evrorex.tp005.base.MyBaseAdapter;
import com.evrorex.tp005.base.MyViewPagerAdapter;
import com.evrorex.tp005.domain.CateListBean;
import com.evrorex.tp005.domain.Def1LbtBean;
import com.evrorex.tp005.index.MainActivity;
import com.evrorex.tp005.looppager.LazyViewPager;
import com.evrorex.tp005.looppager.LoopViewPager;
import com.evrorex.tp005.mall.MallBean;
import com.evrorex.tp005.mall.MallList;
import com.evrorex.tp005.mall.MallShow;
import com.evrorex.tp005.other.SerchFylist;
import com.evrorex.tp005.other.WebViewActivty;
import com.evrorex.tp005.utils.ImageLoadUtil;
import com.evrorex.tp005.utils.ScreenUtils;
import com.evrorex.tp005.utils.SharedPrefUtil;
import com.evrorex.tp005.view.HorizontalListView;
import com.evrorex.tp005.view.MyGridView;
import com.evrorex.tp005.view.MyListView;
import com.evrorex.tp005.view.RefreshListView;
import com.evrorex21829ys.templte.R;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zxing.zxingdemoforlm.CaptureActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @description:主页面
 * 
 */
public class Index117 extends BasePager implements RefreshListView.OnRefreshListener,
		LazyViewPager.OnPageChangeListener,
		RefreshListView.OnLoadMoreListener, ViewPager.OnPageChangeListener {

	/**
	 * The list that holds the whole page; its rows are empty and the content is its header view,
	 * reFview.
	 */
	private RefreshListView refresh_lv;
	private ImageView image;
	private ImageButton btn_right;
	// 扫二维码
	private static final int REQUEST_CODE_SCAN = 0;
	private ImageButton qrcode;
	private SharedPrefUtil prefUtil;
	private GridViewAdapter<Object, ArticleListBean> gridViewAdapter;
	private List<ArticleListBean> artiList;
	private LoopViewPager loopViewPager;
	private MyGridView sy_tools_gv, sy_goods_gv;
	private MyGridView sy_class_gv;
	private MyListView sy_news_lv;
	private ToolsViewAdapter toolsViewAdapter;
	// 获取分类
	private List<CateListBean> mallCateList;
	private ArrayList<GridView> array;

	private MyViewPagerAdapter mygoodPageradapter;
	private List<Def1LbtBean> guanggaoList;
	/**
	 * Set only in onPageSelected, to the banner page that was last selected.
	 */
	private int currentItem;
	private int oldPosition;
	/**
	 * Passed to inData, which does not read its argument.
	 */
	private int mPosition;
	private List<Def1LbtBean> lbtList;

	/**
	 * Sends the same requests as inData once the pager is built; the category request is skipped
	 * when cateList already holds two or more entries.
	 */
	public Index117(Context context) {
		super(context);
		lbtRequest();
		guangGaoRequest1();
		guangGaoRequest2();

		if (cateList == null || cateList.size() <= 1) {
			cateRequest();
		}
		mallcateRequest();
		GoodsListRequest();
		zxListRequest("", "");
	}

	/**
	 * Background drawables for the category grid cells, indexed by cell position. The six names
	 * repeat once, giving 12 entries; ToolsViewAdapter shows at most six cells, so only indexes 0
	 * to 5 are read. The initializer runs after super(context) returns and before the constructor
	 * body.
	 */
	private int[] ids = {
			gRes.getDrawableId("sy17_lv_icon"),
			gRes.getDrawableId("sy17_zi_icon"),
			gRes.getDrawableId("sy17_ju_icon"),
			gRes.getDrawableId("sy17_lan_icon"),
			gRes.getDrawableId("sy17_hua_icon"),
			gRes.getDrawableId("sy17_hui_icon"),
			gRes.getDrawableId("sy17_lv_icon"),
			gRes.getDrawableId("sy17_zi_icon"),
			gRes.getDrawableId("sy17_ju_icon"),
			gRes.getDrawableId("sy17_lan_icon"),
			gRes.getDrawableId("sy17_hua_icon"),
			gRes.getDrawableId("sy17_hui_icon") };

	private LinearLayout lbtext;
	private TextView text;
	private List<CateListBean> cateList;
	private Animation animation;
	private ImageView guanggao, guanggao2;
	/**
	 * Index into artiList of the headline shown in the ticker; the timer task advances it, and a
	 * click on lbtext opens the article at this index.
	 */
	private int lbindex = 0;
	/**
	 * True until the first non-empty "list1" reply, so the ticker task is posted once and not
	 * again on each refresh.
	 */
	private boolean islubo = true;
	private View reFview;
	private TextView search;
	private ViewPager viewPager2;
	private ImageView guanggaowei;

	@SuppressLint("NewApi")
	@Override
	public View initView() {

		prefUtil = new SharedPrefUtil(context, "dianzan");

		// 首页布局
		View view = View.inflate(context, gRes.getLayoutId("index14"), null);
		// These views come from the outer layout; the grids, pagers and ad images below come from
		// the header layout.
		refresh_lv = (RefreshListView) view.findViewById(gRes
				.getViewId("refresh_lv"));
		image = (ImageView) view.findViewById(gRes.getViewId("image"));
		btn_right = (ImageButton) view.findViewById(gRes.getViewId("imgv"));
		qrcode = (ImageButton) view.findViewById(gRes.getViewId("shoucang"));

		reFview = View.inflate(context, gRes.getLayoutId("pager_index117"),
				null);
		// The header must be added before setAdapter in initRefresh_lv, because ListView takes
		// header views when its adapter is set.
		refresh_lv.addHeaderView(reFview);

		sy_tools_gv = (MyGridView) reFview.findViewById(gRes
				.getViewId("tools"));
		sy_goods_gv = (MyGridView) reFview.findViewById(gRes
				.getViewId("sy_goods_gv"));
		sy_class_gv = (MyGridView) reFview.findViewById(gRes
				.getViewId("sy_class_gv"));
		sy_news_lv = (MyListView) reFview.findViewById(gRes
				.getViewId("sy_news_lv"));
		viewPager2 = (ViewPager) reFview.findViewById(gRes
				.getViewId("myviewpager"));
		lbtext = (LinearLayout) reFview.findViewById(gRes.getViewId("lbtext"));
		text = (TextView) reFview.findViewById(gRes.getViewId("text"));
		guanggao = (ImageView) reFview.findViewById(gRes
				.getViewId("guanggaowei"));
		guanggao2 = (ImageView) reFview.findViewById(gRes
				.getViewId("guanggaowei2"));
		search = (TextView) view.findViewById(gRes.getViewId("search"));

		// Installs the placeholder banner adapter before any reply arrives, so onfinish's "lbt"
		// branch finds loopViewPager set.
		initViews(reFview);
		initRefresh_lv();
		// Sends the requests again; the argument is ignored.
		inData(mPosition);

		return view;
	}

	// 网络请求
	@Override
	public void inData(int position) {
		lbtRequest();
		guangGaoRequest1();
		guangGaoRequest2();
		if (cateList == null || cateList.size() <= 1) {
			cateRequest();
		}
		mallcateRequest();
		GoodsListRequest();
		zxListRequest("", "");
	}

	private void initRefresh_lv() {
		// An adapter with zero rows, so the list shows only its header; it is needed so the header
		// is drawn at all.
		refresh_lv.setAdapter(new BaseAdapter() {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				return null;
			}

			@Override
			public long getItemId(int position) {
				return 0;
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public int getCount() {
				return 0;
			}
		});

		// A pull calls onRefresh, which resends every request; onfinish ends the pull state.
		refresh_lv.setOnRefreshListener(this);
	}

	/**
	 * Estimates how far the list has scrolled, assuming every row is as tall as the first visible
	 * child.
	 */
	public int getScrollY() {
		int result = 0;
		View c = refresh_lv.getChildAt(0);
		if (c != null) {
			int firstVisiblePosition = refresh_lv.getFirstVisiblePosition();
			int top = c.getTop();
			int height = c.getHeight();
			// Example: first visible position 2, child top -30, height 100 gives 30 + 200 - 100 =
			// 130. With position 0 at top 0 the result is -100, because one row height is
			// subtracted.
			result = -top + firstVisiblePosition * height - height;
		}
		return result;
	}

	private void initViews(View view) {

		loopViewPager = (LoopViewPager) view.findViewById(gRes
				.getViewId("pager"));
		loopViewPager.setOffscreenPageLimit(2);
		loopViewPager.setBoundaryCaching(true);
		loopViewPager.setOnPageChangeListener(this);
		// Two placeholder entries with empty thumb and image_url give the banner pages before the
		// "lbt" reply. The empty image_url makes a click on them do nothing.
		lbtList = new ArrayList<Def1LbtBean>();
		Def1LbtBean def1LbtBean = new Def1LbtBean();
		def1LbtBean.thumb = "";
		def1LbtBean.image_url = "";

		Def1LbtBean def1LbtBean_ = new Def1LbtBean();
		def1LbtBean_.thumb = "";
		def1LbtBean_.image_url = "";
		lbtList.add(def1LbtBean);
		lbtList.add(def1LbtBean_);
		loopViewPager.setAdapter(new MyAdapter(context.getApplicationContext(),
				lbtList));

	}

	private void lbtRequest() {

		// Ad slot with itemid 2; the reply, tagged "lbt", fills the banner.
		RequestParams params = new RequestParams();

		params.put("act", "ad_app");
		params.put("itemid", "2");
		setRequst(params, "lbt");

	}

	private void guangGaoRequest1() {

		// Itemid 7 fills the first ad image through the "guangGao1" branch of onfinish.
		RequestParams params = new RequestParams();

		params.put("act", "ad_app");
		params.put("itemid", "7");
		setRequst(params, "guangGao1");
	}

	private void guangGaoRequest2() {

		// Itemid 8 fills the second ad image through the "guangGao2" branch.
		RequestParams params = new RequestParams();

		params.put("act", "ad_app");
		params.put("itemid", "8");
		setRequst(params, "guangGao2");
	}

	private void zxListRequest(String catid, String keyword) {

		// The params ask for mid 21 with pagenum 10. The reply, tagged "list1", feeds both the
		// news list and the ticker. Neither argument is put into the params.
		RequestParams params = new RequestParams();
		params.put("act", "list");
		params.put("mid", "21");
		params.put("pagenum", "10");
		setRequst(params, "list1");
	}

	private void GoodsListRequest() {

		// The reply, tagged "goodsList", fills the goods grid and mallList, which its click
		// handler reads.
		RequestParams params = new RequestParams();

		params.put("act", "list");

		params.put("mid", "16");
		params.put("width", "200");
		params.put("height", "200");
		params.put("pagenum", "10");
		setRequst(params, "goodsList");

	}

	/**
	 * 栏目分类
	 */
	private void cateRequest() {
		// The reply, tagged "zxcate1", fills cateList and the category grid. It is requested only
		// while cateList holds fewer than two entries.
		RequestParams params = new RequestParams();

		params.put("act", "my_type");
		params.put("mname", "mall");
		params.put("ctype", "1");
		params.put("pagenum", "6");
		setRequst(params, "zxcate1");

	}

	/**
	 * 获取商品分类列表
	 */
	private void mallcateRequest() {
		// The reply, tagged "mallcate1", fills mallCateList and the mall category grid, which
		// MallCateAdapter caps at four cells.
		RequestParams params = new RequestParams();
		params.put("act", "column");
		params.put("mid", "16");
		params.put("ctype", "2");
		setRequst(params, "mallcate1");
	}

	@Override
	public void setOnclick() {

		// Opens the mall list for the clicked category, passing its catid and catname.
		sy_class_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try {

					// mallCateList stays null until a non-empty "mallcate1" reply. The catch turns
					// other failures, such as a position past the list, into the same toast.
					if (mallCateList == null) {
						alertToast("抱歉，暂无相关数据");
						return;
					}

					Intent intent = new Intent(context, MallList.class);
					intent.putExtra("id", mallCateList.get(position).catid);
					intent.putExtra("name", mallCateList.get(position).catname);
					context.startActivity(intent);

				} catch (Exception e) {
					e.printStackTrace();
					alertToast("抱歉，暂无相关数据");
				}

			}
		});

		sy_goods_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				Intent intent = new Intent(context, MallShow.class);
				// mallList is set only by the reply that also installs the goods grid's adapter,
				// so a clicked cell has a matching entry at the same position.
				intent.putExtra("id", mallList.get(position).itemid);
				context.startActivity(intent);

			}
		});

		sy_tools_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			private CateListBean cateListBean;

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// This indexes the current cateList, which a reply replaces only together with the
				// grid's adapter, so the cells and the list stay in step.
				cateListBean = cateList.get(position);
				if (cateListBean != null) {
					Intent mIntent = new Intent(context, MallList.class);

					mIntent.putExtra("mycatid", cateListBean.typeid);

					mIntent.putExtra("name", cateListBean.typename);

					context.startActivity(mIntent);

				}

			}
		});

		// The cast requires context to be a MainActivity; the scan result returns there with
		// request code 0.
		qrcode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 扫二维码
				Intent intent = new Intent(context, CaptureActivity.class);
				((MainActivity) context).startActivityForResult(intent,
						REQUEST_CODE_SCAN);
			}
		});

		// Opens the personal center screen.
		btn_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, Center_Index.class);
				context.startActivity(intent);
			}
		});

		sy_news_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				try {

					Intent articleAty = new Intent(context, ArticleShow.class);
					// Position indexes artiList, the same list the news adapter draws from. The
					// catch covers artiList being null or shorter than expected.
					articleAty.putExtra("id", artiList.get(position).itemid);
					articleAty.putExtra("catid", "");
					context.startActivity(articleAty);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		// Opens the search screen.
		search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent it = new Intent(context, SerchFylist.class);
				context.startActivity(it);

			}
		});
		// 轮播text
		lbtext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {

					Intent articleAty = new Intent(context, ArticleShow.class);

					// Opens the article whose title the ticker shows now. The catch also covers a
					// tap before any news reply, while artiList is null.
					articleAty.putExtra("id", artiList.get(lbindex).itemid);
					context.startActivity(articleAty);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

	}

	@Override
	protected void onfinish(String content, String threadName) {

		// Each branch matches the tag given to setRequst by one request method. A tag with no
		// branch only ends the refresh.
		if (threadName.equals("lbt")) {
			// 首页轮播
			lbtList = parseList(content, Def1LbtBean.class);
			if (lbtList != null && lbtList.size() > 0) {

				loopViewPager.setAdapter(new MyAdapter(context
						.getApplicationContext(), lbtList));

			}

		} else if (threadName.equals("guangGao1")) {

			try {
				// 首页轮播下方广告
				final List<Def1LbtBean> adList = JSON.parseArray(content,
						Def1LbtBean.class);

				// Only the first ad in the response is used. An empty list throws here and is
				// caught, which leaves the view's image and click handler as they were.
				imageLoadUtil.displaygg(adList.get(0).thumb, guanggao,
						gRes.getDrawableId("default_gg"));

				// 轮播下方广告
				guanggao.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// The click reads the adList captured for this reply. It opens the web
						// view only for a non-empty image_url, passed as "data" with the ad's
						// title.
						if (!(adList.get(0).image_url.equals(""))) {

							Intent it = new Intent(context, WebViewActivty.class);
							it.putExtra("data", adList.get(0).image_url);
							it.putExtra("title", adList.get(0).title);
							context.startActivity(it);

						}
					}
				});

			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (threadName.equals("guangGao2")) {

			// Same handling as the first ad, for the second image; the same empty list case throws
			// here and is caught.
			try {
				// 首页轮播下方广告
				final List<Def1LbtBean> adList = JSON.parseArray(content,
						Def1LbtBean.class);

				imageLoadUtil.displaygg(adList.get(0).thumb, guanggao2,
						gRes.getDrawableId("default_gg"));

				// 轮播下方广告
				guanggao2.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						if (!(adList.get(0).image_url.equals(""))) {

							Intent it = new Intent(context, WebViewActivty.class);
							it.putExtra("data", adList.get(0).image_url);
							it.putExtra("title", adList.get(0).title);
							context.startActivity(it);

						}
					}
				});

			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (threadName.equals("zxcate1")) {
			// 栏目分类
			List<CateListBean> list = parseList(content, CateListBean.class);
			// A failed or empty response leaves any earlier adapter in place, and the cateList
			// that it and the tools click handler read.
			if (list != null && list.size() > 0) {
				cateList = list;
				toolsViewAdapter = new ToolsViewAdapter();
				sy_tools_gv.setAdapter(toolsViewAdapter);
			}

		} else if (threadName.equals("mallcate1")) {
			// 商城分类
			List<CateListBean> list = parseList(content, CateListBean.class);
			// A failed or empty reply keeps the earlier mallCateList and its adapter.
			if (list != null && list.size() > 0) {
				mallCateList = list;
				MallCateAdapter mallCateAdapter = new MallCateAdapter(mallCateList);
				sy_class_gv.setAdapter(mallCateAdapter);
			}

		} else if (threadName.equals("list1")) {
			List<ArticleListBean> list = parseList(content, ArticleListBean.class);
			// A failed or empty response keeps artiList, which the news adapter and the ticker
			// read.
			if (list != null && list.size() > 0) {
				artiList = list;
				// Only the first non-empty reply starts the ticker. The task reposts itself, so
				// later replies only swap the list it reads.
				if (islubo) {
					mHandler.postDelayed(mImageTimerTask, 3000);
					islubo = false;
				}
				// The adapter reads artiList itself, so it must be set to the new list before
				// this.
				gridViewAdapter = new GridViewAdapter<Object, ArticleListBean>(
						artiList, context);
				sy_news_lv.setAdapter(gridViewAdapter);
			} else {
				// Shown when the news reply is empty or cannot be parsed as a list.
				alertToast("抱歉，暂无相关数据");
			}

		} else if (threadName.equals("goodsList")) {
			// A malformed or empty response keeps the previous mallList, which the goods click
			// handler reads.
			List<MallBean> list = parseList(content, MallBean.class);
			if (list != null && list.size() > 0) {
				mallList = list;
				sy_goods_gv.setAdapter(new MallListAdapter(mallList));
			}

		}
		// Runs after every tag's branch, so the first reply of a refresh ends the pull state while
		// the other requests may still be pending.
		refresh_lv.onRefreshComplete();
	}

	/**
	 * The reply as a list, or null when it is not one (an error page, say), so that onfinish
	 * goes on to end the refresh.
	 */
	private <T> List<T> parseList(String content, Class<T> type) {
		try {
			return JSON.parseArray(content, type);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Created on the thread that builds the pager, so the ticker task runs on that thread's
	 * looper.
	 */
	private Handler mHandler = new Handler();

	// 轮播文字，每3秒切换到下一条
	private Runnable mImageTimerTask = new Runnable() {
		@Override
		public void run() {
			// The cast requires context to be an Activity. isDestroyed stops the chain of reposts
			// once that activity is gone.
			if (lbtext != null && !((Activity) context).isDestroyed()) {

				// Wraps round the list: with three entries the index goes 1, 2, 0, 1.
				if (lbindex < artiList.size() - 1) {
					lbindex++;
				} else {
					lbindex = 0;
				}
				aphltext(lbtext, lbindex);
				// Reposts itself every 3000 ms until the activity that shows the page is
				// destroyed.
				mHandler.postDelayed(mImageTimerTask, 3000);
			}
		}
	};
	private List<MallBean> mallList;

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Both fields get the same value; nothing here reads them back.
		currentItem = position;
		oldPosition = position;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onRefresh() {
		// Resends every request; replies land in onfinish.
		inData(mPosition);
	}

	/**
	 * Banner pages, one per Def1LbtBean entry. Each page is inflated on demand and loads its thumb
	 * image.
	 */
	private class MyAdapter extends PagerAdapter {
		private Context mContext;
		private DisplayImageOptions mOptions;
		/**
		 * Holds the pages currently attached; instantiateItem adds to it and destroyItem removes
		 * from it.
		 */
		private ArrayList<View> mAdView = new ArrayList<View>();
		private List<Def1LbtBean> lbtList;

		public MyAdapter(Context context, List<Def1LbtBean> lbtList) {
			mContext = context;
			this.lbtList = lbtList;
		}

		@Override
		public int getCount() {
			return lbtList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are returned from instantiateItem as the views themselves, so a view matches
			// its key only by identity.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {

			String imageUrl = lbtList.get(position).getThumb();
			View view = LayoutInflater.from(mContext).inflate(
					gRes.getLayoutId("header_viewpager"), null);
			ImageView imageView = (ImageView) view.findViewById(gRes
					.getViewId("header_imageview"));
			// The final position is captured, so each page's click reads its own entry. A
			// non-empty image_url opens the web view.
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (!(lbtList.get(position).image_url.equals(""))) {

						Intent it = new Intent(context, WebViewActivty.class);
						it.putExtra("data", lbtList.get(position).image_url);
						it.putExtra("title", lbtList.get(position).title);
						context.startActivity(it);

					}

				}
			});
			imageLoadUtil.displaygg(imageUrl, imageView,
					gRes.getDrawableId("default_gg"));

			// The page must be added to the container here, because the pager only keeps the
			// object returned.
			mAdView.add(view);
			container.addView(view);
			return view;
		}

		/**
		 * A page that the pager lets go is removed from the container and from mAdView.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
			mAdView.remove(object);
		}
	}

	// 商城列表Adapter

	class MallListAdapter extends BaseAdapter {
		/**
		 * The list passed in, which is the mallList set in onfinish.
		 */
		private List<MallBean> mList;

		public MallListAdapter(List<MallBean> mallList) {
			this.mList = mallList;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the bean.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("ViewHolder")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new view and holder are made on every call; convertView is not reused.
			viewHolder viewHolder = new viewHolder();

			final View v = View.inflate(context,
					gRes.getLayoutId("item_index_goods_list117"), null);

			viewHolder.thumb = (ImageView) v.findViewById(gRes
					.getViewId("thumb"));
			viewHolder.cart_iv = (ImageView) v.findViewById(gRes
					.getViewId("cart_iv"));
			viewHolder.price = (TextView) v.findViewById(gRes
					.getViewId("price"));
			viewHolder.title = (TextView) v
					.findViewById(gRes.getViewId("title"));

			ViewGroup.LayoutParams params = viewHolder.thumb.getLayoutParams();
			// Square thumb of half the screen width less 110 px, so a 1080 px screen gives 540 -
			// 110 = 430 px per side.
			params.height = ScreenUtils.getScreenWidth(context) / 2 - 110;
			params.width = ScreenUtils.getScreenWidth(context) / 2 - 110;
			viewHolder.thumb.setLayoutParams(params);
			MallBean mallBean = mList.get(position);
			if (mallBean != null) {
				imageLoadUtil.display(mallBean.thumb, viewHolder.thumb,
						gRes.getDrawableId("defaultbj"));
				// The price string is shown as sent, prefixed with the yuan sign.
				viewHolder.price.setText("¥" + mallBean.price);
				viewHolder.title.setText(mallBean.title);
			}

			return v;
		}

	}

	@Override
	public void onLoadMore() {

	}

	// 商品分类
	class MallCateAdapter extends BaseAdapter {

		private List<CateListBean> mList;

		public MallCateAdapter(List<CateListBean> mallCateList) {
			this.mList = mallCateList;
		}

		@Override
		public int getCount() {
			// Caps the grid at four cells: 3 entries show 3, and 10 entries show 4.
			return mList.size() > 3 ? 4 : mList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("ViewHolder")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			viewHolder viewHolder = new viewHolder();

			final View v = View.inflate(context,
					gRes.getLayoutId("item_cateclass_list"), null);

			viewHolder.thumb = (ImageView) v
					.findViewById(gRes.getViewId("image"));
			viewHolder.ind = (TextView) v.findViewById(gRes.getViewId("intro"));
			viewHolder.title = (TextView) v
					.findViewById(gRes.getViewId("title"));

			// A null entry leaves the inflated row as it is.
			CateListBean cateListBean = mList.get(position);
			if (cateListBean != null) {

				imageLoadUtil.display(cateListBean.thumb, viewHolder.thumb,
						gRes.getDrawableId("defaultbj"));
				viewHolder.ind.setText(cateListBean.introduce);
				viewHolder.title.setText(cateListBean.catname);
			}

			return v;
		}

	}

	/**
	 * 产品分类适配器
	 */
	class ToolsViewAdapter extends BaseAdapter {

		private TextPaint tp;
		/**
		 * Its own loader instance, separate from the shared imageLoadUtil.
		 */
		ImageLoadUtil imageLoad = new ImageLoadUtil();

		@SuppressLint("NewApi")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// 从布局文件中获取子view
			View view = View.inflate(context,
					gRes.getLayoutId("index_tools_item117"), null);
			LinearLayout llbg = (LinearLayout) view.findViewById(gRes
					.getViewId("ll_tab_bg"));

			TextView name = (TextView) view.findViewById(gRes
					.getViewId("name"));
			ImageView img = (ImageView) view.findViewById(gRes
					.getViewId("img"));

			// A null or empty thumb shows the default_lm drawable; otherwise the URL is loaded
			// with default_lm as the placeholder.
			String thumb = cateList.get(position).thumb;
			if (thumb != null) {
				if (thumb.equals("")) {
					// 加载本地图片
					img.setImageResource(gRes.getDrawableId("default_lm"));
					llbg.setBackgroundResource(ids[position]);

				} else {

					imageLoad.display(thumb, img,
							gRes.getDrawableId("default_lm"));

					llbg.setBackgroundResource(ids[position]);
				}
			} else {
				// 加载本地图片
				img.setImageResource(gRes.getDrawableId("default_lm"));

				llbg.setBackgroundResource(ids[position]);
			}

			name.setText(cateList.get(position).typename);

			return view;
		}

		@Override
		public int getCount() {
			// At most six cells, matching the six distinct backgrounds in ids.
			return cateList.size() > 6 ? 6 : cateList.size();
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

	class hoder {
		GridView gv;
		GridView gv1;
	};

	/**
	 * News rows. Their text comes from the artiList field, which is the list passed to the
	 * constructor in onfinish.
	 */
	class GridViewAdapter<Q, T> extends MyBaseAdapter<T, Q> {

		/**
		 * These fields are reassigned on every getView call and hold only the last row's views.
		 */
		private TextView day, body, title, month, pinglun, yuedu, zhiding,
				author, time;
		private LinearLayout ll;
		private ImageView image, image1;

		public GridViewAdapter(List<T> rootMdatas, Context context) {
			super(rootMdatas, context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(context,
					gRes.getLayoutId("zx_gridview_item117"), null);

			title = (TextView) view.findViewById(gRes.getViewId("title"));
			body = (TextView) view.findViewById(gRes.getViewId("body"));
			day = (TextView) view.findViewById(gRes.getViewId("day"));
			month = (TextView) view.findViewById(gRes.getViewId("mouth"));

			title.setText(artiList.get(position).title);
			body.setText(artiList.get(position).introduce);

			// addtime must be a decimal string of seconds; Long.parseLong throws on anything else.
			String addtime = artiList.get(position).addtime;
			// 月
			SimpleDateFormat format = new SimpleDateFormat("MM月");
			// Seconds are turned into milliseconds, so "86400" becomes 86400000 ms. The month and
			// day are then formatted in the device's default time zone.
			Date date = new Date(Long.parseLong(addtime) * 1000L);
			String formatTime = format.format(date);

			// 日期
			SimpleDateFormat format2 = new SimpleDateFormat("dd");
			String formatTime2 = format2.format(date);
			month.setText(formatTime);
			day.setText(formatTime2);

			return view;
		}

	}

	class IndexGridViewAdapter extends BaseAdapter {

		List<CateListBean> mCateList;

		public IndexGridViewAdapter(List<CateListBean> mCateList) {
			this.mCateList = mCateList;
		}

		@Override
		public int getCount() {
			// Shows up to three entries starting at index 3. With 5 entries it gives 2 cells,
			// entries 3 and 4; with 9 entries it gives 3 cells, entries 3 to 5.
			return mCateList.size() - 3 >= 3 ? 3 : mCateList.size() - 3;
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
					gRes.getLayoutId("item_index_goods_cate15"), null);

			ImageView thumb = (ImageView) inflate
					.findViewById(gRes.getViewId("thumb2"));
			TextView mtitile = (TextView) inflate
					.findViewById(gRes.getViewId("mtitile"));
			TextView mintro = (TextView) inflate
					.findViewById(gRes.getViewId("mintro"));
			// The position is offset by 3, matching the count above.
			mtitile.setText(mCateList.get(position + 3).catname);
			mintro.setText(mCateList.get(position + 3).introduce);
			imageLoadUtil.displayYuan(mCateList.get(position + 3).thumb, thumb,
					gRes.getDrawableId("defaultbj_yuan"));
			return inflate;
		}

	}

	/**
	 * Shared by MallListAdapter and MallCateAdapter. Each sets only the fields it looks up, and a
	 * new holder is made on every row.
	 */
	public class viewHolder {

		public ImageView thumb;
		public TextView update;
		public TextView hits;
		public TextView price;
		public TextView tejia;
		TextView title;
		ImageView image;
		public TextView ind;
		public MyGridView item_gv;
		public ImageView cart_iv;
		public ImageView goods_img;
		public HorizontalListView horizon_list;
		public LinearLayout ll;
		public TextView address;
		public TextView yishou;
		public TextView fans;
		public TextView dianzan;
		public TextView zxzx;
		public TextView storeName;
		public ImageView store_img;
		public ImageView logo;
		TextView author, pinglun, time;
	}

	/**
	 * Fades the ticker view out, swaps in the title at index, then fades it back in.
	 */
	protected void aphltext(final View newscontent, final int index) {
		animation = AnimationUtils.loadAnimation(context, R.anim.anim1to0);

		/**
		 * fillAfter 设置保持动画结束时的状态
		 */
		animation.setFillAfter(true);

		newscontent.startAnimation(animation);

		// When the fade-out ends, the new title is set and the fade-in starts. fillAfter keeps the
		// view faded out until then, so the old title does not show again.
		animation.setAnimationListener(new Animation.AnimationListener() {
			private Animation animation2;

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The index is taken modulo the current size, so a list replaced by a shorter one
				// still gives a valid entry.
				newscontent.setVisibility(View.VISIBLE);
				// index is captured when the animation is scheduled. If artiList has since been
				// replaced by a shorter list, the index wraps round it.
				text.setText(artiList.get(index % artiList.size()).title);
				// Loaded fresh on each change and started on the same view that just faded out.
				animation2 = AnimationUtils.loadAnimation(context,
						R.anim.anim0to1);
				newscontent.startAnimation(animation2);
			}
		});
	}

}
