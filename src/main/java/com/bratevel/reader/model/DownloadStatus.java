package com.bratevel.reader.model;

/**
 * The size, progress and speed counters are ints, so each holds at most 2147483647. Nothing checks
 * that downloaded stays at or below totalSize, or that any of them is non-negative.
 */
public final class DownloadStatus {
    private String fileName;
    private String filePath;
    private String mimeType;
    private int totalSize;
    private int downloaded;
    private int speed;
    private String checksum;
    private String errorMessage;

    public final int getTotalSize() {
        return totalSize;
    }

    /**
     * Any unit for this value is not stated here. Nothing is converted.
     */
    public final void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public final void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public final String getFileName() {
        return fileName;
    }

    public final void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public final void setDownloaded(int downloaded) {
        this.downloaded = downloaded;
    }

    public final String getFilePath() {
        return filePath;
    }

    public final void setSpeed(int speed) {
        this.speed = speed;
    }

    public final void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public final String getMimeType() {
        return mimeType;
    }

    /**
     * The checksum is stored as text and is never computed or compared here.
     */
    public final void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public final String getChecksum() {
        return checksum;
    }

    public final void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public final String getErrorMessage() {
        return errorMessage;
    }

    public final int getSpeed() {
        return speed;
    }
}
