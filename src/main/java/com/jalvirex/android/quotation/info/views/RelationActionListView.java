/*
 * A ListView that replays each touch event it gets to a list of other RelationActionListView
 * instances before handling the event itself, so those lists scroll along with it. Puppets get
 * events through onTouch, which does not forward them any further.
 */
package com.jalvirex.android.quotation.info.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * 联动滑动Listview（左右滑动）
 */
public class RelationActionListView extends ListView {

    private ArrayList<RelationActionListView> mLvPuppetList;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Each puppet gets the same MotionEvent object, and all puppets get it before this view
        // handles it.
        for (RelationActionListView puppetListView : mLvPuppetList) {

            puppetListView.onTouch(ev);
        }

        return super.dispatchTouchEvent(ev);
    }

    public RelationActionListView(Context context) {
        super(context);
        initData();
    }

    public RelationActionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    public RelationActionListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initData();
    }

    private void initData() {

        mLvPuppetList = new ArrayList<RelationActionListView>();
    }

    public void onTouch(MotionEvent ev) {

        // This calls ListView's dispatch and skips the override above, so a puppet that has its
        // own puppets does not pass this event on to them.
        super.dispatchTouchEvent(ev);
    }

    public void addPuppetListView(RelationActionListView lvPuppetList) {

        mLvPuppetList.add(lvPuppetList);
    }

    public void clearPuppetListView() {

        mLvPuppetList.clear();
    }
}
