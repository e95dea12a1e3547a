/*
 * Checks the JanDB plugin configuration store and the ConcurrentKeyValueStore built on it, each
 * test in its own temporary directory. Per-device values are listed without the base value, atomic
 * updates raise the version by one and keep the newest value, and a compare-and-set with an
 * outdated version is refused.
 */
package de.telranix.pasw.database.jandb;

import de.telranix.pasw.database.IConcurrentKeyValueStore.IKeyValueVersion;
import de.telranix.pasw.database.jandb.storage.PluginConfiguration;
import de.telranix.pasw.database.jandb.storage.PluginConfigurationConcurrentKeyValueStore;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import org.junit.Test;

public class ConcurrentKeyValueStoreTest {

    @Test
    public void deviceConfigsAreListedWithoutBaseConfig() throws Exception {
        Path db = Files.createTempDirectory("jandb");
        PluginConfiguration pc = new PluginConfiguration(db, "plugin");
        pc.writeConfiguration("key", "base value");
        pc.writeConfiguration("key", 3, "three");
        pc.writeConfiguration("other", 4, "four");
        // Only device 3 wrote key; the base value written without a device id is not listed, and
        // device 4's value belongs to other.
        Map<Integer, String> devs = pc.getDevicesWithConfiguration("key");
        assertEquals(1, devs.size());
        assertEquals("three", devs.get(3));
        assertEquals(1, pc.getDevices("other").size());
    }

    @Test
    public void updateAtomicRaisesVersionAndKeepsNewestValue() throws Exception {
        Path db = Files.createTempDirectory("jandb");
        ConcurrentKeyValueStore store = new ConcurrentKeyValueStore(
                new PluginConfigurationConcurrentKeyValueStore(db, "ns", new AtomicBoolean()), "ns");
        // updateAtomic applies the function to the current value and returns the new value
        // together with its version.
        IKeyValueVersion first = store.updateAtomic("counter", v -> v + "a");
        IKeyValueVersion second = store.updateAtomic("counter", v -> v + "b");
        assertEquals("a", first.valueVersion().value());
        assertEquals("ab", second.valueVersion().value());
        assertEquals(first.valueVersion().version() + 1, second.valueVersion().version());
        assertEquals("ab", store.get("counter").valueVersion().value());
    }

    @Test
    public void staleVersionIsRejected() throws Exception {
        Path db = Files.createTempDirectory("jandb");
        ConcurrentKeyValueStore store = new ConcurrentKeyValueStore(
                new PluginConfigurationConcurrentKeyValueStore(db, "ns", new AtomicBoolean()), "ns");
        IKeyValueVersion fresh = store.get("k");
        // The first compareAndSet matches the version read by get, stores x and raises the stored
        // version; the same snapshot then no longer matches, so y is refused and x remains.
        assertTrue(store.compareAndSet(fresh, "x"));
        assertFalse(store.compareAndSet(fresh, "y"));
        assertEquals("x", store.get("k").valueVersion().value());
    }
}
