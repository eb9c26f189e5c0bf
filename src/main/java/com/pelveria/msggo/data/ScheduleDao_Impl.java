/*
 * Implements ScheduleDao over Room. insert writes a SchedulePage with its episode list stored as
 * JSON through EpisodeItemsTypeConverter. load exposes the table's first row as LiveData that runs
 * the query again whenever scheduleItem changes. Both methods share one converter instance and the
 * database passed to the constructor.
 */
package com.pelveria.msggo.data;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ScheduleDao_Impl implements ScheduleDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SchedulePage> __insertionAdapterOfSchedulePage;

  private final EpisodeItemsTypeConverter __episodeItemsTypeConverter = new EpisodeItemsTypeConverter();

  public ScheduleDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSchedulePage = new EntityInsertionAdapter<SchedulePage>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR IGNORE leaves an existing row with the same id untouched, so inserting a page again
        // with a known id changes nothing.
        return "INSERT OR IGNORE INTO `scheduleItem` (`id`,`scheduleSections`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, final SchedulePage value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // The episode list goes into parameter 2 as a JSON string; a null list becomes SQL NULL.
        final String _tmp_2 = __episodeItemsTypeConverter.fromEpisodeItemListToString(value.getScheduleSections());
        if (_tmp_2 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp_2);
        }
      }
    };
  }

  @Override
  public long insert(final SchedulePage schedule) {
    __db.assertNotSuspendingTransaction();
    // If insertAndReturnId throws, setTransactionSuccessful is skipped and endTransaction rolls
    // the insert back.
    __db.beginTransaction();
    try {
      // Gives the new row id, or -1 when OR IGNORE skipped the row.
      final long _result = __insertionAdapterOfSchedulePage.insertAndReturnId(schedule);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<SchedulePage> load() {
    final String _sql = "select * from scheduleItem";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watching scheduleItem makes the LiveData run call again after each write to that table while
    // the LiveData has active observers.
    return __db.getInvalidationTracker().createLiveData(new String[] {"scheduleItem"}, false, new Callable<SchedulePage>() {
      @Override
      @Nullable
      public SchedulePage call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfScheduleSections = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduleSections");
          final SchedulePage _result;
          // Only the first row is read; an empty table yields null rather than an empty page.
          if (_cursor.moveToFirst()) {
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final List<EpisodeItem> _tmpScheduleSections;
            if (_cursor.isNull(_cursorIndexOfScheduleSections)) {
              // A NULL column is passed to the converter as an empty string, which the converter
              // turns into a null list.
              _tmpScheduleSections = __episodeItemsTypeConverter.fromStringToEpisodeItemList("");
            } else {
              _tmpScheduleSections = __episodeItemsTypeConverter.fromStringToEpisodeItemList(_cursor.getString(_cursorIndexOfScheduleSections));
            }
            _result = new SchedulePage(_tmpId,_tmpScheduleSections);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query is acquired once for each load call and reused on every re-run, so it goes
        // back to the pool only when the callable is collected.
        _statement.release();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
