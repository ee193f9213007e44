/*
 * Declares the storage operations for BMI entries: adding one, removing one or all, and observing
 * the full list.
 */
package com.example.fragmenttutorial.db;

import android.arch.lifecycle.LiveData;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public interface BMIDao {
    void insert(@NotNull BMIEntity bmiEntity);

    LiveData<List<BMIEntity>> getAllEntries();

    void deleteAll();

    void delete(@NotNull BMIEntity bmiEntity);
}
