/*
 * Builds short word records from a JSON array. parseItem reads wid, title, correctanswer, sound
 * and word_type and derives audioUrl from the title, while parseList copies book version, class
 * level and unit level from the request map p. counts, grade and timestamp are not parsed and are
 * filled through setters, including the alias accessors at the end, which share those same fields.
 */
package com.alsatix.ilexue.entity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import com.alsatix.ilexue.config.AppConfig;

public final class WordItem {

    private int wid;
    private String title;
    private int counts;
    private String correctAnswer;
    private int unitLevel;
    private int grade;
    private int classLevel;
    private String sound;
    private String audioUrl;
    private int bookVersion;
    private String wordType;

    private long timestamp;

    /**
     * Each key is read in its own try block, so a missing key leaves only that field null or 0.
     */
    private static WordItem parseItem(JSONObject data) {
        WordItem item = new WordItem();
        try {
            item.wid = data.getInt("wid");
        } catch (Exception e) {
        }
        try {
            item.title = data.getString("title");
        } catch (Exception e) {
        }
        try {
            item.correctAnswer = data.getString("correctanswer");
        } catch (Exception e) {
        }
        try {
            item.sound = data.getString("sound");
        } catch (Exception e) {
        }
        try {
            item.wordType = data.getString("word_type");
        } catch (Exception e) {
        }
        // This step must follow the title read. A null title makes replace throw, which prints the
        // stack trace and leaves audioUrl null.
        try {
            // Spaces and apostrophes are removed to form the file name, so the title "ice cream"
            // becomes icecream. That gives <host>/Access/Audio/words/icecream.mp3.
            String audioName = item.title.replace(" ", "").replace("'", "");
            item.audioUrl = String
                    .format("%s/Access/Audio/words/%s.mp3", AppConfig.getServiceHost(), audioName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return item;
    }

    /**
     * p must map book_version, class_level and unit_level to decimal strings. Invalid JSON, a
     * non-object element or a bad parameter ends the loop, and the returned list keeps the items
     * added before that.
     */
    @SuppressWarnings("rawtypes")
    public static ArrayList parseList(String respText, HashMap p) {
        ArrayList<WordItem> result = new ArrayList<WordItem>();
        try {
            JSONArray array = new JSONArray(respText);
            for (int index = 0; index < array.length(); index++) {
                JSONObject data = array.getJSONObject(index);
                WordItem item = parseItem(data);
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

    public int getWid() {
        return wid;
    }

    public void setWid(int wid) {
        this.wid = wid;
    }

    /**
     * Shares its field with setJoinTime, so a call to either one overwrites the other.
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Changing title does not recompute audioUrl, which is derived only in parseItem.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /**
     * counts is shared with setWordFlag and getWordFlag, so a call to either setter replaces the
     * value the other one set.
     */
    public void setCounts(int counts) {
        this.counts = counts;
    }

    public void setCorrectAnswer(String correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public void setClassLevel(int classLevel) {
        this.classLevel = classLevel;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public String getSound() {
        return sound;
    }

    public void setBookVersion(int bookVersion) {
        this.bookVersion = bookVersion;
    }

    public void setWordType(String wordType) {
        this.wordType = wordType;
    }

    public String getWordType() {
        return wordType;
    }

    /**
     * grade is shared with the school-level accessors, so both setter pairs write the same field.
     */
    public void setGrade(int grade) {
        this.grade = grade;
    }

    /**
     * Shares its field with setListenFile, and neither setter rebuilds the URL from title.
     */
    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setUnitLevel(int unitLevel) {
        this.unitLevel = unitLevel;
    }

    public int getCounts() {
        return counts;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getClassLevel() {
        return classLevel;
    }

    public int getBookVersion() {
        return bookVersion;
    }

    public int getGrade() {
        return grade;
    }

    public int getUnitLevel() {
        return unitLevel;
    }

    // The vocabulary table's names: listenfile = audioUrl, wordflag = counts (the collect flag),
    // jointime = timestamp, school_level = grade.
    public String getListenFile() {
        return audioUrl;
    }

    public void setListenFile(String listenFile) {
        this.audioUrl = listenFile;
    }

    public int getWordFlag() {
        return counts;
    }

    public void setWordFlag(int wordFlag) {
        this.counts = wordFlag;
    }

    public long getJoinTime() {
        return timestamp;
    }

    public void setJoinTime(long joinTime) {
        this.timestamp = joinTime;
    }

    public int getSchoolLevel() {
        return grade;
    }

    public void setSchoolLevel(int schoolLevel) {
        this.grade = schoolLevel;
    }
}
