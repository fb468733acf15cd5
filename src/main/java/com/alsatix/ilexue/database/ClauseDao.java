/*
 * Reads and writes rows of the clause table and maps each row to a Clause entity one field at a
 * time. queryClauses returns every row that matches a book version, class level and unit level.
 * insertClause writes all Clause fields as one new row. Each method opens its own database handle
 * and releases it through the inherited closeResources before it returns.
 */
package com.alsatix.ilexue.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alsatix.ilexue.entity.Clause;

import java.util.ArrayList;

public final class ClauseDao extends DatabaseHelper {
	public ClauseDao(Context context) {
		super(context);

	}

	// 查询
	public ArrayList queryClauses(int bookVersion, int classLevel, int unitLevel) {
		// The list is created before the try, so a failed query still returns an empty list and
		// never null.
		ArrayList clauses = new ArrayList();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = getReadableDatabase();
			// The three ints are put in with %d, so the arguments (1, 3, 2) give "... book_version
			// = 1 and class_level = 3 and unit_level = 2".
			String sql = String.format("select * from %s where "
					+ "book_version = %d and class_level = %d and unit_level = %d ",

					"clause", bookVersion, classLevel,
					unitLevel);
			System.out.println("sql-->" + sql);
			cursor = db.rawQuery(sql, null);
			// Visits positions 0 to getCount()-1 in order; with zero matching rows the loop never
			// runs and the list stays empty.
			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);
				Clause clause = new Clause();
				// Columns are found by name on each row, so the mapping depends on the table's
				// column names and not on their order.
				int sid = cursor.getInt(cursor.getColumnIndex("sid"));
				int rowBookVersion = cursor.getInt(cursor
						.getColumnIndex("book_version"));
				int schoolLevel = cursor.getInt(cursor
						.getColumnIndex("school_level"));
				int rowClassLevel = cursor.getInt(cursor
						.getColumnIndex("class_level"));
				int rowUnitLevel = cursor.getInt(cursor
						.getColumnIndex("unit_level"));
				String title = cursor.getString(cursor
						.getColumnIndex("title"));
				String content = cursor.getString(cursor
						.getColumnIndex("content"));
				clause.setSid(sid);
				clause.setBookVersion(rowBookVersion);
				clause.setSchoolLevel(schoolLevel);
				clause.setClassLevel(rowClassLevel);
				clause.setUnitLevel(rowUnitLevel);
				clause.setTitle(title);
				clause.setContent(content);
				clauses.add(clause);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {

			// Runs after success and after a caught exception, closing the cursor and the readable
			// database opened above.
			closeResources(db, cursor);
		}

		return clauses;
	}

	public void insertClause(Clause clause) {
		// The handle is opened outside the try, so a failure to open reaches the caller, while an
		// insert error is only printed.
		SQLiteDatabase db = getWritableDatabase();

		ContentValues values = new ContentValues();
		// sid is written from the entity, so the row key is set by the caller and not by the
		// database.
		values.put("sid", Integer.valueOf(clause.getSid()));
		values.put("book_version", Integer.valueOf(clause.getBookVersion()));
		values.put("school_level", Integer.valueOf(clause.getSchoolLevel()));
		values.put("class_level", Integer.valueOf(clause.getClassLevel()));
		values.put("unit_level", Integer.valueOf(clause.getUnitLevel()));
		values.put("title", clause.getTitle());
		values.put("content", clause.getContent());
		try {
			db.insert("clause", null, values);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeResources(db, null);
		}
	}
}
