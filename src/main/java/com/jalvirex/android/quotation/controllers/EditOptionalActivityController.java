/*
 * Controller for the screen that edits the list of optional stocks. register binds click views,
 * the list and the swipe layout according to the action id. The finish button and a swipe close
 * the screen. The delete button toasts if nothing is selected; otherwise it cancels the price
 * alerts of the selected stocks, deletes them through the service, redraws the list and then
 * empties the selection. The selection list comes from EditOptionalServiceImpl and is read both by
 * the delete path and by generateCodeMarket. Taps on list items are ignored.
 */
package com.jalvirex.android.quotation.controllers;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalvirex.adf.listeners.ListenerControllerAdapter;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.EditOptionalActivity;
import com.jalvirex.android.quotation.views.swipeback.SwipeBackLinearLayout;
import com.jalvirex.aqf.bean.OptionalBean;
import com.jalvirex.aqf.bean.parameter.EarlyWarnParam;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.services.EarlyWarnServiceImpl;
import com.jalvirex.aqf.services.EditOptionalServiceImpl;
import com.jalvirex.aqf.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 编辑-持有自选股界面,控制器
 * 
 * 
 */
public class EditOptionalActivityController extends ListenerControllerAdapter implements View.OnClickListener, AdapterView.OnItemClickListener, SwipeBackLinearLayout.OnSwipeListener {

    public final static int      ON_SWIPE_BACK  = 1001;  // 右滑返回

    /**
     * 成员变量
     */
    private EditOptionalActivity mEditZXGActivity;
    /**
     * Owns the selection list that the delete steps read and then clear.
     */
    private EditOptionalServiceImpl  mEditOptionalService;

    /**
     * 构造器
     */
    public EditOptionalActivityController(EditOptionalActivity activity, EditOptionalServiceImpl opserv) {
        // The activity is closed by the finish button, a swipe and the delete flow's list refresh.
        mEditZXGActivity = activity;
        mEditOptionalService = opserv;
    }

    /**
     * 注册事件
     */
    @Override
    public void register(int actionId, View view) {
        switch (actionId) {
            // 初始化注册
            case 7974913:
                view.setOnClickListener(this);
                break;
            // The list is registered for item taps, but onItemClick leaves them unhandled.
            case 7974916:
                ((ListView) view).setOnItemClickListener(this);
                break;
            case ON_SWIPE_BACK:
                ((SwipeBackLinearLayout) view).setOnSwipeListener(this);
                break;
            default:
                break;
        }
    }

    /**
     * 实现OnClickListener接口
     */
    @Override
    public void onClick(View view) {
        // 点击编辑完成和删除键
        if (view.getId() == R.id.btn_finish_edit) {
            mEditZXGActivity.setAnimType(2);
            mEditZXGActivity.finish();
        } else if (view.getId() == R.id.iv_delete_zxgs) {
            // With nothing selected, only the toast runs and no service call is made.
            if (mEditOptionalService.getSelectedDeleteList().size() == 0) {
                ToastUtils.Toast(mEditZXGActivity, "请选择要删除的股票");
            } else {
                // The alerts of the deleted stocks go with them.
                cancelWarn();
                // 更新数据库等
                mEditOptionalService.deleteSelected();
                // 更新ListView
                mEditZXGActivity.showEditListView();
                // 删除后一定要clear
                mEditOptionalService.getSelectedDeleteList().clear();
            }

        }
    }

    /**
     * 点击list中的item时候触发,不做处理
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * 右滑距离达到你设定的触发距离时触发
     */
    @Override
    public void onSwip() {
        mEditZXGActivity.finish();
    }

    /**
     * 构建编辑取消自选股预警的service
     */
    private void cancelWarn() {

        // It uses the current selection, so it runs before that list is cleared.
        EarlyWarnServiceImpl warnService = new EarlyWarnServiceImpl(mEditZXGActivity);
        // A new alert service is created for each delete, separate from any other screen's
        // service.
        EarlyWarnParam warnParam = new EarlyWarnParam();
        // 设置codemarket
        warnParam.setCodeMarket(generateCodeMarket(mEditOptionalService.getSelectedDeleteList()));
        warnService.setDetailParam(warnParam);
        // The delete in onClick goes ahead as soon as this call returns, without waiting for the
        // result; success is silent and failure shows a toast.
        warnService.cancelWarn(new ICallBack() {

            @Override
            public void successCallBack(Object responseData) {
                //do nothing
            }

            @Override
            public void failCallBack(String errorNo, String errorInfo) {
                ToastUtils.Toast(mEditZXGActivity, "错误代码:" + errorNo + "\r\n错误信息:" + errorInfo);
            }
        });
    }

    /**
     * 拼接删除自选股列表的codeMarket值
     *
     * @param mSelectedDeleteList 删除自选股列表
     * @return
     */
    private String generateCodeMarket(ArrayList<OptionalBean> mSelectedDeleteList) {
        // Builds "code;market|" for each bean, so beans (A,1) and (B,2) give "A;1|B;2|", which the
        // trim below turns into "A;1|B;2".
        StringBuilder codeMarketStr = new StringBuilder();
        for (OptionalBean b : mSelectedDeleteList) {
            codeMarketStr.append(b.getCode()).append(";").append(b.getMarket()).append("|");
        }
        String str = codeMarketStr.toString();
        // A "|" appears only if at least one bean was appended, so an empty list returns ""
        // untouched and otherwise the final separator is cut.
        if (str.toString().indexOf("|") != -1) {
            str = str.substring(0, str.length() - 1);
        }

        return str;
    }

}
