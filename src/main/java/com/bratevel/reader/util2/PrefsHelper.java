package com.bratevel.reader.util2;

import android.content.Context;
import android.content.SharedPreferences;

import com.bratevel.mobileforhznew.reader.R;
import com.bratevel.reader.model.ReadingSettings;

import java.net.URLEncoder;

/**
 * SharedPreferences convenience helpers for reader settings and user caching.
 */
public final class PrefsHelper {

    // -------------------------------------------------------------------------
    // Generic int read/write
    // -------------------------------------------------------------------------

    /**
     * Read an int from the "mp3reader" SharedPreferences file.
     *
     * @param context  any valid Context
     * @param key      preference key
     * @return stored value, or 0 if not found
     */
    public static int loadInt(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("mp3reader", Context.MODE_PRIVATE);
        return prefs.getInt(key, 0);
    }

    /**
     * Persist an int to the "mp3reader" SharedPreferences file.
     *
     * @param context  any valid Context
     * @param key      preference key
     * @param value    value to store
     */
    public static void saveInt(Context context, String key, int value) {
        SharedPreferences prefs = context.getSharedPreferences("mp3reader", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    // -------------------------------------------------------------------------
    // Specific preferences
    // -------------------------------------------------------------------------

    /**
     * Load the selected background style resource id.
     * Default: epub_bg_baise.
     */
    public static int loadBgStyleId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("bg_style", Context.MODE_PRIVATE);
        return prefs.getInt("style_id", R.drawable.epub_bg_baise);
    }

    /**
     * Load saved font size (default 16).
     */
    public static int loadFontSize(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("font_style", Context.MODE_PRIVATE);
        return prefs.getInt("font_size", 16);
    }

    /**
     * Load saved bookshelf style id (default 0).
     */
    public static int loadBookshelfStyle(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("bookshelf_style", Context.MODE_PRIVATE);
        return prefs.getInt("styleId", 0);
    }

    // -------------------------------------------------------------------------
    // User info (persisted as cached values in SharedPreferences)
    // -------------------------------------------------------------------------

    /**
     * Load cached user info into a ReadingSettings-shaped bean.
     */
    public static ReadingSettings loadUserInfo(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);

        ReadingSettings userInfo = new ReadingSettings();
        userInfo.setUserId(prefs.getString("user_id", null));
        userInfo.setUsername(prefs.getString("username", null));
        userInfo.setPasswordMd5(prefs.getString("password_md5", null));
        userInfo.setPassword(prefs.getString("password", null));
        return userInfo;
    }

    /**
     * Persist user info to SharedPreferences. Passing null clears all cached fields.
     *
     * @param context  any valid Context
     * @param userInfo user bean or null to clear
     */
    public static void saveUserInfo(Context context, ReadingSettings userInfo) {
        SharedPreferences prefs = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        if (null == userInfo) {
            editor.putString("user_id", null);
            editor.putString("username", null);
            editor.putString("password_md5", null);
            editor.putString("password", null);
        } else {
            editor.putString("user_id", userInfo.getUserId());
            editor.putString("username", userInfo.getUsername());
            editor.putString("password_md5", userInfo.getPasswordMd5());
            // Only the hash is kept; no password is stored in plain text.
            editor.putString("password", null);
        }
        editor.commit();
    }

    /**
     * Build the "&_user_id=...&_udid=...&_username=...&_version=..." query suffix
     * for backend requests. Returns null if user info is not cached.
     */
    public static String buildUserQuery(Context context) {
        ReadingSettings userInfo = loadUserInfo(context);
        String userId = userInfo.getUserId();
        String username = userInfo.getUsername();
        String udid = AppPaths.getDeviceId(context);
        String version = AppPaths.getAppVersionName(context);
        if (null != userId && null != username) {
            return "&_user_id=" + userId
                    + "&_udid=" + udid
                    + "&_username=" + URLEncoder.encode(username)
                    + "&_version=" + version;
        }
        return null;
    }

    /**
     * Shortcut: return cached user id (null when logged out).
     */
    public static String loadUserId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        return prefs.getString("user_id", null);
    }
}
