/*
 * Mutable holder with four string fields, each null until its setter runs and then keeping the
 * last value given. Nothing is checked, so null or an empty string is stored as passed, and
 * templateId and version are written but have no getter here.
 */
package com.bratevel.reader.tuwen;

/**
 * The article template (asset temphtml_116). Only templateHtml and templateImages can be read back.
 */
public final class ArticleLink {
    private String templateHtml;
    private String templateId;
    private String templateImages;
    private String version;

    public final String getTemplateHtml() {
        return templateHtml;
    }

    public final void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public final String getTemplateImages() {
        return templateImages;
    }

    public final void setTemplateHtml(String templateHtml) {
        this.templateHtml = templateHtml;
    }

    public final void setTemplateImages(String templateImages) {
        this.templateImages = templateImages;
    }

    public final void setVersion(String version) {
        this.version = version;
    }
}
