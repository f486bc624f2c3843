/*
 * Caches string data in one SQLite table under a "type_code" name. The table is bounded by
 * deleting the first row of an unordered full scan once it holds more than 700 rows. save only
 * appends and never replaces, so one key can occur in several rows, and remove deletes all of
 * them.
 */
package app.main;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;


public final class CacheDatabaseHelper extends SQLiteOpenHelper {
	public final String tableName;

	public static String makeKey(final String type, final String code) {
		// For example, type "a" and code "5" give the key "a_5".
		return type + "_" + code;
	}

	public final void save(final String type, final String code, final String data) {
		final String key = makeKey(type, code);
		final SQLiteDatabase db = getWritableDatabase();
		final ContentValues values = new ContentValues();
		values.put("NAME", key);
		values.put("DATA", data);
		// insert returns -1 on failure, so trimming runs only after a row was actually added.
		if (db.insert(tableName, null, values) > -1) {
			final Cursor cursor = getWritableDatabase().rawQuery("SELECT * FROM " + tableName, null);
			// 700 is the row count above which the oldest row is deleted.
			if (cursor.getCount() > 700) {
				cursor.moveToFirst();
				db.delete(tableName, "ID=?", new String[] { cursor.getString(0) });
			}
			cursor.close();
		}

	}

	public final void remove(final String type, final String code) {
		final String key = makeKey(type, code);
		final SQLiteDatabase db = getWritableDatabase();
		final Cursor cursor = db.rawQuery("SELECT * FROM " + tableName + " where NAME= ?",
				new String[] { key });
		if (cursor.getCount() > 0) {
			db.delete(tableName, "NAME=?", new String[] { key });
		}
		cursor.close();

	}

	@Override
	public final void onCreate(final SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + tableName + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, NAME TEXT, DATA TEXT)");
	}

	@Override
	public final void onUpgrade(final SQLiteDatabase db, int oldVersion, final int newVersion) {
		// Any upgrade throws away every cached row and recreates the table empty.
		db.execSQL("DROP TABLE IF EXISTS " + tableName);
		onCreate(db);
	}

	public CacheDatabaseHelper(final Context context) {
		super(context, "Data", null, 1);
		tableName = "Data";
	}
}
