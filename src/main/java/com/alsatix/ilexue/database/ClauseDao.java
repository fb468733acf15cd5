package com.alsatix.ilexue.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alsatix.ilexue.entity.Clause;

import java.util.ArrayList;

/**
 * Each DAO call opens the shared database and closes it again before returning.
 */
public final class ClauseDao extends DatabaseHelper {
	public ClauseDao(Context context) {
		super(context);

	}

	// 查询
	public ArrayList queryClauses(int schoolLevel, int classLevel, int unitLevel) {
		ArrayList localArrayList = new ArrayList();
		SQLiteDatabase localSQLiteDatabase = null;
		Cursor localCursor = null;
		try {
			localSQLiteDatabase = getReadableDatabase();
			// All filters are ints formatted with %d, so only digits enter the SQL text. The first
			// argument filters book_version, not school_level.
			String sql = String.format("select * from %s where "
					+ "book_version = %d and class_level = %d and unit_level = %d ",

					"clause", schoolLevel, classLevel,
					unitLevel);
			System.out.println("sql-->" + sql);
			localCursor = localSQLiteDatabase.rawQuery(sql, null);
			// No matching rows gives an empty list. An exception part way through returns the
			// clauses read so far instead of throwing.
			for (int i = 0; i < localCursor.getCount(); i++) {
				localCursor.moveToPosition(i);
				Clause localClause = new Clause();
				int sid = localCursor.getInt(localCursor.getColumnIndex("sid"));
				int bookVersion = localCursor.getInt(localCursor
						.getColumnIndex("book_version"));
				int schoolLevl = localCursor.getInt(localCursor
						.getColumnIndex("school_level"));
				int classLevl = localCursor.getInt(localCursor
						.getColumnIndex("class_level"));
				int unitLevl = localCursor.getInt(localCursor
						.getColumnIndex("unit_level"));
				String title = localCursor.getString(localCursor
						.getColumnIndex("title"));
				String content = localCursor.getString(localCursor
						.getColumnIndex("content"));
				localClause.setSid(sid);
				localClause.setBookVersion(bookVersion);
				localClause.setSchoolLevel(schoolLevl);
				localClause.setClassLevel(classLevl);
				localClause.setUnitLevel(unitLevl);
				localClause.setTitle(title);
				localClause.setContent(content);
				localArrayList.add(localClause);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {

			// Runs after every row has been copied into Clause objects, so the returned list does
			// not depend on the cursor.
			closeResources(localSQLiteDatabase, localCursor);
		}

		return localArrayList;
	}

	public void insertClause(Clause clause) {
		// Opened before the try, so a failure to open reaches the caller. Only insert failures are
		// caught and printed.
		SQLiteDatabase localSQLiteDatabase = getWritableDatabase();

		ContentValues localContentValues = new ContentValues();
		localContentValues.put("sid", Integer.valueOf(clause.getSid()));
		localContentValues.put("book_version", Integer.valueOf(clause.getBookVersion()));
		localContentValues.put("school_level", Integer.valueOf(clause.getSchoolLevel()));
		localContentValues.put("class_level", Integer.valueOf(clause.getClassLevel()));
		localContentValues.put("unit_level", Integer.valueOf(clause.getUnitLevel()));
		localContentValues.put("title", clause.getTitle());
		localContentValues.put("content", clause.getContent());
		try {
			// Plain insert with no existence check for sid.
			localSQLiteDatabase.insert("clause", null, localContentValues);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeResources(localSQLiteDatabase, null);
		}
	}
}
