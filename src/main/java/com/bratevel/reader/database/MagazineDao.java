/*
 * Stores magazine rows and user-defined category names in the reader database, mapping each
 * magazine row to a BookDetail by column position. Each method takes a database from the helper,
 * runs its SQL and closes it before returning. Category names live in customtype and are copied by
 * value into each magazine's customType, so renaming or deleting a category updates both tables.
 */
package com.bratevel.reader.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bratevel.reader.model.BookDetail;

import java.util.ArrayList;

/**
 * Magazine and custom type storage. BookDetail fields carry the magazine columns under
 * the same names.
 */
public final class MagazineDao
{
  /**
   * Closing a database returned by this helper also closes its cached copy, so the next call
   * reopens the file.
   */
  private ReaderDatabase helper;

  public MagazineDao()
  {
    ReaderDatabase helper = new ReaderDatabase();
    this.helper = helper;
    // Opening writable once makes the helper run onCreate on a new file, so the tables exist
    // before any query; without mounted external storage this throws SQLiteException.
    helper.getWritableDatabase();
    helper.close();
  }

  /**
   * 获取自定义的杂志类别信息
   */
  public final ArrayList getCustomTypes()
  {
    ArrayList result = new ArrayList();

    SQLiteDatabase db = helper.getReadableDatabase();
    // With no ORDER BY, names come back in whatever order SQLite yields; no rows gives an empty
    // list.
    Cursor cursor = db.rawQuery("select name from customtype;", null);
    while (cursor.moveToNext())
    {
      result.add(cursor.getString(0));
    }
    cursor.close();
    db.close();

    return result;
  }

  /**
   * 根据条件查询杂志信息
   * 
   * @param where 查询条件
   */
  public final ArrayList queryMagazines(String where)
  {
    ArrayList result = new ArrayList();

    SQLiteDatabase db = helper.getReadableDatabase();
    // where is appended verbatim, so the caller passes a complete condition such as "status =
    // '1'"; an empty string leaves a bare where and the query fails.
    Cursor cursor = db.rawQuery(
    		
    		"select id , sortId  , sortName , title , magType , customType , fileName , picPath , magProgress , downDate , addDate , webFileUrl , webFileSize , webPicUrl , webPicSize , status , isStart,  twImageUrl, twImageSize, twFileUrl, twFileSize from magazine where " + where, null);
    while (cursor.moveToNext())
    {
      BookDetail m = new BookDetail();
      
        // Indexes 0 to 20 follow this select list, not the table layout, so a new column needs
        // both the list and these indexes changed.
        m.setId(cursor.getString(0));
        m.setSortId(cursor.getString(1));
        m.setSortName(cursor.getString(2));
        m.setTitle(cursor.getString(3));
        m.setMagType(cursor.getString(4));
        m.setCustomType(cursor.getString(5));
        m.setFileName(cursor.getString(6));
        m.setPicPath(cursor.getString(7));
        m.setMagProgress(cursor.getString(8));
        m.setDownDate(cursor.getString(9));
        m.setAddDate(cursor.getString(10));
        m.setWebFileUrl(cursor.getString(11));
        m.setWebFileSize(cursor.getString(12));
        m.setWebPicUrl(cursor.getString(13));
        m.setWebPicSize(cursor.getString(14));
        m.setStatus(cursor.getString(15));
        // isStart is bound as a Boolean, which SQLite keeps as 1 or 0.
        m.setStart(cursor.getInt(16) == 1);
        m.setTwImageUrl(cursor.getString(17));
        m.setTwImageSize(cursor.getString(18));
        m.setTwFileUrl(cursor.getString(19));
        m.setTwFileSize(cursor.getString(20));
      
      result.add(m);
    }
    cursor.close();
    db.close();

    return result;
  }

  /**
   * 保存杂志信息
   * 
   * @param mag
   */
  public final void saveMagazine(BookDetail mag)
  {
    SQLiteDatabase db = helper.getWritableDatabase();
    // Upsert keyed on id. An existing row has its other 20 columns replaced; otherwise
    // all 21 values are inserted.
    Cursor cursor = db.rawQuery("select * from magazine where id = ?;", new String[] { mag.getId() });
    if (cursor.moveToNext())
    {
      String sql = "update magazine set sortId=?, sortName=?, title=?, magType=?, customType=?, fileName=?, picPath=?, magProgress=?, downDate=?, addDate=?, webFileUrl=?, webFileSize=?, webPicUrl=?, webPicSize=?, status=?, isStart=?, twImageUrl=?, twImageSize=?, twFileUrl=?, twFileSize=? where id = ?;";
      // id moves to the end here because it binds the where clause.
      Object[] bindArgs = new Object[] { mag.getSortId(), mag.getSortName(), mag.getTitle(), mag.getMagType(), mag.getCustomType(), mag.getFileName(), 
    		  mag.getPicPath(), mag.getMagProgress(), mag.getDownDate(), mag.getAddDate(), mag.getWebFileUrl(), mag.getWebFileSize(), mag.getWebPicUrl(), mag.getWebPicSize(), mag.getStatus(), mag.isStart(), mag.getTwImageUrl(), mag.getTwImageSize(), 
    		  mag.getTwFileUrl(), mag.getTwFileSize(), mag.getId() };
      db.execSQL(sql, bindArgs);
    } else
    {
      String sql = "insert into magazine (id , sortId  , sortName , title , magType , customType , fileName , picPath , magProgress , downDate , addDate , webFileUrl , webFileSize , webPicUrl , webPicSize , status , isStart, twImageUrl, twImageSize, twFileUrl, twFileSize) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);";
      Object[] bindArgs = new Object[] { mag.getId(), mag.getSortId(), mag.getSortName(), mag.getTitle(), mag.getMagType(), mag.getCustomType(), mag.getFileName(), 
    		  mag.getPicPath(), mag.getMagProgress(), mag.getDownDate(), mag.getAddDate(), mag.getWebFileUrl(), mag.getWebFileSize(), mag.getWebPicUrl(), mag.getWebPicSize(), mag.getStatus(), mag.isStart(), mag.getTwImageUrl(), mag.getTwImageSize(), 
    		  mag.getTwFileUrl(), mag.getTwFileSize() };
      db.execSQL(sql, bindArgs);
    }
    cursor.close();
    db.close();
  }

  /**
   * Both updates run in one transaction, so they apply together or not at all. Renaming to a name
   * already in customtype breaks its primary key, and the whole rename rolls back.
   */
  public final void renameCustomType(String newName, String oldName)
  {
    try
    {
      SQLiteDatabase db = helper.getWritableDatabase();
      db.beginTransaction(); // 开始事务
      try
      {
        String sql = "update customtype set name=? where name = ?;";
        Object[] bindArgs = new Object[] { newName, oldName };
        db.execSQL(sql, bindArgs);

        sql = "update magazine set customType=? where customType = ?;";
        bindArgs = new Object[] { newName, oldName };
        db.execSQL(sql, bindArgs);

        db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
      } catch (Exception e)
      {
        e.printStackTrace();
        // A checked Exception can be thrown here only because the outer catch rethrows every
        // Throwable unchecked.
        throw new Exception(e);  
      }
       finally
      {
        db.endTransaction(); // 处理完成
        db.close();
      }
     
    } catch (Throwable e)
    {
      // rethrowUnchecked always throws, so this throw never runs; it only lets the compiler see
      // that the method ends here.
      throw rethrowUnchecked(e);
    }
  }

  public final int getMagazineStatus(String id)
  {
    int result = -1;

    SQLiteDatabase db = helper.getReadableDatabase();
    // -1 is left in place when no magazine has this id.
    Cursor cursor = db.rawQuery("select status from magazine where id = ?;", new String[] { id });
    if (cursor.moveToFirst())
    {
      result = cursor.getInt(0);
    }
    cursor.close();
    db.close();

    return result;
  }

  public final void deleteMagazine(BookDetail mag)
  {
    SQLiteDatabase db = helper.getWritableDatabase();
    String sql = "delete from magazine where id = ?;";
    Object[] bindArgs = new Object[] { mag.getId() };
    db.execSQL(sql, bindArgs);
    db.close();
  }

  /**
   * Unlike saveMagazine this never inserts; if no row has this id, nothing changes.
   */
  public final void updateMagazine(BookDetail mag)
  {
    SQLiteDatabase db = helper.getWritableDatabase();
    String sql = "update magazine set sortId=?, sortName=?, title=?, magType=?, customType=?, fileName=?, picPath=?, magProgress=?, downDate=?, addDate=?, webFileUrl=?, webFileSize=?, webPicUrl=?, webPicSize=?, status=?, isStart=?, twImageUrl=?, twImageSize=?, twFileUrl=?, twFileSize=? where id = ?;";
    Object[] bindArgs = new Object[] { mag.getSortId(), mag.getSortName(), mag.getTitle(), mag.getMagType(), mag.getCustomType(), mag.getFileName(), 
  		  mag.getPicPath(), mag.getMagProgress(), mag.getDownDate(), mag.getAddDate(), mag.getWebFileUrl(), mag.getWebFileSize(), mag.getWebPicUrl(), mag.getWebPicSize(), mag.getStatus(), mag.isStart(), mag.getTwImageUrl(), mag.getTwImageSize(), 
  		  mag.getTwFileUrl(), mag.getTwFileSize(), mag.getId() };
    db.execSQL(sql, bindArgs);
    db.close();
  }

  /**
   * name is the primary key of customtype, so inserting an existing name makes execSQL throw.
   */
  public final void insertCustomType(String name)
  {
    SQLiteDatabase db = helper.getWritableDatabase();
    String sql = "insert into customtype (name) values (?);";
    Object[] bindArgs = new Object[] { name };
    db.execSQL(sql, bindArgs);
    db.close();
  }

  public final void deleteCustomType(String name)
  {
    SQLiteDatabase db = helper.getWritableDatabase();
    String sql = "delete from customtype where name = ?;";
    Object[] bindArgs = new Object[] { name };
    db.execSQL(sql, bindArgs);

    // Magazines of the removed category are kept, with their customType cleared.
    sql = "update magazine set customType = '' where customType = ?;";
    bindArgs = new Object[] { name };
    db.execSQL(sql, bindArgs);

    db.close();
  }

  /**
   * Rethrows the given exception as it is, without declaring or wrapping it.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T
  {
    // T is inferred as RuntimeException at the call site, so no throws clause is needed; the cast
    // is erased and the original Throwable is thrown unchanged.
    throw (T) thrown;
  }

}
