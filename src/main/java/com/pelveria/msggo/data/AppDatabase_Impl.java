/*
 * Room database implementation for seven tables: config, mvpd, link, web_links, scheduleItem, team
 * and episode. createOpenHelper supplies the SQL that creates and drops them, plus the open and
 * migration hooks. createInvalidationTracker lists the same tables so that observable queries
 * refresh after writes. The four DAO getters each build their DAO lazily, once per database. The
 * schema version handed to Room is the app's version code, and the same identity hash is passed to
 * the helper and stored in room_master_table. clearAllTables empties every table in one
 * transaction and then compacts the file.
 */
package com.pelveria.msggo.data;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import com.pelveria.msggo.BuildConfig;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // The DAO fields are volatile, so the unlocked read in each getter sees a fully built DAO
  // published by another thread.
  private volatile ConfigDao _configDao;

  private volatile ScheduleDao _scheduleDao;

  private volatile TeamDao _teamDao;

  private volatile EpisodeItemDao _episodeItemDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The delegate's version is BuildConfig.VERSION_CODE, so Room treats each app version code as
    // a schema version.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(BuildConfig.VERSION_CODE) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // config stores nested groups flattened into columns and list-valued fields as TEXT.
        // ConfigDao_Impl binds and reads these exact names, so renaming a column here also
        // requires changing the insert statement and the cursor lookups there.
        db.execSQL("CREATE TABLE IF NOT EXISTS `config` (`id` INTEGER NOT NULL, `refreshInterval` INTEGER, `appSponsorAdId` TEXT, `knicksOnly` INTEGER, `concurrencyEnabled` INTEGER, `watchEndpoint` TEXT, `scheduleEndpoint` TEXT, `user` TEXT, `modulesEndpoint` TEXT, `menus` TEXT, `certificate` TEXT, `createUser` TEXT, `zoneLookup` TEXT, `msgnEndpoint` TEXT, `teams` TEXT, `team` TEXT, `privacyPolicy` TEXT, `termsOfUse` TEXT, `faqs` TEXT, `about` TEXT, `loginCopy` TEXT, `blackoutCopyText` TEXT, `socialSharingUrl` TEXT, `socialSharingUrlCopy` TEXT, `profilePageCopyText` TEXT, `mvpdAuthorizationCopyText` TEXT, `profilePageSubmitTermsCopyText` TEXT, `preProviderLoginNotification` TEXT, `postProviderLoginNotification` TEXT, `supportEmail` TEXT, `versionControlItem` TEXT, `versionControlIos` TEXT, `externalLinks` TEXT, `mvpds` TEXT, `more` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `mvpd` (`id` INTEGER NOT NULL, `name` TEXT, `externalId` TEXT, `active` INTEGER NOT NULL, `url` TEXT, `urlAndroid` TEXT, `urlIos` TEXT, `cloudinaryId` TEXT, `freewheelHash` TEXT, `weight` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `link` (`id` INTEGER NOT NULL, `position` INTEGER NOT NULL, `title` TEXT, `cloudinaryId` TEXT, `url` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `web_links` (`id` INTEGER NOT NULL, `webLinks` TEXT, `feedbackEmail` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `scheduleItem` (`id` INTEGER, `scheduleSections` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `team` (`teamId` INTEGER, `name` TEXT, `league` TEXT, `imageId` TEXT, `highlightColor` TEXT, `notificationsEnabled` INTEGER, PRIMARY KEY(`teamId`))");
        // episodeItemId is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns the row id when
        // the inserted value is null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `episode` (`episodeItemId` INTEGER PRIMARY KEY AUTOINCREMENT, `externalId` TEXT, `itemId` INTEGER NOT NULL, `scheduleId` INTEGER NOT NULL, `isFeatured` INTEGER NOT NULL, `isLiveEvent` INTEGER NOT NULL, `startTimeUtc` TEXT, `endTimeUtc` TEXT, `durationSeconds` INTEGER NOT NULL, `title` TEXT, `itemCategory` TEXT, `itemSubtitle` TEXT, `homeTeamName` TEXT, `awayTeamName` TEXT, `isSimulcast` INTEGER NOT NULL, `showId` INTEGER NOT NULL, `showTitle` TEXT, `episodeType` TEXT, `primaryTeamName` TEXT, `homeTeamNameTricode` TEXT, `awayTeamNameTricode` TEXT, `homeTeamNameLogoId` TEXT, `awayTeamNameLogoId` TEXT, `cloudinaryId` TEXT, `primaryTeamHighlightColorHex` TEXT, `league` TEXT, `sport` TEXT, `itemDescription` TEXT, `isAmc` INTEGER NOT NULL, `seasonInformation` TEXT, `resourceType` TEXT, `episodeTitle` TEXT, `network` TEXT, `networkId` INTEGER NOT NULL, `timeRemaining` INTEGER NOT NULL, `startTimeEasternString` TEXT, `showGameDetails` INTEGER NOT NULL, `thematicId` TEXT)");
        // Room keeps its own identity table. The single row written below holds the identity hash
        // that is compared with the expected one on later opens.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6c2a9d4f81e3b0a7c5d2e9f4a1b8c3d7')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // The tables are dropped before the callbacks run, so registered callbacks hear about the
        // destructive migration after the data is gone.
        db.execSQL("DROP TABLE IF EXISTS `config`");
        db.execSQL("DROP TABLE IF EXISTS `mvpd`");
        db.execSQL("DROP TABLE IF EXISTS `link`");
        db.execSQL("DROP TABLE IF EXISTS `web_links`");
        db.execSQL("DROP TABLE IF EXISTS `scheduleItem`");
        db.execSQL("DROP TABLE IF EXISTS `team`");
        db.execSQL("DROP TABLE IF EXISTS `episode`");
        // mCallbacks is copied to a local before the null check, so the list that was checked is
        // the list that gets iterated.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase and the invalidation tracker are set up before the user callbacks run, so a
        // callback that queries through this database finds it ready.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Room's full-text sync triggers are dropped before any migration runs.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6c2a9d4f81e3b0a7c5d2e9f4a1b8c3d7", "6c2a9d4f81e3b0a7c5d2e9f4a1b8c3d7");
    // The helper is built by the factory from the database configuration and uses the database
    // name given there.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the tables created above. A write to any of them wakes the LiveData
    // queries registered on that name. No shadow tables or views are declared, so both maps are
    // empty.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "config","mvpd","link","web_links","scheduleItem","team","episode");
  }

  @Override
  public void clearAllTables() {
    // Called on the main thread, this throws before any table is touched.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All seven deletes share one transaction, so either every table is emptied or, if one
      // fails, none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `config`");
      _db.execSQL("DELETE FROM `mvpd`");
      _db.execSQL("DELETE FROM `link`");
      _db.execSQL("DELETE FROM `web_links`");
      _db.execSQL("DELETE FROM `scheduleItem`");
      _db.execSQL("DELETE FROM `team`");
      _db.execSQL("DELETE FROM `episode`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint is forced and its cursor is closed at
      // once, which writes the deletions back into the main database file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller already holds
      // one; the tables are still emptied in that case.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each DAO's list of required converters is registered, so Room can check that they were
    // supplied; ConfigDao_Impl reports an empty list.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ConfigDao.class, ConfigDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ScheduleDao.class, ScheduleDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TeamDao.class, TeamDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EpisodeItemDao.class, EpisodeItemDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs or auto migrations are declared, so both collections are returned
    // empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public ConfigDao configDao() {
    // Double-checked creation: the volatile read skips the lock once the DAO exists, and the
    // second check under the lock stops two threads from each creating a ConfigDao_Impl. The other
    // three getters use the same pattern.
    if (_configDao != null) {
      return _configDao;
    } else {
      synchronized(this) {
        if(_configDao == null) {
          _configDao = new ConfigDao_Impl(this);
        }
        return _configDao;
      }
    }
  }

  @Override
  public ScheduleDao scheduleDao() {
    if (_scheduleDao != null) {
      return _scheduleDao;
    } else {
      synchronized(this) {
        if(_scheduleDao == null) {
          _scheduleDao = new ScheduleDao_Impl(this);
        }
        return _scheduleDao;
      }
    }
  }

  @Override
  public TeamDao teamDao() {
    if (_teamDao != null) {
      return _teamDao;
    } else {
      synchronized(this) {
        if(_teamDao == null) {
          _teamDao = new TeamDao_Impl(this);
        }
        return _teamDao;
      }
    }
  }

  @Override
  public EpisodeItemDao episodeItemDao() {
    if (_episodeItemDao != null) {
      return _episodeItemDao;
    } else {
      synchronized(this) {
        if(_episodeItemDao == null) {
          _episodeItemDao = new EpisodeItemDao_Impl(this);
        }
        return _episodeItemDao;
      }
    }
  }
}
