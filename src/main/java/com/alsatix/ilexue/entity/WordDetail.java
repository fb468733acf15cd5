/*
 * Builds full word records from a JSON array. parseItem reads wid, word, wordsame, wordmeaning,
 * sampleclause, examtips, wordexpend and normalphrase, then derives audioUrl from the word.
 * parseList copies book version, class level and unit level from the request map p and sets flag
 * to 1 on each item. The setters and getters let other code fill or read the same record without
 * any JSON.
 */
package com.alsatix.ilexue.entity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import com.alsatix.ilexue.config.AppConfig;

/**
 * 单词详细信息
 * 
 */
public final class WordDetail {

    /**
     * Full detail for one word. Parsing fills the text fields, wid and audioUrl. lessonNo,
     * sectionNo, pronunciation, wordType, timestamp and sortOrder are set only through their
     * setters.
     */
    private int bookVersion;
    private int classLevel;
    private int unitLevel;
    private int lessonNo;

    private int sectionNo;
    private int wid;
    private String word;
    private String wordMeaning;
    private String sampleClause;
    private String examTips;
    private String wordSame;
    private String wordExpend;
    private String normalPhrase;
    private String audioUrl; // 单词发音文件
    private String pronunciation;
    private String wordType;
    /**
     * Set to 1 for each record built by parseList, and otherwise 0 until setFlag is called.
     */
    private int flag;
    private long timestamp;
    private int sortOrder;

    /**
     * Each key is read in its own try block, so a missing or mistyped key leaves only that field
     * null or 0 and parsing goes on.
     */
    private static WordDetail parseItem(JSONObject data) {
        WordDetail item = new WordDetail();
        try {
            item.wid = data.getInt("wid");
        } catch (Exception e) {
        }
        try {
            item.word = data.getString("word");
        } catch (Exception e) {
        }
        try {
            item.wordSame = data.getString("wordsame");
        } catch (Exception e) {
        }
        try {
            item.wordMeaning = data.getString("wordmeaning");
        } catch (Exception e) {
        }
        try {
            item.sampleClause = data.getString("sampleclause");
        } catch (Exception e) {
        }
        try {
            item.examTips = data.getString("examtips");
        } catch (Exception e) {
        }
        try {
            item.wordExpend = data.getString("wordexpend");
        } catch (Exception e) {
        }
        try {
            item.normalPhrase = data.getString("normalphrase");
        } catch (Exception e) {
        }
        // This step must run after word is read. If word is null, replace throws, the stack trace
        // is printed and audioUrl stays null.
        try {
            // Spaces and apostrophes are stripped to form the file name, so "don't know" becomes
            // "dontknow". That gives <host>/Access/Audio/words/dontknow.mp3, with the host taken
            // from AppConfig.getServiceHost().
            String audioName = item.word.replace(" ", "").replace("'", "");
            item.audioUrl = String.format("%s/Access/Audio/words/%s.mp3",
                    AppConfig.getServiceHost(), audioName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return item;
    }

    /**
     * 将返回的json格式数据转成对象集合
     * 
     * @param respText 返回的json格式数据
     * @return 对象集合
     */
    @SuppressWarnings("rawtypes")
    public static ArrayList parseList(String respText, HashMap p) {
        // p must map book_version, class_level and unit_level to decimal strings. Invalid JSON, a
        // non-object element or a bad parameter ends the loop, and the returned list, never null,
        // keeps the items added before the failure.
        ArrayList<WordDetail> result = new ArrayList<WordDetail>();
        try {
            JSONArray array = new JSONArray(respText);
            for (int index = 0; index < array.length(); index++) {
                JSONObject data = array.getJSONObject(index);
                WordDetail item = parseItem(data);
                // The same three parameter values are parsed again for each element and are shared
                // by all items in the list.
                item.bookVersion = Integer.parseInt((String) p.get("book_version"));
                item.classLevel = Integer.parseInt((String) p.get("class_level"));
                item.unitLevel = Integer.parseInt((String) p.get("unit_level"));
                // Marks each record that came from this parse with a flag of 1.
                item.flag = 1;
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

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Setting word does not rebuild audioUrl, which is derived only inside parseItem.
     */
    public void setWord(String word) {
        this.word = word;
    }

    public String getWord() {
        return word;
    }

    public void setClassLevel(int classLevel) {
        this.classLevel = classLevel;
    }

    public void setWordMeaning(String wordMeaning) {
        this.wordMeaning = wordMeaning;
    }

    public int getClassLevel() {
        return classLevel;
    }

    public void setSectionNo(int sectionNo) {
        this.sectionNo = sectionNo;
    }

    public void setSampleClause(String sampleClause) {
        this.sampleClause = sampleClause;
    }

    public String getWordMeaning() {
        return wordMeaning;
    }

    public void setBookVersion(int bookVersion) {
        this.bookVersion = bookVersion;
    }

    public void setExamTips(String examTips) {
        this.examTips = examTips;
    }

    public String getSampleClause() {
        return sampleClause;
    }

    public void setLessonNo(int lessonNo) {
        this.lessonNo = lessonNo;
    }

    public void setWordSame(String wordSame) {
        this.wordSame = wordSame;
    }

    public String getExamTips() {
        return examTips;
    }

    public void setUnitLevel(int unitLevel) {
        this.unitLevel = unitLevel;
    }

    public void setWordExpend(String wordExpend) {
        this.wordExpend = wordExpend;
    }

    public String getWordSame() {
        return wordSame;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setNormalPhrase(String normalPhrase) {
        this.normalPhrase = normalPhrase;
    }

    public String getWordExpend() {
        return wordExpend;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    /**
     * Replaces the derived URL, so a caller can point the record at an audio file other than the
     * one built from word.
     */
    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getNormalPhrase() {
        return normalPhrase;
    }

    public void setPronunciation(String pronunciation) {
        this.pronunciation = pronunciation;
    }

    public int getSectionNo() {
        return sectionNo;
    }

    public void setWordType(String wordType) {
        this.wordType = wordType;
    }

    public int getBookVersion() {
        return bookVersion;
    }

    public int getLessonNo() {
        return lessonNo;
    }

    public int getUnitLevel() {
        return unitLevel;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getPronunciation() {
        return pronunciation;
    }

    /**
     * Returns 1 for parsed records unless setFlag has changed it.
     */
    public int getFlag() {
        return flag;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public String getWordType() {
        return wordType;
    }
}
