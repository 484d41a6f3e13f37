/*
 * Collects one timed event into a single DownloadStatus and writes it through RecordDatabase.
 * startEvent stamps the start time, book id and page count. recordCount adds keys to a map.
 * reportEvents stamps the end time and duration, joins the map's keys and inserts the record. The
 * record object and the key map are never reset, so a later report also carries keys from earlier
 * ones.
 */
package com.bratevel.app;

import android.content.Context;

import com.bratevel.reader.database.RecordDatabase;
import com.bratevel.reader.model.DownloadStatus;

import java.util.HashMap;
import java.util.Set;

/**
 * Stores one event as a DownloadStatus. startTime holds the start time, endTime the end time,
 * readTime the duration and readPages the recorded keys.
 */
public final class EventTracker
{
    private RecordDatabase recordDatabase;
    private DownloadStatus eventRecord;
    /**
     * Only the keys are used when reporting. Putting an existing key again replaces its value, so
     * each key appears once.
     */
    private HashMap counts;
    private long startTime;

    public EventTracker(Context ctx)
    {
        recordDatabase = RecordDatabase.getInstance(ctx);
        eventRecord = new DownloadStatus();
        counts = new HashMap();
    }

    /**
     * Joins the map's keys with '_' in the map's iteration order, so keys 4 and 9 give "4_9" or
     * "9_4". An empty map gives "".
     */
    private String joinKeys()
    {
        String obj = "";
        if (!counts.isEmpty())
        {
            Set keys = counts.keySet();
            Integer keysArr[] = new Integer[keys.size()];
            keys.toArray(keysArr);
            StringBuffer sb = new StringBuffer();
            int len = keysArr.length;
            int i = 0;
            do
            {
                if (i >= len)
                {
                    obj = sb.toString();
                    break;
                }

                int v = keysArr[i];
                if (i == len - 1)
                    sb.append(v);
                else
                    sb.append(v).append('_');
                i++;
            }
            while (true);
        }
        return obj;
    }

    public final void reportEvents()
    {
        long end = System.currentTimeMillis();
        String endStr = (new StringBuilder(String.valueOf(end)))
            .toString();
        eventRecord.setEndTime(endStr);
        // startTime is 0 until startEvent runs, so startEvent must come first for a real duration.
        long duration = end - startTime;
        String durationStr = (new StringBuilder(String.valueOf(duration)))
            .toString();
        eventRecord.setReadTime(durationStr);
        String keys = joinKeys();
        eventRecord.setReadPages(keys);
        recordDatabase.insertBookRecord(eventRecord);
    }

    public final void recordCount(int k, int v)
    {
        counts.put(k, v);
    }

    public final void startEvent(String tag, int x)
    {
        startTime = System.currentTimeMillis();
        String startStr = (new StringBuilder(String.valueOf(startTime)))
            .toString();
        eventRecord.setStartTime(startStr);
        eventRecord.setBookId(tag);
        eventRecord.setPageCount(x);
    }
}
