/*
 * Shows the stored list of OptionalBean items in a drag-sort list where the user can reorder and
 * delete them. One EditOptionalServiceImpl is shared by the adapter, the controller and the drop
 * listener. Dropping a row moves it inside the adapter and then asks that service to recompute
 * sort values. The button, the delete image, the list and the swipe-back layout have their events
 * routed to EditOptionalActivityController. When the activity is destroyed, updateServerOptional
 * is called on a fresh OptionalServiceImpl.
 */
package com.jalvirex.android.quotation.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalvirex.android.base.theme.ITheme;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.adapters.EditOptionalAdapter;
import com.jalvirex.android.quotation.controllers.EditOptionalActivityController;
import com.jalvirex.android.quotation.views.dragsortlist.DragSortListView;
import com.jalvirex.android.quotation.views.swipeback.SwipeBackLinearLayout;
import com.jalvirex.aqf.bean.OptionalBean;
import com.jalvirex.aqf.bean.ThemePlan;
import com.jalvirex.aqf.services.EditOptionalServiceImpl;
import com.jalvirex.aqf.services.OptionalServiceImpl;
import com.jalvirex.aqf.utils.QuotationConfigUtils;

public class EditOptionalActivity extends BasicAnimActivity implements ITheme{

    private DragSortListView mDragSortListView;
    private EditOptionalAdapter mAdapter;
    private Button mFinishEdit;
    private ImageView mDelete;
    /**
     * Shared service: created in initObject and read by showEditListView, the drop listener and
     * the controller.
     */
    private EditOptionalServiceImpl mEditOptionalService;
    private SwipeBackLinearLayout mSwipeBackLinearLayout;
    private EditOptionalActivityController mEditOptionalActivityController;
    private RelativeLayout mRlTopBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_optional);

        findViews();

        // Must run before initViews and setListeners, because both read mEditOptionalService or
        // mEditOptionalActivityController, which are still null until here.
        initObject();

        initViews();

        setListeners();

        setTheme();
    }

    @Override
    public void initData() {

    }

    private void initObject(){
        mEditOptionalService = new EditOptionalServiceImpl(this);
        mEditOptionalActivityController = new EditOptionalActivityController(this,mEditOptionalService);
    }

    @Override
    public void findViews() {
        mRlTopBar = (RelativeLayout) findViewById(R.id.rl_title_edit_optional);
        mDragSortListView = (DragSortListView) findViewById(R.id.dslv_zxg_list);
        mFinishEdit = (Button) findViewById(R.id.btn_finish_edit);
        mDelete = (ImageView) findViewById(R.id.iv_delete_zxgs);
        mSwipeBackLinearLayout = (SwipeBackLinearLayout) findViewById(R.id.activity_edit_optional_ll);
    }

    @Override
    public void initViews() {
        showEditListView();
    }

    @Override
    public void setListeners() {
        mDragSortListView.setDropListener(new DragSortListView.DropListener() {
            /**
             * 拖拽后处理，from为原始位置，to为变化后的位置
             */
            @Override
            public void drop(int from, int to) {
                // A drop back onto its own row changes nothing, so no sort update or check-map
                // refresh is done.
                if (from != to) {
                    OptionalBean item = mAdapter.getItem(from);
                    // Removing first shifts later rows up, so the insert at "to" lands in the
                    // final position. For example, with rows A,B,C, dragging 0 to 2 removes A
                    // (giving B,C) and inserts it at 2 (giving B,C,A).
                    mAdapter.remove(item);
                    mAdapter.insert(item, to);
                    // Moves the list view's checked flags with the item so a checked row stays
                    // checked after the move.
                    mDragSortListView.moveCheckState(from, to);
                    /**更新排序值*/
                    mEditOptionalService.updateSortValue();
                    /**更新所有选中的项*/
                    mAdapter.updateCheckMap();
                }
            }
        });

        /**
         * 关闭界面
         * 7974913 onClick事件  R.id.btn_finish_edit Button
         *
         */
        registerListener(7974913, mFinishEdit, mEditOptionalActivityController);

        /**
         * 删除自选股信息
         *
         */
        registerListener(7974913, mDelete, mEditOptionalActivityController);

        /**
         * 置顶排序等
         *
         */
        registerListener(7974916, mDragSortListView, mEditOptionalActivityController);

        /**
         * 手势关闭
         *
         */
        registerListener(1001, mSwipeBackLinearLayout, mEditOptionalActivityController);

    }

    public void showEditListView(){
        // The adapter is built over the service's current list, so calling this again replaces the
        // adapter with a freshly read list.
        mAdapter=new EditOptionalAdapter(this, mEditOptionalService, R.layout.activity_edit_optional_item, mEditOptionalService.getOptionalList());
        mDragSortListView.setAdapter(mAdapter);
    }

    public DragSortListView getDragSortListView(){
        return mDragSortListView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Runs on every destroy, including ones that happen after no edits were made.
        OptionalServiceImpl optionalService = new OptionalServiceImpl(this);
        optionalService.updateServerOptional();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void setTheme() {
        ThemePlan curThemePlan = QuotationConfigUtils.getCurrentTheme();

        // With no current theme, the layout's own colours and button background are kept; a
        // malformed colour string makes Color.parseColor throw.
        if (null != curThemePlan) {
            mRlTopBar.setBackgroundColor(Color.parseColor(curThemePlan.getThemeColor()));
            mFinishEdit.setBackgroundResource(curThemePlan.getCornnerBorderLineSolidResourcesId());
        }
    }
}
