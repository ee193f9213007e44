/*
 * Exposes BMI entries to the UI through a repository created per view model, forwarding insert,
 * delete and deleteAll unchanged. The entry list is captured once in the constructor, so every
 * getAllEntries call returns the same self-updating LiveData.
 */
package com.example.fragmenttutorial.db;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public final class BMIViewModel extends AndroidViewModel {

    public final void insert(@NotNull BMIEntity bmiEntity) {
        repository.insert(bmiEntity);
    }

    @NotNull
    public final LiveData<List<BMIEntity>> getAllEntries() {
        return this.allEntries;
    }

    public final void delete(@NotNull BMIEntity bmiEntity) {
        repository.delete(bmiEntity);
    }

    public final void deleteAll() {
        repository.deleteAll();
    }

    private BMIRepository repository;

    @NotNull
    private final LiveData<List<BMIEntity>> allEntries;

    public BMIViewModel(@NotNull Application application) {
        super(application);

        this.repository = new BMIRepository(application);
        this.allEntries = repository.getAllEntries();
    }
}
