/*
 * Shows the detail page for one stock from the new-stock calendar. The page reads the stock's
 * name, market and code from the launching intent and shows the name and code at once. It then
 * queries the service twice with those values: once for the subscription and issue figures, and
 * once for the first prospectus record. onCreate fixes the call order: views are found first, the
 * service and controller are built before listeners are registered, and the theme is applied last.
 * The prospectus callback stores the record's id, title, media and update time in fields that
 * public getters expose.
 */
package com.jalvirex.android.quotation.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvirex.android.base.theme.ITheme;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.controllers.NewStockCalendarDetailActivityController;
import com.jalvirex.android.quotation.views.swipeback.SwipeBackLinearLayout;
import com.jalvirex.aqf.bean.InfoBean;
import com.jalvirex.aqf.bean.NewStockCalendarBean;
import com.jalvirex.aqf.bean.ThemePlan;
import com.jalvirex.aqf.bean.parameter.NewStockCalendarParam;
import com.jalvirex.aqf.info.services.StockDetailInfoServiceImpl;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.services.NewStockListServiceImpl;
import com.jalvirex.aqf.utils.NumberUtils;
import com.jalvirex.aqf.utils.QuotationConfigUtils;

import java.util.List;

/**
 * 新股日历详情
 */
public class NewStockCalendarDetailActivity extends BasicAnimActivity implements ITheme
{
	private ImageView mBackBtn = null;

	/* 标题 */
	private TextView mTitleView = null;

	/* 股票详情布局 */
	private SwipeBackLinearLayout mQuntationDetailLl = null;

	private RelativeLayout mRlTopBar;

	private NewStockListServiceImpl mService = null; // 业务类

	private StockDetailInfoServiceImpl mInfoService = null; // 业务类

	private NewStockCalendarDetailActivityController mController = null;

	/**
	 * Filled from the "stockName" intent extra in initObject and shown in both the title bar and
	 * the name row.
	 */
	private String mName = "";

	/**
	 * mCode and mMarket come from intent extras and form the query parameter sent to the service
	 * in initData.
	 */
	private String mCode = "";

	private String mMarket = "";

	/**
	 * Stays empty until the prospectus query returns a record. Whether it is empty decides the
	 * prospectus row's colour and whether a click listener is attached.
	 */
	private String mId = "";

	private String mTitle = "";

	private String mMedia = "";

	private String mUpdateTime = "";

	/**
	 * 申购代码
	 */
	private TextView mSubscribeCodeTv;

	/**
	 * 申购日期
	 */
	private TextView mSubscribeDateTv;

	/**
	 * 中签日期
	 */
	private TextView mBallotDateTv;

	/**
	 * 中签缴款日  
	 */
	private TextView mRefundmentDateTv;

	/**
	 * 股票名称
	 */
	private TextView mStockNameTv;

	/**
	 * 股票代码
	 */
	private TextView mStockCodeTv;

	/**
	 * 上市日期
	 */
	private TextView mListDateTv;

	/**
	 * 发行价格
	 */
	private TextView mIssuePriceTv;

	/**
	 * 中签率
	 */
	private TextView mBallotRateTv;

	/**
	 * 中签号码
	 */
	private TextView mBallotNumTv;

	/**
	 * 摊薄市盈率
	 */
	private TextView mDilutedPeRatioTv;

	/**
	 * 发行量
	 */
	private TextView mIssueVolTv;

	/**
	 * 网上发行量
	 */
	private TextView mSharesOnlineTv;

	/**
	 * 网上最高申购量
	 */
	private TextView mApplyMaxOnlineTv;

	/**
	 * 申购限额
	 */
	private TextView mSubscribeMaxMoneyTv;

	/**
	 * 公司简介
	 */
	private TextView mBriefIntroTextTv;

	/**
	 * 主营业务
	 */
	private TextView mBusinessMajorTv;

	private TextView mSpecificationTv;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// initObject must run before setListeners, because setListeners passes mController, which
		// initObject creates.
		setContentView(R.layout.activity_new_stock_calendar_detail);
		findViews();
		initObject();
		setListeners();
		initViews();
		initData();
		setTheme();
	}

	@Override
	public void setTheme()
	{
        // If no theme is set, the top bar and prospectus row keep their layout colours.
        ThemePlan curThemePlan = QuotationConfigUtils.getCurrentTheme();
        if (curThemePlan != null)
        {
            mRlTopBar.setBackgroundColor(Color.parseColor(curThemePlan.getThemeColor()));
            mSpecificationTv.setTextColor(Color.parseColor(curThemePlan.getThemeColor()));

            // Without a prospectus id, the row is drawn in black instead of the theme colour. If
            // the prospectus callback has already set mId by this point, the theme colour
            // overwrites the blue link colour that the callback set.
            if(mId==null||mId.equals("")){
            	mSpecificationTv.setTextColor(Color.parseColor("#000000"));
            }
        }

	}

	@Override
	protected void findViews()
	{
		mRlTopBar = (RelativeLayout) findViewById(R.id.activity_new_stock_title_list_details_rl);
		mBackBtn = (ImageView) findViewById(R.id.activity_new_stock_calendar_deail_back_img);
		mTitleView = (TextView) findViewById(R.id.activity_new_stock_calendar_detail_title);
		mQuntationDetailLl = (SwipeBackLinearLayout) findViewById(R.id.activity_new_stock_calendar_detail_ll);

		mStockNameTv = (TextView) findViewById(R.id.activity_new_stock_calendar_detail_stock_name_tv);
		mStockCodeTv = (TextView) findViewById(R.id.activity_new_stock_calendar_detail_stock_code_tv);
		mSubscribeCodeTv = (TextView) findViewById(R.id.activity_new_stock_calendar_detail_subscribe_code_tv);
		mSubscribeDateTv = (TextView) findViewById(R.id.activity_new_stock_calendar_detail_subscribe_date_tv);
		mBallotDateTv = (TextView) findViewById(R.id.activity_new_stock_calendar_detail_ballot_date_tv);
		mBallotRateTv = (TextView) findViewById(R.id.activity_new_stock_calendar_detail_ballot_ratio_tv);
		mBallotNumTv = (TextView) findViewById(R.id.activity_new_stock_calendar_detail_ballot_num_tv);
		mRefundmentDateTv = (TextView) findViewById(R.id.activity_new_stock_calendar_detail_refundment_date_tv);
		mListDateTv = (TextView) findViewById(R.id.activity_new_stock_calendar_detail_list_date_tv);
		mIssuePriceTv = (TextView) findViewById(R.id.activity_new_stock_calendar_detail_issue_price_tv);
		mDilutedPeRatioTv = (TextView) findViewById(R.id.activity_new_stock_calendar_detail_diluted_pe_ratio_tv);
		mIssueVolTv = (TextView) findViewById(R.id.activity_new_stock_calendar_detail_issue_vol_tv);
		mSharesOnlineTv = (TextView) findViewById(R.id.activity_new_stock_calendar_detail_shares_online_tv);
		mApplyMaxOnlineTv = (TextView) findViewById(R.id.activity_new_stock_calendar_detail_apply_max_online_tv);
		mSubscribeMaxMoneyTv = (TextView) findViewById(R.id.activity_new_stock_calendar_detail_subscribe_max_money_tv);
		mBriefIntroTextTv = (TextView) findViewById(R.id.activity_new_stock_calendar_detail_brief_intro_text_tv);
		mBusinessMajorTv = (TextView) findViewById(R.id.activity_new_stock_calendar_detail_business_major_tv);
		mSpecificationTv = (TextView) findViewById(R.id.activity_new_stock_calendar_detail_specification_tv);
	}

	@Override
	protected void setListeners()
	{
		// Both the back button and the swipe-back layout report to the same controller, each under
		// its own numeric key.
		registerListener(7974913, mBackBtn, mController);
		registerListener(1000, mQuntationDetailLl, mController);
	}

	@Override
	protected void initData()
	{

		// The parameter must be set on the service before either getDataList call, because both
		// queries use the same code and market.
		NewStockCalendarParam param = new NewStockCalendarParam();
		param.setCode(mCode);
		param.setMarket(mMarket);
		mService.setParam(param);

		//查询数据
		mService.getDataList(7, new ICallBack()
		{
			@Override
			public void successCallBack(Object result)
			{
				// Only the first bean in the result list is used to fill the views.
				@SuppressWarnings("unchecked")
				List<NewStockCalendarBean> list = (List<NewStockCalendarBean>) result;
				NewStockCalendarBean bean = list.get(0);
				setData(bean);
			}

			// On failure, the detail views keep whatever text the layout gives them.
			@Override
			public void failCallBack(String errorNo, String errorInfo)
			{

			}
		});

		//查询招股说明书
		mService.getDataList(8, new ICallBack()
		{
			@Override
			public void successCallBack(Object result)
			{
				@SuppressWarnings("unchecked")
				List<InfoBean> list = (List<InfoBean>) result;
				// An empty prospectus list leaves mId empty, so the row stays unclickable.
				if (list.isEmpty())
				{
					return;
				}
				InfoBean bean = list.get(0);

				mId = bean.getId();
				mTitle = bean.getTitle();
				mMedia = bean.getMedia();
				mUpdateTime = bean.getUpdateTime();

				// The row becomes a blue "点击查看" link only when the record has a non-empty id. The
				// click is then routed to the controller under the same key as the back button.
				if (null != mId && !"".equals(mId))
				{
					mSpecificationTv.setText("点击查看");
					mSpecificationTv.setTextColor(Color.parseColor("#009be7"));
					registerListener(7974913, mSpecificationTv, mController);
				}
			}

			@Override
			public void failCallBack(String errorNo, String errorInfo)
			{

			}
		});

	}

	@Override
	protected void initViews()
	{
		mTitleView.setText(mName);

		// These two fields come straight from the intent, so they show before any query returns.
		mStockNameTv.setText(mName);
		mStockCodeTv.setText(mCode);
	}

	private void initObject()
	{
		Bundle bundle = this.getIntent().getExtras();
		mName = bundle.getString("stockName");
		mMarket = bundle.getString("stockMarket");
		mCode = bundle.getString("stockCode");
		// Each object is created only if missing, so a repeat call reuses the existing service and
		// controller.
		if (mService == null)
		{
			mService = new NewStockListServiceImpl(this);
		}
		if (mController == null)
		{
			mController = new NewStockCalendarDetailActivityController(this);
		}
		if (mInfoService == null)
		{
			mInfoService = new StockDetailInfoServiceImpl(this);
		}

	}

	public void refresh()
	{
	}

	public void setData(NewStockCalendarBean bean)
	{
		// Every value goes through getValue, so missing or zero values show as "--" instead of
		// being left blank.
		mSubscribeCodeTv.setText(getValue(bean.getSubscribeCode()));
		mSubscribeDateTv.setText(getValue(bean.getSubscribeDate()));
		mBallotDateTv.setText(getValue(bean.getBallotDate()));
		mBallotRateTv.setText(getValue(bean.getBallotRate()));
		mBallotNumTv.setText(getValue(bean.getBallotNum()));
		mRefundmentDateTv.setText(getValue(bean.getRefundmentDate()));
		mListDateTv.setText(getValue(bean.getListDate()));
		// The unit is appended before getValue runs. If formatting yields "0.00", the string
		// becomes "0.00元", which getValue also maps to "--".
		mIssuePriceTv.setText(getValue(NumberUtils.format(bean.getIssuePrice(), 2, true) + "元"));
		mDilutedPeRatioTv.setText(getValue(NumberUtils.format(bean.getDilutedPeRatio(), 2, true)));
		// formatToChinese scales large share counts for display; "股" is added after scaling, so
		// the zero check in getValue still matches "0.00股".
		mIssueVolTv.setText(getValue(NumberUtils.formatToChinese(bean.getIssueVol(), 2, true) + "股"));
		mSharesOnlineTv.setText(getValue(NumberUtils.formatToChinese(bean.getSharesOnline(), 2, true) + "股"));
		mApplyMaxOnlineTv.setText(getValue(NumberUtils.formatToChinese(bean.getApplyMaxOnline(), 2, true) + "股"));
		mSubscribeMaxMoneyTv.setText(getValue(NumberUtils.formatToChinese(bean.getSubscribeMaxMoney(), 2, true) + "元"));
		mBriefIntroTextTv.setText(getValue(bean.getBriefIntroText()));
		mBusinessMajorTv.setText(getValue(bean.getBusinessMajor()));
	}

	/**
	 * Sets the prospectus row text from a record's title. A missing title shows "--"; otherwise
	 * "（点击查看）" is appended and the text turns blue.
	 */
	public void setSpecificationTitle(InfoBean bean)
	{
		String title = "";
		if (getValue(bean.getTitle()).equals("--"))
		{
			title = "--";
		}
		else
		{
			title = getValue(bean.getTitle()) + "（点击查看）";
			mSpecificationTv.setTextColor(Color.parseColor("#0000FF"));
		}

		mSpecificationTv.setText(title);
	}

	/**
	 * Maps null, the literal "null", the empty string, "0.00" and its "股" and "元" forms to "--";
	 * any other string is returned unchanged. The literal is always on the left of equals, so a
	 * null value does not throw before it is caught.
	 */
	private String getValue(String value)
	{
		if ("null".equals(value) || null == value || "".equals(value) || "0.00".equals(value)
				|| "0.00股".equals(value) || "0.00元".equals(value))
		{
			return "--";
		}
		else
		{
			return value;
		}
	}

	public String getmCode()
	{
		return mCode;
	}

	public void setmCode(String mCode)
	{
		this.mCode = mCode;
	}

	public String getmMarket()
	{
		return mMarket;
	}

	public void setmMarket(String mMarket)
	{
		this.mMarket = mMarket;
	}

	/**
	 * mId, mTitle, mMedia and mUpdateTime are exposed so other code can read the prospectus record
	 * that the second query stored. Until that query succeeds they hold empty strings.
	 */
	public String getmId()
	{
		return mId;
	}

	public void setmId(String mId)
	{
		this.mId = mId;
	}

	public String getmTitle()
	{
		return mTitle;
	}

	public void setmTitle(String mTitle)
	{
		this.mTitle = mTitle;
	}

	public String getmMedia()
	{
		return mMedia;
	}

	public void setmMedia(String mMedia)
	{
		this.mMedia = mMedia;
	}

	public String getmUpdateTime()
	{
		return mUpdateTime;
	}

	public void setmUpdateTime(String mUpdateTime)
	{
		this.mUpdateTime = mUpdateTime;
	}
}
