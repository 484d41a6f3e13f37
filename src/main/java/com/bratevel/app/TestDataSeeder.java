/*
 * Builds sample records in memory: ten DownloadTask objects, twenty DownloadStatus samples and a
 * ReadingSettings with a fixed user id. Constructing the SessionTracker also fetches the database
 * instance and stamps a session start time.
 */
package com.bratevel.app;

import android.content.Context;

import com.bratevel.reader.model.DownloadStatus;
import com.bratevel.reader.model.DownloadTask;
import com.bratevel.reader.model.ReadingSettings;

import java.util.ArrayList;
import java.util.List;

public final class TestDataSeeder
{
    public static void seed(Context ctx)
    {
        // The tasks get duration "10000" to "10009" and id 0 to 9.
        SessionTracker tracker = new SessionTracker(ctx);
        ReadingSettings settings = new ReadingSettings();
        settings.setUserId("1111");
        List<DownloadTask> tasks = new ArrayList<DownloadTask>();
        int i = 0;
        while (i < 10 ){
            DownloadTask task = new DownloadTask();
            task.setId(i);
            task.setDuration("1000"+i);
            tasks.add(task);
            i++;
        }
        List<DownloadStatus> statuses = TestDataSeeder.buildSamples();
    }

    /**
     * Builds 20 samples. For i = 3, id is 3, bookId "5553", pageCount 103 and readPages
     * "5_6_9_10_15_6_3".
     */
    private static List<DownloadStatus> buildSamples()
    {
        List<DownloadStatus> list = new ArrayList<DownloadStatus>();
        int i = 0;
        while (i < 20){
            DownloadStatus status = new DownloadStatus();
            status.setId(i);
            status.setBookId("555" + i);
            // Page counts run from 100 to 119, and every sample shares the readTime "50000".
            status.setPageCount(i+100);
            status.setReadTime("50000");
            // The last two parts are i*2 and i, so i = 0 gives "5_6_9_10_15_0_0".
            status.setReadPages("5" + "_" +6+"_"+9+"_"+10+"_"+15+"_"+(i*2)+"_"+i*1);
            list.add(status);
            i++;
        }
        return list;
    }
}
