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
		// No matching rows gives an empty list. An exception part way through returns the sections
		// read so far.
		ArrayList localArrayList = new ArrayList();
		SQLiteDatabase localSQLiteDatabase = null;
		Cursor localCursor = null;
		try {
			localSQLiteDatabase = getReadableDatabase();
			// The int filters are formatted with %d and map in order to book_version, class_level
			// and unit_level.
			String sql = String.format("select * from %s where "
					+ "book_version = %d and class_level = %d and unit_level = %d ",

					"unitprogrammer", bookVersion, classLevel,
					unitLevel);
			System.out.println("sql-->" + sql);
			localCursor = localSQLiteDatabase.rawQuery(sql, null);
			for (int i = 0; i < localCursor.getCount(); i++) {
				localCursor.moveToPosition(i);
				ExerciseSection unitProgrammer = new ExerciseSection();

				int sid = localCursor.getInt(localCursor.getColumnIndex("sid"));

				int bookVerson = localCursor.getInt(localCursor
						.getColumnIndex("book_version"));
				int schoolLevel = localCursor.getInt(localCursor
						.getColumnIndex("school_level"));
				int classLevl = localCursor.getInt(localCursor
						.getColumnIndex("class_level"));
				int unitLevel1 = localCursor.getInt(localCursor
						.getColumnIndex("unit_level"));
				// The status column is read as the lesson number. saveUnitProgrammer writes
				// getLessonNo back into status, so the two stay paired.
				int lessonNo = localCursor.getInt(localCursor
						.getColumnIndex("status"));

				String title = localCursor.getString(localCursor
						.getColumnIndex("title"));
				String contents = localCursor.getString(localCursor
						.getColumnIndex("contents"));

				unitProgrammer.setSid(sid);
				unitProgrammer.setBookVersion(bookVerson);
				// school_level travels in the chapter field; the save path maps it back the same
				// way.
				unitProgrammer.setChapter(schoolLevel);
				unitProgrammer.setClassLevel(classLevl);
				unitProgrammer.setUnitLevel(unitLevel1);
				unitProgrammer.setLessonNo(lessonNo);
				unitProgrammer.setTitle(title);
				unitProgrammer.setContents(contents);

				localArrayList.add(unitProgrammer);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {

			closeResources(localSQLiteDatabase, localCursor);
		}

		return localArrayList;
	}

	/**
	 * 保存单位课程
	 * 
	 * @param unitProgrammer
	 */
	public void saveUnitProgrammer(ExerciseSection unitProgrammer) {
		// Upsert keyed on sid: an existing row is fully overwritten, otherwise a new row is
		// inserted.
		SQLiteDatabase localSQLiteDatabase = getWritableDatabase();
		String sql = "select * from unitprogrammer where sid = '"
				+ unitProgrammer.getSid() + "'";
		// The lookup runs before the try, so its exceptions propagate to the caller. Only the
		// write is guarded.
		Cursor localCursor = localSQLiteDatabase.rawQuery(sql, null);
		ContentValues localContentValues = new ContentValues();
		localContentValues.put("sid",
				Integer.valueOf(unitProgrammer.getSid()));
		localContentValues.put("book_version",
				Integer.valueOf(unitProgrammer.getBookVersion()));
		localContentValues
				.put("school_level",
						Integer.valueOf(unitProgrammer.getChapter()));
		localContentValues.put("class_level",
				Integer.valueOf(unitProgrammer.getClassLevel()));
		localContentValues.put("unit_level",
				Integer.valueOf(unitProgrammer.getUnitLevel()));
		// Mirrors the read side: the lesson number is stored in status and the chapter in
		// school_level.
		localContentValues.put("status",
				Integer.valueOf(unitProgrammer.getLessonNo()));
		localContentValues.put("title",
				unitProgrammer.getTitle());
		localContentValues.put("contents",
				unitProgrammer.getContents());
		try {
			if (localCursor.getCount() > 0) {
				localCursor.moveToFirst();
				localSQLiteDatabase.update("unitprogrammer",
						localContentValues, " sid = ? ",
						new String[] { "" + unitProgrammer.getSid() });
			} else {
				localSQLiteDatabase.insert("unitprogrammer", null,
						localContentValues);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {

			closeResources(localSQLiteDatabase, localCursor);
		}
	}
}
