package com.zendalia.usclock.Data;

import android.content.Context;

import com.android.b.n;
import com.android.b.o;

import e.b_2;
import e.c.b.f_2;
import e.c.b.k;
import e.c.b.l;
import e.d_2;
import e.e.e_2;

/**
 * One shared holder for the request queue across the app.
 */
public final class MySingleton {
    static final e_2[] $$delegatedProperties = {l.a(new k(l.a(MySingleton.class), "requestQueue",
            "getRequestQueue()Lcom/android/volley/RequestQueue;"))};
    private final b_2 requestQueue$delegate;
    public static final Companion Companion = new Companion(null);
    /**
     * volatile so the double-checked read in getInstance sees a fully built instance.
     */
    private static volatile MySingleton INSTANCE;
    
    /**
     * Queues the request on the shared queue, building the queue on first use.
     */
    public final <T> void addToRequestQueue(n<T> req) {
        getRequestQueue().a(req);
    }
    
    public MySingleton(Context context) {
        super();
        // The request queue is created lazily on first use
        requestQueue$delegate = new d_2<>(new RequestQueueInitializer(context), (byte) 0);
    }
    
    public final o getRequestQueue() {
        return (o) requestQueue$delegate.a();
    }
    
    public static final class Companion {
        
        /**
         * Double-checked locking: the fast path skips the lock once INSTANCE is set. Only the
         * first caller's context is used. Later contexts are ignored.
         */
        public final MySingleton getInstance(Context context) {
            MySingleton singleton = MySingleton.INSTANCE;
            if (singleton == null) {
                MySingleton created;
                synchronized (this) {
                    // Read again under the lock, because another thread may have created the
                    // instance between the first check and entering the lock.
                    created = MySingleton.INSTANCE;
                    if (created == null) {
                        created = new MySingleton(context);
                        MySingleton.INSTANCE = created;
                    }
                }
                return created;
            }
            return singleton;
        }
        
        private Companion() {
            super();
        }

        /**
         * The argument is ignored. This constructor only forwards to the private one.
         */
        public Companion(f_2 marker) {
            this();
        }
    }
}
