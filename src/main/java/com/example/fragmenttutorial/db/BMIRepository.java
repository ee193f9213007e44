/*
 * Connects the view layer to the DAO. Reads come from a LiveData list fetched once in the
 * constructor, and each write starts a new AsyncTask so the DAO call runs off the calling thread.
 * With the default AsyncTask executor those tasks run one after another, so writes reach the
 * database in the order they were requested.
 */
package com.example.fragmenttutorial.db;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.os.AsyncTask;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public final class BMIRepository {

    private BMIDao dao;

    /**
     * The same LiveData serves the repository's whole life and refreshes itself when bmi_table
     * changes, so callers never need to fetch it again.
     */
    private LiveData<List<BMIEntity>> allEntries;


    public final LiveData<List<BMIEntity>> getAllEntries() {
        return this.allEntries;
    }

    public final void insert(@NotNull BMIEntity bmiEntity) {
        // The array itself becomes execute's varargs array, which is why the cast to BMIEntity[]
        // in doInBackground succeeds.
        new InsertAsyncTask(this.dao).execute(new BMIEntity[]{bmiEntity});
    }

    public final void deleteAll() {
        // An empty BMIEntity array, not an Object array, is passed so the cast in doInBackground
        // still succeeds.
        new DeleteAllAsyncTask(this.dao).execute(new BMIEntity[0]);
    }

    public final void delete(@NotNull BMIEntity bmiEntity) {
        new DeleteAsyncTask(this.dao).execute(new BMIEntity[]{bmiEntity});
    }

    private static final class DeleteAllAsyncTask extends AsyncTask {
        @NotNull
        private final BMIDao dao;

        protected Void deleteAllInBackground(@NotNull BMIEntity... params) {
            this.dao.deleteAll();
            return null;
        }

        // Raw AsyncTask entry point; forwards to the typed method
        @Override
        public Object doInBackground(Object[] os) {
            return deleteAllInBackground((BMIEntity[]) os);
        }

        public DeleteAllAsyncTask(@NotNull BMIDao mAsyncTaskDao) {
            super();
            this.dao = mAsyncTaskDao;
        }
    }

    private static final class DeleteAsyncTask extends AsyncTask {
        @NotNull
        private final BMIDao dao;

        protected Void deleteInBackground(@NotNull BMIEntity... params) {
            // Only the first element is used; any further entities in the array are ignored.
            this.dao.delete(params[0]);
            return null;
        }

        // Raw AsyncTask entry point; forwards to the typed method
        @Override
        public Object doInBackground(Object[] os) {
            return deleteInBackground((BMIEntity[]) os);
        }

        public DeleteAsyncTask(@NotNull BMIDao mAsyncTaskDao) {
            super();
            this.dao = mAsyncTaskDao;
        }
    }

    private static final class InsertAsyncTask extends AsyncTask {
        @NotNull
        private final BMIDao dao;

        protected Void insertInBackground(@NotNull BMIEntity... params) {
            this.dao.insert(params[0]);
            return null;
        }

        // Raw AsyncTask entry point; forwards to the typed method
        @Override
        public Object doInBackground(Object[] os) {
            return insertInBackground((BMIEntity[]) os);
        }

        public InsertAsyncTask(@NotNull BMIDao mAsyncTaskDao) {
            super();
            this.dao = mAsyncTaskDao;
        }
    }

    public BMIRepository(@NotNull Application application) {
        BMIDatabase db = BMIDatabase.companion.getDatabase(application);
        // A null database fails construction with a NullPointerException instead of leaving dao
        // unset.
        if (db == null) {
            throw new NullPointerException();
        }

        this.dao = db.getBmiDao();
        this.allEntries = this.dao.getAllEntries();
    }
}
