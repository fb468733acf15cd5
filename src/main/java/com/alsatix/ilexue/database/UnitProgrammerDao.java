/*
 * Stores ExerciseSection entities in the unitprogrammer table and reads them back. Two columns do
 * not share their field's name: school_level holds the section's chapter and status holds its
 * lesson number, and the read and the write use the same pairing. queryUnitProgrammers lists every
 * row for a book version, class level and unit level. saveUnitProgrammer updates the row with the
 * same sid or inserts a new one.
 */
package com.alsatix.ilexue.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alsatix.ilexue.entity.ExerciseSection;

import java.util.ArrayList;

public final class UnitProgrammerDao extends DatabaseHelper {
	public UnitProgrammerDao(Context context) {
		super(context);
	}

	/**
	 * 查询单位课程
	 */
	public ArrayList queryUnitProgrammers(int bookVersion, int classLevel,
			int unitLevel) {
		// Created before the try, so no matching rows or a caught exception both give an empty
		// list rather than null.
		ArrayList sections = new ArrayList();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = getReadableDatabase();
			String sql = String.format("select * from %s where "
					+ "book_version = %d and class_level = %d and unit_level = %d ",

					"unitprogrammer", bookVersion, classLevel,
					unitLevel);
			System.out.println("sql-->" + sql);
			cursor = db.rawQuery(sql, null);
			// Walks every matched row by position; one ExerciseSection is added for each row.
			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);
				ExerciseSection unitProgrammer = new ExerciseSection();

				int sid = cursor.getInt(cursor.getColumnIndex("sid"));

				int rowBookVersion = cursor.getInt(cursor
						.getColumnIndex("book_version"));
				int schoolLevel = cursor.getInt(cursor
						.getColumnIndex("school_level"));
				int rowClassLevel = cursor.getInt(cursor
						.getColumnIndex("class_level"));
				int rowUnitLevel = cursor.getInt(cursor
						.getColumnIndex("unit_level"));
				// The status column is read as the lesson number, the reverse of the put of
				// getLessonNo under status in saveUnitProgrammer.
				int lessonNo = cursor.getInt(cursor
						.getColumnIndex("status"));

				String title = cursor.getString(cursor
						.getColumnIndex("title"));
				String contents = cursor.getString(cursor
						.getColumnIndex("contents"));

				unitProgrammer.setSid(sid);
				unitProgrammer.setBookVersion(rowBookVersion);
				// school_level becomes the chapter, matching the put of getChapter under
				// school_level in saveUnitProgrammer.
				unitProgrammer.setChapter(schoolLevel);
				unitProgrammer.setClassLevel(rowClassLevel);
				unitProgrammer.setUnitLevel(rowUnitLevel);
				unitProgrammer.setLessonNo(lessonNo);
				unitProgrammer.setTitle(title);
				unitProgrammer.setContents(contents);

				sections.add(unitProgrammer);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {

			closeResources(db, cursor);
		}

		return sections;
	}

	/**
	 * 保存单位课程
	 * 
	 * @param unitProgrammer
	 */
	public void saveUnitProgrammer(ExerciseSection unitProgrammer) {
		SQLiteDatabase db = getWritableDatabase();
		String sql = "select * from unitprogrammer where sid = '"
				+ unitProgrammer.getSid() + "'";
		// The row count of this sid lookup chooses update or insert below; it runs outside the
		// try, so its exceptions reach the caller.
		Cursor cursor = db.rawQuery(sql, null);
		ContentValues values = new ContentValues();
		values.put("sid",
				Integer.valueOf(unitProgrammer.getSid()));
		values.put("book_version",
				Integer.valueOf(unitProgrammer.getBookVersion()));
		values
				.put("school_level",
						Integer.valueOf(unitProgrammer.getChapter()));
		values.put("class_level",
				Integer.valueOf(unitProgrammer.getClassLevel()));
		values.put("unit_level",
				Integer.valueOf(unitProgrammer.getUnitLevel()));
		values.put("status",
				Integer.valueOf(unitProgrammer.getLessonNo()));
		values.put("title",
				unitProgrammer.getTitle());
		values.put("contents",
				unitProgrammer.getContents());
		try {
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				// Rewrites all columns of the rows whose sid matches, with sid bound as text, for
				// example "5" for sid 5.
				db.update("unitprogrammer",
						values, " sid = ? ",
						new String[] { "" + unitProgrammer.getSid() });
			} else {
				// Reached when no row has this sid, so the new row keeps the entity's own sid.
				db.insert("unitprogrammer", null,
						values);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {

			// Closes the lookup cursor and the writable handle after either branch.
			closeResources(db, cursor);
		}
	}
}
