/*
 * Builds a self-contained list section from one inflated layout: a title bar with a text label and
 * an image button, a row of three subtitle labels, a no-data message and a list. The constructor
 * looks up the widgets, attaches the adapter and wires the click handlers in one pass. After that,
 * callers work only through setters: setModuleDataList replaces the rows and chooses between the
 * list and the no-data message, the show setters toggle the bars, and the color setters restyle
 * them. Taps on the image button or on a row go to whichever listener is registered, with this
 * module as the source.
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
import com.jalvirex.android.quotation.adapters.ThreeColList1Adapter;
import com.jalvirex.android.quotation.views.ListInScrollView;

import java.util.ArrayList;

public class ThreeColList1Module implements IModule{
    /**
     * Fixed value returned by getModuleType; ThreeColList2Module returns 1002, so callers can tell
     * the two kinds apart by type.
     */
    private final int mType = 1001;

    /**
     * Inflated once in findViews; every widget field below is looked up inside this view.
     */
    private View mRootView = null;

    /**
     * Current name, shown in the title text and passed as the third argument to the view-click
     * listener, so a later setModuleName changes what listeners receive.
     */
    private String mName = "";
    /**
     * Caller-supplied object, stored and handed back by getModuleTag; this class never reads it.
     */
    private Object mDescripty = null;

    /**
     * Handed to the adapter at construction and afterwards only cleared and refilled in place,
     * never reassigned, so the object the adapter was built with is always the one edited here.
     */
    private ArrayList mDataLsit = new ArrayList();
    private ThreeColList1Adapter mAdapter = null;

    /**
     * Hold the last value passed to the matching show setters; the constructor seeds the first two
     * before initViews applies them.
     */
    private boolean mIsShowTitle = false;
    private boolean mIsShowSubtitle = false;
    private boolean mIsShowData = false;
    private Context mContext = null;
    /**
     * Either listener may stay null; clicks are then dropped by the null checks in onViewClick and
     * onItemClick.
     */
    private OnItemClickListener itemClickListener = null;
    private OnViewClickListener viewClickListener = null;

    //----subviews
    private RelativeLayout mTitleRL = null;

    private LinearLayout mSubTitleLL = null;
    private TextView mSubTitle1 = null;
    private TextView mSubTitle2 = null;
    private TextView mSubTitle3 = null;
    /**
     * Last array passed to setModuleSubTitleContent, kept even when it had fewer than three
     * entries and so was not displayed; null until the first call.
     */
    private String[] mSubTitleArray = null;

    private TextView mTitleTextView = null;
    private ImageView mGroupMoreView = null;
    private TextView mDataNoneTextView = null;
    private ListInScrollView mListView = null;
    //---end subview

    protected ThreeColList1Module(Context context,String moduleName,boolean isShowTitle,boolean isShowSubtitle){
        mContext = context;
        mName = moduleName;
        mIsShowSubtitle = isShowSubtitle;
        mIsShowTitle = isShowTitle;
        // Order matters: initViews and setListeners dereference widgets that findViews looks up,
        // so running either one first would throw NullPointerException.
        findViews();
        initViews();
        setListeners();
    }

    private void findViews(){
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated with no parent, so the view is detached; the caller must add getModuleView() to
        // a container to show it.
        mRootView = inflater.inflate(R.layout.module_three_col_list_1_layout, null);
        mTitleRL = (RelativeLayout) mRootView.findViewById(R.id.module_three_col_1_title_layout);
        mTitleTextView = (TextView) mRootView.findViewById(R.id.module_three_col_1_title);
        mGroupMoreView = (ImageView) mRootView.findViewById(R.id.module_three_col_1_more);
        mListView = (ListInScrollView) mRootView.findViewById(R.id.module_three_col_1_listview);
        mSubTitleLL = (LinearLayout) mRootView.findViewById(R.id.module_three_col_1_subtitle_layout);
        mSubTitle1 = (TextView) mRootView.findViewById(R.id.module_three_col_1_subtitle1);
        mSubTitle2 = (TextView) mRootView.findViewById(R.id.module_three_col_1_subtitle2);
        mSubTitle3 = (TextView) mRootView.findViewById(R.id.module_three_col_1_subtitle3);
        mDataNoneTextView = (TextView) mRootView.findViewById(R.id.module_three_col_1_datanone);
    }


    private void initViews(){
        mAdapter = new ThreeColList1Adapter(mContext,mDataLsit);
        mListView.setAdapter(mAdapter);
        // Routes the constructor arguments through the public setters, so the initial state goes
        // through the same code paths as later changes.
        setModuleName(mName);
        setModuleTitleShow(mIsShowTitle);
        setModuleSubtitleShow(mIsShowSubtitle);
    }

    private void setListeners(){
        mGroupMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClick(v);
            }
        });
        mListView.setOnItemClickListener(new ListInScrollView.OnItemClickListener() {
            @Override
            public void onItemClick(View View, int position, Object item) {
                // The qualified call is required: inside the anonymous class, onItemClick resolves
                // to its own three-argument method, which hides the outer one-argument method.
                // Position and view are dropped; the listener gets only the row object.
                ThreeColList1Module.this.onItemClick(item);
            }
        });

    }
    ////------- getter ------------
    /**
     * 模块的类型
     *
     * @return
     */
    @Override
    public int getModuleType() {
        return mType;
    }

    /**
     * 获取模块的UI
     *
     * @return
     */
    @Override
    public View getModuleView() {
        return mRootView;
    }

    /**
     * 获取模块的标记对象
     *
     * @return
     */
    @Override
    public Object getModuleTag() {
        return mDescripty;
    }

    /**
     * 获取模块用于列表的适配器
     *
     * @return
     */
    @Override
    public BaseAdapter getModuleAdapter() {
        return  mAdapter;
    }
    @Override
    public View getModuleTitleBar() {
        return mTitleRL;
    }

    @Override
    public String getModuleName() {
        return mName;
    }

    @Override
    public String[] getModuleSubTitleContent() {
        return mSubTitleArray;
    }

    ////------setter -----------------
    /**
     * 设置模块的名称
     *
     * @param name 模块名称
     */
    @Override
    public void setModuleName(String name) {
        mName = name;
        mTitleTextView.setText(mName);
    }

    /**
     * 设置模块的标记
     *
     * @param obj 标记对象
     */
    @Override
    public void setModuleTag(Object obj) {
        mDescripty = obj;
    }

    /**
     * 设置模块的用于显示的列表数据
     *
     * @param dataList
     */
    @Override
    public void setModuleDataList(ArrayList dataList) {
        // An empty list shows the no-data text and hides the list; for example, size 0 leads to
        // setModuleDataShow(false) and size 3 to true. A null argument throws NullPointerException
        // here, before any state changes.
        if(dataList.size()<=0){
            setModuleDataShow(false);
        }else{
            setModuleDataShow(true);
        }
        // Clear then addAll replaces the rows in place, and notifyDataSetChanged tells the
        // adapter's observers to redraw from them.
        mDataLsit.clear();
        mDataLsit.addAll(dataList);
        mAdapter.notifyDataSetChanged();

    }

    /**
     * 设置模块追加数据
     * @param dataList
     */
    @Override
    public void appendModuleDataList(ArrayList dataList) {
        // Leaves visibility alone; only setModuleDataList and setModuleDataShow switch between the
        // list and the no-data text.
        mDataLsit.addAll(dataList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 显示或者隐藏模块的标题栏
     *
     * @param isShow 是否显示标题栏
     */
    @Override
    public void setModuleTitleShow(boolean isShow) {
        mIsShowTitle = isShow;
        if(mIsShowTitle){
            mTitleRL.setVisibility(View.VISIBLE);
        }else{
            mTitleRL.setVisibility(View.GONE);
        }
    }
    /**
     * 显示或者隐藏模块的子标题栏
     *
     * @param isShow 是否显示子标题栏
     */
    @Override
    public void setModuleSubtitleShow(boolean isShow) {
        mIsShowSubtitle = isShow;
        if(mIsShowSubtitle){
            mSubTitleLL.setVisibility(View.VISIBLE);
        }else{
            mSubTitleLL.setVisibility(View.GONE);
        }
    }

    /**
     * 显示或者隐藏数据列表项内容
     *
     * @param isShow 是否显示列表项内容
     */
    @Override
    public void setModuleDataShow(boolean isShow) {
        mIsShowData = isShow;
        if(mIsShowData){
            // The list and the no-data text are always toggled together, so exactly one of them is
            // visible.
            mDataNoneTextView.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        }else{
            mDataNoneTextView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置子标题的内容
     *
     * @param text
     */
    @Override
    public void setModuleSubTitleContent(String... text) {
        // Shows the first three entries and forces the subtitle row visible; any extra entries are
        // not displayed. With fewer than three, for example two strings, no label or visibility
        // changes, yet the array is still stored below.
        if(text.length>=3){
            setModuleSubtitleShow(true);
            mSubTitle1.setText(text[0]);
            mSubTitle2.setText(text[1]);
            mSubTitle3.setText(text[2]);
        }
        mSubTitleArray = text;
    }

    /**
     * 隐藏或显示 更多按钮
     *
     * @param isShow
     */
    @Override
    public void setMoreListButtonShow(boolean isShow) {
        if(isShow){
            mGroupMoreView.setVisibility(View.VISIBLE);
        }else{
            mGroupMoreView.setVisibility(View.GONE);
        }

    }
    /**
     * 设置不同的模块标题栏的颜色
     *
     * @param bkcolor 背景颜色
     * @param textcolor 文字颜色
     */
    public void setModuleTitleColor(int bkcolor,int textcolor){
        mTitleRL.setBackgroundColor(bkcolor);
        mTitleTextView.setTextColor(textcolor);
    }
    /**
     * 设置不同的模块子标题栏的颜色
     *
     * @param bkcolor 背景颜色
     * @param textcolor 文字颜色
     */
    public void setModuleSubTitleColor(int bkcolor,int textcolor){
        mSubTitleLL.setBackgroundColor(bkcolor);
        mSubTitle1.setTextColor(textcolor);
        mSubTitle2.setTextColor(textcolor);
        mSubTitle3.setTextColor(textcolor);

    }
    /**
     * 设置不同模块listview的背景颜色
     *
     * @param bkcolor 背景颜色
     */
    public void setModuleListViewBackground(int bkcolor){
        mListView.setBackgroundColor(bkcolor);

    }


    @Override
    public void setOnItemClickListener(OnItemClickListener l) {
        itemClickListener = l;
    }

    @Override
    public void setOnViewClickListener(OnViewClickListener l) {
        viewClickListener = l;
    }

    private void onViewClick(View view){
        if(viewClickListener!=null){
            // Passes the current mName, so the listener can identify the module by name as well as
            // by the source argument.
            viewClickListener.onViewClick(this,view,mName);
        }
    }
    private void onItemClick(Object item){
        if(itemClickListener!=null){
            itemClickListener.onItemClick(this,item);
        }
    }
}
