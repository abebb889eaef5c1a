/*
 * Shows a full, paged and sortable ranking list of quotation records, using a list service class,
 * list type, title, column headings and sort settings passed in the launching Intent. onCreate
 * reads those extras, builds the service by reflection, and picks an adapter and row binder from
 * the list type and service class. It then requests page one. Every load goes through
 * loadListData, which builds the parameter object that matches the service and, when the callback
 * returns, replaces or extends the shared mList. Clicks, pulls and swipe events are routed to a
 * ListMoreActivityController; onDownRefresh reloads from page one and onUpRefresh fetches the next
 * page.
 */
package com.jalvirex.android.quotation.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvirex.android.app_engine.engine.TKFragmentActivity;
import com.jalvirex.android.base.theme.ITheme;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.adapters.ListMore1Adapter;
import com.jalvirex.android.quotation.adapters.ListMore2Adapter;
import com.jalvirex.android.quotation.controllers.ListMoreActivityController;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshListView;
import com.jalvirex.android.quotation.views.swipeback.SwipeBackLinearLayout;
import com.jalvirex.aqf.bean.ListCacheBean;
import com.jalvirex.aqf.bean.ThemePlan;
import com.jalvirex.aqf.bean.parameter.BasicServiceParameter;
import com.jalvirex.aqf.bean.parameter.BondServiceParam;
import com.jalvirex.aqf.bean.parameter.GGTServiceParam;
import com.jalvirex.aqf.bean.parameter.HSServiceParam;
import com.jalvirex.aqf.bean.parameter.IndexServiceParam;
import com.jalvirex.aqf.bean.parameter.NDOTargetServiceParam;
import com.jalvirex.aqf.bean.parameter.NewStockServiceParam;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.services.BasicListService;
import com.jalvirex.aqf.services.BasicQuntationService;
import com.jalvirex.aqf.services.BondListServiceImpl;
import com.jalvirex.aqf.services.GGTListServiceImpl;
import com.jalvirex.aqf.services.HSListServiceImpl;
import com.jalvirex.aqf.services.IndexListServiceImpl;
import com.jalvirex.aqf.services.NDOTargetListServiceImpl;
import com.jalvirex.aqf.services.NewStockListServiceImpl;
import com.jalvirex.aqf.utils.DateUtils;
import com.jalvirex.aqf.utils.NumberUtils;
import com.jalvirex.aqf.utils.QuotationConfigUtils;
import com.jalvirex.aqf.utils.ToastUtils;

import java.lang.reflect.Constructor;
import java.util.ArrayList;

/**
 * 榜单列表更多界面。
 */
public class ListMoreActivity extends BasicAnimActivity implements ITheme{
	/**
	 * Column positions compared against the sortByColIndex extra; column 1 never gets a sort arrow
	 * or click listener in initViews.
	 */
	public static final int COL_INDEX_1=1;
	public static final int COL_INDEX_2=2;
	public static final int COL_INDEX_3=3;



	/**
	 * Sort direction values for mOrder; any other value hides the arrow in initViews and makes
	 * setTheme leave the arrow image unchanged.
	 */
	public static final int ASC=1;
	public static final int DESC=0;

	/**
	 * Service class read from the Intent; it must declare a constructor taking a
	 * TKFragmentActivity, because initObject instantiates it reflectively.
	 */
	private Class<BasicQuntationService> mClz=null;
	/**
	 * List type from the Intent; together with the service class it selects the row binder, and
	 * every load sends it to the service as the service type.
	 */
	private int mType;
	private ImageView mArrowImgView1,mArrowImgView2,mArrowImgView3;
	private ListView mListView;
	private ImageView mRefreshView;
	private ImageView mBackView;
	private String[] mSubtitle;
	private String mTitle;
	private ProgressBar mProgressBar;
	private ListMoreActivityController mListMoreActivityController;
	private SwipeBackLinearLayout mSwipeBackLinearLayout;
	private PullToRefreshListView mPullToRefreshListView;
	private TextView mSubTitleView1,mSubTitleView2,mSubTitleView3,mTitleView;
	private BasicListService mService;
	private BaseAdapter mAdapter;
	private LinearLayout mLL1,mLL2,mLL3;
	/**
	 * Sort field sent unchanged to the service on every load.
	 */
	private int mSortBy;
	private int mOrder;
	/**
	 * Which header column, 1 to 3, carries the sort arrow and click listener.
	 */
	private int mSortByColIndex;
	/**
	 * Page counter: reset to 1 by onDownRefresh, incremented by onUpRefresh, and stepped back when
	 * a next-page load fails.
	 */
	private int mCurrentPage=1;
	private int mPageSize=20;
	/**
	 * The same list instance is handed to the adapter, so load callbacks change it in place and
	 * then notify the adapter.
	 */
	private ArrayList<ListCacheBean> mList;
	/**
	 * True when the current request came from onDownRefresh; a successful result then replaces the
	 * rows instead of appending them.
	 */
	private boolean ifDownRefresh;
    private RelativeLayout mRlTopBar;

	/**
	 * Plate code from the "plateCode" extra; it is sent only with HSServiceParam.
	 */
	private String platCode;


	@Override
    protected void onCreate(Bundle savedInstanceState) {
		// Created first so that the adapter built in initObject and the later load callbacks share
		// this one list.
		mList=new ArrayList<ListCacheBean>();
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_more);
		// findViews must run before initObject, which sets the adapter on mListView; initViews in
		// turn needs the Intent fields that initObject reads.
		findViews();
		initObject();//初始化对象
		initViews();
		setListeners();
		// Starts the first page load; setTheme is also called at the end of initViews.
		initData();//加载数据
		setTheme();
	}

	private void initObject() {
		mListMoreActivityController=new ListMoreActivityController(this);
		Intent it=getIntent();
		// The cast is unchecked; the extra must hold a class whose instances are BasicListService,
		// since the new instance is cast to that type.
		mClz=(Class<BasicQuntationService>)it.getExtras().get("class");
		mType=it.getIntExtra("type", 0);
		mTitle=it.getStringExtra("title");
		mSubtitle=it.getStringArrayExtra("subtitle");
		mSortBy=it.getIntExtra("sortBy",0);
		mOrder=it.getIntExtra("order", 0);
		mSortByColIndex=it.getIntExtra("sortByColIndex", 0);
		 platCode=it.getStringExtra("plateCode");

		 try {
			//获取实例化service
			if(mClz!=null){
				// Looks up the constructor taking the host activity and passes this activity; a
				// reflective failure is only printed, and mService stays null.
				Constructor<BasicQuntationService> con=mClz.getDeclaredConstructor(TKFragmentActivity.class);
				mService=(BasicListService)con.newInstance(this);
				// Turns data caching off on the service for this screen; onDestroy turns it back
				// on.
				mService.setIsCacheData(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		 // HS list type 2 uses the single-name layout: the name, a percentage from cacheCol1, and
		 // cacheCol2 shown as given.
		 if(mType==2&&(mService instanceof HSListServiceImpl)){  //沪深A股
		    mAdapter=new ListMore1Adapter(this,mList);
			((ListMore1Adapter)mAdapter)
					.setOnGetViewListener(new ListMore1Adapter.OnGetViewListener() {
						@Override
						public void onGetView(Object item, int position, ListMore1Adapter.ViewHolder holder) {
							ListCacheBean bean=(ListCacheBean)item;
							holder.col1.setText(bean.getName());
							// cacheCol1 is a ratio scaled to percent, e.g. 0.0123 times 100 is
							// 1.23, then formatted to two decimals; the colour is chosen from the
							// formatted text, so it follows the rounded value, not the raw one.
							String str = NumberUtils.format(Double.parseDouble(bean.getCacheCol1())*100, 2, true);
							if(Double.parseDouble(str)>0.0){
								holder.col2.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
							}else if(Double.parseDouble(str)<0.0){
								holder.col2.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
							}else{
								holder.col2.setTextColor(Color.parseColor("#666666"));
							}
							holder.col3.setText(bean.getCacheCol2());
							// Only positive values get a "+" prefix; negative values keep their
							// own minus sign and zero gets no sign, and each ends with "%".
							if(Double.parseDouble(str)>0.0){
								str = "+"+str+"%";
							}else{
								str = str + "%";
							}

							holder.col2.setText(str);
						}
					});
		}else if(((mType==3&&(mService instanceof HSListServiceImpl))||
				(mType==4&&(mService instanceof HSListServiceImpl))	||
				(mType==8&&(mService instanceof HSListServiceImpl)))||

				(mType==1&&(mService instanceof NDOTargetListServiceImpl))||
				(mType==1&&(mService instanceof NewStockListServiceImpl))||
			    //港股通
				(mType==1&&(mService instanceof GGTListServiceImpl))||
				mType==2||mType==4||mType==3||

				//债券
				(mType==1&&(mService instanceof BondListServiceImpl))||
				//指数
				(mType==1&&(mService instanceof IndexListServiceImpl))){
			// Used for HS types 3, 4 and 8, for type 1 with the other five list services, and for
			// any service when the type is 2, 3 or 4. Branches are tested in order, so HS type 2
			// is already handled above.
			mAdapter=new ListMore2Adapter(this, mList);
			((ListMore2Adapter)mAdapter).setOnGetViewListener(new ListMore2Adapter.OnGetViewListener() {
				@Override
				public void onGetView(Object item, int position, ListMore2Adapter.ViewHolder holder) {
					ListCacheBean bean=(ListCacheBean)item;
					// The colours and the "+" prefix follow the sign of cacheCol2, not the
					// percentage shown, so both value columns take the up, down or neutral colour
					// from cacheCol2.
					float nowValue=Float.parseFloat(bean.getCacheCol2());
					holder.col1_1.setText(bean.getName());
					holder.col1_2.setText(bean.getCode());
					holder.col2.setText(NumberUtils.format(bean.getCacheCol1(),bean.getType()));
					// cacheCol3 is a ratio shown as a percent: 0.05 times 100 is 5, formatted to
					// two decimals, and gets a "+" when cacheCol2 is positive.
					String str = NumberUtils.format(Double.parseDouble(bean.getCacheCol3())*100, 2, true);
					if(nowValue>0){
						str = "+"+str+"%";
					}else{
						str = str + "%";
					}
					holder.col3.setText(str);
					if(nowValue>0){
						holder.col2.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
						holder.col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
					}else if(nowValue<0){
						holder.col2.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
						holder.col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
					}else{
						holder.col2.setTextColor(Color.parseColor("#666666"));
						holder.col3.setTextColor(Color.parseColor("#666666"));
					}
				}
			});
		}else if((mType==5&&(mService instanceof HSListServiceImpl))||//沪深A股
				(mType==6&&(mService instanceof HSListServiceImpl))//沪深A股
				){
			// HS types 5 and 6 show an amount in col3 instead of a percentage, and its colour is
			// set by the type alone.
			mAdapter=new ListMore2Adapter(this, mList);
			((ListMore2Adapter)mAdapter).setOnGetViewListener(new ListMore2Adapter.OnGetViewListener() {
				@Override
				public void onGetView(Object item, int position,  ListMore2Adapter.ViewHolder holder) {
					ListCacheBean bean=(ListCacheBean)item;
					holder.col1_1.setText(bean.getName());
					holder.col1_2.setText(bean.getCode());
					holder.col2.setText(NumberUtils.format(bean.getCacheCol1(),bean.getType()));
					// cacheCol3 is multiplied by 10000 before Chinese-unit formatting, so a value
					// of 1.5 is passed as 15000.
					holder.col3.setText(NumberUtils.formatToChinese(Double.parseDouble(bean.getCacheCol3())*10000, 2, true));
					// Type 6 always gets the up colour and type 5 the down colour for col3,
					// whatever the sign of the value.
					if(mType==6){
						holder.col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
					}else if(mType==5){
						holder.col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
					}
					float nowValue=Float.parseFloat(bean.getCacheCol2());
					if(nowValue>0){
						holder.col2.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
					}else if(nowValue<0){
						holder.col2.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
					}else{
						holder.col2.setTextColor(Color.parseColor("#666666"));
					}

				}
			});
		}else if(mType==7&&(mService instanceof HSListServiceImpl)){//沪深A股
			// HS type 7 shows cacheCol3 as a percentage with no sign prefix, in a fixed grey.
			mAdapter=new ListMore2Adapter(this, mList);
			((ListMore2Adapter)mAdapter).setOnGetViewListener(new ListMore2Adapter.OnGetViewListener() {
				@Override
				public void onGetView(Object item, int position,  ListMore2Adapter.ViewHolder holder) {
					ListCacheBean bean=(ListCacheBean)item;
					holder.col1_1.setText(bean.getName());
					holder.col1_2.setText(bean.getCode());
					holder.col2.setText(NumberUtils.format(bean.getCacheCol1(),bean.getType()));
					holder.col3.setText(NumberUtils.format(Double.parseDouble(bean.getCacheCol3())*100, 2, true)+"%");
					holder.col3.setTextColor(Color.parseColor("#595959"));
					float nowValue=Float.parseFloat(bean.getCacheCol2());
					if(nowValue>0){
						holder.col2.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
					}else if(nowValue<0){
						holder.col2.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
					}else{
						holder.col2.setTextColor(Color.parseColor("#666666"));
					}
				}
			});
		}

		// The adapter is attached once here; later loads only change mList and notify the adapter.
		mListView.setAdapter(mAdapter);
	}

	@Override
	public void findViews() {
		// mListView is the inner list of the pull-to-refresh view, so the adapter and the
		// item-click listener attach to that inner list.
		mRlTopBar= (RelativeLayout) findViewById(R.id.rl_title_list_more);
		mSwipeBackLinearLayout=(SwipeBackLinearLayout)findViewById(R.id.activity_list_more_ll);
		mTitleView=(TextView)findViewById(R.id.activity_list_more_tv_title);
		mRefreshView=(ImageView)findViewById(R.id.activity_list_more_btn_refresh);
		mBackView=(ImageView)findViewById(R.id.activity_list_more_btn_back);
		mProgressBar=(ProgressBar)findViewById(R.id.activity_list_more_pb_progressbar_btn);

		mSubTitleView1=(TextView)findViewById(R.id.activity_list_more_title_col1_tv);
		mSubTitleView2=(TextView)findViewById(R.id.activity_list_more_title_col2_tv);
		mSubTitleView3=(TextView)findViewById(R.id.activity_list_more_title_col3_tv);

		mArrowImgView1=(ImageView)findViewById(R.id.activity_list_more_title_col1_img);
		mArrowImgView2=(ImageView)findViewById(R.id.activity_list_more_title_col2_img);
		mArrowImgView3=(ImageView)findViewById(R.id.activity_list_more_title_col3_img);

		mLL1=(LinearLayout)findViewById(R.id.activity_list_more_title_col1_ll);
		mLL2=(LinearLayout)findViewById(R.id.activity_list_more_title_col2_ll);
		mLL3=(LinearLayout)findViewById(R.id.activity_list_more_title_col3_ll);

		mPullToRefreshListView=(PullToRefreshListView)findViewById(R.id.activity_list_more_refreshview);
		mListView=mPullToRefreshListView.getRefreshableView();
	}

	@Override
	public void initViews() {
		if(mTitle!=null){
			mTitleView.setText(mTitle);
		}
		// Headings are applied only when at least three are supplied; a null entry keeps the
		// layout's own text.
		if(mSubtitle!=null&&mSubtitle.length>=3){
			if(mSubtitle[0]!=null){
				mSubTitleView1.setText(mSubtitle[0]);
			}
			if(mSubtitle[1]!=null){
				mSubTitleView2.setText(mSubtitle[1]);
			}
			if(mSubtitle[2]!=null){
				mSubTitleView3.setText(mSubtitle[2]);
			}
		}
		// Only the column named by sortByColIndex shows an arrow and gets a click listener, and
		// only when mOrder is ASC or DESC.
		if(mSortByColIndex==COL_INDEX_1){
			//列1 目前不能排序
		}else if(mSortByColIndex==COL_INDEX_2){
			if(mOrder==DESC){
				mArrowImgView2.setVisibility(View.VISIBLE);
				mArrowImgView2.setImageResource(R.drawable.theme_blue_common_functionbar_arrow_down);
				// The header cell is registered under the same event code as the refresh and back
				// buttons.
				registerListener(7974913, mLL2, mListMoreActivityController);
			}else if(mOrder==ASC){
				mArrowImgView2.setVisibility(View.VISIBLE);
				mArrowImgView2.setImageResource(R.drawable.theme_blue_common_functionbar_arrow_up);
				registerListener(7974913, mLL2, mListMoreActivityController);
			}else{
				mArrowImgView2.setVisibility(View.GONE);
			}
		}else if(mSortByColIndex==COL_INDEX_3){
			if(mOrder==DESC){
				mArrowImgView3.setVisibility(View.VISIBLE);
				mArrowImgView3.setImageResource(R.drawable.theme_blue_common_functionbar_arrow_down);
				registerListener(7974913, mLL3, mListMoreActivityController);
			}else if(mOrder==ASC){
				mArrowImgView3.setVisibility(View.VISIBLE);
				mArrowImgView3.setImageResource(R.drawable.theme_blue_common_functionbar_arrow_up);
				registerListener(7974913, mLL3, mListMoreActivityController);
			}else{
				mArrowImgView3.setVisibility(View.GONE);
			}
		}
		// Lets the user pull up to load further pages.
		mPullToRefreshListView.setPullLoadEnabled(true);//开启上拉加载
		// When a theme is set, replaces the default arrow image set above with the current theme's
		// arrow.
		setTheme();
	}

	/**
	 * Each view is registered with the controller under an event code; the refresh button, the
	 * back button and any sortable header share one code.
	 */
	@Override
	public void setListeners() {
		//刷新按钮
		registerListener(7974913, mRefreshView, mListMoreActivityController);
		//主动回退
		registerListener(7974913, mBackView, mListMoreActivityController);
		//拉动刷新
		registerListener(999,mPullToRefreshListView, mListMoreActivityController);
		//事件拦截监听
		registerListener(998, mSwipeBackLinearLayout, mListMoreActivityController);
		//跳转股票详情界面
		registerListener(7974916,mListView, mListMoreActivityController);
	}

	@Override
	public void initData() {
		// The first load is a down refresh, so it starts at page 1 and replaces any existing rows.
		onDownRefresh();//初始化数据
	}
	/**
	 * 加载行情数据
	 */
	private void loadListData() {
		// Swaps the refresh button for the progress bar until a callback calls stopRefresh.
		startRefresh();
		// Each service type gets its own parameter class carrying sort field, order, page, page
		// size and list type; only the HS parameter also carries the plate code.
		BasicServiceParameter params = null;
		if (mService instanceof HSListServiceImpl) {  //沪深A股
			params=new HSServiceParam();
			((HSServiceParam)params).setPlateCode(platCode);
			((HSServiceParam)params).setSortBy(mSortBy);
			((HSServiceParam)params).setOrder(mOrder);
			((HSServiceParam)params).setCurPage(mCurrentPage);
			((HSServiceParam)params).setRowOfPage(mPageSize);
			((HSServiceParam) params).setServiceType(mType);
		} else if (mService instanceof NewStockListServiceImpl) {//新股list界面
			params=new NewStockServiceParam();
			((NewStockServiceParam)params).setSortBy(mSortBy);
			((NewStockServiceParam)params).setOrder(mOrder);
			((NewStockServiceParam)params).setCurPage(mCurrentPage);
			((NewStockServiceParam) params).setRowOfPage(mPageSize);
			((NewStockServiceParam) params).setServiceType(mType);
		} else if (mService instanceof GGTListServiceImpl){
			params=new GGTServiceParam();
			((GGTServiceParam)params).setSortBy(mSortBy);
			((GGTServiceParam)params).setOrder(mOrder);
			((GGTServiceParam)params).setCurPage(mCurrentPage);
			((GGTServiceParam) params).setRowOfPage(mPageSize);
			((GGTServiceParam) params).setServiceType(mType);
		} else if(mService instanceof BondListServiceImpl) {
			params = new BondServiceParam();
			((BondServiceParam)params).setSortBy(mSortBy);
			((BondServiceParam)params).setOrder(mOrder);
			((BondServiceParam)params).setCurPage(mCurrentPage);
			((BondServiceParam)params).setRowOfPage(mPageSize);
			((BondServiceParam) params).setServiceType(mType);
		} else if(mService instanceof NDOTargetListServiceImpl){
			params = new NDOTargetServiceParam();
			((NDOTargetServiceParam)params).setSortBy(mSortBy);
			((NDOTargetServiceParam)params).setOrder(mOrder);
			((NDOTargetServiceParam)params).setCurPage(mCurrentPage);
			((NDOTargetServiceParam)params).setRowOfPage(mPageSize);
			((NDOTargetServiceParam) params).setServiceType(mType);
		} else if(mService instanceof IndexListServiceImpl){
			params = new IndexServiceParam();
			((IndexServiceParam)params).setSortBy(mSortBy);
			((IndexServiceParam)params).setOrder(mOrder);
			((IndexServiceParam)params).setCurPage(mCurrentPage);
			((IndexServiceParam)params).setRowOfPage(mPageSize);
			((IndexServiceParam) params).setServiceType(mType);
		}

		// Results arrive through the callback, which reads ifDownRefresh and mCurrentPage as they
		// are when it runs.
		mService.getDataList(params, new ICallBack() {

			@Override
			public void successCallBack(Object result) {
				// A down refresh drops the old rows first, while a page load appends; for example,
				// a second page of 20 rows after the first gives 40 rows.
				if(ifDownRefresh)
					mList.clear();
				for(ListCacheBean bean:(ArrayList<ListCacheBean>)result){
					mList.add(bean);
				}
				// Notify after the list changes, then restore the refresh button and close both
				// pull headers.
				mAdapter.notifyDataSetChanged();
				stopRefresh();
				refreshComplete();
			}

			@Override
			public void failCallBack(String errorNo, String errorInfo) {
				ToastUtils.Toast(ListMoreActivity.this, "错误代码:" + errorNo + "\r\n" + "错误信息:"	+ errorInfo);
				// A failed next-page load rolls the counter back, e.g. a failure on page 3 leaves
				// mCurrentPage at 2, so the next pull asks for page 3 again.
				if(!ifDownRefresh&&mCurrentPage>1)
					mCurrentPage--;
				stopRefresh();
				refreshComplete();
			}
		});
	}

	/**
	 * 加载完成
	 */
	public void refreshComplete() {
		// Both pull directions are closed, whichever one started the load; the label then shows
		// the time of this completion as HH:mm:ss.
		mPullToRefreshListView.onPullDownRefreshComplete();
		mPullToRefreshListView.onPullUpRefreshComplete();
		//设置上次刷新的时间
		mPullToRefreshListView.setLastUpdatedLabel(DateUtils.getDateString("HH:mm:ss"));
	}

	/**
	 * 下拉刷新
	 */
	public void onDownRefresh() {
		// The flag and the page are set before loading because loadListData and its callback read
		// them.
		ifDownRefresh=true;
		mCurrentPage=1;
		loadListData();
	}

	/**
	 * 上拉加载
	 */
	public void onUpRefresh() {
		ifDownRefresh=false;
		// The page advances before the request; failCallBack undoes the step on error.
		mCurrentPage++;
		loadListData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void startRefresh() {
		// Guarded by visibility, so calling it twice changes nothing; stopRefresh reverses it
		// under the same kind of guard.
		if (mRefreshView.getVisibility() == View.VISIBLE) {
			mRefreshView.setVisibility(View.GONE);
			mRefreshView.setClickable(false);
			mProgressBar.setVisibility(View.VISIBLE);
		}
	}

	public void stopRefresh() {
		if (mRefreshView.getVisibility() == View.GONE) {
			mRefreshView.setVisibility(View.VISIBLE);
			mRefreshView.setClickable(true);
			mProgressBar.setVisibility(View.GONE);
		}
	}
	/**
	 * Re-enables data caching on the service, which initObject turned off for this screen.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		//恢复service的数据缓存
		mService.setIsCacheData(true);
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	public int getOrder() {
		return mOrder;
	}
	/**
	 * Only stores the value; it is sent to the service at the next loadListData.
	 */
	public void setOrder(int order) {
		this.mOrder = order;
	}
	public ImageView getArrowImgView1() {
		return mArrowImgView1;
	}
	public ImageView getArrowImgView2() {
		return mArrowImgView2;
	}
	public ImageView getArrowImgView3() {
		return mArrowImgView3;
	}

	public int getType() {
		return mType;
	}
	public BasicListService getService() {
		return mService;
	}

	@Override
	public void setTheme() {
   		// Without a current theme nothing changes; otherwise the top bar takes the theme colour.
   		ThemePlan curThemePlan = QuotationConfigUtils.getCurrentTheme();
		if (curThemePlan != null) {
			mRlTopBar.setBackgroundColor(Color.parseColor(curThemePlan.getThemeColor()));

			// Only the first visible arrow, checked from column 1 to column 3, is updated, and
			// only when mOrder is DESC or ASC.
			if (mArrowImgView1.getVisibility() == View.VISIBLE) {
				if (mOrder == ListMoreActivity.DESC) {
					mArrowImgView1.setImageResource(curThemePlan.getArrowDownImgResourcesId());
				} else if (mOrder == ListMoreActivity.ASC) {
					mArrowImgView1.setImageResource(curThemePlan.getArrowUpImgResourcesId());
				}
			} else if (mArrowImgView2.getVisibility() == View.VISIBLE) {
				if (mOrder == ListMoreActivity.DESC) {
					mArrowImgView2.setImageResource(curThemePlan.getArrowDownImgResourcesId());
				} else if (mOrder == ListMoreActivity.ASC) {
					mArrowImgView2.setImageResource(curThemePlan.getArrowUpImgResourcesId());
				}
			} else if (mArrowImgView3.getVisibility() == View.VISIBLE) {
				if (mOrder == ListMoreActivity.DESC) {
					mArrowImgView3.setImageResource(curThemePlan.getArrowDownImgResourcesId());
				} else if (mOrder == ListMoreActivity.ASC) {
					mArrowImgView3.setImageResource(curThemePlan.getArrowUpImgResourcesId());
				}
			}
			// The progress bar spinner also comes from the theme.
			mProgressBar.setIndeterminateDrawable(getResources().getDrawable(curThemePlan.getRefreshResourcesId()));
		}
	}
}
