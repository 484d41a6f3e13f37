/*
 * Wraps MagazineDao calls for saved items and custom types, creating the DAO again if it is null
 * before each call. Every method catches any exception, prints it and returns a fallback: null for
 * lists, -1 for the state, false for the boolean calls. Callers must check for those values. Items
 * with status 0 are the finished downloads, since DownloadManager sets that status on completion.
 */
package com.bratevel.reader.db;

import android.content.Context;

import com.bratevel.reader.database.MagazineDao;
import com.bratevel.reader.model.BookDetail;

import java.util.ArrayList;

public final class DownloadStore {
    private Context context;
    private MagazineDao dao;

    public DownloadStore(Context context) {
        this.context = context;
        dao = new MagazineDao();
    }

    public ArrayList queryCustomTypes() {
        ensureDao();
        ArrayList list = null;
        try {
            list = dao.getCustomTypes();
        } catch(Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    private void ensureDao() {
        if (dao == null) {
            dao = new MagazineDao();
        }
    }

    /**
     * -1 means the lookup threw; otherwise it is whatever status the DAO reports.
     */
    public int getDownloadState(String id) {
        ensureDao();
        int state = -1;
        try {
            state = dao.getMagazineStatus(id);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return state;
    }
    /**
     * Finished downloads, newest download time first.
     */
    public ArrayList queryDownloaded() {
        return query("status = 0 order by downDate desc");
    }
    /**
     * The condition is passed unchanged into the DAO call, so callers must build any quoting
     * themselves.
     */
    public ArrayList query(String condition) {
        ensureDao();
        ArrayList list = null;
        try {
            list = dao.queryMagazines(condition);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return list;
    }
    /**
     * true only means saveMagazine returned without throwing.
     */
    public boolean insert(BookDetail item) {
        ensureDao();
        boolean inserted = false;
        try {
            dao.saveMagazine(item);
            inserted = true;
        } catch(Exception e) {
            e.printStackTrace();
        }
        return inserted;
    }

    /**
     * Arguments go new name first, then old name, in the same order as the DAO call.
     */
    public boolean renameCustomType(String newName, String oldName) {
        ensureDao();
        boolean updated = false;
        try {
            dao.renameCustomType(newName, oldName);
            updated = true;
        } catch(Exception e) {
            e.printStackTrace();
        }
        return updated;
    }

    public boolean insertCustomType(String name) {
        ensureDao();
        boolean inserted = false;
        try {
            dao.insertCustomType(name);
            inserted = true;
        } catch(Exception e) {
            e.printStackTrace();
        }
        return inserted;
    }

    /**
     * Rows with status 1, newest download time first.
     */
    public ArrayList queryQueued() {
        return query("status = 1 order by downDate desc");
    }

    public ArrayList queryByMagType(String magType) {
        // quotes are doubled so the value stays inside the SQL string literal
        String safeType = magType == null ? null : magType.replace("'", "''");
        // A null type becomes the text null inside the quotes, so it matches only a magType stored
        // as that word.
        return query("status = 0 and magType = '" + safeType + "' order by downDate desc");
    }

    /**
     * Calls updateMagazine, not saveMagazine; DownloadManager stores progress and completion
     * through it.
     */
    public boolean save(BookDetail item) {
        ensureDao();
        boolean saved = false;
        try {
            dao.updateMagazine(item);
            saved = true;
        } catch(Exception e) {
            e.printStackTrace();
        }
        return saved;
    }

    public boolean deleteCustomType(String name) {
        ensureDao();
        boolean deleted = false;
        try {
            dao.deleteCustomType(name);
            deleted = true;
        } catch(Exception e) {
            e.printStackTrace();
        }
        return deleted;
    }

    public boolean delete(BookDetail item) {
        ensureDao();
        boolean deleted = false;
        try {
            dao.deleteMagazine(item);
            deleted = true;
        } catch(Exception e) {
            e.printStackTrace();
        }
        return deleted;
    }
}
