package com.zendalia.usclock.Data;

import android.content.Context;

import com.android.b.a.n;
import com.android.b.o;

import e.c.a.a_2;
import e.c.b.h;

// Builds the request queue on the application context
final class RequestQueueInitializer extends h implements a_2<o> {
    /**
     * Held until invoke runs. invoke reads only its application context.
     */
    final Context context;
    
    @Override
    public final o invoke() {
        // Builds the queue from the application context, so the queue does not depend on the
        // lifetime of the context that was passed in.
        return n.b(context.getApplicationContext());
    }
    
    RequestQueueInitializer(Context context) {
        super(0);
        this.context = context;
    }
}
