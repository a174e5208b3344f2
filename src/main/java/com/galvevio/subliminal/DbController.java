/*
 * Stores stimuli in one SQLite table and offers add, count, fetch-by-id, fetch-by-type and delete
 * calls. Each call gets a database from the helper, runs one statement and closes it, so no
 * connection stays open between calls. Rows come back as SubliminalModel objects for the adapters
 * to show.
 */
package com.galvevio.subliminal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galvevio.model.SubliminalModel;

import java.util.ArrayList;

/**
 * Wraps the single subliminalstimuli table. Writes, reads and counts close the database when they
 * finish.
 */
public class DbController extends SQLiteOpenHelper
{
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "subliminalstimuli.db";
	private final Context context;


	public DbController(Context context)
	{
		// Version 1; raising DATABASE_VERSION makes the helper call onUpgrade on an existing
		// database.
		super(context,DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// An integer primary key is assigned by SQLite when no id is given, which addSubliminal
		// relies on.
		String SQLQuery = "create table subliminalstimuli(id integer primary key, type text, data text, status text)";
		db.execSQL(SQLQuery);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Every version change drops the table and recreates it empty, so all stored rows are
		// lost.
		db.execSQL("DROP TABLE IF EXISTS " + "subliminalstimuli");
		onCreate(db);

	}

	public void addSubliminal(String s_type,String s_data,String s_status)
	{
		SQLiteDatabase sqldb = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("type", s_type);
		values.put("data", s_data);
		values.put("status",s_status);

		sqldb.insert("subliminalstimuli", null, values);
		sqldb.close();
	}

	public int getCount()
	{
		int cursorvalue = 0;
		SQLiteDatabase sqldb = this.getReadableDatabase();
		String query = "select * from subliminalstimuli";
		Cursor cursor = sqldb.rawQuery(query, null);
		// The count is taken by reading all rows into a cursor and asking its size.
		cursorvalue = cursor.getCount();
		cursor.close();
		sqldb.close();
		return cursorvalue;
	}

	public String getSubliminalData(int id)
	{
		String data = null;
		SQLiteDatabase sqldb = this.getReadableDatabase();
		// The id is compared as a quoted literal; the column's integer affinity converts text such
		// as '5' to 5 for the match.
		String query = "select data from subliminalstimuli where id='"+id+"'";
		Cursor cursor = sqldb.rawQuery(query, null);
		if(cursor.getCount() != 0)
		{
			if(cursor.moveToFirst())
			{
				// The loop keeps the last row's data; since id is the primary key at most one row
				// matches, and data stays null when none do.
				do
				{
					data = cursor.getString(cursor.getColumnIndex("data"));
				} while(cursor.moveToNext());
			}
		}
		if(cursor != null)
		{
			cursor.close();
		}
		sqldb.close();
		return data;
	}

	public ArrayList<SubliminalModel> getSubliminal(String type)
	{
		ArrayList<SubliminalModel> subliminalModels = new ArrayList<>();

		SubliminalModel subliminalModel;

		SQLiteDatabase sqldb = this.getReadableDatabase();
		String query;
		String[] selectionArgs = null;
		// An empty type fetches every row; any other value is bound as a parameter and filters on
		// type. A null type throws at equals.
		if(type.equals(""))
		{
			query = "select id,type,data,status from subliminalstimuli";
		}
		else
		{
			query = "select id,type,data,status from subliminalstimuli where type=?";
			selectionArgs = new String[]{type};
		}

		Cursor cursor = sqldb.rawQuery(query, selectionArgs);

		if(cursor.getCount() != 0)
		{
			if(cursor.moveToFirst())
			{
				do
				{
					subliminalModel = new SubliminalModel();

					String data = cursor.getString(cursor.getColumnIndex("data"));
					// The id is carried as a string, the same form deleteSubliminal takes back.
					String id = cursor.getString(cursor.getColumnIndex("id"));
					String _type = cursor.getString(cursor.getColumnIndex("type"));

					// The status column is selected but not copied, so returned models have a null
					// status.
					subliminalModel.set_id(id);
					subliminalModel.set_data(data);
					subliminalModel.set_type(_type);

					subliminalModels.add(subliminalModel);

				} while(cursor.moveToNext());
			}
		}
		if(cursor != null)
		{
			cursor.close();
		}
		sqldb.close();
		return subliminalModels;
	}

	public int deleteSubliminal(String id)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		String SQLQuery = "delete from subliminalstimuli where id=?";
		db.execSQL(SQLQuery, new Object[]{id});
		db.close();

		// Always returns 1, whether or not a row with that id existed.
		return 1;
	}

}
