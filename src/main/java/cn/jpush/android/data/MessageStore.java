/*
 * Stores notification records in one SQLite table. open() must run first to get the database from
 * NotificationDbHelper, and close() releases it. Column names and WHERE fragments come from a
 * static table built once at class load, and columns is the projection every query uses. Each
 * query returns a distinct cursor already on its first row, and readMessage copies the current row
 * into a NotificationRecord.
 */
package cn.jpush.android.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.jpush.android.util.Logger;

public final class MessageStore {

	private Context context;
	private NotificationDbHelper helper;
	private SQLiteDatabase database;
	static final String columnNames[];
	public static final String columns[];
	
	public MessageStore(Context context) {
		this.context = context;
	}

	/**
	 * Reads the current row by position, so the order must match the columns projection; index 0
	 * is not copied. The cursor must already be positioned, as the moveToFirst calls in the query
	 * methods do.
	 */
	public static void readMessage(Cursor cursor, NotificationRecord record) {
		if (cursor != null && cursor.getCount() != 0) {
			if (record == null)
				record = new NotificationRecord();
			record.setNotificationId(cursor.getInt(1));
			record.setState(cursor.getInt(2));
			record.setPendingDelete(cursor.getInt(3));
			record.setIcon(cursor.getInt(4));
			record.setMessage(cursor.getString(5));
			record.setBroadcastTime(cursor.getLong(6));
			record.setCreateTime(cursor.getLong(7));
			Logger.logDetail();
		} else {
			Logger.logMessage();
		}
	}

	/**
	 * The row is written with the fixed values 1, 0 and 0 in columnNames[3], [7] and [0].
	 * SQLiteDatabase.insert returns the new row id, or -1 on failure.
	 */
	public final long insertMessage(long notificationId, int state, int pendingDelete, int icon, String content,
			long broadcastTime, long createTime) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(columnNames[6], Long.valueOf(notificationId));
		contentValues.put(columnNames[3], Integer.valueOf(1));
		contentValues.put(columnNames[7], Integer.valueOf(0));
		contentValues.put(columnNames[0], Integer.valueOf(0));
		contentValues.put(columnNames[1], content);
		contentValues.put(columnNames[5], Long.valueOf(broadcastTime));
		contentValues.put(columnNames[2], Long.valueOf(createTime));
		return database.insert(columnNames[4], null, contentValues);
	}

	/**
	 * The WHERE clause is built by concatenation as columnNames[13], the literal 1,
	 * columnNames[9], then time.
	 */
	public final Cursor queryPending(int state, long time) {
		StringBuilder stringBuilder = new StringBuilder(columnNames[13]);
		stringBuilder.append(1);
		stringBuilder.append(columnNames[9]);
		stringBuilder.append(time);
		Cursor cursor = database.query(true, columnNames[4], columns, 
			stringBuilder.toString(), null, null, null, null, null);
		if (cursor != null)
			cursor.moveToFirst();
		return cursor;
	}

	/**
	 * The WHERE clause is columnNames[11] followed by the key, then two fixed fragments.
	 */
	public final Cursor queryByKey(long key, int flag) {
		StringBuilder stringBuilder = new StringBuilder(columnNames[11]);
		stringBuilder.append(key);
		stringBuilder.append(columnNames[10]);
		stringBuilder.append(columnNames[12]);
		Cursor cursor = database.query(true, columnNames[4], 
			columns, stringBuilder.toString(), null, null, null, null, null);
		if (cursor != null)
			cursor.moveToFirst();
		return cursor;
	}

	// 查询从start起300000毫秒内的记录
	public final Cursor queryByTimeWindow(long start, long window) {
		// For example start 1,000,000 places 1,300,000 after columnNames[8] and 1,000,000 after
		// columnNames[9].
		StringBuilder stringBuilder = new StringBuilder(columnNames[8]);
		stringBuilder.append(300000L + start);
		stringBuilder.append(columnNames[9]);
		stringBuilder.append(start);
		Cursor cursor = database.query(true, columnNames[4], 
			columns, stringBuilder.toString(), null, null, null, null, null);
		if (cursor != null)
			cursor.moveToFirst();
		return cursor;
	}

	/**
	 * database stays null until this runs, so every other instance method depends on it. If
	 * opening the database for writing throws, the store falls back to a read-only one.
	 */
	public final void open() {
		helper = new NotificationDbHelper(context);
		try {
			database = helper.getWritableDatabase();
		} catch (Exception ex) {
			database = helper.getReadableDatabase();
		}
	}

	public final void close() {
		if (database != null)
			database.close();
	}

	/**
	 * Matches rows by columnNames[11] plus the id and returns true when at least one row changed.
	 */
	public final boolean updateMessage(long notificationId, int state, int pendingDelete,
			int icon, String content, long broadcastTime, long createTime) {
		StringBuilder stringBuilder = new StringBuilder(columnNames[11]);
		stringBuilder.append(notificationId);
		ContentValues contentValues = new ContentValues();
		contentValues.put(columnNames[6], Long.valueOf(notificationId));
		contentValues.put(columnNames[3], Integer.valueOf(state));
		contentValues.put(columnNames[7], Integer.valueOf(pendingDelete));
		contentValues.put(columnNames[0], Integer.valueOf(0));
		contentValues.put(columnNames[1], content);
		contentValues.put(columnNames[5], Long.valueOf(broadcastTime));
		contentValues.put(columnNames[2], Long.valueOf(createTime));
		return database.update(columnNames[4], contentValues, stringBuilder.toString(), null) > 0;
	}

	/**
	 * Writes 0, 1 and 0 to columnNames[3], [7] and [0] in every row matched by the fixed clause
	 * columnNames[14].
	 */
	public final boolean markAllRead() {
		ContentValues contentValues = new ContentValues();
		contentValues.put(columnNames[3], Integer.valueOf(0));
		contentValues.put(columnNames[7], Integer.valueOf(1));
		contentValues.put(columnNames[0], Integer.valueOf(0));
		return database.update(columnNames[4], contentValues, columnNames[14], null) > 0;
	}

	// 解码列名等字符串; 最后一个字符串是查询列的第一列
	static {
		// XORs each character with a key chosen by position modulo 5. The first fifteen strings
		// fill as, and the sixteenth becomes cols[0].
		String encoded[] = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
		String as[] = new String[15];
		String cols[] = new String[8];
		for (int index = 0; index < encoded.length; index++) {
			char ac[] = encoded[index].toCharArray();
			int pos = 0;
			while (pos < ac.length) {
				int key;
				switch (pos % 5) {
					case 0:
						key = 21;
						break;
					case 1:
						key = 58;
						break;
					case 2:
						key = 46;
						break;
					case 3:
						key = 36;
						break;
					default:
						key = 14;
						break;
				}
				ac[pos] = (char) (key ^ ac[pos]);
				pos++;
			}
			String s1 = (new String(ac)).intern();
			if (index < as.length)
				as[index] = s1;
			else
				cols[0] = s1;
		}
		// The rest of the projection reuses column names from as, in the positional order
		// readMessage reads.
		cols[1] = as[6];
		cols[2] = as[3];
		cols[3] = as[7];
		cols[4] = as[0];
		cols[5] = as[1];
		cols[6] = as[5];
		cols[7] = as[2];
		columnNames = as;
		columns = cols;
	}
}
