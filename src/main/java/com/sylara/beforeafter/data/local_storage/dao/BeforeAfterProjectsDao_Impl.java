/*
 * Implements the project DAO on the Room database passed in, translating between
 * BeforeAfterProject objects and rows of before_after_projects_table. Writes go through a reusable
 * insert adapter, which replaces any row with the same project id, and a shared delete statement
 * keyed by id; each write runs inside a transaction. The two reads map all twelve columns the same
 * way, converting the song column through Converter and keeping song_page nullable. They return
 * lists: either every project ordered by highest cache_date first, or the rows matching one id.
 */
package com.sylara.beforeafter.data.local_storage.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sylara.beforeafter.data.local_storage.Converter;
import com.sylara.beforeafter.data.local_storage.entities.BeforeAfterProject;
import com.sylara.beforeafter.domain.models.Song;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BeforeAfterProjectsDao_Impl implements BeforeAfterProjectsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<BeforeAfterProject> __insertionAdapterOfBeforeAfterProject;

  // One Converter serves both directions: fromSong when binding a Song to the song column, and
  // toSong when reading it back.
  private final Converter __converter = new Converter();

  private final SharedSQLiteStatement __preparedStmtOfDeleteProjectById;

  public BeforeAfterProjectsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter's statement is compiled once and reused for each insert. Bind indices 1 to 12
    // follow the column order in createQuery, so adding or reordering a column means changing both
    // together.
    this.__insertionAdapterOfBeforeAfterProject = new EntityInsertionAdapter<BeforeAfterProject>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE turns an insert whose project_id already exists into an overwrite, so saving
        // an edited project keeps one row per id.
        return "INSERT OR REPLACE INTO `before_after_projects_table` (`project_id`,`first_photo_uri`,`second_photo_uri`,`rounded_corners_radius`,`format`,`speed`,`transition`,`line_width`,`line_color`,`song`,`song_page`,`cache_date`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BeforeAfterProject value) {
        stmt.bindLong(1, value.getProject_id());
        // A null URI is bound as NULL, but the column is NOT NULL with no default, so SQLite
        // rejects the row and the insert throws.
        if (value.getFirst_photo_uri() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFirst_photo_uri());
        }
        if (value.getSecond_photo_uri() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSecond_photo_uri());
        }
        stmt.bindLong(4, value.getRounded_corners_radius());
        stmt.bindLong(5, value.getFormat());
        stmt.bindLong(6, value.getSpeed());
        stmt.bindLong(7, value.getTransition());
        stmt.bindDouble(8, value.getLine_width());
        stmt.bindLong(9, value.getLine_color());
        // A null result from fromSong is stored as NULL in the nullable song column. song_page
        // likewise stays NULL when its boxed Integer is null.
        final String _tmp = __converter.fromSong(value.getSong());
        if (_tmp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp);
        }
        if (value.getSong_page() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getSong_page());
        }
        // cache_date is the sort key that getAllProjects orders by.
        stmt.bindLong(12, value.getCache_date());
      }
    };
    // The delete statement is pooled: acquire hands out the compiled statement and release gives
    // it back, so every acquire needs a matching release.
    this.__preparedStmtOfDeleteProjectById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM before_after_projects_table WHERE project_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertNewProject(final BeforeAfterProject beforeAfterProject) {
    // Throws if a suspending transaction is in progress, because this blocking call is not allowed
    // inside one.
    __db.assertNotSuspendingTransaction();
    // The transaction makes the single insert atomic. If the insert throws,
    // setTransactionSuccessful is skipped and endTransaction rolls it back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfBeforeAfterProject.insert(beforeAfterProject);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteProjectById(final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteProjectById.acquire();
    int _argIndex = 1;
    // The id is bound before the transaction begins. The statement is released in finally after
    // the transaction ends, so it goes back to the pool even when the delete throws. Deleting an
    // id that is not present changes no rows and raises no error.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteProjectById.release(_stmt);
    }
  }

  @Override
  public List<BeforeAfterProject> getAllProjects() {
    // DESC puts the largest cache_date first; for example, rows with 300, 100 and 200 come back as
    // 300, 200, 100.
    final String _sql = "SELECT * FROM before_after_projects_table ORDER BY cache_date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The query runs outside any transaction and with no cancellation signal. Both the cursor and
    // the pooled query are released in the finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name, so the mapping does not depend on the column
      // order of SELECT *. A missing column throws before any row is read.
      final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "project_id");
      final int _cursorIndexOfFirstPhotoUri = CursorUtil.getColumnIndexOrThrow(_cursor, "first_photo_uri");
      final int _cursorIndexOfSecondPhotoUri = CursorUtil.getColumnIndexOrThrow(_cursor, "second_photo_uri");
      final int _cursorIndexOfRoundedCornersRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "rounded_corners_radius");
      final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfTransition = CursorUtil.getColumnIndexOrThrow(_cursor, "transition");
      final int _cursorIndexOfLineWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "line_width");
      final int _cursorIndexOfLineColor = CursorUtil.getColumnIndexOrThrow(_cursor, "line_color");
      final int _cursorIndexOfSong = CursorUtil.getColumnIndexOrThrow(_cursor, "song");
      final int _cursorIndexOfSongPage = CursorUtil.getColumnIndexOrThrow(_cursor, "song_page");
      final int _cursorIndexOfCacheDate = CursorUtil.getColumnIndexOrThrow(_cursor, "cache_date");
      // Presized to the row count. An empty table yields an empty list, never null.
      final List<BeforeAfterProject> _result = new ArrayList<BeforeAfterProject>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BeforeAfterProject _item;
        final int _tmpProject_id;
        _tmpProject_id = _cursor.getInt(_cursorIndexOfProjectId);
        final String _tmpFirst_photo_uri;
        _tmpFirst_photo_uri = _cursor.getString(_cursorIndexOfFirstPhotoUri);
        final String _tmpSecond_photo_uri;
        _tmpSecond_photo_uri = _cursor.getString(_cursorIndexOfSecondPhotoUri);
        final int _tmpRounded_corners_radius;
        _tmpRounded_corners_radius = _cursor.getInt(_cursorIndexOfRoundedCornersRadius);
        final int _tmpFormat;
        _tmpFormat = _cursor.getInt(_cursorIndexOfFormat);
        final int _tmpSpeed;
        _tmpSpeed = _cursor.getInt(_cursorIndexOfSpeed);
        final int _tmpTransition;
        _tmpTransition = _cursor.getInt(_cursorIndexOfTransition);
        final float _tmpLine_width;
        // line_width is stored as REAL and narrowed to float when read back.
        _tmpLine_width = _cursor.getFloat(_cursorIndexOfLineWidth);
        final int _tmpLine_color;
        _tmpLine_color = _cursor.getInt(_cursorIndexOfLineColor);
        final Song _tmpSong;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfSong);
        // A NULL song column reaches toSong as null. What that becomes is left to Converter.
        _tmpSong = __converter.toSong(_tmp);
        final Integer _tmpSong_page;
        // isNull is checked first because getInt cannot report NULL. Only this check keeps a
        // missing page distinct from a real stored number.
        if (_cursor.isNull(_cursorIndexOfSongPage)) {
          _tmpSong_page = null;
        } else {
          _tmpSong_page = _cursor.getInt(_cursorIndexOfSongPage);
        }
        final long _tmpCache_date;
        _tmpCache_date = _cursor.getLong(_cursorIndexOfCacheDate);
        // Constructor arguments follow the same order as the bind indices in the insert adapter.
        _item = new BeforeAfterProject(_tmpProject_id,_tmpFirst_photo_uri,_tmpSecond_photo_uri,_tmpRounded_corners_radius,_tmpFormat,_tmpSpeed,_tmpTransition,_tmpLine_width,_tmpLine_color,_tmpSong,_tmpSong_page,_tmpCache_date);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BeforeAfterProject> getProjectById(final int id) {
    final String _sql = "SELECT * FROM before_after_projects_table WHERE project_id = ?";
    // The 1 is the number of bind arguments. The pooled query is released in the finally block
    // below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "project_id");
      final int _cursorIndexOfFirstPhotoUri = CursorUtil.getColumnIndexOrThrow(_cursor, "first_photo_uri");
      final int _cursorIndexOfSecondPhotoUri = CursorUtil.getColumnIndexOrThrow(_cursor, "second_photo_uri");
      final int _cursorIndexOfRoundedCornersRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "rounded_corners_radius");
      final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfTransition = CursorUtil.getColumnIndexOrThrow(_cursor, "transition");
      final int _cursorIndexOfLineWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "line_width");
      final int _cursorIndexOfLineColor = CursorUtil.getColumnIndexOrThrow(_cursor, "line_color");
      final int _cursorIndexOfSong = CursorUtil.getColumnIndexOrThrow(_cursor, "song");
      final int _cursorIndexOfSongPage = CursorUtil.getColumnIndexOrThrow(_cursor, "song_page");
      final int _cursorIndexOfCacheDate = CursorUtil.getColumnIndexOrThrow(_cursor, "cache_date");
      final List<BeforeAfterProject> _result = new ArrayList<BeforeAfterProject>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BeforeAfterProject _item;
        final int _tmpProject_id;
        _tmpProject_id = _cursor.getInt(_cursorIndexOfProjectId);
        final String _tmpFirst_photo_uri;
        _tmpFirst_photo_uri = _cursor.getString(_cursorIndexOfFirstPhotoUri);
        final String _tmpSecond_photo_uri;
        _tmpSecond_photo_uri = _cursor.getString(_cursorIndexOfSecondPhotoUri);
        final int _tmpRounded_corners_radius;
        _tmpRounded_corners_radius = _cursor.getInt(_cursorIndexOfRoundedCornersRadius);
        final int _tmpFormat;
        _tmpFormat = _cursor.getInt(_cursorIndexOfFormat);
        final int _tmpSpeed;
        _tmpSpeed = _cursor.getInt(_cursorIndexOfSpeed);
        final int _tmpTransition;
        _tmpTransition = _cursor.getInt(_cursorIndexOfTransition);
        final float _tmpLine_width;
        _tmpLine_width = _cursor.getFloat(_cursorIndexOfLineWidth);
        final int _tmpLine_color;
        _tmpLine_color = _cursor.getInt(_cursorIndexOfLineColor);
        final Song _tmpSong;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfSong);
        // The same conversion as in getAllProjects. The two row-mapping loops must be kept
        // identical whenever the entity changes.
        _tmpSong = __converter.toSong(_tmp);
        final Integer _tmpSong_page;
        if (_cursor.isNull(_cursorIndexOfSongPage)) {
          _tmpSong_page = null;
        } else {
          _tmpSong_page = _cursor.getInt(_cursorIndexOfSongPage);
        }
        final long _tmpCache_date;
        _tmpCache_date = _cursor.getLong(_cursorIndexOfCacheDate);
        _item = new BeforeAfterProject(_tmpProject_id,_tmpFirst_photo_uri,_tmpSecond_photo_uri,_tmpRounded_corners_radius,_tmpFormat,_tmpSpeed,_tmpTransition,_tmpLine_width,_tmpLine_color,_tmpSong,_tmpSong_page,_tmpCache_date);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
