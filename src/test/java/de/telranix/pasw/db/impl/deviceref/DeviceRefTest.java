package de.telranix.pasw.db.impl.deviceref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.base.deviceref.AlreadyLoadedException;
import de.telranix.pasw.database.base.deviceref.IDeviceRefFromDeviceInformationFactory;
import de.telranix.pasw.db.core.device.info.IDeviceBasicInfoAccessor;
import de.telranix.pasw.device.core.ref.api.IDeviceRef;
import de.telranix.pasw.device.core.ref.api.IDeviceRefComparatorFactory;
import de.telranix.pasw.device.core.ref.api.IDeviceRefPersistence;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.openide.util.Lookup;

/**
 * Devices loaded from the project database get references by their uuid; the registered services
 * resolve a reference, also one restored from its persisted id, to the device, and order devices by
 * their database id.
 */
public class DeviceRefTest {

    @Test
    public void referencesResolveToTheirDevices() throws Exception {
        IDeviceRefFromDeviceInformationFactory factory = Lookup.getDefault().lookup(IDeviceRefFromDeviceInformationFactory.class);
        String uuid = UUID.randomUUID().toString();
        DeviceInformation meter = device(12, "Meter");
        IDeviceRef ref = factory.create(meter, uuid);

        // a reference restored from its persisted id finds the same device
        IDeviceRefPersistence persistence = Lookup.getDefault().lookup(IDeviceRefPersistence.class);
        IDeviceRef restored = persistence.getById(persistence.getId(ref));
        assertEquals("Meter", Lookup.getDefault().lookup(IDeviceBasicInfoAccessor.class).get(restored).get().getDisplayName());
        meter.setEnabled(false);
        assertFalse(Lookup.getDefault().lookup(IDeviceBasicInfoAccessor.class).get(restored).get().isEnabled());

        // a uuid is loaded once
        try {
            factory.create(device(13, "Copy"), new String(uuid));
            fail("a device was loaded twice");
        } catch (AlreadyLoadedException ex) {
            assertSame(meter, new DeviceRefToDeviceInformationDeprecated().get(ref).get());
        }

        // devices sort by their database id; an unknown reference comes first
        IDeviceRef other = factory.create(device(5, "Other"), UUID.randomUUID().toString());
        IDeviceRef unknown = persistence.getById(UUID.randomUUID().toString());
        List<IDeviceRef> refs = new ArrayList<>(List.of(ref, other, unknown));
        refs.sort(Lookup.getDefault().lookup(IDeviceRefComparatorFactory.class).getDefault());
        assertEquals(List.of(unknown, other, ref), refs);
    }

    private static DeviceInformation device(int id, String name) {
        DeviceInformation devInfo = new DeviceInformation();
        devInfo.setDeviceId(id);
        devInfo.setName(name);
        devInfo.setEnabled(true);
        return devInfo;
    }
}
