/*
 * Supplies the lazy initializer that MySingleton uses. invoke builds a Volley RequestQueue from
 * the application context, so the queue is tied to the application rather than to the context that
 * was passed in.
 */
package com.zendalia.usclock.Data;

import android.content.Context;

import com.android.volley.toolbox.Volley;
import com.android.volley.RequestQueue;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Builds the request queue on the application context
final class RequestQueueInitializer extends Lambda<RequestQueue> implements Function0<RequestQueue> {
    final Context context;
    
    @Override
    public final RequestQueue invoke() {
        return Volley.newRequestQueue(context.getApplicationContext());
    }
    
    RequestQueueInitializer(Context context) {
        super(0);
        this.context = context;
    }
}
