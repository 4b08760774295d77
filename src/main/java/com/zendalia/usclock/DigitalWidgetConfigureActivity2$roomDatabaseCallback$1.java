package com.zendalia.usclock;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.room.RoomDatabase;

import kotlin.jvm.internal.Intrinsics;

/**
 * Room callback that does no work when the database is created or opened.
 */
public final class DigitalWidgetConfigureActivity2$roomDatabaseCallback$1 extends RoomDatabase.Callback {
    DigitalWidgetConfigureActivity2$roomDatabaseCallback$1() {
    }

    /**
     * Room calls onCreate once when the file is first made and onOpen on every open.
     */
    @Override
    public final void onCreate(SupportSQLiteDatabase db) {
        Intrinsics.checkNotNullParameter(db, "db");
    }

    @Override
    public final void onOpen(SupportSQLiteDatabase db) {
        Intrinsics.checkNotNullParameter(db, "db");
    }
}
