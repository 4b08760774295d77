/*
 * Declares the same three MyLocations callbacks as OnClockClickListener, as a separate type.
 */
package com.zendalia.usclock.service;

import com.zendalia.usclock.model.MyLocations;

public interface OnClockClickListener2 {

    void onAddLocationToWidgetClicked(MyLocations locations);

    void onPlaceClicked(MyLocations locations);

    void onEditLocatoinClicked(MyLocations locations);
}
