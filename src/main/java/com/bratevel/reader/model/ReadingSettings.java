package com.bratevel.reader.model;

/**
 * Every setting is a String that starts null. Callers parse numeric or boolean-like values such as
 * fontSize, lineSpacing and nightMode themselves and handle null. Nothing here checks ranges or
 * defaults.
 */
public final class ReadingSettings {
    private String fontName;
    private String fontSize;
    private String lineSpacing;
    private String margin;
    private String padding;
    private String theme;
    private String pageMode;
    private String animation;
    private String autoScroll;
    private String orientation;
    private String brightness;
    private String volumeKeyTurn;
    private String nightMode;

    public final String getFontName() {
        return theme;
    }

    public final void setFontName(String fontName) {
        this.theme = fontName;
    }

    public final String getTheme() {
        return fontName;
    }

    public final void setTheme(String theme) {
        this.fontName = theme;
    }

    /**
     * Stored verbatim. A value like "16" is not turned into a number here.
     */
    public final String getFontSize() {
        return fontSize;
    }

    public final void setFontSize(String fontSize) {
        this.fontSize = fontSize;
    }

    public final String getLineSpacing() {
        return lineSpacing;
    }

    public final void setLineSpacing(String lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public final String getPageMode() {
        return pageMode;
    }

    public final void setPageMode(String pageMode) {
        this.pageMode = pageMode;
    }

    public final String getAnimation() {
        return animation;
    }

    public final void setAnimation(String animation) {
        this.animation = animation;
    }

    public final String getAutoScroll() {
        return orientation;
    }

    public final void setAutoScroll(String autoScroll) {
        this.orientation = autoScroll;
    }

    public final String getOrientation() {
        return brightness;
    }

    public final void setOrientation(String orientation) {
        this.brightness = orientation;
    }

    /**
     * Kept as text. Reading it as a flag means comparing strings.
     */
    public final String getVolumeKeyTurn() {
        return volumeKeyTurn;
    }

    public final void setVolumeKeyTurn(String volumeKeyTurn) {
        this.volumeKeyTurn = volumeKeyTurn;
    }

    public final String getNightMode() {
        return nightMode;
    }

    public final void setNightMode(String nightMode) {
        this.nightMode = nightMode;
    }

    public final String getBrightness() {
        return margin;
    }

    public final void setBrightness(String brightness) {
        this.margin = brightness;
    }

    public final String getMargin() {
        return autoScroll;
    }

    public final void setMargin(String margin) {
        this.autoScroll = margin;
    }

    /**
     * Set and read through the same field, with no unit conversion.
     */
    public final String getPadding() {
        return padding;
    }

    public final void setPadding(String padding) {
        this.padding = padding;
    }
}
