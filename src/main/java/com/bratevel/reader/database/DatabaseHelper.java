package com.bratevel.reader.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Environment;

import java.io.File;

/**
 * Creates, updates, and opens databases.
 */
public abstract class DatabaseHelper
{
  private final String name;
  private final SQLiteDatabase.CursorFactory cursorFactory;
  /**
   * Always 1, so no upgrade step ever runs.
   */
  private final int version;

  private SQLiteDatabase database = null;
  private boolean initializing = false;

  public abstract void onCreate(SQLiteDatabase db);

  /**
   * Create a helper object for app databases.
   * 
   * @param name of the database file, or null for an in-memory database
   */
  public DatabaseHelper(String name)
  {
    this.name = name;
    this.cursorFactory = null;
    this.version = 1;
  }

  /**
   * get database file which is stored in the "/bratevel_mobile_hz_new/" folder
   * of the external storage; without mounted storage there is none, and SQLiteException is thrown
   * 
   * @param name database file name
   * @return database file object
   */
  private static File getDatabaseFile(String name)
  {
    String filepath = null;
    
    String state = Environment.getExternalStorageState(); 
    if (state.equals(Environment.MEDIA_MOUNTED)) {  
       
    	// Databases live on external storage under /bratevel_mobile_hz_new/. The folder is created
    	// on first use.
    	filepath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/bratevel_mobile_hz_new/";
        File file = new File(filepath);   
        
		if (!file.exists()) { // 判断文件是否存在
			file.mkdirs();
		}
    } else {
    	throw new SQLiteException("external storage not mounted: " + state);
    }
    
    return new File(filepath + name);
  }

  /**
   * Create and/or open a database that will be used for reading and writing. Once
   * opened successfully, the database is cached, so you can call this method
   * every time you need to write to the database. (Make sure to call {@link #close} when you don't need the
   * database anymore.)
   */
  public final synchronized SQLiteDatabase getWritableDatabase()
  {
    synchronized (this)
    {
      // Reuses the cached handle only if it is open and writable. A read-only handle is replaced.
      if ((this.database != null) && (this.database.isOpen()) && (!this.database.isReadOnly()))
        return this.database;
      // Guards against onCreate calling back into this helper while the database is being opened.
      if (this.initializing)
        throw new IllegalStateException("getWritableDatabase called recursively");

      boolean success = false;
      SQLiteDatabase db = null;
      try
      {
        this.initializing = true;
        if (this.name == null)
        {
          db = SQLiteDatabase.create(null);
        } else
        {
          File file = getDatabaseFile(this.name); // get database cache file
          db = SQLiteDatabase.openOrCreateDatabase(file.getPath(), this.cursorFactory);
        }
        // A new file reports version 0, so onCreate runs. Any other mismatched version is just
        // stamped with the current one.
        int version = db.getVersion();
        if (version != this.version)
        {
          // Schema creation and the version stamp commit together. If onCreate throws, the version
          // stays 0 and the next open retries.
          db.beginTransaction();
          try
          {
            if (version == 0)
            {
              onCreate(db); // create database by version
            } else
            {
              int newVersion = this.version;
            }
            db.setVersion(this.version); // set new database version
            db.setTransactionSuccessful();
          } finally
          {
            db.endTransaction();
          }
        }
        success = true;
        
        return db;
      } finally
      {
        this.initializing = false;
        // On success the old cached handle is closed and replaced. On failure the half-opened db
        // is closed instead.
        if (success)
        { // close the previously cached database and cache the new one
          if (this.database != null)
            try
            {
              this.database.close();
            } catch (Exception e)
            {
            }
          this.database = db;
        } else
        {
          if (db != null)
            db.close();
        }
      }
    }
  }

  /**
   * Return the cached database if it is open. Otherwise try {@link #getWritableDatabase};
   * if that fails, open the existing database file directly and cache it.
   */
  public final synchronized SQLiteDatabase getReadableDatabase()
  {
    synchronized (this)
    {
      if ((database == null) || (!database.isOpen()))
      {
        if (this.initializing)
          throw new IllegalStateException("getReadableDatabase called recursively");
        try
        {
          return getWritableDatabase();
        } catch (SQLiteException e)
        {
          // An in-memory database has no file to fall back to.
          if (this.name == null)
            throw e;
          SQLiteDatabase db = null;
          try
          {
            this.initializing = true;
            String path = getDatabaseFile(this.name).getPath();
            // The fallback opens the file read-only. A version mismatch is refused here rather
            // than created.
            db = SQLiteDatabase.openDatabase(path, this.cursorFactory, SQLiteDatabase.OPEN_READONLY);
            if (db.getVersion() != this.version)
            {
              throw new SQLiteException("Can't upgrade read-only database from version " + db.getVersion() + " to " + this.version + ": " + path);
            }
            database = db;
            return database;
          } finally
          {
            this.initializing = false;
            // Closes the fallback handle only when it was not cached, that is, when the version
            // check threw.
            if ((db != null) && (db != this.database))
              db.close();
          }
        }
      } else
      {
        return database;
      }
    }
  }

  /**
   * Close any open database object.
   */
  public final synchronized void close()
  {
    synchronized (this)
    {
      // Closing while a database is being opened is refused.
      if (this.initializing)
        throw new IllegalStateException("Closed during initialization");
      if ((this.database != null) && (this.database.isOpen()))
      {
        this.database.close();
        this.database = null;
      }
    }
  }
}
