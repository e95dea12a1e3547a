/*
 * Checks two rules for UMG 801 modules. First, parent id and module id survive a round trip
 * through the connection string for four module creators. Second, the 800-CT12-SVD device exposes
 * voltage detection with a fixed list of values and reports its own device type.
 */
package de.telranix.pasw.device.umg801_800ct24lp;

import static org.junit.Assert.assertEquals;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.traits.ISupportsVoltageDetection;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeParentAndModule;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.List;

import org.junit.Test;
import org.openide.util.Lookup;

/**
 * The module id a module keeps in its stored connection, and what the 800-CT12-SVD adds to the
 * 800-CT24-LP it is built on.
 */
public class ModuleRulesTest {

    @Test
    public void moduleIdTravelsWithTheStoredConnection() {
        // The unqualified DeviceCreator is this package's 800-CT24-LP creator; the other three are
        // named by package.
        for (IDeviceCreator creator : List.of(new DeviceCreator(), new de.telranix.pasw.device.umg801_800ct8a.DeviceCreator(),
            new de.telranix.pasw.device.umg801_800ct8lp.DeviceCreator(), new de.telranix.pasw.device.umg801_800ct12svd.DeviceCreator())) {
            final IConnectionTypeParentAndModule written = creator.createDevice(Lookup.EMPTY).getConnectionType(ConnectionTypes.ParentDevice);
            written.setParentId(17);
            written.setModuleId(3);
            // A second, fresh device, so the ids it reports can come only from the copied string.
            final IConnectionTypeParentAndModule read = creator.createDevice(Lookup.EMPTY).getConnectionType(ConnectionTypes.ParentDevice);
            // The written device's string carries both ids; for example parent 17 and module 3
            // must read back as 17 and 3.
            read.setConnectionString(written.getConnectionString());
            assertEquals(17, read.getParentId());
            assertEquals(3, read.getModuleId());
        }
    }

    @Test
    public void ct12svdAddsVoltageDetectionToTheCt24lp() {
        final IDevice ct12svd = new de.telranix.pasw.device.umg801_800ct12svd.DeviceCreator().createDevice(Lookup.EMPTY);
        final ISupportsVoltageDetection detection = ct12svd.getLookup().lookup(ISupportsVoltageDetection.class);
        // List equality, so both the members and their order are checked.
        assertEquals(List.of(Values.VoltageDetection, Values.HealthCheckStatus, Values.HealthCheckStatusHistoric,
            Values.RatedCurrentExceeded), detection.getValues());
        assertEquals("Telranix800-CT12-SVD", ct12svd.getDeviceInformation().getType());
    }
}
