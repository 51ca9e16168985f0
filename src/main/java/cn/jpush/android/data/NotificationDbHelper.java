package cn.jpush.android.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Creates MessageStore's table under MessageStore's own names. */
public final class NotificationDbHelper extends SQLiteOpenHelper {
	public NotificationDbHelper(Context context) {
		super(context, "notifications.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String[] c = MessageStore.columns;
		db.execSQL("CREATE TABLE " + MessageStore.columnNames[4] + " (" + c[0] + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ c[1] + " INTEGER, " + c[2] + " INTEGER, " + c[3] + " INTEGER, " + c[4] + " INTEGER, "
				+ c[5] + " TEXT, " + c[6] + " INTEGER, " + c[7] + " INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
