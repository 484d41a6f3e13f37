/*
 * Keeps chapter bookmarks through BookmarkDao, recreating the DAO if it is null and catching and
 * printing every exception.
 */
package com.bratevel.reader.db;

import android.content.Context;

import com.bratevel.reader.database.BookmarkDao;
import com.bratevel.reader.model.ChapterProgress;

import java.util.ArrayList;

public final class TaskStore  {
    private Context context;
    private BookmarkDao dao;

    public TaskStore(Context context) {
        this.context = context;
        dao = new BookmarkDao();
    }

    private void ensureDao() {
        if (dao == null) {
            dao = new BookmarkDao();
        }
    }

    /**
     * Adds the bookmark when absent and removes it when present. It returns 1 for added, 0 for
     * removed and -1 if a DAO call threw, so two successful calls restore the first state.
     */
    public int toggle(ChapterProgress progress) {
        ensureDao();
        try {
            if (!dao.hasBookmark(progress)) {
                dao.insertBookmark(progress);
                return 1;
            }
            dao.deleteBookmark(progress);
            return 0;
        }  catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Starts with an empty list, which is returned if getBookmarks throws.
     */
    public ArrayList query(String epubId) {
        ensureDao();
        ArrayList list = new ArrayList();
        try {
            list = dao.getBookmarks(epubId);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * true only if deleteBookmark returned without throwing.
     */
    public boolean remove(ChapterProgress progress) {
        ensureDao();
        boolean deleted = false;
        try {
            dao.deleteBookmark(progress);
            deleted = true;
        } catch(Exception e) {
            e.printStackTrace();
        }
        return deleted;
    }

    /**
     * false both when no bookmark exists and when the check threw.
     */
    public boolean contains(ChapterProgress progress) {
        ensureDao();
        boolean exists = false;
        try {
            exists = dao.hasBookmark(progress);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return exists;
    }
}
