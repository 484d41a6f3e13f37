/*
 * Shows a magazine's pages one at a time in a WebPager, starting at the page whose key arrives in
 * the intent. The page order comes from one of two comma-separated files: the full key list when
 * the isMenuList extra is true, otherwise the favorites file. If that file can't be read, a
 * progress dialog is shown and ContentLoadThread is started instead. Menu actions arrive through
 * ContentMenuListener and work on the pager's current page: adding a favorite, sharing by email or
 * to Weibo, resizing text and going back.
 */
package com.bratevel.reader.html;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.Toast;

import com.bratevel.mobileforhznew.reader.R;
import com.bratevel.reader.util2.AppPaths;
import com.bratevel.reader.util2.FileUtils;
import com.bratevel.reader.weibo.SendWeiboActivity;
import com.bratevel.reader.weibo.WeiboUserInfo;

import java.io.File;
import java.util.ArrayList;

public class ReadContentActivity extends Activity implements ContentMenuListener {

    private WebPager contentView;
    ProgressDialog mProgressDialog;

    public String pageKey;
    String magId;
    String magTitle;
    Handler handler = new ContentHandler(this);
    public ArrayList pageKeys = new ArrayList();

    private ContentMenuView menuHelper;
    private boolean menuList = true;

    /**
     * Fills pageKeys from the chosen file and gives the pager the whole list plus the index of
     * pageKey. For example, "a,b,c," with pageKey "b" gives [a, b, c] and index 1, because split
     * drops the trailing empty entry. A key that is not in the list gives -1. Keys are appended to
     * whatever pageKeys already holds. On a read failure the method returns before setUrls; the
     * dialog is created only once and shown only if hidden.
     */
    @SuppressWarnings("unchecked")
    final void loadPageKeys() {
        String aTxt = "";
        try {
            if (menuList) {
                aTxt = FileUtils.readFileTextOrThrow(AppPaths
                        .getMagRootDir() + magId + "/tempFullDatas/pklist");
            } else {
                aTxt = FileUtils.readFileTextOrThrow(AppPaths
                        .getMagRootDir() + magId + "/tempFav");
            }
            String[] ss = aTxt.split(",");
            for (String s : ss) {
                pageKeys.add(s);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mProgressDialog == null) {
                mProgressDialog = new ProgressDialog(this);
                mProgressDialog.setCancelable(true);
                mProgressDialog.setMessage("解析数据中...");
            }

            if (!mProgressDialog.isShowing())
                mProgressDialog.show();

            new ContentLoadThread(this, (byte) 0).start();
            return;
        }
        contentView.setUrls(pageKeys, pageKeys.indexOf(pageKey));
    }

    @Override
    public final void addFavorite() {
        try {
            // HtmlCache.baseUrl holds the favorites as one string of comma-terminated entries, so a
            // whole entry is matched with its commas. The whole string is rewritten to tempFav on
            // every successful add.
            if (("," + HtmlCache.baseUrl).contains("," + contentView.getCurrentUrl() + ",")) {
                Toast.makeText(this, "已收藏", Toast.LENGTH_SHORT).show();
            } else {
                // With baseUrl "p1," adding p2 stores "p1,p2,". The comma prefixed in the test
                // lets the first entry match too, since ",p1,p2," contains ",p1,".
                HtmlCache.baseUrl = HtmlCache.baseUrl
                        + contentView.getCurrentUrl() + ",";
                FileUtils.writeTextToDir(AppPaths
                        .getMagRootDir() + magId, "/tempFav",
                        HtmlCache.baseUrl);
                Toast.makeText(this, "收藏成功", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failed write leaves baseUrl already extended in memory, so a second attempt
            // reports the page as already saved.
            Toast.makeText(this, "收藏失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void shareByEmail() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("plain/text");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Intent.EXTRA_SUBJECT, "【分享】"
                + contentView.getCurrentTitle());
        // The email body is the current page's plain text, and the subject is its title behind a
        // share prefix.
        intent.putExtra(Intent.EXTRA_TEXT, contentView.getCurrentPlainText());
        startActivity(Intent.createChooser(intent, "请选择邮件发送软件"));
    }

    @Override
    public final void shareToWeibo() {
        WeiboUserInfo weiboUser = new WeiboUserInfo();
        // Only when a bitmap is captured is it saved to uploadImage.jpg in the weibo directory and
        // the share info marked as having it. The intent is sent in either case.
        Bitmap bitmap = contentView.captureCurrent();

        if (bitmap != null) {
            String weiboDir = AppPaths.getWeiboDir();
            File tempwb = new File(weiboDir);
            if (!tempwb.exists()) {
                tempwb.mkdirs();
            }
            String fullPath = weiboDir + "/uploadImage.jpg";

            try {
                AppPaths.saveBitmapAsJpeg(bitmap, fullPath);
                bitmap.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }
            weiboUser.markImageSaved();
        }

        Intent intent = new Intent(this, SendWeiboActivity.class);
        // The title, page index and magazine id always reach SendWeiboActivity, whether or not an
        // image was saved.
        weiboUser.setMagTitle(magTitle);
        weiboUser.setPageTitle(contentView.getCurrentTitle());
        weiboUser.setPageIndex(contentView.getCurrentIndex());
        intent.putExtra("weibo", weiboUser);
        intent.putExtra("magId", magId);
        startActivity(intent);

    }

    @Override
    public final void goBack() {
        finish();
        // Runs after finish() so the slide-down animation replaces the default one, both for the
        // back key and for the menu's back action.
        overridePendingTransition(R.anim.in_from_up, R.anim.out_to_down);
    }

    @Override
    public final String getContentUrl() {
        // Returns the current page's title as reported by the pager.
        return contentView.getCurrentTitle();
    }

    @Override
    public final void setFontSize(int size) {
        contentView.setFontSize(size);
        // Resetting the same key list at the current index reloads the pages so the new size takes
        // effect without moving the reader.
        contentView.setUrls(pageKeys, contentView.getCurrentIndex());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These extras are the ones ReadHtmlActivity.openContentWithMenuFlag sets; a missing
        // isMenuList reads as false and selects the favorites file.
        pageKey = getIntent().getStringExtra("key");
        magId = getIntent().getExtras().getString("magId");
        magTitle = getIntent().getExtras().getString("magTitle");
        menuList = getIntent().getExtras().getBoolean("isMenuList");
        // The pager must exist before loadPageKeys, which passes the keys to it.
        contentView = new WebPager(this, magId);
        setContentView(contentView);
        contentView.applyStyle(this);
        loadPageKeys();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always closes this screen through goBack rather than paging back, so every exit
        // gets the same animation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is built once and reused. False keeps the options panel unprepared, so every
        // MENU press comes back here.
        if (menuHelper == null) {
            // The menu view holds the pager and reports its choices back to this activity's
            // ContentMenuListener methods.
            menuHelper = new ContentMenuView(this, contentView);
            menuHelper.setListener(this);
        }
        menuHelper.showMenu();
        return false;
    }

}
