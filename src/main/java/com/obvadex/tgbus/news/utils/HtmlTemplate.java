package com.obvadex.tgbus.news.utils;

/**
 * Wraps an article's HTML body in a page for the details WebView: sized to the screen, images
 * fitted to its width, and an image that fails to load replaced by the load-failure picture (a tap
 * on which reloads the page).
 */
public class HtmlTemplate {

    private static final String LOAD_FAIL_IMAGE = "file:///android_res/drawable/bg_newsdetails_loadfail.png";

    public static String build(String html) {
        String body = html == null ? "" : html.replaceAll("(?i)<img\\b",
                "<img onerror=\"this.onerror=null;this.src='" + LOAD_FAIL_IMAGE + "'\"");
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1,maximum-scale=1,user-scalable=no\">"
                + "<style>body{margin:0;padding:0 15px;color:#333;font-size:16px;line-height:1.7;word-wrap:break-word}"
                + "img{max-width:100%;height:auto;display:block;margin:10px auto}</style>"
                + "</head><body>" + body + "</body></html>";
    }
}
