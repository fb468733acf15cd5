/*
 * Stores and reads word records in a local SQLite table named words, keyed by wid. toValues maps a
 * WordDetail to one column set, which saveWord uses to insert or update and updateWord uses only
 * to update. queryWords reads the rows matching a book version, class level and unit level back
 * into WordDetail objects, using the same column pairs in reverse. Each public method opens a
 * database through the DatabaseHelper parent and passes it to closeResources when done. saveWord
 * keeps an existing row's important and jointime values, so saving a word again does not reset
 * them.
 */
package com.alsatix.ilexue.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alsatix.ilexue.entity.WordDetail;

import java.util.ArrayList;

/**
 * 单词数据库操作类
 */
public final class WordDao extends DatabaseHelper {

	public WordDao(Context context) {
		super(context);
	}

	/**
	 * 构建ContentValues数据
	 */
	private static ContentValues toValues(WordDetail word) {
		// Several columns do not match the field they hold: status takes the section number,
		// school_level the lesson number, listenfile the audio URL, wordsound the pronunciation,
		// important the flag, jointime the timestamp and wtype the sort order. queryWords reads
		// them back by the same pairs, so change both together.
		ContentValues values = new ContentValues();
		values.put("wid", word.getWid());
		values.put("word", word.getWord());
		values.put("class_level", word.getClassLevel());
		values.put("word_meaning", word.getWordMeaning());
		values.put("sample_clause", word.getSampleClause());
		values.put("exam_tips", word.getExamTips());
		values.put("word_same", word.getWordSame());
		values.put("word_expend", word.getWordExpend());
		values.put("normal_phrase", word.getNormalPhrase());
		values.put("status", word.getSectionNo());
		values.put("book_version", word.getBookVersion());
		values.put("school_level", word.getLessonNo());
		values.put("unit_level", word.getUnitLevel());
		values.put("listenfile", word.getAudioUrl());
		values.put("wordsound", word.getPronunciation());
		values.put("important", word.getFlag());
		values.put("jointime", word.getTimestamp());
		values.put("wtype", word.getSortOrder());
		values.put("word_type", word.getWordType());
		return values;
	}

	/**
	 * 添加单词，如果单词已存在，更新单词
	 */
	public final void saveWord(WordDetail word) {
		SQLiteDatabase db = getWritableDatabase();
		int flag = 0;// 单词是否为重点
		long joinTime=0;//加入开始时间
		// The wid is written into the SQL text between quotes, and the number of matching rows
		// decides between update and insert.
		Cursor cursor = db.rawQuery("select * from words where wid='"
				+ word.getWid() + "'", null);
		ContentValues values = toValues(word);
		try {
			// Only the first matching row is read; its important and jointime values are kept for
			// the update.
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				// 如果这个单词已经存在，则保留原有的重点标记和加入时间
				flag=cursor.getInt(cursor.getColumnIndex(("important")));
				// Overwrites the flag and timestamp that toValues took from the caller's object,
				// so on an existing row the caller's values for these two columns are ignored.
				values.put("important", flag);
				joinTime=cursor.getLong(cursor.getColumnIndex(("jointime")));
				values.put("jointime", joinTime);
				
				// Updates every row with this wid, not just the first one read.
				db.update("words", values, " wid = ? ",
						new String[] { word.getWid() + "" });
			} else {
				db.insert("words", null, values);
			}
		} catch (Exception e) {
			// Errors are printed and not rethrown, so the caller cannot tell whether the save
			// happened.
			e.printStackTrace();
		} finally {
			closeResources(db, cursor);
		}
	}

	/**
	 * 更新单词
	 */
	public final boolean updateWord(WordDetail word) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = toValues(word);
		// update returns the number of rows changed.
		int result = db.update("words", values, " wid = ?",
				new String[] { word.getWid() + "" });
		// The database is closed before the result is checked; the returned count is already a
		// plain int.
		closeResources(db, null);
		// Zero means no row has this wid; nothing is inserted in that case, unlike saveWord.
		if (result <= 0) {
			return false;
		}
		return true;
	}

	/**
	 * 查询单词数据
	 */
	public final ArrayList queryWords(int bookVersion, int classLevel,
			int unitLevel) {
		// Holds WordDetail objects and is empty when nothing matches or the query fails before the
		// first row.
		ArrayList words = new ArrayList<>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = getReadableDatabase();
			// The three ints are formatted straight into the SQL text with %d; for example (1, 3,
			// 2) gives book_version = 1 and class_level = 3 and unit_level = 2.
			String sql = String
					.format("select * from %s where book_version = %d and class_level = %d and unit_level = %d ",
							"words", bookVersion, classLevel, unitLevel);
			System.out.println("sql-->" + sql);
			cursor = db.rawQuery(sql, null);
			int count = cursor.getCount();
			// Rows are visited by position from 0 to count - 1, and each column index is looked up
			// again for every row.
			for (int i = 0; i < count; i++) {
				cursor.moveToPosition(i);
				WordDetail word = new WordDetail();
				int wid = cursor.getInt(cursor.getColumnIndex("wid"));

				String word_value = cursor.getString(cursor
						.getColumnIndex("word"));
				int class_level = cursor.getInt(cursor
						.getColumnIndex("class_level"));
				String word_meaning = cursor.getString(cursor
						.getColumnIndex("word_meaning"));
				String sample_clause = cursor.getString(cursor
						.getColumnIndex("sample_clause"));
				String exam_tips = cursor.getString(cursor
						.getColumnIndex("exam_tips"));
				String word_same = cursor.getString(cursor
						.getColumnIndex("word_same"));
				String word_expend = cursor.getString(cursor
						.getColumnIndex("word_expend"));
				String normal_phrase = cursor.getString(cursor
						.getColumnIndex("normal_phrase"));
				// The status column holds the section number, matching the way toValues writes it.
				int section_no = cursor.getInt(cursor.getColumnIndex("status"));
				int book_version = cursor.getInt(cursor
						.getColumnIndex("book_version"));
				int school_level = cursor.getInt(cursor
						.getColumnIndex("school_level"));
				int unit_level = cursor.getInt(cursor
						.getColumnIndex("unit_level"));
				String audio_url = cursor.getString(cursor
						.getColumnIndex("listenfile"));
				String pronunciation = cursor.getString(cursor
						.getColumnIndex("wordsound"));
				int flag = cursor.getInt(cursor.getColumnIndex("important"));
				long timestamp = cursor.getLong(cursor
						.getColumnIndex("jointime"));
				int sort_order = cursor.getInt(cursor.getColumnIndex("wtype"));
				String wordType = cursor.getString(cursor
						.getColumnIndex("word_type"));
				word.setWid(wid);
				word.setWord(word_value);
				word.setClassLevel(class_level);
				word.setWordMeaning(word_meaning);
				word.setSampleClause(sample_clause);
				word.setExamTips(exam_tips);
				word.setWordSame(word_same);
				word.setWordExpend(word_expend);
				word.setNormalPhrase(normal_phrase);
				word.setSectionNo(section_no);
				word.setBookVersion(book_version);
				word.setLessonNo(school_level);
				word.setUnitLevel(unit_level);
				word.setAudioUrl(audio_url);
				word.setPronunciation(pronunciation);
				word.setFlag(flag);
				// jointime is read as a long here, the same way saveWord reads it.
				word.setTimestamp(timestamp);
				word.setSortOrder(sort_order);
				word.setWordType(wordType);

				words.add(word);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeResources(db, cursor);
		}
		// If an exception stops the loop part way, the words already added are still returned.
		return words;
	}
}
