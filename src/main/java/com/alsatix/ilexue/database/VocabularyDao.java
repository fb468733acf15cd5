/*
 * Persists WordItem entities in the vocabulary table and reads them back. toContentValues is the
 * one column mapping that both write paths share. saveVocabulary inserts a new word, or updates a
 * stored one while keeping its stored wordflag and jointime. updateVocabulary overwrites every
 * column, including those two, and reports whether any row matched. queryVocabularies lists the
 * words for a book version, class level and unit level.
 */
package com.alsatix.ilexue.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alsatix.ilexue.entity.WordItem;

import java.util.ArrayList;

/**
 * 数据操作类
 */
public final class VocabularyDao extends DatabaseHelper {

	public VocabularyDao(Context context) {
		super(context);
	}

	/**
	 * 保存vocabulary到数据库
	 * 
	 * 
	 * @param wordItem
	 */
	public void saveVocabulary(WordItem wordItem) {
		SQLiteDatabase db = getWritableDatabase();
		// For wid 7 this builds "select * from vocabulary where wid='7'"; the row count it returns
		// decides update versus insert below.
		String sql = String.format("select * from %s where wid='%d'",
				"vocabulary", wordItem.getWid());
		Cursor cursor = db.rawQuery(sql, null);

		ContentValues values = toContentValues(wordItem);
		try {
			// 判断是否已经加入词汇表
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();

				// Replaces the item's wordflag and jointime with the stored ones, so saving an
				// existing word again refreshes its other columns but leaves these two as they
				// were.
				values.put(
						"wordflag",
						Integer.valueOf(cursor.getInt(cursor
								.getColumnIndex("wordflag"))));
				values.put(
						"jointime",
						Long.valueOf(cursor.getLong(cursor
								.getColumnIndex("jointime"))));

				db.update("vocabulary",
						values, " wid = ? ", new String[] { wordItem.getWid() + "" });
			} else {
				// A new word takes wordflag and jointime from the item, as toContentValues set
				// them.
				db.insert("vocabulary", null,
						values);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeResources(db, cursor);
		}
	}

	/**
	 * 查询所有单词
	 */
	public ArrayList queryVocabularies(int bookId, int clsLevel, int unitLevel) {
		// Created before the try, so no match or a caught exception returns an empty list instead
		// of null.
		ArrayList words = new ArrayList();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = getReadableDatabase();
			String sql = String.format("select * from %s where "
					+ "book_version = %d and class_level = %d and unit_level = %d ",

					"vocabulary", bookId, clsLevel,
					unitLevel);
			System.out.println("sql-->" + sql);
			cursor = db.rawQuery(sql, null);
			// Builds one WordItem per row, in cursor order.
			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);
				WordItem wordItem = new WordItem();
				int wid = cursor.getInt(cursor.getColumnIndex("wid"));

				String title = cursor.getString(cursor
						.getColumnIndex("title"));
				String correctanswer = cursor.getString(cursor
						.getColumnIndex("correctanswer"));
				String listenfile = cursor.getString(cursor
						.getColumnIndex("listenfile"));
				String sound = cursor.getString(cursor
						.getColumnIndex("sound"));
				String wordtype = cursor.getString(cursor
						.getColumnIndex("wordtype"));
				// wordflag and jointime are read from the row; saveVocabulary keeps them and
				// updateVocabulary replaces them.
				int wordflag = cursor.getInt(cursor
						.getColumnIndex("wordflag"));
				long jointime = cursor.getLong(cursor
						.getColumnIndex("jointime"));

				int rowBookVersion = cursor.getInt(cursor
						.getColumnIndex("book_version"));
				int schoolLevel = cursor.getInt(cursor
						.getColumnIndex("school_level"));
				int rowClassLevel = cursor.getInt(cursor
						.getColumnIndex("class_level"));
				int rowUnitLevel = cursor.getInt(cursor
						.getColumnIndex("unit_level"));

				wordItem.setWid(wid);
				wordItem.setTitle(title);
				wordItem.setCorrectAnswer(correctanswer);
				wordItem.setListenFile(listenfile);
				wordItem.setSound(sound);
				wordItem.setWordType(wordtype);
				wordItem.setWordFlag(wordflag);
				// jointime is read as a long, the millisecond time the entity holds.
				wordItem.setJoinTime(jointime);
				wordItem.setClassLevel(rowClassLevel);
				wordItem.setBookVersion(rowBookVersion);
				wordItem.setSchoolLevel(schoolLevel);
				wordItem.setUnitLevel(rowUnitLevel);

				words.add(wordItem);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeResources(db, cursor);
		}
		return words;
	}

	/**
	 * 生成contentValues
	 * 
	 * @param wordItem
	 */
	private static ContentValues toContentValues(WordItem wordItem) {
		// Puts all twelve columns under the same names that queryVocabularies reads back, so a key
		// renamed in one place must be renamed in the other.
		ContentValues values = new ContentValues();
		values.put("wid",
				Integer.valueOf(wordItem.getWid()));
		values.put("title",
				wordItem.getTitle());
		values.put("correctanswer",
				wordItem.getCorrectAnswer());
		values.put("listenfile",
				wordItem.getListenFile());
		values.put("sound",
				wordItem.getSound());
		values.put("wordtype",
				wordItem.getWordType());
		values.put("wordflag",
				Integer.valueOf(wordItem.getWordFlag()));
		values.put("jointime",
				Long.valueOf(wordItem.getJoinTime()));
		values.put("class_level",
				Integer.valueOf(wordItem.getClassLevel()));
		values.put("book_version",
				Integer.valueOf(wordItem.getBookVersion()));
		values.put("school_level",
				Integer.valueOf(wordItem.getSchoolLevel()));
		values.put("unit_level",
				Integer.valueOf(wordItem.getUnitLevel()));
		return values;
	}

	public boolean updateVocabulary(WordItem wordItem) {
		SQLiteDatabase db = getWritableDatabase();
		// This update is not wrapped in a try, so a database exception reaches the caller; result
		// is the number of rows changed.
		int result = db.update("vocabulary",
				toContentValues(wordItem), " wid = ?", new String[] { wordItem.getWid() + "" });
		closeResources(db, null);
		// True when at least one row had this wid; false when none did, for example for a word
		// that was never saved.
		if (result > 0)
			return true;
		return false;
	}
}
