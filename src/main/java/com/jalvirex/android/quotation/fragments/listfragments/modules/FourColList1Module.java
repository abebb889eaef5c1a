/*
 * Builds a titled list section with four columns. The constructor inflates one layout, finds its
 * title bar, its row of four subtitle labels, the list and the empty-data text, then attaches an
 * adapter over the module's own row list and wires the click handlers. Callers then work through
 * the IModule methods. setModuleDataList swaps the contents and chooses between showing the list
 * and showing the empty text, appendModuleDataList adds rows, and the show and colour setters
 * toggle or recolour parts of the inflated tree. A tap on the more icon reaches the
 * OnViewClickListener with the module name, and a row tap reaches the OnItemClickListener with the
 * clicked item. If no listener is set, the tap is dropped.
 */
package com.jalvirex.android.quotation.fragments.listfragments.modules;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.adapters.FourColList1Adapter;
import com.jalvirex.android.quotation.views.ListInScrollView;

import java.util.ArrayList;

/**
 * @Description: 4列表格1模块
 */
public class FourColList1Module implements IModule {

    /**
     * Fixed type code returned by getModuleType; it matches the FOUR_COL_LIST_1_TYPE case in
     * ModuleFactory that constructs this class.
     */
    private final int mType = IModule.FOUR_COL_LIST_1_TYPE;

    private String mName = "";
    /**
     * Holds the last array passed to setModuleSubTitleContent, even one with fewer than four
     * entries that was never shown; it is null until that call.
     */
    private String[] mSubTitleArray = null;

    private View mRootView = null;
    /**
     * Caller value stored by setModuleTag and handed back by getModuleTag; nothing in this class
     * reads it.
     */
    private Object mDescripty = null;
    /**
     * Backing rows for the adapter. The list is created once and is only cleared and refilled,
     * never reassigned, so the instance given to the adapter in initViews stays the one this class
     * writes to.
     */
    private ArrayList mDataLsit = new ArrayList();
    private FourColList1Adapter mAdapter = null;
    /**
     * Each flag mirrors the last value given to its show setter; what actually changes on screen
     * is the visibility of the matching views.
     */
    private boolean mIsShowTitle = false;
    private boolean mIsShowSubtitle = false;
    private boolean mIsShowData = false;
    private Context mContext = null;

    /**
     * Both listeners start null and can be set or replaced at any time; the private click handlers
     * check for null before every call.
     */
    private OnItemClickListener itemClickListener = null;
    private OnViewClickListener viewClickListener = null;

    private RelativeLayout mTitleRL = null;
    private LinearLayout mSubTitleLL = null;
    private TextView mSubTitle1 = null;
    private TextView mSubTitle2 = null;
    private TextView mSubTitle3 = null;
    private TextView mSubTitle4 = null;
    private TextView mTitleTextView = null;
    private ImageView mGroupMoreView = null;
    private TextView mDataNoneTextView = null;
    private ListInScrollView mListView = null;

    /**
     * Protected, so code outside this package, other than subclasses, gets instances through
     * ModuleFactory. The order matters: initViews and setListeners use the views that findViews
     * looks up, and the name and flags must be stored before initViews applies them.
     */
    protected FourColList1Module(Context context, String moduleName, boolean isShowTitle, boolean isShowSubtitle) {
        super();
        mContext = context;
        mName = moduleName;
        mIsShowSubtitle = isShowSubtitle;
        mIsShowTitle = isShowTitle;
        findViews();
        initViews();
        setListeners();
    }

    /**
     * @Description : 获取控件
     */
    private void findViews() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated with a null parent, so the root is attached to nothing; the caller places
        // getModuleView() into its own container.
        mRootView = inflater.inflate(R.layout.module_four_col_list_1_layout, null);
        mTitleRL = (RelativeLayout) mRootView.findViewById(R.id.module_four_col_1_title_layout);
        mTitleTextView = (TextView) mRootView.findViewById(R.id.module_four_col_1_title);
        mGroupMoreView = (ImageView) mRootView.findViewById(R.id.module_four_col_1_more);
        mListView = (ListInScrollView) mRootView.findViewById(R.id.module_four_col_1_listview);
        mSubTitleLL = (LinearLayout) mRootView.findViewById(R.id.module_four_col_1_subtitle_layout);
        mSubTitle1 = (TextView) mRootView.findViewById(R.id.module_four_col_1_subtitle1);
        mSubTitle2 = (TextView) mRootView.findViewById(R.id.module_four_col_1_subtitle2);
        mSubTitle3 = (TextView) mRootView.findViewById(R.id.module_four_col_1_subtitle3);
        mSubTitle4 = (TextView) mRootView.findViewById(R.id.module_four_col_1_subtitle4);
        mDataNoneTextView = (TextView) mRootView.findViewById(R.id.module_four_col_1_datanone);
    }

    /**
     * @Description : 初始化控件
     */
    private void initViews() {
        // The adapter is given the module's own list instance, which later data calls change in
        // place.
        mAdapter = new FourColList1Adapter(mContext, mDataLsit);
        mListView.setAdapter(mAdapter);
        // The stored constructor values go through the public setters, so the initial state and
        // later changes follow the same code path.
        setModuleName(mName);
        setModuleTitleShow(mIsShowTitle);
        setModuleSubtitleShow(mIsShowSubtitle);
    }

    /**
     * @Description : 设置listener
     */
    private void setListeners() {
        mGroupMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the more icon is reported through onViewClick together with the current
                // module name.
                onViewClick(v);
            }
        });
        mListView.setOnItemClickListener(new ListInScrollView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object item) {
                // The qualified call is needed: an unqualified onItemClick would resolve against
                // the listener's own three-argument method and not compile. Only the item is
                // forwarded; the view and position are dropped.
                FourColList1Module.this.onItemClick(item);
            }
        });
    }

    /*
     * (non-Javadoc)
     * @see com.jalvirex.android.quotation.fragments.listfragments.modules.IModule#getModuleType()
     */
    @Override
    public int getModuleType() {
        return mType;
    }

    /*
     * (non-Javadoc)
     * @see com.jalvirex.android.quotation.fragments.listfragments.modules.IModule#getModuleView()
     */
    @Override
    public View getModuleView() {
        // Returns the same root instance on every call; it contains the title bar, subtitle row,
        // list and empty text.
        return mRootView;
    }

    /*
     * (non-Javadoc)
     * @see com.jalvirex.android.quotation.fragments.listfragments.modules.IModule#getModuleTag()
     */
    @Override
    public Object getModuleTag() {
        return mDescripty;
    }

    /*
     * (non-Javadoc)
     * @see com.jalvirex.android.quotation.fragments.listfragments.modules.IModule#getModuleAdapter()
     */
    @Override
    public BaseAdapter getModuleAdapter() {
        return mAdapter;
    }

    /*
     * (non-Javadoc)
     * @see com.jalvirex.android.quotation.fragments.listfragments.modules.IModule#getModuleTitleBar()
     */
    @Override
    public View getModuleTitleBar() {
        // Returns the live title bar layout, so visibility or colour changes the caller makes act
        // on the module directly.
        return mTitleRL;
    }

    /*
     * (non-Javadoc)
     * @see com.jalvirex.android.quotation.fragments.listfragments.modules.IModule#getModuleName()
     */
    @Override
    public String getModuleName() {
        return mName;
    }

    /* (non-Javadoc)
     * @see com.jalvirex.android.quotation.fragments.listfragments.modules.IModule#getModuleSubTitleContent()
     */
    @Override
    public String[] getModuleSubTitleContent() {
        // Null until setModuleSubTitleContent runs; the stored array itself is returned.
        return mSubTitleArray;
    }

    /*
     * (non-Javadoc)
     * @see com.jalvirex.android.quotation.fragments.listfragments.modules.IModule#setModuleName(java.lang.String)
     */
    @Override
    public void setModuleName(String name) {
        // Stores and displays the name. onViewClick later reports this stored value, so a rename
        // changes what view-click listeners receive.
        this.mName = name;
        mTitleTextView.setText(mName);
    }

    /*
     * (non-Javadoc)
     * @see com.jalvirex.android.quotation.fragments.listfragments.modules.IModule#setModuleTag(java.lang.Object)
     */
    @Override
    public void setModuleTag(Object obj) {
        this.mDescripty = obj;
    }

    /*
     * (non-Javadoc)
     * @see com.jalvirex.android.quotation.fragments.listfragments.modules.IModule#setModuleDataList(java.util.ArrayList)
     */
    @Override
    public void setModuleDataList(ArrayList dataList) {
        // Visibility is decided from the incoming list before copying it. An empty list shows the
        // empty text and hides the list; any other size shows the list. A null argument throws
        // NullPointerException here, before anything has changed.
        if (dataList.size() <= 0) {
            setModuleDataShow(false);
        } else {
            setModuleDataShow(true);
        }
        // Clearing and refilling in place replaces the old rows; for example, a module holding 5
        // rows that is given a list of 3 ends up with just those 3. notifyDataSetChanged then
        // makes the list rebuild its rows.
        mDataLsit.clear();
        mDataLsit.addAll(dataList);
        mAdapter.notifyDataSetChanged();
    }

    /*
     * (non-Javadoc)
     * @see com.jalvirex.android.quotation.fragments.listfragments.modules.IModule#appendModuleDataList(java.util.ArrayList)
     */
    @Override
    public void appendModuleDataList(ArrayList dataList) {
        // New rows go after the existing ones, so 3 rows plus 2 appended gives 5 in that order.
        mDataLsit.addAll(dataList);
        mAdapter.notifyDataSetChanged();
    }

    /*
     * (non-Javadoc)
     * @see com.jalvirex.android.quotation.fragments.listfragments.modules.IModule#setModuleTitleShow(boolean)
     */
    @Override
    public void setModuleTitleShow(boolean isShow) {
        mIsShowTitle = isShow;
        // GONE rather than INVISIBLE, so a hidden title bar takes up no layout space.
        if (mIsShowTitle) {
            mTitleRL.setVisibility(View.VISIBLE);
        } else {
            mTitleRL.setVisibility(View.GONE);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.jalvirex.android.quotation.fragments.listfragments.modules.IModule#setModuleSubtitleShow(boolean)
     */
    @Override
    public void setModuleSubtitleShow(boolean isShow) {
        mIsShowSubtitle = isShow;
        if (mIsShowSubtitle) {
            mSubTitleLL.setVisibility(View.VISIBLE);
        } else {
            mSubTitleLL.setVisibility(View.GONE);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.jalvirex.android.quotation.fragments.listfragments.modules.IModule#setModuleDataShow(boolean)
     */
    @Override
    public void setModuleDataShow(boolean isShow) {
        // After each call exactly one of the empty text and the list view is visible.
        mIsShowData = isShow;
        if (mIsShowData) {
            mDataNoneTextView.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        } else {
            mDataNoneTextView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        }
    }

    /* (non-Javadoc)
     * @see com.jalvirex.android.quotation.fragments.listfragments.modules.IModule#setModuleSubTitleContent(java.lang.String[])
     */
    @Override
    public void setModuleSubTitleContent(String... text) {
        // The labels are filled only when at least four strings arrive, and only the first four
        // are used. With fewer, the labels keep their earlier text, but the array is still stored.
        // Filling them also forces the subtitle row visible, even if the module was created with
        // it hidden. A null array throws on the length check.
        if (text.length >= 4) {
            setModuleSubtitleShow(true);
            mSubTitle1.setText(text[0]);
            mSubTitle2.setText(text[1]);
            mSubTitle3.setText(text[2]);
            mSubTitle4.setText(text[3]);
        }
        mSubTitleArray = text;
    }

    /**
     * @Description : 是否显示更多
     * @param isShow
     */
    @Override
    public void setMoreListButtonShow(boolean isShow) {
        // This only shows or hides the icon; the click listener attached in setListeners stays in
        // place either way.
        if (isShow) {
            mGroupMoreView.setVisibility(View.VISIBLE);
        } else {
            mGroupMoreView.setVisibility(View.GONE);
        }
    }

    /**
     * @Description : 设置标题栏的背景颜色和文字颜色
     * @param bkcolor
     * @param textcolor
     */
    public void setModuleTitleColor(int bkcolor, int textcolor) {
        // The background colour goes on the whole title bar and the text colour on the title text
        // only; both are colour ints as View and TextView take them.
        mTitleRL.setBackgroundColor(bkcolor);
        mTitleTextView.setTextColor(textcolor);
    }

    /**
     * @Description : 设置副标题的背景颜色和文字颜色
     * @param bkcolor
     * @param textcolor
     */
    public void setModuleSubTitleColor(int bkcolor, int textcolor) {
        // One text colour is applied to all four subtitle labels alike.
        mSubTitleLL.setBackgroundColor(bkcolor);
        mSubTitle1.setTextColor(textcolor);
        mSubTitle2.setTextColor(textcolor);
        mSubTitle3.setTextColor(textcolor);
        mSubTitle4.setTextColor(textcolor);
    }

    /* (non-Javadoc)
     * @see com.jalvirex.android.quotation.fragments.listfragments.modules.IModule#setOnItemClickListener(com.jalvirex.android.quotation.fragments.listfragments.modules.IModule.OnItemClickListener)
     */
    @Override
    public void setOnItemClickListener(OnItemClickListener l) {
        // Replaces any earlier listener; passing null stops item taps from being reported.
        this.itemClickListener = l;

    }

    /* (non-Javadoc)
     * @see com.jalvirex.android.quotation.fragments.listfragments.modules.IModule#setOnViewClickListener(com.jalvirex.android.quotation.fragments.listfragments.modules.IModule.OnViewClickListener)
     */
    @Override
    public void setOnViewClickListener(OnViewClickListener l) {
        this.viewClickListener = l;
    }

    /**
     * @Description : 表格点击事件
     * @param view
     */
    private void onViewClick(View view) {
        if (this.viewClickListener != null) {
            // Passes this module, the tapped view and the name currently stored in mName.
            this.viewClickListener.onViewClick(this, view, this.mName);
        }
    }

    /**
     * @Description : 表格中每个item的点击事件
     * @param item
     */
    private void onItemClick(Object item) {
        if (itemClickListener != null) {
            // Passes this module as the source along with the item that ListInScrollView handed to
            // the listener.
            itemClickListener.onItemClick(this, item);
        }
    }

    /**
     * @Description : 设置listview 的颜色
     * @param bkcolor
     */
    public void setModuleListViewBackground(int bkcolor) {
        // Colours only the list view, not the title bar, subtitle row or empty text.
        mListView.setBackgroundColor(bkcolor);
    }
}
