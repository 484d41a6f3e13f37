/*
 * Holds two fixed arrays of attribute resource ids: nine in listAttrs and three in galleryAttrs.
 */
package com.bratevel.reader.attrs;

public final class StyleableIds {
    public static final int[] listAttrs = {
        2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977
    };

    public static final int[] galleryAttrs = {
        2130771978, 2130771979, 2130771980
    };
}
