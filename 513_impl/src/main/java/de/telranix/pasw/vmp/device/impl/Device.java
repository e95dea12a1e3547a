/*
 * Represents the virtual device on top of AbstractDevice. It has one ConnectionTypeNoneImpl
 * connection type, no traits, no parent device and no depending devices. Every instance reports
 * the same static DeviceInformation. Its lookup merges the caller's info lookup, three services
 * built per instance and the trait lookup.
 */
package de.telranix.pasw.vmp.device.impl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.traits.DeviceTraitSet;
import de.telranix.pasw.device.impl.base.impl.AbstractDevice;
import de.telranix.pasw.vmp.device.impl.connectiontype.ConnectionTypeNoneImpl;
import de.telranix.pasw.vmp.device.impl.service.VmpValueDescService;
import de.telranix.pasw.vmp.device.impl.settingsreload.SettingsReloader;

import java.util.List;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;

public class Device extends AbstractDevice implements IDevice {

    private static final DeviceInformation DEVICE_INFORMATION = new DeviceInformation();
    private final Lookup m_Lookup;

    public Device(Lookup info) {
        super(info);

        // The database DeviceInformation taken from info is passed to ValueFetcher; Lookup.lookup
        // yields null when info holds none, and nothing here checks for that.
        final de.telranix.pasw.database.DeviceInformation dInfo = info.lookup(de.telranix.pasw.database.DeviceInformation.class);
        // ProxyLookup asks info first, so for a single-result query an entry in info wins over the
        // fixed services and traits. Because deviceTraits() returns an empty set, the last
        // delegate adds nothing.
        m_Lookup = new ProxyLookup(info,
                Lookups.fixed(
                        new VmpValueDescService(this),
                        new ValueFetcher(dInfo),
                        new SettingsReloader(this)
                ),
                deviceTraits().toLookup()
        );

    }

    @Override
    public IDeviceInformation getDeviceInformation() {
        return DEVICE_INFORMATION;
    }

    @Override
    protected DeviceTraitSet deviceTraits() {
        return DeviceTraitSet.of();
    }

    @Override
    protected List<IConnectionType> buildConnTypeList() {
        return List.of(
                new ConnectionTypeNoneImpl()
        );
    }

    @Override
    public Lookup getLookup() {
        return m_Lookup;
    }

    @Override
    public IDevice dependsOn() {
        // Null here means this device depends on no other device.
        return null;
    }

    @Override
    public List<IDevice> getDependingDevices() {
        return List.of();
    }

}
