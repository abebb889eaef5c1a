/*
 * Builds a list section whose header is a row of three tappable column cells, each with a text
 * label and an image, above a list. The constructor inflates the layout, attaches the adapter to
 * the list and wires the click handlers. Afterwards callers set rows with setModuleDataList,
 * header texts with setModuleSubTitleContent and colors with the color setters. Taps on any column
 * cell or row reach the registered listener with this module as the source. The getters for the
 * images, the third label and the list let callers change those widgets directly.
 */
package com.jalvirex.android.quotation.fragments.listfragments.modules;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.adapters.ThreeColList2Adapter;
import com.jalvirex.android.quotation.views.ListInScrollView;

import java.util.ArrayList;

public class ThreeColList2Module implements IModule{
    long starttime;
    /**
     * Returned by getModuleType; it differs from the 1001 of ThreeColList1Module, so callers can
     * tell the two kinds apart.
     */
    private final int mType = 1002;

    private View mRootView = null;
    private ListInScrollView mListView = null;
    /**
     * Same in-place rule as in the first module: cleared and refilled, never reassigned, because
     * this object is what the adapter was built with.
     */
    private ArrayList mDataLsit = new ArrayList();
    private ThreeColList2Adapter mAdapter = null;
    private Object mDescripty = null;
    private boolean mIsShowTitle = false;
    private boolean mIsShowData = false;
    private Context mContext = null;
    /**
     * Either listener may stay null; clicks are then dropped by the null checks in onViewClick and
     * onItemClick.
     */
    private OnViewClickListener viewClickListener = null;
    private OnItemClickListener itemClickListener = null;

    //subviews
    private LinearLayout mTitleLL = null;
    private TextView mTitle1 = null;
    private TextView mTitle2 = null;
    private TextView mTitle3 = null;
    /**
     * Clickable containers for the three header columns; their click handlers are the only path
     * from the header to the view-click listener.
     */
    private LinearLayout mLL1 = null;
    private LinearLayout mLL2 = null;
    private LinearLayout mLL3 = null;
    private ImageView mImg1 = null;
    private ImageView mImg2 = null;

    private ImageView mImg3 = null;
    //--end subviews

    protected ThreeColList2Module(Context context,boolean isShowTitle){
        mContext = context;
        mIsShowTitle = isShowTitle;
        // Order matters: initViews and setListeners dereference widgets found by findViews, so
        // calling either first would throw NullPointerException.
        findViews();
        initViews();
        setListeners();
    }

    private void findViews(){
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated without a parent, so getModuleView returns a detached view that the caller must
        // attach to show.
        mRootView = inflater.inflate(R.layout.module_three_col_list_2_layout, null);
        mTitleLL = (LinearLayout) mRootView.findViewById(R.id.module_three_col_2_title_layout);
        mListView = (ListInScrollView) mRootView.findViewById(R.id.module_three_col_2_listview);
        mTitle1 = (TextView) mRootView.findViewById(R.id.module_three_col_2_title_col1_tv);
        mTitle2 = (TextView) mRootView.findViewById(R.id.module_three_col_2_title_col2_tv);
        mTitle3 = (TextView) mRootView.findViewById(R.id.module_three_col_2_title_col3_tv);
        mImg1 = (ImageView) mRootView.findViewById(R.id.module_three_col_2_title_col1_img);
        mImg2 = (ImageView) mRootView.findViewById(R.id.module_three_col_2_title_col2_img);
        mImg3 = (ImageView) mRootView.findViewById(R.id.module_three_col_2_title_col3_img);
        mLL1  = (LinearLayout) mRootView.findViewById(R.id.module_three_col_2_title_col1_ll);
        mLL2  = (LinearLayout) mRootView.findViewById(R.id.module_three_col_2_title_col2_ll);
        mLL3  = (LinearLayout) mRootView.findViewById(R.id.module_three_col_2_title_col3_ll);

    }

    private void initViews(){
        mAdapter = new ThreeColList2Adapter(mContext,mDataLsit);
        mListView.setAdapter(mAdapter);
        // Only the header visibility is applied at start; there is no name or subtitle state to
        // restore.
        setModuleTitleShow(mIsShowTitle);
    }

    private void setListeners(){
        // All three cells share one handler path, and the name argument passed on is always null,
        // so the listener tells the columns apart only by the View it receives.
        mLL1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClick(v);
            }
        });
        mLL2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClick(v);
            }
        });
        mLL3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    onViewClick(v);
            }
        });
        mListView.setOnItemClickListener(new ListInScrollView.OnItemClickListener() {
            @Override
            public void onItemClick(View View, int position, Object item) {
                // The qualification reaches the outer one-argument method, which the anonymous
                // class's own onItemClick would otherwise hide; position and view are not
                // forwarded.
                ThreeColList2Module.this.onItemClick(item);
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
    public String getModuleName() {
        // No name is kept here, so this always returns null and setModuleName has no effect.
        return null;
    }

    @Override
    public String[] getModuleSubTitleContent() {
        // Returns a fresh empty array on each call; the header texts are written straight into the
        // labels and are not kept.
        return new String[0];
    }

    @Override
    public View getModuleTitleBar() {
        // Returns null; the header row is reached only through setModuleTitleShow and
        // setModuleTitleColor.
        return null;
    }

    ////------setter -----------------
    /**
     * 设置模块的名称
     *
     * @param name 模块名称
     */
    @Override
    public void setModuleName(String name) {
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
        // An empty list hides the list and a non-empty one shows it; there is no no-data text in
        // this module, so an empty module shows only its header. A null argument throws at size().
        if(dataList.size()<=0){
            setModuleDataShow(false);
        }else{
            setModuleDataShow(true);
        }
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
        // Leaves list visibility alone; only setModuleDataList and setModuleDataShow change it.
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
        if(isShow){
            mTitleLL.setVisibility(View.VISIBLE);
        }else{
            mTitleLL.setVisibility(View.GONE);
        }
    }
    /**
     * 显示或者隐藏模块的子标题栏
     *
     * @param isShow 是否显示子标题栏
     */
    @Override
    public void setModuleSubtitleShow(boolean isShow) {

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
            mListView.setVisibility(View.VISIBLE);
        }else{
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
        // The texts go to the three header column labels; setModuleSubtitleShow has an empty body
        // here, so header visibility stays as setModuleTitleShow left it. Fewer than three strings
        // leave the labels unchanged, and entries beyond the third are ignored.
        if(text.length>=3){
            setModuleSubtitleShow(true);
            mTitle1.setText(text[0]);
            mTitle2.setText(text[1]);
            mTitle3.setText(text[2]);
        }
    }

    /**
     * 隐藏或显示 更多按钮
     *
     * @param isShow
     */
    @Override
    public void setMoreListButtonShow(boolean isShow) {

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
            // The third argument is always null; the view passed is mLL1, mLL2 or mLL3, whichever
            // cell was tapped.
            viewClickListener.onViewClick(this,view,null);
        }
    }
    private void onItemClick(Object item){
        if(itemClickListener!=null){
            itemClickListener.onItemClick(this,item);
        }
    }

    /**
     * Only the header background is set from bkcolor; label text colors are applied through
     * setModuleSubTitleColor.
     */
    public void setModuleTitleColor(int bkcolor,int textcolor){
        mTitleLL.setBackgroundColor(bkcolor);
    }
    /**
     * 设置不同的模块子标题栏的颜色
     *
     * @param bkcolor 背景颜色
     * @param textcolor 文字颜色
     */
    public void setModuleSubTitleColor(int bkcolor,int textcolor){
        // Applies textcolor to the three column labels only; the header background comes from
        // setModuleTitleColor.
        mTitle1.setTextColor(textcolor);
        mTitle2.setTextColor(textcolor);
        mTitle3.setTextColor(textcolor);
    }

    public void setModuleListViewBackground(int bkcolor){
        mListView.setBackgroundColor(bkcolor);
    }

    /**
     * Exposes header widgets so callers can change them directly, for example by swapping a
     * column's image; such changes bypass this class and are not recorded in its fields.
     */
    public ImageView getImg3() {
        return mImg3;
    }

    public ImageView getImg1() {
        return mImg1;
    }

    public ImageView getImg2() {
        return mImg2;
    }

    public TextView getTitle3() {
        return mTitle3;
    }

    public ListInScrollView getListView() {
        return mListView;
    }
}
