/*
 * Turns a practice response into single-choice questions. The root object carries a practicelist
 * array and one sid, and each array element becomes a question with its title, correct answer,
 * game type, practice type, counts and up to four lettered options. Book version, class level and
 * unit level come from the request map p and are stamped, along with the root sid, onto every
 * question.
 */
package com.alsatix.ilexue.entity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 单选题
 * 
 */
public final class SingleChoiceQuestion {

    private int wordId;
    private String title;
    private int gameType;
    private String correctAnswer;
    private String optionA;
    private String optionB;
    private String optionC;
    private String optionD;
    private String userAnswer;
    private int sid;
    private int counts;
    private String practiceType;

    private int bookVersion;
    private int classLevel;
    private int unitLevel;

    /**
     * Each scalar field is read separately, so a missing key leaves only that field 0 or null.
     */
    private static SingleChoiceQuestion parseItem(JSONObject data) {
        SingleChoiceQuestion item = new SingleChoiceQuestion();
        try {
            item.wordId = data.getInt("wid");
        } catch (Exception e) {
        }
        try {
            item.gameType = data.getInt("gametype");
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
            item.practiceType = data.getString("practicetype");
        } catch (Exception e) {
        }
        try {
            item.counts = data.getInt("counts");
        } catch (Exception e) {
        }
        // Options are matched by their answersnumber label, so
        // {"answersnumber":"B","answer":"cat"} sets optionB to "cat". Labels other than A to D are
        // ignored, and a repeated label keeps its last answer. A malformed entry stops the loop
        // and leaves the later options null.
        try {
            JSONArray array = data.getJSONArray("answers");
            for (int index = 0; index < array.length(); index++) {
                JSONObject answerJson = array.getJSONObject(index);
                String option = answerJson.getString("answersnumber");
                String answer = answerJson.getString("answer");
                if ("A".equals(option)) {
                    item.optionA = answer;
                } else if ("B".equals(option)) {
                    item.optionB = answer;
                } else if ("C".equals(option)) {
                    item.optionC = answer;
                } else if ("D".equals(option)) {
                    item.optionD = answer;
                }
            }
        } catch (Exception e) {
        }
        return item;
    }

    /**
     * p must hold book_version, class_level and unit_level as decimal strings. A missing
     * practicelist or sid, or a bad parameter, ends parsing, and the list then holds only the
     * questions added before the failure.
     */
    @SuppressWarnings("rawtypes")
    public static ArrayList parseList(String respText, HashMap p) {
        // Prints the raw response text to standard output before parsing.
        System.out.println("单选->" + respText);
        ArrayList<SingleChoiceQuestion> result = new ArrayList<SingleChoiceQuestion>();
        try {
            JSONObject root = new JSONObject(respText);
            JSONArray array = root.getJSONArray("practicelist");
            // sid is read once from the root and copied to every question, because parseItem does
            // not read it.
            int sid = root.getInt("sid");
            for (int index = 0; index < array.length(); index++) {
                JSONObject data = array.getJSONObject(index);
                SingleChoiceQuestion item = parseItem(data);
                item.bookVersion = Integer.parseInt((String) p.get("book_version"));
                item.classLevel = Integer.parseInt((String) p.get("class_level"));
                item.unitLevel = Integer.parseInt((String) p.get("unit_level"));
                item.sid = sid;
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

    /**
     * userAnswer is never read from JSON, so it is filled only through this setter.
     */
    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public int getWordId() {
        return wordId;
    }

    public String getTitle() {
        return title;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public String getOptionA() {
        return optionA;
    }

    public String getOptionB() {
        return optionB;
    }

    public String getOptionC() {
        return optionC;
    }

    public String getOptionD() {
        return optionD;
    }

    public String getUserAnswer() {
        return userAnswer;
    }
}
