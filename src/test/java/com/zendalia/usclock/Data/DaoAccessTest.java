/*
 * Tests the app's DAO against the database opened by MainActivity, which starts with six default
 * zones. Each write runs on its own thread and is awaited, and the saved rows are then read back
 * by name through TestSupport. The first test takes one row through insert, replace by the same
 * slNo, update, delete and delete-all. The second checks that rows inserted with slNo 0 keep their
 * insertion order.
 */
package com.zendalia.usclock.Data;

import static org.junit.Assert.assertEquals;

import com.zendalia.usclock.MainActivity;
import com.zendalia.usclock.TestSupport;
import com.zendalia.usclock.model.FavoriteLocation;
import com.zendalia.usclock.model.MyLocations;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

/** The database rules the jobs rest on: writes through the app's DAO and the saved order. */
@RunWith(RobolectricTestRunner.class)
public class DaoAccessTest {

    @After
    public void closeActivities() {
        TestSupport.closeActivities();
    }

    /** Runs a DAO call off the main thread, as the app does, and waits for it. */
    private static void write(Runnable call) throws Exception {
        // A new single-thread executor is used for each call; get() waits for it and rethrows a
        // failure as ExecutionException, which fails the test.
        Executors.newSingleThreadExecutor().submit(call).get();
    }

    private static MyLocations location(int slNo, String name) {
        FavoriteLocation place = new FavoriteLocation();
        place.setName(name);
        place.setNickName("");
        place.setCountry("JP");
        place.setLocationId("Asia/Tokyo");
        MyLocations location = new MyLocations();
        location.setSlNo(slNo);
        location.setName(name);
        location.setFavoriteLocation(place);
        return location;
    }

    private static List<String> defaultsAnd(String... names) {
        // The six defaults in the order they are saved, followed by any names added.
        List<String> expected = new ArrayList<>(Arrays.asList("Hawaii", "Alaska", "Pacific", "Mountain", "Central", "Eastern"));
        expected.addAll(Arrays.asList(names));
        return expected;
    }

    @Test
    public void insertReplaceUpdateDeleteAndDeleteAll() throws Exception {
        TestSupport.launch();
        DaoAccess dao = MainActivity.db.daoAccess();

        write(() -> dao.insertOnlySingleRecord(location(0, "Tokyo")));
        // Index 6 is the first row after the six defaults.
        MyLocations tokyo = TestSupport.saved().get(6);
        assertEquals(defaultsAnd("Tokyo"), TestSupport.savedNames());
        assertEquals("Asia/Tokyo", tokyo.getFavoriteLocation().getLocationId());

        // Reuses Tokyo's stored slNo, so the expected result is Osaka in its place, not a seventh
        // extra row.
        write(() -> dao.insertMultipleListRecord(Collections.singletonList(location(tokyo.getSlNo(), "Osaka"))));
        assertEquals(defaultsAnd("Osaka"), TestSupport.savedNames());

        MyLocations osaka = TestSupport.saved().get(6);
        osaka.setName("Kyoto");
        // The nested place is changed as well, to check that update writes it too.
        osaka.getFavoriteLocation().setNickName("Old capital");
        write(() -> dao.updateRecord(osaka));
        MyLocations kyoto = TestSupport.saved().get(6);
        assertEquals("Kyoto", kyoto.getName());
        assertEquals("Old capital", kyoto.getFavoriteLocation().getNickName());

        write(() -> dao.deleteRecord(kyoto));
        assertEquals(defaultsAnd(), TestSupport.savedNames());

        // Delete-all removes the defaults as well, leaving an empty list.
        write(dao::deleteAll);
        assertEquals(Collections.emptyList(), TestSupport.savedNames());
    }

    @Test
    public void rowsSavedWithSlNoZeroComeBackInTheOrderTheyWereSaved() throws Exception {
        TestSupport.launch();
        DaoAccess dao = MainActivity.db.daoAccess();
        List<MyLocations> reordered = TestSupport.saved();
        // The defaults are reversed and Tokyo is put third; every slNo is then zeroed, so only
        // insertion order can explain the expected result.
        Collections.reverse(reordered);
        reordered.add(2, location(0, "Tokyo"));
        for (MyLocations location : reordered) {
            location.setSlNo(0);
        }

        // The old rows are cleared first so the read-back holds only the seven rows inserted here.
        write(dao::deleteAll);
        write(() -> dao.insertMultipleListRecord(reordered));
        assertEquals(Arrays.asList("Eastern", "Central", "Tokyo", "Mountain", "Pacific", "Alaska", "Hawaii"), TestSupport.savedNames());
    }
}
