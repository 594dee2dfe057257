/*
 * Abstract Room database type; AppDatabase_Impl supplies its schema and open helper.
 */
package com.selvoto.talkiesapp.data.db;

import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {
}
