/*
 * Stand-in for the video-analytics collector SDK's (not served here) offline event store: a SQLite
 * table of event JSON that the event processor sends and deletes once a connection is back.
 */
package com.dz.collector.android.db;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class SqLiteFunctions extends SQLiteOpenHelper {
    private static final String TABLE = "events";

    public SqLiteFunctions(Context context) {
        super(context, "dz_events.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, event TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public long numberOfRows() {
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE);
    }

    public List<EventsFromDbModel> getAllEvents() {
        List<EventsFromDbModel> events = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"id", "event"}, null, null, null, null, "id")) {
            while (cursor.moveToNext()) events.add(new EventsFromDbModel(cursor.getInt(0), cursor.getString(1)));
        }
        return events;
    }

    public void deleteEvent(int id) {
        getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(id)});
    }
}
