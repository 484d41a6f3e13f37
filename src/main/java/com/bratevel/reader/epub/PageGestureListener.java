/*
 * Turns single taps on an EpubPageView into actions. A tap on a .jpg or .png image other than
 * cover.jpg opens FindPicActivity with the book's image list and the tapped file's path. Any other
 * tap is judged by its x position: the left quarter pages back, the right quarter pages forward,
 * and the middle toggles the toolbar.
 */
package com.bratevel.reader.epub;

import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.bratevel.reader.ui.FindPicActivity;
import com.bratevel.reader.util2.FileUtils;

final class PageGestureListener extends GestureDetector.SimpleOnGestureListener
{

  final EpubPageView view;
  
  PageGestureListener(EpubPageView view)
  {
    this.view = view;
  }
  
  @Override
  public final boolean onSingleTapUp(MotionEvent ev)
  {
	  // The hit test describes what lies under the last touch; for an image, its extra holds the
	  // image URL.
	  WebView.HitTestResult result = view.webView.getHitTestResult();
	  if (result.getExtra()!=null&&(result.getExtra().contains(".jpg") ||result.getExtra().contains(".png")) && !result.getExtra().contains("cover.jpg")) {
          if (result.getExtra() != null
                  && (result.getExtra().contains(".jpg") || result.getExtra().contains(".png"))) {
              Intent intent = new Intent(this.view.getContext(),
            		  FindPicActivity.class);
              String imgUrl = result.getExtra();
              intent.putExtra("imgList",FileUtils.listImageFiles(this.view.bookPath));
              imgUrl = imgUrl.replace("file://", "").replace("//", "/");
              intent.putExtra("currImg", imgUrl);
              this.view.getContext().startActivity(intent);
          }
      }
      else {
          // 点击区域：左四分之一、中间、右四分之一
          int leftBorder = view.getWidth()/4;
          // With a width of 800, taps left of x 200 go back and taps right of 600 go forward; a
          // tap exactly on either border counts as the middle.
          int rightBorder = view.getWidth()/4*3;
    	  int section = 0;
    	  if (ev.getX()<leftBorder) {
    		  section = 0;
    	  } else if(ev.getX()>rightBorder) {
    		  section = 2;
    	  } else {
    		  section = 1;
    	  }
          switch (section)
          {
              case 0:
                  this.view.navigator.hideToolbar();
                  // Inside the chapter the web view turns the page; on its first page the
                  // navigator is asked for the previous chapter instead, and the right side does
                  // the same on the last page.
                  if (!this.view.webView.isFirstPage())
                  {
                      this.view.webView.pageBack();
                  }else{
                      this.view.navigator.turnPageBack();
                  }
                  break;
              case 1:
                  this.view.navigator.toggleToolbar();
                  break;
              case 2:
                  this.view.navigator.hideToolbar();
                  if (!this.view.webView.isLastPage())
                  {
                      this.view.webView.pageForward();
                  }else{
                      this.view.navigator.turnPageForward();
                  }
                  break;
          }
        }
    // The return value has no effect here, because EpubPageView.onInterceptTouchEvent ignores the
    // detector's result.
    return false;
  }
}
