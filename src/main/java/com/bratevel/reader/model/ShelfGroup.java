package com.bratevel.reader.model;

/**
 * All fields are Strings that start null. sortOrder is text, so "10" sorts before "9" unless it is
 * parsed first.
 */
public final class ShelfGroup {
    private String groupId;
    private String groupName;
    private String imageUrl;
    private String caption;
    private String sortOrder;

    public final String getImageUrl() {
        return imageUrl;
    }

    public final void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public final String getCaption() {
        return caption;
    }

    public final void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public final String getSortOrder() {
        return sortOrder;
    }

    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public final void setCaption(String caption) {
        this.caption = caption;
    }

    public final void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }
}
