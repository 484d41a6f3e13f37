/*
 * Copies the bundled raw database resource to a fixed file under the app root directory the first
 * time it is needed, so it can later be opened from disk. The method is static and synchronized,
 * so callers in one process run it one at a time. When the target file already exists it returns
 * without touching it.
 */
package com.bratevel.reader.database;

import android.content.Context;
import android.util.Log;

import com.bratevel.mobileforhznew.reader.R;
import com.bratevel.reader.util2.AppPaths;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class DatabaseCopier
{
  public static synchronized void copyDatabaseFromResources(Context context)
  {
     String path = AppPaths.getAppRootDir() + "db_record_hz.db"; // 要复制的路径
     File dir = new File(path);
     
     // Only existence is checked, so an existing file of any size is kept as it is.
     if(!dir.exists()) { // 判断文件是否存在
    	 
    	 File file_dir = new File(AppPaths.getAppRootDir());
    	 
    	 if (!file_dir.exists()) { // 判断文件是否存在
 			file_dir.mkdir();
    	 }
    	 
    	 InputStream f = context.getResources().openRawResource(R.raw.db_record_hz); 
    	 FileOutputStream o = null;
    	 
    	 try {  
    		
    		o = new FileOutputStream(path);
    		
    		Log.v("db load", "enter try");
    		
    		byte[] buf = new byte[2048];  
    		  
    		// read returns the byte count, or -1 at end of stream, so only the filled part of the
    		// buffer is written; a 5000-byte resource read in full chunks writes 2048, 2048, then
    		// 904.
    		for (int i = 0; (i = f.read(buf)) > 0; ) {
    			o.write(buf, 0, i);  
    			Log.v("db load", "rest");  
    		}
    		
    		Log.v("db load", "all");  
    	 
    	 } catch (FileNotFoundException e) {  

    		 e.printStackTrace();  

    	 } catch (IOException e) {  

    		 e.printStackTrace();  
    		 // A partly written copy is removed, so the next call copies it again.
    		 dir.delete();

    	 } finally {
           
    		 // Close errors are swallowed so that cleanup never throws out of the method.
    		 try {
    			 
    			 if (o != null) {
    				 o.flush();
    				 o.close();
    			 }
    			 
    		 } catch (IOException e1) {
    			 
    			// ignored
  
    		 }
    		 
    		 try {
    			 
        		 f.close();
        		 
    		 } catch (IOException e2) {
        		
    			// ignored
    		 
    		 }
    		 
    	 }
    		 
       }
  }
}
