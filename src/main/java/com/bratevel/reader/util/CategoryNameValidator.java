/*
 * Checks a category name before it is accepted, showing a short toast that explains the reason for
 * any rejection.
 */
package com.bratevel.reader.util;

import android.content.Context;
import android.widget.Toast;

import com.bratevel.reader.util2.AppPaths;

/**
 * 分类名称验证器 分类名称不能少于1个字符或者超过8个字符，不能与默认分类同名
 */
public final class CategoryNameValidator {
	private Context context;

	public CategoryNameValidator(Context context) {
		this.context = context;
	}

	public final boolean validateCategoryName(String name) {
		// Both checks use the trimmed name, so "  abc  " counts as 3 characters. Blank or 9+
		// character names fail, and a null name throws.
		if (name.trim().length() <= 0 || name.trim().length() > 8) {
			Toast.makeText(context, "分类名称不能小于1或者大于8个字符", Toast.LENGTH_SHORT)
					.show();
			return false;
		}
		// Names that match a key of AppPaths.getCategoryMap() are rejected.
		if (AppPaths.getCategoryMap().containsKey(name.trim())) {
			Toast.makeText(context, "分类名称不能和默认类型名称相同", Toast.LENGTH_SHORT)
					.show();
			return false;
		}
		return true;
	}
}
