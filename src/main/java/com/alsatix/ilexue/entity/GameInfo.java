/*
 * Reads a JSON object whose values are game entries and returns them as a list. Each item holds
 * its entry's title, wid and game type, and the keys themselves are discarded.
 */
package com.alsatix.ilexue.entity;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏列表
 * 
 */
public final class GameInfo {

    private String title;
    private int wid;
    private int gameType;

    private static GameInfo parseItem(JSONObject data) {
        GameInfo item = new GameInfo();
        try {
            item.title = data.getString("title");
        } catch (Exception e) {
        }
        try {
            item.wid = data.getInt("wid");
        } catch (Exception e) {
        }
        try {
            item.gameType = data.getInt("gametype");
        } catch (Exception e) {
        }
        return item;
    }

    public static ArrayList parseList(String respText) {
        ArrayList<GameInfo> result = new ArrayList<GameInfo>();
        try {
            JSONObject root = new JSONObject(respText);
            // Items are added in the order keys() yields them. A value that is not an object
            // throws, which ends the loop with the items gathered so far.
            Iterator iter = root.keys();
            while (iter.hasNext()) {
                String key = (String) iter.next();
                JSONObject data = root.getJSONObject(key);
                GameInfo item = parseItem(data);

                result.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
