package de.telranix.pasw.device.ui.connection.polling;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Storing the polling time before it was read stores the loaded value, not an empty one.
 */
public class BasePollTimePersistTest {

    @Test
    public void storeBeforeLoadStoresLoadedValue() {
        List<Integer> stored = new ArrayList<>();
        new BasePollTimePersist(null) {
            @Override
            protected Integer getFallbackSettings() {
                return 5000;
            }

            @Override
            protected void storeFurtherDestinations(Integer value) {
                stored.add(value);
            }
        }.storeSettings();
        assertEquals(Integer.valueOf(5000), stored.get(0));
    }
}
