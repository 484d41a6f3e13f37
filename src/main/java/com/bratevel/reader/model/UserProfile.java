package com.bratevel.reader.model;

import java.io.Serializable;

/**
 * Serializable with no explicit serial version, and no field is transient. Default serialization
 * therefore writes every field, type and tagId included. Changing the field list makes
 * copies serialized earlier unreadable.
 */
public final class UserProfile implements Serializable {
    private String id;
    private String sortId;
    private String title;
    /**
     * Fields are named after the JSON keys of a book list item. They are free-form Strings; no
     * format, length or null check happens here.
     */
    private String picUrl;
    private String picSize2;
    private String pid;
    private String price;
    private String smallPicUrl;
    private String addTime;
    private String sortName;
    private String onlineUrl;
    private String title1;
    private String title2;
    private String articleTitle;
    private String description;
    private String daoduText;
    private String order;
    /**
     * Urls are text, as the server sends them.
     */
    private String readUrl;
    private String brandUrl;
    private String buyWay;
    /**
     * Counts are stored as given.
     */
    private String click;
    private String downUrl;
    private String articleReadUrl;
    private String mark;
    /**
     * type ("mag" shows the title2 line) and tagId (the sequels' tag) are held in their own fields.
     */
    private String type;
    private String tagId;

    public final String getId() {
        return id;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final String getSortId() {
        return sortId;
    }

    public final void setSortId(String sortId) {
        this.sortId = sortId;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getPicUrl() {
        return picUrl;
    }

    public final void setSmallPicUrl(String smallPicUrl) {
        this.smallPicUrl = smallPicUrl;
    }

    public final String getTitle2() {
        return title2;
    }

    public final void setPicSize2(String picSize2) {
        this.picSize2 = picSize2;
    }

    public final String getDescription() {
        return description;
    }

    public final void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public final String getType() {
        return type;
    }

    public final void setPid(String pid) {
        this.pid = pid;
    }

    public final String getTagId() {
        return tagId;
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

    public final void setOnlineUrl(String onlineUrl) {
        this.onlineUrl = onlineUrl;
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

    public final void setReadUrl(String readUrl) {
        this.readUrl = readUrl;
    }

    public final void setBrandUrl(String brandUrl) {
        this.brandUrl = brandUrl;
    }

    public final void setBuyWay(String buyWay) {
        this.buyWay = buyWay;
    }

    public final void setClick(String click) {
        this.click = click;
    }

    public final void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public final void setArticleReadUrl(String articleReadUrl) {
        this.articleReadUrl = articleReadUrl;
    }

    public final void setMark(String mark) {
        this.mark = mark;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final void setTagId(String tagId) {
        this.tagId = tagId;
    }
}
