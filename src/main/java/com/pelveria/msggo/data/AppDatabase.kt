/*
 * Declares the Room database for the config, MVPD, link, web-link, schedule, team and episode
 * entities and hands out one shared instance. Nested objects and lists are stored as text through
 * the registered Gson-based type converters. The schema version tracks the app's version code. No
 * migrations are added, so with destructive fallback each new version code drops and recreates the
 * tables, and the cached data is lost on upgrade.
 */
package com.pelveria.msggo.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.pelveria.msggo.BuildConfig

@Database(
    entities = [
        Config::class, Config.Mvpd::class, Config.ExternalLink::class, Config.More::class,
        SchedulePage::class, Team::class, EpisodeItem::class
    ],
    version = BuildConfig.VERSION_CODE
)
@TypeConverters(
    MoreTypeConverter::class,
    FeedbackEmailTypeConverter::class,
    ExternalLinksTypeConverter::class,
    VersionControlItemTypeConverter::class,
    MvpdTypeConverter::class,
    WebLinksTypeConverter::class,
    EpisodeItemsTypeConverter::class
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun configDao(): ConfigDao
    abstract fun scheduleDao(): ScheduleDao
    abstract fun teamDao(): TeamDao
    abstract fun episodeItemDao(): EpisodeItemDao

    companion object {
        private const val DATABASE_NAME = "msg-go-db"

        @Volatile
        private var instance: AppDatabase? = null

        fun getInstance(context: Context): AppDatabase {
            // Double-checked locking: once the volatile field is set, the lock is skipped; the
            // second check inside synchronized stops two threads from both building a database.
            return instance ?: synchronized(this) {
                instance ?: buildDatabase(context).also { instance = it }
            }
        }

        private fun buildDatabase(context: Context): AppDatabase {
            return Room.databaseBuilder(
                context,
                AppDatabase::class.java, DATABASE_NAME
            ).fallbackToDestructiveMigration().build()
        }
    }
}
