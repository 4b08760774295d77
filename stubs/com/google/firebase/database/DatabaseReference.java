// Stand-in for Firebase Realtime Database: the root of the data, queried as a whole.
package com.google.firebase.database;

public class DatabaseReference extends Query {
    DatabaseReference() {
        super(null, null, null, Integer.MAX_VALUE);
    }
}
