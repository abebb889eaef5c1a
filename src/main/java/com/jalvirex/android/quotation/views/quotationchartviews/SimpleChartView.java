package com.jalvirex.android.quotation.views.quotationchartviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalvirex.android.quotation.R;
import com.jalvirex.aqf.bean.KLineBean;
import com.jalvirex.aqf.bean.StockDetailChartBean;
import com.jalvirex.aqf.bean.TimeSharingBean;
import com.jalvirex.aqf.utils.QuotationConfigUtils;
import com.jalvirex.quotation_chart.viewbeans.CandleLine;
import com.jalvirex.quotation_chart.viewbeans.CrossLine;
import com.jalvirex.quotation_chart.viewbeans.Histogram;

import java.util.ArrayList;
import java.util.List;

/**
 * The quotation chart: draws the intraday chart (price and average lines over a volume histogram, price and
 * percent scales) or the K-line chart (candles with MA5/10/20/60 over a volume or indicator
 * sub-chart). The scales come from the chart service through setCoordinatesValues; the view
 * computes the price range of what it shows (calacCoordinatesValues). With touch support (the
 * landscape chart) a long press shows the crosshair, a drag moves through the candles and a pinch
 * zooms; both report through CandleZoomMoveCallBack, a drag past the oldest candle asks for more
 * history. Indicator sub-charts show their title view (layouts kdj, macd, ...) at their top.
 */
public class SimpleChartView extends FrameLayout {

    public enum ChartType {
        AB_ONE_DAY, FIVE_DAY, VERTICAL_K_DAY, VERTICAL_K_WEEK, VERTICAL_K_MONTH,
        LANDSPACE_K_DAY, LANDSPACE_K_WEEK, LANDSPACE_K_MONTH
    }

    /**
     * The value is also the index into mTitleViews and into the layout table in titleView.
     */
    private static final int SUB_VOLUM = 0;
    private static final int SUB_KDJ = 1;
    private static final int SUB_MACD = 2;
    private static final int SUB_BOLL = 3;
    private static final int SUB_DMI = 4;
    private static final int SUB_WR = 5;
    private static final int SUB_OBV = 6;
    private static final int SUB_RSI = 7;

    /** Candles shown at first on the landscape chart, and the zoom limits. */
    private static final int LANDSCAPE_SHOW_NUMS = 60;
    private static final int MIN_SHOW_NUMS = 20;
    private static final int MAX_SHOW_NUMS = 200;
    /** The portrait K chart shows all its candles, but never wider than this many slots. */
    private static final int VERTICAL_MIN_SLOTS = 30;

    private static final int GRID_COLOR = Color.parseColor("#e3e3e3");
    private static final int TEXT_COLOR = Color.parseColor("#8f8f8f");
    private static final int PRICE_COLOR = Color.parseColor("#2f7cd8");
    private static final int AVERAGE_COLOR = Color.parseColor("#f0a000");
    /** MA5, MA10, MA20, MA60; the indicator lines take the same colours in order. */
    private static final int[] LINE_COLORS = {Color.parseColor("#f0a000"), Color.parseColor("#2f7cd8"),
            Color.parseColor("#c040c0"), Color.parseColor("#30a030")};

    private ChartType mChartType = ChartType.AB_ONE_DAY;
    private boolean mDoubleBuffer = false;
    private boolean mSupportTouchEvent = false;

    private List<?> mPrices;
    private List<?> mAverages;
    private List<?> mTurnovers;
    private List<CandleLine.CandleLineBean> mCandles;
    /**
     * MA5, MA10, MA20, MA60 in this order; drawKChart and drawMaLegend index colours and names by
     * it.
     */
    private List<?>[] mMaLists = new List<?>[4];

    private final List<String> mLeftScale = new ArrayList<String>();
    private final List<String> mRightScale = new ArrayList<String>();
    private final List<String> mBottomScale = new ArrayList<String>();
    /**
     * NaN until setCoordinatesValues; NaN fails the max > min checks, so nothing that needs a
     * range is drawn.
     */
    private float mYMax = Float.NaN;
    private float mYMin = Float.NaN;
    private float mYMaxTurnover = 0f;
    /**
     * NaN leaves all intraday labels grey.
     */
    private float mYesterday = Float.NaN;

    /**
     * Used only by the landscape K chart; portrait K shows every candle.
     */
    private int mShowNums = LANDSCAPE_SHOW_NUMS;
    /** Candles hidden to the right of the shown ones (the landscape chart's drag position). */
    private int mHorDrawIndexCount = 0;

    private int mSubType = SUB_VOLUM;
    private KLineBean mIndexBean;
    private View mTitleView;
    /**
     * Indexed by sub type; slot 0, volume, never gets a title view.
     */
    private final View[] mTitleViews = new View[8];
    private TextView mLoadingPop;

    private CrossLine.CrossLineCallBack mShowCrossLineCallBack;
    private CandleLine.CandleZoomMoveCallBack mCandleZoomMoveCallBack;
    private boolean mCrossShown = false;
    /**
     * An index into mCandles or mPrices, not relative to the shown window.
     */
    private int mCrossIndex = 0;

    private final CandleLine mCandleLine = new CandleLine();
    private final Histogram mHistogram = new Histogram();
    private CrossLine mCrossLine;
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mGridPaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final RectF mMainRect = new RectF();
    private final RectF mSubRect = new RectF();
    private final RectF mChartRect = new RectF();
    private float mTextSize;
    private float mTitleRowHeight;
    private Bitmap mBuffer;

    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleGestureDetector;
    /**
     * The part of a drag shorter than one candle slot, carried to the next scroll event.
     */
    private float mDragRemainder = 0f;
    private boolean mScaling = false;

    public SimpleChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setWillNotDraw(false);
        // scaledDensity, so text and line widths follow the user's font scale too.
        float density = context.getResources().getDisplayMetrics().scaledDensity;
        mTextSize = 10 * density;
        mTitleRowHeight = mTextSize * 1.8f;
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setColor(TEXT_COLOR);
        mGridPaint.setColor(GRID_COLOR);
        mGridPaint.setStrokeWidth(1f);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(Math.max(1f, density));
        mCrossLine = new CrossLine(Color.parseColor("#555555"), Color.WHITE, mTextSize);
        // An unparsable configured colour falls back to red for up and green for down.
        int up = parseColor(QuotationConfigUtils.sPriceUpColor, Color.RED);
        int down = parseColor(QuotationConfigUtils.sPriceDownColor, Color.GREEN);
        mCandleLine.setColors(up, down);
        mHistogram.setColors(up, down, TEXT_COLOR);

        mLoadingPop = new TextView(context);
        mLoadingPop.setText("加载中…");
        mLoadingPop.setTextColor(Color.WHITE);
        mLoadingPop.setBackgroundColor(Color.parseColor("#99000000"));
        mLoadingPop.setPadding(12, 6, 12, 6);
        mLoadingPop.setVisibility(View.GONE);
        addView(mLoadingPop, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.LEFT | Gravity.CENTER_VERTICAL));

        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new gesture drops any leftover drag distance.
                mDragRemainder = 0f;
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // No crosshair during a pinch.
                if (!mScaling) {
                    showCrossLine(e.getX());
                }
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!mCrossShown && !mScaling && isKChart()) {
                    // distanceX is the previous minus the new position, so a finger moving right
                    // gives a positive dx.
                    drag(-distanceX);
                }
                return true;
            }
        });
        mGestureDetector.setIsLongpressEnabled(true);
        mScaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                mScaling = true;
                // mScaling is set on every chart type, so on an intraday chart a two-finger
                // gesture still blocks long press and drag until the gesture ends.
                return isKChart();
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                int before = mShowNums;
                zoom(detector.getScaleFactor());
                // Returning false when mShowNums did not change keeps the detector measuring from
                // the last applied span, so a slow pinch still adds up to a step.
                return mShowNums != before;
            }
        });
    }

    private static int parseColor(String color, int fallback) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    // ------------------------------------------------------------------ setup and data

    public void setChartType(ChartType chartType) {
        mChartType = chartType;
    }

    public void setDoubleBuffer(boolean doubleBuffer) {
        mDoubleBuffer = doubleBuffer;
        // The bitmap is dropped here and created again at the view's size on the next buffered
        // draw.
        if (!doubleBuffer) {
            mBuffer = null;
        }
    }

    public void setSupportTouchEvent(boolean supportTouchEvent) {
        mSupportTouchEvent = supportTouchEvent;
    }

    /** Intraday data: prices and averages (numbers as text), volume bars (HistogramBean). */
    public void setPriceData(List prices, List averages, List turnovers) {
        // Stored as given; nothing is redrawn until the view is invalidated.
        mPrices = prices;
        mAverages = averages;
        mTurnovers = turnovers;
    }

    /** K-line data: candles, the MA lists (numbers as text) and the volume bars (HistogramBean). */
    public void setKData(List<CandleLine.CandleLineBean> candles, List ma5, List ma10, List ma20, List ma60, List turnovers) {
        mCandles = candles;
        mMaLists = new List<?>[]{ma5, ma10, ma20, ma60};
        mTurnovers = turnovers;
    }

    /**
     * Puts the price and volume range of what the chart shows into the bean (YMaxPrice,
     * YMinPrice, YMaxTurnover), for the chart service to build the scales from: all intraday
     * points, or the shown candles with their MA values. A bean without data keeps its range.
     */
    public void calacCoordinatesValues(StockDetailChartBean bean) {
        // Starts from opposite extremes; if no value is above zero, max stays below min and the
        // bean keeps its old range.
        float max = -Float.MAX_VALUE;
        float min = Float.MAX_VALUE;
        float maxTurnover = 0f;
        int from;
        int end;
        if (bean instanceof TimeSharingBean) {
            TimeSharingBean timeSharingBean = (TimeSharingBean) bean;
            from = 0;
            end = timeSharingBean.getPrices().size();
            for (int i = from; i < end; i++) {
                float price = value(timeSharingBean.getPrices(), i);
                float average = value(timeSharingBean.getAverages(), i);
                for (float v : new float[]{price, average}) {
                    // Zero, negative and NaN values are left out of the range.
                    if (v > 0) {
                        max = Math.max(max, v);
                        min = Math.min(min, v);
                    }
                }
            }
        } else if (bean instanceof KLineBean) {
            KLineBean kLineBean = (KLineBean) bean;
            List<CandleLine.CandleLineBean> candles = kLineBean.getCandleLineDataList();
            // Landscape K takes only the shown window, so the range follows drag and zoom;
            // portrait K takes every candle.
            from = getDrawCandleIndex(candles.size());
            end = Math.min(candles.size(), from + getCandleShowNums(candles.size()));
            List<?>[] maLists = {kLineBean.getMa5DataList(), kLineBean.getMa10DataList(),
                    kLineBean.getMa20DataList(), kLineBean.getMa60DataList()};
            for (int i = from; i < end; i++) {
                CandleLine.CandleLineBean candle = candles.get(i);
                if (candle.getHeightPrice() > 0) {
                    max = Math.max(max, candle.getHeightPrice());
                }
                if (candle.getLowPrice() > 0) {
                    min = Math.min(min, candle.getLowPrice());
                }
                for (List<?> ma : maLists) {
                    // An MA list not as long as the candles is left out, as drawKChart does not
                    // draw it either.
                    float v = ma != null && ma.size() == candles.size() ? value(ma, i) : Float.NaN;
                    if (v > 0) {
                        max = Math.max(max, v);
                        min = Math.min(min, v);
                    }
                }
            }
        } else {
            return;
        }
        List<?> turnovers = bean.getTurnovers();
        // Turnovers share the indices of the points or candles, so the same window is scanned.
        for (int i = from; i < Math.min(end, turnovers.size()); i++) {
            Object item = turnovers.get(i);
            if (item instanceof Histogram.HistogramBean) {
                maxTurnover = Math.max(maxTurnover, ((Histogram.HistogramBean) item).getTurnover());
            }
        }
        if (max >= min) {
            // Written as text, e.g. 12.5f becomes "12.5".
            bean.setYMaxPrice("" + max);
            bean.setYMinPrice("" + min);
            bean.setYMaxTurnover("" + maxTurnover);
        }
    }

    /** Takes the scales the chart service built: price labels, percent labels, time/date labels. */
    public void setCoordinatesValues(StockDetailChartBean bean) {
        mLeftScale.clear();
        mLeftScale.addAll(bean.getLeftScale());
        mRightScale.clear();
        mRightScale.addAll(bean.getRightScale());
        mBottomScale.clear();
        mBottomScale.addAll(bean.getBottomScale());
        // parse gives NaN for empty or non-numeric text.
        mYMax = parse(bean.getYMaxPrice());
        mYMin = parse(bean.getYMinPrice());
        // A NaN or zero maximum makes the draw code take the largest bar itself.
        mYMaxTurnover = parse(bean.getYMaxTurnover());
        mYesterday = parse(bean.getYesterday());
    }

    public int getDrawCandleIndex() {
        return getDrawCandleIndex(mCandles == null ? 0 : mCandles.size());
    }

    public int getCandleShowNums() {
        return getCandleShowNums(mCandles == null ? 0 : mCandles.size());
    }

    private int getCandleShowNums(int size) {
        // Landscape K shows at most mShowNums candles; portrait K shows all.
        return isLandscapeK() ? Math.min(mShowNums, size) : size;
    }

    private int getDrawCandleIndex(int size) {
        int shown = getCandleShowNums(size);
        // First shown candle; the drag offset is capped so the window never passes the oldest. 100
        // candles, 60 shown: offset 10 gives 30, offset 70 is capped to 40 and gives 0.
        return Math.max(0, size - shown - Math.min(mHorDrawIndexCount, size - shown));
    }

    // ------------------------------------------------------------------ redraw and sub-charts

    public void invalidateAllView() {
        invalidate();
    }

    public void invalidateMainView() {
        invalidate();
    }

    /** Back to the volume sub-chart, without an indicator title. */
    public void hideView() {
        mSubType = SUB_VOLUM;
        setTitleView(null);
        invalidate();
    }

    /** Shows the newest candles again (after a period switch). */
    public void resetHorDrawIndexCount() {
        mHorDrawIndexCount = 0;
        // Also undoes any zoom.
        mShowNums = LANDSCAPE_SHOW_NUMS;
    }

    public boolean isShowPop() {
        return mLoadingPop.getVisibility() == View.VISIBLE;
    }

    public void showLoadingPop() {
        mLoadingPop.setVisibility(View.VISIBLE);
        // Brought in front of any title view added before it.
        mLoadingPop.bringToFront();
    }

    public void hideLoadingPop() {
        mLoadingPop.setVisibility(View.GONE);
    }

    public void setShowCrossLineCallBack(CrossLine.CrossLineCallBack callBack) {
        mShowCrossLineCallBack = callBack;
    }

    public void setCandleZoomMoveCallBack(CandleLine.CandleZoomMoveCallBack callBack) {
        mCandleZoomMoveCallBack = callBack;
    }

    public void showVolumChart(KLineBean bean) {
        showSubChart(SUB_VOLUM, bean);
    }

    public void showKDJChart(KLineBean bean) {
        showSubChart(SUB_KDJ, bean);
    }

    public void showMACDChart(KLineBean bean) {
        showSubChart(SUB_MACD, bean);
    }

    public void showBOLLChart(KLineBean bean) {
        showSubChart(SUB_BOLL, bean);
    }

    public void showDMIChart(KLineBean bean) {
        showSubChart(SUB_DMI, bean);
    }

    public void showWRChart(KLineBean bean) {
        showSubChart(SUB_WR, bean);
    }

    public void showOBVChart(KLineBean bean) {
        showSubChart(SUB_OBV, bean);
    }

    public void showRSIChart(KLineBean bean) {
        showSubChart(SUB_RSI, bean);
    }

    public View getKDJTitleView() {
        return titleView(SUB_KDJ);
    }

    public View getMacdTitleView() {
        return titleView(SUB_MACD);
    }

    public View getDmiTitleView() {
        return titleView(SUB_DMI);
    }

    public View getWrTitleView() {
        return titleView(SUB_WR);
    }

    public View getObvTitleView() {
        return titleView(SUB_OBV);
    }

    public View getBollTitleView() {
        return titleView(SUB_BOLL);
    }

    public View getRsiTitleView() {
        return titleView(SUB_RSI);
    }

    private void showSubChart(int subType, KLineBean bean) {
        mSubType = subType;
        mIndexBean = bean;
        // Volume has no title view; this removes any indicator title shown.
        setTitleView(subType == SUB_VOLUM ? null : titleView(subType));
        invalidate();
    }

    private View titleView(int subType) {
        if (mTitleViews[subType] == null) {
            // Order matches the SUB_* values; inflated with this as parent for its layout params
            // but not attached until setTitleView adds it.
            int[] layouts = {0, R.layout.kdj, R.layout.macd, R.layout.boll, R.layout.dmi, R.layout.wr, R.layout.obv, R.layout.rsi};
            mTitleViews[subType] = LayoutInflater.from(getContext()).inflate(layouts[subType], this, false);
        }
        return mTitleViews[subType];
    }

    private void setTitleView(View titleView) {
        // The same view again is a no-op, so repeated show calls do not remove and re-add it.
        if (mTitleView == titleView) {
            return;
        }
        if (mTitleView != null) {
            removeView(mTitleView);
        }
        mTitleView = titleView;
        if (titleView != null) {
            addView(titleView);
        }
    }

    // ------------------------------------------------------------------ layout and touch

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The title view is placed from mSubRect, so the rects must match this size first.
        computeRects(right - left, bottom - top);
        if (mTitleView != null) {
            // Centres the title in the row just above the sub chart: a 36 px row and a 20 px title
            // put it 28 px above mSubRect.top.
            int y = (int) (mSubRect.top - mTitleRowHeight + (mTitleRowHeight - mTitleView.getMeasuredHeight()) / 2);
            mTitleView.layout((int) mSubRect.left, y, (int) mSubRect.left + mTitleView.getMeasuredWidth(),
                    y + mTitleView.getMeasuredHeight());
        }
    }

    private void computeRects(int width, int height) {
        float pad = 2f;
        float labelRow = mTextSize * 1.6f;
        // Height left after 2 px padding at top and bottom and one row of bottom labels.
        float usable = height - 2 * pad - labelRow;
        boolean titleRow = isLandscapeK();
        // The main chart's share: 62% for landscape K (which also gets a title row), 72% for
        // portrait K, 70% intraday. Height 500 and 20 px text give usable 464 and a 287.68 px
        // landscape main chart.
        float mainHeight = usable * (isKChart() ? (titleRow ? 0.62f : 0.72f) : 0.70f);
        mMainRect.set(pad, pad, width - pad, pad + mainHeight);
        float subTop = mMainRect.bottom + labelRow + (titleRow ? mTitleRowHeight : 0);
        // The sub chart keeps at least 1 px even when the rows above take all the height.
        mSubRect.set(pad, Math.min(subTop, height - pad - 1), width - pad, height - pad);
        mChartRect.set(mMainRect.left, mMainRect.top, mMainRect.right, mSubRect.bottom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mSupportTouchEvent) {
            return super.onTouchEvent(event);
        }
        // The scale detector goes first so mScaling is already set when the gesture detector sees
        // the same event.
        mScaleGestureDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (mCrossShown) {
                    // While the crosshair shows, the finger moves it; onScroll does not drag then.
                    showCrossLine(event.getX());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mScaling = false;
                if (mCrossShown) {
                    mCrossShown = false;
                    invalidate();
                    if (mShowCrossLineCallBack != null) {
                        mShowCrossLineCallBack.crossLineHideCallBack();
                    }
                }
                break;
            default:
                break;
        }
        if (getParent() != null) {
            // Keeps parents such as a pager or a scroll view from taking over the gesture.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    private void showCrossLine(float x) {
        int size = isKChart() ? (mCandles == null ? 0 : mCandles.size()) : (mPrices == null ? 0 : mPrices.size());
        if (size == 0 || mMainRect.width() <= 0) {
            return;
        }
        int index;
        if (isKChart()) {
            // Candles sit in slots, so the slot under x is truncated, then kept within the shown
            // candles.
            index = getDrawCandleIndex() + (int) ((x - mMainRect.left) / candleStep());
            index = Math.max(getDrawCandleIndex(), Math.min(index, getDrawCandleIndex() + getCandleShowNums() - 1));
        } else {
            // Intraday points sit on the slot edges, so the nearest one is taken by rounding.
            index = Math.round((x - mMainRect.left) / pointStep());
            index = Math.max(0, Math.min(index, size - 1));
        }
        // The callback fires only when the index changes, not on every move.
        boolean changed = !mCrossShown || index != mCrossIndex;
        mCrossShown = true;
        mCrossIndex = index;
        if (changed) {
            invalidate();
            if (mShowCrossLineCallBack != null) {
                mShowCrossLineCallBack.crossLineShowCallBack(index);
            }
        }
    }

    /** dx > 0 (finger to the right) moves to older candles. */
    private void drag(float dx) {
        int size = mCandles == null ? 0 : mCandles.size();
        if (size == 0) {
            return;
        }
        mDragRemainder += dx;
        // Whole candle slots covered so far; with a 10 px step, 25 px gives shift 2 and keeps 5
        // px.
        int shift = (int) (mDragRemainder / candleStep());
        if (shift == 0) {
            return;
        }
        mDragRemainder -= shift * candleStep();
        int maxOffset = Math.max(0, size - getCandleShowNums());
        int offset = Math.max(0, Math.min(mHorDrawIndexCount + shift, maxOffset));
        // Dragging toward older candles while already at the oldest asks for more history instead
        // of moving.
        if (shift > 0 && mHorDrawIndexCount >= maxOffset) {
            if (mCandleZoomMoveCallBack != null) {
                mCandleZoomMoveCallBack.pageLoadChart();
            }
        } else if (offset != mHorDrawIndexCount) {
            mHorDrawIndexCount = offset;
            if (mCandleZoomMoveCallBack != null) {
                // The callback recomputes the scales for the moved window.
                mCandleZoomMoveCallBack.calacCoordinates();
            }
        }
    }

    private void zoom(float factor) {
        if (factor <= 0) {
            return;
        }
        // Spreading fingers (factor > 1) shows fewer candles: 60 / 1.2 = 50; the result stays
        // within 20..200.
        int nums = Math.max(MIN_SHOW_NUMS, Math.min(MAX_SHOW_NUMS, Math.round(mShowNums / factor)));
        if (nums != mShowNums) {
            mShowNums = nums;
            if (mCandleZoomMoveCallBack != null) {
                mCandleZoomMoveCallBack.calacCoordinates();
            }
        }
    }

    private boolean isKChart() {
        return mChartType != ChartType.AB_ONE_DAY && mChartType != ChartType.FIVE_DAY;
    }

    private boolean isLandscapeK() {
        return mChartType == ChartType.LANDSPACE_K_DAY || mChartType == ChartType.LANDSPACE_K_WEEK
                || mChartType == ChartType.LANDSPACE_K_MONTH;
    }

    /** Width of one candle slot. */
    private float candleStep() {
        int size = mCandles == null ? 0 : mCandles.size();
        // Portrait keeps at least 30 slots, so a short history draws from the left at a fixed
        // width rather than stretched.
        int slots = isLandscapeK() ? mShowNums : Math.max(size, VERTICAL_MIN_SLOTS);
        return mMainRect.width() / Math.max(1, slots);
    }

    /** Distance between two intraday points: a full session spans the width. */
    private float pointStep() {
        int size = mPrices == null ? 0 : mPrices.size();
        int slots;
        if (mChartType == ChartType.FIVE_DAY) {
            slots = 300;
        } else {
            // A last bottom label of "16:00" picks the longer slot count.
            boolean longSession = !mBottomScale.isEmpty() && "16:00".equals(mBottomScale.get(mBottomScale.size() - 1));
            slots = longSession ? 330 : 240;
        }
        // The width splits into max(slots, size) - 1 gaps, so a full session runs edge to edge:
        // 241 points over 480 px give 2 px each.
        return mMainRect.width() / Math.max(1, Math.max(slots, size) - 1);
    }

    // ------------------------------------------------------------------ drawing

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        if (mDoubleBuffer) {
            // Reallocated only when the size changes; cleared every frame since drawChart paints
            // no background.
            if (mBuffer == null || mBuffer.getWidth() != width || mBuffer.getHeight() != height) {
                mBuffer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            mBuffer.eraseColor(Color.TRANSPARENT);
            drawChart(new Canvas(mBuffer), width, height);
            canvas.drawBitmap(mBuffer, 0, 0, null);
        } else {
            drawChart(canvas, width, height);
        }
    }

    private void drawChart(Canvas canvas, int width, int height) {
        // Recomputed per draw, as the chart type can change without a new layout.
        computeRects(width, height);
        drawGrid(canvas);
        if (isKChart()) {
            drawKChart(canvas);
        } else {
            drawTimeChart(canvas);
        }
    }

    private void drawGrid(Canvas canvas) {
        // At least the top and bottom lines, otherwise one line per left label, spread evenly.
        int rows = Math.max(2, mLeftScale.size());
        for (int i = 0; i < rows; i++) {
            float y = mMainRect.top + mMainRect.height() * i / (rows - 1);
            canvas.drawLine(mMainRect.left, y, mMainRect.right, y, mGridPaint);
        }
        // K charts always get 4 vertical lines, three equal columns.
        int cols = isKChart() ? 4 : Math.max(2, mBottomScale.size());
        for (int i = 0; i < cols; i++) {
            float x = mMainRect.left + mMainRect.width() * i / (cols - 1);
            canvas.drawLine(x, mMainRect.top, x, mMainRect.bottom, mGridPaint);
            canvas.drawLine(x, mSubRect.top, x, mSubRect.bottom, mGridPaint);
        }
        canvas.drawLine(mSubRect.left, mSubRect.top, mSubRect.right, mSubRect.top, mGridPaint);
        canvas.drawLine(mSubRect.left, mSubRect.bottom, mSubRect.right, mSubRect.bottom, mGridPaint);
    }

    private void drawTimeChart(Canvas canvas) {
        float max = mYMax;
        float min = mYMin;
        // With no usable range (NaN or flat), draws ±1% around yesterday's close, else max, else
        // 1: a base of 10 gives 9.9..10.1.
        if (!(max > min)) {
            float base = mYesterday > 0 ? mYesterday : (max > 0 ? max : 1f);
            max = base * 1.01f;
            min = base * 0.99f;
        }
        drawScales(canvas, true);
        int size = mPrices == null ? 0 : mPrices.size();
        float step = pointStep();
        if (mTurnovers != null) {
            float maxTurnover = mYMaxTurnover > 0 ? mYMaxTurnover : maxTurnover(0, mTurnovers.size());
            mHistogram.draw(canvas, mSubRect, mTurnovers, 0, mTurnovers.size(), mSubRect.left, step,
                    Math.max(1f, step * 0.6f), maxTurnover, 0f);
        }
        drawLine(canvas, mPrices, 0, size, mMainRect.left, step, max, min, mMainRect, PRICE_COLOR);
        drawLine(canvas, mAverages, 0, size, mMainRect.left, step, max, min, mMainRect, AVERAGE_COLOR);
        // Drawn only when the index is within the current prices.
        if (mCrossShown && mCrossIndex < size) {
            float price = value(mPrices, mCrossIndex);
            mCrossLine.draw(canvas, mChartRect, mMainRect.left + mCrossIndex * step,
                    y(price, max, min, mMainRect), format(price));
        }
    }

    private void drawKChart(Canvas canvas) {
        drawScales(canvas, false);
        // Without a range from setCoordinatesValues only the grid and scales are drawn.
        if (mCandles == null || !(mYMax > mYMin)) {
            return;
        }
        int from = getDrawCandleIndex();
        int count = getCandleShowNums();
        float step = candleStep();
        // Candle centres sit half a slot in; bodies take 70% of a slot.
        float x0 = mMainRect.left + step / 2;
        mCandleLine.draw(canvas, mMainRect, mCandles, from, count, x0, step, step * 0.7f, mYMax, mYMin);
        for (int i = 0; i < mMaLists.length; i++) {
            // an MA list without one value per candle (an option contract has no MA60) is not drawn
            if (mMaLists[i] != null && mMaLists[i].size() == mCandles.size()) {
                drawLine(canvas, mMaLists[i], from, count, x0, step, mYMax, mYMin, mMainRect, LINE_COLORS[i]);
            }
        }
        if (!isLandscapeK()) {
            // The legend shows the values of the newest shown candle.
            drawMaLegend(canvas, from + count - 1);
        }
        drawSubChart(canvas, from, count, x0, step);
        if (mCrossShown && mCrossIndex < mCandles.size()) {
            float close = mCandles.get(mCrossIndex).getClosePrice();
            mCrossLine.draw(canvas, mChartRect, x0 + (mCrossIndex - from) * step,
                    y(close, mYMax, mYMin, mMainRect), format(close));
        }
    }

    private void drawMaLegend(Canvas canvas, int index) {
        String[] names = {"MA5:", "MA10:", "MA20:", "MA60:"};
        float x = mMainRect.left + 4;
        for (int i = 0; i < names.length; i++) {
            float v = mMaLists[i] != null && mMaLists[i].size() == mCandles.size() ? value(mMaLists[i], index) : Float.NaN;
            String text = names[i] + (v > 0 ? format(v) : "--");
            mTextPaint.setColor(LINE_COLORS[i]);
            canvas.drawText(text, x, mMainRect.top + mTextSize, mTextPaint);
            x += mTextPaint.measureText(text) + mTextSize;
        }
        mTextPaint.setColor(TEXT_COLOR);
    }

    private void drawSubChart(Canvas canvas, int from, int count, float x0, float step) {
        KLineBean bean = mIndexBean;
        List<?>[] lines;
        boolean withBars = false;
        // Without an indicator bean the volume sub chart is drawn, whatever mSubType is.
        switch (bean == null ? SUB_VOLUM : mSubType) {
            case SUB_KDJ:
                lines = new List<?>[]{list(bean.getK()), list(bean.getD()), list(bean.getJ())};
                break;
            case SUB_MACD:
                // The first list, MACD, is drawn as bars, the other two as lines.
                lines = new List<?>[]{list(bean.getMACD()), list(bean.getDIF()), list(bean.getEMA())};
                withBars = true;
                break;
            case SUB_BOLL:
                lines = new List<?>[]{list(bean.getUp()), list(bean.getMiddle()), list(bean.getDown())};
                break;
            case SUB_DMI:
                lines = new List<?>[]{list(bean.getPdi()), list(bean.getMdi()), list(bean.getAdx()), list(bean.getAdxr())};
                break;
            case SUB_WR:
                lines = new List<?>[]{list(bean.getWr())};
                break;
            case SUB_OBV:
                lines = new List<?>[]{list(bean.getObv())};
                break;
            case SUB_RSI:
                lines = new List<?>[]{list(bean.getRsi6()), list(bean.getRsi12()), list(bean.getRsi24())};
                break;
            default:
                if (mTurnovers != null) {
                    float maxTurnover = mYMaxTurnover > 0 ? mYMaxTurnover : maxTurnover(from, from + count);
                    mHistogram.draw(canvas, mSubRect, mTurnovers, from, count, x0, step, step * 0.7f, maxTurnover, 0f);
                    if (isLandscapeK()) {
                        canvas.drawText("VOL", mSubRect.left + 4, mSubRect.top - (mTitleRowHeight - mTextSize) / 2, mTextPaint);
                    }
                }
                return;
        }
        float max = -Float.MAX_VALUE;
        // With bars both limits start at 0, so the range always holds the zero line the bars grow
        // from.
        float min = withBars ? 0f : Float.MAX_VALUE;
        if (withBars) {
            max = 0f;
        }
        for (List<?> line : lines) {
            for (int i = from; i < from + count; i++) {
                float v = value(line, i);
                if (!Float.isNaN(v) && !Float.isInfinite(v)) {
                    max = Math.max(max, v);
                    min = Math.min(min, v);
                }
            }
        }
        // No spread: a range of 2 below the value plus one, e.g. all 5 gives 4..6, no values gives
        // -1..1.
        if (!(max > min)) {
            max = (max == -Float.MAX_VALUE ? 0f : max) + 1f;
            min = max - 2f;
        }
        if (withBars) {
            List<Histogram.HistogramBean> bars = new ArrayList<Histogram.HistogramBean>();
            // Built for every index, NaN as 0, so the bars share the lines' indices.
            for (int i = 0; i < lines[0].size(); i++) {
                float v = value(lines[0], i);
                bars.add(new Histogram.HistogramBean(Float.isNaN(v) ? 0f : v, Float.isNaN(v) ? 0f : v));
            }
            mHistogram.draw(canvas, mSubRect, bars, from, count, x0, step, Math.max(1f, step * 0.3f), max, min);
        }
        for (int i = withBars ? 1 : 0; i < lines.length; i++) {
            // After the MACD bars the line colours start at LINE_COLORS[1].
            drawLine(canvas, lines[i], from, count, x0, step, max, min, mSubRect, LINE_COLORS[i % LINE_COLORS.length]);
        }
    }

    /** Price labels on the left, percent labels on the right (intraday), time or date labels below. */
    private void drawScales(Canvas canvas, boolean percent) {
        int rows = mLeftScale.size();
        for (int i = 0; i < rows; i++) {
            float lineY = mMainRect.top + (rows > 1 ? mMainRect.height() * i / (rows - 1) : 0);
            // The first label hangs below the top line, the last sits above the bottom line, the
            // others centre on theirs.
            float textY = i == 0 ? lineY + mTextSize : (i == rows - 1 ? lineY - 3 : lineY + mTextSize / 2 - 2);
            if (isKChart() && !isLandscapeK() && i == 0) {
                // Portrait K moves the top label below the MA legend row.
                textY += mTextSize * 1.3f;
            }
            String left = mLeftScale.get(i);
            // Intraday price labels are coloured against yesterday's close.
            mTextPaint.setColor(percent ? labelColor(left) : TEXT_COLOR);
            canvas.drawText(left, mMainRect.left + 2, textY, mTextPaint);
            if (percent && i < mRightScale.size()) {
                String right = mRightScale.get(i);
                canvas.drawText(right, mMainRect.right - 2 - mTextPaint.measureText(right), textY, mTextPaint);
            }
        }
        mTextPaint.setColor(TEXT_COLOR);
        int cols = mBottomScale.size();
        float textY = mMainRect.bottom + mTextSize * 1.2f;
        for (int i = 0; i < cols; i++) {
            String text = mBottomScale.get(i);
            float width = mTextPaint.measureText(text);
            float x;
            if (isKChart()) {
                // K charts: the first label at the left edge, the last at the right edge, any
                // other centred.
                x = i == 0 ? mMainRect.left : (i == cols - 1 && cols > 1 ? mMainRect.right - width : mMainRect.centerX() - width / 2);
            } else {
                float lineX = mMainRect.left + (cols > 1 ? mMainRect.width() * i / (cols - 1) : 0);
                x = i == 0 ? lineX : (i == cols - 1 ? lineX - width : lineX - width / 2);
            }
            canvas.drawText(text, x, textY, mTextPaint);
        }
    }

    private int labelColor(String label) {
        float v = parse(label);
        // Labels that are not numbers, or equal yesterday's close within 1e-6, stay grey.
        if (Float.isNaN(v) || Float.isNaN(mYesterday) || Math.abs(v - mYesterday) < 1e-6) {
            return TEXT_COLOR;
        }
        return v > mYesterday ? parseColor(QuotationConfigUtils.sPriceUpColor, Color.RED)
                : parseColor(QuotationConfigUtils.sPriceDownColor, Color.GREEN);
    }

    private void drawLine(Canvas canvas, List<?> values, int from, int count, float x0, float step,
                          float max, float min, RectF area, int color) {
        if (values == null || !(max > min)) {
            return;
        }
        mPath.reset();
        boolean started = false;
        int end = Math.min(values.size(), from + count);
        for (int i = Math.max(0, from); i < end; i++) {
            float v = value(values, i);
            // NaN or infinite values break the line; a zero breaks it only when the range is all
            // positive, where it marks a missing value.
            if (Float.isNaN(v) || Float.isInfinite(v) || (v == 0 && min > 0)) {
                started = false;
                continue;
            }
            float x = x0 + (i - from) * step;
            // Values are clamped into the range, so an outlier draws on the edge.
            float y = y(Math.max(min, Math.min(max, v)), max, min, area);
            if (started) {
                mPath.lineTo(x, y);
            } else {
                mPath.moveTo(x, y);
                started = true;
            }
        }
        mLinePaint.setColor(color);
        canvas.drawPath(mPath, mLinePaint);
    }

    private float maxTurnover(int from, int end) {
        float max = 0f;
        for (int i = Math.max(0, from); i < Math.min(end, mTurnovers.size()); i++) {
            Object item = mTurnovers.get(i);
            if (item instanceof Histogram.HistogramBean) {
                max = Math.max(max, ((Histogram.HistogramBean) item).getTurnover());
            }
        }
        return max;
    }

    private static float y(float value, float max, float min, RectF area) {
        // min maps to the bottom, max to the top: range 10..12 on a 100 px area from 0, a value of
        // 11 gives 50.
        return area.bottom - (value - min) / (max - min) * area.height();
    }

    /** Formats a price with as many decimals as the top price label has. */
    private String format(float value) {
        int decimals = 2;
        if (!mLeftScale.isEmpty()) {
            String label = mLeftScale.get(0);
            int dot = label.indexOf('.');
            // A top label of "12.345" gives 3 decimals, "12" gives 0; with no labels it stays 2.
            decimals = dot < 0 ? 0 : label.length() - dot - 1;
        }
        // Locale.US keeps a dot as the decimal mark on every device.
        return String.format(java.util.Locale.US, "%." + decimals + "f", value);
    }

    private static List<?> list(String[] values) {
        List<String> list = new ArrayList<String>();
        // A null array gives an empty list, so value() returns NaN for every index.
        if (values != null) {
            for (String value : values) {
                list.add(value);
            }
        }
        return list;
    }

    private static float value(List<?> values, int index) {
        if (values == null || index < 0 || index >= values.size()) {
            return Float.NaN;
        }
        Object value = values.get(index);
        // Numbers are read directly, anything else through its text, so 12.5f and "12.5" give the
        // same value.
        return value instanceof Number ? ((Number) value).floatValue() : parse(value == null ? null : value.toString());
    }

    private static float parse(String text) {
        if (text == null || text.length() == 0) {
            return Float.NaN;
        }
        try {
            return Float.parseFloat(text.trim());
        } catch (NumberFormatException e) {
            return Float.NaN;
        }
    }
}
