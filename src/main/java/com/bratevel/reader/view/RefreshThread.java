/*
 * While the bar's running flag is true, asks DownloadHandler about once a second to redraw; an
 * interrupt is only printed. On exit it clears the bar's thread reference.
 */
package com.bratevel.reader.view;

public final class RefreshThread extends Thread {
	final DownloadBar downloadBar;

	public RefreshThread(DownloadBar downloadBar) {
		super();
		this.downloadBar = downloadBar; 
	}

	@Override
	public void run() {
		super.run();
		while (this.downloadBar.running) {
			try {
				this.downloadBar.handler.sendEmptyMessage(0);
				sleep(1000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		if (!this.downloadBar.running)
			this.downloadBar.refreshThread = null;
	}
}
