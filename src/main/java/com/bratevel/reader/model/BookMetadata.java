/*
 * Gathers the metadata of one list item into twenty-three text fields that are filled through
 * setters, and offers getters for id, title2 and uploader. Each setter stores its argument
 * unchanged, with no check. Unlike several other beans in this package it is not Serializable, so
 * it cannot be passed where Java serialization is required.
 */
package com.bratevel.reader.model;

/**
 * Every field is a String that starts null. Values such as price and pic_size2
 * are kept unparsed, so callers must parse them and handle null or malformed text.
 */
public final class BookMetadata {
    private String id;
    /**
     * title, title1, title2 and articleTitle are four independent fields; setting one never fills
     * the others, so a caller that wants a fallback title must pick it itself.
     */
    private String title;
    private String sortId;
    /**
     * The picture fields smallPicUrl, picUrl and picSize2 are independent, so nothing links a url
     * to a size, and one can be null while another is set.
     */
    private String smallPicUrl;
    private String picSize2;
    private String picUrl;
    /**
     * Stored as raw text, as the server sends it.
     */
    private String pid;
    /**
     * Kept as text, exactly as supplied.
     */
    private String price;
    /**
     * addTime is kept as text, so two values compare as strings: "2" sorts after "10".
     */
    private String addTime;
    private String sortName;
    private String title1;
    /**
     * The title shown in the list.
     */
    private String title2;
    private String articleTitle;
    private String description;
    /**
     * The guide text (daodutext).
     */
    private String daoduText;
    /**
     * order is a String, so sorting items by it is lexical unless the caller parses it first; "9"
     * ends up after "10".
     */
    private String order;
    private String brandUrl;
    private String downUrl;
    /**
     * The item type, as text.
     */
    private String type;
    /**
     * author, publish, mark and uploader are free text with no checks, and of these only uploader
     * can be read back through a getter in this class.
     */
    private String author;
    private String publish;
    private String mark;
    private String uploader;

    public final String getId() {
        return id;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final String getTitle2() {
        return title2;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getUploader() {
        return uploader;
    }

    public final void setSortId(String sortId) {
        this.sortId = sortId;
    }

    public final void setSmallPicUrl(String smallPicUrl) {
        this.smallPicUrl = smallPicUrl;
    }

    public final void setPicSize2(String picSize2) {
        this.picSize2 = picSize2;
    }

    public final void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public final void setPid(String pid) {
        this.pid = pid;
    }

    public final void setPrice(String price) {
        this.price = price;
    }

    public final void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public final void setSortName(String sortName) {
        this.sortName = sortName;
    }

    public final void setTitle1(String title1) {
        this.title1 = title1;
    }

    public final void setTitle2(String title2) {
        this.title2 = title2;
    }

    public final void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setDaoduText(String daoduText) {
        this.daoduText = daoduText;
    }

    public final void setOrder(String order) {
        this.order = order;
    }

    public final void setBrandUrl(String brandUrl) {
        this.brandUrl = brandUrl;
    }

    public final void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final void setAuthor(String author) {
        this.author = author;
    }

    public final void setPublish(String publish) {
        this.publish = publish;
    }

    public final void setMark(String mark) {
        this.mark = mark;
    }

    public final void setUploader(String uploader) {
        this.uploader = uploader;
    }
}
