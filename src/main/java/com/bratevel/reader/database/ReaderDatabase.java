/*
 * Defines the four tables of the reader database file; DatabaseHelper runs onCreate in a
 * transaction and then sets the version to 1.
 */
package com.bratevel.reader.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * Schema for the "bratevel_db" file opened through DatabaseHelper. onCreate runs only when that
 * file's stored version is 0.
 */
public final class ReaderDatabase extends DatabaseHelper
{
  public ReaderDatabase()
  {
    super("bratevel_db");
  }
  
  public final void onCreate(SQLiteDatabase db)
  {
    db.execSQL(
    		  
    		"CREATE TABLE magazine (id TEXT PRIMARY KEY, sortId TEXT , sortName TEXT, title TEXT, magType TEXT, customType TEXT, fileName TEXT, picPath TEXT, magProgress TEXT, downDate TEXT, addDate TEXT, webFileUrl TEXT, webFileSize TEXT, webPicUrl TEXT, webPicSize TEXT, status TEXT, isStart BOOLEAN, twImageUrl TEXT, twImageSize TEXT, twFileUrl TEXT, twFileSize TEXT);"
    		
    		); //电子杂志类
    
    
    // Every bookmark column except _id is NOT NULL, so inserting a bookmark with any null field
    // fails; AUTOINCREMENT supplies the ids BookmarkDao reads back.
    db.execSQL(
    
    	"CREATE TABLE bookmark (_id INTEGER PRIMARY KEY AUTOINCREMENT, epubId TEXT NOT NULL , title TEXT NOT NULL, currentIndex TEXT NOT NULL, progress TEXT NOT NULL, time TEXT NOT NULL);"
    
    ); //书签
    
    db.execSQL(
    		
    		"CREATE TABLE customtype (name TEXT PRIMARY KEY);"		
    		
    ); //自定义类别
    
    db.execSQL(
    		
    		"CREATE TABLE mac (name TEXT PRIMARY KEY);"		
    		
    ); //mac
    
  }
}
