package com.bratevel.reader.tuwen;

import java.util.List;

/**
 * Plain holder for one article from ContentRepository.getArticle. PageLoadTask sets listTitle
 * to the list item's title before rendering. Getters return null until set.
 */
public final class Article {
    private String updateTime;
    private String title;
    private String content;
    /**
     * Raw list; this class does not fix the element type.
     */
    private List images;
    private String templateId;
    private String listTitle;

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public final void setImages(List images) {
        this.images = images;
    }

    public final String getContent() {
        return content;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final String getListTitle() {
        return listTitle;
    }

    public final void setListTitle(String listTitle) {
        this.listTitle = listTitle;
    }

    private String templateVersion;

    private String tags;

    private String templateApi;

    /**
     * @return the tags
     */
    public final String getTags() {
        return tags;
    }

    /**
     * @param tags the tags to set
     */
    public final void setTags(String tags) {
        this.tags = tags;
    }

    /**
     * @return the images
     */
    public final List getImages() {
        return images;
    }

    /**
     * @param templateId the templateId to set
     */
    public final void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    /**
     * @return the templateId
     */
    public final String getTemplateId() {
        return templateId;
    }

    /**
     * @param templateApi the templateApi to set
     */
    public final void setTemplateApi(String templateApi) {
        this.templateApi = templateApi;
    }

    /**
     * @return the templateVersion
     */
    public final String getTemplateVersion() {
        return templateVersion;
    }

    /**
     * @param templateVersion the templateVersion to set
     */
    public final void setTemplateVersion(String templateVersion) {
        this.templateVersion = templateVersion;
    }
}
