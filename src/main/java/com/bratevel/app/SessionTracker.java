/*
 * Times one app session, from construction to reportSession, and stores it through RecordDatabase
 * as a DownloadTask. Each call to reportSession measures from the same construction time and
 * inserts the same record object again with updated values.
 */
package com.bratevel.app;

import android.content.Context;

import com.bratevel.reader.database.RecordDatabase;
import com.bratevel.reader.model.DownloadTask;
import com.bratevel.reader.util.ContentRepository;

/**
 * Stores each session as a DownloadTask. startTime holds the start time, duration the duration and
 * endTime the end time, all as millisecond strings.
 */
public final class SessionTracker
{
    private RecordDatabase recordDatabase;
    private DownloadTask sessionRecord;
    private ContentRepository eventSender;
    private long startTime;

    public SessionTracker(Context ctx)
    {
        recordDatabase = RecordDatabase.getInstance(ctx);
        sessionRecord = new DownloadTask();
        startTime = System.currentTimeMillis();
        String s = (new StringBuilder(String.valueOf(startTime))).toString();
        sessionRecord.setStartTime(s);
        eventSender = new ContentRepository(ctx);
    }

    public final void reportSession()
    {
        // Despite its name, start holds the current time, which is used as the end time and to
        // compute the duration; a start of 1000 and a current time of 4500 give "3500".
        long start = System.currentTimeMillis();
        long duration = start - startTime;
        String durationStr = (new StringBuilder(String.valueOf(duration)))
            .toString();
        sessionRecord.setDuration(durationStr);
        String endStr = (new StringBuilder(String.valueOf(start)))
            .toString();
        sessionRecord.setEndTime(endStr);
        recordDatabase.insertAppRecord(sessionRecord);
    }
}
