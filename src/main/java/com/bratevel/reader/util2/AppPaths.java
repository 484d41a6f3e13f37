/*
 * Builds the external-storage paths the reader uses for magazine folders, picture and JSON caches,
 * article templates and read-state files, and bundles small helpers: an MD5 hex digest that names
 * cache files, size formatting, JPEG and JSON saving, screen transitions, toasts, version and
 * network queries. Magazine paths start from externalStorageDir, captured once when the class
 * loads, while cache, template and read-state paths call getSdCardPath again on each use. The
 * class also holds shared mutable static fields and image-size defaults for callers; its own
 * methods never read them. Loading the class first loads a native library.
 */
package com.bratevel.reader.util2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.bratevel.mobileforhznew.reader.R;
import com.bratevel.reader.model.BookDetail;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 应用存放路径的Util
 */
public final class AppPaths {
    static {
        // Runs once at class load, before any member is usable; if the native library can't be
        // found, class initialisation fails with UnsatisfiedLinkError and every later use of this
        // class fails as well.
        System.loadLibrary("decode");
    }

    /**
     * Process-wide flags; no method in this class reads or sets them, so their meaning is kept by
     * callers.
     */
    public static boolean initialized = false;
    public static boolean updateCheckStarted = false;


    /**
     * 获取SDcard的路径
     *
     * @return SDcard的路径
     */
    public static String getSdCardPath() {
        // Only the MEDIA_MOUNTED state counts; a read-only mount or a removed card gives null, and
        // callers that concatenate the result then get paths starting with the text null.
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }

    // SD卡根目录，未挂载时为null
    public final static String externalStorageDir = getSdCardPath();

    /**
     * 应用的根目录
     */
    public static String getAppRootDir() {
        // Uses the value cached at class load, so mounting storage later doesn't change it; if
        // that value was null the result begins with null.
        return externalStorageDir + "/acme_reader/";
    }

    /**
     * 杂志内容的根目录
     */
    public static String getMagRootDir() {
        // Each per-magazine path below is this folder plus the magazine id, and it already ends in
        // a slash, so the id must not start with one.
        return externalStorageDir + "/acme_reader/mag/";
    }

    /**
     * weibo目录
     */
    public static String getWeiboDir() {
        // No trailing separator, unlike getMagRootDir.
        return getMagRootDir() + "weibo";
    }

    /**
     * 获取data.plist文件的路径
     *
     * @param plistNo 杂志的UID
     * @return data.plist的路径
     */
    public static String getDataPlistPath(String plistNo) {
        // For id 42 this gives <root>/mag/42/data.plist; the folder must exist (see createMagDir)
        // before a file is written here.
        return getMagRootDir() + plistNo + "/data.plist";
    }

    /**
     * 获取tempdata.plist文件的路径
     *
     * @param plistNo 杂志的UID
     * @return tempdata.plist的路径
     */
    public static String getTempDataPath(String plistNo) {
        return getMagRootDir() + plistNo + "/tempdata.plist";
    }

    /**
     * fullDatas.plist and its temp counterpart sit beside data.plist in the same magazine folder.
     */
    public static String getFullDatasPath(String plistNo) {
        return getMagRootDir() + plistNo + "/fullDatas.plist";
    }

    public static String getTempFullDatasPath(String plistNo) {
        return getMagRootDir() + plistNo + "/tempfullDatas.plist";
    }

    /**
     * 获取images目录的路径
     *
     * @param plistNo 杂志的UID
     * @return images目录的路径
     */
    public static String getImagesDir(String plistNo) {
        // Returned without a trailing slash, whereas getTempImagesDir below already ends in one,
        // so callers join names differently for the two.
        return getMagRootDir() + plistNo + "/images";
    }

    public static String getTempImagesDir(String plistNo) {
        return getMagRootDir() + plistNo + "/tempImages/";
    }

    /**
     * 拼接组合成一个新的路径
     *
     * @param plistNo 杂志的UID
     * @param fileName       要拼接的字符串
     * @return
     */
    public static String buildMagPath(String plistNo, String fileName) {
        // Nothing is inserted between the id and fileName, so fileName must start with a slash:
        // ('42', '/a.jpg') gives .../mag/42/a.jpg, but ('42', 'a.jpg') gives .../mag/42a.jpg.
        return getMagRootDir() + plistNo + fileName;
    }

    /**
     * 获取缓存图片路径
     *
     * @param url 文件的URL
     * @return 文件路径
     */
    public static String getPicCachePathForUrl(String url) {
        // The URL is hashed into a fixed 32-character hex name, so the same URL always maps to the
        // same file; .jpg is appended whatever the real image type is.
        return getSdCardPath() + "/acme_reader/cachepic/" + md5(url) + ".jpg";
    }

    /**
     * 获取缓存图片的根目录
     *
     * @return
     */
    public static String getPicCacheDir() {
        // File.separator is added after a path that already ends in '/', so on Android the folder
        // string ends with two slashes; getJsonCacheDir does the same.
        return getSdCardPath() + "/acme_reader/cachepic/" + File.separator;
    }

    /**
     * 获取缓存Json路径
     *
     * @param url 路径
     * @return Json路径
     */
    public static String getJsonCachePath(String url) {
        // The hash follows the folder's trailing separator directly, with no extension.
        return getJsonCacheDir() + md5(url);
    }

    /**
     * 获取缓存Json文件夹路径
     *
     * @return Json文件夹路径
     */
    public static String getJsonCacheDir() {
        return getSdCardPath() + "/acme_reader/cachejson/" + File.separator;
    }


    public static String getPicturePath(String plistNo) {
        return getMagRootDir() + plistNo + "/" + "picture.jpg";
    }


    /**
     * 计算指定字符串的MD5值
     *
     * @param str
     * @return
     */
    public static String md5(String str) {
        // Builds lowercase hex, two characters per digest byte, so a result is always 32
        // characters long.
        StringBuffer sb = new StringBuffer();
        try {
            MessageDigest alg = MessageDigest.getInstance("MD5");
            // Each char keeps only its low 8 bits, which equals the UTF-8 bytes for ASCII text;
            // cache file names depend on this exact mapping, so changing it would leave existing
            // cache files unreachable.
            char[] chars = str.toCharArray();
            byte[] bytes = new byte[chars.length];
            for (int i = 0; i < chars.length; i++)
                bytes[i] = (byte) chars[i];
            byte[] bs = alg.digest(bytes);
            for (int i = 0; i < bs.length; i++) {
                // Masking turns the signed byte into 0–255; values under 16 get a leading zero,
                // e.g. 0x0a becomes '0a' rather than 'a', keeping every byte two characters wide.
                int _x = bs[i] & 0xff;
                if (_x < 16) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(_x));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On failure an empty string comes back, not null.
            return "";
        }
        return sb.toString();
    }

    /**
     * Delegates to md5 and returns the same string.
     */
    public static String getMd5Key(String str) {
        return md5(str);
    }

    /**
     * 得到一个路径的文件名
     *
     * @param path 文件的路径
     * @return 文件的名字
     */
    public static String getFileName(String path) {
        // With no '/' lastIndexOf gives -1, so the whole path is returned; a path ending in '/'
        // yields an empty name.
        return path.substring(path.lastIndexOf("/") + 1);
    }

    public static String getFileExtension(String path) {
        int lastDotIndex = path.lastIndexOf(".");
        // 'a/b.txt' gives 'txt'; with no dot the whole input is returned rather than an empty
        // string.
        return lastDotIndex != -1 ? path.substring(lastDotIndex + 1) : path;
    }


    public static boolean isHttpUrl(String url) {
        if (url == null) {
            return false;
        }
        return url.startsWith("http://") | url.startsWith("https://");
    }

    /**
     * Fallback and thumbnail sizes in pixels; these fields aren't final, so callers can change
     * them at runtime.
     */
    public static int defaultWidth = 480;
    public static int defaultHeight = 800;
    public static int thumbWidth = 320;
    public static int thumbHeight = 480;

    /**
     * 创建一个文件夹
     *
     * @param plistNo
     */
    public static boolean createMagDir(String plistNo) {
        // Without mounted storage nothing is created and false is returned.
        if (externalStorageDir == null)
            return false;
        File dir = new File(externalStorageDir
                + "/acme_reader/mag/" + plistNo);
        // True when the path already exists, even as a plain file; otherwise the mkdirs result,
        // which also creates missing parent folders.
        if (!dir.exists()) {
            return dir.mkdirs();
        }
        return true;
    }

    /**
     * Stays 0 until a caller stores the measured display size.
     */
    public static int screenWidth = 0;

    public static int screenHeight = 0;

    /**
     * Shared static state for callers; this class never fills or reads it.
     */
    public static Map<String, Boolean> mapCache = new HashMap<String, Boolean>();
    public static boolean loaded = false;

    /**
     * 默认的分类
     */
    public static String allLabel = "全部";
    public static String allValue = "all";
    /**
     * A new HashMap is built on each call, so callers may modify it freely; it maps display labels
     * to category codes, with allLabel mapped to allValue, and iteration order doesn't follow
     * insertion order.
     */
    public static Map getCategoryMap() {
        Map map = new HashMap();
        map.put(allLabel, allValue);
        map.put("图书","book");
        map.put("杂志","magazine");
        map.put("有声读物","mp3");
        map.put("参考书","d_book");
        map.put("课件","class");
        return map;
    }
    /**
     * Shared raw list; nothing in this class adds to it.
     */
    public static List entries = new ArrayList();

    /**
     * 回退动画
     */
    public static void applyBackTransition(Activity context) {
        // overridePendingTransition takes effect only right after startActivity or finish, so call
        // this immediately after one of them; the animations mirror applyForwardTransition.
        context.overridePendingTransition(R.anim.left_in_anim, R.anim.right_out_anim);
    }

    /**
     * 进入动画
     */
    public static void applyForwardTransition(Activity context) {
        context.overridePendingTransition(R.anim.right_in_anim, R.anim.left_out_anim);
    }

    public static void showToast(Context context, String msg) {
        // Toast.makeText needs a thread with a Looper, normally the UI thread.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 保存图片（JPEG格式）到指定的file文件中
     *
     * @param bitmap 要保存的bitmap对象
     * @param file   保存到的文件
     * @throws IOException
     */
    public static void saveBitmapAsJpeg(Bitmap bitmap, String file)
            throws IOException {
        // The parent folder must already exist, or FileOutputStream throws FileNotFoundException;
        // an existing file is truncated.
        File outputFile = new File(file);
        BufferedOutputStream bos = new BufferedOutputStream(
                new FileOutputStream(outputFile));
        // JPEG quality 80 out of 100; the bitmap itself isn't changed.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        bos.flush();
        bos.close();
    }

    /**
     * 保存一个Json对象到指定的文件中
     *
     * @param json
     * @param file
     * @throws IOException
     */
    public static void saveJsonFile(JSONObject json, String file)
            throws IOException {
        File jsonMagF = new File(file);
        FileOutputStream fos = null;
        fos = new FileOutputStream(jsonMagF);
        // getBytes uses the platform default charset, UTF-8 on Android; the whole JSON text goes
        // out in one write and replaces any existing content.
        fos.write(json.toString().getBytes());
        fos.flush();
        fos.close();
    }

    public static String formatSize(long fileSize) {
        String fileSizeString = null;
        // Thresholds are 1024³, 1024² and 1024 bytes; the largest unit that fits is chosen.
        if (fileSize == 0) {
            fileSizeString = "0";
        } else if (fileSize >= 1073741824) {
            // Divides in float, then keeps two decimals by cutting the string, not rounding: 1536
            // bytes gives 1.5, the dot is at index 1, '1.5000' cut to four characters is '1.50',
            // so '1.50KB'; the appended zeros let values like '2.0' become '2.00'.
            int index = (String.valueOf(fileSize / 1073741824f)).indexOf(".");
            fileSizeString = (String.valueOf(fileSize / 1073741824f) + "000")
                    .substring(0, index + 3) + "GB";
        } else if (fileSize >= 1048576) {
            int index = (String.valueOf(fileSize / 1048576f)).indexOf(".");
            fileSizeString = (String.valueOf(fileSize / 1048576f) + "000")
                    .substring(0, index + 3) + "MB";
        } else if (fileSize >= 1024) {
            int index = (String.valueOf(fileSize / 1024f)).indexOf(".");
            fileSizeString = (String.valueOf(fileSize / 1024f) + "000")
                    .substring(0, index + 3) + "KB";
        } else if (fileSize < 1024) {
            // Anything from 1 to 1023 bytes, and any negative size, is shown as '0', the same as
            // zero.
            fileSizeString = "0";
        }
        return fileSizeString;
    }

    public static String getAppVersionName(Context context) {
        String version = null;
        try {
            // versionName from the package info; null if the lookup fails.
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return version;
    }

    public static int getAppVersionCode(Context context) {
        int version = -1;
        try {
            // -1 is returned when the package lookup fails.
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        return version;
    }

    public static String getDeviceId(Context context) {
        // Needs the phone-state permission; returns whatever TelephonyManager.getDeviceId gives,
        // which can be null on devices without telephony.
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
    }

    /**
     * 检测网络是否可用
     *
     * @param context
     * @return true：网络可用， false：网络不可用
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo activeInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        // getActiveNetworkInfo is null when no network is active, which counts as unavailable.
        return activeInfo != null && activeInfo.isAvailable();
    }

    public static String getIsReadMapPath(){
        // Unlike the other paths, this file sits in an isread folder directly under the storage
        // root rather than in the app folder.
        return getSdCardPath() + "/isread" + File.separator + "isread.map";
    }

    public static String getArticleCachePath(String categoryId, String articleId){
        // Articles are grouped by category folder: category 7 and article 12 give
        // .../cache_artical//7/12_article.pep, the double slash coming from File.separator after
        // the trailing '/'.
        return getSdCardPath() + "/acme_reader/cache_artical/" + File.separator + categoryId + File.separator + articleId + "_article.pep";
    }

    public static String getTempHtmlPath(String templateKey){
        // Dots are removed from the key, so 'a.b.html' names the file temphtml_abhtml; a null key
        // throws NullPointerException.
        return getSdCardPath() + "/acme_reader/template_artical/" + File.separator + "temphtml_"+ templateKey.replace(".", "");
    }

    public static String getTemplateArticleDir(String fileName){
        return getSdCardPath() + "/acme_reader/template_artical/" + File.separator + fileName;
    }

    public static String getRecordPath(String plistNo) {
        // Sits in the same magazine folder as data.plist.
        return getMagRootDir() + plistNo + "/record.plist";
    }

    /**
     * Shared static list of BookDetail; this class never adds to or clears it.
     */
    public static ArrayList<BookDetail> selected = new ArrayList<BookDetail>();

    /**
     * Raw and untyped; null until a caller assigns it.
     */
    public static ArrayList items;
}
