package com.bratevel.reader.model;

/**
 * One row of the app table: isUpload and id are primitive ints that start at 0; duration is in
 * milliseconds, kept as text.
 */
public final class DownloadTask {
    private String startTime;
    private int isUpload;
    private int id;
    private String duration;
    private String endTime;

    public final int getId() {
        return id;
    }

    /**
     * The row's _id.
     */
    public final void setId(int id) {
        this.id = id;
    }

    public final void setDuration(String duration) {
        this.duration = duration;
    }

    public final String getDuration() {
        return duration;
    }

    public final void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public final void setIsUpload(int isUpload) {
        this.isUpload = isUpload;
    }

    public final String getStartTime() {
        return startTime;
    }

    public final void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public final String getEndTime() {
        return endTime;
    }
}
