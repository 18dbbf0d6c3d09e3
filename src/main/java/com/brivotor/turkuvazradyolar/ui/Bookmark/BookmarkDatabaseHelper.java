/*
 * Keeps bookmarked IDs in a one-column SQLite table that has the same name as the database.
 * Callers can add an ID, test whether it is present, count the stored rows, or remove the rows
 * that match a podcast response's ID. Each method gets its own database handle from the helper.
 */
package com.brivotor.turkuvazradyolar.ui.Bookmark;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brivotor.turkuvazradyolar.model.Podcast.Response;

public class BookmarkDatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "bookmark_db";
    private static final int DATABASE_VERSION = 1;

    public BookmarkDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The table has no key or unique constraint, so inserting the same ID twice stores two
        // rows.
        db.execSQL("CREATE TABLE " + DATABASE_NAME + "(bookmarkID TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table and recreates it empty, so every stored bookmark is
        // lost.
        db.execSQL("DROP TABLE IF EXISTS " + DATABASE_NAME);
        onCreate(db);
    }

    public long insertBookmark(String bookmarkID) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("bookmarkID", bookmarkID);
        // Returns the new row's ID, or -1 if SQLite could not insert the row.
        long result = db.insert(DATABASE_NAME, null, values);
        db.close();
        return result;
    }

    public boolean checkBookmark(String bookmarkID) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(DATABASE_NAME, new String[]{"bookmarkID"}, "bookmarkID=?", new String[]{String.valueOf(bookmarkID)}, null, null, null, null);
        boolean exists = cursor != null && cursor.getCount() > 0;
        if (cursor != null) {
            cursor.close();
        }
        return exists;
    }

    public int getBookmarkCount() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + DATABASE_NAME, null);
        // Counts every row, duplicates included, so an ID inserted twice adds 2.
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public void deleteBookmark(Response response) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes every row holding this ID, so a duplicated bookmark is removed in full.
        db.delete(DATABASE_NAME, "bookmarkID" + " = ?", new String[]{String.valueOf(response.getId())});
        db.close();
    }
}
