/*
 * Wraps an HTML fragment in a full page with fixed margin, padding, colour and font size.
 */
package com.alsatix.ilexue.config;

public final class HtmlFormatter {
    public static String wrapHtml(String content) {
        return "<html><head></head><body style=\"margin: 0px; padding: 6px;\"><div style=\"color:#464646;font-size:15px;\">" + content + "</div></body></html>";
    }
}
