/*
 * Converts between rows of the picclass table and PicClass entities. queryPicClass returns one
 * PicClass built from the first row that matches a book version, class level and unit level. It
 * returns null when no row matches or the query throws. savePicClass writes a PicClass keyed on
 * pid: it checks whether that pid exists and then updates or inserts. Both methods release their
 * database and cursor through closeResources.
 */
package com.alsatix.ilexue.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alsatix.ilexue.entity.PicClass;

public final class PicClassDao extends DatabaseHelper {
	public PicClassDao(Context context) {
		super(context);
	}

	/**
	 * 查询单条单位信息
	 * 
	 * @param bookVersion
	 *            版本
	 * @param classLevel
	 *            班级
	 * @param unitLevel
	 *            单位
	 */
	public PicClass queryPicClass(int bookVersion, int classLevel, int unitLevel) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = getReadableDatabase();
			String sql = String.format("select * from %s where "
					+ "book_version = %d and class_level = %d and unit_level = %d ",

			"picclass", bookVersion, classLevel, unitLevel);
			System.out.println("sql-->" + sql);
			cursor = db.rawQuery(sql, null);
			// When several rows match, only the row under moveToFirst is mapped and the rest are
			// ignored.
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				PicClass picClass = new PicClass();
				// Each value is fetched by column name, and the entity setters below copy them one
				// to one.
				int pid = cursor.getInt(cursor.getColumnIndex("pid"));
				String title = cursor.getString(cursor.getColumnIndex("title"));
				String cntext = cursor
						.getString(cursor.getColumnIndex("cntext"));
				String entext = cursor
						.getString(cursor.getColumnIndex("entext"));
				String words = cursor.getString(cursor.getColumnIndex("words"));
				String video = cursor.getString(cursor.getColumnIndex("video"));
				int class_level = cursor.getInt(cursor
						.getColumnIndex("class_level"));
				int book_version = cursor.getInt(cursor
						.getColumnIndex("book_version"));
				int school_level = cursor.getInt(cursor
						.getColumnIndex("school_level"));
				int unit_level = cursor
						.getInt(cursor.getColumnIndex("unit_level"));

				picClass.setPid(pid);
				picClass.setTitle(title);
				picClass.setCnText(cntext);
				picClass.setEnText(entext);
				picClass.setWords(words);
				picClass.setVideo(video);
				picClass.setClassLevel(class_level);
				picClass.setBookVersion(book_version);
				picClass.setSchoolLevel(school_level);
				picClass.setUnitLevel(unit_level);

				// Returning from inside the try still runs finally, so the cursor and database are
				// closed before the caller gets the object.
				return picClass;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeResources(db, cursor);
		}
		// Reached when the count is zero or after an exception was caught above.
		return null;
	}

	/**
	 * 保存一条PicClass到数据库
	 * 
	 * @param picClass
	 */
	public void savePicClass(PicClass picClass) {
		// Upsert keyed on pid: an existing row is overwritten with every field of picClass, otherwise
		// a new row is inserted.
		SQLiteDatabase db = getWritableDatabase();
		// The lookup and the database open happen before the try, so their exceptions reach the
		// caller instead of being printed.
		String sql = "select * from picclass where pid='" + picClass.getPid() + "'";
		Cursor cursor = db.rawQuery(sql, null);
		// One ContentValues serves both branches, so an update rewrites every column, including
		// pid with its own value.
		ContentValues values = new ContentValues();
		values.put("pid",
				Integer.valueOf(picClass.getPid()));
		values.put("title", picClass.getTitle());
		values.put("cntext", picClass.getCnText());
		values.put("entext", picClass.getEnText());
		values.put("words", picClass.getWords());
		values.put("video", picClass.getVideo());
		values.put("class_level",
				Integer.valueOf(picClass.getClassLevel()));
		values.put("book_version",
				Integer.valueOf(picClass.getBookVersion()));
		values.put("school_level",
				Integer.valueOf(picClass.getSchoolLevel()));
		values.put("unit_level",
				Integer.valueOf(picClass.getUnitLevel()));
		try {
			// PicClass记录条数大于0，更新数据；不存在添加此条记录
			if (cursor.getCount() > 0) {
				// pid is bound as a string argument, so pid 42 becomes "42" for the " pid = ? "
				// clause.
				db.update("picclass",
						values, " pid = ? ", new String[] { ""
								+ picClass.getPid() });
			} else {
				db
						.insert("picclass", null, values);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {

			// Closes both the lookup cursor and the writable handle, whichever branch ran.
			closeResources(db, cursor);
		}
	}
}
