package com.bratevel.reader.epub;

import com.bratevel.mobileforhznew.reader.R;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The reader's background themes: label to background drawable, in the order they are offered.
 */
final class ReadingThemes {
	private static final ReadingThemes instance = new ReadingThemes();
	private final Map<String, Integer> themes = new LinkedHashMap<String, Integer>();

	private ReadingThemes() {
		themes.put("白色", R.drawable.epub_bg_baise);
		themes.put("黄色", R.drawable.epub_bg_huangse);
		themes.put("绿色", R.drawable.epub_bg_lvse);
	}

	static ReadingThemes getInstance() {
		return instance;
	}

	Map<String, Integer> getThemes() {
		return themes;
	}
}
