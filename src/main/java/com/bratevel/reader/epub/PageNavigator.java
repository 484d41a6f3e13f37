/*
 * Callbacks a page view uses to change chapters, show or hide the toolbar, read the font size and
 * report a finished load.
 */
package com.bratevel.reader.epub;

public abstract interface PageNavigator 
{
  public abstract void turnPageForward();
  
  public abstract void turnPageBack();
  
  public abstract void toggleToolbar();
  
  public abstract void hideToolbar();
  
  public abstract int getFontSize();
  
  public abstract void onPageFinished();
}
