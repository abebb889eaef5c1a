/*
 * Drives a stock detail info screen with two areas: a paged news-style list chosen by one radio
 * group, and an F10 area (profile, finance tables or shareholders) chosen by a second group.
 * onCreateView reads the stock identity from the arguments, binds views, builds the controller,
 * service and adapters, registers listeners, picks default tabs and applies the theme.
 * getInfoListData and getInfoF10Data each show a loading state, use the service's cached result if
 * it has one or else fetch asynchronously, then render or show an error view. The last parameter
 * of each kind is kept so onRefresh can refetch both, and the getters expose the stock identity
 * and paging values.
 */
package com.jalvirex.android.quotation.info.fragments;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalvirex.android.quotation.info.R;
import com.jalvirex.android.quotation.info.adapters.FinanceListAdapter;
import com.jalvirex.android.quotation.info.adapters.InfoListAdapter;
import com.jalvirex.android.quotation.info.adapters.ShareHolderAdapter;
import com.jalvirex.android.quotation.info.controllers.StockInfoFragmentController;
import com.jalvirex.android.quotation.views.ListInScrollView;
import com.jalvirex.android.quotation.info.views.SimpleFinanceTable;
import com.jalvirex.aqf.info.beans.FinanceTableCol2Value;
import com.jalvirex.aqf.bean.InfoBean;
import com.jalvirex.aqf.info.beans.ProfileBean;
import com.jalvirex.aqf.info.beans.ShareHolderBean;
import com.jalvirex.aqf.info.beans.ThemePlan;
import com.jalvirex.aqf.info.beans.parameter.InfoParam;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.info.services.StockDetailInfoServiceImpl;
import com.jalvirex.aqf.info.utils.NumberUtils;
import com.jalvirex.aqf.info.utils.QuotationConfigUtils;
import com.jalvirex.aqf.utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class StockInfoFragment extends StockDetailBasicFragment {
    /**
     * Threshold for the "more" link: a first page with fewer than 5 items hides it, and 5 or more
     * shows it.
     */
    private static final int PAGESIZE = 5;

    // 股票名称
    private String mName = "";
    
    // 股票代码
    private String mStockCode="";
    
    // 市场代码
    private String mMarket="";
    
    // 股票类型
    private String mType="";
    
    // 第一页
    private int curPage = 1;
    
    /**
     * Last parameter passed to getInfoListData; onRefresh and getListInfoParam read it, and it
     * stays null until the first list request.
     */
    private InfoParam mListInfoParam;
    /**
     * Last parameter passed to getInfoF10Data; onRefresh refetches F10 data only when this is set.
     */
    private InfoParam mF10InfoParam;
    
    /**
     * Receives the events of every view registered in setListeners, so it must exist before
     * setListeners runs.
     */
    private StockInfoFragmentController mStockInfoFragmentController;
    /**
     * One service object serves both list and F10 requests, so each request calls setDetailParam
     * with its own parameter just before fetching.
     */
    private StockDetailInfoServiceImpl mInfoService;
    
    private RadioGroup mListRadioGroup;
    private TextView mMoreListTv;
    private ListInScrollView mListView;
    private LinearLayout mListLoading;
    private LinearLayout mListLoadingError;
    /**
     * Created once in initObject and bound in initViews; later loads only swap its list and
     * notify.
     */
    private InfoListAdapter mInfoListAdapter;
    private RadioGroup mF10RadioGroup;
    private LinearLayout mF10Loading;
    private LinearLayout mF10LoadingError;
    
    private LinearLayout mProfileLL;
    private TextView mCompanyNameTv;
    private TextView mMarketTimeTv;
    private TextView mIssuePriceTv;
    private TextView mIssuevolTv;
    private TextView mStateTv;
    private TextView mOnelevelNameTv;
    private TextView mMainBussinessTv;
    private TextView mCompanyProfileTv;
    
    private LinearLayout mFinancialAffairsLL;
    private SimpleFinanceTable mSimpleProfitTable;
    /**
     * Each of the three finance tables has its own adapter instance so their column data never
     * overwrite each other.
     */
    private FinanceListAdapter mProfitListAdapter;
    private SimpleFinanceTable mSimpleDebtTable;
    private FinanceListAdapter mDebtListAdapter;
    private SimpleFinanceTable mSimpleCashFlowTable;
    private FinanceListAdapter mCashFlowListAdapter;
    
    private LinearLayout mShareholderLL;
    private TextView mTotalShareCapitalTv;
    private TextView mFlowATv;
    private TextView mNumberOfShareholdersTv;
    private TextView mPerCapitaHoldingsTv;
    /**
     * Gets a fresh ShareHolderAdapter on every shareholder load rather than a reused one.
     */
    private ListInScrollView mTenListInScrollView;
    
    /**
     * These separator lines and the two progress bars below are only touched by setTheme, which
     * colours them from the current theme.
     */
    private View mListRadioLine;
    private View mF10RadioLine;
    
    private ProgressBar mListProgressBar;
	private ProgressBar mF10ProgressBar;
    
    @Override
    public String getName() {
    	// Fixed display label for this fragment; it does not depend on the stock shown.
    	return "AB股资讯";
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_info_layout, null);
        
        // getString returns null for a key that is absent; mType is later compared with equals, so
        // the "stockType" argument is expected.
        Bundle bundle = getArguments();
        mName = bundle.getString("stockName");
        mMarket = bundle.getString("stockMarket");
		mStockCode = bundle.getString("stockCode");
        mType=bundle.getString("stockType");
        
        // The order matters: views must be found before initObject's controller is registered on
        // them, and adapters must exist before initViews binds them.
        findViews(view);
        initObject();
        setListeners();
        initViews();
        // Runs after initViews so its tab choice for ordinary stocks is the one that stays
        // checked.
        setInfoByStockType(view);
        
        // Applied last because it restyles radio buttons, lines and progress bars that findViews
        // has just bound.
        setTheme();
        return view;
    }

    private void initObject() {
        // The controller gets this fragment and the activity.
        mStockInfoFragmentController = new StockInfoFragmentController(this, mActivity);
        mInfoService = new StockDetailInfoServiceImpl(mActivity);
        mInfoListAdapter = new InfoListAdapter(mActivity);
        mProfitListAdapter = new FinanceListAdapter(mActivity);
        mDebtListAdapter = new FinanceListAdapter(mActivity);
        mCashFlowListAdapter = new FinanceListAdapter(mActivity);
    }
    
	@Override
	protected void findViews(View root) {
		// Binds every view field from the inflated root; all later methods assume these ids exist
		// in the layout.
		mListRadioGroup=(RadioGroup) root.findViewById(R.id.fragment_info_list_radiogroup);
		mListRadioLine=root.findViewById(R.id.fragment_info_list_radio_line);
		mListView=(ListInScrollView) root.findViewById(R.id.fragment_info_lv);
		mMoreListTv=(TextView) root.findViewById(R.id.fragment_info_more_list);
		mListLoading=(LinearLayout) root.findViewById(R.id.fragment_info_list_loading);
		mListLoadingError=(LinearLayout) root.findViewById(R.id.fragment_info_list_loading_error);
		
		mListProgressBar=(ProgressBar) root.findViewById(R.id.fragment_ab_list_info_progressbar);
		
		mF10RadioGroup=(RadioGroup) root.findViewById(R.id.fragment_info_f10_radiogroup);
		mF10RadioLine=root.findViewById(R.id.fragment_info_f10_radio_line);
		mF10Loading=(LinearLayout) root.findViewById(R.id.fragment_info_f10_loading);
		mF10LoadingError=(LinearLayout) root.findViewById(R.id.fragment_info_f10_loading_error);
		
		mF10ProgressBar=(ProgressBar) root.findViewById(R.id.fragment_ab_f10_info_progressbar);
		
		mProfileLL=(LinearLayout) root.findViewById(R.id.fragment_info_profile_ll);
		mCompanyNameTv=(TextView) root.findViewById(R.id.fragment_info_profile_company_name);
		mMarketTimeTv=(TextView) root.findViewById(R.id.fragment_info_profile_time_to_market);
		mIssuePriceTv=(TextView) root.findViewById(R.id.fragment_info_issueprice);
		mIssuevolTv=(TextView) root.findViewById(R.id.fragment_info_issuevol);
		mStateTv=(TextView) root.findViewById(R.id.fragment_info_state);
		mOnelevelNameTv=(TextView) root.findViewById(R.id.fragment_info_onelevel_name);
		mMainBussinessTv=(TextView) root.findViewById(R.id.fragment_info_main_business);
		mCompanyProfileTv=(TextView) root.findViewById(R.id.fragment_info_company_profile);
		
		mFinancialAffairsLL=(LinearLayout) root.findViewById(R.id.fragment_info_financial_affairs_ll);
		mSimpleProfitTable = (SimpleFinanceTable) root.findViewById(R.id.sft_profit);
		mSimpleDebtTable = (SimpleFinanceTable) root.findViewById(R.id.sft_debt);
		mSimpleCashFlowTable = (SimpleFinanceTable) root.findViewById(R.id.sft_cashFlow);
		
		mShareholderLL=(LinearLayout) root.findViewById(R.id.fragment_info_shareholder_ll);
		mTotalShareCapitalTv=(TextView) root.findViewById(R.id.fragment_info_shareholder_total_share_capital);
		mFlowATv=(TextView) root.findViewById(R.id.fragment_info_shareholder_flow_a);
		mNumberOfShareholdersTv=(TextView) root.findViewById(R.id.fragment_info_shareholder_number_of_shareholders);
		mPerCapitaHoldingsTv=(TextView) root.findViewById(R.id.fragment_info_shareholder_per_capita_holdings);
		mTenListInScrollView=(ListInScrollView) root.findViewById(R.id.fragment_info_shareholder_ten_lv);
	}

	@Override
	protected void setListeners() {
		// Both radio groups register with the same event code 10066321 and the same controller, so
		// the controller has to tell the groups apart itself.
		mActivity.registerListener(10066321, mListRadioGroup, mStockInfoFragmentController);
		mActivity.registerListener(10066321, mF10RadioGroup, mStockInfoFragmentController);
		// Item-style views (the info list and each table's body list) use code 7974916, while the
		// more link and the table views themselves use 7974913.
		mActivity.registerListener(7974916, mListView, mStockInfoFragmentController);
		mActivity.registerListener(7974913, mMoreListTv, mStockInfoFragmentController);
		mActivity.registerListener(7974913, mSimpleProfitTable, mStockInfoFragmentController);
		mActivity.registerListener(7974913, mSimpleDebtTable, mStockInfoFragmentController);
		mActivity.registerListener(7974913, mSimpleCashFlowTable, mStockInfoFragmentController);
		// getTableBodyListView must already return a view here, before any data or adapter has
		// been set on the tables.
		mActivity.registerListener(7974916, mSimpleProfitTable.getTableBodyListView(), mStockInfoFragmentController);
		mActivity.registerListener(7974916, mSimpleDebtTable.getTableBodyListView(), mStockInfoFragmentController);
		mActivity.registerListener(7974916, mSimpleCashFlowTable.getTableBodyListView(), mStockInfoFragmentController);
	}

	@Override
	protected void initViews() {
		// Checks the first list tab by default; the controller registered on the group may react
		// to this change.
		RadioButton mRadioNewButton = (RadioButton) mListRadioGroup.findViewById(R.id.fragment_info_radio_new);
		mRadioNewButton.setChecked(true);
		mListView.setAdapter(mInfoListAdapter);
		
		// Table titles are set once here; data, column labels and season are filled in later by
		// showInfoF10Data for service type 8.
		mSimpleProfitTable.setTableTitle(R.string.finance_table_profit);
		mSimpleDebtTable.setTableTitle(R.string.finance_table_debt);
		mSimpleCashFlowTable.setTableTitle(R.string.finance_table_cashFlow);
	}

	private void setInfoByStockType(View root) {
		// Stock types "7" and "15" keep only the first list tab, and every F10 element is hidden.
		// Any other type, for example "1", takes the else branch, which checks the profile tab.
		if(mType.equals("7") || mType.equals("15")){
			root.findViewById(R.id.fragment_info_radio_report).setVisibility(View.GONE);
			root.findViewById(R.id.fragment_info_radio_notice).setVisibility(View.GONE);
			
			mF10RadioGroup.setVisibility(View.GONE);
			mF10Loading.setVisibility(View.GONE);
			mF10LoadingError.setVisibility(View.GONE);
			mProfileLL.setVisibility(View.GONE);
			mFinancialAffairsLL.setVisibility(View.GONE);
			mShareholderLL.setVisibility(View.GONE);
			
		}else{
			RadioButton mRadioProfileButton = (RadioButton) mF10RadioGroup.findViewById(R.id.fragment_info_radio_profile);
			mRadioProfileButton.setChecked(true);
		}
	}

	/**
	 * Only service types 1 to 6 are handled; any other type still shows the list loading state but
	 * starts no request and leaves it showing.
	 */
	public void getInfoListData(InfoParam infoParam) {
		showListLoading();
		mListInfoParam = infoParam;
		// Captured as a final local so the anonymous callback renders with the type of this
		// request.
		final int infoServiceType = mListInfoParam.getServiceType();
		
		switch (infoServiceType) {
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
		        mInfoService.setDetailParam(infoParam);
		        // A non-null cached result is shown immediately and synchronously; only a null
		        // cache leads to a network request.
		        Object obj = mInfoService.getCachList(infoParam.getServiceType());
		        
		        if(obj==null){
		        	mInfoService.getDataList(new ICallBack(){
						@Override
						public void successCallBack(Object obj) {
							showInfoListData(obj,infoServiceType);
						}
						
						@Override
						public void failCallBack(String errorCode, String errorInfo) {
							// The error toast puts the code and the message on two lines, then the
							// list switches to its error view.
							ToastUtils.Toast(mActivity, "错误代码:" + errorCode + "\r\n" + "错误信息:" + errorInfo);
							showListLoadingError();
						}
					});
		        }else{
		        	showInfoListData(obj,infoServiceType);
		        }
		        break;
			default:
				break;
		}
	}

	/**
	 * Renders a list result for service types 1 to 6; other types are ignored and the loading
	 * state is left unchanged.
	 */
	public void showInfoListData(Object obj, int infoServiceType) {
		switch (infoServiceType) {
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6  :{
				ArrayList<InfoBean> list = (ArrayList<InfoBean>) obj;
				// An empty list counts as a failure: the error view shows and the more link is
				// hidden.
				if (list.size() == 0) {
					showListLoadingError();
					mMoreListTv.setVisibility(View.GONE);
				} else {
					// With PAGESIZE 5, a result of 3 items hides the more link and a result of 5
					// items shows it.
					if(list.size()<PAGESIZE){
						mMoreListTv.setVisibility(View.GONE);
					}else{
						mMoreListTv.setVisibility(View.VISIBLE);
					}
					// Replaces the adapter's data and refreshes it before revealing the list, so
					// the new rows appear together.
					mInfoListAdapter.setList(list);
					mInfoListAdapter.notifyDataSetChanged();
					showListLoadingFinish();
				}
			}
			break;
			
			default :
				break;
		}
	}

	/**
	 * Uses INVISIBLE rather than GONE for the list and more link, so they keep their layout space
	 * while loading.
	 */
	private void showListLoading() {
		mListView.setVisibility(View.INVISIBLE);
		mMoreListTv.setVisibility(View.INVISIBLE);
		mListLoadingError.setVisibility(View.GONE);
		mListLoading.setVisibility(View.VISIBLE);
	}
	
	private void showListLoadingFinish() {
		mListView.setVisibility(View.VISIBLE);
		mListLoading.setVisibility(View.GONE);
		mListLoadingError.setVisibility(View.GONE);
	}
	
	/**
	 * Public, unlike the other list state helpers, so code outside this fragment can switch the
	 * list to its error view.
	 */
	public void showListLoadingError() {
		mListLoading.setVisibility(View.GONE);
		mListView.setVisibility(View.GONE);
		mMoreListTv.setVisibility(View.GONE);
		mListLoadingError.setVisibility(View.VISIBLE);
	}

	//F10
	public void getInfoF10Data(InfoParam infoParam) {
		// F10 service types are 7 (profile), 8 (finance tables) and 9 (shareholders); any other
		// type leaves the F10 loading view up.
		showF10Loading();
		mF10InfoParam = infoParam;
        final int mInfoF10ServiceType=mF10InfoParam.getServiceType();
        
		switch (mInfoF10ServiceType) {
			case 7:
			case 8:
			case 9:
				mInfoService.setDetailParam(infoParam);
		        // Same cache-first flow as the list: a cached object renders at once, and
		        // otherwise a fetch is made with the captured type.
		        Object obj = mInfoService.getCachList(infoParam.getServiceType());
		        
		        if(obj==null){
		        	mInfoService.getDataList(new ICallBack(){

						@Override
						public void successCallBack(Object obj) {
							showInfoF10Data(obj,mInfoF10ServiceType);
						}

						@Override
						public void failCallBack(String errorCode,
								String errorInfo) {
							ToastUtils.Toast(mActivity, "错误代码:" + errorCode + "\r\n" + "错误信息:" + errorInfo);
							showF10LoadingError();
						}
		        		
		        	});
		        }else{
		        	showInfoF10Data(obj,mInfoF10ServiceType);
		        }
				break;
				
			default:
				break;
		}
	}
	
	/**
	 * Any null or empty result goes to the error view before any cast. For example, a Bundle with
	 * zero keys or an empty list shows the error, and a non-empty object is cast according to
	 * infoF10ServiceType.
	 */
	private void showInfoF10Data(Object obj, int infoF10ServiceType) {
		// Empty-result check: null, an empty List or an empty Bundle all lead to the error view.
		if(obj==null||((obj instanceof List)?((ArrayList<?>)obj).size()==0:(obj instanceof Bundle)?((Bundle)obj).size()==0:false)){
			showF10LoadingError();
		}else{
			switch (infoF10ServiceType) {
				case 7:
					// Only the first ProfileBean of the list is shown.
					ArrayList<ProfileBean> list = (ArrayList<ProfileBean>) obj;
					ProfileBean bean = list.get(0);
					
					mCompanyNameTv.setText(bean.getCompany_name());
					mMarketTimeTv.setText(bean.getList_date());
					// The stock type string is parsed as an int and passed to NumberUtils.format
					// together with the issue price; for example "2" becomes 2.
					mIssuePriceTv.setText(NumberUtils.format(bean.getIssue_price(),Integer.valueOf(mType)));
					// The issue volume is formatted through formatToChinese with the arguments 2
					// and true, then a share unit suffix is added.
					mIssuevolTv.setText(NumberUtils.formatToChinese(bean.getIssuevol(),2,true)+"股");
					mStateTv.setText(bean.getState());
					mOnelevelNameTv.setText(bean.getOnelevel_name());
					mMainBussinessTv.setText(bean.getBusinessMajor());
					mCompanyProfileTv.setText(bean.getCompany_text());
					break;
					
				case 8:
					//获取业绩表单数据
					Bundle bundle=(Bundle) obj;
					
					//设置收益表
					FinanceTableCol2Value financeTableCol2Value = (FinanceTableCol2Value) bundle.getSerializable("bundle_key_profit");
					// The Bundle carries three tables under the keys "bundle_key_profit",
					// "bundle_key_deft" and "bundle_key_cash_flow". For each table, the fixed
					// first-column labels from a string array are paired with getCol2 values. The
					// adapter is attached, setViews is called and the season kind is set.
					mProfitListAdapter.setColsData(R.array.table_finance_col1_profit, financeTableCol2Value.getCol2());
					mSimpleProfitTable.getTableBodyListView().setAdapter(mProfitListAdapter);
					mSimpleProfitTable.setViews(mActivity);
					mSimpleProfitTable.setTableKind(financeTableCol2Value.getTableSeason());
					
					//设置负债表
					financeTableCol2Value = (FinanceTableCol2Value) bundle.getSerializable("bundle_key_deft");
					mDebtListAdapter.setColsData(R.array.table_finance_col1_debt, financeTableCol2Value.getCol2());
					mSimpleDebtTable.getTableBodyListView().setAdapter(mDebtListAdapter);
					mSimpleDebtTable.setViews(mActivity);
					mSimpleDebtTable.setTableKind(financeTableCol2Value.getTableSeason());
					
					//设置现金流量表
					financeTableCol2Value = (FinanceTableCol2Value) bundle.getSerializable("bundle_key_cash_flow");
					mCashFlowListAdapter.setColsData(R.array.table_finance_col1_cashFlow, financeTableCol2Value.getCol2());
					mSimpleCashFlowTable.getTableBodyListView().setAdapter(mCashFlowListAdapter);
					mSimpleCashFlowTable.setViews(mActivity);
					mSimpleCashFlowTable.setTableKind(financeTableCol2Value.getTableSeason());
					
					break;
					
				case 9:
					// The result is a list of two lists: index 0 holds the capital summary, read
					// from its first bean, and index 1 holds the shareholder rows for the list
					// view.
					ArrayList<ArrayList<ShareHolderBean>> list1 = (ArrayList<ArrayList<ShareHolderBean>>) obj;
					
					ArrayList<ShareHolderBean> volList = list1.get(0);
					ShareHolderBean capitalBean = volList.get(0);
					
					mTotalShareCapitalTv.setText(NumberUtils.formatToChinese(capitalBean.getTotalShareCapital(),2,true)+"股");
					mFlowATv.setText(NumberUtils.formatToChinese(capitalBean.getFlowA(),2,true)+"股");
					// The holder count gets a household unit suffix and the per-capita holding
					// gets a share suffix; both are shown as their raw values.
					mNumberOfShareholdersTv.setText(capitalBean.getNumberOfShareholders()+"户");
					mPerCapitaHoldingsTv.setText(capitalBean.getPerCapitaHoldings()+"股");
					
					ArrayList<ShareHolderBean> tenList = list1.get(1);
					
					ShareHolderAdapter adapter=new ShareHolderAdapter(mActivity, tenList);
					mTenListInScrollView.setAdapter(adapter);
					// The divider colour is transparent, so rows show no visible separator.
					mTenListInScrollView.setDividerColor(getResources().getColor(android.R.color.transparent));
					adapter.notifyDataSetChanged();
					break;
					
				default:
					
					break;
			}
			// Reached for every non-empty result, including an unknown type, in which case only
			// the loading and error views are hidden.
			showF10LoadingFinish(infoF10ServiceType);
		}
	}

	/**
	 * All three F10 sections are hidden while loading, so only the section matching the finished
	 * request becomes visible again.
	 */
	private void showF10Loading() {
		mProfileLL.setVisibility(View.GONE);
		mFinancialAffairsLL.setVisibility(View.GONE);
		mShareholderLL.setVisibility(View.GONE);
		mF10LoadingError.setVisibility(View.GONE);
		mF10Loading.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Maps 7 to the profile section, 8 to finance and 9 to shareholders; any other type reveals no
	 * section.
	 */
	private void showF10LoadingFinish(int infoF10ServiceType) {
		if(infoF10ServiceType==7){
			mProfileLL.setVisibility(View.VISIBLE);
		}else if(infoF10ServiceType==8){
			mFinancialAffairsLL.setVisibility(View.VISIBLE);
		}else if(infoF10ServiceType==9){
			mShareholderLL.setVisibility(View.VISIBLE);
		}
		mF10Loading.setVisibility(View.GONE);
		mF10LoadingError.setVisibility(View.GONE);
	}
	
	private void showF10LoadingError() {
		mProfileLL.setVisibility(View.GONE);
		mFinancialAffairsLL.setVisibility(View.GONE);
		mShareholderLL.setVisibility(View.GONE);
		mF10Loading.setVisibility(View.GONE);
		mF10LoadingError.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onRefresh() {
		// Refresh bypasses the cache by calling getDataList directly. F10 data is refetched only
		// inside this branch, so F10 refreshes only if a list request has also been made.
		if (mListInfoParam != null) {
			mInfoService.setDetailParam(mListInfoParam);
			mInfoService.getDataList(new ICallBack(){
				@Override
				public void successCallBack(Object obj) {
					// The service type is read from mListInfoParam when the callback fires, not
					// when the request is sent.
					showInfoListData(obj,mListInfoParam.getServiceType());
				}
				@Override
				public void failCallBack(String errorCode, String errorInfo) {
					ToastUtils.Toast(mActivity, "错误代码:" + errorCode + "\r\n" + "错误信息:" + errorInfo);
					showListLoadingError();
				}
			});
			if (mF10InfoParam != null) {
				// The service is pointed at the F10 parameter only after the list request has been
				// sent.
				mInfoService.setDetailParam(mF10InfoParam);
				// Captured before the request so the callback renders with this refresh's F10
				// type.
				final int f10ServiceType = mF10InfoParam.getServiceType();
				mInfoService.getDataList(new ICallBack(){
					@Override
					public void successCallBack(Object obj) {
						showInfoF10Data(obj,f10ServiceType);
					}
					@Override
					public void failCallBack(String errorCode, String errorInfo) {
						ToastUtils.Toast(mActivity, "错误代码:" + errorCode + "\r\n" + "错误信息:" + errorInfo);
						showF10LoadingError();
					}
				});
			}
		}
	}

	@Override
	protected void initData() {
	}

	@Override
	public void setTheme() {
		// Does nothing when there is no current theme. Otherwise it builds one ColorStateList from
		// the theme's XML resource and gives all six radio buttons the same background and text
		// colours.
		ThemePlan curThemePlan = QuotationConfigUtils.getCurrentTheme();
		if(curThemePlan!=null){
			try {
				XmlPullParser xrp = getResources().getXml( curThemePlan.getRadioTextResourcesId() );
				// If reading the XML fails, none of the buttons, lines or progress bars are
				// restyled, because every step after this sits in the same try block.
				ColorStateList cs = ColorStateList.createFromXml(getResources(), xrp);
				((RadioButton)mListRadioGroup.findViewById(R.id.fragment_info_radio_new)).setBackgroundResource(curThemePlan.getRadioBgResourcesId());
				((RadioButton)mListRadioGroup.findViewById(R.id.fragment_info_radio_new)).setTextColor(cs);
				
				((RadioButton)mListRadioGroup.findViewById(R.id.fragment_info_radio_report)).setBackgroundResource(curThemePlan.getRadioBgResourcesId());
				((RadioButton)mListRadioGroup.findViewById(R.id.fragment_info_radio_report)).setTextColor(cs);
				
				((RadioButton)mListRadioGroup.findViewById(R.id.fragment_info_radio_notice)).setBackgroundResource(curThemePlan.getRadioBgResourcesId());
				((RadioButton)mListRadioGroup.findViewById(R.id.fragment_info_radio_notice)).setTextColor(cs);
				
				((RadioButton)mF10RadioGroup.findViewById(R.id.fragment_info_radio_profile)).setBackgroundResource(curThemePlan.getRadioBgResourcesId());
				((RadioButton)mF10RadioGroup.findViewById(R.id.fragment_info_radio_profile)).setTextColor(cs);

				((RadioButton)mF10RadioGroup.findViewById(R.id.fragment_info_radio_financial_affairs)).setBackgroundResource(curThemePlan.getRadioBgResourcesId());
				((RadioButton)mF10RadioGroup.findViewById(R.id.fragment_info_radio_financial_affairs)).setTextColor(cs);

				((RadioButton)mF10RadioGroup.findViewById(R.id.fragment_info_radio_shareholder)).setBackgroundResource(curThemePlan.getRadioBgResourcesId());
				((RadioButton)mF10RadioGroup.findViewById(R.id.fragment_info_radio_shareholder)).setTextColor(cs);

				// Color.parseColor accepts strings such as "#RRGGBB", and both separator lines get
				// the same theme colour.
				mListRadioLine.setBackgroundColor(Color.parseColor(curThemePlan.getThemeColor()));
				mF10RadioLine.setBackgroundColor(Color.parseColor(curThemePlan.getThemeColor()));
				
				// Both progress bars get the theme's indeterminate drawable.
				mListProgressBar.setIndeterminateDrawable(getResources().getDrawable(curThemePlan.getRefreshResourcesId()));
				mF10ProgressBar.setIndeterminateDrawable(getResources().getDrawable(curThemePlan.getRefreshResourcesId()));
			} catch (XmlPullParserException e) {
				// Parse and read errors are only printed, and the fragment keeps its default
				// styling.
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void onFragmentResume() {

	}

	@Override
	public void onFragmentPause() {

	}

	/**
	 * 股票代码
	 * @return
	 */
	public String getStockCode() {
		// The stock code and the other identity values come from the fragment arguments read in
		// onCreateView.
		return mStockCode;
	}

	/**
	 * 市场代码
	 * @return
	 */
	public String getMarket() {
		return mMarket;
	}
	
    /**
	 * 股票类型
	 * @return
	 */
	public String getType() {
		return mType;
	}

	/**
	 * 当前页
	 * @return
	 */
	public int getCurPage() {
		// Starts at 1, and nothing in this class changes it.
		return curPage;
	}

	/**
	 * 每页大小(只用于列表)
	 * @return
	 */
	public int getPageSize() {
		// Returns the same constant of 5 that decides whether the more link is shown.
		return PAGESIZE;
	}
	
	/**
	 * 股票名称
	 * @return
	 */
	public String getStockName() {
		return mName;
	}
	
	/**
	 * 当前资讯列表的请求参数
	 * @return
	 */
	public InfoParam getListInfoParam() {
		// Null until getInfoListData has run at least once.
		return mListInfoParam;
	}
}
