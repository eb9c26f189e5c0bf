/*
 * Persists episode rows into a single SQLite table through Room and serves them back as observable
 * lists. Writes go through two prepared statements built in the constructor: a replace-on-conflict
 * insert used by insertAll and a whole-table delete used by deleteAllEpisodeItems. The four
 * readers differ only in their WHERE clause, which filters on the text column thematicId and, in
 * one reader, also on title. Each reader maps cursor rows to EpisodeItem with the same
 * column-by-column code. Because every reader's LiveData is tied to the episode table, a call to
 * either write method makes every active reader re-query and publish a fresh list.
 */
package com.pelveria.msggo.data;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements EpisodeItemDao over the episode table. Every read returns LiveData that re-runs
 * its query when the table changes. Every write runs in its own transaction on the calling thread.
 */
@SuppressWarnings("unchecked")
public final class EpisodeItemDao_Impl implements EpisodeItemDao {
  /**
   * Database handle shared by both prepared statements and all four readers. Its invalidation
   * tracker is what links a write here to the re-run of each reader's LiveData, so all reads and
   * writes must go through this same instance.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by every insertAll call. The adapter pairs the INSERT
   * text with bind(), and SQL placeholder positions must stay in step with the column list in that
   * text.
   */
  private final EntityInsertionAdapter<EpisodeItem> __insertionAdapterOfEpisodeItem;

  /**
   * Pooled DELETE statement. deleteAllEpisodeItems borrows it with acquire() and returns it with
   * release(), so the SQL is compiled once and reused across calls instead of being recompiled
   * each time.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllEpisodeItems;

  /**
   * Only builds the statement objects and runs no SQL, so constructing the DAO does not touch the
   * database file. Room compiles each statement's SQL later, when it is first acquired by a write.
   */
  public EpisodeItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEpisodeItem = new EntityInsertionAdapter<EpisodeItem>(__db) {
      @Override
      public String createQuery() {
        // The 38 listed columns match the 38 placeholders, and bind() fills positions 1 through 38
        // in this exact order. OR REPLACE means a row that collides with an existing row on a
        // unique or primary key deletes the old row and inserts the new one, so re-inserting an
        // item updates it instead of throwing a constraint error. Adding a column means changing
        // this list, the placeholder count, bind() and all four readers together.
        return "INSERT OR REPLACE INTO `episode` (`episodeItemId`,`externalId`,`itemId`,`scheduleId`,`isFeatured`,`isLiveEvent`,`startTimeUtc`,`endTimeUtc`,`durationSeconds`,`title`,`itemCategory`,`itemSubtitle`,`homeTeamName`,`awayTeamName`,`isSimulcast`,`showId`,`showTitle`,`episodeType`,`primaryTeamName`,`homeTeamNameTricode`,`awayTeamNameTricode`,`homeTeamNameLogoId`,`awayTeamNameLogoId`,`cloudinaryId`,`primaryTeamHighlightColorHex`,`league`,`sport`,`itemDescription`,`isAmc`,`seasonInformation`,`resourceType`,`episodeTitle`,`network`,`networkId`,`timeRemaining`,`startTimeEasternString`,`showGameDetails`,`thematicId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EpisodeItem value) {
        // episodeItemId is a nullable Integer, so null must be bound explicitly as SQL NULL. A
        // non-null value is widened to long for bindLong, so for example 42 is stored as the
        // integer 42. The readers check isNull on this column, which lets a null survive a write
        // and read round trip.
        if (value.getEpisodeItemId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getEpisodeItemId());
        }
        // Each nullable String follows the same rule: null becomes SQL NULL and any other value,
        // including an empty string, is stored as text. The readers test isNull before getString,
        // so the write and read sides agree on which values come back as null.
        if (value.getExternalId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getExternalId());
        }
        // itemId and scheduleId come from primitive getters, so they are always bound as numbers
        // and never as NULL. An item built without a real id is stored as whatever default the
        // entity holds, not as a missing value.
        stmt.bindLong(3, value.getItemId());
        stmt.bindLong(4, value.getScheduleId());
        final int _tmp;
        // SQLite has no boolean type, so the flag is stored as the integer 1 or 0. Every reader
        // turns it back with a non-zero test: true is written as 1, read back as 1, and 1 != 0
        // gives true again.
        _tmp = value.isFeatured() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isLiveEvent() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        if (value.getStartTimeUtc() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStartTimeUtc());
        }
        if (value.getEndTimeUtc() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEndTimeUtc());
        }
        // durationSeconds is a primitive int, written with bindLong and read back with getInt, so
        // any value in int range round-trips unchanged.
        stmt.bindLong(9, value.getDurationSeconds());
        // The entity's item title is written to the column named title, not itemTitle. Each reader
        // looks up "title" and loads it into the item-title constructor argument, and
        // loadFeaturedEpisodeItemsByTeamName filters on this same column. Renaming the getter or
        // the column requires changing all of these places together.
        if (value.getItemTitle() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getItemTitle());
        }
        if (value.getItemCategory() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getItemCategory());
        }
        if (value.getItemSubtitle() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getItemSubtitle());
        }
        if (value.getHomeTeamName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getHomeTeamName());
        }
        if (value.getAwayTeamName() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getAwayTeamName());
        }
        final int _tmp_2;
        // Same 1/0 encoding as the other boolean flags. Readers get false back for any stored 0.
        _tmp_2 = value.isSimulcast() ? 1 : 0;
        stmt.bindLong(15, _tmp_2);
        // showId is a primitive int bound as a number. Readers take it back with getInt, so it
        // keeps the same value for anything within int range.
        stmt.bindLong(16, value.getShowId());
        if (value.getShowTitle() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getShowTitle());
        }
        if (value.getEpisodeType() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getEpisodeType());
        }
        if (value.getPrimaryTeamName() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getPrimaryTeamName());
        }
        if (value.getHomeTeamNameTricode() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getHomeTeamNameTricode());
        }
        if (value.getAwayTeamNameTricode() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getAwayTeamNameTricode());
        }
        if (value.getHomeTeamNameLogoId() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getHomeTeamNameLogoId());
        }
        if (value.getAwayTeamNameLogoId() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getAwayTeamNameLogoId());
        }
        if (value.getCloudinaryId() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getCloudinaryId());
        }
        if (value.getPrimaryTeamHighlightColorHex() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getPrimaryTeamHighlightColorHex());
        }
        if (value.getLeague() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getLeague());
        }
        if (value.getSport() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getSport());
        }
        if (value.getItemDescription() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getItemDescription());
        }
        final int _tmp_3;
        // isAmc goes into the column isAmc. The readers look that column up under the index
        // variable _cursorIndexOfAmc and decode it with the same non-zero test.
        _tmp_3 = value.isAmc() ? 1 : 0;
        stmt.bindLong(29, _tmp_3);
        if (value.getSeasonInformation() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getSeasonInformation());
        }
        if (value.getResourceType() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getResourceType());
        }
        if (value.getEpisodeTitle() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getEpisodeTitle());
        }
        if (value.getNetwork() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getNetwork());
        }
        // networkId and timeRemaining are primitives, so neither can be stored as NULL. Readers
        // use getInt for networkId and getLong for timeRemaining, matching the int and long sizes
        // used on this side.
        stmt.bindLong(34, value.getNetworkId());
        stmt.bindLong(35, value.getTimeRemaining());
        if (value.getStartTimeEasternString() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getStartTimeEasternString());
        }
        final int _tmp_4;
        // showGameDetails uses a get-prefixed boolean getter instead of an is-prefixed one. The
        // column still holds 1 or 0, decoded the same way as the other flags.
        _tmp_4 = value.getShowGameDetails() ? 1 : 0;
        stmt.bindLong(37, _tmp_4);
        // Position 38 is the last placeholder. thematicId is stored as text, and this is the value
        // every reader's WHERE clause compares against quoted literals. A row inserted with a null
        // thematicId is therefore left out of all four readers, because NULL = '1' is never true
        // in SQL.
        if (value.getThematicId() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getThematicId());
        }
      }
    };
    // The shared statement is compiled lazily by Room on first acquire and then kept for reuse, so
    // repeated clears do not recompile the DELETE.
    this.__preparedStmtOfDeleteAllEpisodeItems = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row in episode is removed.
        final String _query = "DELETE FROM episode";
        return _query;
      }
    };
  }

  /**
   * Writes the whole list through the single prepared insert statement, binding and executing once
   * per element. The call blocks the calling thread until the commit or rollback finishes.
   */
  @Override
  public void insertAll(final List<EpisodeItem> episodeItems) {
    // Room's check that this blocking write is not being run from inside a suspending transaction
    // on the same thread. It runs before any transaction is opened, so a misuse fails without
    // leaving a transaction half open.
    __db.assertNotSuspendingTransaction();
    // Wrapping all inserts in one transaction makes the batch atomic. Observers of episode
    // also see one change instead of one per item.
    __db.beginTransaction();
    try {
      // Elements are inserted in list order. Because of OR REPLACE, when two elements in the same
      // list collide on a unique key, the later one is the row that remains. An empty list runs no
      // inserts, and the transaction then commits with no rows changed.
      __insertionAdapterOfEpisodeItem.insert(episodeItems);
      // Reached only when every insert returned normally. If any insert throws, this line is
      // skipped and endTransaction rolls back every row written earlier in the batch, so a failed
      // call leaves the table exactly as it was before.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on both success and failure, so the transaction is always closed. It commits only
      // when setTransactionSuccessful was called. On commit, the invalidation tracker notifies the
      // readers' LiveData of the change to episode.
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllEpisodeItems() {
    // Same suspending-transaction guard as insertAll, checked before the statement is borrowed so
    // a failure leaves nothing to release.
    __db.assertNotSuspendingTransaction();
    // Borrows the shared statement before the transaction begins. The finally block below returns
    // it, so the pool stays balanced even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllEpisodeItems.acquire();
    __db.beginTransaction();
    try {
      // Runs the DELETE. The count of removed rows is returned by this call but discarded, so
      // callers cannot tell an empty table from a full one. Clearing an already empty table is a
      // harmless no-op that still commits.
      _stmt.executeUpdateDelete();
      // If executeUpdateDelete throws, this line is skipped and the delete is rolled back, leaving
      // every row in place.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returns the statement to the pool after the transaction has ended. A later call can then
      // acquire the same compiled DELETE instead of building a new one.
      __preparedStmtOfDeleteAllEpisodeItems.release(_stmt);
    }
  }

  /**
   * Returns the rows of the featured thematic ids, once each. There is no ORDER BY, so the order is
   * whatever SQLite yields. The list is recomputed whenever episode changes.
   */
  @Override
  public LiveData<List<EpisodeItem>> loadFeaturedEpisodeItems() {
    // The thematic ids are quoted, so matching is exact text equality: a stored '01' or ' 1' does
    // not match '1'. The id list equals loadMSGEpisodeItems' list plus '6', which is
    // loadMSGPlusEpisodeItems' only id. So for the same table contents, this result holds the rows
    // of those two readers together. DISTINCT removes a row only when every selected column equals
    // another row's.
    final String _sql = "SELECT DISTINCT * FROM episode\n"
            + "            WHERE thematicId = '1'\n"
            + "                OR thematicId = '2'\n"
            + "                OR thematicId = '3'\n"
            + "                OR thematicId = '4'\n"
            + "                OR thematicId = '5'\n"
            + "                OR thematicId = '6'\n"
            + "                OR thematicId = '7'\n"
            + "                OR thematicId = '8'\n"
            + "                OR thematicId = '9'\n"
            + "                OR thematicId = '10'\n"
            + "                OR thematicId = '11'\n"
            + "                OR thematicId = '14'\n"
            + "                OR thematicId = '15'\n"
            + "                OR thematicId = '53'\n"
            + "                OR thematicId = '12'\n"
            + "        ";
    // The 0 is the number of bind arguments, since this SQL has no placeholder. The pooled query
    // object is captured by the Callable below, reused on every re-run, and handed back to the
    // pool only by finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table-name array ties this LiveData to invalidation: any write to episode re-runs
    // call(). The false argument means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"episode"}, false, new Callable<List<EpisodeItem>>() {
      @Override
      public List<EpisodeItem> call() throws Exception {
        // The false argument asks DBUtil not to copy the cursor into memory first, and null means
        // no cancellation signal. The loop below therefore reads straight from the live query
        // cursor, which the finally block closes.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up once per run instead of once per row.
          // getColumnIndexOrThrow throws if a name is missing from the result, so renaming a
          // column in the table without changing these strings makes every run fail instead of
          // quietly yielding nulls.
          final int _cursorIndexOfEpisodeItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeItemId");
          final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
          final int _cursorIndexOfScheduleId = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduleId");
          final int _cursorIndexOfIsFeatured = CursorUtil.getColumnIndexOrThrow(_cursor, "isFeatured");
          final int _cursorIndexOfIsLiveEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "isLiveEvent");
          final int _cursorIndexOfStartTimeUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeUtc");
          final int _cursorIndexOfEndTimeUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "endTimeUtc");
          final int _cursorIndexOfDurationSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "durationSeconds");
          final int _cursorIndexOfItemTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfItemCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "itemCategory");
          final int _cursorIndexOfItemSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "itemSubtitle");
          final int _cursorIndexOfHomeTeamName = CursorUtil.getColumnIndexOrThrow(_cursor, "homeTeamName");
          final int _cursorIndexOfAwayTeamName = CursorUtil.getColumnIndexOrThrow(_cursor, "awayTeamName");
          final int _cursorIndexOfIsSimulcast = CursorUtil.getColumnIndexOrThrow(_cursor, "isSimulcast");
          final int _cursorIndexOfShowId = CursorUtil.getColumnIndexOrThrow(_cursor, "showId");
          final int _cursorIndexOfShowTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "showTitle");
          final int _cursorIndexOfEpisodeType = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeType");
          final int _cursorIndexOfPrimaryTeamName = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryTeamName");
          final int _cursorIndexOfHomeTeamNameTricode = CursorUtil.getColumnIndexOrThrow(_cursor, "homeTeamNameTricode");
          final int _cursorIndexOfAwayTeamNameTricode = CursorUtil.getColumnIndexOrThrow(_cursor, "awayTeamNameTricode");
          final int _cursorIndexOfHomeTeamNameLogoId = CursorUtil.getColumnIndexOrThrow(_cursor, "homeTeamNameLogoId");
          final int _cursorIndexOfAwayTeamNameLogoId = CursorUtil.getColumnIndexOrThrow(_cursor, "awayTeamNameLogoId");
          final int _cursorIndexOfCloudinaryId = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudinaryId");
          final int _cursorIndexOfPrimaryTeamHighlightColorHex = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryTeamHighlightColorHex");
          final int _cursorIndexOfLeague = CursorUtil.getColumnIndexOrThrow(_cursor, "league");
          final int _cursorIndexOfSport = CursorUtil.getColumnIndexOrThrow(_cursor, "sport");
          final int _cursorIndexOfItemDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "itemDescription");
          final int _cursorIndexOfAmc = CursorUtil.getColumnIndexOrThrow(_cursor, "isAmc");
          final int _cursorIndexOfSeasonInformation = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonInformation");
          final int _cursorIndexOfResourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceType");
          final int _cursorIndexOfEpisodeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeTitle");
          final int _cursorIndexOfNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "network");
          final int _cursorIndexOfNetworkId = CursorUtil.getColumnIndexOrThrow(_cursor, "networkId");
          final int _cursorIndexOfTimeRemaining = CursorUtil.getColumnIndexOrThrow(_cursor, "timeRemaining");
          final int _cursorIndexOfStartTimeEasternString = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeEasternString");
          final int _cursorIndexOfShowGameDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "showGameDetails");
          final int _cursorIndexOfThematicId = CursorUtil.getColumnIndexOrThrow(_cursor, "thematicId");
          // The list is sized up front from the row count, so it never needs to grow while rows
          // are added. When no row matches, the count is 0 and the method returns an empty list,
          // never null.
          final List<EpisodeItem> _result = new ArrayList<EpisodeItem>(_cursor.getCount());
          // The cursor starts before the first row, so the first moveToNext lands on row one, and
          // the loop stops when moveToNext returns false after the last row. Each pass builds
          // exactly one EpisodeItem.
          while(_cursor.moveToNext()) {
            final EpisodeItem _item;
            final Integer _tmpEpisodeItemId;
            // The isNull check keeps a NULL id as a Java null. Calling getInt directly would turn
            // that NULL into 0 and make a missing id look like a real one.
            if (_cursor.isNull(_cursorIndexOfEpisodeItemId)) {
              _tmpEpisodeItemId = null;
            } else {
              _tmpEpisodeItemId = _cursor.getInt(_cursorIndexOfEpisodeItemId);
            }
            final String _tmpExternalId;
            if (_cursor.isNull(_cursorIndexOfExternalId)) {
              _tmpExternalId = null;
            } else {
              _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId);
            }
            final int _tmpItemId;
            // Primitive columns skip the isNull check. A NULL stored in one of them reads back as
            // 0, so a missing value and an actual 0 cannot be told apart here.
            _tmpItemId = _cursor.getInt(_cursorIndexOfItemId);
            final long _tmpScheduleId;
            // scheduleId is read with getLong, matching the long it was bound from, so values
            // beyond int range come back intact. timeRemaining further down follows the same
            // pattern.
            _tmpScheduleId = _cursor.getLong(_cursorIndexOfScheduleId);
            final boolean _tmpIsFeatured;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFeatured);
            // Decodes the 1/0 flag. Any non-zero value counts as true: a stored 1 gives true, 0
            // gives false, and a NULL reads as 0 and so also gives false.
            _tmpIsFeatured = _tmp != 0;
            final boolean _tmpIsLiveEvent;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsLiveEvent);
            _tmpIsLiveEvent = _tmp_1 != 0;
            final String _tmpStartTimeUtc;
            if (_cursor.isNull(_cursorIndexOfStartTimeUtc)) {
              _tmpStartTimeUtc = null;
            } else {
              _tmpStartTimeUtc = _cursor.getString(_cursorIndexOfStartTimeUtc);
            }
            final String _tmpEndTimeUtc;
            if (_cursor.isNull(_cursorIndexOfEndTimeUtc)) {
              _tmpEndTimeUtc = null;
            } else {
              _tmpEndTimeUtc = _cursor.getString(_cursorIndexOfEndTimeUtc);
            }
            final int _tmpDurationSeconds;
            _tmpDurationSeconds = _cursor.getInt(_cursorIndexOfDurationSeconds);
            final String _tmpItemTitle;
            if (_cursor.isNull(_cursorIndexOfItemTitle)) {
              _tmpItemTitle = null;
            } else {
              // The title column lands in the item-title slot. This is the one place where the
              // local variable name and the column name differ, so a search by column name alone
              // misses it.
              _tmpItemTitle = _cursor.getString(_cursorIndexOfItemTitle);
            }
            final String _tmpItemCategory;
            if (_cursor.isNull(_cursorIndexOfItemCategory)) {
              _tmpItemCategory = null;
            } else {
              _tmpItemCategory = _cursor.getString(_cursorIndexOfItemCategory);
            }
            final String _tmpItemSubtitle;
            if (_cursor.isNull(_cursorIndexOfItemSubtitle)) {
              _tmpItemSubtitle = null;
            } else {
              _tmpItemSubtitle = _cursor.getString(_cursorIndexOfItemSubtitle);
            }
            final String _tmpHomeTeamName;
            if (_cursor.isNull(_cursorIndexOfHomeTeamName)) {
              _tmpHomeTeamName = null;
            } else {
              _tmpHomeTeamName = _cursor.getString(_cursorIndexOfHomeTeamName);
            }
            final String _tmpAwayTeamName;
            if (_cursor.isNull(_cursorIndexOfAwayTeamName)) {
              _tmpAwayTeamName = null;
            } else {
              _tmpAwayTeamName = _cursor.getString(_cursorIndexOfAwayTeamName);
            }
            final boolean _tmpIsSimulcast;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsSimulcast);
            _tmpIsSimulcast = _tmp_2 != 0;
            final int _tmpShowId;
            _tmpShowId = _cursor.getInt(_cursorIndexOfShowId);
            final String _tmpShowTitle;
            if (_cursor.isNull(_cursorIndexOfShowTitle)) {
              _tmpShowTitle = null;
            } else {
              _tmpShowTitle = _cursor.getString(_cursorIndexOfShowTitle);
            }
            final String _tmpEpisodeType;
            if (_cursor.isNull(_cursorIndexOfEpisodeType)) {
              _tmpEpisodeType = null;
            } else {
              _tmpEpisodeType = _cursor.getString(_cursorIndexOfEpisodeType);
            }
            final String _tmpPrimaryTeamName;
            if (_cursor.isNull(_cursorIndexOfPrimaryTeamName)) {
              _tmpPrimaryTeamName = null;
            } else {
              _tmpPrimaryTeamName = _cursor.getString(_cursorIndexOfPrimaryTeamName);
            }
            final String _tmpHomeTeamNameTricode;
            if (_cursor.isNull(_cursorIndexOfHomeTeamNameTricode)) {
              _tmpHomeTeamNameTricode = null;
            } else {
              _tmpHomeTeamNameTricode = _cursor.getString(_cursorIndexOfHomeTeamNameTricode);
            }
            final String _tmpAwayTeamNameTricode;
            if (_cursor.isNull(_cursorIndexOfAwayTeamNameTricode)) {
              _tmpAwayTeamNameTricode = null;
            } else {
              _tmpAwayTeamNameTricode = _cursor.getString(_cursorIndexOfAwayTeamNameTricode);
            }
            final String _tmpHomeTeamNameLogoId;
            if (_cursor.isNull(_cursorIndexOfHomeTeamNameLogoId)) {
              _tmpHomeTeamNameLogoId = null;
            } else {
              _tmpHomeTeamNameLogoId = _cursor.getString(_cursorIndexOfHomeTeamNameLogoId);
            }
            final String _tmpAwayTeamNameLogoId;
            if (_cursor.isNull(_cursorIndexOfAwayTeamNameLogoId)) {
              _tmpAwayTeamNameLogoId = null;
            } else {
              _tmpAwayTeamNameLogoId = _cursor.getString(_cursorIndexOfAwayTeamNameLogoId);
            }
            final String _tmpCloudinaryId;
            if (_cursor.isNull(_cursorIndexOfCloudinaryId)) {
              _tmpCloudinaryId = null;
            } else {
              _tmpCloudinaryId = _cursor.getString(_cursorIndexOfCloudinaryId);
            }
            final String _tmpPrimaryTeamHighlightColorHex;
            if (_cursor.isNull(_cursorIndexOfPrimaryTeamHighlightColorHex)) {
              _tmpPrimaryTeamHighlightColorHex = null;
            } else {
              _tmpPrimaryTeamHighlightColorHex = _cursor.getString(_cursorIndexOfPrimaryTeamHighlightColorHex);
            }
            final String _tmpLeague;
            if (_cursor.isNull(_cursorIndexOfLeague)) {
              _tmpLeague = null;
            } else {
              _tmpLeague = _cursor.getString(_cursorIndexOfLeague);
            }
            final String _tmpSport;
            if (_cursor.isNull(_cursorIndexOfSport)) {
              _tmpSport = null;
            } else {
              _tmpSport = _cursor.getString(_cursorIndexOfSport);
            }
            final String _tmpItemDescription;
            if (_cursor.isNull(_cursorIndexOfItemDescription)) {
              _tmpItemDescription = null;
            } else {
              _tmpItemDescription = _cursor.getString(_cursorIndexOfItemDescription);
            }
            final boolean _tmpIsAmc;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfAmc);
            _tmpIsAmc = _tmp_3 != 0;
            final String _tmpSeasonInformation;
            if (_cursor.isNull(_cursorIndexOfSeasonInformation)) {
              _tmpSeasonInformation = null;
            } else {
              _tmpSeasonInformation = _cursor.getString(_cursorIndexOfSeasonInformation);
            }
            final String _tmpResourceType;
            if (_cursor.isNull(_cursorIndexOfResourceType)) {
              _tmpResourceType = null;
            } else {
              _tmpResourceType = _cursor.getString(_cursorIndexOfResourceType);
            }
            final String _tmpEpisodeTitle;
            if (_cursor.isNull(_cursorIndexOfEpisodeTitle)) {
              _tmpEpisodeTitle = null;
            } else {
              _tmpEpisodeTitle = _cursor.getString(_cursorIndexOfEpisodeTitle);
            }
            final String _tmpNetwork;
            if (_cursor.isNull(_cursorIndexOfNetwork)) {
              _tmpNetwork = null;
            } else {
              _tmpNetwork = _cursor.getString(_cursorIndexOfNetwork);
            }
            final int _tmpNetworkId;
            _tmpNetworkId = _cursor.getInt(_cursorIndexOfNetworkId);
            final long _tmpTimeRemaining;
            _tmpTimeRemaining = _cursor.getLong(_cursorIndexOfTimeRemaining);
            final String _tmpStartTimeEasternString;
            if (_cursor.isNull(_cursorIndexOfStartTimeEasternString)) {
              _tmpStartTimeEasternString = null;
            } else {
              _tmpStartTimeEasternString = _cursor.getString(_cursorIndexOfStartTimeEasternString);
            }
            final boolean _tmpShowGameDetails;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfShowGameDetails);
            _tmpShowGameDetails = _tmp_4 != 0;
            final String _tmpThematicId;
            if (_cursor.isNull(_cursorIndexOfThematicId)) {
              _tmpThematicId = null;
            } else {
              _tmpThematicId = _cursor.getString(_cursorIndexOfThematicId);
            }
            // The constructor is positional, with 38 arguments in the same order as the INSERT
            // column list. Several neighbouring arguments share a type, such as the run of Strings
            // from _tmpHomeTeamNameTricode to _tmpLeague, so swapping two of them would still
            // compile but would put values in the wrong fields.
            _item = new EpisodeItem(_tmpEpisodeItemId,_tmpExternalId,_tmpItemId,_tmpScheduleId,_tmpIsFeatured,_tmpIsLiveEvent,_tmpStartTimeUtc,_tmpEndTimeUtc,_tmpDurationSeconds,_tmpItemTitle,_tmpItemCategory,_tmpItemSubtitle,_tmpHomeTeamName,_tmpAwayTeamName,_tmpIsSimulcast,_tmpShowId,_tmpShowTitle,_tmpEpisodeType,_tmpPrimaryTeamName,_tmpHomeTeamNameTricode,_tmpAwayTeamNameTricode,_tmpHomeTeamNameLogoId,_tmpAwayTeamNameLogoId,_tmpCloudinaryId,_tmpPrimaryTeamHighlightColorHex,_tmpLeague,_tmpSport,_tmpItemDescription,_tmpIsAmc,_tmpSeasonInformation,_tmpResourceType,_tmpEpisodeTitle,_tmpNetwork,_tmpNetworkId,_tmpTimeRemaining,_tmpStartTimeEasternString,_tmpShowGameDetails,_tmpThematicId);
            // Rows are appended in cursor order. With no ORDER BY in the SQL, that order can
            // change between runs, so callers that need an order must sort the list themselves.
            _result.add(_item);
          }
          // Each run returns a new list object. The LiveData publishes it to observers, and later
          // runs do not change lists that were already delivered.
          return _result;
        } finally {
          // Closes the cursor on the normal path and also when a column lookup or a row mapping
          // throws, so a failed run does not leak the query cursor.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Runs when the Callable, which the LiveData holds, is garbage collected. Until then the
        // same bound query object serves every re-run, which is why it is not released after each
        // call().
        _statement.release();
      }
    });
  }

  /**
   * Returns the featured rows whose title matches the filter.
   */
  @Override
  public LiveData<List<EpisodeItem>> loadFeaturedEpisodeItemsByTeamName(final String filter) {
    // The filter is used as a LIKE pattern: a caller wanting a substring match must add '%'
    // itself. The parentheses keep the OR from bypassing the title condition.
    final String _sql = "SELECT DISTINCT * FROM episode\n"
            + "            WHERE (thematicId = '1'\n"
            + "                OR thematicId = '2'\n"
            + "                OR thematicId = '3'\n"
            + "                OR thematicId = '4'\n"
            + "                OR thematicId = '5'\n"
            + "                OR thematicId = '6'\n"
            + "                OR thematicId = '7'\n"
            + "                OR thematicId = '8'\n"
            + "                OR thematicId = '9'\n"
            + "                OR thematicId = '10'\n"
            + "                OR thematicId = '11'\n"
            + "                OR thematicId = '14'\n"
            + "                OR thematicId = '15'\n"
            + "                OR thematicId = '53'\n"
            + "                OR thematicId = '12')\n"
            + "            AND title like ?\n"
            + "        ";
    // The 1 reserves one bind slot for the single placeholder after title like. Slots are numbered
    // from 1, which is why _argIndex starts at 1 below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // With a null filter the condition becomes title like NULL, which SQL evaluates to NULL and
    // never to true. The query then matches nothing, and every run yields an empty list.
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      // In SQLite, LIKE ignores case for ASCII letters by default, so a filter of "%net%" matches
      // titles such as "NET" and "Network". An underscore in the filter matches any single
      // character, so "a_c" matches "abc" and "aXc". A title stored as NULL never matches any
      // filter.
      _statement.bindString(_argIndex, filter);
    }
    // Binding the same value to the away-team placeholder gives "either team" matching.
    // Parameters are bound once, before the LiveData exists, so every re-run after an invalidation
    // reuses this filter. A different filter needs a new call.
    return __db.getInvalidationTracker().createLiveData(new String[]{"episode"}, false, new Callable<List<EpisodeItem>>() {
      @Override
      public List<EpisodeItem> call() throws Exception {
        // Runs the pre-bound query each time the episode table is invalidated. Rows must pass both
        // the thematic-id group and the title pattern.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The same column-name lookups as in loadFeaturedEpisodeItems. Because the SQL selects
          // *, every entity column is present, and a missing one throws before any row is read.
          final int _cursorIndexOfEpisodeItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeItemId");
          final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
          final int _cursorIndexOfScheduleId = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduleId");
          final int _cursorIndexOfIsFeatured = CursorUtil.getColumnIndexOrThrow(_cursor, "isFeatured");
          final int _cursorIndexOfIsLiveEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "isLiveEvent");
          final int _cursorIndexOfStartTimeUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeUtc");
          final int _cursorIndexOfEndTimeUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "endTimeUtc");
          final int _cursorIndexOfDurationSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "durationSeconds");
          final int _cursorIndexOfItemTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfItemCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "itemCategory");
          final int _cursorIndexOfItemSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "itemSubtitle");
          final int _cursorIndexOfHomeTeamName = CursorUtil.getColumnIndexOrThrow(_cursor, "homeTeamName");
          final int _cursorIndexOfAwayTeamName = CursorUtil.getColumnIndexOrThrow(_cursor, "awayTeamName");
          final int _cursorIndexOfIsSimulcast = CursorUtil.getColumnIndexOrThrow(_cursor, "isSimulcast");
          final int _cursorIndexOfShowId = CursorUtil.getColumnIndexOrThrow(_cursor, "showId");
          final int _cursorIndexOfShowTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "showTitle");
          final int _cursorIndexOfEpisodeType = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeType");
          final int _cursorIndexOfPrimaryTeamName = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryTeamName");
          final int _cursorIndexOfHomeTeamNameTricode = CursorUtil.getColumnIndexOrThrow(_cursor, "homeTeamNameTricode");
          final int _cursorIndexOfAwayTeamNameTricode = CursorUtil.getColumnIndexOrThrow(_cursor, "awayTeamNameTricode");
          final int _cursorIndexOfHomeTeamNameLogoId = CursorUtil.getColumnIndexOrThrow(_cursor, "homeTeamNameLogoId");
          final int _cursorIndexOfAwayTeamNameLogoId = CursorUtil.getColumnIndexOrThrow(_cursor, "awayTeamNameLogoId");
          final int _cursorIndexOfCloudinaryId = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudinaryId");
          final int _cursorIndexOfPrimaryTeamHighlightColorHex = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryTeamHighlightColorHex");
          final int _cursorIndexOfLeague = CursorUtil.getColumnIndexOrThrow(_cursor, "league");
          final int _cursorIndexOfSport = CursorUtil.getColumnIndexOrThrow(_cursor, "sport");
          final int _cursorIndexOfItemDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "itemDescription");
          final int _cursorIndexOfAmc = CursorUtil.getColumnIndexOrThrow(_cursor, "isAmc");
          final int _cursorIndexOfSeasonInformation = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonInformation");
          final int _cursorIndexOfResourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceType");
          final int _cursorIndexOfEpisodeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeTitle");
          final int _cursorIndexOfNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "network");
          final int _cursorIndexOfNetworkId = CursorUtil.getColumnIndexOrThrow(_cursor, "networkId");
          final int _cursorIndexOfTimeRemaining = CursorUtil.getColumnIndexOrThrow(_cursor, "timeRemaining");
          final int _cursorIndexOfStartTimeEasternString = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeEasternString");
          final int _cursorIndexOfShowGameDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "showGameDetails");
          final int _cursorIndexOfThematicId = CursorUtil.getColumnIndexOrThrow(_cursor, "thematicId");
          // An empty result, from a null filter or from no matching title, still yields an empty
          // list and not null.
          final List<EpisodeItem> _result = new ArrayList<EpisodeItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EpisodeItem _item;
            final Integer _tmpEpisodeItemId;
            if (_cursor.isNull(_cursorIndexOfEpisodeItemId)) {
              _tmpEpisodeItemId = null;
            } else {
              _tmpEpisodeItemId = _cursor.getInt(_cursorIndexOfEpisodeItemId);
            }
            final String _tmpExternalId;
            if (_cursor.isNull(_cursorIndexOfExternalId)) {
              _tmpExternalId = null;
            } else {
              _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId);
            }
            final int _tmpItemId;
            _tmpItemId = _cursor.getInt(_cursorIndexOfItemId);
            final long _tmpScheduleId;
            _tmpScheduleId = _cursor.getLong(_cursorIndexOfScheduleId);
            final boolean _tmpIsFeatured;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFeatured);
            _tmpIsFeatured = _tmp != 0;
            final boolean _tmpIsLiveEvent;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsLiveEvent);
            _tmpIsLiveEvent = _tmp_1 != 0;
            final String _tmpStartTimeUtc;
            if (_cursor.isNull(_cursorIndexOfStartTimeUtc)) {
              _tmpStartTimeUtc = null;
            } else {
              _tmpStartTimeUtc = _cursor.getString(_cursorIndexOfStartTimeUtc);
            }
            final String _tmpEndTimeUtc;
            if (_cursor.isNull(_cursorIndexOfEndTimeUtc)) {
              _tmpEndTimeUtc = null;
            } else {
              _tmpEndTimeUtc = _cursor.getString(_cursorIndexOfEndTimeUtc);
            }
            final int _tmpDurationSeconds;
            _tmpDurationSeconds = _cursor.getInt(_cursorIndexOfDurationSeconds);
            final String _tmpItemTitle;
            // The title checked here is the same column the LIKE filtered on. A returned row
            // therefore normally has a non-null title, since NULL titles cannot satisfy LIKE.
            if (_cursor.isNull(_cursorIndexOfItemTitle)) {
              _tmpItemTitle = null;
            } else {
              _tmpItemTitle = _cursor.getString(_cursorIndexOfItemTitle);
            }
            final String _tmpItemCategory;
            if (_cursor.isNull(_cursorIndexOfItemCategory)) {
              _tmpItemCategory = null;
            } else {
              _tmpItemCategory = _cursor.getString(_cursorIndexOfItemCategory);
            }
            final String _tmpItemSubtitle;
            if (_cursor.isNull(_cursorIndexOfItemSubtitle)) {
              _tmpItemSubtitle = null;
            } else {
              _tmpItemSubtitle = _cursor.getString(_cursorIndexOfItemSubtitle);
            }
            final String _tmpHomeTeamName;
            if (_cursor.isNull(_cursorIndexOfHomeTeamName)) {
              _tmpHomeTeamName = null;
            } else {
              _tmpHomeTeamName = _cursor.getString(_cursorIndexOfHomeTeamName);
            }
            final String _tmpAwayTeamName;
            if (_cursor.isNull(_cursorIndexOfAwayTeamName)) {
              _tmpAwayTeamName = null;
            } else {
              _tmpAwayTeamName = _cursor.getString(_cursorIndexOfAwayTeamName);
            }
            final boolean _tmpIsSimulcast;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsSimulcast);
            _tmpIsSimulcast = _tmp_2 != 0;
            final int _tmpShowId;
            _tmpShowId = _cursor.getInt(_cursorIndexOfShowId);
            final String _tmpShowTitle;
            if (_cursor.isNull(_cursorIndexOfShowTitle)) {
              _tmpShowTitle = null;
            } else {
              _tmpShowTitle = _cursor.getString(_cursorIndexOfShowTitle);
            }
            final String _tmpEpisodeType;
            if (_cursor.isNull(_cursorIndexOfEpisodeType)) {
              _tmpEpisodeType = null;
            } else {
              _tmpEpisodeType = _cursor.getString(_cursorIndexOfEpisodeType);
            }
            final String _tmpPrimaryTeamName;
            if (_cursor.isNull(_cursorIndexOfPrimaryTeamName)) {
              _tmpPrimaryTeamName = null;
            } else {
              _tmpPrimaryTeamName = _cursor.getString(_cursorIndexOfPrimaryTeamName);
            }
            final String _tmpHomeTeamNameTricode;
            if (_cursor.isNull(_cursorIndexOfHomeTeamNameTricode)) {
              _tmpHomeTeamNameTricode = null;
            } else {
              _tmpHomeTeamNameTricode = _cursor.getString(_cursorIndexOfHomeTeamNameTricode);
            }
            final String _tmpAwayTeamNameTricode;
            if (_cursor.isNull(_cursorIndexOfAwayTeamNameTricode)) {
              _tmpAwayTeamNameTricode = null;
            } else {
              _tmpAwayTeamNameTricode = _cursor.getString(_cursorIndexOfAwayTeamNameTricode);
            }
            final String _tmpHomeTeamNameLogoId;
            if (_cursor.isNull(_cursorIndexOfHomeTeamNameLogoId)) {
              _tmpHomeTeamNameLogoId = null;
            } else {
              _tmpHomeTeamNameLogoId = _cursor.getString(_cursorIndexOfHomeTeamNameLogoId);
            }
            final String _tmpAwayTeamNameLogoId;
            if (_cursor.isNull(_cursorIndexOfAwayTeamNameLogoId)) {
              _tmpAwayTeamNameLogoId = null;
            } else {
              _tmpAwayTeamNameLogoId = _cursor.getString(_cursorIndexOfAwayTeamNameLogoId);
            }
            final String _tmpCloudinaryId;
            if (_cursor.isNull(_cursorIndexOfCloudinaryId)) {
              _tmpCloudinaryId = null;
            } else {
              _tmpCloudinaryId = _cursor.getString(_cursorIndexOfCloudinaryId);
            }
            final String _tmpPrimaryTeamHighlightColorHex;
            if (_cursor.isNull(_cursorIndexOfPrimaryTeamHighlightColorHex)) {
              _tmpPrimaryTeamHighlightColorHex = null;
            } else {
              _tmpPrimaryTeamHighlightColorHex = _cursor.getString(_cursorIndexOfPrimaryTeamHighlightColorHex);
            }
            final String _tmpLeague;
            if (_cursor.isNull(_cursorIndexOfLeague)) {
              _tmpLeague = null;
            } else {
              _tmpLeague = _cursor.getString(_cursorIndexOfLeague);
            }
            final String _tmpSport;
            if (_cursor.isNull(_cursorIndexOfSport)) {
              _tmpSport = null;
            } else {
              _tmpSport = _cursor.getString(_cursorIndexOfSport);
            }
            final String _tmpItemDescription;
            if (_cursor.isNull(_cursorIndexOfItemDescription)) {
              _tmpItemDescription = null;
            } else {
              _tmpItemDescription = _cursor.getString(_cursorIndexOfItemDescription);
            }
            final boolean _tmpIsAmc;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfAmc);
            _tmpIsAmc = _tmp_3 != 0;
            final String _tmpSeasonInformation;
            if (_cursor.isNull(_cursorIndexOfSeasonInformation)) {
              _tmpSeasonInformation = null;
            } else {
              _tmpSeasonInformation = _cursor.getString(_cursorIndexOfSeasonInformation);
            }
            final String _tmpResourceType;
            if (_cursor.isNull(_cursorIndexOfResourceType)) {
              _tmpResourceType = null;
            } else {
              _tmpResourceType = _cursor.getString(_cursorIndexOfResourceType);
            }
            final String _tmpEpisodeTitle;
            if (_cursor.isNull(_cursorIndexOfEpisodeTitle)) {
              _tmpEpisodeTitle = null;
            } else {
              _tmpEpisodeTitle = _cursor.getString(_cursorIndexOfEpisodeTitle);
            }
            final String _tmpNetwork;
            if (_cursor.isNull(_cursorIndexOfNetwork)) {
              _tmpNetwork = null;
            } else {
              _tmpNetwork = _cursor.getString(_cursorIndexOfNetwork);
            }
            final int _tmpNetworkId;
            _tmpNetworkId = _cursor.getInt(_cursorIndexOfNetworkId);
            final long _tmpTimeRemaining;
            _tmpTimeRemaining = _cursor.getLong(_cursorIndexOfTimeRemaining);
            final String _tmpStartTimeEasternString;
            if (_cursor.isNull(_cursorIndexOfStartTimeEasternString)) {
              _tmpStartTimeEasternString = null;
            } else {
              _tmpStartTimeEasternString = _cursor.getString(_cursorIndexOfStartTimeEasternString);
            }
            final boolean _tmpShowGameDetails;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfShowGameDetails);
            _tmpShowGameDetails = _tmp_4 != 0;
            final String _tmpThematicId;
            if (_cursor.isNull(_cursorIndexOfThematicId)) {
              _tmpThematicId = null;
            } else {
              _tmpThematicId = _cursor.getString(_cursorIndexOfThematicId);
            }
            // Same positional 38-argument construction as the other readers. A column added to the
            // entity has to be threaded through this call in every reader.
            _item = new EpisodeItem(_tmpEpisodeItemId,_tmpExternalId,_tmpItemId,_tmpScheduleId,_tmpIsFeatured,_tmpIsLiveEvent,_tmpStartTimeUtc,_tmpEndTimeUtc,_tmpDurationSeconds,_tmpItemTitle,_tmpItemCategory,_tmpItemSubtitle,_tmpHomeTeamName,_tmpAwayTeamName,_tmpIsSimulcast,_tmpShowId,_tmpShowTitle,_tmpEpisodeType,_tmpPrimaryTeamName,_tmpHomeTeamNameTricode,_tmpAwayTeamNameTricode,_tmpHomeTeamNameLogoId,_tmpAwayTeamNameLogoId,_tmpCloudinaryId,_tmpPrimaryTeamHighlightColorHex,_tmpLeague,_tmpSport,_tmpItemDescription,_tmpIsAmc,_tmpSeasonInformation,_tmpResourceType,_tmpEpisodeTitle,_tmpNetwork,_tmpNetworkId,_tmpTimeRemaining,_tmpStartTimeEasternString,_tmpShowGameDetails,_tmpThematicId);
            _result.add(_item);
          }
          // A new list per run. Rows whose title changes so that it no longer matches drop out on
          // the next re-run after the write that changed them.
          return _result;
        } finally {
          // The cursor is closed even if mapping throws partway through the rows.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the pooled query together with its bound filter once the LiveData's Callable is
        // collected.
        _statement.release();
      }
    });
  }

  /**
   * Returns the rows of the first network's thematic ids.
   */
  @Override
  public LiveData<List<EpisodeItem>> loadMSGEpisodeItems() {
    // Fourteen quoted ids: the same set as loadFeaturedEpisodeItems without '6'. A row whose
    // thematicId is '6' never appears here and appears only in loadMSGPlusEpisodeItems and
    // loadFeaturedEpisodeItems. A row whose thematicId matches none of these literals, or is NULL,
    // is left out.
    final String _sql = "SELECT DISTINCT * FROM episode\n"
            + "            WHERE thematicId = '1'\n"
            + "                OR thematicId = '2'\n"
            + "                OR thematicId = '3'\n"
            + "                OR thematicId = '4'\n"
            + "                OR thematicId = '5'\n"
            + "                OR thematicId = '7'\n"
            + "                OR thematicId = '8'\n"
            + "                OR thematicId = '9'\n"
            + "                OR thematicId = '10'\n"
            + "                OR thematicId = '11'\n"
            + "                OR thematicId = '14'\n"
            + "                OR thematicId = '15'\n"
            + "                OR thematicId = '53'\n"
            + "                OR thematicId = '12'\n"
            + "        ";
    // No placeholders, so the argument count is 0 and nothing is bound before the LiveData is
    // created.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Re-runs on any change to episode.
    return __db.getInvalidationTracker().createLiveData(new String[]{"episode"}, false, new Callable<List<EpisodeItem>>() {
      @Override
      public List<EpisodeItem> call() throws Exception {
        // Runs on Room's query executor after each invalidation of episode, including the commit
        // of insertAll or deleteAllEpisodeItems. After a delete, the next run returns an empty
        // list.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are found by name, so they do not depend on the order of columns in
          // the table. A renamed column throws here on every run.
          final int _cursorIndexOfEpisodeItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeItemId");
          final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
          final int _cursorIndexOfScheduleId = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduleId");
          final int _cursorIndexOfIsFeatured = CursorUtil.getColumnIndexOrThrow(_cursor, "isFeatured");
          final int _cursorIndexOfIsLiveEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "isLiveEvent");
          final int _cursorIndexOfStartTimeUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeUtc");
          final int _cursorIndexOfEndTimeUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "endTimeUtc");
          final int _cursorIndexOfDurationSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "durationSeconds");
          final int _cursorIndexOfItemTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfItemCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "itemCategory");
          final int _cursorIndexOfItemSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "itemSubtitle");
          final int _cursorIndexOfHomeTeamName = CursorUtil.getColumnIndexOrThrow(_cursor, "homeTeamName");
          final int _cursorIndexOfAwayTeamName = CursorUtil.getColumnIndexOrThrow(_cursor, "awayTeamName");
          final int _cursorIndexOfIsSimulcast = CursorUtil.getColumnIndexOrThrow(_cursor, "isSimulcast");
          final int _cursorIndexOfShowId = CursorUtil.getColumnIndexOrThrow(_cursor, "showId");
          final int _cursorIndexOfShowTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "showTitle");
          final int _cursorIndexOfEpisodeType = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeType");
          final int _cursorIndexOfPrimaryTeamName = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryTeamName");
          final int _cursorIndexOfHomeTeamNameTricode = CursorUtil.getColumnIndexOrThrow(_cursor, "homeTeamNameTricode");
          final int _cursorIndexOfAwayTeamNameTricode = CursorUtil.getColumnIndexOrThrow(_cursor, "awayTeamNameTricode");
          final int _cursorIndexOfHomeTeamNameLogoId = CursorUtil.getColumnIndexOrThrow(_cursor, "homeTeamNameLogoId");
          final int _cursorIndexOfAwayTeamNameLogoId = CursorUtil.getColumnIndexOrThrow(_cursor, "awayTeamNameLogoId");
          final int _cursorIndexOfCloudinaryId = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudinaryId");
          final int _cursorIndexOfPrimaryTeamHighlightColorHex = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryTeamHighlightColorHex");
          final int _cursorIndexOfLeague = CursorUtil.getColumnIndexOrThrow(_cursor, "league");
          final int _cursorIndexOfSport = CursorUtil.getColumnIndexOrThrow(_cursor, "sport");
          final int _cursorIndexOfItemDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "itemDescription");
          final int _cursorIndexOfAmc = CursorUtil.getColumnIndexOrThrow(_cursor, "isAmc");
          final int _cursorIndexOfSeasonInformation = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonInformation");
          final int _cursorIndexOfResourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceType");
          final int _cursorIndexOfEpisodeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeTitle");
          final int _cursorIndexOfNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "network");
          final int _cursorIndexOfNetworkId = CursorUtil.getColumnIndexOrThrow(_cursor, "networkId");
          final int _cursorIndexOfTimeRemaining = CursorUtil.getColumnIndexOrThrow(_cursor, "timeRemaining");
          final int _cursorIndexOfStartTimeEasternString = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeEasternString");
          final int _cursorIndexOfShowGameDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "showGameDetails");
          final int _cursorIndexOfThematicId = CursorUtil.getColumnIndexOrThrow(_cursor, "thematicId");
          // Sized from the row count. Zero matching rows gives an empty list.
          final List<EpisodeItem> _result = new ArrayList<EpisodeItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EpisodeItem _item;
            final Integer _tmpEpisodeItemId;
            if (_cursor.isNull(_cursorIndexOfEpisodeItemId)) {
              _tmpEpisodeItemId = null;
            } else {
              // A non-NULL id is read with getInt and autoboxed into the Integer that the
              // constructor takes.
              _tmpEpisodeItemId = _cursor.getInt(_cursorIndexOfEpisodeItemId);
            }
            final String _tmpExternalId;
            if (_cursor.isNull(_cursorIndexOfExternalId)) {
              _tmpExternalId = null;
            } else {
              _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId);
            }
            final int _tmpItemId;
            _tmpItemId = _cursor.getInt(_cursorIndexOfItemId);
            final long _tmpScheduleId;
            _tmpScheduleId = _cursor.getLong(_cursorIndexOfScheduleId);
            final boolean _tmpIsFeatured;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFeatured);
            _tmpIsFeatured = _tmp != 0;
            final boolean _tmpIsLiveEvent;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsLiveEvent);
            _tmpIsLiveEvent = _tmp_1 != 0;
            final String _tmpStartTimeUtc;
            if (_cursor.isNull(_cursorIndexOfStartTimeUtc)) {
              _tmpStartTimeUtc = null;
            } else {
              _tmpStartTimeUtc = _cursor.getString(_cursorIndexOfStartTimeUtc);
            }
            final String _tmpEndTimeUtc;
            if (_cursor.isNull(_cursorIndexOfEndTimeUtc)) {
              _tmpEndTimeUtc = null;
            } else {
              _tmpEndTimeUtc = _cursor.getString(_cursorIndexOfEndTimeUtc);
            }
            final int _tmpDurationSeconds;
            _tmpDurationSeconds = _cursor.getInt(_cursorIndexOfDurationSeconds);
            final String _tmpItemTitle;
            if (_cursor.isNull(_cursorIndexOfItemTitle)) {
              _tmpItemTitle = null;
            } else {
              _tmpItemTitle = _cursor.getString(_cursorIndexOfItemTitle);
            }
            final String _tmpItemCategory;
            if (_cursor.isNull(_cursorIndexOfItemCategory)) {
              _tmpItemCategory = null;
            } else {
              _tmpItemCategory = _cursor.getString(_cursorIndexOfItemCategory);
            }
            final String _tmpItemSubtitle;
            if (_cursor.isNull(_cursorIndexOfItemSubtitle)) {
              _tmpItemSubtitle = null;
            } else {
              _tmpItemSubtitle = _cursor.getString(_cursorIndexOfItemSubtitle);
            }
            final String _tmpHomeTeamName;
            if (_cursor.isNull(_cursorIndexOfHomeTeamName)) {
              _tmpHomeTeamName = null;
            } else {
              _tmpHomeTeamName = _cursor.getString(_cursorIndexOfHomeTeamName);
            }
            final String _tmpAwayTeamName;
            if (_cursor.isNull(_cursorIndexOfAwayTeamName)) {
              _tmpAwayTeamName = null;
            } else {
              _tmpAwayTeamName = _cursor.getString(_cursorIndexOfAwayTeamName);
            }
            final boolean _tmpIsSimulcast;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsSimulcast);
            _tmpIsSimulcast = _tmp_2 != 0;
            final int _tmpShowId;
            _tmpShowId = _cursor.getInt(_cursorIndexOfShowId);
            final String _tmpShowTitle;
            if (_cursor.isNull(_cursorIndexOfShowTitle)) {
              _tmpShowTitle = null;
            } else {
              _tmpShowTitle = _cursor.getString(_cursorIndexOfShowTitle);
            }
            final String _tmpEpisodeType;
            if (_cursor.isNull(_cursorIndexOfEpisodeType)) {
              _tmpEpisodeType = null;
            } else {
              _tmpEpisodeType = _cursor.getString(_cursorIndexOfEpisodeType);
            }
            final String _tmpPrimaryTeamName;
            if (_cursor.isNull(_cursorIndexOfPrimaryTeamName)) {
              _tmpPrimaryTeamName = null;
            } else {
              _tmpPrimaryTeamName = _cursor.getString(_cursorIndexOfPrimaryTeamName);
            }
            final String _tmpHomeTeamNameTricode;
            if (_cursor.isNull(_cursorIndexOfHomeTeamNameTricode)) {
              _tmpHomeTeamNameTricode = null;
            } else {
              _tmpHomeTeamNameTricode = _cursor.getString(_cursorIndexOfHomeTeamNameTricode);
            }
            final String _tmpAwayTeamNameTricode;
            if (_cursor.isNull(_cursorIndexOfAwayTeamNameTricode)) {
              _tmpAwayTeamNameTricode = null;
            } else {
              _tmpAwayTeamNameTricode = _cursor.getString(_cursorIndexOfAwayTeamNameTricode);
            }
            final String _tmpHomeTeamNameLogoId;
            if (_cursor.isNull(_cursorIndexOfHomeTeamNameLogoId)) {
              _tmpHomeTeamNameLogoId = null;
            } else {
              _tmpHomeTeamNameLogoId = _cursor.getString(_cursorIndexOfHomeTeamNameLogoId);
            }
            final String _tmpAwayTeamNameLogoId;
            if (_cursor.isNull(_cursorIndexOfAwayTeamNameLogoId)) {
              _tmpAwayTeamNameLogoId = null;
            } else {
              _tmpAwayTeamNameLogoId = _cursor.getString(_cursorIndexOfAwayTeamNameLogoId);
            }
            final String _tmpCloudinaryId;
            if (_cursor.isNull(_cursorIndexOfCloudinaryId)) {
              _tmpCloudinaryId = null;
            } else {
              _tmpCloudinaryId = _cursor.getString(_cursorIndexOfCloudinaryId);
            }
            final String _tmpPrimaryTeamHighlightColorHex;
            if (_cursor.isNull(_cursorIndexOfPrimaryTeamHighlightColorHex)) {
              _tmpPrimaryTeamHighlightColorHex = null;
            } else {
              _tmpPrimaryTeamHighlightColorHex = _cursor.getString(_cursorIndexOfPrimaryTeamHighlightColorHex);
            }
            final String _tmpLeague;
            if (_cursor.isNull(_cursorIndexOfLeague)) {
              _tmpLeague = null;
            } else {
              _tmpLeague = _cursor.getString(_cursorIndexOfLeague);
            }
            final String _tmpSport;
            if (_cursor.isNull(_cursorIndexOfSport)) {
              _tmpSport = null;
            } else {
              _tmpSport = _cursor.getString(_cursorIndexOfSport);
            }
            final String _tmpItemDescription;
            if (_cursor.isNull(_cursorIndexOfItemDescription)) {
              _tmpItemDescription = null;
            } else {
              _tmpItemDescription = _cursor.getString(_cursorIndexOfItemDescription);
            }
            final boolean _tmpIsAmc;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfAmc);
            _tmpIsAmc = _tmp_3 != 0;
            final String _tmpSeasonInformation;
            if (_cursor.isNull(_cursorIndexOfSeasonInformation)) {
              _tmpSeasonInformation = null;
            } else {
              _tmpSeasonInformation = _cursor.getString(_cursorIndexOfSeasonInformation);
            }
            final String _tmpResourceType;
            if (_cursor.isNull(_cursorIndexOfResourceType)) {
              _tmpResourceType = null;
            } else {
              _tmpResourceType = _cursor.getString(_cursorIndexOfResourceType);
            }
            final String _tmpEpisodeTitle;
            if (_cursor.isNull(_cursorIndexOfEpisodeTitle)) {
              _tmpEpisodeTitle = null;
            } else {
              _tmpEpisodeTitle = _cursor.getString(_cursorIndexOfEpisodeTitle);
            }
            final String _tmpNetwork;
            if (_cursor.isNull(_cursorIndexOfNetwork)) {
              _tmpNetwork = null;
            } else {
              _tmpNetwork = _cursor.getString(_cursorIndexOfNetwork);
            }
            final int _tmpNetworkId;
            _tmpNetworkId = _cursor.getInt(_cursorIndexOfNetworkId);
            final long _tmpTimeRemaining;
            _tmpTimeRemaining = _cursor.getLong(_cursorIndexOfTimeRemaining);
            final String _tmpStartTimeEasternString;
            if (_cursor.isNull(_cursorIndexOfStartTimeEasternString)) {
              _tmpStartTimeEasternString = null;
            } else {
              _tmpStartTimeEasternString = _cursor.getString(_cursorIndexOfStartTimeEasternString);
            }
            final boolean _tmpShowGameDetails;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfShowGameDetails);
            _tmpShowGameDetails = _tmp_4 != 0;
            final String _tmpThematicId;
            if (_cursor.isNull(_cursorIndexOfThematicId)) {
              _tmpThematicId = null;
            } else {
              _tmpThematicId = _cursor.getString(_cursorIndexOfThematicId);
            }
            // The argument order must match the EpisodeItem constructor exactly, the same order
            // used in the INSERT column list and in bind().
            _item = new EpisodeItem(_tmpEpisodeItemId,_tmpExternalId,_tmpItemId,_tmpScheduleId,_tmpIsFeatured,_tmpIsLiveEvent,_tmpStartTimeUtc,_tmpEndTimeUtc,_tmpDurationSeconds,_tmpItemTitle,_tmpItemCategory,_tmpItemSubtitle,_tmpHomeTeamName,_tmpAwayTeamName,_tmpIsSimulcast,_tmpShowId,_tmpShowTitle,_tmpEpisodeType,_tmpPrimaryTeamName,_tmpHomeTeamNameTricode,_tmpAwayTeamNameTricode,_tmpHomeTeamNameLogoId,_tmpAwayTeamNameLogoId,_tmpCloudinaryId,_tmpPrimaryTeamHighlightColorHex,_tmpLeague,_tmpSport,_tmpItemDescription,_tmpIsAmc,_tmpSeasonInformation,_tmpResourceType,_tmpEpisodeTitle,_tmpNetwork,_tmpNetworkId,_tmpTimeRemaining,_tmpStartTimeEasternString,_tmpShowGameDetails,_tmpThematicId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closes the cursor whether the loop ends normally or throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the query object to Room's pool when the Callable is garbage collected, not
        // after each run.
        _statement.release();
      }
    });
  }

  /**
   * Returns the rows of the second network's thematic id. The row mapping is identical to the other
   * readers.
   */
  @Override
  public LiveData<List<EpisodeItem>> loadMSGPlusEpisodeItems() {
    // A single equality on the text '6'. Every row returned here is also in
    // loadFeaturedEpisodeItems for the same table contents, and none is in loadMSGEpisodeItems,
    // since '6' is missing from that reader's list.
    final String _sql = "SELECT DISTINCT * FROM episode\n"
            + "            WHERE thematicId = '6'\n"
            + "        ";
    // No bind arguments, so the count is 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches only the episode table, so writes to other tables never re-run this query. Any
    // commit that touches episode does, even one that changes no row with thematicId '6'.
    return __db.getInvalidationTracker().createLiveData(new String[]{"episode"}, false, new Callable<List<EpisodeItem>>() {
      @Override
      public List<EpisodeItem> call() throws Exception {
        // The query runs without copying the cursor and without a cancellation signal. The cursor
        // it returns is closed in the finally block below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The same name-to-index lookups as the other readers. They are kept per method, so a
          // column change must be applied in all four places.
          final int _cursorIndexOfEpisodeItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeItemId");
          final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
          final int _cursorIndexOfScheduleId = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduleId");
          final int _cursorIndexOfIsFeatured = CursorUtil.getColumnIndexOrThrow(_cursor, "isFeatured");
          final int _cursorIndexOfIsLiveEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "isLiveEvent");
          final int _cursorIndexOfStartTimeUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeUtc");
          final int _cursorIndexOfEndTimeUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "endTimeUtc");
          final int _cursorIndexOfDurationSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "durationSeconds");
          final int _cursorIndexOfItemTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfItemCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "itemCategory");
          final int _cursorIndexOfItemSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "itemSubtitle");
          final int _cursorIndexOfHomeTeamName = CursorUtil.getColumnIndexOrThrow(_cursor, "homeTeamName");
          final int _cursorIndexOfAwayTeamName = CursorUtil.getColumnIndexOrThrow(_cursor, "awayTeamName");
          final int _cursorIndexOfIsSimulcast = CursorUtil.getColumnIndexOrThrow(_cursor, "isSimulcast");
          final int _cursorIndexOfShowId = CursorUtil.getColumnIndexOrThrow(_cursor, "showId");
          final int _cursorIndexOfShowTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "showTitle");
          final int _cursorIndexOfEpisodeType = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeType");
          final int _cursorIndexOfPrimaryTeamName = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryTeamName");
          final int _cursorIndexOfHomeTeamNameTricode = CursorUtil.getColumnIndexOrThrow(_cursor, "homeTeamNameTricode");
          final int _cursorIndexOfAwayTeamNameTricode = CursorUtil.getColumnIndexOrThrow(_cursor, "awayTeamNameTricode");
          final int _cursorIndexOfHomeTeamNameLogoId = CursorUtil.getColumnIndexOrThrow(_cursor, "homeTeamNameLogoId");
          final int _cursorIndexOfAwayTeamNameLogoId = CursorUtil.getColumnIndexOrThrow(_cursor, "awayTeamNameLogoId");
          final int _cursorIndexOfCloudinaryId = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudinaryId");
          final int _cursorIndexOfPrimaryTeamHighlightColorHex = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryTeamHighlightColorHex");
          final int _cursorIndexOfLeague = CursorUtil.getColumnIndexOrThrow(_cursor, "league");
          final int _cursorIndexOfSport = CursorUtil.getColumnIndexOrThrow(_cursor, "sport");
          final int _cursorIndexOfItemDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "itemDescription");
          final int _cursorIndexOfAmc = CursorUtil.getColumnIndexOrThrow(_cursor, "isAmc");
          final int _cursorIndexOfSeasonInformation = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonInformation");
          final int _cursorIndexOfResourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceType");
          final int _cursorIndexOfEpisodeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeTitle");
          final int _cursorIndexOfNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "network");
          final int _cursorIndexOfNetworkId = CursorUtil.getColumnIndexOrThrow(_cursor, "networkId");
          final int _cursorIndexOfTimeRemaining = CursorUtil.getColumnIndexOrThrow(_cursor, "timeRemaining");
          final int _cursorIndexOfStartTimeEasternString = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeEasternString");
          final int _cursorIndexOfShowGameDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "showGameDetails");
          final int _cursorIndexOfThematicId = CursorUtil.getColumnIndexOrThrow(_cursor, "thematicId");
          // An empty result, such as when no row has thematicId '6', gives an empty list and not
          // null.
          final List<EpisodeItem> _result = new ArrayList<EpisodeItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EpisodeItem _item;
            final Integer _tmpEpisodeItemId;
            if (_cursor.isNull(_cursorIndexOfEpisodeItemId)) {
              _tmpEpisodeItemId = null;
            } else {
              _tmpEpisodeItemId = _cursor.getInt(_cursorIndexOfEpisodeItemId);
            }
            final String _tmpExternalId;
            if (_cursor.isNull(_cursorIndexOfExternalId)) {
              _tmpExternalId = null;
            } else {
              _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId);
            }
            final int _tmpItemId;
            _tmpItemId = _cursor.getInt(_cursorIndexOfItemId);
            final long _tmpScheduleId;
            _tmpScheduleId = _cursor.getLong(_cursorIndexOfScheduleId);
            final boolean _tmpIsFeatured;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFeatured);
            // The non-zero test means a NULL or 0 in isFeatured both read as false.
            _tmpIsFeatured = _tmp != 0;
            final boolean _tmpIsLiveEvent;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsLiveEvent);
            _tmpIsLiveEvent = _tmp_1 != 0;
            final String _tmpStartTimeUtc;
            if (_cursor.isNull(_cursorIndexOfStartTimeUtc)) {
              _tmpStartTimeUtc = null;
            } else {
              _tmpStartTimeUtc = _cursor.getString(_cursorIndexOfStartTimeUtc);
            }
            final String _tmpEndTimeUtc;
            if (_cursor.isNull(_cursorIndexOfEndTimeUtc)) {
              _tmpEndTimeUtc = null;
            } else {
              _tmpEndTimeUtc = _cursor.getString(_cursorIndexOfEndTimeUtc);
            }
            final int _tmpDurationSeconds;
            _tmpDurationSeconds = _cursor.getInt(_cursorIndexOfDurationSeconds);
            final String _tmpItemTitle;
            if (_cursor.isNull(_cursorIndexOfItemTitle)) {
              _tmpItemTitle = null;
            } else {
              _tmpItemTitle = _cursor.getString(_cursorIndexOfItemTitle);
            }
            final String _tmpItemCategory;
            if (_cursor.isNull(_cursorIndexOfItemCategory)) {
              _tmpItemCategory = null;
            } else {
              _tmpItemCategory = _cursor.getString(_cursorIndexOfItemCategory);
            }
            final String _tmpItemSubtitle;
            if (_cursor.isNull(_cursorIndexOfItemSubtitle)) {
              _tmpItemSubtitle = null;
            } else {
              _tmpItemSubtitle = _cursor.getString(_cursorIndexOfItemSubtitle);
            }
            final String _tmpHomeTeamName;
            if (_cursor.isNull(_cursorIndexOfHomeTeamName)) {
              _tmpHomeTeamName = null;
            } else {
              _tmpHomeTeamName = _cursor.getString(_cursorIndexOfHomeTeamName);
            }
            final String _tmpAwayTeamName;
            if (_cursor.isNull(_cursorIndexOfAwayTeamName)) {
              _tmpAwayTeamName = null;
            } else {
              _tmpAwayTeamName = _cursor.getString(_cursorIndexOfAwayTeamName);
            }
            final boolean _tmpIsSimulcast;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsSimulcast);
            _tmpIsSimulcast = _tmp_2 != 0;
            final int _tmpShowId;
            _tmpShowId = _cursor.getInt(_cursorIndexOfShowId);
            final String _tmpShowTitle;
            if (_cursor.isNull(_cursorIndexOfShowTitle)) {
              _tmpShowTitle = null;
            } else {
              _tmpShowTitle = _cursor.getString(_cursorIndexOfShowTitle);
            }
            final String _tmpEpisodeType;
            if (_cursor.isNull(_cursorIndexOfEpisodeType)) {
              _tmpEpisodeType = null;
            } else {
              _tmpEpisodeType = _cursor.getString(_cursorIndexOfEpisodeType);
            }
            final String _tmpPrimaryTeamName;
            if (_cursor.isNull(_cursorIndexOfPrimaryTeamName)) {
              _tmpPrimaryTeamName = null;
            } else {
              _tmpPrimaryTeamName = _cursor.getString(_cursorIndexOfPrimaryTeamName);
            }
            final String _tmpHomeTeamNameTricode;
            if (_cursor.isNull(_cursorIndexOfHomeTeamNameTricode)) {
              _tmpHomeTeamNameTricode = null;
            } else {
              _tmpHomeTeamNameTricode = _cursor.getString(_cursorIndexOfHomeTeamNameTricode);
            }
            final String _tmpAwayTeamNameTricode;
            if (_cursor.isNull(_cursorIndexOfAwayTeamNameTricode)) {
              _tmpAwayTeamNameTricode = null;
            } else {
              _tmpAwayTeamNameTricode = _cursor.getString(_cursorIndexOfAwayTeamNameTricode);
            }
            final String _tmpHomeTeamNameLogoId;
            if (_cursor.isNull(_cursorIndexOfHomeTeamNameLogoId)) {
              _tmpHomeTeamNameLogoId = null;
            } else {
              _tmpHomeTeamNameLogoId = _cursor.getString(_cursorIndexOfHomeTeamNameLogoId);
            }
            final String _tmpAwayTeamNameLogoId;
            if (_cursor.isNull(_cursorIndexOfAwayTeamNameLogoId)) {
              _tmpAwayTeamNameLogoId = null;
            } else {
              _tmpAwayTeamNameLogoId = _cursor.getString(_cursorIndexOfAwayTeamNameLogoId);
            }
            final String _tmpCloudinaryId;
            if (_cursor.isNull(_cursorIndexOfCloudinaryId)) {
              _tmpCloudinaryId = null;
            } else {
              _tmpCloudinaryId = _cursor.getString(_cursorIndexOfCloudinaryId);
            }
            final String _tmpPrimaryTeamHighlightColorHex;
            if (_cursor.isNull(_cursorIndexOfPrimaryTeamHighlightColorHex)) {
              _tmpPrimaryTeamHighlightColorHex = null;
            } else {
              _tmpPrimaryTeamHighlightColorHex = _cursor.getString(_cursorIndexOfPrimaryTeamHighlightColorHex);
            }
            final String _tmpLeague;
            if (_cursor.isNull(_cursorIndexOfLeague)) {
              _tmpLeague = null;
            } else {
              _tmpLeague = _cursor.getString(_cursorIndexOfLeague);
            }
            final String _tmpSport;
            if (_cursor.isNull(_cursorIndexOfSport)) {
              _tmpSport = null;
            } else {
              _tmpSport = _cursor.getString(_cursorIndexOfSport);
            }
            final String _tmpItemDescription;
            if (_cursor.isNull(_cursorIndexOfItemDescription)) {
              _tmpItemDescription = null;
            } else {
              _tmpItemDescription = _cursor.getString(_cursorIndexOfItemDescription);
            }
            final boolean _tmpIsAmc;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfAmc);
            _tmpIsAmc = _tmp_3 != 0;
            final String _tmpSeasonInformation;
            if (_cursor.isNull(_cursorIndexOfSeasonInformation)) {
              _tmpSeasonInformation = null;
            } else {
              _tmpSeasonInformation = _cursor.getString(_cursorIndexOfSeasonInformation);
            }
            final String _tmpResourceType;
            if (_cursor.isNull(_cursorIndexOfResourceType)) {
              _tmpResourceType = null;
            } else {
              _tmpResourceType = _cursor.getString(_cursorIndexOfResourceType);
            }
            final String _tmpEpisodeTitle;
            if (_cursor.isNull(_cursorIndexOfEpisodeTitle)) {
              _tmpEpisodeTitle = null;
            } else {
              _tmpEpisodeTitle = _cursor.getString(_cursorIndexOfEpisodeTitle);
            }
            final String _tmpNetwork;
            if (_cursor.isNull(_cursorIndexOfNetwork)) {
              _tmpNetwork = null;
            } else {
              _tmpNetwork = _cursor.getString(_cursorIndexOfNetwork);
            }
            final int _tmpNetworkId;
            _tmpNetworkId = _cursor.getInt(_cursorIndexOfNetworkId);
            final long _tmpTimeRemaining;
            _tmpTimeRemaining = _cursor.getLong(_cursorIndexOfTimeRemaining);
            final String _tmpStartTimeEasternString;
            if (_cursor.isNull(_cursorIndexOfStartTimeEasternString)) {
              _tmpStartTimeEasternString = null;
            } else {
              _tmpStartTimeEasternString = _cursor.getString(_cursorIndexOfStartTimeEasternString);
            }
            final boolean _tmpShowGameDetails;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfShowGameDetails);
            _tmpShowGameDetails = _tmp_4 != 0;
            final String _tmpThematicId;
            if (_cursor.isNull(_cursorIndexOfThematicId)) {
              _tmpThematicId = null;
            } else {
              _tmpThematicId = _cursor.getString(_cursorIndexOfThematicId);
            }
            // The same 38-argument positional construction as the other readers, in the same order
            // as the INSERT column list.
            _item = new EpisodeItem(_tmpEpisodeItemId,_tmpExternalId,_tmpItemId,_tmpScheduleId,_tmpIsFeatured,_tmpIsLiveEvent,_tmpStartTimeUtc,_tmpEndTimeUtc,_tmpDurationSeconds,_tmpItemTitle,_tmpItemCategory,_tmpItemSubtitle,_tmpHomeTeamName,_tmpAwayTeamName,_tmpIsSimulcast,_tmpShowId,_tmpShowTitle,_tmpEpisodeType,_tmpPrimaryTeamName,_tmpHomeTeamNameTricode,_tmpAwayTeamNameTricode,_tmpHomeTeamNameLogoId,_tmpAwayTeamNameLogoId,_tmpCloudinaryId,_tmpPrimaryTeamHighlightColorHex,_tmpLeague,_tmpSport,_tmpItemDescription,_tmpIsAmc,_tmpSeasonInformation,_tmpResourceType,_tmpEpisodeTitle,_tmpNetwork,_tmpNetworkId,_tmpTimeRemaining,_tmpStartTimeEasternString,_tmpShowGameDetails,_tmpThematicId);
            // Rows are added in whatever order SQLite returns them, since the SQL has no ORDER BY.
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closes the cursor whether the loop finishes or throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the pooled query object once the Callable is collected.
        _statement.release();
      }
    });
  }

  /**
   * Returns an empty list because this DAO uses no type converters. Every field is stored with the
   * cursor's and statement's own String, long and 1/0 integer bindings, as shown in bind() and the
   * readers.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
