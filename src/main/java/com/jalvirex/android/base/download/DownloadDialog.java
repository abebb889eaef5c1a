/*
 * Builds, in code, a progress dialog for one download: a title strip, a progress area with a size
 * line, a horizontal bar and a percentage, and a bottom row with a cancel button and a
 * multipurpose done button. The dialog only displays state. Its owner writes progress and labels
 * into the views returned by the getters. The done button chooses its action by comparing its
 * current label with the public DONE_TEXT constants, so setting that label is how the owner
 * switches it between retry, complete and background. Both buttons call back into the IDownload
 * given at construction.
 */
package com.jalvirex.android.base.download;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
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

public class DownloadDialog extends Dialog implements ThemeManager.changeThereLister {
    /**
     * TKDownloadManager writes this into the size line when a task fails or is cancelled.
     */
    public static final String DOWNLOAD_STATUS_FAILED = "下载失败";
    /**
     * The done click handler matches this label with equals to restart through IDownload.start, so
     * it must be set exactly.
     */
    public static final String DONE_TEXT_RETRY = "重新下载";
    /**
     * This label makes a done click call IDownload.onComplete and then close the dialog.
     */
    public static final String DONE_TEXT_COMPLETE = "完成";
    /**
     * This label makes a done click only close the dialog, leaving the download running;
     * createDownloadView writes the same literal as the first label, so the two must stay equal
     * for the first click to work.
     */
    public static final String DONE_TEXT_DOWN_IN_BACKGROUND = "后台下载";
    private static final int BACKGROUND = 0xffe3e3e3;
    private static final int TEXT_COLOR = 0xff333333;
    private Context mContext;
    private TextView mDownloadTitle;
    private TextView mProgressText;
    private TextView mPercentProgress;
    private ProgressBar mProgressBar;
    private TextView mCancelDownload;
    private TextView mDownloadDone;
    private View mDownloadLayout;
    private DisplayMetrics mMetrics;
    /**
     * Receives the cancel, retry and complete clicks; it must be non-null, since the click
     * handlers call it without a check.
     */
    private IDownload mDownload;

    public DownloadDialog(Context context,IDownload download) {
        super(context);
        this.mContext=context;
        this.mDownload=download;
        // Screen metrics are read once here and used only to size the content below.
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        mMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(mMetrics);
        // This must come before setContentView, because Android rejects window feature requests
        // once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With back and outside taps disabled, the two bottom buttons are the only way the user
        // can close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        LinearLayout contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mDownloadLayout = createDownloadView();
        contentLayout.addView(mDownloadLayout);
        // The content is 90% of the screen width, e.g. 972px on a 1080px-wide screen, and only as
        // tall as its views need.
        setContentView(contentLayout, new ViewGroup.LayoutParams((int) (mMetrics.widthPixels * 0.9), LinearLayout.LayoutParams.WRAP_CONTENT));
        // This runs after createDownloadView because the listeners attach to the buttons it
        // creates.
        setListeners();
    }

    /**
     * 添加下载进度条
     */
    private View createDownloadView() {
        LinearLayout contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        contentLayout.setBackgroundColor(Color.WHITE);

        LinearLayout bottomLayout = new LinearLayout(getContext());
        bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The button row is a fixed 50dp tall, and the buttons fill that height through
        // MATCH_PARENT.
        bottomLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
        		(int)ScreenUtils.dpToPx(getContext(),50)));
        bottomLayout.setBackgroundColor(BACKGROUND);

        mDownloadTitle = new TextView(getContext());
        mDownloadTitle.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int)ScreenUtils.dpToPx(getContext(),60)));
        mDownloadTitle.setText("模块加载中...");
        mDownloadTitle.setTextSize(20);
        mDownloadTitle.setTextColor(TEXT_COLOR);
        mDownloadTitle.setGravity(Gravity.CENTER_VERTICAL);
        mDownloadTitle.setPadding((int)ScreenUtils.dpToPx(getContext(),20),0,0,0);
        mDownloadTitle.setBackgroundColor(BACKGROUND);
        LinearLayout progressLayout = new LinearLayout(getContext());
        progressLayout.setOrientation(LinearLayout.VERTICAL);
        progressLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        progressLayout.setPadding(dpToPx(20), dpToPx(10), dpToPx(20), dpToPx(10));
        // The size line and the percentage line share this one params object, so both are 30dp
        // tall and changing it changes both.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(30));
        mProgressText = new TextView(getContext());
        mProgressText.setLayoutParams(params);
        mProgressText.setText("已完成：0M/0M");
        mProgressText.setTextSize(18);
        mProgressText.setGravity(Gravity.CENTER_VERTICAL);
        mProgressText.setTextColor(Color.BLACK);
        mProgressText.setBackgroundColor(Color.WHITE);
        // The size line starts hidden, so text written into it later, including the failure
        // message, stays unseen unless its visibility is changed.
        mProgressText.setVisibility(View.GONE);
        // The horizontal style attribute gives a determinate bar, so setProgress values show as a
        // filled fraction of the maximum.
        mProgressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,	dpToPx(25)));
        mProgressBar.setPadding(0, dpToPx(5), 0, dpToPx(5));
        mPercentProgress = new TextView(getContext());
        mPercentProgress.setLayoutParams(params);
        mPercentProgress.setText("0%");
        mPercentProgress.setTextSize(18);
        mPercentProgress.setGravity(Gravity.CENTER_VERTICAL);
        mPercentProgress.setTextColor(Color.BLACK);
        mPercentProgress.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // With weights 1 and 2, the spare row width left after the 1dp divider goes twice as much
        // to the done button as to cancel.
        cancelParams.weight=1;

        mCancelDownload = new TextView(getContext());
        mCancelDownload.setLayoutParams(cancelParams);
        mCancelDownload.setText("取消");
        mCancelDownload.setGravity(Gravity.CENTER);
        mCancelDownload.setTextSize(18);
        mCancelDownload.setTextColor(TEXT_COLOR);
        mCancelDownload.setBackgroundColor(BACKGROUND);

        View verticalLine = new View(getContext());
        verticalLine.setLayoutParams(new LinearLayout.LayoutParams((int)ScreenUtils.dpToPx(getContext(),1), LinearLayout.LayoutParams.MATCH_PARENT));
        verticalLine.setBackgroundColor(0xffcccccc);
        LinearLayout.LayoutParams doneParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        doneParams.weight=2;

        mDownloadDone = new TextView(getContext());
        mDownloadDone.setLayoutParams(doneParams);
        mDownloadDone.setText("后台下载");
        mDownloadDone.setGravity(Gravity.CENTER);
        mDownloadDone.setTextSize(18);
        mDownloadDone.setTextColor(TEXT_COLOR);
        mDownloadDone.setBackgroundColor(BACKGROUND);
        //添加布局内容
        progressLayout.addView(mProgressText);
        progressLayout.addView(mProgressBar);
        progressLayout.addView(mPercentProgress);
        contentLayout.addView(mDownloadTitle);
        contentLayout.addView(progressLayout);
        bottomLayout.addView(mCancelDownload);
        bottomLayout.addView(verticalLine);
        bottomLayout.addView(mDownloadDone);
        contentLayout.addView(bottomLayout);
        return contentLayout;
    }

    private void setListeners() {
        View.OnClickListener cancelDownloadListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first and only then is the IDownload asked to cancel.
                dismiss();
                mDownload.cancel();
            }
        };
        mCancelDownload.setOnClickListener(cancelDownloadListener);
        mDownloadDone.setOnClickListener(new View.OnClickListener() {// 下载完成后的回调

            @Override
            public void onClick(View v) {
                // Dispatch is by exact label text; a label other than the three constants makes
                // the click do nothing.
                String doneText = mDownloadDone.getText().toString();
                if (DownloadDialog.DONE_TEXT_RETRY.equals(doneText)) {
                    // Retry leaves the dialog open so the restarted download can report its
                    // progress into it.
                    mDownload.start();
                } else if (DownloadDialog.DONE_TEXT_DOWN_IN_BACKGROUND.equals(doneText)) {// 后台下载,下载对话框消失
                    dismiss();
                } else if (DownloadDialog.DONE_TEXT_COMPLETE.equals(doneText)) {// 完成
                    // The IDownload learns of completion before the dialog closes.
                    mDownload.onComplete();
                    dismiss();
                }
            }
        });
        // Registers this dialog with the ThemeManager for mContext; after this, theme changes
        // reach onChange.
        ThemeManager.getInstance(mContext).SetOnChangeThereLister(this);
    }

    /**
     * Converts dp to pixels through ScreenUtils, truncating any fraction, e.g. 10.5px becomes 10.
     */
    private int dpToPx(int dp) {
        return (int) ScreenUtils.dpToPx(getContext(),dp);
    }

    /**
     * These getters hand out the live views so the owner can write progress; as Android views,
     * they must be changed on the thread that created the dialog.
     */
    public TextView getProgressText() {
        return mProgressText;
    }

    public ProgressBar getProgressBar() {
        return mProgressBar;
    }

    public TextView getPercentProgress() {
        return mPercentProgress;
    }

    public TextView getDownloadDone() {
        return mDownloadDone;
    }

	@Override
	public void onChange() {
		// Only theme values "0" and "1" recolor the title; any other value leaves the current
		// background unchanged.
		String Theme=ThemeManager.getInstance(mContext).getCurrentTheme(); 
		if(Theme.equals("0"))
		{
			mDownloadTitle.setBackgroundColor(Color.parseColor("#009be7"));
		}
		else if(Theme.equals("1"))
		{
			mDownloadTitle.setBackgroundColor(Color.parseColor("#d70b17"));
		}
		
	}

}
