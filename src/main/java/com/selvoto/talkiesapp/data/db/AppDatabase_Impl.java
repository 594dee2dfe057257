package com.selvoto.talkiesapp.data.db;

import database.TableChangeTracker;

import java.util.HashMap;

public final class AppDatabase_Impl extends AppDatabase {
    @Override
    public final TableChangeTracker createInvalidationTracker() {
        // Only "user_table" is tracked; both maps start empty.
        return new TableChangeTracker(this, new HashMap(0), new HashMap(0), "user_table");
    }
}
