/*
 * Stores, deletes, updates and reads call records of type CallRecordBean in the SQLite table
 * call_log through Room, as the implementation of CallLogDao. The constructor builds three
 * reusable statement adapters once: an insert, a delete and an update, with delete and update
 * matching rows on the `only` column. Each write method calls one adapter inside its own
 * transaction. Each read method runs a SELECT, copies every cursor row column by column into a new
 * CallRecordBean, then closes the cursor and releases the statement. Every method blocks the
 * calling thread, and all of them share the one RoomDatabase held in __db.
 */
package com.fendadex.calllog_core.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fendadex.calllog_core.bean.CallRecordBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps CallRecordBean to the 18 columns of call_log in one fixed order, from `only` through
 * `isRepair`. The bind indexes in the adapters and the column lookups in the three queries all
 * depend on that order, so adding, removing or renaming a column means editing both adapter bind
 * methods and all three cursor-mapping blocks together.
 */
@SuppressWarnings("unchecked")
public final class CallLogDao_Impl implements CallLogDao {
  /**
   * Database that owns the connection and transactions; the three adapters are built against it
   * and every query below runs on it.
   */
  private final RoomDatabase __db;

  /**
   * Prepared INSERT reused for every row of a batch, so a list insert compiles the SQL once rather
   * than once per bean.
   */
  private final EntityInsertionAdapter<CallRecordBean> __insertionAdapterOfCallRecordBean;

  /**
   * DELETE keyed only on the `only` column; no other field of the bean affects which row is
   * removed.
   */
  private final EntityDeletionOrUpdateAdapter<CallRecordBean> __deletionAdapterOfCallRecordBean;

  /**
   * UPDATE that rewrites every column of the row whose `only` value matches the bean's.
   */
  private final EntityDeletionOrUpdateAdapter<CallRecordBean> __updateAdapterOfCallRecordBean;

  /**
   * Adapters are created eagerly but only take statements from __db when first used, so building
   * this object does not touch the database.
   */
  public CallLogDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCallRecordBean = new EntityInsertionAdapter<CallRecordBean>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR ABORT makes a constraint conflict, such as a duplicate key, throw instead of
        // replacing or skipping the row. The 18 placeholders are filled by bind below at indexes 1
        // to 18, in the same order as the column list.
        return "INSERT OR ABORT INTO `call_log` (`only`,`id`,`phoneIndex`,`sourceFileName`,`fileName`,`callerMobile`,`called`,`sdate`,`stime`,`etime`,`turntime`,`nodelen`,`globalUserId`,`totallen`,`calltype`,`callstatus`,`uploadStatus`,`isRepair`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CallRecordBean value) {
        // Every object-typed field follows this pattern: a null value is written as SQL NULL,
        // anything else is bound with its type, so a bean with unset fields still inserts.
        if (value.getOnly() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOnly());
        }
        // id is bound without a null check and read back with getInt into an int, so it is always
        // stored as an integer and never comes back null.
        stmt.bindLong(2, value.getId());
        if (value.getPhoneIndex() == null) {
          stmt.bindNull(3);
        } else {
          // phoneIndex is the only nullable numeric field; its Integer is widened to long for
          // bindLong and stored as an integer column, not text.
          stmt.bindLong(3, value.getPhoneIndex());
        }
        if (value.getSourceFileName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSourceFileName());
        }
        if (value.getFileName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFileName());
        }
        if (value.getCallerMobile() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCallerMobile());
        }
        if (value.getCalled() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCalled());
        }
        if (value.getSdate() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSdate());
        }
        if (value.getStime() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getStime());
        }
        if (value.getEtime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getEtime());
        }
        if (value.getTurntime() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTurntime());
        }
        if (value.getNodelen() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getNodelen());
        }
        if (value.getGlobalUserId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getGlobalUserId());
        }
        if (value.getTotallen() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getTotallen());
        }
        if (value.getCalltype() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCalltype());
        }
        if (value.getCallstatus() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getCallstatus());
        }
        if (value.getUploadStatus() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getUploadStatus());
        }
        // isRepair is the last placeholder, 18, matching the last column in the INSERT list; a new
        // column would need index 19 here.
        if (value.getIsRepair() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getIsRepair());
        }
      }
    };
    this.__deletionAdapterOfCallRecordBean = new EntityDeletionOrUpdateAdapter<CallRecordBean>(__db) {
      @Override
      public String createQuery() {
        // In SQL, `only = NULL` is never true, so deleting a bean whose only is null binds NULL
        // and removes no row.
        return "DELETE FROM `call_log` WHERE `only` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CallRecordBean value) {
        if (value.getOnly() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOnly());
        }
      }
    };
    this.__updateAdapterOfCallRecordBean = new EntityDeletionOrUpdateAdapter<CallRecordBean>(__db) {
      @Override
      public String createQuery() {
        // SET writes all 18 columns, including `only` itself, and the WHERE placeholder is a 19th
        // slot. Both are bound from the same getOnly call, so the key keeps its value and only the
        // other columns change. OR ABORT makes a constraint violation throw.
        return "UPDATE OR ABORT `call_log` SET `only` = ?,`id` = ?,`phoneIndex` = ?,`sourceFileName` = ?,`fileName` = ?,`callerMobile` = ?,`called` = ?,`sdate` = ?,`stime` = ?,`etime` = ?,`turntime` = ?,`nodelen` = ?,`globalUserId` = ?,`totallen` = ?,`calltype` = ?,`callstatus` = ?,`uploadStatus` = ?,`isRepair` = ? WHERE `only` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CallRecordBean value) {
        if (value.getOnly() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOnly());
        }
        stmt.bindLong(2, value.getId());
        if (value.getPhoneIndex() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getPhoneIndex());
        }
        if (value.getSourceFileName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSourceFileName());
        }
        if (value.getFileName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFileName());
        }
        if (value.getCallerMobile() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCallerMobile());
        }
        if (value.getCalled() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCalled());
        }
        if (value.getSdate() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSdate());
        }
        if (value.getStime() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getStime());
        }
        if (value.getEtime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getEtime());
        }
        if (value.getTurntime() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTurntime());
        }
        if (value.getNodelen() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getNodelen());
        }
        if (value.getGlobalUserId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getGlobalUserId());
        }
        if (value.getTotallen() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getTotallen());
        }
        if (value.getCalltype() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCalltype());
        }
        if (value.getCallstatus() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getCallstatus());
        }
        if (value.getUploadStatus() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getUploadStatus());
        }
        if (value.getIsRepair() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getIsRepair());
        }
        // Slot 19 is the WHERE key. With a null only it binds NULL, which matches nothing, so
        // update then returns 0.
        if (value.getOnly() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getOnly());
        }
      }
    };
  }

  /**
   * The whole varargs batch runs in one transaction. If any row aborts, for example the second of
   * three beans hitting a duplicate key, the exception skips setTransactionSuccessful and
   * endTransaction rolls back all three rows, so none are saved.
   */
  @Override
  public void insert(final CallRecordBean... list) {
    // Room's guard that throws if this blocking call is made while the thread holds a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCallRecordBean.insert(list);
      // Marks the transaction to commit. It is reached only if every insert succeeded, and the
      // actual commit happens in endTransaction.
      __db.setTransactionSuccessful();
    } finally {
      // In finally, so the transaction is always closed. It commits if marked successful and rolls
      // back otherwise, including when an exception is on its way out.
      __db.endTransaction();
    }
  }

  /**
   * Same all-or-nothing transaction as insert, but takes a List; an empty list runs an empty
   * transaction and changes nothing.
   */
  @Override
  public void insertAll(final List<CallRecordBean> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCallRecordBean.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The deleted-row count returned by handle is discarded, so callers cannot tell whether a
   * matching row existed.
   */
  @Override
  public void delete(final CallRecordBean bean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfCallRecordBean.handle(bean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the number of rows changed: 1 when a row with the bean's `only` value exists and 0
   * when none does, for example for an unknown or null key.
   */
  @Override
  public int update(final CallRecordBean bean) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // _total accumulates adapter results. With a single bean it is simply the one count, 0 or 1.
      _total += __updateAdapterOfCallRecordBean.handle(bean);
      __db.setTransactionSuccessful();
      // The return value is computed first, then the finally block commits before the caller
      // receives it.
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns every row of call_log, or an empty list when the table is empty. There is no ORDER BY,
   * so row order is whatever SQLite yields.
   */
  @Override
  public List<CallRecordBean> getAllCallLog() {
    final String _sql = "SELECT * FROM call_log";
    // Takes a pooled query object with zero argument slots; it must go back to the pool via
    // release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query and returns an open cursor, which the finally block below must close.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // if a column is absent, so the table schema must still have all 18 columns.
      final int _cursorIndexOfOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "only");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPhoneIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneIndex");
      final int _cursorIndexOfSourceFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceFileName");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfCallerMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "callerMobile");
      final int _cursorIndexOfCalled = CursorUtil.getColumnIndexOrThrow(_cursor, "called");
      final int _cursorIndexOfSdate = CursorUtil.getColumnIndexOrThrow(_cursor, "sdate");
      final int _cursorIndexOfStime = CursorUtil.getColumnIndexOrThrow(_cursor, "stime");
      final int _cursorIndexOfEtime = CursorUtil.getColumnIndexOrThrow(_cursor, "etime");
      final int _cursorIndexOfTurntime = CursorUtil.getColumnIndexOrThrow(_cursor, "turntime");
      final int _cursorIndexOfNodelen = CursorUtil.getColumnIndexOrThrow(_cursor, "nodelen");
      final int _cursorIndexOfGlobalUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "globalUserId");
      final int _cursorIndexOfTotallen = CursorUtil.getColumnIndexOrThrow(_cursor, "totallen");
      final int _cursorIndexOfCalltype = CursorUtil.getColumnIndexOrThrow(_cursor, "calltype");
      final int _cursorIndexOfCallstatus = CursorUtil.getColumnIndexOrThrow(_cursor, "callstatus");
      final int _cursorIndexOfUploadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadStatus");
      final int _cursorIndexOfIsRepair = CursorUtil.getColumnIndexOrThrow(_cursor, "isRepair");
      // Sizes the list to the row count up front so adding rows never regrows it.
      final List<CallRecordBean> _result = new ArrayList<CallRecordBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CallRecordBean _item;
        _item = new CallRecordBean();
        final String _tmpOnly;
        // getString returns null for a NULL column, so nullable text fields come back null rather
        // than as empty strings.
        _tmpOnly = _cursor.getString(_cursorIndexOfOnly);
        _item.setOnly(_tmpOnly);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final Integer _tmpPhoneIndex;
        // phoneIndex checks for NULL explicitly because getInt cannot return null, and this keeps
        // an absent phoneIndex null in the bean.
        if (_cursor.isNull(_cursorIndexOfPhoneIndex)) {
          _tmpPhoneIndex = null;
        } else {
          _tmpPhoneIndex = _cursor.getInt(_cursorIndexOfPhoneIndex);
        }
        _item.setPhoneIndex(_tmpPhoneIndex);
        final String _tmpSourceFileName;
        _tmpSourceFileName = _cursor.getString(_cursorIndexOfSourceFileName);
        _item.setSourceFileName(_tmpSourceFileName);
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        _item.setFileName(_tmpFileName);
        final String _tmpCallerMobile;
        _tmpCallerMobile = _cursor.getString(_cursorIndexOfCallerMobile);
        _item.setCallerMobile(_tmpCallerMobile);
        final String _tmpCalled;
        _tmpCalled = _cursor.getString(_cursorIndexOfCalled);
        _item.setCalled(_tmpCalled);
        final String _tmpSdate;
        _tmpSdate = _cursor.getString(_cursorIndexOfSdate);
        _item.setSdate(_tmpSdate);
        final String _tmpStime;
        _tmpStime = _cursor.getString(_cursorIndexOfStime);
        _item.setStime(_tmpStime);
        final String _tmpEtime;
        _tmpEtime = _cursor.getString(_cursorIndexOfEtime);
        _item.setEtime(_tmpEtime);
        final String _tmpTurntime;
        _tmpTurntime = _cursor.getString(_cursorIndexOfTurntime);
        _item.setTurntime(_tmpTurntime);
        final String _tmpNodelen;
        _tmpNodelen = _cursor.getString(_cursorIndexOfNodelen);
        _item.setNodelen(_tmpNodelen);
        final String _tmpGlobalUserId;
        _tmpGlobalUserId = _cursor.getString(_cursorIndexOfGlobalUserId);
        _item.setGlobalUserId(_tmpGlobalUserId);
        final String _tmpTotallen;
        _tmpTotallen = _cursor.getString(_cursorIndexOfTotallen);
        _item.setTotallen(_tmpTotallen);
        final String _tmpCalltype;
        _tmpCalltype = _cursor.getString(_cursorIndexOfCalltype);
        _item.setCalltype(_tmpCalltype);
        final String _tmpCallstatus;
        _tmpCallstatus = _cursor.getString(_cursorIndexOfCallstatus);
        _item.setCallstatus(_tmpCallstatus);
        final String _tmpUploadStatus;
        _tmpUploadStatus = _cursor.getString(_cursorIndexOfUploadStatus);
        _item.setUploadStatus(_tmpUploadStatus);
        final String _tmpIsRepair;
        _tmpIsRepair = _cursor.getString(_cursorIndexOfIsRepair);
        _item.setIsRepair(_tmpIsRepair);
        // Each row becomes a separate new bean, so changing one returned item does not affect
        // another.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released. Both run even if mapping throws,
      // for example on a missing column.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CallRecordBean> getNotUploadData() {
    // Only rows whose uploadStatus is exactly N are returned; rows with NULL or any other value
    // are left out. SQLite first reads "N" as an identifier, and since call_log has no column
    // named N, it treats it as the text literal.
    final String _sql = "SELECT * FROM call_log WHERE uploadStatus = \"N\"";
    // No placeholders: the filter value is written into the SQL text, so zero argument slots are
    // acquired.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "only");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPhoneIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneIndex");
      final int _cursorIndexOfSourceFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceFileName");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfCallerMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "callerMobile");
      final int _cursorIndexOfCalled = CursorUtil.getColumnIndexOrThrow(_cursor, "called");
      final int _cursorIndexOfSdate = CursorUtil.getColumnIndexOrThrow(_cursor, "sdate");
      final int _cursorIndexOfStime = CursorUtil.getColumnIndexOrThrow(_cursor, "stime");
      final int _cursorIndexOfEtime = CursorUtil.getColumnIndexOrThrow(_cursor, "etime");
      final int _cursorIndexOfTurntime = CursorUtil.getColumnIndexOrThrow(_cursor, "turntime");
      final int _cursorIndexOfNodelen = CursorUtil.getColumnIndexOrThrow(_cursor, "nodelen");
      final int _cursorIndexOfGlobalUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "globalUserId");
      final int _cursorIndexOfTotallen = CursorUtil.getColumnIndexOrThrow(_cursor, "totallen");
      final int _cursorIndexOfCalltype = CursorUtil.getColumnIndexOrThrow(_cursor, "calltype");
      final int _cursorIndexOfCallstatus = CursorUtil.getColumnIndexOrThrow(_cursor, "callstatus");
      final int _cursorIndexOfUploadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadStatus");
      final int _cursorIndexOfIsRepair = CursorUtil.getColumnIndexOrThrow(_cursor, "isRepair");
      // Same row-to-bean mapping as getAllCallLog; a column change must be made in all three query
      // methods.
      final List<CallRecordBean> _result = new ArrayList<CallRecordBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CallRecordBean _item;
        _item = new CallRecordBean();
        final String _tmpOnly;
        _tmpOnly = _cursor.getString(_cursorIndexOfOnly);
        _item.setOnly(_tmpOnly);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final Integer _tmpPhoneIndex;
        if (_cursor.isNull(_cursorIndexOfPhoneIndex)) {
          _tmpPhoneIndex = null;
        } else {
          _tmpPhoneIndex = _cursor.getInt(_cursorIndexOfPhoneIndex);
        }
        _item.setPhoneIndex(_tmpPhoneIndex);
        final String _tmpSourceFileName;
        _tmpSourceFileName = _cursor.getString(_cursorIndexOfSourceFileName);
        _item.setSourceFileName(_tmpSourceFileName);
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        _item.setFileName(_tmpFileName);
        final String _tmpCallerMobile;
        _tmpCallerMobile = _cursor.getString(_cursorIndexOfCallerMobile);
        _item.setCallerMobile(_tmpCallerMobile);
        final String _tmpCalled;
        _tmpCalled = _cursor.getString(_cursorIndexOfCalled);
        _item.setCalled(_tmpCalled);
        final String _tmpSdate;
        _tmpSdate = _cursor.getString(_cursorIndexOfSdate);
        _item.setSdate(_tmpSdate);
        final String _tmpStime;
        _tmpStime = _cursor.getString(_cursorIndexOfStime);
        _item.setStime(_tmpStime);
        final String _tmpEtime;
        _tmpEtime = _cursor.getString(_cursorIndexOfEtime);
        _item.setEtime(_tmpEtime);
        final String _tmpTurntime;
        _tmpTurntime = _cursor.getString(_cursorIndexOfTurntime);
        _item.setTurntime(_tmpTurntime);
        final String _tmpNodelen;
        _tmpNodelen = _cursor.getString(_cursorIndexOfNodelen);
        _item.setNodelen(_tmpNodelen);
        final String _tmpGlobalUserId;
        _tmpGlobalUserId = _cursor.getString(_cursorIndexOfGlobalUserId);
        _item.setGlobalUserId(_tmpGlobalUserId);
        final String _tmpTotallen;
        _tmpTotallen = _cursor.getString(_cursorIndexOfTotallen);
        _item.setTotallen(_tmpTotallen);
        final String _tmpCalltype;
        _tmpCalltype = _cursor.getString(_cursorIndexOfCalltype);
        _item.setCalltype(_tmpCalltype);
        final String _tmpCallstatus;
        _tmpCallstatus = _cursor.getString(_cursorIndexOfCallstatus);
        _item.setCallstatus(_tmpCallstatus);
        final String _tmpUploadStatus;
        _tmpUploadStatus = _cursor.getString(_cursorIndexOfUploadStatus);
        _item.setUploadStatus(_tmpUploadStatus);
        final String _tmpIsRepair;
        _tmpIsRepair = _cursor.getString(_cursorIndexOfIsRepair);
        _item.setIsRepair(_tmpIsRepair);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns a list for one key value. It is normally empty or holds one row. A null argument binds
   * NULL, and `only = NULL` matches nothing, so it returns an empty list rather than throwing.
   */
  @Override
  public List<CallRecordBean> getOnlyData(final String only) {
    final String _sql = "SELECT * FROM call_log WHERE only=?";
    // Acquires one argument slot for the single `?` in the WHERE clause.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // SQLite argument indexes start at 1, not 0.
    int _argIndex = 1;
    if (only == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, only);
    }
    // Binding is done before the blocking check and the query, because the statement must be
    // complete before DBUtil.query runs it.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "only");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPhoneIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneIndex");
      final int _cursorIndexOfSourceFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceFileName");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfCallerMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "callerMobile");
      final int _cursorIndexOfCalled = CursorUtil.getColumnIndexOrThrow(_cursor, "called");
      final int _cursorIndexOfSdate = CursorUtil.getColumnIndexOrThrow(_cursor, "sdate");
      final int _cursorIndexOfStime = CursorUtil.getColumnIndexOrThrow(_cursor, "stime");
      final int _cursorIndexOfEtime = CursorUtil.getColumnIndexOrThrow(_cursor, "etime");
      final int _cursorIndexOfTurntime = CursorUtil.getColumnIndexOrThrow(_cursor, "turntime");
      final int _cursorIndexOfNodelen = CursorUtil.getColumnIndexOrThrow(_cursor, "nodelen");
      final int _cursorIndexOfGlobalUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "globalUserId");
      final int _cursorIndexOfTotallen = CursorUtil.getColumnIndexOrThrow(_cursor, "totallen");
      final int _cursorIndexOfCalltype = CursorUtil.getColumnIndexOrThrow(_cursor, "calltype");
      final int _cursorIndexOfCallstatus = CursorUtil.getColumnIndexOrThrow(_cursor, "callstatus");
      final int _cursorIndexOfUploadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadStatus");
      final int _cursorIndexOfIsRepair = CursorUtil.getColumnIndexOrThrow(_cursor, "isRepair");
      // Mapping below matches the other two queries column for column; keep all three in step.
      final List<CallRecordBean> _result = new ArrayList<CallRecordBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CallRecordBean _item;
        _item = new CallRecordBean();
        final String _tmpOnly;
        _tmpOnly = _cursor.getString(_cursorIndexOfOnly);
        _item.setOnly(_tmpOnly);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final Integer _tmpPhoneIndex;
        if (_cursor.isNull(_cursorIndexOfPhoneIndex)) {
          _tmpPhoneIndex = null;
        } else {
          _tmpPhoneIndex = _cursor.getInt(_cursorIndexOfPhoneIndex);
        }
        _item.setPhoneIndex(_tmpPhoneIndex);
        final String _tmpSourceFileName;
        _tmpSourceFileName = _cursor.getString(_cursorIndexOfSourceFileName);
        _item.setSourceFileName(_tmpSourceFileName);
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        _item.setFileName(_tmpFileName);
        final String _tmpCallerMobile;
        _tmpCallerMobile = _cursor.getString(_cursorIndexOfCallerMobile);
        _item.setCallerMobile(_tmpCallerMobile);
        final String _tmpCalled;
        _tmpCalled = _cursor.getString(_cursorIndexOfCalled);
        _item.setCalled(_tmpCalled);
        final String _tmpSdate;
        _tmpSdate = _cursor.getString(_cursorIndexOfSdate);
        _item.setSdate(_tmpSdate);
        final String _tmpStime;
        _tmpStime = _cursor.getString(_cursorIndexOfStime);
        _item.setStime(_tmpStime);
        final String _tmpEtime;
        _tmpEtime = _cursor.getString(_cursorIndexOfEtime);
        _item.setEtime(_tmpEtime);
        final String _tmpTurntime;
        _tmpTurntime = _cursor.getString(_cursorIndexOfTurntime);
        _item.setTurntime(_tmpTurntime);
        final String _tmpNodelen;
        _tmpNodelen = _cursor.getString(_cursorIndexOfNodelen);
        _item.setNodelen(_tmpNodelen);
        final String _tmpGlobalUserId;
        _tmpGlobalUserId = _cursor.getString(_cursorIndexOfGlobalUserId);
        _item.setGlobalUserId(_tmpGlobalUserId);
        final String _tmpTotallen;
        _tmpTotallen = _cursor.getString(_cursorIndexOfTotallen);
        _item.setTotallen(_tmpTotallen);
        final String _tmpCalltype;
        _tmpCalltype = _cursor.getString(_cursorIndexOfCalltype);
        _item.setCalltype(_tmpCalltype);
        final String _tmpCallstatus;
        _tmpCallstatus = _cursor.getString(_cursorIndexOfCallstatus);
        _item.setCallstatus(_tmpCallstatus);
        final String _tmpUploadStatus;
        _tmpUploadStatus = _cursor.getString(_cursorIndexOfUploadStatus);
        _item.setUploadStatus(_tmpUploadStatus);
        final String _tmpIsRepair;
        _tmpIsRepair = _cursor.getString(_cursorIndexOfIsRepair);
        _item.setIsRepair(_tmpIsRepair);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and returns the one-slot statement to the pool, whether the loop
      // finished or threw.
      _cursor.close();
      _statement.release();
    }
  }
}
