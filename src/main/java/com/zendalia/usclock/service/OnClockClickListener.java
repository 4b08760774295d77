/*
 * Declares three callbacks on a MyLocations item: add it to the widget, tap the place, and edit
 * it.
 */
package com.zendalia.usclock.service;

import com.zendalia.usclock.model.MyLocations;

public interface OnClockClickListener{

    void onAddLocationToWidgetClicked(MyLocations locations);

    void onPlaceClicked(MyLocations locations);

    void onEditLocatoinClicked(MyLocations locations);
}
