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
		// Upsert keyed on wid. For an existing word, the stored wordflag and jointime replace
		// those in wordItem, so re-saving keeps them. All other columns are overwritten.
		SQLiteDatabase localSQLiteDatabase = getWritableDatabase();
		// %d requires getWid to yield an integral value; otherwise String.format throws before any
		// query runs.
		String sql = String.format("select * from %s where wid='%d'",
				"vocabulary", wordItem.getWid());
		// The lookup runs before the try, so its exceptions reach the caller.
		Cursor localCursor = localSQLiteDatabase.rawQuery(sql, null);

		// Built before the branch. Only the update branch replaces wordflag and jointime
		// afterwards.
		ContentValues localContentValues = toContentValues(wordItem);
		try {
			// 判断是否已经加入词汇表
			if (localCursor.getCount() > 0) {
				localCursor.moveToFirst();

				localContentValues.put(
						"wordflag",
						Integer.valueOf(localCursor.getInt(localCursor
								.getColumnIndex("wordflag"))));
				localContentValues.put(
						"jointime",
						Long.valueOf(localCursor.getLong(localCursor
								.getColumnIndex("jointime"))));

				localSQLiteDatabase.update("vocabulary",
						localContentValues, " wid = ? ", new String[] { wordItem.getWid() + "" });
			} else {
				localSQLiteDatabase.insert("vocabulary", null,
						localContentValues);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeResources(localSQLiteDatabase, localCursor);
		}
	}

	/**
	 * 查询所有单词
	 */
	public ArrayList queryVocabularies(int bookId, int clsLevel, int unitLevel) {
		// No matching rows gives an empty list. An exception part way through returns the words
		// read so far rather than throwing.
		ArrayList localArrayList = new ArrayList();
		SQLiteDatabase localSQLiteDatabase = null;
		Cursor localCursor = null;
		try {
			localSQLiteDatabase = getReadableDatabase();
			// bookId filters book_version; the three ints map in order to book_version,
			// class_level and unit_level.
			String sql = String.format("select * from %s where "
					+ "book_version = %d and class_level = %d and unit_level = %d ",

					"vocabulary", bookId, clsLevel,
					unitLevel);
			System.out.println("sql-->" + sql);
			localCursor = localSQLiteDatabase.rawQuery(sql, null);
			for (int i = 0; i < localCursor.getCount(); i++) {
				localCursor.moveToPosition(i);
				WordItem localWordItem = new WordItem();
				int wid = localCursor.getInt(localCursor.getColumnIndex("wid"));

				String title = localCursor.getString(localCursor
						.getColumnIndex("title"));
				String correctanswer = localCursor.getString(localCursor
						.getColumnIndex("correctanswer"));
				String listenfile = localCursor.getString(localCursor
						.getColumnIndex("listenfile"));
				String sound = localCursor.getString(localCursor
						.getColumnIndex("sound"));
				String wordtype = localCursor.getString(localCursor
						.getColumnIndex("wordtype"));
				int wordflag = localCursor.getInt(localCursor
						.getColumnIndex("wordflag"));
				long jointime = localCursor.getLong(localCursor
						.getColumnIndex("jointime"));

				int bookVerson = localCursor.getInt(localCursor
						.getColumnIndex("book_version"));
				int schoolLevel = localCursor.getInt(localCursor
						.getColumnIndex("school_level"));
				int classLevl = localCursor.getInt(localCursor
						.getColumnIndex("class_level"));
				int unitLevel1 = localCursor.getInt(localCursor
						.getColumnIndex("unit_level"));

				localWordItem.setWid(wid);
				localWordItem.setTitle(title);
				localWordItem.setCorrectAnswer(correctanswer);
				localWordItem.setListenFile(listenfile);
				localWordItem.setSound(sound);
				localWordItem.setWordType(wordtype);
				localWordItem.setWordFlag(wordflag);
				// jointime is read as a long, the millisecond time the entity holds.
				localWordItem.setJoinTime((long) jointime);
				localWordItem.setClassLevel(classLevl);
				localWordItem.setBookVersion(bookVerson);
				localWordItem.setSchoolLevel(schoolLevel);
				localWordItem.setUnitLevel(unitLevel1);

				localArrayList.add(localWordItem);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeResources(localSQLiteDatabase, localCursor);
		}
		return localArrayList;
	}

	/**
	 * 生成contentValues
	 * 
	 * @param wordItem
	 */
	private static ContentValues toContentValues(WordItem wordItem) {
		// Every column is set, including wid. Null strings in wordItem therefore overwrite the
		// stored text.
		ContentValues localContentValues = new ContentValues();
		localContentValues.put("wid",
				Integer.valueOf(wordItem.getWid()));
		localContentValues.put("title",
				wordItem.getTitle());
		localContentValues.put("correctanswer",
				wordItem.getCorrectAnswer());
		localContentValues.put("listenfile",
				wordItem.getListenFile());
		localContentValues.put("sound",
				wordItem.getSound());
		localContentValues.put("wordtype",
				wordItem.getWordType());
		localContentValues.put("wordflag",
				Integer.valueOf(wordItem.getWordFlag()));
		localContentValues.put("jointime",
				Long.valueOf(wordItem.getJoinTime()));
		localContentValues.put("class_level",
				Integer.valueOf(wordItem.getClassLevel()));
		localContentValues.put("book_version",
				Integer.valueOf(wordItem.getBookVersion()));
		localContentValues.put("school_level",
				Integer.valueOf(wordItem.getSchoolLevel()));
		localContentValues.put("unit_level",
				Integer.valueOf(wordItem.getUnitLevel()));
		return localContentValues;
	}

	/**
	 * Returns true when at least one row with this wid changed, false when none matched. A missing
	 * word is not inserted. Unlike saveVocabulary, this overwrites wordflag and jointime with the
	 * item's own values.
	 */
	public boolean updateVocabulary(WordItem wordItem) {
		SQLiteDatabase localSQLiteDatabase = getWritableDatabase();
		int result = localSQLiteDatabase.update("vocabulary",
				toContentValues(wordItem), " wid = ?", new String[] { wordItem.getWid() + "" });
		closeResources(localSQLiteDatabase, null);
		if (result > 0)
			return true;
		return false;
	}
}
