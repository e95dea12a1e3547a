package de.telranix.pasw.database.jandb.io;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.jandb.values.ValueDescCache;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * A device's storing session in a JanDB project keeps the named sync times stored before it.
 */
public class ValueStorageTest {

    @Test
    public void aRevertedSessionKeepsTheStoredSyncTimes() throws Exception {
        Path dir = Files.createTempDirectory("jandbstorage");
        DeviceInformation devInfo = new DeviceInformation();
        devInfo.setDeviceId(1);
        devInfo.setValueDescCache(new ValueDescCache(devInfo, dir));
        ValueStorage storage = new ValueStorage(devInfo, dir);
        storage.startStoring();
        storage.setLastSync("energy", 1000L);
        storage.flush();
        storage.finishStoring();

        // a file of the download fails and is reverted, then the session goes on and flushes
        storage.startStoring();
        storage.revert();
        storage.flush();
        storage.finishStoring();

        storage.startStoring();
        long energy = storage.getLastSync("energy");
        storage.revert();
        storage.finishStoring();
        assertEquals(1000L, energy);
    }
}
