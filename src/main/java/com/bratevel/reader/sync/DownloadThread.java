/*
 * Downloads one BookDetail on its own thread: first its cover picture, then either one file or,
 * for article_mag items, three files in sequence. downloadFile resumes each file from its current
 * length with an HTTP range request. It adds bytes to a running count shared across all parts, and
 * the item's progress percentage comes from that count. When the count reaches the total, the
 * files are post-processed and onDownloadComplete is called; a failure calls onDownloadFailed. The
 * thread marks itself cancelled when run ends, so DownloadManager then sees it as idle.
 */
package com.bratevel.reader.sync;

import android.content.Context;

import com.android.dooland.AndroidCode;
import com.bratevel.reader.html.HtmlBuilder;
import com.bratevel.reader.model.BookDetail;
import com.bratevel.reader.util.ZipHelper;
import com.bratevel.reader.util2.AppPaths;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public final class DownloadThread extends Thread {

    private DownloadListener listener;
    private boolean cancelled = false;
    private Context context;
    private BookDetail item;
    private long fileSize = 0l;
    private long mainSize = 0l;
    private long attachSize = 0l;
    private long extraSize = 0l;
    private HtmlBuilder htmlBuilder;
    /**
     * Sum of all part sizes plus any picture bytes already counted; progress is measured against
     * it.
     */
    private long totalSize = 0l;
    /**
     * Running count across the picture and every part.
     */
    private long downloadedBytes = 0l;
    /**
     * Allows one retry with an altered URL per thread; it is cleared on first use and never set
     * again.
     */
    private boolean canRetry = false;
    /** The file being fetched is the item's last part; earlier parts only have to be whole. */
    private boolean lastPart = true;

    public DownloadThread(Context context, BookDetail item) {
        this.context = context;
        this.item = item;
        this.canRetry = true;
    }
	/**
	 * Opens the file read-write without truncating, so bytes from an earlier attempt are kept and
	 * only the rest is requested.
	 */
	private void downloadFile(String localPath, String url, long expectedSize) {
		RandomAccessFile cacheFile = null;
		try {
			int count;
			cacheFile = new RandomAccessFile(new File(localPath), "rw");
			long existingSize = cacheFile.length();
			if (existingSize < expectedSize) {
                cacheFile.seek(existingSize);
				URL source = new URL(url);
				HttpURLConnection httpConn = (HttpURLConnection) source.openConnection();
				httpConn.setConnectTimeout(15000);
				httpConn.setReadTimeout(30000);
				httpConn .setRequestProperty("User-Agent", "NetFox");
				httpConn .setRequestProperty("RANGE", "bytes=" + existingSize + "-");
				InputStream input = httpConn.getInputStream();

				byte buf[] = new byte[1024];
                downloadedBytes += existingSize;
				do {
					if (cancelled) {
                        break;
                    }
					count = input.read(buf);
                    if (count == -1) {
                        break;
                    }
                    cacheFile.write(buf, 0, count);
					downloadedBytes += count;
					// Percentage of the whole item, not of this file: 500 of 2,000 bytes gives 25.
					int progress = (int) (1.0F * downloadedBytes / totalSize * 100.0F);
					item.setMagProgress(progress + "");
                    if (downloadedBytes > totalSize) {
                        break;
                    }
				} while (true);

				input.close();
				httpConn.disconnect();
			} else {
                // A complete file counts its expected size, not its actual length.
                downloadedBytes += expectedSize;
            }

			// A whole earlier part just returns so run can fetch the next; a short one falls
			// through to the retry or failure path below.
			if (!lastPart && cacheFile.length() >= expectedSize) {
				return;
			}
			// Done only when the running count covers every part.
			if (downloadedBytes >= totalSize) {
				// Magazine files get a step through AndroidCode with the built path and the device
				// id; article_mag items unzip their images and import the articles.
				if (item.getMagType().equals("magazine")) {
                    String futureFile = AppPaths.buildMagPath(item.getId(), item.getFileName());
                    AndroidCode code = AndroidCode.a();
                    String localId = code.os(AppPaths.getDeviceId(context));
                    code.optp(futureFile, code.gs(), localId);

                } else if (item.getMagType().equals("article_mag")) {
                    String zipFile = AppPaths.getImagesDir(item.getId());
                    String unzipDir = AppPaths.getTempImagesDir(item.getId());
                    ZipHelper zipHelper = new ZipHelper();
                    zipHelper.unzip(new File(zipFile), new File(unzipDir));
                    if (htmlBuilder == null) {
                        htmlBuilder = new HtmlBuilder();
                    }
                    htmlBuilder.importArticles(context, item.getId(), item.getSortName());
                }

                if (listener != null)
                    listener.onDownloadComplete();
			} else {
                // A cancel by the caller ends quietly; a short file with the retry used up marks
                // the thread cancelled and reports failure once.
                if (cancelled || !canRetry) {
                    if (!cancelled) {
                        cancelled = true;
                        if (listener != null) {
                            listener.onDownloadFailed();
                        }
                    }
                } else {
                    canRetry = false;
                    // The retry counts the file's bytes again from its length, so they are taken off first.
                    downloadedBytes -= cacheFile.length();
                    // The retry fetches the same URL with a fixed suffix and resumes from the
                    // file's current length.
                    downloadFile(localPath, (new StringBuilder()).append(url).append("?000").toString(), expectedSize);
                }
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception ends the download and reports failure; the cancelled checks in run
			// then skip later parts.
			cancelled = true;
			if (listener != null) {
                listener.onDownloadFailed();
            }
		} finally {
			try {
				if (cacheFile != null) {
                    cacheFile.close();
                }
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
	}

	public BookDetail getItem() {
		return item;
	}

	public void setListener(DownloadListener listener) {
		this.listener = listener;
	}

	public void cancel() {
		cancelled = true;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void run() {
		BookDetail info = item;
		fileSize = Long.valueOf(info.getWebPicSize());
		// The picture is fetched only when its URL is longer than 10 characters; otherwise it adds
		// nothing to the count.
		if (info.getWebPicUrl() != null && info.getWebPicUrl().length() > 10) {
			String filePath = info.getPicPath();
			String fileUrl = info.getWebPicUrl();
			try {
				File file = new File(filePath);
				// A picture already at least its expected size is counted as done without a
				// request.
				if (file.exists() && file.length() >= fileSize) {
					downloadedBytes = fileSize;
				} else {
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					byte buf[] = new byte[512];
					URL url = new URL(fileUrl);
					HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
					if (httpConn.getResponseCode() == 200) {
						FileOutputStream fos = new FileOutputStream(filePath);
						BufferedInputStream bis = new BufferedInputStream(httpConn.getInputStream());
						int i;
						while (!cancelled && (i = bis.read(buf)) != -1) {
                            bos.write(buf, 0, i);
                        }
						fos.write(bos.toByteArray());
						fos.flush();
						httpConn.disconnect();
						bis.close();
						fos.close();
					} else {
						throw new IOException("HTTP " + httpConn.getResponseCode() + " for " + fileUrl);
					}
					downloadedBytes = fileSize;
				}
			} catch (Exception e) {
				e.printStackTrace();
				cancelled = true;
				if (listener != null) {
                    listener.onDownloadFailed();
                }
			}
		}

		if (!cancelled) {
			String savePath;
			String download_url;
			if (info.getMagType().equals("article_mag")) {
				mainSize = Long.valueOf(info.getWebFileSize());
				attachSize = Long.valueOf(info.getTwFileSize());
				extraSize = Long.valueOf(info.getTwImageSize());
				// The picture bytes are already in downloadedBytes, so progress stays relative to
				// everything fetched: a 100-byte picture plus parts of 900, 50 and 50 gives a
				// total of 1,100.
				totalSize = mainSize + attachSize + extraSize + downloadedBytes;
				// The first two parts return early once whole, so only the image archive triggers
				// completion.
				lastPart = false;
				savePath = AppPaths.getDataPlistPath(item.getId());
				download_url = item.getTwFileUrl();
				downloadFile(savePath, download_url, mainSize);
                if (cancelled) {
                    return;
                }

				savePath = AppPaths.getFullDatasPath(item.getId());
				download_url = item.getWebFileUrl();
				downloadFile(savePath, download_url, attachSize);
                if (cancelled) {
                    return;
                }

				lastPart = true;
				savePath = AppPaths.getImagesDir(item.getId());
				download_url = item.getTwImageUrl();
				downloadFile(savePath, download_url, extraSize);
			} else {
				savePath = AppPaths.buildMagPath(item.getId(), info.getFileName());
				mainSize = Long.valueOf(info.getWebFileSize());
				totalSize = mainSize + downloadedBytes;
				download_url = info.getWebFileUrl();
				downloadFile(savePath, download_url, mainSize);
			}

			cancelled = true;
		}
	}
}
