/*
 * Declares an empty interface; implementing it adds a type and no behaviour.
 */
package com.calrinix.view.marker;

public interface SpotlightMarker {
}
