/*
 * Builds practice-section records from a JSON array. sid, title and contents come from each
 * element, and bookVersion, classLevel and unitLevel are copied from the request parameter map p
 * onto every item. chapter and lessonNo are never set by parsing, so they stay 0 unless their
 * setters are called.
 */
package com.alsatix.ilexue.entity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 知能练习分类JavaBean
 * 
 */
public final class ExerciseSection {

    private int bookVersion;
    private int classLevel;
    private int unitLevel;
    private int chapter;
    private int lessonNo;
    private int sid;
    private String title;
    private String contents;

    /**
     * Only sid, title and contents come from the JSON. Each is read separately, so a missing key
     * leaves just that one field 0 or null.
     */
    private static ExerciseSection parseItem(JSONObject data) {
        ExerciseSection item = new ExerciseSection();
        try {
            item.sid = data.getInt("sid");
        } catch (Exception e) {
        }
        try {
            item.title = data.getString("title");
        } catch (Exception e) {
        }
        try {
            item.contents = data.getString("contents");
        } catch (Exception e) {

        }
        return item;
    }

    /**
     * p must map book_version, class_level and unit_level to decimal strings, so "3" becomes 3. A
     * missing key or a non-numeric value makes parseInt throw, and, as with invalid JSON, this
     * ends the loop and returns only the items added earlier.
     */
    public static ArrayList parseList(String respText, HashMap p) {
        ArrayList<ExerciseSection> result = new ArrayList<ExerciseSection>();
        try {
            JSONArray array = new JSONArray(respText);
            for (int index = 0; index < array.length(); index++) {
                JSONObject data = array.getJSONObject(index);
                ExerciseSection item = parseItem(data);
                // The same three parameter values are parsed again for each element, so all items
                // in one list share them.
                item.bookVersion = Integer.parseInt((String) p.get("book_version"));
                item.classLevel = Integer.parseInt((String) p.get("class_level"));
                item.unitLevel = Integer.parseInt((String) p.get("unit_level"));
                result.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getBookVersion() {
        return bookVersion;
    }

    public void setBookVersion(int bookVersion) {
        this.bookVersion = bookVersion;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public int getChapter() {
        return chapter;
    }

    public void setChapter(int chapter) {
        this.chapter = chapter;
    }

    public int getClassLevel() {
        return classLevel;
    }

    public void setClassLevel(int classLevel) {
        this.classLevel = classLevel;
    }

    public int getUnitLevel() {
        return unitLevel;
    }

    public void setUnitLevel(int unitLevel) {
        this.unitLevel = unitLevel;
    }

    public int getLessonNo() {
        return lessonNo;
    }

    public void setLessonNo(int lessonNo) {
        this.lessonNo = lessonNo;
    }

    public String getTitle() {
        return title;
    }

    public String getContents() {
        return contents;
    }
}
