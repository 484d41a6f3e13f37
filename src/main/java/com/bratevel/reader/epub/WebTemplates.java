/*
 * Holds HTML, CSS and script text for the EPUB web view. The script defines resetFontSize, which
 * sets the body font size in px, and getscrollWidth and openUrl, which report the body's scroll
 * width through a URL that PageWebClient parses. pageStyle is a CSS column layout holding
 * angle-bracket placeholders such as <wid_px> and <font_px>. The two cover pages differ only in
 * their image source. appendScript is static and adds the same script to any page text.
 */
package com.bratevel.reader.epub;

public final class WebTemplates {
    /**
     * Same text as the script appendScript writes inline. openUrl adds "?openUrl=" and
     * document.body.scrollWidth to the current location.
     */
    private final String scriptTemplate = "<script type=\"text/javascript\"> function resetFontSize(size){" +
            "\tvar obj = document.body;  obj.style.fontSize = size + \"px\";" +
            "\t} function getscrollWidth(){return document.body.scrollWidth;} " +
            "function openUrl(){ window.location.href=this.location.href +\"?openUrl=\"+getscrollWidth();" +
            "}" +
            "</script>";
    /**
     * -webkit-column-width lays content out in side-by-side columns, so the body's scroll width
     * grows with each extra page. The bracketed tokens stay literal text in this string.
     */
    private final String pageStyle = "style=\"" +
            "width:<wid_px>;" +
            "height:98%;" +
            "-webkit-column-width:<wk_width_px>;" +
            "margin-left:<margin_px>;" +
            "-webkit-column-gap:<gap_px>;" +
            "text-align:justify;" +
            "font-size:<font_px>;" +
            "line-height:1.0;" +
            "\"";
    /**
     * Centered cover image at 80% of the page height, loaded relative to the page's base as
     * cover.jpg.
     */
    public final String coverHtml = "<?xml version='1.0' encoding='utf-8'?> <html " +
            "xmlns=\"http://www.w3.org/1999/xhtml\" xml:lang=\"zh-CN\"> <head> " +
            "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\"/> " +
            "<title>Cover</title> <style type=\"text/css\" title=\"override_css\"> " +
            "div { text-align: center; padding:0pt; margin: 0pt; } </style> " +
            "</head> <body> <div> <img src=\"cover.jpg\" alt=\"cover\" " +
            "style=\"height:80%;\"/> </div> </body> </html>";

    /**
     * Same layout as coverHtml, but showing bratevel.jpg.
     */
    public final String logoCoverHtml = "<?xml version='1.0' encoding='utf-8'?> <html " +
            "xmlns=\"http://www.w3.org/1999/xhtml\" xml:lang=\"zh-CN\"> <head> " +
            "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\"/> " +
            "<title>Cover</title> <style type=\"text/css\" title=\"override_css\"> " +
            "div { text-align: center; padding:0pt; margin: 0pt; } </style> " +
            "</head> <body> <div> <img src=\"bratevel.jpg\" alt=\"cover\" " +
            "style=\"height:80%;\"/> </div> </body> </html>";

    /**
     * 追加javascript到html内容末尾,用于获取页面滚动宽度。
     *
     * @param body html页面内容
     * @return 追加脚本后的内容
     */
    public static String appendScript(String body) {
        // The script is added after whatever the given text ends with, even a closing html tag, so
        // the functions exist once the page has parsed.
        return body + "<script type=\"text/javascript\"> function resetFontSize(size){" +
                "\tvar obj = document.body;  obj.style.fontSize = size + \"px\";" +
                "\t} function getscrollWidth(){return document.body.scrollWidth;} " +
                "function openUrl(){ window.location.href=this.location.href +\"?openUrl=\"+getscrollWidth();" +
                "}" +
                "</script>";
    }
}
