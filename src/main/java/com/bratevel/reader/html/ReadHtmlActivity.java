/*
 * Opens one magazine and shows its pages in an AbsPager. It loads the saved favorites string into
 * the shared HtmlCache.baseUrl and starts ReadHtmlLoadThread. Page links and menu choices open
 * ReadContentActivity with the page key, the magazine id and title, and the list flag. On destroy
 * it writes AppPaths.mapCache to the magazine's record file as an array of {pk, preview} objects,
 * the shape PageJsonParser.parsePreviewMap reads. The back key returns to the shelf, after
 * deleting the magazine's temp data file and clearing the shared caches.
 */
package com.bratevel.reader.html;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;

import com.bratevel.mobileforhznew.reader.R;
import com.bratevel.reader.ui.MainActivity;
import com.bratevel.reader.util2.AppPaths;
import com.bratevel.reader.util2.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReadHtmlActivity extends Activity implements LinkOpenListener,
        MenuCallbacks {

    AbsPager contentView;

    /**
     * 一篇杂志的pk
     */
    String magId;
    private String magTitle;
    private ReadHtmlMenu readerMenu;
    ArrayList pageEntries;
    Handler handler = new ReadHtmlHandler(this);
    List pageList;

    /**
     * Flattens the page groups into entries and caches each entry by its key.
     */
    static ArrayList toPageEntries(List groups) {
        // Entries keep group order, so groups [[a, b], [c]] give a, b, c. Each label is the page's
        // pk and each path its title. A repeated pk adds a second entry, but the cache keeps only
        // the last one.
        ArrayList entries = new ArrayList();
        for (int i = 0; i < groups.size(); i++) {
            for (int j = 0; j < ((List) groups.get(i)).size(); j++) {
                PageInfo page = (PageInfo) ((List) groups.get(i)).get(j);
                PageEntry entry = new PageEntry();
                entry.setLabel(page.getPk());
                entry.setPath(page.getTitle());
                entries.add(entry);
                HtmlCache.articleCache.put(page.getPk(), entry);
            }
        }
        return entries;
    }

    @Override
    public final void openContentWithMenuFlag(String contentKey,
                                              boolean isGroupList) {
        Intent intent = new Intent(this, ReadContentActivity.class);
        intent.putExtra("key", contentKey);
        intent.putExtra("magId", magId);
        intent.putExtra("magTitle", magTitle);
        // ReadContentActivity pages through the full key list when this is true and through the
        // favorites file when it is false.
        intent.putExtra("isMenuList", isGroupList);
        startActivity(intent);
        overridePendingTransition(R.anim.out_to_up, R.anim.in_from_down);
    }

    @Override
    public final void openLink(String contentKey) {
        // Links always open in full-list mode.
        openContentWithMenuFlag(contentKey, true);
    }

    @Override
    public final void exitToShelf() {
        File mTempDataFile = new File(AppPaths.getTempDataPath(magId));
        if (mTempDataFile.isFile()) {
            mTempDataFile.delete();
        }
        // These caches are static and shared, so resetting them here keeps one magazine's
        // favorites and entries from carrying over into the next.
        HtmlCache.baseUrl = "";
        HtmlCache.articleCache.clear();
        startActivity(new Intent(this, MainActivity.class));
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    @SuppressWarnings("deprecation")
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        magId = getIntent().getExtras().getString("magId");
        magTitle = getIntent().getExtras().getString("magTitle");
        Display display = getWindowManager().getDefaultDisplay();
        AppPaths.screenWidth = display.getWidth();
        // The display size is stored in static AppPaths fields for other classes to read; the
        // stored height is 30 less than the display reports.
        AppPaths.screenHeight = display.getHeight() - 30;
        contentView = new AbsPager(this, magId, magTitle);
        setContentView(contentView);
        try {
            // If tempFav can't be read, baseUrl keeps whatever value it already held.
            HtmlCache.baseUrl = FileUtils
                    .readFileTextOrThrow(AppPaths.getMagRootDir()
                            + magId + "/tempFav");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ReadHtmlLoadThread loadThread = new ReadHtmlLoadThread(
                ReadHtmlActivity.this);
        loadThread.start();
        contentView.setPageListener(new ReadHtmlBridge(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Every entry in the shared map is written, not only this magazine's, and an existing
            // file is deleted and replaced in full. Any failure is only printed, so the record may
            // be left unwritten.
            String recordPath = AppPaths.getRecordPath(magId);
            Map<String, Boolean> map = AppPaths.mapCache;
            JSONArray array = new JSONArray();
            for (Map.Entry<String, Boolean> entry : map.entrySet()) {
                JSONObject object = new JSONObject();
                String key = entry.getKey();
                Boolean isPreview = entry.getValue();

                object.put("pk", key);
                object.put("preview", isPreview);
                array.put(object);
            }
            File previewFile = new File(recordPath);
            if (previewFile.exists())
                previewFile.delete();

            FileOutputStream previewOut;
            previewOut = new FileOutputStream(previewFile);
            previewOut.write(array.toString().getBytes());
            previewOut.flush();
            previewOut.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitToShelf();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        contentView.release();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // No menu is shown until the page entries are loaded. False keeps the options panel
        // unprepared, so every MENU press comes back here.
        if (pageEntries != null && pageEntries.size() > 0) {

            if (readerMenu == null) {
                // The menu is built once with the entry list present at that moment; updateItems
                // refreshes it on each later press.
                readerMenu = new ReadHtmlMenu(this, this, magId, contentView,
                        pageEntries);
            }
            readerMenu.updateItems();
            readerMenu.showMenu();
        }
        return false;
    }

}
