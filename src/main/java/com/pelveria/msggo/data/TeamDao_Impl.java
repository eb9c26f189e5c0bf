/*
 * Implements TeamDao over Room. insertAll writes a batch of Team rows in one transaction, and
 * getTeams returns a LiveData list of every row that reloads when the team table changes. The
 * insert binds each Team field to a positional parameter, and the query reads the same six columns
 * back by name. The column list in the insert, the bind indexes and the order of the Team
 * constructor arguments must therefore agree.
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
public final class TeamDao_Impl implements TeamDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Team> __insertionAdapterOfTeam;

  public TeamDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTeam = new EntityInsertionAdapter<Team>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE overwrites a row whose key already exists, so inserting a team again replaces
        // the stored row with the new values instead of failing.
        return "INSERT OR REPLACE INTO `team` (`teamId`,`name`,`league`,`imageId`,`highlightColor`,`notificationsEnabled`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, final Team value) {
        // Parameter indexes start at 1 and follow the column order in createQuery; each nullable
        // field binds SQL NULL when it is absent.
        if (value.getTeamId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getTeamId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getLeague() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLeague());
        }
        if (value.getImageId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImageId());
        }
        if (value.getHighlightColor() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getHighlightColor());
        }
        // The nullable Boolean becomes null, 1 or 0, so a missing setting stays distinct from
        // false.
        final Integer _tmp_6 = value.getNotificationsEnabled() == null ? null : (value.getNotificationsEnabled() ? 1 : 0);
        if (_tmp_6 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_6);
        }
      }
    };
  }

  @Override
  public void insertAll(final List<Team> teams) {
    __db.assertNotSuspendingTransaction();
    // The whole list commits together: if any row throws, endTransaction runs without the success
    // mark and none of the rows are kept. An empty list commits with nothing written.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTeam.insert(teams);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<Team>> getTeams() {
    final String _sql = "select * from team";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Runs call again after writes to team, so observers get a fresh list after insertAll.
    return __db.getInvalidationTracker().createLiveData(new String[] {"team"}, false, new Callable<List<Team>>() {
      @Override
      @Nullable
      public List<Team> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Looking columns up by name throws if the table lacks one, instead of reading the wrong
          // column.
          final int _cursorIndexOfTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "teamId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLeague = CursorUtil.getColumnIndexOrThrow(_cursor, "league");
          final int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "imageId");
          final int _cursorIndexOfHighlightColor = CursorUtil.getColumnIndexOrThrow(_cursor, "highlightColor");
          final int _cursorIndexOfNotificationsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationsEnabled");
          // The list is sized to the row count; an empty table gives an empty list, never null.
          final List<Team> _result = new ArrayList<Team>(_cursor.getCount());
          // The query has no ORDER BY, so the list follows whatever order SQLite returns the rows
          // in.
          while (_cursor.moveToNext()) {
            final Team _item;
            final Long _tmpTeamId;
            if (_cursor.isNull(_cursorIndexOfTeamId)) {
              _tmpTeamId = null;
            } else {
              _tmpTeamId = _cursor.getLong(_cursorIndexOfTeamId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpLeague;
            if (_cursor.isNull(_cursorIndexOfLeague)) {
              _tmpLeague = null;
            } else {
              _tmpLeague = _cursor.getString(_cursorIndexOfLeague);
            }
            final String _tmpImageId;
            if (_cursor.isNull(_cursorIndexOfImageId)) {
              _tmpImageId = null;
            } else {
              _tmpImageId = _cursor.getString(_cursorIndexOfImageId);
            }
            final String _tmpHighlightColor;
            if (_cursor.isNull(_cursorIndexOfHighlightColor)) {
              _tmpHighlightColor = null;
            } else {
              _tmpHighlightColor = _cursor.getString(_cursorIndexOfHighlightColor);
            }
            final Boolean _tmpNotificationsEnabled;
            if (_cursor.isNull(_cursorIndexOfNotificationsEnabled)) {
              _tmpNotificationsEnabled = null;
            } else {
              // Any non-zero value reads as true: a stored 2 gives true, and 0 gives false.
              _tmpNotificationsEnabled = _cursor.getInt(_cursorIndexOfNotificationsEnabled) != 0;
            }
            _item = new Team(_tmpTeamId,_tmpName,_tmpLeague,_tmpImageId,_tmpHighlightColor,_tmpNotificationsEnabled);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query when the callable is collected, since every re-run reuses it.
        _statement.release();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
