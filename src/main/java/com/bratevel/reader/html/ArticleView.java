/*
 * Lays out one screen of linked page entries as fixed panels over a picture band. The constructor
 * builds a title band, a content band and a page-number band. setContent places one panel per
 * template block at fractional positions, and bindPages fills each panel with a PageInfo's title
 * and time, fits the text size and loads the first page's picture. setContent must run before
 * bindPages, which stores its arguments but returns early while no template is bound. Panel i,
 * block i+1 and pages.get(i) belong together; dispatchDraw then draws the template's divider lines
 * over the panels, and a tapped panel sends its stored page key to the LinkOpenListener.
 */
package com.bratevel.reader.html;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratevel.mobileforhznew.reader.R;
import com.bratevel.reader.util2.AppPaths;

import java.util.List;

public final class ArticleView extends LinearLayout implements View.OnClickListener {
    /** The default min size of text */
    private int minTextSize = 10;
    /** The default max size of text */
    private int maxTextSize = 26;
    /** Background colors of the picture area, used when a page has no image. */
    private int[] colors = null;
    /**
     * Index into colors for the picture background when the first page has no image; it must lie
     * in 0 to 4.
     */
    private int colorIndex;
    /**
     * Light gray, partly transparent paint for the template's divider lines drawn in dispatchDraw.
     */
    private Paint linePaint;
    private LayoutInflater inflater;
    /**
     * Bound template; null until setContent, and refreshTextColors, bindPages and dispatchDraw
     * return early while it is null.
     */
    private HtmlTemplate content;
    /**
     * PageInfo entries; entry i supplies the title, time, key and color state of panel i.
     */
    private List pages;
    private LinearLayout rootLayout;
    private TextView titleView;
    private AbsoluteLayout bgLayout;
    private AbsoluteLayout contentLayout;
    private LinearLayout pageLayout;
    private TextView pageNumberView;
    private LinkOpenListener linkListener;
    /**
     * Used here only for parseFloats, to read block rects and line endpoints.
     */
    private HtmlBuilder rectParser = new HtmlBuilder();
    private int pageCount;
    private Typeface typeface;
    private String basePath;
    private String title;
    private ImageView pictureView;

    public ArticleView(Context context, Typeface typeface, String basePath, String title) {
        super(context);
        this.typeface = typeface;
        this.basePath = basePath;
        this.title = title;
        linePaint = new Paint();
        linePaint.setColor(Color.rgb(205, 205, 205));
        linePaint.setAlpha(150);

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The inflated layout must hold the ids looked up below, and each child of ctlayout must
        // be a LinearLayout whose first two children are TextViews, since setContent and bindPages
        // cast them so.
        rootLayout = (LinearLayout) inflater.inflate(R.layout.article, null);
        titleView = (TextView) rootLayout.findViewById(R.id.tv_title);
        titleView.setText(this.title);
        // The three band heights are 0.091 + 0.826 + 0.083 = 1.0 of AppPaths.screenHeight, so
        // together they fill it.
        titleView.setPadding((int)(AppPaths.screenWidth * 0.07), 0, 0, 0);
        
        bgLayout = (AbsoluteLayout) rootLayout.findViewById(R.id.bglayout);
        contentLayout = (AbsoluteLayout) rootLayout.findViewById(R.id.ctlayout);
        pageLayout = (LinearLayout) rootLayout.findViewById(R.id.pglayout);

        titleView.setLayoutParams(new LinearLayout.LayoutParams(AppPaths.screenWidth, (int)(AppPaths.screenHeight * 0.091)));

        // bgLayout and contentLayout both take FrameLayout params, so they overlap in the same
        // FrameLayout parent and the picture can share panel 0's area.
        bgLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        pictureView = (ImageView) bgLayout.findViewById(R.id.picview);
        contentLayout.setLayoutParams(new FrameLayout.LayoutParams(AppPaths.screenWidth, (int)(AppPaths.screenHeight * 0.826)));
        pageLayout.setLayoutParams(new LinearLayout.LayoutParams(AppPaths.screenWidth, (int)(AppPaths.screenHeight * 0.083)));

        pageNumberView = (TextView) pageLayout.findViewById(R.id.tv_page);
        pageNumberView.setTextColor(Color.GRAY);

        addView(rootLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        colors = new int[5];
        colors[0] = Color.rgb(250, 80, 0);
        colors[1] = Color.rgb(232, 125, 14);
        colors[2] = Color.rgb(11, 106, 196);
        colors[3] = Color.rgb(17, 147, 233);
        colors[4] = Color.rgb(230, 185, 0);
    }

    /**
     * Measures a view without a parent: width comes from its own layout width through a zero,
     * unspecified parent spec, and height is exact when the layout height is positive and
     * unspecified otherwise. On a panel, whose AbsoluteLayout params carry pixel sizes, this
     * yields exactly its rect size.
     */
    private static void measureView(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            // Views without params are measured as full width and wrapped height.
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, lp.width);
        int height = lp.height;
        int heightSpec;
        if (height > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        } else {
            heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        view.measure(widthSpec, heightSpec);
    }

    /**
     * Refresh every text's color of content.
     */
    public final void refreshTextColors() {
        if (content == null) return;
        int size = content.getBlocks().size();
        for (int i = 0; i < size; i++) {
            LinearLayout p = (LinearLayout) contentLayout.getChildAt(i);
            TextView t = (TextView) p.getChildAt(0);
            // Panel 0 shares its rect with the picture, so its title stays white whatever the
            // cache holds.
            if (i == 0) {
                t.setTextColor(Color.WHITE);
                continue;
            }
            //set color
            if (AppPaths.mapCache.get(((PageInfo) pages.get(i)).getPk()).booleanValue()) {
                t.setTextColor(Color.GRAY);
            } else {
                t.setTextColor(Color.BLACK);
            }
        }
    }

    /**
     * Set listener to listen to open link
     * @param linkListener The listener.
     */
    public final void setLinkListener(LinkOpenListener linkListener) {
        this.linkListener = linkListener;
    }

    /**
     * Bind template to viewer and lay out its blocks.
     */
    public final void setContent(HtmlTemplate content) {
        this.content = content;
        int index = 0;
        LinearLayout p;
        int count = contentLayout.getChildCount();
        int length = this.content.getBlocks().size();
        // Walks the panels already in ctlayout, not the blocks: extra panels are hidden, and
        // blocks beyond the panel count are never shown.
        for (int i = 0; i < count; i++) {
            p = (LinearLayout) contentLayout.getChildAt(i);
            if (i >= length) {
                p.setVisibility(View.GONE);
            } else {
                p.setVisibility(View.VISIBLE);
                // index always equals i here; block keys start at 1, as HtmlTemplateLoader stores
                // them, so panel 0 reads block 1.
                String htmlText = (String) this.content.getBlocks().get(index + 1);

                // The rect is x, y, width, height as fractions: x and width of
                // AppPaths.screenWidth, y and height of the content band. For example, 0.5 of a
                // 480 width gives 240 px.
                float[] rect = this.rectParser.parseFloats(htmlText);
                // The params take width, height, x, y in that order, so rect[2] and rect[3] come
                // first.
                p.setLayoutParams(new AbsoluteLayout.LayoutParams((int) (rect[2] * AppPaths.screenWidth), (int) (rect[3] * (AppPaths.screenHeight * 0.826)),
                        (int) (rect[0] * AppPaths.screenWidth), (int) (rect[1] * (AppPaths.screenHeight * 0.826))));

                // Taps reach onClick, which reads the page key that bindPages later stores as the
                // tag.
                p.setOnClickListener(this);

                // The picture gets panel 0's rect so the first page's image or color fills exactly
                // that panel's area.
                if (i == 0) {
                    pictureView.setLayoutParams(new AbsoluteLayout.LayoutParams((int) (rect[2] * AppPaths.screenWidth), (int) (rect[3] * (AppPaths.screenHeight * 0.826)),
                            (int) (rect[0] * AppPaths.screenWidth), (int) (rect[1] * (AppPaths.screenHeight * 0.826))));
                }

            }
            index++;
        }
    }

    /**
     * Bind pages set to viewer, set the content and label.
     * @param pages The pages set.
     * @param pageCount The total page count article.
     * @param colorIndex The page's color index.
     */
    public final void bindPages(List pages, int pageCount, int colorIndex) {
        // Arguments are kept even with no template bound, but the panels are only filled by a call
        // made after setContent.
        this.pages = pages;
        this.pageCount = pageCount;
        this.colorIndex = colorIndex;
        
        if (this.content == null)
			return;
        
        int size = this.content.getBlocks().size();
        // Only the first image of page 0 is used; decodeFile returns null for a file it can't
        // decode, which falls back to the colored background.
        Bitmap bitmap = null;
		if (((PageInfo) this.pages.get(0)).getImages() != null) {
			bitmap = BitmapFactory.decodeFile(AppPaths.getTempImagesDir(basePath)
					+ (String) ((PageInfo) this.pages.get(0)).getImages().get(0));
		}

        // Iterates over the block count, so pages needs at least that many entries and ctlayout at
        // least that many panels.
        for (int i = 0; i < size; i++) {
            LinearLayout p = (LinearLayout) contentLayout.getChildAt(i);
            if (pages == null) continue;
            TextView t = (TextView) p.getChildAt(0);
            TextView l = (TextView) p.getChildAt(1);
            t.setPadding(20, 2, 20, 2);
            l.setPadding(20, 0, 20, 2);

            if (typeface != null) {
                t.setTypeface(typeface);
            }

            t.setText(((PageInfo) pages.get(i)).getTitle());
            l.setText(((PageInfo) pages.get(i)).getAddTime());

            //set label text style
            l.setTextColor(-8355712);
            l.setTextSize(minTextSize);

            //adjust text size of path
            measureView(p);
            float w = p.getMeasuredWidth();
            float h = p.getMeasuredHeight();
            measureView(l);
            float labelWidth = l.getMeasuredWidth();
            float labelHeight = l.getMeasuredHeight();

            // Text size example: w=300, h=110 gives 300 x 100 = 30000. Subtracting a 300 x 20
            // label leaves 24000. For a 40-char path, sqrt(24000 / 140) ≈ 13.1. With screenWidth
            // 640 that is 13.1 / 2 ≈ 6.5, which clamps up to minTextSize 10.
            h = h - 10;
            float area = w * h - labelWidth * labelHeight;
            int len = t.getText().toString().trim().length();
            // An empty title makes the divisor 0.0, so with a positive area the size becomes
            // infinite and clamps to maxTextSize.
            float size1 = (float) Math.sqrt((float) (area / (len * 3.5)));
            // Sizes are computed for a 320 reference and scaled down as AppPaths.screenWidth
            // grows.
            size1 = size1 / (AppPaths.screenWidth / 320f);

            if (size1 < minTextSize)
                size1 = minTextSize;
            else if (size1 > maxTextSize)
                size1 = maxTextSize;

            t.setTextSize(size1);
            // Panel 0 shares the picture's area, so both its texts are white; other titles are
            // gray when AppPaths.mapCache holds true for the page key and black otherwise.
            if (i == 0) {
                t.setTextColor(Color.WHITE);
                l.setTextColor(Color.WHITE);
            } else {
                //set color
                if (AppPaths.mapCache.get(((PageInfo) pages.get(i)).getPk())
                        .booleanValue()) {
                    t.setTextColor(Color.GRAY);
                } else {
                    t.setTextColor(Color.BLACK);
                }
            }

            // Panel 0's title and label alignment are reset first, since an earlier call with a
            // picture may have hidden the title and bottom-aligned the label.
            if (i == 0) {
                t.setVisibility(View.VISIBLE);
                l.setGravity(Gravity.NO_GRAVITY);
            }

            // With a picture, panel 0 hides its title and shows the title in the label at size 18,
            // pinned to the bottom of the panel over the image.
            if (i == 0 && bitmap != null) {
                t.setVisibility(View.GONE);
                l.setText(((PageInfo) pages.get(i)).getTitle());
                l.setTextSize(18);
                l.setPadding(20, 0, 20, 10);
                l.setGravity(Gravity.BOTTOM);
            } else {
                if (i != 0) {
                    p.setGravity(Gravity.CENTER_VERTICAL);
                }
            }
            // The page key becomes the tag that onClick passes to the link listener.
            p.setTag(((PageInfo) pages.get(i)).getPk());
        }

        // Shows the first page's number over the total, so page 3 of 12 reads "3/12".
        pageNumberView.setText(((PageInfo) pages.get(0)).getPage() + "/" + this.pageCount);
        
        // Clearing the bitmap first keeps a previous page's image from covering the background
        // color.
        if (bitmap == null) {
			this.pictureView.setImageBitmap(null);
			this.pictureView.setBackgroundColor(this.colors[this.colorIndex]);
		} else {
			this.pictureView.setImageBitmap(bitmap);
		}
    }

    @Override
    protected final void dispatchDraw(Canvas canvas) {
        // Drawing after super puts the lines over the panels.
        super.dispatchDraw(canvas);
        if (this.content == null)
			return;
        for (int i = 0; i < this.content.getBgLines().size(); i++) {
            BgLine line = (BgLine) this.content.getBgLines().get(i);

            // Each endpoint parses to x and y fractions: x of AppPaths.screenWidth and y of the
            // content band's height.
            float[] pt1 = this.rectParser.parseFloats(line.getFrom());
            float[] pt2 = this.rectParser.parseFloats(line.getTo());

            float x0 = pt1[0];
            float x1 = pt2[0];

            // Ends at the exact left or right edge are pulled in by 0.03 of the width; at width
            // 480, x 0 becomes 14 px and x 1 becomes 465 px.
            if (x0 == 0)
                x0 += 0.03;
            if (x1 == 1)
                x1 -= 0.03;

            // y is offset by the title band's height because the content band starts below it
            // within this view.
            canvas.drawLine((int) (x0 * AppPaths.screenWidth),
                    (int) ((pt1[1] * contentLayout.getHeight()) + titleView.getHeight()),
                    (int) (x1 * AppPaths.screenWidth),
                    (int) ((pt2[1] * contentLayout.getHeight()) + titleView.getHeight()), linePaint);
        }
    }

    @Override
    public final void onClick(View v) {
        if (linkListener == null)
            new Exception("init opentHtml");
        String path = v.getTag().toString();
        linkListener.openLink(path);
    }
}
