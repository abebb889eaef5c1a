/*
 * Shows a list of target contracts for the stock passed in the arguments, filtered by expiry month
 * and by the subscribe or put-option choice. Loading is chained: initData fetches the month list,
 * and its success picks the first month into mDeadlineMonth before initContractList fetches
 * contracts with mIspc and that month. A failure at either step shows a toast and the error page.
 * Views are handed to a controller built from this fragment, and the public methods change the
 * filter fields that the next initContractList reads.
 */
package com.jalvirex.android.quotation.fragments.contractfragment;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.adapters.NDOTargetContractListAdapter;
import com.jalvirex.android.quotation.adapters.NDOTargetContractTimeAdapter;
import com.jalvirex.android.quotation.controllers.NDOTargetContractFragmentController;
import com.jalvirex.android.quotation.fragments.StockDetailBasicFragment;
import com.jalvirex.android.quotation.views.ListInScrollView;
import com.jalvirex.aqf.bean.NDOContractBean;
import com.jalvirex.aqf.bean.NDOTargetContractTimeBean;
import com.jalvirex.aqf.bean.ThemePlan;
import com.jalvirex.aqf.bean.parameter.NDOTargetContractListServiceParam;
import com.jalvirex.aqf.bean.parameter.NDOTargetContractTimeListServiceParam;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.services.BasicQuntationService;
import com.jalvirex.aqf.services.NDOTargetContractListServiceImpl;
import com.jalvirex.aqf.services.NDOTargetContractTimeListServiceImpl;
import com.jalvirex.aqf.utils.NumberUtils;
import com.jalvirex.aqf.utils.QuotationConfigUtils;
import com.jalvirex.aqf.utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class NDOTargetContractFragment extends StockDetailBasicFragment {

	/**
	 * Arguments read in onCreateView replace these defaults, and a key missing from the bundle
	 * leaves the field null.
	 */
	private String mName = "";
	private String mCode = "";
	private String mMarket = "";
	private String mType = "";

	private LinearLayout mLoading = null;
	private LinearLayout mLoadingError = null;
	private ProgressBar mProgressBar = null;

	//申购行权
	private RadioGroup mNDORadioGroup;
	private RadioButton mSubscribeRB = null;
	private RadioButton mPutOptionRB = null;
	private View mRadioLine = null;

	//时间类查询
	private LinearLayout mSelectLl = null;
	private TextView mSelectTv = null;
	private RelativeLayout mSelectTimeRl  = null;
	private ImageView mSelectIv = null;
	private View mSelectLine = null;
	private ListView mSelectTimeLv = null;
	private NDOTargetContractTimeAdapter mSelectTimeAdapter = null;
	private ArrayList<NDOTargetContractTimeBean> mSelectContractTimeList = null;

	//列表信息
	private ListInScrollView mContractLv = null;
	private ArrayList<NDOContractBean> mContractList = null;
	private NDOTargetContractListAdapter mContractAdapter = null;

	//信息推送接口
	private NDOTargetContractTimeListServiceImpl mServiceTime = null;
	private NDOTargetContractListServiceImpl mServiceContractList = null;

	private NDOTargetContractFragmentController mController = null;

	/**
	 * Filter sent with the contract request: "1" for subscribe, "0" for put option. It is set by
	 * initData and changeIspc.
	 */
	private String mIspc = null;
	/**
	 * Expiry month sent with the contract request; it is null while the month list is empty.
	 */
	private String mDeadlineMonth = null;

	/**
	 * Data pushed by the month service refreshes only the month list and the default month; it
	 * does not reload the contracts.
	 */
	private BasicQuntationService.DataChangeObserver mSelectTimeObserver = new BasicQuntationService.DataChangeObserver() {

		@Override
		public void onDataChanged(int resultCode, Object data) {
			setSelectTimeData(data);
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// getArguments must not be null here, so the fragment has to be created with a bundle
		// holding the four stock keys.
		View view = inflater.inflate(R.layout.fragment_ndo_target_contract_layout, null);
		Bundle bundle = getArguments();
		mName = bundle.getString("stockName");
		mMarket = bundle.getString("stockMarket");
		mCode = bundle.getString("stockCode");
		mType = bundle.getString("stockType");
		findViews(view);
		// initObject creates the services, adapters and controller that initData, setListeners and
		// initViews use. findViews must come before initData because initData calls showLoading on
		// the found views.
		initObject();
		initData();
		setListeners();
		initViews();
		setTheme();
		return view;
	}

	@Override
	public String getName() {
		return "标的合约列表";
	}

	@Override
	protected void findViews(View view) {
		mLoading = (LinearLayout) view.findViewById(R.id.fragment_ndo_target_contract_list_loading);    //转圈
		mLoadingError = (LinearLayout) view.findViewById(R.id.fragment_ndo_target_contract_list_loading_error);    //错误页面

		mNDORadioGroup = (RadioGroup) view.findViewById(R.id.fragment_ndo_target_contract_radiogroup);
		mRadioLine = view.findViewById(R.id.fragment_ndo_target_contract_radio_line);

		mSelectLl = (LinearLayout) view.findViewById(R.id.fragment_ndo_target_contract_time_ll);
		mSelectTv = (TextView) view.findViewById(R.id.fragment_ndo_target_contract_time_tv);
		mSelectTimeLv = (ListView) view.findViewById(R.id.fragment_ndo_target_contract_time_lv);
		mSelectTimeRl = (RelativeLayout) view.findViewById(R.id.fragment_ndo_target_contract_time_rl);
		mSelectIv = (ImageView) view.findViewById(R.id.fragment_ndo_target_contract_time_iv);
		mSelectLine = view.findViewById(R.id.fragment_ndo_target_contract_select_line);

		mContractLv = (ListInScrollView) view.findViewById(R.id.fragment_ndo_target_contract_lv);

		mProgressBar = (ProgressBar)view.findViewById(R.id.fragment_ndo_target_contract_progressbar);
	}
	@Override
	protected void setListeners() {
		//选择时间信息推送,信息注册等待处理
		mServiceTime.registDataObserver(mSelectTimeObserver);

		//注册点击和滑动监听
		mActivity.registerListener(7974913, mSelectTimeRl, mController);
		// The date text and its container use the same listener code as each other, so a tap on
		// either reaches the controller the same way.
		mActivity.registerListener(7974913, mSelectTv, mController);
		mActivity.registerListener(7974916, mSelectTimeLv, mController);
		//标的合约列表
		mActivity.registerListener(7974916, mContractLv, mController);

		//申购行权和认沽认购变化的监听
		mActivity.registerListener(7974914, mNDORadioGroup, mController);
	}


	@Override
	protected void initData() {
		showLoading();
		// Every full reload resets the filter to subscribe before the month request is sent.
		mIspc = "1";
		NDOTargetContractTimeListServiceParam param = new NDOTargetContractTimeListServiceParam();
		param.setMarket(mMarket);
		param.setStockCode(mCode);
		mServiceTime.setNDOTargetContractTimeListParam(param);
		// On this path the contract request waits for the months, so mDeadlineMonth is set before
		// it is read.
		mServiceTime.getDataList(1,new ICallBack() {
			@Override
			public void successCallBack(Object datas) {
				setSelectTimeData(datas);
				initContractList();
			}

			@Override
			public void failCallBack(String errorNo, String errorInfo) {
				ToastUtils.Toast(mActivity, "错误代码:"+errorNo+"\r\n错误信息:"+errorInfo);
				showLoadingError();
			}
		});
	}

	/**
	 * 标的合约列表
	 */
	public void initContractList() {
		NDOTargetContractListServiceParam contractParam = new NDOTargetContractListServiceParam();
		contractParam.setMarket(mMarket);
		contractParam.setStockCode(mCode);
		// This reads the current filter fields, so callers change mIspc or mDeadlineMonth first
		// and then call this method. A null month is passed through unchanged.
		contractParam.setIspc(mIspc);
		contractParam.setDeadlineMonth(mDeadlineMonth);
		mServiceContractList.setNDOTargetContractTimeListParam(contractParam);
		mServiceContractList.getDataList(1, new ICallBack() {
			@Override
			public void successCallBack(Object datas) {
				setContractListData(datas);
				// The list is revealed only after the adapter holds the new data.
				loadingFinish();
			}

			@Override
			public void failCallBack(String errorNo, String errorInfo) {
				ToastUtils.Toast(mActivity, "错误代码:"+errorNo+"\r\n错误信息:"+errorInfo);
				showLoadingError();
			}
		});
	}

	private void initObject() {
		// Services are created once and kept, while the adapters and controller are rebuilt on
		// every call.
		if (mServiceTime == null) {
			mServiceTime = new NDOTargetContractTimeListServiceImpl(mActivity);
		}
		if (mServiceContractList == null) {
			mServiceContractList = new NDOTargetContractListServiceImpl(mActivity);
		}
		mSelectTimeAdapter = new NDOTargetContractTimeAdapter(mActivity);
		mContractAdapter = new NDOTargetContractListAdapter(mActivity);
		mController = new NDOTargetContractFragmentController(this);
	}

	@Override
	protected void initViews() {
		((RadioButton)mNDORadioGroup.findViewById(R.id.fragment_ndo_target_contract_radio_subscribe)).setChecked(true);
		mSelectTimeLv.setAdapter(mSelectTimeAdapter);
		mSelectTimeAdapter.setOnGetViewListener(new NDOTargetContractTimeAdapter.OnGetViewListener() {
			@Override
			public void onGetView(Object dataSource, int position, NDOTargetContractTimeAdapter.ViewHolder viewHolder) {
				// Each row pairs the month with its day count; for example, month M with day 30
				// shows "M(30天)".
				String time = mSelectContractTimeList.get(position).getMonth() + "(" + mSelectContractTimeList.get(position).getDay() + "天)";
				viewHolder.time.setText(time);

				ThemePlan curThemePlan = QuotationConfigUtils.getCurrentTheme();
				// Without a current theme, rows keep their layout styling.
				if (curThemePlan != null){
					viewHolder.timeLl.setBackgroundResource(curThemePlan.getSelectLvBgResourcesId());
					viewHolder.leftLine.setBackgroundColor(Color.parseColor(curThemePlan.getThemeColor()));
					viewHolder.rightLine.setBackgroundColor(Color.parseColor(curThemePlan.getThemeColor()));
					viewHolder.bottomLine.setBackgroundColor(Color.parseColor(curThemePlan.getThemeColor()));

					// Builds the text colours from the theme's XML. A parse or read error is only
					// printed, and the text keeps its previous colour.
					XmlPullParser xrp = getResources().getXml(curThemePlan.getSelectLvTcResourcesId());
					try {
						ColorStateList cs = ColorStateList.createFromXml(getResources(), xrp);
						viewHolder.time.setTextColor(cs);
					} catch (XmlPullParserException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		});

		mContractLv.setAdapter(mContractAdapter);
		mContractAdapter.setOnGetViewListener(new NDOTargetContractListAdapter.OnGetViewListener() {
			@Override
			public void onGetView(Object dataSource, int position, NDOTargetContractListAdapter.ViewHolder viewHolder) {
				double up = mContractList.get(position).getChangeAmount();
				String upStr = NumberUtils.format(mContractList.get(position).getChangeAmount(), -3);
				// The ratio is scaled by 100 before formatting, so 0.0123 becomes 1.23 and is then
				// shown with the percent sign appended.
				String percentStr = NumberUtils.format(mContractList.get(position).getChangeRatio() * 100, 2,true);
				// Only strictly positive changes get a "+" prefix; zero and negative values get no
				// added prefix.
				if (up > 0){
					upStr = "+" + upStr;
					percentStr = "+" + percentStr;
				}
				viewHolder.name.setText(mContractList.get(position).getName());
				viewHolder.code.setText(mContractList.get(position).getCode());
				viewHolder.changeAmount.setText(upStr);
				viewHolder.changeRatio.setText(percentStr+"%");
				viewHolder.currentPrice.setText(NumberUtils.format(mContractList.get(position).getCurrentPrice(),-3));
				viewHolder.executePrice.setText(NumberUtils.format(mContractList.get(position).getExecutePrice(),-3));

				int colorUp = Color.parseColor(QuotationConfigUtils.sPriceUpColor);
				int colorDown = Color.parseColor(QuotationConfigUtils.sPriceDownColor);
				int black = Color.parseColor("#666666");
				// Gains use the up colour, losses the down colour, and no change a fixed grey. The
				// execute price keeps its default colour.
				int color = up>0 ? colorUp : (up<0 ? colorDown : black);

				viewHolder.changeAmount.setTextColor(color);
				viewHolder.changeRatio.setTextColor(color);
				viewHolder.currentPrice.setTextColor(color);

			}
		});
		// The loading page stays up until initContractList succeeds or one of the requests fails.
		showLoading();
	}

	/**
	 * 刷新界面，重写此方法便于调用
	 */
	@Override
	public void onRefresh() {
		// With no months loaded, the whole chain reruns. Otherwise only the contract list reloads,
		// and not while the "--" placeholder is shown.
		if (mSelectContractTimeList == null || mSelectContractTimeList.size() == 0){
			initData();
		}else{
			if (!mSelectTv.getText().equals("--")){
				initContractList();
			}
		}
	}

	/**
	 * 设置主题
	 */
	@Override
	public void setTheme() {
		ThemePlan curThemePlan = QuotationConfigUtils.getCurrentTheme();
		if (curThemePlan != null){
			try {
				// All theming steps share this try block, so a failure reading the radio text
				// colours skips every step after it.
				XmlPullParser xrp = getResources().getXml(curThemePlan.getRadioTextResourcesId());
				ColorStateList cs = ColorStateList.createFromXml(getResources(), xrp);
				((RadioButton)mNDORadioGroup.findViewById(R.id.fragment_ndo_target_contract_radio_subscribe)).setBackgroundResource(curThemePlan.getRadioBgResourcesId());
				((RadioButton)mNDORadioGroup.findViewById(R.id.fragment_ndo_target_contract_radio_subscribe)).setTextColor(cs);
				((RadioButton)mNDORadioGroup.findViewById(R.id.fragment_ndo_target_contract_radio_putoption)).setBackgroundResource(curThemePlan.getRadioBgResourcesId());
				((RadioButton)mNDORadioGroup.findViewById(R.id.fragment_ndo_target_contract_radio_putoption)).setTextColor(cs);

				mSelectLl.setBackgroundResource(curThemePlan.getRadioBgResourcesId());
				mRadioLine.setBackgroundColor(Color.parseColor(curThemePlan.getThemeColor()));
				mSelectLine.setBackgroundColor(Color.parseColor(curThemePlan.getThemeColor()));

				mSelectIv.setImageDrawable(getResources().getDrawable(curThemePlan.getSelectImgResourcesId()));
				mSelectTv.setTextColor(Color.parseColor(curThemePlan.getThemeColor()));

				mProgressBar.setIndeterminateDrawable(getResources().getDrawable(curThemePlan.getRefreshResourcesId()));
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * fragment's onResume
	 */
	@Override
	public void onFragmentResume() {
		// The services exist only after onCreateView, so these checks cover a resume or pause that
		// happens before they are created.
		if (mServiceTime != null){
			mServiceTime.onResume();
		}
		if (mServiceContractList != null){
			mServiceContractList.onResume();
		}
	}

	/**
	 * fragment's onPause
	 */
	@Override
	public void onFragmentPause() {
		if (mServiceTime != null){
			// Pausing calls onStop on both services, paired with the onResume calls above.
			mServiceTime.onStop();
		}
		if (mServiceContractList != null){
			mServiceContractList.onStop();
		}
	}

	/**
	 * 设置时间查询的数据
	 * @param data
	 */
	private void setSelectTimeData(Object data){
		// An empty result shows "--" and clears the chosen month.
		mSelectContractTimeList = (ArrayList<NDOTargetContractTimeBean>) data;
		// The adapter and this field hold the same list object, which the row callback reads by
		// position.
		mSelectTimeAdapter.setmDataList(mSelectContractTimeList);
		mSelectTimeAdapter.notifyDataSetChanged();
		if (mSelectContractTimeList.size() == 0){
			mSelectTv.setText("--");
			mDeadlineMonth = null;
			return;
		}
		// Otherwise the first month becomes the default selection.
		setSelectTvText(0);
		mDeadlineMonth = mSelectContractTimeList.get(0).getMonth();
	}

	private void setContractListData(Object data){
		// The row callback reads mContractList by position, so it must be the same list that the
		// adapter was given.
		mContractList = (ArrayList<NDOContractBean>) data;
		mContractAdapter.setmDataList(mContractList);
		mContractAdapter.notifyDataSetChanged();
	}

	/**
	 * 显示Loading加载页面
	 */
	private void showLoading(){
		// INVISIBLE keeps the list's space while loading, whereas the error page removes it with
		// GONE.
		mContractLv.setVisibility(View.INVISIBLE);
		mLoadingError.setVisibility(View.GONE);
		mLoading.setVisibility(View.VISIBLE);
	}

	/**
	 * 当错时调用此方法以显示ERROR页面
	 */
	private void showLoadingError(){
		mContractLv.setVisibility(View.GONE);
		mLoading.setVisibility(View.GONE);
		mLoadingError.setVisibility(View.VISIBLE);
	}

	/**
	 * 加载完成，显示数据列表
	 */
	private void loadingFinish(){
		mLoadingError.setVisibility(View.GONE);
		mLoading.setVisibility(View.GONE);
		mContractLv.setVisibility(View.VISIBLE);
	}

	/**
	 * 当顶部切换时改变标的合约信息
	 * 1标的认购，0标的认沽
	 */
	public void changeIspc(){
		// If neither button is checked, mIspc keeps its previous value.
		if (mNDORadioGroup.getCheckedRadioButtonId() == R.id.fragment_ndo_target_contract_radio_subscribe){
			mIspc = "1";
		}else if(mNDORadioGroup.getCheckedRadioButtonId() == R.id.fragment_ndo_target_contract_radio_putoption){
			mIspc = "0";
		}
	}

	/**
	 * 点击日期选择弹出列表触发，控制两项的显示(含数据)和隐藏
	 */
	public void changeSelectTimeLvState(){
		// The list and its container are shown or hidden together; an INVISIBLE list is left
		// unchanged.
		if (mSelectTimeLv.getVisibility() == View.GONE){
			mSelectTimeLv.setVisibility(View.VISIBLE);
			mSelectTimeRl.setVisibility(View.VISIBLE);
		}else if (mSelectTimeLv.getVisibility() == View.VISIBLE){
			mSelectTimeLv.setVisibility(View.GONE);
			mSelectTimeRl.setVisibility(View.GONE);
		}
	}

	/**
	 * 当滑动触发、隐藏查询选中的
	 */
	public void hideSelectTimeLv(){
		// This acts only when the list is open, so repeated scroll events do nothing more.
		if (mSelectTimeLv.getVisibility() == View.VISIBLE){
			mSelectTimeLv.setVisibility(View.GONE);
			mSelectTimeRl.setVisibility(View.GONE);
		}
	}

	/**
	 * 设定当前选择的时间为默认选项
	 * @param position
	 */
	public void setSelectTvText(int position){
		// position must be within the month list. This only records the choice; the contracts
		// reload on the next initContractList call.
		mSelectTv.setText(mSelectContractTimeList.get(position).getMonth() + "(" + mSelectContractTimeList.get(position).getDay() + "天)");
		mDeadlineMonth = mSelectContractTimeList.get(position).getMonth();
	}

}
