/*
 * Maps the font dialog's chosen item to a size for the menu's listener: 0 gives 20, 1 gives 16 and
 * 2 gives 12, and nothing happens without a listener or for another index.
 */
package com.bratevel.reader.html;

import android.content.DialogInterface;

final class FontSizeListener implements android.content.DialogInterface.OnClickListener {
	FontSizeListener(ContentMenuView menuView) {
		menu = menuView;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0: {
			if (menu.listener != null) menu.listener.setFontSize(20);
			break;
		}
	
		case 1: {
			if (menu.listener != null) menu.listener.setFontSize(16);
			break;
		}
	
		case 2: {
			if (menu.listener != null) menu.listener.setFontSize(12);
			break;
		}
		}
	}

	final ContentMenuView menu;
}
