package com.bratevel.reader.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bratevel.reader.model.DownloadStatus;
import com.bratevel.reader.model.DownloadTask;
import com.bratevel.reader.util2.AppPaths;

import java.util.ArrayList;

/**
 * Process-wide access to the copied record database, which holds the "app" and "book" tables with
 * an is_upload flag.
 */
public final class RecordDatabase
{
  private static RecordDatabase instance = null;

  private SQLiteDatabase database = null;

  /**
   * constructor
   */
  private RecordDatabase(Context context)
  {
	// The copy must run first. OPEN_READWRITE without CREATE_IF_NECESSARY fails when the file is
	// missing.
	DatabaseCopier.copyDatabaseFromResources(context);
	database = SQLiteDatabase.openDatabase(AppPaths.getAppRootDir() + "db_record_hz.db", null, SQLiteDatabase.OPEN_READWRITE);
	  
  }

  /**
   * Creates the single instance lazily. Only the first caller's context is used for the copy;
   * later contexts are ignored.
   */
  public static RecordDatabase getInstance(Context context)
  {
    if (instance == null)
      instance = new RecordDatabase(context);
    return instance;
  }

  /**
   * Task fields go to their columns: duration to "time", startTime to "start_time", endTime
   * to "end_time". Returns the new row id, or -1 if the insert fails.
   */
  public final long insertAppRecord(DownloadTask ds)
  {
    ContentValues initialValues = new ContentValues();
    initialValues.put("time", ds.getDuration());
    initialValues.put("start_time", ds.getStartTime());
    initialValues.put("end_time", ds.getEndTime());
    return database.insert("app", "_id", initialValues);
  }
  
  /**
   * Book fields are mapped the same way. For example, readPages goes to read_pages and pageCount to
   * count_page.
   */
  public final long insertBookRecord(DownloadStatus d)
  {
    ContentValues initialValues = new ContentValues();
    initialValues.put("book_id", d.getBookId());
    initialValues.put("start_time", d.getStartTime());
    initialValues.put("end_time", d.getEndTime());
    initialValues.put("read_pages", d.getReadPages());
    initialValues.put("read_time", d.getReadTime());
    initialValues.put("count_page", Integer.valueOf(d.getPageCount()));
    return database.insert("book", "_id", initialValues);
  }

  /**
   * Returns null, not an empty list, when no row has is_upload=0. Each row's _id is carried in the
   * task's id field so markAppRecordUploaded can find the row again.
   */
  public final ArrayList getUnuploadedAppRecords()
  {
    ArrayList localArrayList = null;
    Cursor cursor = this.database.query(true, "app", null, "is_upload=0", null, null, null, null, null);
    if (cursor != null)
    {
      int i = cursor.getCount();
      if (i == 0)
        cursor.close();
      else
      {
        localArrayList = new ArrayList();
        cursor.moveToFirst();
        do
        {
          DownloadTask downloadTask = new DownloadTask();
          downloadTask.setId(cursor.getInt(cursor.getColumnIndex("_id")));
          downloadTask.setDuration(cursor.getString(cursor.getColumnIndex("time")));
          downloadTask.setIsUpload(cursor.getInt(cursor.getColumnIndex("is_upload")));
          downloadTask.setEndTime(cursor.getString(cursor.getColumnIndex("end_time")));
          downloadTask.setStartTime(cursor.getString(cursor.getColumnIndex("start_time")));
          localArrayList.add(downloadTask);
        }while (cursor.moveToNext());
        cursor.close();
      }
    }
    return localArrayList;
  }
  
  /**
   * Returns null when nothing is pending. Each row's _id travels in id, which
   * markBookRecordUploaded matches on.
   */
  public final ArrayList getUnuploadedBookRecords()
  {
    ArrayList localArrayList = null;
    Cursor cursor = this.database.query(true, "book", null, "is_upload=0", null, null, null, null, null);
    if (cursor != null)
    {
      int i = cursor.getCount();
      if (i == 0)
        cursor.close();
      else
      {
        localArrayList = new ArrayList();
        cursor.moveToFirst();
        do
        {
          DownloadStatus downloadStatus = new DownloadStatus();
          downloadStatus.setId(cursor.getInt(cursor.getColumnIndex("_id")));
          downloadStatus.setBookId(cursor.getString(cursor.getColumnIndex("book_id")));
          downloadStatus.setStartTime(cursor.getString(cursor.getColumnIndex("start_time")));
          downloadStatus.setEndTime(cursor.getString(cursor.getColumnIndex("end_time")));
          downloadStatus.setReadPages(cursor.getString(cursor.getColumnIndex("read_pages")));
          downloadStatus.setReadTime(cursor.getString(cursor.getColumnIndex("read_time")));
          downloadStatus.setIsUpload(cursor.getInt(cursor.getColumnIndex("is_upload")));
          downloadStatus.setPageCount(cursor.getInt(cursor.getColumnIndex("count_page")));
          localArrayList.add(downloadStatus);
        }while (cursor.moveToNext());
        cursor.close();
      }
    }
    return localArrayList;
  }
  
  /**
   * Matches on the _id kept in id. Returns false when no row was updated.
   */
  public final boolean markAppRecordUploaded(DownloadTask ds)
  {
    ContentValues values = new ContentValues();
    values.put("is_upload", Integer.valueOf(1));
    int k = database.update("app", values, "_id=" + ds.getId(), null);
    return k > 0;
  }
  
  /**
   * Matches on the _id kept in id. Returns false when no row was updated.
   */
  public final boolean markBookRecordUploaded(DownloadStatus d)
  {
    ContentValues values = new ContentValues();
    values.put("is_upload", Integer.valueOf(1));
    int k = database.update("book", values, "_id=" + d.getId(), null);
    return k > 0;
  }
  
}
