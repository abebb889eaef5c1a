/*
 * Builds an update prompt dialog in code from an UpdateManager, which supplies the context, the
 * force flag, the HTML description, the version names and the update type, and which runs the
 * download. The constructor stacks three panels in one vertical layout: the update offer, the
 * download progress and a cancel confirmation. It shows only the panel that matches UpdateStatus.
 * The left and right button listeners read UpdateStatus at click time, so one pair of listeners
 * drives every panel: they change the status, start the download, dismiss the dialog or end the
 * process. A second group of builders, with setListeners and onChange, reassigns the same view
 * fields and must run before those listeners or theme callbacks touch them.
 */
package com.jalvirex.android.base.update;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvirex.android.app_engine.utils.ScreenUtils;
import com.jalvirex.android.base.theme.ThemeManager;

/**
 * 自定义更新提示框
 */
public class UpdateDialog extends Dialog implements ThemeManager.changeThereLister{
    /**
     * Labels that the setListeners handler compares with mDownloadDone's current text:
     * DONE_TEXT_RETRY restarts the download and DONE_TEXT_DOWN_IN_BACKGROUND dismisses the dialog;
     * DONE_TEXT_DOWNLOAD_FAIL is not compared there.
     */
    public static final String DONE_TEXT_DOWN_IN_BACKGROUND = "立即下载";
    public static final String DONE_TEXT_RETRY = "重新下载";
    public static final String DONE_TEXT_DOWNLOAD_FAIL = "下载失败";
    
    /**
     * Opaque dark grey in ARGB, used for titles, buttons and hints; the description and progress
     * text use black instead.
     */
    private static final int TEXT_COLOR = 0XFF333333;
    /**
     * Supplies every piece of data the dialog shows and runs startDownloadTask; its context is
     * also the dialog's context.
     */
    private UpdateManager mUpdateManager;
    private String mAppName;
    
    
    /**
     * The three panels built by the constructor; all sit in one layout, and for each known status
     * updateContentView leaves exactly one VISIBLE and the other two GONE.
     */
    View mStartContentView ;
    View mDownloadContentView ;
    View mContinueContentView ;
    /*更新标题*/
    private TextView mVersionHintTitle;
    /*下载中标题*/
    private TextView mDownloadTitle;
    /*提示框的内容*/
    private TextView mDescription;
    
    /**
     * Read once in the constructor; it decides which buttons each bar shows and what the left and
     * right clicks do.
     */
    private boolean mIsForce;
    private String mDescriptionText;
    private TextView mUpdateLater;
    private TextView mUpdateNow;
    private TextView mDownloadDone;
    /**
     * Progress views exposed by the getters; initMiddleDownloadView, createDownloadView and
     * createContinueDownloadView each reassign them, so they point at whichever of these ran last.
     */
    private TextView mProgressText = null;
    private ProgressBar mProgressBar = null;
    private TextView mPercentProgress = null;
    /**
     * Every initRightButton call overwrites this field, and so do createDownloadView and
     * createContinueDownloadView; the constructor builds the offer, download and confirmation bars
     * in that order, so afterwards it holds the confirmation panel's right button.
     */
    private TextView mCancelDownload;
    private DisplayMetrics mMetrics;
    /**
     * Light grey default for title and button backgrounds; the constructor replaces it for themes
     * "0" and "1" before any view exists, and each view copies the value when it is created, so
     * later changes do not recolour views that already exist.
     */
    private int BACKGROUND= 0XffE3E3E3 ;
    
    /*更新状态的标识*/
    private static final int UPDATE_START_STATUS = 101;
    private static final int UPDATE_DOWNLOAD_STATUS= 102;
    private static final int UPDATE_CONTINUE_STATUS = 103;
    /**
     * Current panel state; it starts at UPDATE_START_STATUS and is read by updateContentView and
     * by both click listeners.
     */
    private int UpdateStatus =UPDATE_START_STATUS ;
    public int getUpdateStatus(){
        return UpdateStatus;
    }
    /**
     * Only stores the value; the visible panel changes only when updateContentView runs after
     * this.
     */
    public void setUpdateStatus(int UpdateStatus){
        this.UpdateStatus =UpdateStatus ;
    }


    public UpdateDialog(UpdateManager updateManager) {
        // Dialog takes its context at construction, so the manager must already hold one when the
        // dialog is created.
        super(updateManager.getContext());

        Log.i("lxp","-----in UpdateDialog--getUpdateStatus->"+getUpdateStatus());

        mUpdateManager = updateManager;
        mAppName = updateManager.getAppName();
        // The force flag and description are read once here and used by every builder; later
        // changes in the manager do not reach views already built.
        mIsForce = updateManager.isForceUpdate();
        mDescriptionText = updateManager.getUpdateDescription();

        // Screen size is read once; the 90% dialog width and the 60% description height cap both
        // come from these metrics.
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        //获取屏幕的高和宽
        mMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(mMetrics);

        // A window feature must be requested before setContentView, which this constructor calls
        // last.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The back key and touches outside cannot close the dialog, so only the button handlers
        // dismiss it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        LinearLayout contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // The theme is read before the panels are built because each view copies BACKGROUND when
        // it is created; any theme other than "0" or "1" keeps the grey default.
        String Theme= ThemeManager.getInstance(mUpdateManager.getContext()).getCurrentTheme();
        if (Theme.equals("0")) {
            BACKGROUND = 0Xff009be7 ;    //蓝色背景
        }else if (Theme.equals("1")) {
            BACKGROUND = 0Xffd70b17 ;          //第二套 红色背景
        }
        //添加自定义View
        mStartContentView = createContentView(UPDATE_START_STATUS);
        mDownloadContentView = createContentView(UPDATE_DOWNLOAD_STATUS);
        mContinueContentView = createContentView(UPDATE_CONTINUE_STATUS);

        contentLayout.addView(mStartContentView);
        contentLayout.addView(mDownloadContentView);
        contentLayout.addView(mContinueContentView);
        
        //更新布局的显示
        updateContentView(getUpdateStatus());

        // Width is 90% of the screen, e.g. a 1080 px wide screen gives 972 px; the height wraps
        // the visible panel, since GONE panels take no space.
        setContentView(contentLayout, new ViewGroup.LayoutParams((int) (mMetrics.widthPixels * 0.9),
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    //初始化更新布局
    private LinearLayout createContentView(int  status) {
        Log.i("lxp","-----in createContentView--status->"+status);
        // Each panel is a title, a body and a button bar stacked vertically, all chosen by the
        // same status code.
        LinearLayout mContentView = new LinearLayout(getContext());
        mContentView.setOrientation(LinearLayout.VERTICAL);
        mContentView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        mContentView.addView(initTopView(status));
        mContentView.addView(initMiddleView(status));
        mContentView.addView(intiBottomView(status));
        return mContentView ;
    }

    private TextView initTopView(int status) {
        Log.i("lxp","-----in initTopView--status->"+status);
        // Title bar is 60 dp tall with 20 dp left padding on the theme background; an unknown
        // status leaves it without text.
        TextView mTopTitleTextView = new TextView(getContext());
        mTopTitleTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,dpToPx(60))); 
        mTopTitleTextView.setTextSize(20);
        mTopTitleTextView.setTextColor(TEXT_COLOR);
        mTopTitleTextView.setGravity(Gravity.CENTER_VERTICAL);
        mTopTitleTextView.setPadding(dpToPx(20), dpToPx(0),dpToPx(0),dpToPx(0));
        mTopTitleTextView.setBackgroundColor(BACKGROUND);
        /*根据不同的页面状态，修改标题*/
        switch (status) {
            case UPDATE_START_STATUS:
                // Update type 1 shows the H5 version name and any other type shows the Android
                // version name, e.g. type 1 with H5 version 2.3 gives "版本更新 V2.3".
                mTopTitleTextView.setText("版本更新 V" + (1 == mUpdateManager.getUpdateType() ? mUpdateManager.getLatestH5VersionName() : mUpdateManager.getLatestAndroidVersionName()));
                break;
            case UPDATE_DOWNLOAD_STATUS:
                mTopTitleTextView.setText("下载中...");
                break;
            case UPDATE_CONTINUE_STATUS:
                mTopTitleTextView.setText("下载中...");
                break;
            default:
                
                break;
        }
        return mTopTitleTextView;
    }

    private LinearLayout initMiddleView(int status) {
        Log.i("lxp","-----in initMiddleView--status->"+status);
        // Body container; an unknown status returns it empty.
        LinearLayout mMiddleView = new LinearLayout(getContext());
        mMiddleView.setOrientation(LinearLayout.VERTICAL);
        mMiddleView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        mMiddleView.setPadding(dpToPx(0), dpToPx(0), dpToPx(0), dpToPx(0));
        switch (status) {
            case UPDATE_START_STATUS:
                //创建需要下载的内容 ：描述内容
                TextView mDescription = new TextView(getContext());
                // This local TextView is separate from the mDescription field, which only
                // createVersionHintView assigns, so getDescription does not return this view.
                int padding= (int) ScreenUtils.dpToPx(getContext(), 5);
                mDescription.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                // The description is parsed as HTML, so markup such as <br> becomes a line break
                // rather than literal text.
                mDescription.setText(Html.fromHtml(mDescriptionText));
                mDescription.setTextSize(16);
                mDescription.setTextColor(0XFF000000);
                mDescription.setPadding(padding, padding, padding, padding);
                // Height stays between 100 dp and 60% of the screen height, e.g. a 1920 px high
                // screen caps it at 1152 px.
                mDescription.setMinHeight(dpToPx(100));
                mDescription.setMaxHeight((int) (mMetrics.heightPixels * 0.6));
                mDescription.setBackgroundColor(Color.WHITE);
                mMiddleView.addView(mDescription);
            break;
            
            case UPDATE_DOWNLOAD_STATUS:
                View middleContentView = initMiddleDownloadView();
                mMiddleView.addView(middleContentView);
            break;
            
            case UPDATE_CONTINUE_STATUS:
                mMiddleView.addView(initMiddleContinueView());
                break;

            default:
                break;
        }

        return mMiddleView;

    }

    private View initMiddleContinueView() {
        // Same styling as the offer description, but it shows a fixed confirmation question
        // instead of the HTML text.
        TextView mDescription = new TextView(getContext());
        int padding= (int) ScreenUtils.dpToPx(getContext(), 5);
        mDescription.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mDescription.setText("您确定要取消下载嘛！");
        mDescription.setTextSize(16);
        mDescription.setTextColor(0XFF000000);
        mDescription.setPadding(padding, padding, padding, padding);
        mDescription.setMinHeight(dpToPx(100));
        mDescription.setMaxHeight((int) (mMetrics.heightPixels * 0.6));
        mDescription.setBackgroundColor(Color.WHITE);
        return mDescription;
    }


    private LinearLayout initMiddleDownloadView() {
        //创建需要下载的内容
        LinearLayout mDownload = new LinearLayout(getContext());
        // Builds the progress body: size text, horizontal bar and percent text, plus a restart
        // hint for update type 1.
        mDownload.setOrientation(LinearLayout.VERTICAL);
        mDownload.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        mDownload.setPadding(dpToPx(0), dpToPx(0), dpToPx(0), dpToPx(0));

        //下载进度的样式
        ViewGroup.LayoutParams tvParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(30));
        //下载大小显示
        TextView mProgressText = new TextView(getContext());
        // One LayoutParams object is shared by both text rows, so changing it later would resize
        // both rows.
        mProgressText.setLayoutParams(tvParams);
        mProgressText.setText("已完成：0M/0M");
        mProgressText.setTextSize(18);
        mProgressText.setGravity(Gravity.CENTER_VERTICAL);
        mProgressText.setTextColor(Color.BLACK);
        mProgressText.setBackgroundColor(Color.WHITE);

        //下载进度条显示
        ProgressBar mProgressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        // The horizontal style gives a determinate bar whose progress callers set through
        // getProgressBar.
        mProgressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(25)));
        mProgressBar.setPadding(0, dpToPx(0), 0, dpToPx(0));

        //下载百分比显示
        TextView mPercentProgress = new TextView(getContext());
        mPercentProgress.setLayoutParams(tvParams);
        mPercentProgress.setText("0%");
        mPercentProgress.setTextSize(18);
        mPercentProgress.setGravity(Gravity.CENTER_VERTICAL);
        mPercentProgress.setTextColor(Color.BLACK);
        mPercentProgress.setBackgroundColor(Color.WHITE);
        //下载下载结束后重启提示
        TextView hint = new TextView(getContext());
        hint.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        hint.setText("更新完成后程序将重新启动以完成更新");
        hint.setTextSize(16);
        hint.setTextColor(TEXT_COLOR);
        hint.setBackgroundColor(Color.WHITE);

        //添加对应的view 到内容布局中
        mDownload.addView(mProgressText);
        mDownload.addView(mProgressBar);
        mDownload.addView(mPercentProgress);
        // The locals shadow the fields, so these assignments are what make getProgressText,
        // getProgressBar and getPercentProgress return the views in this panel.
        this.mProgressText = mProgressText;
        this.mProgressBar = mProgressBar;
        this.mPercentProgress = mPercentProgress;
        // Only update type 1 shows the restart hint below the progress.
        if (1 == mUpdateManager.getUpdateType()) {
            mDownload.addView(hint);
        }
        return mDownload;
    }
    // 底部按钮布局的获取和设置。
    //返回底栏的内容布局
    private LinearLayout intiBottomView(int status) {
        Log.i("lxp","-----in intiBottomView--status->"+status);
        // The bar is 50 dp tall; each button has weight 1, so two buttons split the width equally
        // around the divider and a single button fills it.
        LinearLayout mBottomBar = new LinearLayout(getContext());
        mBottomBar.setOrientation(LinearLayout.HORIZONTAL);
        mBottomBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,dpToPx(50)));
        //初始化 引导
        TextView RightButton =initRightButton();
        TextView LeftButton =initLeftButton() ;
        switch (status) {
            case UPDATE_START_STATUS:
                LeftButton.setText("暂不更新");
                RightButton.setText("立即更新");
                // A forced update offers only "立即更新", so the offer cannot be declined.
                if (mIsForce) { //强制更新
                    mBottomBar.addView(RightButton);
                }else { // 不强制更新
                    mBottomBar.addView(LeftButton);
                    mBottomBar.addView(initSplitLineView());
                    mBottomBar.addView(RightButton);
                }
                break;
            case UPDATE_DOWNLOAD_STATUS:
                LeftButton.setText("取消");
                RightButton.setText("后台下载");
                // During a forced download only "取消" is shown, and clicking it leads to the
                // confirmation panel instead of closing the dialog.
                if (mIsForce) { //强制更新
                        mBottomBar.addView(LeftButton);
                   }else { // 不强制更新
                        mBottomBar.addView(LeftButton);
                        mBottomBar.addView(initSplitLineView());
                        mBottomBar.addView(RightButton);
                }
                break;
            case UPDATE_CONTINUE_STATUS:
                LeftButton.setText("立即结束");
                RightButton.setText("继续下载");
                 // The confirmation panel shows both buttons whatever the force flag is, and its
                 // handlers act only when the update is forced.
                 mBottomBar.addView(LeftButton);
                 mBottomBar.addView(initSplitLineView());
                 mBottomBar.addView(RightButton);
                break;
            default:
                break;
        }
        return mBottomBar;
    }

    private TextView initLeftButton() {
        Log.i("lxp","-----in initLeftButton--status->");
        // WRAP_CONTENT width with weight 1 lets the LinearLayout share the spare width equally
        // between the buttons.
        LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        tvParams.weight = 1;
        //左侧按钮样式设置
        TextView LeftButton= new TextView(getContext());
        LeftButton.setLayoutParams(tvParams);
        LeftButton.setGravity(Gravity.CENTER);
        LeftButton.setTextSize(18);
        LeftButton.setTextColor(TEXT_COLOR);
        LeftButton.setBackgroundColor(BACKGROUND);
        // The listener is attached here, so every left button across the panels shares the same
        // status-driven logic.
        setLeftButtonOnClickListeners(LeftButton);
        return LeftButton;
    }
    /**
     * 获取两个按钮之间的分割线视图
     *
     * @return 返回分割线视图
     */
    private View initSplitLineView() {
        View splitLine = new View(getContext());
        // Width is 1 sp converted to pixels and truncated by the int cast; the MATCH_PARENT height
        // spans the 50 dp bar.
        splitLine.setLayoutParams(new LinearLayout.LayoutParams((int) ScreenUtils.spToPx(getContext(), 1),
                LinearLayout.LayoutParams.MATCH_PARENT));
        splitLine.setBackgroundColor(0XFFCCCCCC);
        return splitLine;
    }
    
    private TextView initRightButton() {
        Log.i("lxp","-----in initRightButton--status->");
        LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        tvParams.weight = 1;
        //右侧按钮样式设置
        TextView RightButton= new TextView(getContext());
        RightButton.setLayoutParams(tvParams);
        RightButton.setGravity(Gravity.CENTER);
        RightButton.setTextSize(18);
        RightButton.setTextColor(TEXT_COLOR);
        RightButton.setBackgroundColor(BACKGROUND);
        // Overwrites mCancelDownload on each call; the field comment says which button it ends up
        // holding.
        mCancelDownload =RightButton;
        setRightButtonOnClickListeners(RightButton);
        return RightButton;
    }


    private View createVersionHintView() {
        // Builds an alternative offer layout and assigns mVersionHintTitle, mDescription,
        // mUpdateLater and mUpdateNow, which setListeners, onChange and the getters depend on.
        LinearLayout contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout bottomBar = new LinearLayout(getContext());
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,dpToPx(50)));
        //弹出框标题：版本更新
        mVersionHintTitle = new TextView(getContext());
        mVersionHintTitle.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,dpToPx(60))); 
        // Unlike initTopView, this title always uses the Android version name and puts no space or
        // "V" before it.
        mVersionHintTitle.setText("版本更新" + mUpdateManager.getLatestAndroidVersionName());
        mVersionHintTitle.setTextSize(20);
        mVersionHintTitle.setTextColor(TEXT_COLOR);
        mVersionHintTitle.setGravity(Gravity.CENTER_VERTICAL);
        mVersionHintTitle.setPadding(dpToPx(20), dpToPx(0),dpToPx(0),dpToPx(0));
        mVersionHintTitle.setBackgroundColor(BACKGROUND);
        
        //创建需要下载的内容
        int padding= (int) ScreenUtils.dpToPx(getContext(), 5);
        mDescription = new TextView(getContext());
        mDescription.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mDescription.setText(Html.fromHtml(mDescriptionText));
        mDescription.setTextSize(16);
        mDescription.setTextColor(0XFF000000);
        mDescription.setPadding(padding, padding, padding, padding);
        mDescription.setMinHeight(dpToPx(100));
        mDescription.setMaxHeight((int) (mMetrics.heightPixels * 0.6));
        mDescription.setBackgroundColor(Color.WHITE);

        // Both buttons share this LayoutParams, each with weight 1.
        LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        tvParams.weight = 1;

        //暂不更新
        mUpdateLater = new TextView(getContext());
        mUpdateLater.setLayoutParams(tvParams);
        mUpdateLater.setText("暂不更新");
        mUpdateLater.setGravity(Gravity.CENTER);
        mUpdateLater.setTextSize(18);
        mUpdateLater.setTextColor(TEXT_COLOR);
        mUpdateLater.setBackgroundColor(BACKGROUND);

        // 两个按钮的分割线
        View splitLine = new View(getContext());
        splitLine.setLayoutParams(new LinearLayout.LayoutParams((int) ScreenUtils.spToPx(getContext(), 1),
                LinearLayout.LayoutParams.MATCH_PARENT));
        splitLine.setBackgroundColor(0XFFCCCCCC);
        //马上升级
        mUpdateNow = new TextView(getContext());
        mUpdateNow.setLayoutParams(tvParams);
        mUpdateNow.setText("立即更新");
        mUpdateNow.setGravity(Gravity.CENTER);
        mUpdateNow.setTextSize(18);
        mUpdateNow.setTextColor(TEXT_COLOR);
        mUpdateNow.setBackgroundColor(BACKGROUND);


        //根据是否强制更新，设置更新信息的布局
        if (mIsForce) {
            bottomBar.addView(mUpdateLater);
            bottomBar.addView(splitLine);
        }
        bottomBar.addView(mUpdateNow);
        
        contentLayout.addView(mVersionHintTitle);
        contentLayout.addView(mDescription);
        contentLayout.addView(bottomBar);
        return contentLayout;
    }

    /**
     * 获取下载中的布局
     * @return ， 返回下载布局
     */
    private View createDownloadView() {

        // Builds a standalone download layout and reassigns mDownloadTitle, the three progress
        // fields, mCancelDownload and mDownloadDone, so the getters and setListeners then refer to
        // these views.
        LinearLayout contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        contentLayout.setBackgroundColor(Color.WHITE);
        //底部按钮栏
        LinearLayout bottomBar = new LinearLayout(getContext());
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,dpToPx(50)));
        bottomBar.setBackgroundColor(BACKGROUND);

        //弹出框标题：下载中
        mDownloadTitle = new TextView(getContext());
        mDownloadTitle.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,dpToPx(60))); 
        mDownloadTitle.setText("下载中...");
        mDownloadTitle.setTextSize(20);
        mDownloadTitle.setTextColor(TEXT_COLOR);
        mDownloadTitle.setGravity(Gravity.CENTER_VERTICAL);
        mDownloadTitle.setPadding(dpToPx(20), dpToPx(0),dpToPx(0),dpToPx(0));
        mDownloadTitle.setBackgroundColor(BACKGROUND);
        
        //创建需要下载的内容
        LinearLayout mDownload = new LinearLayout(getContext());
        mDownload.setOrientation(LinearLayout.VERTICAL);
        mDownload.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // Unlike the panel version, this body has 20 dp side and 10 dp vertical padding, and the
        // bar below gets 5 dp vertical padding.
        mDownload.setPadding(dpToPx(20), dpToPx(10), dpToPx(20), dpToPx(10));

        //下载进度的样式
        ViewGroup.LayoutParams tvParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(30));
        //下载大小显示
        mProgressText = new TextView(getContext());
        mProgressText.setLayoutParams(tvParams);
        mProgressText.setText("已完成：0M/0M");
        mProgressText.setTextSize(18);
        mProgressText.setGravity(Gravity.CENTER_VERTICAL);
        mProgressText.setTextColor(Color.BLACK);
        mProgressText.setBackgroundColor(Color.WHITE);


        //下载进度条显示
        mProgressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(25)));
        mProgressBar.setPadding(0, dpToPx(5), 0, dpToPx(5));

        //下载百分比显示
        mPercentProgress = new TextView(getContext());
        mPercentProgress.setLayoutParams(tvParams);
        mPercentProgress.setText("0%");
        mPercentProgress.setTextSize(18);
        mPercentProgress.setGravity(Gravity.CENTER_VERTICAL);
        mPercentProgress.setTextColor(Color.BLACK);
        mPercentProgress.setBackgroundColor(Color.WHITE);
        //下载下载结束后重启提示
        TextView hint = new TextView(getContext());
        hint.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        hint.setText("更新完成后程序将重新启动以完成更新");
        hint.setTextSize(16);
        hint.setTextColor(TEXT_COLOR);
        hint.setBackgroundColor(Color.WHITE);

        LinearLayout.LayoutParams tvParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        tvParams2.weight = 1;
        //底部的按钮布局
        //取消按钮样式设置
        mCancelDownload= new TextView(getContext());
        mCancelDownload.setLayoutParams(tvParams2);
        mCancelDownload.setText("取消");
        mCancelDownload.setGravity(Gravity.CENTER);
        mCancelDownload.setTextSize(18);
        mCancelDownload.setTextColor(TEXT_COLOR);
        mCancelDownload.setBackgroundColor(BACKGROUND);

        // 两个按钮的分割线
        View splitLine2 = new View(getContext());
        splitLine2.setLayoutParams(new LinearLayout.LayoutParams((int) ScreenUtils.dpToPx(getContext(), 1),
                LinearLayout.LayoutParams.MATCH_PARENT));
        splitLine2.setBackgroundColor(0XFFCCCCCC);

        LinearLayout.LayoutParams tvParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        tvParams3.weight = 1;

        //后台下载按钮
        mDownloadDone = new TextView(getContext());
        mDownloadDone.setLayoutParams(tvParams3);
        mDownloadDone.setText("后台下载");
        mDownloadDone.setGravity(Gravity.CENTER);
        mDownloadDone.setTextSize(18);
        mDownloadDone.setTextColor(TEXT_COLOR);
        mDownloadDone.setBackgroundColor(BACKGROUND);

        //添加对应的view 到内容布局中
        mDownload.addView(mProgressText);
        mDownload.addView(mProgressBar);
        mDownload.addView(mPercentProgress);
        if (1 == mUpdateManager.getUpdateType()) {
            mDownload.addView(hint);
        }

        contentLayout.addView(mDownloadTitle);
        contentLayout.addView(mDownload);
        bottomBar.addView(mCancelDownload);
        // Only a forced update shows the divider and the "后台下载" button; otherwise the bar holds
        // just "取消".
        if (mIsForce) {
            bottomBar.addView(splitLine2);
            bottomBar.addView(mDownloadDone);
        }
        contentLayout.addView(bottomBar);

        return contentLayout;
    }

    /**
     * 获取更换H5文件的布局样式
     *
     * @return 返回更换文件布局样式
     */
    private View createUpdateH5FilesView() {
        // Builds a wait layout with a title, a spinning ProgressBar and a notice; it has no
        // buttons and assigns no fields.
        LinearLayout contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        contentLayout.setBackgroundColor(Color.WHITE);

        //弹出框标题
        TextView title = new TextView(getContext());
        title.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,dpToPx(60))); 
        title.setText("正在执行更新，请稍候...");

        title.setTextSize(20);
        title.setTextColor(TEXT_COLOR);
        title.setGravity(Gravity.CENTER_VERTICAL);
        title.setPadding(dpToPx(20), dpToPx(0),dpToPx(0),dpToPx(0));
        title.setBackgroundColor(BACKGROUND);

        //替换H5文件内容布局
        ProgressBar progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleLarge);
        // progressBarStyleLarge gives an indeterminate spinner, so no progress value is ever set
        // on it.
        progressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(100)));
        progressBar.setPadding(0, dpToPx(20), 0, dpToPx(20));
        progressBar.setBackgroundColor(Color.WHITE);

        //下载下载结束后重启提示
        TextView hint = new TextView(getContext());
        hint.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        hint.setText("更新完成后程序将自动关闭\n您需要重新启动以完成更新");
        hint.setTextSize(16);
        hint.setTextColor(TEXT_COLOR);
        hint.setGravity(Gravity.CENTER);
        hint.setPadding(dpToPx(40), dpToPx(0), dpToPx(40), dpToPx(0));
        hint.setBackgroundColor(BACKGROUND);

        //添加上面的布局
        contentLayout.addView(title);
        contentLayout.addView(progressBar);
        contentLayout.addView(hint);
        return contentLayout;
    }
    
    /**
     * Shows the downloading panel and stores the download state, so button clicks follow that
     * state. Passing false does nothing.
     */
    public void setDownloadMode(boolean mode){
        if(mode){
            setUpdateStatus(UPDATE_DOWNLOAD_STATUS);
            // Sets the same visibility that updateContentView gives for UPDATE_DOWNLOAD_STATUS,
            // but directly.
            mStartContentView.setVisibility(View.GONE);
            mDownloadContentView.setVisibility(View.VISIBLE);
            mContinueContentView.setVisibility(View.GONE);
        }
    }
    
    public View createContinueDownloadView(){
        // Same layout as createDownloadView but labelled "立即结束" and "继续更新", always with both
        // buttons; it reassigns the same shared fields and replaces whatever createDownloadView
        // stored.
        LinearLayout contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        contentLayout.setBackgroundColor(Color.WHITE);
        //底部按钮栏
        LinearLayout bottomBar = new LinearLayout(getContext());
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,dpToPx(50)));
        bottomBar.setBackgroundColor(BACKGROUND);

        //弹出框标题：下载中
        mDownloadTitle = new TextView(getContext());
        mDownloadTitle.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,dpToPx(60)));
        mDownloadTitle.setText("下载中...");
        mDownloadTitle.setTextSize(20);
        mDownloadTitle.setTextColor(TEXT_COLOR);
        mDownloadTitle.setGravity(Gravity.CENTER_VERTICAL);
        mDownloadTitle.setPadding(dpToPx(20), dpToPx(0),dpToPx(0),dpToPx(0));
        mDownloadTitle.setBackgroundColor(BACKGROUND);

        //创建需要下载的内容
        LinearLayout mDownload = new LinearLayout(getContext());
        mDownload.setOrientation(LinearLayout.VERTICAL);
        mDownload.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        mDownload.setPadding(dpToPx(20), dpToPx(10), dpToPx(20), dpToPx(10));

        //下载进度的样式
        ViewGroup.LayoutParams tvParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(30));
        //下载大小显示
        mProgressText = new TextView(getContext());
        mProgressText.setLayoutParams(tvParams);
        mProgressText.setText("已完成：0M/0M");
        mProgressText.setTextSize(18);
        mProgressText.setGravity(Gravity.CENTER_VERTICAL);
        mProgressText.setTextColor(Color.BLACK);
        mProgressText.setBackgroundColor(Color.WHITE);


        //下载进度条显示
        mProgressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(25)));
        mProgressBar.setPadding(0, dpToPx(5), 0, dpToPx(5));

        //下载百分比显示
        mPercentProgress = new TextView(getContext());
        mPercentProgress.setLayoutParams(tvParams);
        mPercentProgress.setText("0%");
        mPercentProgress.setTextSize(18);
        mPercentProgress.setGravity(Gravity.CENTER_VERTICAL);
        mPercentProgress.setTextColor(Color.BLACK);
        mPercentProgress.setBackgroundColor(Color.WHITE);
        //下载下载结束后重启提示
        TextView hint = new TextView(getContext());
        hint.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        hint.setText("更新完成后程序将重新启动以完成更新");
        hint.setTextSize(16);
        hint.setTextColor(TEXT_COLOR);
        hint.setBackgroundColor(Color.WHITE);

        LinearLayout.LayoutParams tvParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        tvParams2.weight = 1;
        //底部的按钮布局
        //取消按钮样式设置
        mCancelDownload= new TextView(getContext());
        mCancelDownload.setLayoutParams(tvParams2);
        mCancelDownload.setText("立即结束");
        mCancelDownload.setGravity(Gravity.CENTER);
        mCancelDownload.setTextSize(18);
        mCancelDownload.setTextColor(TEXT_COLOR);
        mCancelDownload.setBackgroundColor(BACKGROUND);

        // 两个按钮的分割线
        View splitLine2 = new View(getContext());
        splitLine2.setLayoutParams(new LinearLayout.LayoutParams((int) ScreenUtils.dpToPx(getContext(), 1),
                LinearLayout.LayoutParams.MATCH_PARENT));
        splitLine2.setBackgroundColor(0XFFCCCCCC);

        LinearLayout.LayoutParams tvParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        tvParams3.weight = 1;

        //继续更新按钮
        mDownloadDone = new TextView(getContext());
        mDownloadDone.setLayoutParams(tvParams3);
        mDownloadDone.setText("继续更新");
        mDownloadDone.setGravity(Gravity.CENTER);
        mDownloadDone.setTextSize(18);
        mDownloadDone.setTextColor(TEXT_COLOR);
        mDownloadDone.setBackgroundColor(BACKGROUND);

        //添加对应的view 到内容布局中
        mDownload.addView(mProgressText);
        mDownload.addView(mProgressBar);
        mDownload.addView(mPercentProgress);
        if (1 == mUpdateManager.getUpdateType()) {
            mDownload.addView(hint);
        }

        contentLayout.addView(mDownloadTitle);
        contentLayout.addView(mDownload);
        bottomBar.addView(mCancelDownload);
        bottomBar.addView(splitLine2);
        bottomBar.addView(mDownloadDone);
        contentLayout.addView(bottomBar);

        return contentLayout;
    }
    
    
    public void changeContinueDownloadStatus(){
        
    }
    
    public void setLeftButtonOnClickListeners(View v){
        // One listener per view; it decides by UpdateStatus when clicked, so the same logic serves
        // the left button of every panel.
        View.OnClickListener LeftButtonOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("lxp","-----in LeftButtonOnClickListener--getUpdateStatus->"+getUpdateStatus());
                // Start: a non-forced offer closes the dialog. Download: forced moves to the
                // confirmation panel and non-forced closes. Continue: forced closes the dialog and
                // ends the app process; non-forced does nothing.
                switch (getUpdateStatus()) {
                    case UPDATE_START_STATUS:
                        if (!mIsForce) {
                            UpdateDialog.this.dismiss();
                        }
                        break;
                    case UPDATE_DOWNLOAD_STATUS:                                
                        if (mIsForce) {//强制更新
                            // The status is set before updateContentView because that method reads
                            // the stored status, not its argument.
                            setUpdateStatus(UPDATE_CONTINUE_STATUS);
                            updateContentView(UPDATE_CONTINUE_STATUS);
                        }else {//不强制更新
                            UpdateDialog.this.dismiss();
                        }
                        break;
                    case UPDATE_CONTINUE_STATUS:
                        if (mIsForce) {
                            // killProcess with this process's own pid ends the app, so no code
                            // after it runs.
                            UpdateDialog.this.dismiss();
                            //关闭App
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        v.setOnClickListener(LeftButtonOnClickListener);
    }
    
    public void updateContentView( int  status){
        // Switches on getUpdateStatus() and does not read the status argument, so callers must set
        // the status first; an unknown status leaves visibility unchanged.
        switch (getUpdateStatus()){
            case UPDATE_START_STATUS:
                mContinueContentView.setVisibility(View.GONE);
                mStartContentView.setVisibility(View.VISIBLE);
                mDownloadContentView.setVisibility(View.GONE);
            break;
            
            case UPDATE_DOWNLOAD_STATUS:
                mContinueContentView.setVisibility(View.GONE);
                mStartContentView.setVisibility(View.GONE);
                mDownloadContentView.setVisibility(View.VISIBLE);
            break;
            
            case UPDATE_CONTINUE_STATUS:
                mContinueContentView.setVisibility(View.VISIBLE);
                mStartContentView.setVisibility(View.GONE);
                mDownloadContentView.setVisibility(View.GONE);
            break;
            
            default:
            break;
        }
    }
    
    public void setRightButtonOnClickListeners(View v){
        View.OnClickListener RightButtonOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("lxp","-----in RightButtonOnClickListener--getUpdateStatus->"+getUpdateStatus());
                // Start: either force setting starts the download, stores UPDATE_DOWNLOAD_STATUS
                // and shows the progress panel. Download: non-forced closes the dialog, and forced
                // does nothing since that button is not shown. Continue: forced returns to the
                // progress panel without restarting the download; non-forced does nothing.
                switch (getUpdateStatus()) {
                    case UPDATE_START_STATUS:
                        if (mIsForce) {
                            //开始执行下载操作
                            mUpdateManager.startDownloadTask();
                            setUpdateStatus(UPDATE_DOWNLOAD_STATUS);
                            updateContentView(UPDATE_DOWNLOAD_STATUS);
                        }else{
                            //开始执行下载操作
                            mUpdateManager.startDownloadTask();
                            setUpdateStatus(UPDATE_DOWNLOAD_STATUS);
                            updateContentView(UPDATE_DOWNLOAD_STATUS);
                        }
                        break;
                    case UPDATE_DOWNLOAD_STATUS:
                        if (!mIsForce) {
                            UpdateDialog.this.dismiss();
                        }
                        break;
                    case UPDATE_CONTINUE_STATUS:
                        if (mIsForce) {//强制更新
                            setUpdateStatus(UPDATE_DOWNLOAD_STATUS);
                            updateContentView(UPDATE_DOWNLOAD_STATUS);
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        v.setOnClickListener(RightButtonOnClickListener);
    }

    /**
     * 设置监听，若是强制更新，点击“取消更新”切换到确认取消的界面，若不是强制更新仅仅取消弹出框
     */
    private void setListeners() {
        // Wires the views from createVersionHintView and from createDownloadView or
        // createContinueDownloadView, so those must run first or these setOnClickListener calls
        // hit null fields.
        View.OnClickListener closeListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A forced close only switches visibility to the confirmation panel and leaves
                // UpdateStatus unchanged.
                if (mIsForce) {
                    mStartContentView.setVisibility(View.GONE);
                    mDownloadContentView.setVisibility(View.GONE);
                    mContinueContentView.setVisibility(View.VISIBLE);
                    
                } else {
                    UpdateDialog.this.dismiss();
                }
            }
        };

        mUpdateLater.setOnClickListener(closeListener);
        mUpdateNow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Shows the progress panel before starting the download; UpdateStatus is not
                // changed here.
                mStartContentView.setVisibility(View.GONE);
                mDownloadContentView.setVisibility(View.VISIBLE);
                mContinueContentView.setVisibility(View.GONE);
                mUpdateManager.startDownloadTask();
            }
        });

        // The same close listener serves the cancel button, so a forced cancel shows the
        // confirmation panel and a non-forced cancel dismisses.
        mCancelDownload.setOnClickListener(closeListener);

        mDownloadDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action follows the label, e.g. "重新下载" restarts the download and "立即下载"
                // dismisses; any other label, including the built-in "后台下载" or "继续更新", makes the
                // click do nothing.
                String text = mDownloadDone.getText().toString();
                if (DONE_TEXT_RETRY.equals(text)) {
                    //重新下载
                    mUpdateManager.startDownloadTask();
                } else if (DONE_TEXT_DOWN_IN_BACKGROUND.equals(text)) {
                    //关闭弹出框
                    UpdateDialog.this.dismiss();
                }
            }
        });
        // Registers this dialog for theme changes, after which onChange recolours
        // mVersionHintTitle.
        ThemeManager.getInstance(mUpdateManager.getContext()).SetOnChangeThereLister(
                this);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    private int dpToPx(int dp) {
        // The int cast truncates, e.g. a converted 13.75 becomes 13 px.
        return (int) ScreenUtils.dpToPx(getContext(), dp);
    }


    /**
     * 获取进度文本信息TextView对象
     * @return 返回TextView对象
     */
    public TextView getProgressText() {
        // Returns the size text from whichever panel builder ran last; the constructor assigns it,
        // so it is not null once construction finishes.
        return mProgressText;
    }

    /**
     * 获取进度条ProgressBar对象
     * @return 返回ProgressBar对象
     */
    public ProgressBar getProgressBar() {
        return mProgressBar;
    }

    /**
     * 获取百分比进度TextView对象
     * @return 返回TextView对象
     */
    public TextView getPercentProgress() {
        return mPercentProgress;
    }

    public TextView getDownloadDone() {
        // Null unless createDownloadView or createContinueDownloadView has run, since the
        // constructor's panels do not assign it.
        return mDownloadDone;
    }

    public TextView getDescription() {
        // Null unless createVersionHintView has run, because the constructor's offer panel keeps
        // its description view local.
        return mDescription;
    }

    public TextView getUpdateNow() {
        // Null unless createVersionHintView has run.
        return mUpdateNow;
    }


    @Override
    public void onChange() {
        // Only mVersionHintTitle is recoloured, so createVersionHintView must have created it;
        // BACKGROUND and the constructor's panels keep their colours, the two colours match the
        // constructor's theme values, and any other theme leaves the title unchanged.
        String Theme= ThemeManager.getInstance(mUpdateManager.getContext()).getCurrentTheme();
        if (Theme.equals("0")) {
            //蓝色背景
            mVersionHintTitle.setBackgroundColor(Color.parseColor("#009be7"));
        }else if (Theme.equals("1")) {
            //第二套 红色背景
            mVersionHintTitle.setBackgroundColor(Color.parseColor("#d70b17"));
        }

    }
}
