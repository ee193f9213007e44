/*
 * Concrete database for bmi_table. It tells Room how to create, drop and verify the table's
 * schema, how to clear the table and which tables to watch for changes, and it hands out one
 * shared DAO. createOpenHelper wires a RoomOpenHelper delegate into the configured SQLite helper
 * factory. Table creation, opening and migration checks then run through the delegate's callbacks
 * when the database is opened.
 */
package com.example.fragmenttutorial.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

public class BMIDatabase_Impl extends BMIDatabase {
    /**
     * This cached DAO is volatile so that the unlocked read in getBmiDao sees an instance built
     * under the lock by another thread.
     */
    private volatile BMIDao _bMIDao;


    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // This is schema version 1. The two hash strings passed after the delegate let
        // RoomOpenHelper compare the code's schema with the one recorded in room_master_table.
        final RoomOpenHelper _openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `bmi_table`");
            }

            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `bmi_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `time` INTEGER NOT NULL, `person_height_main` INTEGER NOT NULL, `person_height_sec` INTEGER NOT NULL, `height_imperial` INTEGER NOT NULL, `person_weight` REAL NOT NULL, `weight_imperial` INTEGER NOT NULL, `bmi` REAL NOT NULL)");
                // room_master_table keeps a single row whose hash equals the first hash given to
                // RoomOpenHelper below, recording which schema built the file.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"b0611647b6def13747cb5fb552b4aae2\")");
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The open connection is stored and change tracking is set up before user
                // callbacks run, so the callbacks already see a usable database.
                BMIDatabase_Impl.this.mDatabase = _db;
                BMIDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (BMIDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = BMIDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        BMIDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (BMIDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = BMIDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        BMIDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                // Each expected Column gives a name, SQL type, whether it is NOT NULL, and its
                // primary-key position. Only id has position 1 and allows null, matching the
                // CREATE TABLE above.
                final HashMap<String, TableInfo.Column> _columnsBmiTable = new HashMap<>(8);
                _columnsBmiTable.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
                _columnsBmiTable.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
                _columnsBmiTable.put("person_height_main", new TableInfo.Column("person_height_main", "INTEGER", true, 0));
                _columnsBmiTable.put("person_height_sec", new TableInfo.Column("person_height_sec", "INTEGER", true, 0));
                _columnsBmiTable.put("height_imperial", new TableInfo.Column("height_imperial", "INTEGER", true, 0));
                _columnsBmiTable.put("person_weight", new TableInfo.Column("person_weight", "REAL", true, 0));
                _columnsBmiTable.put("weight_imperial", new TableInfo.Column("weight_imperial", "INTEGER", true, 0));
                _columnsBmiTable.put("bmi", new TableInfo.Column("bmi", "REAL", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysBmiTable = new HashSet<>(0);
                final HashSet<TableInfo.Index> _indicesBmiTable = new HashSet<>(0);
                final TableInfo _infoBmiTable = new TableInfo("bmi_table", _columnsBmiTable, _foreignKeysBmiTable, _indicesBmiTable);
                final TableInfo _existingBmiTable = TableInfo.read(_db, "bmi_table");
                // Any difference between the expected and actual table, such as a missing bmi
                // column or REAL where INTEGER is expected, stops the open with this exception.
                if (!_infoBmiTable.equals(_existingBmiTable)) {
                    throw new IllegalStateException("Migration didn't properly handle bmi_table(com.example.fragmenttutorial.db.BMIEntity).\n"
                            + " Expected:\n" + _infoBmiTable + "\n"
                            + " Found:\n" + _existingBmiTable);
                }
            }
        }, "b0611647b6def13747cb5fb552b4aae2", "0dc787760b8c7293bb06685e909fc39f");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(_openHelper)
                .build();
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfigBuilder);
        return _helper;
    }

    @Override
    public void clearAllTables() {
        // Rows are deleted but the table is kept; this runs directly on the writable database,
        // outside any transaction.
        getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `bmi_table`");
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Only bmi_table is tracked, which is the table name the getAllEntries observer listens
        // for.
        return new InvalidationTracker(this, "bmi_table");
    }

    @Override
    public BMIDao getBmiDao() {
        // The fast path skips locking once the DAO exists, and the second check inside the lock
        // keeps two racing threads from creating two DAOs.
        if (_bMIDao != null) {
            return _bMIDao;
        } else {
            synchronized(this) {
                if(_bMIDao == null) {
                    _bMIDao = new BMIDaoImpl(this);
                }
                return _bMIDao;
            }
        }
    }
}
