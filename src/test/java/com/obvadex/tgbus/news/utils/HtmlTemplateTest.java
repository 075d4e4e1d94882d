/*
 * Checks that HtmlTemplate.build gives every img tag an onerror fallback, whatever the tag's case
 * and even with a newline before src, and that it puts the fallback ahead of the existing
 * attributes.
 */
package com.obvadex.tgbus.news.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HtmlTemplateTest {
  @Test public void everyImageFallsBackToTheLoadFailurePicture() {
    String page = HtmlTemplate.build("<p>正文</p><img src=\"a.jpg\"><IMG\nsrc=\"b.png\">");
    String fallback = "onerror=\"this.onerror=null;this.src='file:///android_res/drawable/bg_newsdetails_loadfail.png'\"";
    // Splitting with limit -1 keeps trailing empty parts, so the part count minus one is the
    // number of fallbacks: two images, two.
    assertEquals(2, page.split(java.util.regex.Pattern.quote(fallback), -1).length - 1);
    assertTrue(page.contains("<body><p>正文</p><img " + fallback + " src=\"a.jpg\">"));
  }
}
