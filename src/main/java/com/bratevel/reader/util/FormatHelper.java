/*
 * Turns raw strings into display text: millisecond timestamps into dates, and byte counts into
 * megabytes.
 */
package com.bratevel.reader.util;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

/** 格式化工具类 */
public final class FormatHelper {

	/** 将时间格式化 */
	public static String formatTimestamp(String timestamp) {
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss:SSS");
		long date = -1;
		try {
			date = Long.parseLong(timestamp);
		} catch (Exception e1) {
			e1.printStackTrace();
			date = -1;
		}
		String result = null;
		// A value that does not parse yields null; so does the literal "-1", because -1 doubles as
		// the failure marker.
		if (date != -1)
			result = formatter.format(date);
		return result;
	}

	/** 将字节大小转化为M */
	public static String formatFileSize(String sizeStr) {
		DecimalFormat df = new DecimalFormat("########0.00");
		// A non-numeric size throws NumberFormatException. Example: "1572864" / 1048576 = 1.5,
		// giving "1.50 M " with its trailing space.
		sizeStr = df.format((Double.parseDouble(sizeStr)) / (1024 * 1024)) + " M ";
		return sizeStr;
	}
}
