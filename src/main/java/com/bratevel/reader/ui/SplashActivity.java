/*
 * Splash screen that sets up app-wide state and uploads unsent usage statistics. onCreate stores
 * screen sizes, the queued download entries and an initialized flag in static AppPaths fields. It
 * then opens the record database and content repository and starts SplashInitTask on a new thread.
 * syncReadingData reads unuploaded app-session and book-reading records, turns them into totals
 * and posts them in one request, marking the records uploaded only when the server answers "1".
 * startMainActivity moves on to MainActivity and closes the splash.
 */
package com.bratevel.reader.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;

import com.bratevel.mobileforhznew.reader.R;
import com.bratevel.reader.database.RecordDatabase;
import com.bratevel.reader.model.DownloadStatus;
import com.bratevel.reader.model.DownloadTask;
import com.bratevel.reader.util.ContentRepository;
import com.bratevel.reader.util.ScreenMetrics;
import com.bratevel.reader.util2.AppPaths;
import com.bratevel.reader.util2.PrefsHelper;
import com.bratevel.reader.db.DownloadStore;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * 功能描述：启动Activity，显示启动页面，当对app进行初始化
 */
public class SplashActivity extends Activity {
	
	Handler handler;
	private RecordDatabase readDataHelper;
	private ContentRepository serverApi;

	public SplashActivity()
	{
		// Created in the constructor so the handler already exists before onCreate starts the
		// background task.
		this.handler =new SplashHandler(this);
	}

	/**
	 * 进入主界面并关闭启动页
	 */
	static void startMainActivity(SplashActivity activity)
	{
		activity.startActivity(new Intent(activity, MainActivity.class));
		activity.finish();
	}

	/**
	 * app启动初始化
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash_layout);
		new ScreenMetrics();
		AppPaths.defaultWidth = ScreenMetrics.getDisplayMetrics(this).widthPixels;
		AppPaths.defaultHeight = ScreenMetrics.getDisplayMetrics(this).heightPixels;
		AppPaths.thumbWidth = ScreenMetrics.getScreenWidthDp(this);
		AppPaths.thumbHeight = ScreenMetrics.getScreenHeightDp(this);
		// Screen sizes and queued downloads are stored before the initialized flag is set to true.
		AppPaths.entries = new DownloadStore(this).queryQueued();
		AppPaths.initialized = true;
        this.readDataHelper = RecordDatabase.getInstance(this);
        this.serverApi = new ContentRepository(this);
		// Initialization continues on a separate thread, so onCreate returns without waiting for
		// it.
		new Thread(new SplashInitTask(this)).start();
	}

	/**
	 * 返回上层(返回手机桌面，退出应用程序)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode==KeyEvent.KEYCODE_BACK)
		{
			// Back ends the whole process rather than just closing this activity.
			System.exit(0);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

    /**
     * Returns the largest value that parses as an int and treats unparseable entries as 0. Because
     * max starts at 0, negative values and an empty array give 0; for example {"3", "12", "x"}
     * gives 12.
     */
    private static int maxIntOf(String[] values) {
        int max = 0;

        int[] ints = new int[values.length];

        for (int i = 0; i < values.length; i++) {
            try {
                ints[i] = Integer.valueOf(values[i]);
            } catch (Exception e) {
                ints[i] = 0;
            }
            if (ints[i] > max)
                max = ints[i];
        }

        return max;
    }

    /**
     * 统计未上传的在线时长与阅读记录并上传，成功后标记为已上传
     */
    public final void syncReadingData() {
        String userId = PrefsHelper.loadUserId(this);
        // With no stored user id nothing is uploaded; the method just waits two seconds and
        // returns.
        if (userId == null) {
            try {
                Thread.sleep(2000L);
            }
            catch (InterruptedException e1) {
                e1.printStackTrace();
            }

            return;
        }
        ArrayList<DownloadTask> appRecords = this.readDataHelper.getUnuploadedAppRecords();
        ArrayList<DownloadStatus> bookRecords = this.readDataHelper.getUnuploadedBookRecords();
        userId = PrefsHelper.loadUserId(this);
        float totalOnlineTime;
        if (appRecords != null) {
            totalOnlineTime = 0.0F;
            for (int i = 0; i < appRecords.size(); i++) {
                // 毫秒换算成天，保留三位小数
                double dayCount = Math.round(Long.valueOf(appRecords.get(i).getDuration()).longValue() / 1000.0F / 60.0F / 60.0F / 24.0F * 1000.0) / 1000.0;
                totalOnlineTime = (float) (dayCount + totalOnlineTime);
            }
        }
        else {
            totalOnlineTime = 0.0F;
        }
        int readCount = 0;
        int fullCount = 0;
        float totalReadTime = 0;
        if (bookRecords != null) {
            // Book ids go into a set, so readCount counts distinct books, while fullCount below
            // counts each record that passes the threshold.
            Set bookSet = new HashSet();
            for (int i = 0; i < bookRecords.size(); i++) {
                DownloadStatus record = bookRecords.get(i);
                bookSet.add(record.getBookId());
                int total = record.getPageCount();
                String suff = record.getReadPages();
                // readPages holds page numbers joined by "_", and the highest one is taken as how
                // far the book got; for example "1_5_9" gives 9.
                int pages = maxIntOf(suff.split("_"));
                // 读到七成以上页数算作读完
                int filed = total * 7 / 10;
                // Integer math: with 10 pages the threshold is 7, so the reader must reach page 8
                // or more; with 0 pages any page above 0 counts. Read time below is converted from
                // ms to hours with three decimals, so 5,400,000 ms adds 1.5.
                if (pages > filed)
                    fullCount++;
                // 毫秒换算成小时，保留三位小数
                totalReadTime = (float) (Math.round(Long.valueOf(record.getReadTime()).longValue() / 1000.0F / 60.0F / 60.0F * 1000.0) / 1000.0 + totalReadTime);
            }
            readCount = bookSet.size();
        }

        // A request is made only when at least one total is non-zero.
        if ((readCount != 0) || (fullCount != 0) || (totalReadTime != 0.0F) || (totalOnlineTime != 0.0F)) {
            String readTime = totalReadTime + "";
            String onlineTime = totalOnlineTime + "";
            Log.e("time:", onlineTime + " : " + readTime);
            String parms = "&uid=" + userId + "&read_books_num=" + readCount + "&f_books_num=" + fullCount + "&read_time=" + readTime + "&online_time=" +
                    onlineTime;
            // Only a "1" response marks records uploaded; otherwise they stay unuploaded and are
            // read again by the next call.
            if ("1".equals(this.serverApi.getClientInfo(parms))) {
                if (appRecords != null)
                    for (int i = 0; i < appRecords.size(); i++) {
                        this.readDataHelper.markAppRecordUploaded(appRecords.get(i));
                    }
                if (bookRecords != null)
                    for (int i = 0; i < bookRecords.size(); i++) {
                        DownloadStatus book = bookRecords.get(i);
                        this.readDataHelper.markBookRecordUploaded(book);
                    }
            }
        }
    }
}
