package com.bratevel.reader.model;

/**
 * progress and status are primitive ints that start at 0. No range is enforced, so values outside
 * 0–100 or unknown status codes are stored as given.
 */
public final class DownloadTask {
    private String url;
    private int progress;
    private int status;
    private String fileName;
    private String savePath;

    public final int getStatus() {
        return status;
    }

    /**
     * The meaning of each status number is not defined in this class.
     */
    public final void setStatus(int status) {
        this.status = status;
    }

    public final void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public final String getFileName() {
        return fileName;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final void setProgress(int progress) {
        this.progress = progress;
    }

    public final String getUrl() {
        return url;
    }

    public final void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public final String getSavePath() {
        return savePath;
    }
}
