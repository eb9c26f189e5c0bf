/*
 * Room DAO implementation for the app configuration: the config row, the mvpd provider table, the
 * link table and the web_links row. Writes go through insertion adapters built once in the
 * constructor; each runs INSERT OR REPLACE in its own transaction, so a row with an existing
 * primary key is overwritten. Most reads are LiveData built by the invalidation tracker. Each
 * holds one acquired query whose callable reruns whenever the table it names changes, and the
 * query is released when that callable is finalized. getSelectedMvpd is the one suspend read; it
 * runs once and releases its query at once. Nested Config groups are flattened into columns and
 * rebuilt on load, and list or object fields are stored as strings through the type converters.
 */
package com.pelveria.msggo.data;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ConfigDao_Impl extends ConfigDao {
  // The database that every adapter, shared statement and query below is bound to.
  private final RoomDatabase __db;

  // Adapter for the config row. It owns the 35-column insert and the flattening of the nested
  // groups of Config into those columns.
  private final EntityInsertionAdapter<Config> __insertionAdapterOfConfig;

  // Each converter is created once per DAO and reused by every bind and every load below.
  private final VersionControlItemTypeConverter __versionControlItemTypeConverter = new VersionControlItemTypeConverter();

  private final ExternalLinksTypeConverter __externalLinksTypeConverter = new ExternalLinksTypeConverter();

  private final MvpdTypeConverter __mvpdTypeConverter = new MvpdTypeConverter();

  private final MoreTypeConverter __moreTypeConverter = new MoreTypeConverter();

  // These adapters write the mvpd, link and web_links tables one entity at a time. They are
  // independent of the mvpds and externalLinks lists stored as text inside the config row, so the
  // two copies can differ.
  private final EntityInsertionAdapter<Config.Mvpd> __insertionAdapterOfMvpd;

  private final EntityInsertionAdapter<Config.ExternalLink> __insertionAdapterOfExternalLink;

  private final EntityInsertionAdapter<Config.More> __insertionAdapterOfMore;

  private final WebLinksTypeConverter __webLinksTypeConverter = new WebLinksTypeConverter();

  private final FeedbackEmailTypeConverter __feedbackEmailTypeConverter = new FeedbackEmailTypeConverter();

  // Shared delete statements: acquire hands out a compiled statement, and release returns it so
  // later calls can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteExternalLinks;

  private final SharedSQLiteStatement __preparedStmtOfDeleteMore;

  public ConfigDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfConfig = new EntityInsertionAdapter<Config>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // INSERT OR REPLACE means a Config with an existing id replaces the whole old row. The 35
        // placeholders are filled by bind in the column order listed here.
        return "INSERT OR REPLACE INTO `config` (`id`,`refreshInterval`,`appSponsorAdId`,`knicksOnly`,`concurrencyEnabled`,`watchEndpoint`,`scheduleEndpoint`,`user`,`modulesEndpoint`,`menus`,`certificate`,`createUser`,`zoneLookup`,`msgnEndpoint`,`teams`,`team`,`privacyPolicy`,`termsOfUse`,`faqs`,`about`,`loginCopy`,`blackoutCopyText`,`socialSharingUrl`,`socialSharingUrlCopy`,`profilePageCopyText`,`mvpdAuthorizationCopyText`,`profilePageSubmitTermsCopyText`,`preProviderLoginNotification`,`postProviderLoginNotification`,`supportEmail`,`versionControlItem`,`versionControlIos`,`externalLinks`,`mvpds`,`more`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, final Config value) {
        // Positions are 1-based. id is always bound as a number, and each nullable field below
        // becomes SQL NULL rather than a default value.
        stmt.bindLong(1, value.getId());
        if (value.getRefreshInterval() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getRefreshInterval());
        }
        if (value.getAppSponsorAdId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAppSponsorAdId());
        }
        // Nullable Booleans are stored as 1, 0 or NULL, so an unknown flag stays distinct from
        // false. For example, TRUE binds 1 and null binds NULL.
        final Integer _tmp_4 = value.getKnicksOnly() == null ? null : (value.getKnicksOnly() ? 1 : 0);
        if (_tmp_4 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_4);
        }
        final Integer _tmp_5 = value.getConcurrencyEnabled() == null ? null : (value.getConcurrencyEnabled() ? 1 : 0);
        if (_tmp_5 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_5);
        }
        // Endpoints is flattened into columns 6 to 20. When the group is null every one of those
        // columns is bound NULL, and load turns an all-NULL set back into a null group.
        final Config.Endpoints _tmpEndpoints = value.getEndpoints();
        if (_tmpEndpoints != null) {
          if (_tmpEndpoints.getWatch() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _tmpEndpoints.getWatch());
          }
          if (_tmpEndpoints.getSchedule() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpEndpoints.getSchedule());
          }
          if (_tmpEndpoints.getUser() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpEndpoints.getUser());
          }
          if (_tmpEndpoints.getModules() == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _tmpEndpoints.getModules());
          }
          if (_tmpEndpoints.getMenus() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpEndpoints.getMenus());
          }
          if (_tmpEndpoints.getCertificate() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpEndpoints.getCertificate());
          }
          if (_tmpEndpoints.getCreateUser() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpEndpoints.getCreateUser());
          }
          if (_tmpEndpoints.getZoneLookup() == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmpEndpoints.getZoneLookup());
          }
          if (_tmpEndpoints.getMsgn() == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _tmpEndpoints.getMsgn());
          }
          if (_tmpEndpoints.getTeams() == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, _tmpEndpoints.getTeams());
          }
          if (_tmpEndpoints.getTeam() == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _tmpEndpoints.getTeam());
          }
          if (_tmpEndpoints.getPrivacyPolicy() == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindString(17, _tmpEndpoints.getPrivacyPolicy());
          }
          if (_tmpEndpoints.getTermsOfUse() == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindString(18, _tmpEndpoints.getTermsOfUse());
          }
          if (_tmpEndpoints.getFaqs() == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindString(19, _tmpEndpoints.getFaqs());
          }
          if (_tmpEndpoints.getAbout() == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _tmpEndpoints.getAbout());
          }
        } else {
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
        }
        // CopyText fills columns 21 to 29 in the same way. Its getter names differ from the column
        // names; for example, getMvpdProviderNotificationTopCopyText writes
        // preProviderLoginNotification.
        final Config.CopyText _tmpCopyText = value.getCopyText();
        if (_tmpCopyText != null) {
          if (_tmpCopyText.getLoginCopyText() == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindString(21, _tmpCopyText.getLoginCopyText());
          }
          if (_tmpCopyText.getBlackoutCopyText() == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindString(22, _tmpCopyText.getBlackoutCopyText());
          }
          if (_tmpCopyText.getSocialSharingUrl() == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindString(23, _tmpCopyText.getSocialSharingUrl());
          }
          if (_tmpCopyText.getSocialSharingCopyText() == null) {
            stmt.bindNull(24);
          } else {
            stmt.bindString(24, _tmpCopyText.getSocialSharingCopyText());
          }
          if (_tmpCopyText.getProfilePageCopyText() == null) {
            stmt.bindNull(25);
          } else {
            stmt.bindString(25, _tmpCopyText.getProfilePageCopyText());
          }
          if (_tmpCopyText.getMvpdAuthorizationCopyText() == null) {
            stmt.bindNull(26);
          } else {
            stmt.bindString(26, _tmpCopyText.getMvpdAuthorizationCopyText());
          }
          if (_tmpCopyText.getProfilePageSubmitTermsCopyText() == null) {
            stmt.bindNull(27);
          } else {
            stmt.bindString(27, _tmpCopyText.getProfilePageSubmitTermsCopyText());
          }
          if (_tmpCopyText.getMvpdProviderNotificationTopCopyText() == null) {
            stmt.bindNull(28);
          } else {
            stmt.bindString(28, _tmpCopyText.getMvpdProviderNotificationTopCopyText());
          }
          if (_tmpCopyText.getMvpdProviderNotificationBottomCopyText() == null) {
            stmt.bindNull(29);
          } else {
            stmt.bindString(29, _tmpCopyText.getMvpdProviderNotificationBottomCopyText());
          }
        } else {
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
        }
        // General has one field, supportEmail, in column 30. A General whose email is null is
        // stored exactly like a missing General, so it loads back as null.
        final Config.General _tmpGeneral = value.getGeneral();
        if (_tmpGeneral != null) {
          if (_tmpGeneral.getSupportEmail() == null) {
            stmt.bindNull(30);
          } else {
            stmt.bindString(30, _tmpGeneral.getSupportEmail());
          }
        } else {
          stmt.bindNull(30);
        }
        // The Android and iOS items of VersionControl are each converted to a string for columns
        // 31 and 32; a null string from the converter becomes SQL NULL.
        final String _tmp_31 = __versionControlItemTypeConverter.fromVersionControlItemToString(value.getVersionControl().getAndroid());
        if (_tmp_31 == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, _tmp_31);
        }
        final String _tmp_32 = __versionControlItemTypeConverter.fromVersionControlItemToString(value.getVersionControl().getIos());
        if (_tmp_32 == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, _tmp_32);
        }
        // The link and provider lists are serialized into the single TEXT columns 33 and 34 of the
        // config row.
        final String _tmp_33 = __externalLinksTypeConverter.fromExternalLinkListToString(value.getExternalLinks());
        if (_tmp_33 == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, _tmp_33);
        }
        final String _tmp_34 = __mvpdTypeConverter.fromMvpdListToString(value.getMvpds());
        if (_tmp_34 == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, _tmp_34);
        }
        // more is converted only when present; a null More skips the converter and binds NULL in
        // column 35.
        final String _tmp_35 = value.getMore() == null ? null : __moreTypeConverter.fromMoreToString(value.getMore());
        if (_tmp_35 == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, _tmp_35);
        }
      }
    };
    this.__insertionAdapterOfMvpd = new EntityInsertionAdapter<Config.Mvpd>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Provider rows are keyed by id, so inserting a provider whose id is already stored
        // replaces that row.
        return "INSERT OR REPLACE INTO `mvpd` (`id`,`name`,`externalId`,`active`,`url`,`urlAndroid`,`urlIos`,`cloudinaryId`,`freewheelHash`,`weight`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, final Config.Mvpd value) {
        // id is the integer primary key. It is distinct from the text externalId, which is what
        // the lookup queries below match on.
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getExternalId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getExternalId());
        }
        // active is a non-null boolean stored as 1 or 0, which are exactly the two values
        // loadActiveMvpds and loadInactiveMvpds filter on.
        final int _tmp_4 = value.getActive() ? 1 : 0;
        stmt.bindLong(4, _tmp_4);
        if (value.getUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUrl());
        }
        if (value.getUrlAndroid() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUrlAndroid());
        }
        if (value.getUrlIos() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUrlIos());
        }
        if (value.getCloudinaryId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCloudinaryId());
        }
        if (value.getFreewheelHash() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFreewheelHash());
        }
        // weight is the sort key for loadActiveMvpds, highest first.
        stmt.bindLong(10, value.getWeight());
      }
    };
    this.__insertionAdapterOfExternalLink = new EntityInsertionAdapter<Config.ExternalLink>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Link rows are keyed by id, and position is written as a plain number with each link.
        return "INSERT OR REPLACE INTO `link` (`id`,`position`,`title`,`cloudinaryId`,`url`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, final Config.ExternalLink value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getPosition());
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getCloudinaryId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCloudinaryId());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUrl());
        }
      }
    };
    this.__insertionAdapterOfMore = new EntityInsertionAdapter<Config.More>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // web_links holds More objects; the web-link list and the feedback email are each stored
        // in one TEXT column.
        return "INSERT OR REPLACE INTO `web_links` (`id`,`webLinks`,`feedbackEmail`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, final Config.More value) {
        // id is the web_links primary key, so two Mores with different ids become two rows.
        stmt.bindLong(1, value.getId());
        final String _tmp_2 = __webLinksTypeConverter.fromWebLinkListToString(value.getWebLinks());
        if (_tmp_2 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp_2);
        }
        // A null feedback email binds NULL without calling the converter, while the web-link list
        // is always passed to its converter.
        final String _tmp_3 = value.getFeedbackEmail() == null ? null : __feedbackEmailTypeConverter.fromFeedbackEmailToString(value.getFeedbackEmail());
        if (_tmp_3 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_3);
        }
      }
    };
    this.__preparedStmtOfDeleteExternalLinks = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Empties the whole link table, not a single row.
        final String _query = "DELETE FROM link";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteMore = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Empties the whole web_links table.
        final String _query = "DELETE FROM web_links";
        return _query;
      }
    };
  }

  @Override
  public LiveData<Config> load() {
    // There is no WHERE clause and only the first row the cursor returns is used, so the table is
    // treated as holding one config row.
    final String _sql = "SELECT * FROM config";
    // The query is acquired once here and reused by every rerun of the callable; finalize releases
    // it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData observes the config table; false means each refresh runs without wrapping the
    // read in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"config"}, false, new Callable<Config>() {
      @Override
      @Nullable
      public Config call() throws Exception {
        // DBUtil.query runs the acquired statement without copying the cursor and without a
        // cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name, so the column order of SELECT * does not matter;
          // a missing column throws IllegalArgumentException.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfRefreshInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "refreshInterval");
          final int _cursorIndexOfAppSponsorAdId = CursorUtil.getColumnIndexOrThrow(_cursor, "appSponsorAdId");
          final int _cursorIndexOfKnicksOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "knicksOnly");
          final int _cursorIndexOfConcurrencyEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "concurrencyEnabled");
          final int _cursorIndexOfWatch = CursorUtil.getColumnIndexOrThrow(_cursor, "watchEndpoint");
          final int _cursorIndexOfSchedule = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduleEndpoint");
          final int _cursorIndexOfUser = CursorUtil.getColumnIndexOrThrow(_cursor, "user");
          final int _cursorIndexOfModules = CursorUtil.getColumnIndexOrThrow(_cursor, "modulesEndpoint");
          final int _cursorIndexOfMenus = CursorUtil.getColumnIndexOrThrow(_cursor, "menus");
          final int _cursorIndexOfCertificate = CursorUtil.getColumnIndexOrThrow(_cursor, "certificate");
          final int _cursorIndexOfCreateUser = CursorUtil.getColumnIndexOrThrow(_cursor, "createUser");
          final int _cursorIndexOfZoneLookup = CursorUtil.getColumnIndexOrThrow(_cursor, "zoneLookup");
          final int _cursorIndexOfMsgn = CursorUtil.getColumnIndexOrThrow(_cursor, "msgnEndpoint");
          final int _cursorIndexOfTeams = CursorUtil.getColumnIndexOrThrow(_cursor, "teams");
          final int _cursorIndexOfTeam = CursorUtil.getColumnIndexOrThrow(_cursor, "team");
          final int _cursorIndexOfPrivacyPolicy = CursorUtil.getColumnIndexOrThrow(_cursor, "privacyPolicy");
          final int _cursorIndexOfTermsOfUse = CursorUtil.getColumnIndexOrThrow(_cursor, "termsOfUse");
          final int _cursorIndexOfFaqs = CursorUtil.getColumnIndexOrThrow(_cursor, "faqs");
          final int _cursorIndexOfAbout = CursorUtil.getColumnIndexOrThrow(_cursor, "about");
          final int _cursorIndexOfLoginCopyText = CursorUtil.getColumnIndexOrThrow(_cursor, "loginCopy");
          final int _cursorIndexOfBlackoutCopyText = CursorUtil.getColumnIndexOrThrow(_cursor, "blackoutCopyText");
          final int _cursorIndexOfSocialSharingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "socialSharingUrl");
          final int _cursorIndexOfSocialSharingCopyText = CursorUtil.getColumnIndexOrThrow(_cursor, "socialSharingUrlCopy");
          final int _cursorIndexOfProfilePageCopyText = CursorUtil.getColumnIndexOrThrow(_cursor, "profilePageCopyText");
          final int _cursorIndexOfMvpdAuthorizationCopyText = CursorUtil.getColumnIndexOrThrow(_cursor, "mvpdAuthorizationCopyText");
          final int _cursorIndexOfProfilePageSubmitTermsCopyText = CursorUtil.getColumnIndexOrThrow(_cursor, "profilePageSubmitTermsCopyText");
          final int _cursorIndexOfMvpdProviderNotificationTopCopyText = CursorUtil.getColumnIndexOrThrow(_cursor, "preProviderLoginNotification");
          final int _cursorIndexOfMvpdProviderNotificationBottomCopyText = CursorUtil.getColumnIndexOrThrow(_cursor, "postProviderLoginNotification");
          final int _cursorIndexOfSupportEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "supportEmail");
          final int _cursorIndexOfAndroid = CursorUtil.getColumnIndexOrThrow(_cursor, "versionControlItem");
          final int _cursorIndexOfIos = CursorUtil.getColumnIndexOrThrow(_cursor, "versionControlIos");
          final int _cursorIndexOfExternalLinks = CursorUtil.getColumnIndexOrThrow(_cursor, "externalLinks");
          final int _cursorIndexOfMvpds = CursorUtil.getColumnIndexOrThrow(_cursor, "mvpds");
          final int _cursorIndexOfMore = CursorUtil.getColumnIndexOrThrow(_cursor, "more");
          final Config _result;
          // An empty table yields null rather than an exception, so observers must handle a null
          // Config.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            // id is NOT NULL in the schema, so it is read directly as an int.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final Integer _tmpRefreshInterval;
            // Each nullable column is tested with isNull first, because getInt on a NULL column
            // returns 0 and would hide the missing value.
            if (_cursor.isNull(_cursorIndexOfRefreshInterval)) {
              _tmpRefreshInterval = null;
            } else {
              _tmpRefreshInterval = _cursor.getInt(_cursorIndexOfRefreshInterval);
            }
            final String _tmpAppSponsorAdId;
            if (_cursor.isNull(_cursorIndexOfAppSponsorAdId)) {
              _tmpAppSponsorAdId = null;
            } else {
              _tmpAppSponsorAdId = _cursor.getString(_cursorIndexOfAppSponsorAdId);
            }
            final Boolean _tmpKnicksOnly;
            if (_cursor.isNull(_cursorIndexOfKnicksOnly)) {
              _tmpKnicksOnly = null;
            } else {
              // Any non-zero stored integer reads as true. For example, 1 gives true, 0 gives
              // false and NULL gives null.
              _tmpKnicksOnly = _cursor.getInt(_cursorIndexOfKnicksOnly) != 0;
            }
            final Boolean _tmpConcurrencyEnabled;
            if (_cursor.isNull(_cursorIndexOfConcurrencyEnabled)) {
              _tmpConcurrencyEnabled = null;
            } else {
              _tmpConcurrencyEnabled = _cursor.getInt(_cursorIndexOfConcurrencyEnabled) != 0;
            }
            final Config.Endpoints _tmpEndpoints;
            // The Endpoints group is rebuilt only if at least one of its fifteen columns is
            // non-NULL. All NULL gives a null group, which matches how bind stores a missing
            // group.
            if (!(_cursor.isNull(_cursorIndexOfWatch) && _cursor.isNull(_cursorIndexOfSchedule) && _cursor.isNull(_cursorIndexOfUser) && _cursor.isNull(_cursorIndexOfModules) && _cursor.isNull(_cursorIndexOfMenus) && _cursor.isNull(_cursorIndexOfCertificate) && _cursor.isNull(_cursorIndexOfCreateUser) && _cursor.isNull(_cursorIndexOfZoneLookup) && _cursor.isNull(_cursorIndexOfMsgn) && _cursor.isNull(_cursorIndexOfTeams) && _cursor.isNull(_cursorIndexOfTeam) && _cursor.isNull(_cursorIndexOfPrivacyPolicy) && _cursor.isNull(_cursorIndexOfTermsOfUse) && _cursor.isNull(_cursorIndexOfFaqs) && _cursor.isNull(_cursorIndexOfAbout))) {
              final String _tmpWatch;
              if (_cursor.isNull(_cursorIndexOfWatch)) {
                _tmpWatch = null;
              } else {
                _tmpWatch = _cursor.getString(_cursorIndexOfWatch);
              }
              final String _tmpSchedule;
              if (_cursor.isNull(_cursorIndexOfSchedule)) {
                _tmpSchedule = null;
              } else {
                _tmpSchedule = _cursor.getString(_cursorIndexOfSchedule);
              }
              final String _tmpUser;
              if (_cursor.isNull(_cursorIndexOfUser)) {
                _tmpUser = null;
              } else {
                _tmpUser = _cursor.getString(_cursorIndexOfUser);
              }
              final String _tmpModules;
              if (_cursor.isNull(_cursorIndexOfModules)) {
                _tmpModules = null;
              } else {
                _tmpModules = _cursor.getString(_cursorIndexOfModules);
              }
              final String _tmpMenus;
              if (_cursor.isNull(_cursorIndexOfMenus)) {
                _tmpMenus = null;
              } else {
                _tmpMenus = _cursor.getString(_cursorIndexOfMenus);
              }
              final String _tmpCertificate;
              if (_cursor.isNull(_cursorIndexOfCertificate)) {
                _tmpCertificate = null;
              } else {
                _tmpCertificate = _cursor.getString(_cursorIndexOfCertificate);
              }
              final String _tmpCreateUser;
              if (_cursor.isNull(_cursorIndexOfCreateUser)) {
                _tmpCreateUser = null;
              } else {
                _tmpCreateUser = _cursor.getString(_cursorIndexOfCreateUser);
              }
              final String _tmpZoneLookup;
              if (_cursor.isNull(_cursorIndexOfZoneLookup)) {
                _tmpZoneLookup = null;
              } else {
                _tmpZoneLookup = _cursor.getString(_cursorIndexOfZoneLookup);
              }
              final String _tmpMsgn;
              if (_cursor.isNull(_cursorIndexOfMsgn)) {
                _tmpMsgn = null;
              } else {
                _tmpMsgn = _cursor.getString(_cursorIndexOfMsgn);
              }
              final String _tmpTeams;
              if (_cursor.isNull(_cursorIndexOfTeams)) {
                _tmpTeams = null;
              } else {
                _tmpTeams = _cursor.getString(_cursorIndexOfTeams);
              }
              final String _tmpTeam;
              if (_cursor.isNull(_cursorIndexOfTeam)) {
                _tmpTeam = null;
              } else {
                _tmpTeam = _cursor.getString(_cursorIndexOfTeam);
              }
              final String _tmpPrivacyPolicy;
              if (_cursor.isNull(_cursorIndexOfPrivacyPolicy)) {
                _tmpPrivacyPolicy = null;
              } else {
                _tmpPrivacyPolicy = _cursor.getString(_cursorIndexOfPrivacyPolicy);
              }
              final String _tmpTermsOfUse;
              if (_cursor.isNull(_cursorIndexOfTermsOfUse)) {
                _tmpTermsOfUse = null;
              } else {
                _tmpTermsOfUse = _cursor.getString(_cursorIndexOfTermsOfUse);
              }
              final String _tmpFaqs;
              if (_cursor.isNull(_cursorIndexOfFaqs)) {
                _tmpFaqs = null;
              } else {
                _tmpFaqs = _cursor.getString(_cursorIndexOfFaqs);
              }
              final String _tmpAbout;
              if (_cursor.isNull(_cursorIndexOfAbout)) {
                _tmpAbout = null;
              } else {
                _tmpAbout = _cursor.getString(_cursorIndexOfAbout);
              }
              // The constructor arguments follow the column order of the Endpoints fields, from
              // watch to about.
              _tmpEndpoints = new Config.Endpoints(_tmpWatch,_tmpSchedule,_tmpUser,_tmpModules,_tmpMenus,_tmpCertificate,_tmpCreateUser,_tmpZoneLookup,_tmpMsgn,_tmpTeams,_tmpTeam,_tmpPrivacyPolicy,_tmpTermsOfUse,_tmpFaqs,_tmpAbout);
            } else {
              _tmpEndpoints = null;
            }
            final Config.CopyText _tmpCopyText;
            // The same all-NULL test over the nine copy-text columns decides whether CopyText is
            // rebuilt.
            if (!(_cursor.isNull(_cursorIndexOfLoginCopyText) && _cursor.isNull(_cursorIndexOfBlackoutCopyText) && _cursor.isNull(_cursorIndexOfSocialSharingUrl) && _cursor.isNull(_cursorIndexOfSocialSharingCopyText) && _cursor.isNull(_cursorIndexOfProfilePageCopyText) && _cursor.isNull(_cursorIndexOfMvpdAuthorizationCopyText) && _cursor.isNull(_cursorIndexOfProfilePageSubmitTermsCopyText) && _cursor.isNull(_cursorIndexOfMvpdProviderNotificationTopCopyText) && _cursor.isNull(_cursorIndexOfMvpdProviderNotificationBottomCopyText))) {
              final String _tmpLoginCopyText;
              if (_cursor.isNull(_cursorIndexOfLoginCopyText)) {
                _tmpLoginCopyText = null;
              } else {
                _tmpLoginCopyText = _cursor.getString(_cursorIndexOfLoginCopyText);
              }
              final String _tmpBlackoutCopyText;
              if (_cursor.isNull(_cursorIndexOfBlackoutCopyText)) {
                _tmpBlackoutCopyText = null;
              } else {
                _tmpBlackoutCopyText = _cursor.getString(_cursorIndexOfBlackoutCopyText);
              }
              final String _tmpSocialSharingUrl;
              if (_cursor.isNull(_cursorIndexOfSocialSharingUrl)) {
                _tmpSocialSharingUrl = null;
              } else {
                _tmpSocialSharingUrl = _cursor.getString(_cursorIndexOfSocialSharingUrl);
              }
              final String _tmpSocialSharingCopyText;
              if (_cursor.isNull(_cursorIndexOfSocialSharingCopyText)) {
                _tmpSocialSharingCopyText = null;
              } else {
                _tmpSocialSharingCopyText = _cursor.getString(_cursorIndexOfSocialSharingCopyText);
              }
              final String _tmpProfilePageCopyText;
              if (_cursor.isNull(_cursorIndexOfProfilePageCopyText)) {
                _tmpProfilePageCopyText = null;
              } else {
                _tmpProfilePageCopyText = _cursor.getString(_cursorIndexOfProfilePageCopyText);
              }
              final String _tmpMvpdAuthorizationCopyText;
              if (_cursor.isNull(_cursorIndexOfMvpdAuthorizationCopyText)) {
                _tmpMvpdAuthorizationCopyText = null;
              } else {
                _tmpMvpdAuthorizationCopyText = _cursor.getString(_cursorIndexOfMvpdAuthorizationCopyText);
              }
              final String _tmpProfilePageSubmitTermsCopyText;
              if (_cursor.isNull(_cursorIndexOfProfilePageSubmitTermsCopyText)) {
                _tmpProfilePageSubmitTermsCopyText = null;
              } else {
                _tmpProfilePageSubmitTermsCopyText = _cursor.getString(_cursorIndexOfProfilePageSubmitTermsCopyText);
              }
              final String _tmpMvpdProviderNotificationTopCopyText;
              if (_cursor.isNull(_cursorIndexOfMvpdProviderNotificationTopCopyText)) {
                _tmpMvpdProviderNotificationTopCopyText = null;
              } else {
                _tmpMvpdProviderNotificationTopCopyText = _cursor.getString(_cursorIndexOfMvpdProviderNotificationTopCopyText);
              }
              final String _tmpMvpdProviderNotificationBottomCopyText;
              if (_cursor.isNull(_cursorIndexOfMvpdProviderNotificationBottomCopyText)) {
                _tmpMvpdProviderNotificationBottomCopyText = null;
              } else {
                _tmpMvpdProviderNotificationBottomCopyText = _cursor.getString(_cursorIndexOfMvpdProviderNotificationBottomCopyText);
              }
              _tmpCopyText = new Config.CopyText(_tmpLoginCopyText,_tmpBlackoutCopyText,_tmpSocialSharingUrl,_tmpSocialSharingCopyText,_tmpProfilePageCopyText,_tmpMvpdAuthorizationCopyText,_tmpProfilePageSubmitTermsCopyText,_tmpMvpdProviderNotificationTopCopyText,_tmpMvpdProviderNotificationBottomCopyText);
            } else {
              _tmpCopyText = null;
            }
            final Config.General _tmpGeneral;
            // Here the group test and the field use the same column, so General exists exactly
            // when supportEmail is non-NULL.
            if (!(_cursor.isNull(_cursorIndexOfSupportEmail))) {
              final String _tmpSupportEmail;
              if (_cursor.isNull(_cursorIndexOfSupportEmail)) {
                _tmpSupportEmail = null;
              } else {
                _tmpSupportEmail = _cursor.getString(_cursorIndexOfSupportEmail);
              }
              _tmpGeneral = new Config.General(_tmpSupportEmail);
            } else {
              _tmpGeneral = null;
            }
            final Config.VersionControlItem _tmpAndroid;
            if (_cursor.isNull(_cursorIndexOfAndroid)) {
              _tmpAndroid = null;
            } else {
              // Non-NULL text is parsed back into a VersionControlItem by the version-control
              // converter.
              _tmpAndroid = __versionControlItemTypeConverter.fromStringToMvpdList(_cursor.getString(_cursorIndexOfAndroid));
            }
            final Config.VersionControlItem _tmpIos;
            if (_cursor.isNull(_cursorIndexOfIos)) {
              _tmpIos = null;
            } else {
              _tmpIos = __versionControlItemTypeConverter.fromStringToMvpdList(_cursor.getString(_cursorIndexOfIos));
            }
            // VersionControl is always built, even when both items are null, so a loaded Config
            // never has a null VersionControl.
            final Config.VersionControl _tmpVersionControl = new Config.VersionControl(_tmpAndroid,_tmpIos);
            final List<Config.ExternalLink> _tmpExternalLinks;
            if (_cursor.isNull(_cursorIndexOfExternalLinks)) {
              // A NULL list column is handed to the converter as an empty string, not as null, so
              // the converter decides what an absent list becomes.
              _tmpExternalLinks = __externalLinksTypeConverter.fromStringToExternalLinkList("");
            } else {
              _tmpExternalLinks = __externalLinksTypeConverter.fromStringToExternalLinkList(_cursor.getString(_cursorIndexOfExternalLinks));
            }
            final List<Config.Mvpd> _tmpMvpds;
            if (_cursor.isNull(_cursorIndexOfMvpds)) {
              _tmpMvpds = __mvpdTypeConverter.fromStringToMvpdList("");
            } else {
              _tmpMvpds = __mvpdTypeConverter.fromStringToMvpdList(_cursor.getString(_cursorIndexOfMvpds));
            }
            final Config.More _tmpMore;
            if (_cursor.isNull(_cursorIndexOfMore)) {
              _tmpMore = null;
            } else {
              // Unlike the two lists, More stays null when its column is NULL.
              _tmpMore = __moreTypeConverter.fromStringToMore(_cursor.getString(_cursorIndexOfMore));
            }
            // The twelve arguments mirror the Config constructor: five scalar columns, then the
            // three rebuilt groups, version control, the two lists and more.
            _result = new Config(_tmpId,_tmpRefreshInterval,_tmpAppSponsorAdId,_tmpKnicksOnly,_tmpConcurrencyEnabled,_tmpEndpoints,_tmpCopyText,_tmpGeneral,_tmpVersionControl,_tmpExternalLinks,_tmpMvpds,_tmpMore);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed in finally on every rerun, including when a column lookup throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The shared query lives as long as the callable does. It is released only when the
        // garbage collector finalizes that object.
        _statement.release();
      }
    });
  }

  @Override
  public void insert(final Config config) {
    // Room refuses this blocking write inside a suspending transaction and throws.
    __db.assertNotSuspendingTransaction();
    // The single insert runs in a transaction of its own, nested in any transaction the caller
    // already has open. Observers of config are notified once the outermost transaction commits.
    __db.beginTransaction();
    try {
      __insertionAdapterOfConfig.insert(config);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<Integer> getRefreshInterval() {
    // Reads column 0 of the first row. An empty table and a NULL value both give null, so
    // observers cannot tell the two apart.
    final String _sql = "SELECT refreshInterval FROM config";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"config"}, false, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            // Column 0 is the only column the query selects.
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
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
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<String> getMsgnEndpoint() {
    final String _sql = "SELECT msgnEndpoint FROM config";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData refreshes after any write to config, not only to this column, so observers may
    // receive the same value again after unrelated changes.
    return __db.getInvalidationTracker().createLiveData(new String[] {"config"}, false, new Callable<String>() {
      @Override
      @Nullable
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final String _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getString(0);
            }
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
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<String> getScheduleEndpoint() {
    final String _sql = "SELECT scheduleEndpoint FROM config";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"config"}, false, new Callable<String>() {
      @Override
      @Nullable
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final String _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getString(0);
            }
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
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<String> getWatchEndpoint() {
    // watchEndpoint belongs to the flattened Endpoints group, so it is NULL here whenever the
    // stored Config had no Endpoints.
    final String _sql = "SELECT watchEndpoint FROM config";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"config"}, false, new Callable<String>() {
      @Override
      @Nullable
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final String _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getString(0);
            }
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
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<String> getModulesEndpoint() {
    // The same holds for modulesEndpoint: a null result comes from a missing group, a missing
    // field or a missing row alike.
    final String _sql = "SELECT modulesEndpoint FROM config";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"config"}, false, new Callable<String>() {
      @Override
      @Nullable
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final String _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getString(0);
            }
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
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<Boolean> getConcurrencyEnabled() {
    final String _sql = "SELECT concurrencyEnabled FROM config";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"config"}, false, new Callable<Boolean>() {
      @Override
      @Nullable
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Boolean _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            // The stored integer is mapped back to a Boolean: 1 gives true, 0 gives false, and
            // NULL or no row gives null.
            _result = _tmp == null ? null : _tmp != 0;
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
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<String> getMvpdNotificationTopText() {
    // preProviderLoginNotification is the column that the top notification text of CopyText is
    // written to.
    final String _sql = "SELECT preProviderLoginNotification FROM config";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"config"}, false, new Callable<String>() {
      @Override
      @Nullable
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final String _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getString(0);
            }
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
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<String> getMvpdNotificationBottomText() {
    // postProviderLoginNotification holds the bottom notification text of CopyText.
    final String _sql = "SELECT postProviderLoginNotification FROM config";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"config"}, false, new Callable<String>() {
      @Override
      @Nullable
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final String _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getString(0);
            }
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
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<Config.Mvpd> getSelectedMvpdLiveData(final int selectedMvpdId) {
    // The argument is compared with the TEXT externalId column, not with the integer id key.
    // Because the column has text affinity, SQLite compares the bound number as text, so 5 matches
    // a stored "5".
    final String _sql = "SELECT * FROM mvpd WHERE externalId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The value is bound once here, so this LiveData keeps watching the provider id it was created
    // with.
    _statement.bindLong(_argIndex, selectedMvpdId);
    // The LiveData observes the mvpd table, so the result refreshes whenever any provider row is
    // inserted or replaced.
    return __db.getInvalidationTracker().createLiveData(new String[] {"mvpd"}, false, new Callable<Config.Mvpd>() {
      @Override
      @Nullable
      public Config.Mvpd call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
          final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfUrlAndroid = CursorUtil.getColumnIndexOrThrow(_cursor, "urlAndroid");
          final int _cursorIndexOfUrlIos = CursorUtil.getColumnIndexOrThrow(_cursor, "urlIos");
          final int _cursorIndexOfCloudinaryId = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudinaryId");
          final int _cursorIndexOfFreewheelHash = CursorUtil.getColumnIndexOrThrow(_cursor, "freewheelHash");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
          final Config.Mvpd _result;
          // Only the first matching row is used; with no match the LiveData value is null.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpExternalId;
            if (_cursor.isNull(_cursorIndexOfExternalId)) {
              _tmpExternalId = null;
            } else {
              _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId);
            }
            final boolean _tmpActive;
            // active and weight are NOT NULL in the schema, so they are read without an isNull
            // check.
            _tmpActive = _cursor.getInt(_cursorIndexOfActive) != 0;
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final String _tmpUrlAndroid;
            if (_cursor.isNull(_cursorIndexOfUrlAndroid)) {
              _tmpUrlAndroid = null;
            } else {
              _tmpUrlAndroid = _cursor.getString(_cursorIndexOfUrlAndroid);
            }
            final String _tmpUrlIos;
            if (_cursor.isNull(_cursorIndexOfUrlIos)) {
              _tmpUrlIos = null;
            } else {
              _tmpUrlIos = _cursor.getString(_cursorIndexOfUrlIos);
            }
            final String _tmpCloudinaryId;
            if (_cursor.isNull(_cursorIndexOfCloudinaryId)) {
              _tmpCloudinaryId = null;
            } else {
              _tmpCloudinaryId = _cursor.getString(_cursorIndexOfCloudinaryId);
            }
            final String _tmpFreewheelHash;
            if (_cursor.isNull(_cursorIndexOfFreewheelHash)) {
              _tmpFreewheelHash = null;
            } else {
              _tmpFreewheelHash = _cursor.getString(_cursorIndexOfFreewheelHash);
            }
            final int _tmpWeight;
            _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
            // Ten arguments in table-column order, from id to weight.
            _result = new Config.Mvpd(_tmpId,_tmpName,_tmpExternalId,_tmpActive,_tmpUrl,_tmpUrlAndroid,_tmpUrlIos,_tmpCloudinaryId,_tmpFreewheelHash,_tmpWeight);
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
        _statement.release();
      }
    });
  }

  @Override
  public Object getSelectedMvpd(final int selectedMvpdId,
      final Continuation<? super Config.Mvpd> $completion) {
    // The same lookup as getSelectedMvpdLiveData, but answered once for a coroutine instead of
    // observed.
    final String _sql = "SELECT * FROM mvpd WHERE externalId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, selectedMvpdId);
    // The cancellation signal lets Room abort the query if the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // CoroutinesRoom.execute runs the callable away from the caller's thread and resumes
    // $completion with the provider, or with null when none matches.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Config.Mvpd>() {
      @Override
      @Nullable
      public Config.Mvpd call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
          final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfUrlAndroid = CursorUtil.getColumnIndexOrThrow(_cursor, "urlAndroid");
          final int _cursorIndexOfUrlIos = CursorUtil.getColumnIndexOrThrow(_cursor, "urlIos");
          final int _cursorIndexOfCloudinaryId = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudinaryId");
          final int _cursorIndexOfFreewheelHash = CursorUtil.getColumnIndexOrThrow(_cursor, "freewheelHash");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
          final Config.Mvpd _result;
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpExternalId;
            if (_cursor.isNull(_cursorIndexOfExternalId)) {
              _tmpExternalId = null;
            } else {
              _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId);
            }
            final boolean _tmpActive;
            _tmpActive = _cursor.getInt(_cursorIndexOfActive) != 0;
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final String _tmpUrlAndroid;
            if (_cursor.isNull(_cursorIndexOfUrlAndroid)) {
              _tmpUrlAndroid = null;
            } else {
              _tmpUrlAndroid = _cursor.getString(_cursorIndexOfUrlAndroid);
            }
            final String _tmpUrlIos;
            if (_cursor.isNull(_cursorIndexOfUrlIos)) {
              _tmpUrlIos = null;
            } else {
              _tmpUrlIos = _cursor.getString(_cursorIndexOfUrlIos);
            }
            final String _tmpCloudinaryId;
            if (_cursor.isNull(_cursorIndexOfCloudinaryId)) {
              _tmpCloudinaryId = null;
            } else {
              _tmpCloudinaryId = _cursor.getString(_cursorIndexOfCloudinaryId);
            }
            final String _tmpFreewheelHash;
            if (_cursor.isNull(_cursorIndexOfFreewheelHash)) {
              _tmpFreewheelHash = null;
            } else {
              _tmpFreewheelHash = _cursor.getString(_cursorIndexOfFreewheelHash);
            }
            final int _tmpWeight;
            _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
            _result = new Config.Mvpd(_tmpId,_tmpName,_tmpExternalId,_tmpActive,_tmpUrl,_tmpUrlAndroid,_tmpUrlIos,_tmpCloudinaryId,_tmpFreewheelHash,_tmpWeight);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // A one-shot query is released straight after its cursor closes, unlike the LiveData
          // queries, which release theirs in finalize.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public LiveData<List<Config.Mvpd>> loadActiveMvpds() {
    // Active providers come back heaviest first; for weights 10, 30 and 20 the order is 30, 20,
    // 10. Rows with equal weight have no defined order.
    final String _sql = "SELECT * FROM mvpd WHERE active = 1 ORDER BY weight DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"mvpd"}, false, new Callable<List<Config.Mvpd>>() {
      @Override
      @Nullable
      public List<Config.Mvpd> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
          final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfUrlAndroid = CursorUtil.getColumnIndexOrThrow(_cursor, "urlAndroid");
          final int _cursorIndexOfUrlIos = CursorUtil.getColumnIndexOrThrow(_cursor, "urlIos");
          final int _cursorIndexOfCloudinaryId = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudinaryId");
          final int _cursorIndexOfFreewheelHash = CursorUtil.getColumnIndexOrThrow(_cursor, "freewheelHash");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
          // The list is presized from the row count and filled with moveToNext, so an empty result
          // gives an empty list, never null.
          final List<Config.Mvpd> _result = new ArrayList<Config.Mvpd>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Config.Mvpd _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpExternalId;
            if (_cursor.isNull(_cursorIndexOfExternalId)) {
              _tmpExternalId = null;
            } else {
              _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId);
            }
            final boolean _tmpActive;
            _tmpActive = _cursor.getInt(_cursorIndexOfActive) != 0;
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final String _tmpUrlAndroid;
            if (_cursor.isNull(_cursorIndexOfUrlAndroid)) {
              _tmpUrlAndroid = null;
            } else {
              _tmpUrlAndroid = _cursor.getString(_cursorIndexOfUrlAndroid);
            }
            final String _tmpUrlIos;
            if (_cursor.isNull(_cursorIndexOfUrlIos)) {
              _tmpUrlIos = null;
            } else {
              _tmpUrlIos = _cursor.getString(_cursorIndexOfUrlIos);
            }
            final String _tmpCloudinaryId;
            if (_cursor.isNull(_cursorIndexOfCloudinaryId)) {
              _tmpCloudinaryId = null;
            } else {
              _tmpCloudinaryId = _cursor.getString(_cursorIndexOfCloudinaryId);
            }
            final String _tmpFreewheelHash;
            if (_cursor.isNull(_cursorIndexOfFreewheelHash)) {
              _tmpFreewheelHash = null;
            } else {
              _tmpFreewheelHash = _cursor.getString(_cursorIndexOfFreewheelHash);
            }
            final int _tmpWeight;
            _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
            _item = new Config.Mvpd(_tmpId,_tmpName,_tmpExternalId,_tmpActive,_tmpUrl,_tmpUrlAndroid,_tmpUrlIos,_tmpCloudinaryId,_tmpFreewheelHash,_tmpWeight);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<Config.Mvpd>> loadInactiveMvpds() {
    // Inactive providers are sorted by name in ascending order; rows with a NULL name sort first
    // in SQLite.
    final String _sql = "SELECT * FROM mvpd WHERE active = 0 ORDER BY name ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"mvpd"}, false, new Callable<List<Config.Mvpd>>() {
      @Override
      @Nullable
      public List<Config.Mvpd> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
          final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfUrlAndroid = CursorUtil.getColumnIndexOrThrow(_cursor, "urlAndroid");
          final int _cursorIndexOfUrlIos = CursorUtil.getColumnIndexOrThrow(_cursor, "urlIos");
          final int _cursorIndexOfCloudinaryId = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudinaryId");
          final int _cursorIndexOfFreewheelHash = CursorUtil.getColumnIndexOrThrow(_cursor, "freewheelHash");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
          final List<Config.Mvpd> _result = new ArrayList<Config.Mvpd>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Config.Mvpd _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpExternalId;
            if (_cursor.isNull(_cursorIndexOfExternalId)) {
              _tmpExternalId = null;
            } else {
              _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId);
            }
            final boolean _tmpActive;
            _tmpActive = _cursor.getInt(_cursorIndexOfActive) != 0;
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final String _tmpUrlAndroid;
            if (_cursor.isNull(_cursorIndexOfUrlAndroid)) {
              _tmpUrlAndroid = null;
            } else {
              _tmpUrlAndroid = _cursor.getString(_cursorIndexOfUrlAndroid);
            }
            final String _tmpUrlIos;
            if (_cursor.isNull(_cursorIndexOfUrlIos)) {
              _tmpUrlIos = null;
            } else {
              _tmpUrlIos = _cursor.getString(_cursorIndexOfUrlIos);
            }
            final String _tmpCloudinaryId;
            if (_cursor.isNull(_cursorIndexOfCloudinaryId)) {
              _tmpCloudinaryId = null;
            } else {
              _tmpCloudinaryId = _cursor.getString(_cursorIndexOfCloudinaryId);
            }
            final String _tmpFreewheelHash;
            if (_cursor.isNull(_cursorIndexOfFreewheelHash)) {
              _tmpFreewheelHash = null;
            } else {
              _tmpFreewheelHash = _cursor.getString(_cursorIndexOfFreewheelHash);
            }
            final int _tmpWeight;
            _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
            _item = new Config.Mvpd(_tmpId,_tmpName,_tmpExternalId,_tmpActive,_tmpUrl,_tmpUrlAndroid,_tmpUrlIos,_tmpCloudinaryId,_tmpFreewheelHash,_tmpWeight);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<Config.Mvpd> loadMvpd(final String externalId) {
    // The same externalId lookup as getSelectedMvpdLiveData, but with a String argument bound as
    // text.
    final String _sql = "SELECT * FROM mvpd WHERE externalId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL. Since externalId = NULL is never true in SQL, the LiveData then always
    // holds null.
    if (externalId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, externalId);
    }
    return __db.getInvalidationTracker().createLiveData(new String[] {"mvpd"}, false, new Callable<Config.Mvpd>() {
      @Override
      @Nullable
      public Config.Mvpd call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
          final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfUrlAndroid = CursorUtil.getColumnIndexOrThrow(_cursor, "urlAndroid");
          final int _cursorIndexOfUrlIos = CursorUtil.getColumnIndexOrThrow(_cursor, "urlIos");
          final int _cursorIndexOfCloudinaryId = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudinaryId");
          final int _cursorIndexOfFreewheelHash = CursorUtil.getColumnIndexOrThrow(_cursor, "freewheelHash");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
          final Config.Mvpd _result;
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpExternalId;
            if (_cursor.isNull(_cursorIndexOfExternalId)) {
              _tmpExternalId = null;
            } else {
              _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId);
            }
            final boolean _tmpActive;
            _tmpActive = _cursor.getInt(_cursorIndexOfActive) != 0;
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final String _tmpUrlAndroid;
            if (_cursor.isNull(_cursorIndexOfUrlAndroid)) {
              _tmpUrlAndroid = null;
            } else {
              _tmpUrlAndroid = _cursor.getString(_cursorIndexOfUrlAndroid);
            }
            final String _tmpUrlIos;
            if (_cursor.isNull(_cursorIndexOfUrlIos)) {
              _tmpUrlIos = null;
            } else {
              _tmpUrlIos = _cursor.getString(_cursorIndexOfUrlIos);
            }
            final String _tmpCloudinaryId;
            if (_cursor.isNull(_cursorIndexOfCloudinaryId)) {
              _tmpCloudinaryId = null;
            } else {
              _tmpCloudinaryId = _cursor.getString(_cursorIndexOfCloudinaryId);
            }
            final String _tmpFreewheelHash;
            if (_cursor.isNull(_cursorIndexOfFreewheelHash)) {
              _tmpFreewheelHash = null;
            } else {
              _tmpFreewheelHash = _cursor.getString(_cursorIndexOfFreewheelHash);
            }
            final int _tmpWeight;
            _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
            _result = new Config.Mvpd(_tmpId,_tmpName,_tmpExternalId,_tmpActive,_tmpUrl,_tmpUrlAndroid,_tmpUrlIos,_tmpCloudinaryId,_tmpFreewheelHash,_tmpWeight);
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
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<Config.VersionControlItem> getVersionControlItem() {
    // Reads the Android version-control item, which is stored in the versionControlItem column.
    final String _sql = "SELECT versionControlItem FROM config";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"config"}, false, new Callable<Config.VersionControlItem>() {
      @Override
      @Nullable
      public Config.VersionControlItem call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Config.VersionControlItem _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              // The stored text is parsed back into a VersionControlItem; a NULL column or an
              // empty table gives null without calling the converter.
              _result = __versionControlItemTypeConverter.fromStringToMvpdList(_cursor.getString(0));
            }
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
        _statement.release();
      }
    });
  }

  @Override
  public void insertMvpd(final Config.Mvpd mvpd) {
    // Like insert, this wraps one INSERT OR REPLACE on mvpd in a transaction, and the commit wakes
    // the mvpd observers.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMvpd.insert(mvpd);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<Config.ExternalLink>> getExternalLinks() {
    // Every row of link is returned, and an empty table gives an empty list.
    final String _sql = "SELECT * FROM link";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"link"}, false, new Callable<List<Config.ExternalLink>>() {
      @Override
      @Nullable
      public List<Config.ExternalLink> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfCloudinaryId = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudinaryId");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          // The list is presized to the cursor's row count, and each row becomes one ExternalLink
          // in cursor order.
          final List<Config.ExternalLink> _result = new ArrayList<Config.ExternalLink>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Config.ExternalLink _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpPosition;
            _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpCloudinaryId;
            if (_cursor.isNull(_cursorIndexOfCloudinaryId)) {
              _tmpCloudinaryId = null;
            } else {
              _tmpCloudinaryId = _cursor.getString(_cursorIndexOfCloudinaryId);
            }
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            _item = new Config.ExternalLink(_tmpId,_tmpPosition,_tmpTitle,_tmpCloudinaryId,_tmpUrl);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void deleteExternalLinks() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction and returned in the outer finally, so
    // it goes back to the pool even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteExternalLinks.acquire();
    try {
      __db.beginTransaction();
      try {
        // executeUpdateDelete removes every link row; the count it returns is not used.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteExternalLinks.release(_stmt);
    }
  }

  @Override
  public void insertExternalLink(final Config.ExternalLink externalLink) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One link is written per call, each in its own transaction, so storing a list takes one
      // call per link.
      __insertionAdapterOfExternalLink.insert(externalLink);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<String> getFaqsUrl() {
    // The faqs, about, termsOfUse and privacyPolicy URLs live in the Endpoints columns of config,
    // so each is NULL when the stored Config had no Endpoints.
    final String _sql = "SELECT faqs FROM config";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"config"}, false, new Callable<String>() {
      @Override
      @Nullable
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final String _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getString(0);
            }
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
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<String> getAboutUrl() {
    final String _sql = "SELECT about FROM config";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"config"}, false, new Callable<String>() {
      @Override
      @Nullable
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final String _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getString(0);
            }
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
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<String> getTermsOfUseUrl() {
    final String _sql = "SELECT termsOfUse FROM config";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"config"}, false, new Callable<String>() {
      @Override
      @Nullable
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final String _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getString(0);
            }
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
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<String> getLoginCopyText() {
    // loginCopy holds the login text of CopyText, so it is NULL when the stored Config had no
    // CopyText.
    final String _sql = "SELECT loginCopy FROM config";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"config"}, false, new Callable<String>() {
      @Override
      @Nullable
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final String _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getString(0);
            }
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
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<String> getSocialSharingUrl() {
    final String _sql = "SELECT socialSharingUrl FROM config";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"config"}, false, new Callable<String>() {
      @Override
      @Nullable
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final String _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getString(0);
            }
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
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<String> getSocialSharingUrlCopyText() {
    // socialSharingUrlCopy is the column for the social sharing copy text of CopyText.
    final String _sql = "SELECT socialSharingUrlCopy FROM config";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"config"}, false, new Callable<String>() {
      @Override
      @Nullable
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final String _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getString(0);
            }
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
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<String> getPrivacyPolicyUrl() {
    final String _sql = "SELECT privacyPolicy FROM config";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"config"}, false, new Callable<String>() {
      @Override
      @Nullable
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final String _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getString(0);
            }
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
        _statement.release();
      }
    });
  }

  @Override
  public void insertMore(final Config.More webLink) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The web_links primary key is the id of More, so inserting a More with the same id replaces
      // the stored one.
      __insertionAdapterOfMore.insert(webLink);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<String> getTeamsEndpoint() {
    // teams and team are two distinct Endpoints columns, read by getTeamsEndpoint and
    // getTeamEndpoint respectively.
    final String _sql = "SELECT teams FROM config";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"config"}, false, new Callable<String>() {
      @Override
      @Nullable
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final String _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getString(0);
            }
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
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<String> getTeamEndpoint() {
    final String _sql = "SELECT team FROM config";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"config"}, false, new Callable<String>() {
      @Override
      @Nullable
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final String _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getString(0);
            }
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
        _statement.release();
      }
    });
  }

  @Override
  public void deleteMore() {
    __db.assertNotSuspendingTransaction();
    // Uses the same acquire, transaction and release order as deleteExternalLinks, here to empty
    // web_links.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMore.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteMore.release(_stmt);
    }
  }

  @Override
  public LiveData<Config.More> getMore() {
    // Only the first web_links row is used, although more rows exist if Mores with different ids
    // were inserted.
    final String _sql = "SELECT * FROM web_links";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"web_links"}, false, new Callable<Config.More>() {
      @Override
      @Nullable
      public Config.More call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfWebLinks = CursorUtil.getColumnIndexOrThrow(_cursor, "webLinks");
          final int _cursorIndexOfFeedbackEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "feedbackEmail");
          final Config.More _result;
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final List<Config.WebLink> _tmpWebLinks;
            if (_cursor.isNull(_cursorIndexOfWebLinks)) {
              // A NULL webLinks column is handed to the converter as an empty string, while a NULL
              // feedbackEmail stays null.
              _tmpWebLinks = __webLinksTypeConverter.fromStringToWebLinkList("");
            } else {
              _tmpWebLinks = __webLinksTypeConverter.fromStringToWebLinkList(_cursor.getString(_cursorIndexOfWebLinks));
            }
            final Config.FeedbackEmail _tmpFeedbackEmail;
            if (_cursor.isNull(_cursorIndexOfFeedbackEmail)) {
              _tmpFeedbackEmail = null;
            } else {
              _tmpFeedbackEmail = __feedbackEmailTypeConverter.fromStringToFeedbackEmail(_cursor.getString(_cursorIndexOfFeedbackEmail));
            }
            // More is rebuilt from its id, the parsed link list and the optional feedback email.
            _result = new Config.More(_tmpId,_tmpWebLinks,_tmpFeedbackEmail);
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
        _statement.release();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // The converters above are constructed directly in this class, so none has to be supplied to
    // the database builder and the list is empty.
    return Collections.emptyList();
  }
}
