/*
 * Base class that every DAO here extends, tying them all to one SQLite file, ilexue.sqlite, whose
 * schema version comes from AppConfig. When the file is first created, onCreate runs the ten table
 * definitions from TableConfig. On a version change, onUpgrade drops the same ten tables and
 * builds them again, so stored rows do not survive an upgrade. closeResources is the shared
 * cleanup each DAO method calls once its query or write is done.
 */
package com.alsatix.ilexue.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.alsatix.ilexue.config.AppConfig;
import com.alsatix.ilexue.config.TableConfig;

/**
 * 作用:格式化数据库
 */
public abstract class DatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Used by onUpgrade; createTables is static and cannot read this field, so it logs with the
	 * same text as a literal.
	 */
	final String tag = "BaseHelper";
	protected Context context;

	public DatabaseHelper(Context context) {
		// SQLiteOpenHelper compares this version with the one stored in the file and calls
		// onUpgrade when it differs on the next open.
		super(context, "ilexue.sqlite", null, AppConfig.getDbVersion());
		this.context = context;
	}

	// 创建表
	private static void createTables(SQLiteDatabase db) {
		// All ten CREATE statements share one try, so an SQLException stops at the failing
		// statement: earlier tables exist, later ones are not created, and the error is only
		// logged.
		try {
			Log.i("BaseHelper", "创建表-->");
			db.execSQL(TableConfig.getVocabulary());
			db.execSQL(TableConfig.getWords());
			db.execSQL(TableConfig.getPicClass());
			db.execSQL(TableConfig.getClause());
			db.execSQL(TableConfig.getGrades());
			db.execSQL(TableConfig.getUnitProgrammer());
			db.execSQL(TableConfig.getListen());
			db.execSQL(TableConfig.getSingleChoice());
			db.execSQL(TableConfig.getBlanks());
			db.execSQL(TableConfig.getComposites());
			Log.i("BaseHelper", "创建完成--->");
		} catch (SQLException e) {
			e.printStackTrace();
			Log.i("BaseHelper", "异常");

		}
	}

	// 结束事务并关闭数据库和游标；数据库关闭失败时不再关闭游标
	protected final synchronized void closeResources(SQLiteDatabase db, Cursor cursor) {
		// Any exception from endTransaction is ignored on purpose, so the close steps below still
		// run.
		try {
			if (db != null) {
				db.endTransaction();
			}
		} catch (Exception e) {
		}
		try {
			if (db != null) {
				db.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		try {
			if (cursor != null) {
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Called by SQLiteOpenHelper only when the database file is first created.
		createTables(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		try {
			Log.i(tag, "升级数据库");
			String words = "drop table if exists words";
			String picclass = "drop table if exists picclass";
			String clause = "drop table if exists clause";
			String grades = "drop table if exists grades";
			String vocabulary = "drop table if exists vocabulary";
			String unitprogrammer = "drop table if exists unitprogrammer";
			String listen = "drop table if exists listen";
			String singlechoice = "drop table if exists singlechoice";
			String blanks = "drop table if exists blanks";
			String composites = "drop table if exists composites";

			// Each drop uses IF EXISTS, so a table that is already missing does not stop the
			// sequence before createTables rebuilds the full set.
			db.execSQL(words);
			db.execSQL(picclass);
			db.execSQL(clause);
			db.execSQL(vocabulary);
			db.execSQL(grades);
			db.execSQL(unitprogrammer);
			db.execSQL(listen);
			db.execSQL(singlechoice);
			db.execSQL(blanks);
			db.execSQL(composites);
			createTables(db);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

}
