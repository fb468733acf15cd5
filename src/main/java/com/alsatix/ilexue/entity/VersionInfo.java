/*
 * Reads version-check JSON into a record of version number, version name, update content and url.
 * Each field is read independently, so missing keys leave their defaults.
 */
package com.alsatix.ilexue.entity;

import org.json.JSONObject;

/**
 * 版本
 * 
 */
public final class VersionInfo {

    private int versionNo;
    private String versionName;
    private String updateContent;
    private String url;

    public static VersionInfo parse(String respText) {
        // Prints the raw response text to standard output.
        System.out.println("结果--->" + respText);
        VersionInfo version = null;
        JSONObject json = null;
        // Returns null when the text is not a JSON object. Otherwise a record is always returned,
        // even if none of the expected keys is present.
        try {
            json = new JSONObject(respText);
            version = new VersionInfo();
        } catch (Exception e) {
            return version;
        }

        try {
            version.versionNo = json.getInt("versionno");
        } catch (Exception e) {

        }

        try {
            version.versionName = json.getString("versionname");
        } catch (Exception e) {

        }

        try {
            version.updateContent = json.getString("updatecontent");
        } catch (Exception e) {

        }

        try {
            version.url = json.getString("url");
        } catch (Exception e) {

        }

        return version;
    }

    public int getVersionNo() {
        return versionNo;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public String getUrl() {
        return url;
    }

}
