/*
 * Carries one download record as a plain bean: twenty-two text fields and one boolean, each with a
 * getter and setter that only read or write that field. No setter checks, trims or converts its
 * argument, so null, empty or malformed text reaches whatever reads it back. The class is
 * Serializable, with no transient field and no explicit serial version. Default serialization
 * therefore writes every field, and adding, removing or retyping one makes copies serialized
 * earlier fail to load.
 */
package com.bratevel.reader.model;

import java.io.Serializable;

public final class BookDetail implements Serializable {
    /**
     * status is free text, so comparisons against it are string comparisons, and " 1" and "1"
     * count as different values.
     */
    private String status;
    /**
     * id and sortId are kept as text, so ordering by them is lexical: "10" comes before "9".
     */
    private String id;
    private String sortId;
    /**
     * sort_name, used as the title extra.
     */
    private String sortName;
    /**
     * Fields are named after the columns of the magazine table that they are stored in.
     */
    private String title;
    private String magType;
    /**
     * Sizes such as webFileSize and webPicSize stay text. Callers parse them
     * and handle null or malformed values.
     */
    private String customType;
    /**
     * fileName and picPath are stored as given; nothing here checks that they name existing files
     * or joins them with a directory.
     */
    private String fileName;
    private String picPath;
    /**
     * magProgress is text and stays null until setMagProgress runs, so a caller that wants a
     * number must parse it and handle null.
     */
    private String magProgress;
    /**
     * Set when the download completes.
     */
    private String downDate;
    /**
     * addDate has no fixed format here; whatever string the setter receives is kept, and sorting
     * by it orders the strings lexically rather than by time.
     */
    private String addDate;
    /**
     * Each url field has a matching size field (webFile, webPic, twImage, twFile), but the pairs
     * are independent, so setting a url never updates its size.
     */
    private String webFileUrl;
    private String webFileSize;
    private String webPicUrl;
    private String webPicSize;
    private String twImageUrl;
    private String twImageSize;
    private String twFileUrl;
    private String twFileSize;
    /**
     * errorFlag and errorMsg are separate fields with no link between them: setting one leaves the
     * other unchanged, so a reader checks each on its own.
     */
    private String errorFlag;
    /**
     * A primitive boolean, so it is false until setStart(true) is called and can never be null.
     */
    private boolean isStart;
    private String errorMsg;

    public final String getErrorMsg() {
        return errorMsg;
    }

    public final void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * isStart() and setStart() form the bean property "start", not "isStart".
     */
    public final void setStart(boolean isStart) {
        this.isStart = isStart;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final boolean isStart() {
        return isStart;
    }

    public final String getStatus() {
        return status;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final String getId() {
        return id;
    }

    public final void setSortId(String sortId) {
        this.sortId = sortId;
    }

    public final String getSortId() {
        return sortId;
    }

    public final void setSortName(String sortName) {
        this.sortName = sortName;
    }

    public final String getSortName() {
        return sortName;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getTitle() {
        return title;
    }

    public final void setMagType(String magType) {
        this.magType = magType;
    }

    public final String getMagType() {
        return magType;
    }

    public final void setCustomType(String customType) {
        this.customType = customType;
    }

    public final String getCustomType() {
        return customType;
    }

    public final void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public final String getFileName() {
        return fileName;
    }

    public final void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public final String getPicPath() {
        return picPath;
    }

    public final void setMagProgress(String magProgress) {
        this.magProgress = magProgress;
    }

    public final String getMagProgress() {
        return magProgress;
    }

    public final void setDownDate(String downDate) {
        this.downDate = downDate;
    }

    public final String getDownDate() {
        return downDate;
    }

    public final void setAddDate(String addDate) {
        this.addDate = addDate;
    }

    public final String getAddDate() {
        return addDate;
    }

    public final void setWebFileUrl(String webFileUrl) {
        this.webFileUrl = webFileUrl;
    }

    public final String getWebFileUrl() {
        return webFileUrl;
    }

    public final void setWebFileSize(String webFileSize) {
        this.webFileSize = webFileSize;
    }

    public final String getWebFileSize() {
        return webFileSize;
    }

    public final void setWebPicUrl(String webPicUrl) {
        this.webPicUrl = webPicUrl;
    }

    public final String getWebPicUrl() {
        return webPicUrl;
    }

    public final void setWebPicSize(String webPicSize) {
        this.webPicSize = webPicSize;
    }

    public final String getWebPicSize() {
        return webPicSize;
    }

    public final void setTwImageUrl(String twImageUrl) {
        this.twImageUrl = twImageUrl;
    }

    public final String getTwImageUrl() {
        return twImageUrl;
    }

    public final void setTwImageSize(String twImageSize) {
        this.twImageSize = twImageSize;
    }

    public final String getTwImageSize() {
        return twImageSize;
    }

    public final void setTwFileUrl(String twFileUrl) {
        this.twFileUrl = twFileUrl;
    }

    public final String getTwFileUrl() {
        return twFileUrl;
    }

    public final void setTwFileSize(String twFileSize) {
        this.twFileSize = twFileSize;
    }

    public final String getTwFileSize() {
        return twFileSize;
    }

    public final void setErrorFlag(String errorFlag) {
        this.errorFlag = errorFlag;
    }

    public final String getErrorFlag() {
        return errorFlag;
    }
}
