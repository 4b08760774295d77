/*
 * Sends analytics events to Firebase Analytics. Each method fills a Bundle with item id, item name
 * and content type, then logs it under a standard Firebase event name. Nothing is kept between
 * calls, because each call fetches the FirebaseAnalytics instance for the given context.
 */
package com.zendalia.usclock.service;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public abstract class LogEventsToFireBase {
    /**
     * Logs SELECT_CONTENT with content type add_widget. The parameter order is (itemName,
     * selection), which is the reverse of logSelectEvent.
     */
    public static void logAddWidgetEvent(Context context,String itemName,String selection) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, selection);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "add_widget");
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    /**
     * Logs SHARE with a fixed id and name of LINK, so separate share events carry the same item
     * values.
     */
    public static void logShareEvent(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "LINK");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "LINK");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "link");
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SHARE, bundle);
    }

    /**
     * Logs the same event as logAddWidgetEvent but with content type image. Its parameters are
     * ordered (selection, itemName).
     */
    public static void logSelectEvent(Context context,String selection,String itemName) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, selection);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "image");
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }
}
