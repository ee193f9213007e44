/*
 * Holds one process-wide Room database for BMI entries, reached through companion.getDatabase,
 * which creates it on the first call and returns the same instance afterwards. The volatile
 * instance field lets the unlocked first check see a fully built database published by another
 * thread.
 */
package com.example.fragmenttutorial.db;

import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class BMIDatabase extends RoomDatabase {

    public static final Companion companion = new Companion();

    @Nullable
    private static volatile BMIDatabase instance;

    /**
     * This method is abstract; a concrete subclass supplies the DAO for bmi_table.
     */
    public abstract BMIDao getBmiDao();

    public static final class Companion {

        private Companion() {
        }

        @Nullable
        public final BMIDatabase getDatabase(@NotNull Context context) {
            if (BMIDatabase.getInstance() == null) {
                // Builds under a lock on the class object and checks again inside it, so of two
                // threads that both found no instance, only the first builds one.
                synchronized (BMIDatabase.class) {
                    if (BMIDatabase.getInstance() == null) {
                        BMIDatabase.setInstance(
                            Room.databaseBuilder(context.getApplicationContext(),
                                    BMIDatabase.class,
                                    "bmi.db")
                                .build()
                        );
                    }
                }
            }

            return BMIDatabase.getInstance();
        }
    }

    @Nullable
    public static final BMIDatabase getInstance() {
        return instance;
    }

    public static final void setInstance(@Nullable BMIDatabase database) {
        instance = database;
    }
}
