/*
 * Backs an editable list of items, each row showing a name, a code, a check box and a set-top
 * button. Check state is kept per position in isCheckMap and mirrored in the service's
 * selected-delete list. Clicking the check area flips both. Set-top moves the item to index 0,
 * moves the drag list's stored check state along with it, asks the service to update sort values,
 * and rebuilds isCheckMap from the delete list.
 */
package com.jalvirex.android.quotation.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.EditOptionalActivity;
import com.jalvirex.aqf.bean.OptionalBean;
import com.jalvirex.aqf.services.EditOptionalServiceImpl;
import com.jalvirex.aqf.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class EditOptionalAdapter extends ArrayAdapter<OptionalBean> {

    private LayoutInflater mInflater;
    private int mResourceId = 0; // 布局的id
    private EditOptionalActivity mEditZXGActivity;
    private EditOptionalServiceImpl mEditOptionalService;
    /**
     * Positions missing from the map render as unchecked. Because keys are positions, the map goes
     * stale whenever rows move, and updateCheckMap rebuilds it.
     */
    HashMap<Integer, Boolean> isCheckMap = new HashMap<Integer, Boolean>(); // hashMap编辑 key：每个item position value: 每个选中状态

    /**
     * The objects list becomes the ArrayAdapter's backing data, so remove and insert below reorder
     * it.
     */
    public EditOptionalAdapter(EditOptionalActivity context, EditOptionalServiceImpl editOptionalService, int resource, ArrayList<OptionalBean> objects) {
        super(context, resource, objects);
        mInflater = LayoutInflater.from(context);
        mResourceId = resource;
        mEditZXGActivity = context;
        mEditOptionalService = editOptionalService;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(mResourceId, null);

            holder.mDrag = (ImageView) convertView.findViewById(R.id.iv_drag);
            holder.mName = (TextView) convertView.findViewById(R.id.tv_stock_name);
            holder.mCode = (TextView) convertView.findViewById(R.id.tv_stock_code);
            holder.mSetTop = (ImageView) convertView.findViewById(R.id.iv_set_top);
            holder.mCheckBox = (CheckBox) convertView.findViewById(R.id.cb_check); // checkbox
            holder.mCheckHotArea = (RelativeLayout) convertView.findViewById(R.id.rela_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final OptionalBean optionalBean = getItem(position);

        // A final copy lets the click listener reach this row's holder.
        final ViewHolder tempHolder = holder;
        // 点击checkbox监听
        holder.mCheckHotArea.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both branches flip the box: the checked branch always sets false and the other
                // always sets true, whatever the ternaries suggest.
                if (tempHolder.mCheckBox.isChecked()) { // 选中一次变不选，同时HashMap也变
                    tempHolder.mCheckBox.setChecked(tempHolder.mCheckBox.isChecked() ? false : true);
                    isCheckMap.put(position, false);
                    mEditOptionalService.getSelectedDeleteList().remove(optionalBean);
                } else {
                    tempHolder.mCheckBox.setChecked(!tempHolder.mCheckBox.isChecked() ? true : false);
                    isCheckMap.put(position, true);
                    mEditOptionalService.getSelectedDeleteList().add(optionalBean);
                }
            }
        });

        // This restores the box from the map, since a recycled view still shows the previous row's
        // check state.
        if ((isCheckMap != null) && isCheckMap.containsKey(position)) {
            holder.mCheckBox.setChecked(isCheckMap.get(position));
        } else {
            holder.mCheckBox.setChecked(false);
        }

        holder.mName.setText(optionalBean.getName());
        holder.mCode.setText(optionalBean.getCode());
        // Captures position and bean from this bind. The move below relies on position still
        // matching the item's index.
        holder.mSetTop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ToastUtils.Toast(mEditZXGActivity, optionalBean.getName() + "置顶成功");
                OptionalBean item = optionalBean;
                // Removing and then inserting at 0 moves the item to the top and shifts every row
                // that was above it down by one.
                remove(item);
                insert(item, 0);
                mEditZXGActivity.getDragSortListView().moveCheckState(position, 0);// 将存储选中的checkbox的状态数据跟随移动(DragSortListView)
                mEditOptionalService.updateSortValue(); // position改变需要更新排序
                // Positions changed, so the map is rebuilt from the delete list rather than
                // patched.
                updateCheckMap();
            }
        });

        return convertView;
    }

    /**
     * Recomputes every row's check state: a row is checked exactly when some bean in the service's
     * selected list has an equal code. Matching is by code, not identity. The work is rows ×
     * selected. Example: if the selected list holds one bean whose item now sits at index 0, the
     * result is {0: true}, with every other index false.
     */
    public void updateCheckMap() {
        isCheckMap.clear();
        int len = super.getCount();
        for (int i = 0; i < len; i++) {
            boolean flag = false;
            for (OptionalBean bean : mEditOptionalService.getSelectedDeleteList()) {
                if (bean.getCode().equals(getItem(i).getCode())) {
                    isCheckMap.put(i, true);
                    flag = true;
                    break;
                }
            }
            if (!flag) {
                isCheckMap.put(i, false);
            }
        }
    }

    public final class ViewHolder {

        public ImageView mDrag;
        public TextView mName;
        public TextView mCode;
        public ImageView mSetTop;
        public CheckBox mCheckBox;
        public RelativeLayout mCheckHotArea;
    }

    /**
     * These overrides only delegate to ArrayAdapter.
     */
    @Override
    public Context getContext() {
        return super.getContext();
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public OptionalBean getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public void insert(OptionalBean object, int index) {
        super.insert(object, index);
    }

    @Override
    public void remove(OptionalBean object) {
        super.remove(object);
    }

    @Override
    public int getPosition(OptionalBean item) {
        return super.getPosition(item);
    }

    /**
     * Returns the live map, not a copy.
     */
    public HashMap<Integer, Boolean> getIsCheckMap() {
        return isCheckMap;
    }

}
