package com.raltevio.djmixer;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's SQLite store: the playlist that the file browser adds to, the names of the saved
 * playlists, and the tracks saved under each of those names.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

	/**
	 * onUpgrade does nothing, so raising this number without adding upgrade steps keeps the old
	 * tables unchanged.
	 */
	private static final String DATABASE_NAME = "djmixer.db";
	private static final int DATABASE_VERSION = 1;

	public DatabaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// id is SQLite's rowid alias, set on insert. The reads sort by it to give the tracks back
		// in the order they were added.
		db.execSQL("CREATE TABLE playlist (id INTEGER PRIMARY KEY, name TEXT, path TEXT)");
		db.execSQL("CREATE TABLE saved_names (id INTEGER PRIMARY KEY, name TEXT)");
		// Tracks are tied to a saved playlist by its name text, not by an id. Saving under a name
		// twice lists that name twice, and both lists' tracks come back under it.
		db.execSQL("CREATE TABLE saved_tracks (id INTEGER PRIMARY KEY, playlist TEXT, name TEXT, path TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// There is only version 1.
	}

	/** Adds a track picked in the file browser to the playlist. */
	public void Add_music(Musicmodel model) {
		ContentValues values = new ContentValues();
		values.put("name", model.name);
		values.put("path", model.path);
		getWritableDatabase().insert("playlist", null, values);
	}

	/**
	 * The playlist in the order its tracks were added. The flag that callers pass changes nothing:
	 * every read returns the whole list.
	 */
	public List<Musicmodel> Get_playList(boolean flag) {
		return read(getReadableDatabase().query("playlist", new String[] {
				"name", "path" }, null, null, null, null, "id"));
	}

	public void Delete_All() {
		// Clears only the playlist table. Saved names and saved tracks stay.
		getWritableDatabase().delete("playlist", null, null);
	}

	/** Stores the name of a saved playlist. */
	public void Add_play(String name) {
		ContentValues values = new ContentValues();
		values.put("name", name);
		getWritableDatabase().insert("saved_names", null, values);
	}

	/** Stores one track under the name of a saved playlist. */
	public void Add_Saveplaylist(Musicmodel model, String playlist) {
		ContentValues values = new ContentValues();
		values.put("playlist", playlist);
		values.put("name", model.name);
		values.put("path", model.path);
		getWritableDatabase().insert("saved_tracks", null, values);
	}

	/** The names of the saved playlists, oldest first. */
	public String[] openlist() {
		Cursor cursor = getReadableDatabase().query("saved_names",
				new String[] { "name" }, null, null, null, null, "id");
		// The array is sized from the row count before reading, so an empty table gives an empty
		// array, not null.
		String[] names = new String[cursor.getCount()];
		for (int i = 0; cursor.moveToNext(); i++) {
			names[i] = cursor.getString(0);
		}
		cursor.close();
		return names;
	}

	/** The tracks saved under a playlist name; the flag changes nothing, as in Get_playList. */
	public List<Musicmodel> Get_saveplayList(boolean flag, String playlist) {
		// An exact, case-sensitive match on the name. An unknown name gives an empty list.
		return read(getReadableDatabase().query("saved_tracks", new String[] {
				"name", "path" }, "playlist = ?", new String[] { playlist },
				null, null, "id"));
	}

	/**
	 * Expects the cursor's columns as name, then path. Closes the cursor, so callers must not use
	 * it afterwards.
	 */
	private List<Musicmodel> read(Cursor cursor) {
		List<Musicmodel> list = new ArrayList<Musicmodel>();
		while (cursor.moveToNext()) {
			Musicmodel model = new Musicmodel();
			model.name = cursor.getString(0);
			model.path = cursor.getString(1);
			list.add(model);
		}
		cursor.close();
		return list;
	}
}
