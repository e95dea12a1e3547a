package de.telranix.pasw.database.jandb.values;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The user values of a device in a JanDB project are saved as the user leaves them.
 */
public class DeviceValueServiceTest {

    @Test
    public void theLastDeletedUserValueStaysDeleted() throws Exception {
        Path dir = Files.createTempDirectory("jandbvalues");
        new DeviceValueService(dir).addUserValue("meter", "Meter reading", "kWh");
        // a service that saves before it has read anything leaves the stored values as they are
        new DeviceValueService(dir).saveUserValues();
        DeviceValueService service = new DeviceValueService(dir);
        assertEquals(1, service.getUserValues().size());

        assertTrue(service.deleteUserValue("meter"));
        service.saveUserValues();

        assertTrue(new DeviceValueService(dir).getUserValues().isEmpty());
    }
}
