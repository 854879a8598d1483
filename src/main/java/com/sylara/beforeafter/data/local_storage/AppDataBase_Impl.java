/*
 * Sets up a Room database that holds one table of before/after projects, and hands out the
 * data-access object for it. createOpenHelper builds the SQLite helper. Its callback creates the
 * table plus a master table that records a schema hash, checks on open that the stored table has
 * the expected columns, and forwards create, open and destructive-migration events to any
 * registered callbacks. createInvalidationTracker registers the project table so that writes to it
 * can be observed. clearAllTables empties the table and compacts the file, and beforeAfterProjects
 * lazily builds one DAO that every caller shares.
 */
package com.sylara.beforeafter.data.local_storage;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.sylara.beforeafter.data.local_storage.dao.BeforeAfterProjectsDao;
import com.sylara.beforeafter.data.local_storage.dao.BeforeAfterProjectsDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDataBase_Impl extends AppDataBase {
  // Volatile so that the unlocked null check in beforeAfterProjects sees a DAO that another thread
  // has fully built under the lock.
  private volatile BeforeAfterProjectsDao _beforeAfterProjectsDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's argument 1 is the schema version. RoomOpenHelper uses the two hash strings
    // passed after the delegate to decide whether an existing database file matches this schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Nullability here must agree with onValidateSchema: only song and song_page accept NULL.
        // Because project_id is the primary key, an insert that reuses an id can replace an
        // existing row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `before_after_projects_table` (`project_id` INTEGER NOT NULL, `first_photo_uri` TEXT NOT NULL, `second_photo_uri` TEXT NOT NULL, `rounded_corners_radius` INTEGER NOT NULL, `format` INTEGER NOT NULL, `speed` INTEGER NOT NULL, `transition` INTEGER NOT NULL, `line_width` REAL NOT NULL, `line_color` INTEGER NOT NULL, `song` TEXT, `song_page` INTEGER, `cache_date` INTEGER NOT NULL, PRIMARY KEY(`project_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps room_master_table at a single row for the fixed id, even if this
        // runs again. It stores the same hash that is passed to RoomOpenHelper below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '16892b11efa17b7fd77019297d6ecf4e')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `before_after_projects_table`");
        // Callbacks are told only after the table has been dropped, so they see the database
        // without it.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database must be stored and the invalidation tracker set up before user callbacks
        // run. Otherwise a callback that queries would find no database and no change tracking.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected shape of the table, with each column's type, NOT NULL flag and primary-key
        // position (1 for project_id, 0 for all others). It must mirror the CREATE TABLE statement
        // above.
        final HashMap<String, TableInfo.Column> _columnsBeforeAfterProjectsTable = new HashMap<String, TableInfo.Column>(12);
        _columnsBeforeAfterProjectsTable.put("project_id", new TableInfo.Column("project_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeforeAfterProjectsTable.put("first_photo_uri", new TableInfo.Column("first_photo_uri", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeforeAfterProjectsTable.put("second_photo_uri", new TableInfo.Column("second_photo_uri", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeforeAfterProjectsTable.put("rounded_corners_radius", new TableInfo.Column("rounded_corners_radius", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeforeAfterProjectsTable.put("format", new TableInfo.Column("format", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeforeAfterProjectsTable.put("speed", new TableInfo.Column("speed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeforeAfterProjectsTable.put("transition", new TableInfo.Column("transition", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeforeAfterProjectsTable.put("line_width", new TableInfo.Column("line_width", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeforeAfterProjectsTable.put("line_color", new TableInfo.Column("line_color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeforeAfterProjectsTable.put("song", new TableInfo.Column("song", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeforeAfterProjectsTable.put("song_page", new TableInfo.Column("song_page", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeforeAfterProjectsTable.put("cache_date", new TableInfo.Column("cache_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBeforeAfterProjectsTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBeforeAfterProjectsTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBeforeAfterProjectsTable = new TableInfo("before_after_projects_table", _columnsBeforeAfterProjectsTable, _foreignKeysBeforeAfterProjectsTable, _indicesBeforeAfterProjectsTable);
        final TableInfo _existingBeforeAfterProjectsTable = TableInfo.read(_db, "before_after_projects_table");
        // Any difference in columns, foreign keys or indices fails validation. The message prints
        // both the expected and the found description so the mismatch can be read off directly.
        if (! _infoBeforeAfterProjectsTable.equals(_existingBeforeAfterProjectsTable)) {
          return new RoomOpenHelper.ValidationResult(false, "before_after_projects_table(com.sylara.beforeafter.data.local_storage.entities.BeforeAfterProject).\n"
                  + " Expected:\n" + _infoBeforeAfterProjectsTable + "\n"
                  + " Found:\n" + _existingBeforeAfterProjectsTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "16892b11efa17b7fd77019297d6ecf4e", "59250729a15cd344c71beae65cb1e337");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The shadow-table and view maps are empty, so only before_after_projects_table itself is
    // tracked for changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "before_after_projects_table");
  }

  @Override
  public void clearAllTables() {
    // Must run off the main thread, because it performs a blocking delete, a checkpoint and a
    // VACUUM.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `before_after_projects_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint sits in the finally block, so it runs even if the delete threw. VACUUM is
      // skipped while an outer transaction is still open, since SQLite cannot vacuum inside a
      // transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public BeforeAfterProjectsDao beforeAfterProjects() {
    // The fast path avoids the lock once the DAO exists. The second null check under the lock
    // stops two threads that both saw null from building two instances.
    if (_beforeAfterProjectsDao != null) {
      return _beforeAfterProjectsDao;
    } else {
      synchronized(this) {
        if(_beforeAfterProjectsDao == null) {
          _beforeAfterProjectsDao = new BeforeAfterProjectsDao_Impl(this);
        }
        return _beforeAfterProjectsDao;
      }
    }
  }
}
