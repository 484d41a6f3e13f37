/*
 * Shows a list of articles as horizontally swiped pages, one article per page. onCreate reads the
 * list and start position from the intent, then loadPage submits a PageLoadTask for the current
 * page and its two neighbours. Results come back on mainHandler, which fills the matching
 * MyViewGroup slot and may start image downloads that report through imageHandler. Page swipes
 * call onPageSelected to load newly exposed pages, onPageRead records which articles were shown,
 * and the back key saves those records and returns the current page to the caller.
 */
package com.bratevel.reader.tuwen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bratevel.async.TaskExecutor;
import com.bratevel.mobileforhznew.reader.R;
import com.bratevel.reader.model.BookInfo;
import com.bratevel.reader.util2.AppPaths;

import java.util.ArrayList;
import java.util.Map;

public class ContentAcitivty extends Activity implements View.OnClickListener,
        OnLastPageListener, PageChangeListener {

    MyViewGroup viewGroup;
    private ImageView backButton;
    private TextView titleView;
    private ArrayList<BookInfo> models;
    private int count;
    com.bratevel.reader.util.ContentRepository contentLoader;
    private ArrayList pending;
    private PageTag currentTag;
    ProgressBar loadingBar;
   	boolean finished = false;
    private boolean hasMoreData = false;
    private int pageIndex;
    private long startTime;
    private Map records;
    com.bratevel.reader.util2.FileUtils store;
    private com.bratevel.reader.util2.JsonParser tracker;
    private int lastPosition = -1;
    private boolean tryRead = false;

    // 异步加载文章缓存内容
    public Handler mainHandler = new MainHandler(this);
    // 异步下载图片
    public Handler imageHandler = new ImageHandler(this);
    private Handler pageHandler = new NextPageHandler(this);

    /**
     * A task is submitted only when contentLoader.tryAcquire accepts the book id; MainHandler
     * calls release for the article id once the result is handled. what is the code the task
     * reports with: 16 for the first loads, 17 for page turns. Null items, which getModel returns
     * for out-of-range pages, are skipped.
     */
    private void loadPage(BookInfo item, int page, int what) {
        if (item != null) {
            Log.e("mg", "item:  " + item.getBookId());
            if (contentLoader.tryAcquire(item.getBookId()))
                TaskExecutor.execute(new PageLoadTask(this, what, page, item));
        }
    }

    // 准备加载的页面
    private BookInfo getModel(int page) {
        BookInfo info = null;
        // Returns null for any page outside 0..count-1, so callers can ask for the neighbours of
        // the first or last page without checking bounds.
        if (models != null && page < count) {
            if (page >= 0) {
                Log.e("info", "----------model position:" + page);
                info = models.get(page);
                return info;
            }
        }
        return info;
    }

    /**
     * @return the page
     */
    public final int getCurrentPage() {
        return viewGroup.getCurrentPage();
    }

    @Override
    public final void onPageSelected(int position) {
        // Positions outside the list are only logged; valid ones load with code 17.
        if (position >= count || position < 0)
            Log.e("mg", "tart : page: " + position);
        else
            loadPage(getModel(position), position, 17);
    }

    public final void cacheImages(int position, Map images) {
        TaskExecutor.execute(new ImageUrlTask(this, images, position));
    }

    @Override
    public final void onPageRead(String tag, int position) {
        pageIndex = position;
        // Keeps the time an article was first shown; later visits with the same tag do not
        // overwrite it.
        if (!records.containsKey(tag)) {
            records.put(tag, System.currentTimeMillis());
        }

        if (AppPaths.mapCache.get(tag) != null)
            ;
        else {
            AppPaths.mapCache.put(tag, true);
        }
    }

    // 判断是否加载相关文章
    public final boolean isNearPage(int pos) {
        // True when pos is the current page or an adjacent one; with current page 5, pages 4 to 6
        // qualify and 7 does not, so images are fetched only for those.
        return Math.abs(viewGroup.getCurrentPage() - pos) < 2;
    }

    @Override
    public void finish() {
        super.finish();
        AppPaths.applyBackTransition(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_iv_back:
                this.finish();
                AppPaths.applyBackTransition(this);
                break;
            default:
                break;
        }
    }

    /**
     * Activity Methods
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.read_content_view);
        viewGroup = (MyViewGroup) this.findViewById(R.id.read_mvg_content);
        viewGroup.setEndListener(this);
        backButton = (ImageView) findViewById(R.id.topbar_iv_back);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.topbar_tv_title);
        titleView.setText("文章");
        loadingBar = (ProgressBar) this.findViewById(R.id.loadingbar);
        // 加载文章的类
        contentLoader = new com.bratevel.reader.util.ContentRepository(this);
        pending = new ArrayList();
        // 文件操作的类
        store = new com.bratevel.reader.util2.FileUtils();
        tracker = new com.bratevel.reader.util2.JsonParser();
        // Loads the saved read-time map so onPageRead adds to records from earlier sessions.
        records = store.loadMap(AppPaths.getIsReadMapPath());

		Bundle data = getIntent().getExtras(); // 获得传过来的bundle
		int position = data.getInt("position", 0); // 获得所点击的所在页面的位置
		tryRead = data.getBoolean("tryRead"); // 获得是否是试读标志
		// The intent must carry the "lists" list, since models.size() below needs it non-null.
		models = (ArrayList<BookInfo>) data.getSerializable("lists"); // 拿到所有的信息
        hasMoreData = data.getBoolean("ismoredata", false);
        viewGroup.setListener(this, hasMoreData);
        count = models.size();
        viewGroup.setCurrentPage(position, count);
        pageIndex = position;
        // Current page first, then next and previous; a missing neighbour comes back null from
        // getModel and loadPage ignores it.
        loadPage(getModel(position), position, 16);
        loadPage(getModel(position + 1), position + 1, 16);
        loadPage(getModel(position - 1), position - 1, 16);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!finished) {
                // Unless finished is set, saves the read map and returns the current page to the
                // caller under "position" with RESULT_OK.
                store.saveMap(records, AppPaths.getIsReadMapPath());
                Intent intent = new Intent();
                Bundle b = new Bundle();
                b.putInt("position", viewGroup.getCurrentPage());
                intent.putExtras(b);
                setResult(RESULT_OK, intent);
            }
            if (currentTag != null) {
                long delta = System.currentTimeMillis() - startTime;
                currentTag.setTag(Long.toString(delta));
                pending.add(currentTag);
            }
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
