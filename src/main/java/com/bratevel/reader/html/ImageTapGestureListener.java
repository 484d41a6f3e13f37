/*
 * Watches single taps on a ContentWebView and opens FindPicActivity when the tapped element's
 * hit-test extra mentions ".jpg" or ".png". The image list for the viewer comes from a
 * comma-separated file named after the view's pageKey plus "pic", under the magazine's
 * tempFullDatas directory. Each name is prefixed with that magazine's tempImages directory. If
 * that file can't be read, the list holds only the tapped image. The tapped path is passed
 * separately so the viewer can pick its starting image.
 */
package com.bratevel.reader.html;

import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.bratevel.reader.ui.FindPicActivity;
import com.bratevel.reader.util2.AppPaths;
import com.bratevel.reader.util2.FileUtils;

import java.util.ArrayList;
import java.util.List;

final class ImageTapGestureListener
        extends GestureDetector.SimpleOnGestureListener {

    final ContentWebView webView;

    private ImageTapGestureListener(final ContentWebView view) {
        webView = view;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        WebView.HitTestResult result = webView.getHitTestResult();
        // Taps on anything without a hit-test extra, such as plain text, fall through with no
        // action.
        if (result.getExtra() != null) {
            if (result.getExtra().contains(".jpg")
                    || result.getExtra().contains(".png")) {
                Intent intent = new Intent(webView.getContext(), FindPicActivity.class);
                String url = result.getExtra();
                List list = new ArrayList();
                try {
                    String jsonStr = FileUtils
                            .readFileTextOrThrow(AppPaths
                                    .getMagRootDir()
                                    + webView.magId + "/"
                                    + "tempFullDatas/"
                                    + webView.pageKey + "pic");
                    String[] strs = jsonStr.split(",");
                    String caPath = AppPaths.getMagRootDir()
                            + webView.magId + "/" + "tempImages/";
                    for (String s : strs) {
                        // For the names "a.jpg,b.png" and magazine M this gives root +
                        // "M/tempImages/a.jpg" and root + "M/tempImages/b.png".
                        list.add(caPath + s);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                    list.add(url.replace("file://", ""));
                }

                intent.putExtra("imgList", (ArrayList<String>) list);
                intent.putExtra("currImg",
                        url.replace("file://", "").replace("//", "/"));

                webView.getContext().startActivity(intent);
            }
        }
        // Returning false leaves the tap unconsumed, so the WebView still handles it normally.
        return false;
    }

    /**
     * The byte argument is not read; this constructor only forwards to the private one.
     */
    ImageTapGestureListener(final ContentWebView view, final byte b) {
        this(view);
    }
}
