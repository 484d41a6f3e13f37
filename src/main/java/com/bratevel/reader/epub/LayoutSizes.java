/*
 * Static pixel sizes that EpubPageView uses to style chapter bodies, based on the AppPaths
 * thumbnail dimensions.
 */
package com.bratevel.reader.epub;

import com.bratevel.reader.util2.AppPaths;

public final class LayoutSizes
{
  public static int contentWidth = AppPaths.thumbWidth-40;
  public static int contentHeight = AppPaths.thumbHeight;
  public static int screenWidth = AppPaths.thumbWidth;
  public static int margin = 40;
  public static int fontSize = 22;
}
