package com.zendalia.usclock;

import androidx.k.a.b_2;
import androidx.room.j;

import e.c.b.g;

/**
 * Room callback that does no work when the database is created or opened.
 */
public final class DigitalWidgetConfigureActivity2$roomDatabaseCallback$1 extends j.b_2 {
    DigitalWidgetConfigureActivity2$roomDatabaseCallback$1() {
    }

    /**
     * Room calls onCreate once when the file is first made and onOpen on every open.
     */
    @Override
    public final void onCreate(b_2 db1) {
        g.b(db1, "db1");
    }

    @Override
    public final void onOpen(b_2 db) {
        g.b(db, "db");
    }
}
