// Stand-in for Google Places: one address part of a place, e.g. its country.
package com.google.android.libraries.places.api.model;

import java.util.List;

public abstract class AddressComponent {
    public abstract List<String> getTypes();

    public abstract String getShortName();
}
