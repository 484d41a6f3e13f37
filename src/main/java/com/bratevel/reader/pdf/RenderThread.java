/*
 * Worker that waits in a long sleep and, each time it is interrupted, runs the task last stored by
 * setTask. Callers therefore store a task first and then interrupt the thread. Page tasks write
 * the activity's page bitmap and tile tasks write its tile bitmap, then post a code through the
 * activity; running out of memory posts 110. After stopTask, the next interrupt ends the loop and
 * the activity's killThreads is called.
 */
package com.bratevel.reader.pdf;

public final class RenderThread extends Thread {
	private int left;
	private int top;
	private int width;
	private int height;
	private int scaledWidth;
	private int scaledHeight;
	private int pageIndex;
	private int taskType;
	/**
	 * Set by stopTask and checked after each wakeup; setting it does not wake the thread by
	 * itself.
	 */
	private boolean stopped = false;
	final PdfReaderActivity activity;

	public RenderThread(PdfReaderActivity activity) {
		super();
		this.activity = activity;
	}

	public final void stopTask() {
		this.stopped = true;
	}

	// 设置线程任务
	public final void setTask(int left, int top, int width, int height,
			int scaledWidth, int scaledHeight, int pageIndex, int taskType) {
		this.width = width;
		this.height = height;
		this.left = left;
		this.top = top;
		this.scaledWidth = scaledWidth;
		this.scaledHeight = scaledHeight;
		this.pageIndex = pageIndex;
		this.taskType = taskType;
	}

	// 线程休眠等待，被中断后执行当前任务
	public final void run() {
		while (!stopped) {
			try {
				// The sleep only serves as a wait, and the interrupt that ends it is the signal to
				// work.
				sleep(60000000);
			} catch (Exception e) {
				if (stopped) break;
				try {
					// setTask may change pageIndex while a tile renders, so the page is read once.
					int taskPage = pageIndex;
					// Codes 12 and 17 render a tile for the portrait and landscape views. Codes 15
					// and 16 render the whole page at screen size and post 3 or 4 depending on
					// orientation.
					switch (taskType){
						case 12:
							activity.thumbBitmap = 
									activity.document.renderTile(taskPage, left, top, 
											width, height,scaledWidth, scaledHeight);
							// A tile is announced only if its page is still the current page, so a
							// late tile for a page already left is never delivered.
							if (!stopped && taskPage == activity.currentPage)
								activity.sendMessage(33);
							break;
						case 15: 
							System.out.println("kkk do task ");
							activity.pageBitmap = 
								activity.document.renderPage(pageIndex, activity.screenWidth,
								activity.screenHeight);
							if (!stopped)
								if (activity.isPortrait) 
									activity.sendMessage(3);
								else 
									activity.sendMessage(4);
							break;
						case 16:
							activity.pageBitmap = 
								activity.document.renderPage(pageIndex, activity.screenWidth, 
								activity.screenHeight);
							if (!stopped){
								if (activity.isPortrait)
									activity.sendMessage(3);
								else 
									activity.sendMessage(4);
							};
								
							break;
						case 17:
							activity.thumbBitmap = 
									activity.document.renderTile(taskPage, left, top,
											width, height,scaledWidth, scaledHeight);
							if (!stopped && taskPage == activity.currentPage)
								activity.sendMessage(44);
							break;
						}
				} 
				catch (OutOfMemoryError ex) {
					activity.sendMessage(110);
					System.out.println("OOM--->");
				}
			}
		}
		// Reached only after stopTask followed by a wakeup.
		activity.killThreads();
		System.out.println("Thread is Over!");
	}
}
