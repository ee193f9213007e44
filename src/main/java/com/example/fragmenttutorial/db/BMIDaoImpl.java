/*
 * Implements the DAO over a RoomDatabase with SQLite statements on bmi_table. The constructor
 * prepares three reusable statement holders, one each for insert, delete by id and delete all, and
 * each write method runs its holder inside its own transaction. getAllEntries returns LiveData
 * that re-runs the newest-first query whenever the database's invalidation tracker reports that
 * bmi_table changed. Inserts and deletes made through this class therefore reach observers without
 * any explicit refresh.
 */
package com.example.fragmenttutorial.db;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class BMIDaoImpl implements BMIDao {
    /**
     * Every statement, transaction and invalidation observer in this class runs against this
     * database.
     */
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfBMIEntity;
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfBMIEntity;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public BMIDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfBMIEntity = new EntityInsertionAdapter<BMIEntity>(__db) {
            public String createQuery() {
                // OR REPLACE makes an entity whose id already exists overwrite that row instead of
                // failing. The eight placeholders are filled in column order by bind below.
                return "INSERT OR REPLACE INTO `bmi_table`(`id`,`time`,`person_height_main`,`person_height_sec`,`height_imperial`,`person_weight`,`weight_imperial`,`bmi`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BMIEntity value) {
                // A null id is bound as NULL, so the AUTOINCREMENT key assigns a fresh id. A
                // non-null id targets that exact row.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getId());
                }
                stmt.bindLong(2, value.getTime());
                stmt.bindLong(3, value.getHeightMain());
                stmt.bindLong(4, value.getHeightSec());
                final int _tmp;
                // Booleans are stored as 1 or 0 in INTEGER columns, and the read path turns any
                // non-zero value back into true.
                _tmp = value.isHeightImperial() ? 1 : 0;
                stmt.bindLong(5, _tmp);
                stmt.bindDouble(6, value.getWeight());
                final int _tmp_1;
                _tmp_1 = value.isWeightImperial() ? 1 : 0;
                stmt.bindLong(7, _tmp_1);
                stmt.bindDouble(8, value.getBmi());
            }
        };
        this.__deletionAdapterOfBMIEntity = new EntityDeletionOrUpdateAdapter<BMIEntity>(__db) {
            public String createQuery() {
                // Rows are matched only by id, so the other fields of the passed entity don't
                // matter. A null id binds NULL, and since id = NULL is never true in SQL, nothing
                // is deleted.
                return "DELETE FROM `bmi_table` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BMIEntity value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getId());
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE from bmi_table";
                return _query;
            }
        };
    }

    @Override
    public LiveData<List<BMIEntity>> getAllEntries() {
        // Sorting by time descending puts the newest entry first in the list.
        final String _sql = "SELECT * from bmi_table ORDER BY time DESC";
        // The query takes zero arguments; the statement is held for the life of the returned
        // LiveData and released in finalize.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return new ComputableLiveData<List<BMIEntity>>() {
            private InvalidationTracker.Observer _observer;

            @Override
            protected List<BMIEntity> compute() {
                // The observer is created on the first compute only, so repeated recomputes don't
                // register duplicates. Its callback calls invalidate(), which schedules compute to
                // run again and deliver fresh rows.
                if (_observer == null) {
                    _observer = new InvalidationTracker.Observer("bmi_table") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            invalidate();
                        }
                    };
                    // It is registered weakly, so the tracker alone doesn't keep it reachable; the
                    // _observer field holds it for as long as this LiveData object lives.
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                final Cursor _cursor = __db.query(_statement);
                try {
                    // Column positions are looked up once per query rather than once per row.
                    // getColumnIndexOrThrow fails the query if the table lacks a column.
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
                    final int _cursorIndexOfHeightMain = _cursor.getColumnIndexOrThrow("person_height_main");
                    final int _cursorIndexOfHeightSec = _cursor.getColumnIndexOrThrow("person_height_sec");
                    final int _cursorIndexOfHeightImperial = _cursor.getColumnIndexOrThrow("height_imperial");
                    final int _cursorIndexOfWeight = _cursor.getColumnIndexOrThrow("person_weight");
                    final int _cursorIndexOfWeightImperial = _cursor.getColumnIndexOrThrow("weight_imperial");
                    final int _cursorIndexOfBmi = _cursor.getColumnIndexOrThrow("bmi");
                    // The list is presized to the row count, and an empty table yields an empty
                    // list, not null.
                    final List<BMIEntity> _result = new ArrayList<BMIEntity>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final BMIEntity _item;
                        final Long _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                        }
                        final long _tmpTime;
                        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                        final int _tmpHeightMain;
                        _tmpHeightMain = _cursor.getInt(_cursorIndexOfHeightMain);
                        final int _tmpHeightSec;
                        _tmpHeightSec = _cursor.getInt(_cursorIndexOfHeightSec);
                        final boolean _tmpHeightImperial;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfHeightImperial);
                        _tmpHeightImperial = _tmp != 0;
                        final double _tmpWeight;
                        _tmpWeight = _cursor.getDouble(_cursorIndexOfWeight);
                        final boolean _tmpWeightImperial;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfWeightImperial);
                        _tmpWeightImperial = _tmp_1 != 0;
                        final double _tmpBmi;
                        _tmpBmi = _cursor.getDouble(_cursorIndexOfBmi);
                        // The argument order must match the BMIEntity constructor: id, time, the
                        // two height parts, height flag, weight, weight flag, bmi.
                        _item = new BMIEntity(_tmpId,_tmpTime,_tmpHeightMain,_tmpHeightSec,_tmpHeightImperial,_tmpWeight,_tmpWeightImperial,_tmpBmi);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closing in finally releases the cursor even when a column lookup throws.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        }.getLiveData();
    }

    @Override
    public void insert(BMIEntity bmiEntity) {
        // Each insert gets its own transaction. endTransaction in finally rolls back unless
        // setTransactionSuccessful was reached.
        __db.beginTransaction();
        try {
            __insertionAdapterOfBMIEntity.insert(bmiEntity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        // The shared statement is taken before the transaction and given back only after the
        // transaction ends, so it is never returned mid-execution.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public void delete(BMIEntity bmiEntity) {
        __db.beginTransaction();
        try {
            // handle binds the entity's id through the deletion adapter and runs the DELETE.
            __deletionAdapterOfBMIEntity.handle(bmiEntity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
