/*
 * Holds one process-wide Volley RequestQueue. Companion.getInstance creates the single MySingleton
 * on its first call, using double-checked locking. The queue itself is built only on the first
 * getRequestQueue or addToRequestQueue call, through RequestQueueInitializer, on the application
 * context.
 */
package com.zendalia.usclock.Data;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import kotlin.Lazy;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.LazyKt;

public final class MySingleton {
    private final Lazy<RequestQueue> requestQueue;
    public static final Companion Companion = new Companion(null);
    /**
     * volatile so that a thread reading a non-null INSTANCE outside the lock also sees a fully
     * constructed object.
     */
    private static volatile MySingleton INSTANCE;
    
    public final <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }
    
    public MySingleton(Context context) {
        super();
        // The request queue is created lazily on first use
        requestQueue = LazyKt.lazy(new RequestQueueInitializer(context));
    }
    
    public final RequestQueue getRequestQueue() {
        return requestQueue.getValue();
    }
    
    public static final class Companion {
        
        /**
         * Only the context from the first call is kept. Later calls ignore their context and get
         * the same instance.
         */
        public final MySingleton getInstance(Context context) {
            MySingleton singleton = MySingleton.INSTANCE;
            if (singleton == null) {
                MySingleton created;
                synchronized (this) {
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

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
