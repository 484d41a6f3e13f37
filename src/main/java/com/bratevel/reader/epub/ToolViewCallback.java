/*
 * Callbacks for the start and end of a touch, a touch-lock query, and selecting a page by index.
 */
package com.bratevel.reader.epub;

public abstract interface ToolViewCallback
{
  public abstract void onTouchStart();
  
  public abstract void onPageSelected(int pageIndex);
  
  public abstract boolean isTouchLocked();
  
  public abstract void onTouchEnd();
}
