/*
 * Screen for setting price alerts on one stock: a target rise price, a target fall price and a
 * daily change percentage, each with an on/off toggle. onCreate must run findViews before
 * initObject and initData, since the query callback and observer write into the views. initData
 * loads any saved alert and fills the fields; the service observer later pushes live price data
 * that the input checks compare against. Text watchers keep a per-field pass flag, and ifCheckPass
 * turns enabled, valid fields into pipe-joined value and type strings exposed through getters.
 */
package com.jalvirex.android.quotation.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvirex.adf.tools.Utilities;
import com.jalvirex.android.base.theme.ITheme;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.controllers.EarlyWarnActivityController;
import com.jalvirex.android.quotation.views.ToggleView;
import com.jalvirex.android.quotation.views.swipeback.SwipeBackLinearLayout;
import com.jalvirex.aqf.bean.EarlyWarnBean;
import com.jalvirex.aqf.bean.ThemePlan;
import com.jalvirex.aqf.bean.parameter.EarlyWarnParam;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.services.BasicQuntationService;
import com.jalvirex.aqf.services.EarlyWarnServiceImpl;
import com.jalvirex.aqf.utils.NumberUtils;
import com.jalvirex.aqf.utils.QuotationConfigUtils;
import com.jalvirex.aqf.utils.ToastUtils;

import java.util.ArrayList;

public class EarlyWarnActivity extends BasicAnimActivity implements ITheme
{

    private SwipeBackLinearLayout mSwipeBackLinearLayout = null;

    private ImageView mBackTv = null;

    private TextView mSubmitTv = null;

    private TextView mStockNameTv = null;

    private TextView mStockCodeTv = null;

    private TextView mNowPriceTv = null;

    private TextView mRiseFallTv = null;

    private TextView mEarlyWarnRosePriceTv = null;

    private EditText mEarlyWarnRosePriceEt = null;

    private ToggleView mEarlyWarnRosePriceTog = null;

    private TextView mEarlyWarnFallPriceTv = null;

    private EditText mEarlyWarnFallPriceEt = null;

    private ToggleView mEarlyWarnFallPriceTog = null;

    private TextView mEarlyWarnRiseFallPriceTv = null;

    private EditText mEarlyWarnRiseFallPriceEt = null;

    private ToggleView mEarlyWarnRiseFallPriceTog = null;

    private RelativeLayout mRlTopBar;

    private String mStockNameStr = "";

    private String mStockCodeStr = "";

    private String mStockMarketStr = "";

    private String mType;

    /**
     * Stays 0.0 until the first stock data arrives through the observer; the rise and fall checks
     * compare against whatever value it holds at edit time.
     */
    private double mNowPriceDouble = 0.0;

    private double mRiseFallDouble = 0.0;

    private double warnRoseDouble = 0.0;

    private double warnFallDouble = 0.0;

    private double warnRiseFallDouble = 0.0;

    /**
     * Index 0 is the rise price field, 1 the fall price field, 2 the daily change field; each
     * entry is set only by that field's text watcher.
     */
    private boolean[] mIfCheckPass = { false, false, false };

    /**
     * Same index order as mIfCheckPass; this class only reads it, and getIfToggleOpen hands out
     * the array itself, so whoever holds it can change the entries.
     */
    private boolean[] mIfToggleOpen = { false, false, false };

    private EarlyWarnServiceImpl mEarlyWarnService;

    /**
     * Both strings are rebuilt from empty on every ifCheckPass call and keep partial content if it
     * returns false.
     */
    private String mWarnValue = "";

    private String mWarnType = "";

    private EarlyWarnActivityController mEarlyWarnActivityController;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_early_warn);
        findViews();
        initObject();
        initData();
        initViews();
        setListeners();
        setTheme();
    }

    /**
     * mObserver is a field initializer, so it already exists when this registers it during
     * onCreate.
     */
    private void initObject()
    {
        mEarlyWarnService = new EarlyWarnServiceImpl(this);
        mEarlyWarnActivityController = new EarlyWarnActivityController(this, mEarlyWarnService);
        mEarlyWarnService.registDataObserver(mObserver);
    }

    /**
     * Intent extras may be null; the name and code are only shown when non-empty, while the type
     * extra is later parsed as an integer.
     */
    @Override
    public void initData()
    {
        Intent intent = getIntent();
        mStockNameStr = intent.getStringExtra("stockName");
        mStockCodeStr = intent.getStringExtra("stockCode");
        mStockMarketStr = intent.getStringExtra("stockMarket");
        mType = intent.getStringExtra("type");
        // The dialog can be cancelled by the user, and each query callback dismisses it on success
        // or failure.
        final ProgressDialog progressDialog = ProgressDialog.show(this, "", "正在查询...");
        progressDialog.setCancelable(true);
        final EarlyWarnParam warnParam = new EarlyWarnParam();
        warnParam.setStockCode(mStockCodeStr);
        warnParam.setMarket(mStockMarketStr);
        mEarlyWarnService.setDetailParam(warnParam);
        mEarlyWarnService.queryWarn(new ICallBack()
        {

            @Override
            public void successCallBack(Object obj)
            {
                // Assumes the success result is an ArrayList of EarlyWarnBean.
                showWarnData((ArrayList)obj);
                progressDialog.dismiss();
            }

            @Override
            public void failCallBack(String errorCode, String errorInfo)
            {
                progressDialog.dismiss();
                ToastUtils.Toast(EarlyWarnActivity.this, "错误代码:" + errorCode + "\r\n" + "错误信息:" + errorInfo);
            }
        });

    }

    @Override
    public void findViews()
    {
        mRlTopBar = (RelativeLayout)findViewById(R.id.rl_title_early_warn);
        mBackTv = (ImageView)findViewById(R.id.btn_back);
        mSubmitTv = (TextView)findViewById(R.id.tv_submit);
        mStockNameTv = (TextView)findViewById(R.id.tv_stock_name);
        mStockCodeTv = (TextView)findViewById(R.id.tv_stock_code);
        mNowPriceTv = (TextView)findViewById(R.id.tv_now_price);
        mRiseFallTv = (TextView)findViewById(R.id.tv_rise_fall);
        mEarlyWarnRosePriceEt = (EditText)findViewById(R.id.et_rose);
        mEarlyWarnFallPriceEt = (EditText)findViewById(R.id.et_fall);
        mEarlyWarnRiseFallPriceEt = (EditText)findViewById(R.id.et_rise_fall);
        mEarlyWarnRosePriceTog = (ToggleView)findViewById(R.id.tog_rose);
        mEarlyWarnFallPriceTog = (ToggleView)findViewById(R.id.tog_fall);
        mEarlyWarnRiseFallPriceTog = (ToggleView)findViewById(R.id.tog_rise_fall);
        mSwipeBackLinearLayout = (SwipeBackLinearLayout)findViewById(R.id.activity_early_ll);
    }

    /**
     * Only the first bean is used. Its type and value strings are parallel pipe-separated lists:
     * e.g. type "0|2" with value "3.5|9.8" checks the daily change toggle with "3.5" and the fall
     * toggle with "9.8"; codes other than 0, 1 or 2 are ignored. Each setText fires that field's
     * text watcher, so the pass flags are computed right away.
     */
    private void showWarnData(ArrayList dataList)
    {
        if (dataList.size() > 0)
        {
            EarlyWarnBean bean = (EarlyWarnBean)dataList.get(0);
            String type = bean.getWarnType();
            String value = bean.getWarnValue();
            if (Utilities.isNotEmptyAsString(type) && Utilities.isNotEmptyAsString(value))
            {
                // String.split takes a regex, so the pipe has to be escaped to split literally.
                String[] typeArray = type.split("\\|");
                String[] valueArray = value.split("\\|");
                for (int i = 0; i < typeArray.length; i++)
                {
                    if ("0".equals(typeArray[i]))
                    {
                        mEarlyWarnRiseFallPriceTog.setChecked(true);
                        mEarlyWarnRiseFallPriceEt.setText(valueArray[i]);
                    }
                    else if ("1".equals(typeArray[i]))
                    {
                        mEarlyWarnRosePriceTog.setChecked(true);
                        mEarlyWarnRosePriceEt.setText(valueArray[i]);
                    }
                    else if ("2".equals(typeArray[i]))
                    {
                        mEarlyWarnFallPriceTog.setChecked(true);
                        mEarlyWarnFallPriceEt.setText(valueArray[i]);
                    }
                }
            }
        }
    }

    /**
     * Every data push is treated as a stock data list and sent to showStockData.
     */
    private BasicQuntationService.DataChangeObserver mObserver = new BasicQuntationService.DataChangeObserver()
    {

        @Override
        public void onDataChanged(int functionCode, Object object)
        {
            showStockData((ArrayList)object);
        }
    };

    /**
     * Price and change ratio go through NumberUtils.format with the integer parsed from the type
     * extra, then back to double; a missing or non-numeric type extra makes Integer.valueOf throw.
     * The ratio is multiplied by 100 first, e.g. 0.0123 becomes 1.23 and is shown as "1.23%".
     */
    private void showStockData(ArrayList dataList)
    {
        if (dataList.size() > 0)
        {
            EarlyWarnBean bean = (EarlyWarnBean)dataList.get(0);
            mNowPriceDouble = Double.parseDouble(NumberUtils.format(bean.getNow(),
                Integer.valueOf(mType).intValue()));
            mRiseFallDouble = Double.parseDouble(NumberUtils.format(bean.getChangeRatio() * 100,
                Integer.valueOf(mType).intValue()));
            // Concatenation uses Double.toString, so a formatted "12.50" is displayed as "12.5".
            mNowPriceTv.setText(mNowPriceDouble + "");
            mRiseFallTv.setText(mRiseFallDouble + "%");
            if (Utilities.isNotEmptyAsString(mStockNameStr))
            {
                mStockNameTv.setText(mStockNameStr);
            }
            if (Utilities.isNotEmptyAsString(mStockCodeStr))
            {
                mStockCodeTv.setText(mStockCodeStr);
            }
            changeColor();
        }
    }

    /**
     * Colours follow the sign of the change only: positive uses the configured up colour, negative
     * the down colour and exactly zero a grey, on both price and change views.
     */
    private void changeColor()
    {
        int upColor = Color.parseColor(QuotationConfigUtils.sPriceUpColor);
        int downColor = Color.parseColor(QuotationConfigUtils.sPriceDownColor);
        int txtColor = Color.parseColor("#666666");
        if (mRiseFallDouble > 0)
        {
            mRiseFallTv.setTextColor(upColor);
            mNowPriceTv.setTextColor(upColor);
        }
        else if (mRiseFallDouble < 0)
        {
            mRiseFallTv.setTextColor(downColor);
            mNowPriceTv.setTextColor(downColor);
        }
        else
        {
            mRiseFallTv.setTextColor(txtColor);
            mNowPriceTv.setTextColor(txtColor);
        }
    }

    /**
     * Back and submit share one event code, the three toggles a second and the swipe layout a
     * third; the controller decides what each code does.
     */
    @Override
    public void setListeners()
    {
        registerListener(7974913, mBackTv, mEarlyWarnActivityController);
        registerListener(7974913, mSubmitTv, mEarlyWarnActivityController);
        registerListener(1000, mEarlyWarnRosePriceTog, mEarlyWarnActivityController);
        registerListener(1000, mEarlyWarnFallPriceTog, mEarlyWarnActivityController);
        registerListener(1000, mEarlyWarnRiseFallPriceTog, mEarlyWarnActivityController);
        registerListener(1001, mSwipeBackLinearLayout, mEarlyWarnActivityController);
        setContentChangeListener();
        setFocusChnangeListener();
    }

    /**
     * Focusing a field switches its toggle on; leaving an empty field switches it off, while
     * leaving a non-empty one keeps the toggle as it is.
     */
    private void setFocusChnangeListener()
    {
        mEarlyWarnRosePriceEt.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {

            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                String warnRoseStr = mEarlyWarnRosePriceEt.getText().toString();
                if (hasFocus)
                {
                    setToggleViewStatus(mEarlyWarnRosePriceTog, true);
                }
                else
                {
                    if (Utilities.isEmptyAsString(warnRoseStr))
                    {
                        setToggleViewStatus(mEarlyWarnRosePriceTog, false);
                    }
                }
            }
        });

        mEarlyWarnFallPriceEt.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {

            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                String warnRiseStr = mEarlyWarnFallPriceEt.getText().toString();
                if (hasFocus)
                {
                    setToggleViewStatus(mEarlyWarnFallPriceTog, true);
                }
                else
                {
                    if (Utilities.isEmptyAsString(warnRiseStr))
                    {
                        setToggleViewStatus(mEarlyWarnFallPriceTog, false);
                    }
                }
            }
        });

        mEarlyWarnRiseFallPriceEt.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {

            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                String warnRiseFallStr = mEarlyWarnRiseFallPriceEt.getText().toString();
                if (hasFocus)
                {
                    setToggleViewStatus(mEarlyWarnRiseFallPriceTog, true);
                }
                else
                {
                    if (Utilities.isEmptyAsString(warnRiseFallStr))
                    {
                        setToggleViewStatus(mEarlyWarnRiseFallPriceTog, false);
                    }
                }
            }
        });
    }

    /**
     * Each watcher reparses its field after every edit, stores the number in its warn field and
     * sets its pass flag, colouring the text black when valid and #f13e00 when not.
     */
    private void setContentChangeListener()
    {
        mEarlyWarnRosePriceEt.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // If the text does not parse (empty or "."), the field is marked invalid.
                try
                {
                    warnRoseDouble = Double.parseDouble(s.toString());
                }
                catch (Exception e)
                {
                    mIfCheckPass[0] = false;
                    mEarlyWarnRosePriceEt.setTextColor(Color.parseColor("#f13e00"));
                    return;
                }
                // Equal to the current price passes: with a current price of 10.0, 10.0 and 10.5
                // pass while 9.5 fails.
                if (warnRoseDouble < mNowPriceDouble)
                {
                    mIfCheckPass[0] = false;
                    mEarlyWarnRosePriceEt.setTextColor(Color.parseColor("#f13e00"));
                }
                else
                {
                    mIfCheckPass[0] = true;
                    mEarlyWarnRosePriceEt.setTextColor(Color.parseColor("#000000"));
                }
            }
        });

        // Parsing failures are handled the same way as in the rise price watcher.
        mEarlyWarnFallPriceEt.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                try
                {
                    warnFallDouble = Double.parseDouble(s.toString());
                }
                catch (Exception e)
                {
                    mIfCheckPass[1] = false;
                    mEarlyWarnFallPriceEt.setTextColor(Color.parseColor("#f13e00"));
                    return;
                }
                // With a current price of 10.0, 9.0 passes while 11.0 and 0 fail.
                if (warnFallDouble > mNowPriceDouble || warnFallDouble == 0)
                {
                    mIfCheckPass[1] = false;
                    mEarlyWarnFallPriceEt.setTextColor(Color.parseColor("#f13e00"));
                }
                else
                {
                    mIfCheckPass[1] = true;
                    mEarlyWarnFallPriceEt.setTextColor(Color.parseColor("#000000"));
                }
            }
        });

        // Any non-zero number passes, including negative values for a fall.
        mEarlyWarnRiseFallPriceEt.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                try
                {
                    warnRiseFallDouble = Double.parseDouble(s.toString());
                }
                catch (Exception e)
                {
                    mIfCheckPass[2] = false;
                    mEarlyWarnRiseFallPriceEt.setTextColor(Color.parseColor("#f13e00"));
                    return;
                }
                if (warnRiseFallDouble == 0)
                {
                    mIfCheckPass[2] = false;
                    mEarlyWarnRiseFallPriceEt.setTextColor(Color.parseColor("#f13e00"));
                }
                else
                {
                    mIfCheckPass[2] = true;
                    mEarlyWarnRiseFallPriceEt.setTextColor(Color.parseColor("#000000"));
                }
            }
        });
    }

    private void setToggleViewStatus(ToggleView toggleView, boolean ifSwitch)
    {
        toggleView.setChecked(ifSwitch);
    }

    /**
     * Checks enabled fields in the order daily change, rise price, fall price, so type codes are
     * always added as 0, 1, 2. The first enabled field whose flag is false shows a toast and
     * returns false. Example: change and fall toggles on with 3 and 9 gives value "3.0|9.0" and
     * type "0|2". With no toggle on, both strings stay empty and it returns true.
     */
    public boolean ifCheckPass()
    {
        mWarnValue = "";
        mWarnType = "";
        if (mIfToggleOpen[2])
        {
            if (mIfCheckPass[2])
            {
                // Assignment rather than append, since this is the first piece; Double.toString
                // turns an input of 3 into "3.0".
                mWarnValue = warnRiseFallDouble + "|";
                mWarnType = "0|";
            }
            else
            {
                ToastUtils.Toast(this, "日涨跌幅输入无效");
                return false;
            }
        }
        if (mIfToggleOpen[0])
        {
            if (mIfCheckPass[0])
            {
                mWarnValue += warnRoseDouble + "|";
                mWarnType += "1|";
            }
            else
            {
                ToastUtils.Toast(this, "上涨目标价应高于当前价");
                return false;
            }
        }
        if (mIfToggleOpen[1])
        {
            if (mIfCheckPass[1])
            {
                mWarnValue += warnFallDouble + "|";
                mWarnType += "2|";
            }
            else
            {
                ToastUtils.Toast(this, "下跌目标价应低于当前价且要大于0");
                return false;
            }
        }
        // Every appended piece ends with a pipe, so finding any pipe means the last character is a
        // trailing pipe to drop.
        int index = mWarnValue.indexOf("|");
        if (index != -1)
        {
            mWarnValue = mWarnValue.substring(0, mWarnValue.length() - 1);
        }
        index = mWarnType.indexOf("|");
        if (index != -1)
        {
            mWarnType = mWarnType.substring(0, mWarnType.length() - 1);
        }
        return true;
    }

    @Override
    public void initViews()
    {

    }

    /**
     * Passes the stock code and market to the service again before resuming it; the null guard
     * only matters if onCreate did not reach initObject.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        if (mEarlyWarnService == null)
        {
            return;
        }
        EarlyWarnParam warnParam = new EarlyWarnParam();
        warnParam.setStockCode(mStockCodeStr);
        warnParam.setCodeMarket(mStockMarketStr);
        mEarlyWarnService.setDetailParam(warnParam);
        mEarlyWarnService.onResume();
    }

    /**
     * Stops the service's updates while the screen is not visible, matching the onResume call.
     */
    @Override
    protected void onStop()
    {
        super.onStop();
        if (mEarlyWarnService == null)
        {
            return;
        }
        mEarlyWarnService.onStop();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    /**
     * The getters expose the input fields, toggle flags and stock identity; getWarnValue and
     * getWarnType return what the most recent ifCheckPass call built.
     */
    public EditText getEarlyWarnRosePriceEt()
    {
        return mEarlyWarnRosePriceEt;
    }

    public EditText getEarlyWarnFallPriceEt()
    {
        return mEarlyWarnFallPriceEt;
    }

    public EditText getEarlyWarnRiseFallPriceEt()
    {
        return mEarlyWarnRiseFallPriceEt;
    }

    public boolean[] getIfToggleOpen()
    {
        return mIfToggleOpen;
    }

    public String getStockMarketStr()
    {
        return mStockMarketStr;
    }

    public String getWarnValue()
    {
        return mWarnValue;
    }

    public String getWarnType()
    {
        return mWarnType;
    }

    public String getStockCodeStr()
    {
        return mStockCodeStr;
    }

    /**
     * Themes only the top bar and submit button, and only when a current theme exists; the theme
     * colour string must be parseable by Color.parseColor.
     */
    @Override
    public void setTheme()
    {
        ThemePlan curThemePlan = QuotationConfigUtils.getCurrentTheme();
        if (curThemePlan != null)
        {
            mRlTopBar.setBackgroundColor(Color.parseColor(curThemePlan.getThemeColor()));
            mSubmitTv.setBackgroundResource(curThemePlan.getCornnerSolidResourcesId());
        }
    }
}
