/*
 * Builds a one-table SQLite dictionary from a tab-separated asset the first time the database file
 * is missing, then answers word-list and definition lookups from it. SQLiteOpenHelper calls
 * onCreate during createDatabase or openDatabase when no file exists yet; that step reads every
 * line, sorts the lines case-insensitively and stores them with ids counting from 1. openDatabase
 * must run before getWords or getDefinitions, because both read through the handle it stores. Word
 * positions in getWords line up with ids, so a caller can pass a list position straight to
 * getDefinitions.
 */
package com.fenmeza.englishvietnamesedictionarypro;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The app's SQLite dictionary. The first time, it is built from assets/dictionary.tsv, one word a
 * line: the word, then its B, T, N and C pages in HTML, separated by tabs, empty where that
 * dictionary has no entry.
 */
public class DictionaryDatabase extends SQLiteOpenHelper {

	private final Context context;
	/**
	 * Null until openDatabase runs, so getWords or getDefinitions called earlier throw a
	 * NullPointerException.
	 */
	private SQLiteDatabase database;

	public DictionaryDatabase(Context context) {
		super(context, "dictionary.db", null, 1);
		this.context = context;
	}

	/** Builds the database from the data file unless it is already there. */
	public void createDatabase() {
		// Used only for its side effect: when the file is missing, the helper runs onCreate before
		// returning. The returned handle is dropped.
		getWritableDatabase();
	}

	public void openDatabase() {
		database = getReadableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE words (id INTEGER PRIMARY KEY, word TEXT NOT NULL, b TEXT, t TEXT, n TEXT, c TEXT)");
		ArrayList<String> lines = new ArrayList<String>();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("dictionary.tsv"), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				lines.add(line);
			}
			reader.close();
		} catch (IOException ex) {
			throw new RuntimeException("assets/dictionary.tsv can't be read", ex);
		}
		// Ids follow the case-insensitive order, so words that share their beginning stand
		// together; they start at 1 because the search skips position 0.
		Collections.sort(lines, String.CASE_INSENSITIVE_ORDER);
		String[] columns = {"word", "b", "t", "n", "c"};
		for (int i = 0; i < lines.size(); i++) {
			// The -1 limit keeps trailing empty fields, so "word\tb\t\t\t" still gives five fields
			// and C is stored as "". Without it that line would split into two fields, and
			// fields[2] would throw. A line with fewer than four tabs still throws
			// ArrayIndexOutOfBoundsException.
			String[] fields = lines.get(i).split("\t", -1);
			ContentValues values = new ContentValues();
			// Position i in the sorted list becomes id i + 1, so the first word alphabetically
			// gets id 1.
			values.put("id", i + 1);
			for (int j = 0; j < columns.length; j++) {
				values.put(columns[j], fields[j]);
			}
			// A failed insert throws SQLException instead of returning -1, so a broken build stops
			// here and does not leave a partly filled table unnoticed.
			db.insertOrThrow("words", null, values);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** Every word, position i holding the word whose id is i; position 0, which the search skips, holds "#". */
	public ArrayList getWords() {
		ArrayList words = new ArrayList();
		// With this placeholder first, the word with id 1 lands at index 1, and every index equals
		// its id.
		words.add("#");
		Cursor cursor = database.rawQuery("SELECT word FROM words ORDER BY id", null);
		while (cursor.moveToNext()) {
			words.add(cursor.getString(0));
		}
		cursor.close();
		return words;
	}

	/** The B, T, N and C pages of the word with this id, "" where a dictionary has none. */
	public ArrayList getDefinitions(int id) {
		ArrayList pages = new ArrayList();
		Cursor cursor = database.rawQuery("SELECT b, t, n, c FROM words WHERE id = ?", new String[]{String.valueOf(id)});
		// An id that is not in the table gives four "" entries, the same shape as a word with no
		// pages.
		boolean found = cursor.moveToFirst();
		for (int i = 0; i < 4; i++) {
			pages.add(found ? cursor.getString(i) : "");
		}
		cursor.close();
		return pages;
	}
}
