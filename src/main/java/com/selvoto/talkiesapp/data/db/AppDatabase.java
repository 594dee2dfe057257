package com.selvoto.talkiesapp.data.db;

import database.BaseDatabase;

/**
 * Abstract; AppDatabase_Impl supplies the concrete change tracker.
 */
public abstract class AppDatabase extends BaseDatabase {
}
