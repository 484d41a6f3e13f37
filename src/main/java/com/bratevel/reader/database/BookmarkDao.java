package com.bratevel.reader.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bratevel.reader.model.ChapterProgress;

import java.util.ArrayList;

/**
 * Access to the bookmark table through ReaderDatabase. Most methods close the database before
 * returning.
 */
public final class BookmarkDao
{
  private ReaderDatabase helper;

  public BookmarkDao()
  {
    ReaderDatabase helper = new ReaderDatabase();
    this.helper = helper;
  }

  /**
   * 获取所有bookmark
   * 
   * @param epubId
   */
  public final ArrayList getBookmarks(String epubId)
  {
    // Returns an empty list when the epub has no bookmarks. The row _id is carried as
    // id and the time column as time.
    ArrayList result = new ArrayList();

    SQLiteDatabase db = helper.getReadableDatabase();
    Cursor cursor = db.rawQuery("select * from bookmark where epubId = ?;", new String[] { epubId });
    while (cursor.moveToNext())
    {
      ChapterProgress book = new ChapterProgress();
      int chapterNumber = cursor.getInt(cursor.getColumnIndex("_id"));
      book.setId(Integer.valueOf(chapterNumber));
      String bookId= cursor.getString(cursor.getColumnIndex("epubId"));
      book.setEpubId(bookId);
      String title= cursor.getString(cursor.getColumnIndex("title"));
      book.setTitle(title);
      String note= cursor.getString(cursor.getColumnIndex("currentIndex"));
      book.setCurrentIndex(note);
      String progress= cursor.getString(cursor.getColumnIndex("progress"));
      book.setProgress(progress);
      String time= cursor.getString(cursor.getColumnIndex("time"));
      book.setTime(time);
      result.add(book);
    }
    cursor.close();
    db.close();

    return result;
  }

  /**
   * time is written to the time column, mirroring the read in getBookmarks. _id comes from
   * AUTOINCREMENT.
   */
  public final void insertBookmark(ChapterProgress oldbook)
  {

    SQLiteDatabase db = helper.getWritableDatabase();
    String str = "insert into bookmark (epubId, title, currentIndex, progress, time) values (?, ?, ?, ?, ?);";
    Object[] bindArgs = new Object[] { oldbook.getEpubId(), oldbook.getTitle(), oldbook.getCurrentIndex(), oldbook.getProgress(), oldbook.getTime() };
    db.execSQL(str, bindArgs);
    db.close();
  }

  /**
   * Deletes the row by id, then every row of the same book with the same index and progress, so
   * repeated bookmarks at one position all go.
   */
  public final void deleteBookmark(ChapterProgress book)
  {

    SQLiteDatabase db = helper.getWritableDatabase();
    String sql = "delete from bookmark where _id = ?;";
    Object[] bindArgs = new Object[] { book.getId() };
    db.execSQL(sql, bindArgs);
    sql = "delete from bookmark where epubId = ? and currentIndex = ? and progress = ?;";
    // String.valueOf turns a null index or progress into the text "null".
    Object[] bindArgs1 = new Object[] { book.getEpubId(), String.valueOf(book.getCurrentIndex()), String.valueOf(book.getProgress()) };
    db.execSQL(sql, bindArgs1);
    db.close();
  }

  /**
   * hasBookmark(通过书、index和progress确定唯一bookmark)
   * 
   * @param book
   */
  public final boolean hasBookmark(ChapterProgress book)
  {

    SQLiteDatabase db = helper.getReadableDatabase();
    // Book, index and progress together identify a bookmark. The result is true as soon as one row
    // matches.
    Cursor c = db.rawQuery("select * from bookmark where epubId = ? and currentIndex = ? and progress = ?;", new String[] { book.getEpubId(), book.getCurrentIndex(), book.getProgress() });
    boolean result = c.moveToNext();
    c.close();
    db.close();
    return result;
  }

}
