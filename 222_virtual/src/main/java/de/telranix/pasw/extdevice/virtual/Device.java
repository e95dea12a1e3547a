package de.telranix.pasw.extdevice.virtual;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.api.marker.IIgnoreForDeviceCount;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.impl.base.impl.AbstractDevice;
import de.telranix.pasw.extdevice.virtualcommon.LastSyncedService;
import de.telranix.pasw.extdevice.virtualcommon.ValueFetcher;
import de.telranix.pasw.extdevice.virtualcommon.none.ConnectionTypeNone;
import de.telranix.pasw.extdevice.virtualcommon.services.ValueDescService;
import de.telranix.pasw.extdevice.virtualcommon.settingsreload.SettingsReloader;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;

/**
 * Virtual device: it has only the None connection type, depends on no device and has no depending
 * devices.
 */
public class Device extends AbstractDevice implements IDevice {

    private static final DeviceInformation DEVICE_INFORMATION = new DeviceInformation();
    private static final Set<ConnectionTypes> CONNECTION_TYPE_SET = Collections.singleton(ConnectionTypes.None);

    private final Map<IConnectionTypeDescr, IConnectionType> m_ConnectionTypeMap;
    private final Lookup m_Lookup;

    public Device(Lookup lookup) {
        super(lookup);
        // Lookup.lookup gives null if no DeviceInformation is present; the value is handed to
        // ValueFetcher as is.
        de.telranix.pasw.database.DeviceInformation dInfo = lookup.lookup(de.telranix.pasw.database.DeviceInformation.class);

        // The given lookup is searched first, then the services fixed here, including the
        // IIgnoreForDeviceCount marker.
        m_Lookup = new ProxyLookup(lookup,
                Lookups.fixed(new ValueDescService(this), new LastSyncedService(this), new ValueFetcher(dInfo), new SettingsReloader(this), IIgnoreForDeviceCount
                        .createNew()));

        // Only ConnectionTypes.None maps to a connection; getConnectionType returns null for any
        // other descriptor.
        m_ConnectionTypeMap = Collections.singletonMap(ConnectionTypes.None, new ConnectionTypeNone());
    }

    @Override
    public Lookup getLookup() {
        return m_Lookup;
    }

    @Override
    public IDeviceInformation getDeviceInformation() {
        return DEVICE_INFORMATION;
    }

    @Override
    public IDevice dependsOn() {
        return null;
    }

    @Override
    public List<IDevice> getDependingDevices() {
        return Collections.emptyList();
    }

    @Override
    public Set<IConnectionTypeDescr> getConnectionTypes() {
        return Collections.unmodifiableSet(CONNECTION_TYPE_SET);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <A extends IConnectionType> A getConnectionType(IConnectionTypeDescr type) {
        // Unchecked cast: a caller expecting a type other than ConnectionTypeNone gets a
        // ClassCastException where the result is used.
        return (A) m_ConnectionTypeMap.get(type);
    }
}
