/*
 * Wraps the older device by delegation so it can stand where the core API expects an IDevice.
 * Lookup, listener and connection-string calls go to the wrapped device. Connections and device
 * information are wrapped anew on each call in the nested Connection and Information adapters, and
 * setConnectionType unwraps a Connection again. setUp must run before of(...) for an entry.
 * of(...) recovers the older device by casting, so it requires the entry's device to be a
 * CoreDevice.
 */
package de.telranix.pasw.application.device;

import de.telranix.pasw.application.tools.ValueModelConverter;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.device.core.api.ConnectionState;
import de.telranix.pasw.device.core.api.EImageSize;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.IDeviceDetail;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.api.IServiceListener;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.EventType;
import de.telranix.pasw.value.core.measure.api.SequenceType;
import de.telranix.pasw.value.core.measure.api.TransientType;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.swing.ImageIcon;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;

/**
 * A device of the stand-alone's plugins (the older device model of 001_de) as the core-API device
 * that the project's {@link DeviceInformation} holds. DeviceInformation sets its connection,
 * listens to it and reads its lookup through this class; the stand-alone itself reads the device
 * through {@link #of(DeviceInformation)}.
 */
public class CoreDevice implements IDevice {

    /**
     * The wrapped older device. It is final, so each wrapper delegates to the same device for its
     * whole life, and of(...) hands it back.
     */
    private final de.telranix.pasw.device.IDevice m_Device;

    /**
     * Set once at construction from the device's lookup and the extra lookup. ProxyLookup searches
     * its delegates in order, so an instance held by the device's lookup wins over one of the same
     * type in the extra lookup.
     */
    private final Lookup m_Lookup;

    /**
     * Builds a wrapper with no extra lookup. dependsOn builds its wrappers this way, so a
     * dependency's lookup lacks the value fetcher and description cache that setUp adds.
     */
    public CoreDevice(final de.telranix.pasw.device.IDevice device) {
        this(device, Lookup.EMPTY);
    }

    private CoreDevice(final de.telranix.pasw.device.IDevice device, final Lookup lookup) {
        m_Device = device;
        // device.getLookup() is called only here; the proxy keeps the Lookup object returned at
        // this point.
        m_Lookup = new ProxyLookup(device.getLookup(), lookup);
    }

    /**
     * Gives the entry its value storage, value fetcher and value description cache from the
     * project's database, then the stand-alone's device, whose lookup carries the fetcher and the
     * description cache on (the entry reads them from its device).
     */
    public static void setUp(final IDatabase database, final DeviceInformation info, final de.telranix.pasw.device.IDevice device) {
        // Runs first because the next line reads the value fetcher and description cache from
        // info. If the two lines were swapped, the device lookup would hold whatever info had
        // before setup.
        database.setupDeviceInformation(info, Lookup.EMPTY);
        // Lookups.fixed holds these two instances as they are now, so replacing them in info later
        // does not change this device's lookup.
        info.setDevice(new CoreDevice(device, Lookups.fixed(info.getValueFetcher(), info.getValueDescCache())));
    }

    /**
     * @return the stand-alone's device of the entry, null while it has none
     */
    public static de.telranix.pasw.device.IDevice of(final DeviceInformation info) {
        // The cast requires the entry's device to have been set as a CoreDevice, as setUp does;
        // any other IDevice there raises ClassCastException.
        return info.getDevice() == null ? null : ((CoreDevice) info.getDevice()).m_Device;
    }

    @Override
    public Lookup getLookup() {
        return m_Lookup;
    }

    @Override
    public IDevice dependsOn() {
        // Calls the older dependsOn twice and builds a fresh wrapper each time. CoreDevice does
        // not override equals, so repeated calls return distinct, unequal objects for the same
        // dependency. A null dependency passes through as null.
        return m_Device.dependsOn() == null ? null : new CoreDevice(m_Device.dependsOn());
    }

    /**
     * The older device takes only services of its own model; the stand-alone injects those itself.
     */
    @Override
    public void injectService(final Class<? extends IService> serviceClass, final IService serviceInstance) {
    }

    @Override
    public <A extends IConnectionType> A getConnectionType(final IConnectionTypeDescr descr) {
        // Maps the core descriptor to the older type by name, so descr.getID() must be a name that
        // the older ConnectionTypes.valueOf accepts. The result is always a new Connection. The
        // cast to A is unchecked, so a caller asking for another IConnectionType subtype fails
        // only at its own assignment.
        return (A) new Connection(m_Device.getConnectionType(de.telranix.pasw.device.ConnectionTypes.valueOf(descr.getID())));
    }

    @Override
    public void setConnectionType(final IConnectionType conType) {
        // Accepts only a Connection made by this class and hands its older connection to the
        // device; any other IConnectionType fails the cast.
        m_Device.setConnectionType(((Connection) conType).m_ConnType);
    }

    @Override
    public IConnectionType getConnectionType() {
        // Returns a new wrapper on every call. Connection does not override equals, so two results
        // never compare equal, even when they wrap the same older connection.
        return new Connection(m_Device.getConnectionType());
    }

    @Override
    public void addPropertyChangeListener(final PropertyChangeListener listener) {
        // The listener methods pass straight through and this class keeps no listener list, so
        // registration and removal act on the older device's own listeners.
        m_Device.addPropertyChangeListener(listener);
    }

    @Override
    public void addPropertyChangeListener(final String propertyName, final PropertyChangeListener listener) {
        m_Device.addPropertyChangeListener(propertyName, listener);
    }

    @Override
    public void removePropertyChangeListener(final PropertyChangeListener listener) {
        m_Device.removePropertyChangeListener(listener);
    }

    @Override
    public void removePropertyChangeListener(final String propertyName, final PropertyChangeListener listener) {
        m_Device.removePropertyChangeListener(propertyName, listener);
    }

    @Override
    public IDeviceInformation getDeviceInformation() {
        // Returns a new Information wrapper on every call, around the older device's current
        // information.
        return new Information(m_Device.getDeviceInformation());
    }

    @Override
    public Lookup getInstantiatedServicesLookup() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public List<IDevice> getDependingDevices() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void registerService(final Class<? extends IService> serviceClass, final Class<? extends IService> implClass) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * The older device offers no services of the core API (the project's value description cache
     * asks for its value service and goes on without).
     */
    @Override
    public <A extends IService> A getService(final Class<A> serviceClass) {
        return null;
    }

    @Override
    public <A extends IService> boolean hasService(final Class<A> serviceClass) {
        // Matches getService returning null: no service of the core API is ever reported.
        return false;
    }

    @Override
    public List<IConnectionTypeDescr> getConnectionTypes() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void addServiceListener(final Class<? extends IService> serviceClass, final IServiceListener serviceListener) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void removeServiceListener(final Class<? extends IService> serviceClass, final IServiceListener serviceListener) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * A connection of the older device as the core-API connection DeviceInformation sets up and
     * reads its connection string from.
     */
    private static final class Connection implements IConnectionType {

        /**
         * Read by the outer setConnectionType to unwrap a connection, which is why it must stay
         * reachable from CoreDevice.
         */
        private final de.telranix.pasw.device.connectiontype.IConnectionType m_ConnType;

        private Connection(final de.telranix.pasw.device.connectiontype.IConnectionType connType) {
            m_ConnType = connType;
        }

        @Override
        public IConnectionTypeDescr getConnectionType() {
            // Maps back by the older type's name(), the reverse of
            // CoreDevice.getConnectionType(descr). The round trip holds only when the core
            // descriptor ID and the older name are the same string.
            return ConnectionTypes.valueOf(m_ConnType.getConnectionType().name());
        }

        @Override
        public String getConnectionString() {
            // Connection-string reads and writes go straight to the older connection, so a value
            // set through this wrapper is the one the older device sees.
            return m_ConnType.getConnectionString();
        }

        @Override
        public void setConnectionString(final String connectionString) {
            m_ConnType.setConnectionString(connectionString);
        }

        @Override
        public boolean isConnectable() {
            throw new UnsupportedOperationException("Not supported yet.");
        }

        @Override
        public ConnectionState getConnectionState() {
            throw new UnsupportedOperationException("Not supported yet.");
        }

        @Override
        public void addPropertyChangeListener(final PropertyChangeListener listener) {
            throw new UnsupportedOperationException("Not supported yet.");
        }

        @Override
        public void addPropertyChangeListener(final String name, final PropertyChangeListener listener) {
            throw new UnsupportedOperationException("Not supported yet.");
        }

        @Override
        public void removePropertyChangeListener(final PropertyChangeListener listener) {
            throw new UnsupportedOperationException("Not supported yet.");
        }

        @Override
        public void removePropertyChangeListener(final String name, final PropertyChangeListener listener) {
            throw new UnsupportedOperationException("Not supported yet.");
        }

        @Override
        public String getDisplayConnectionString() {
            throw new UnsupportedOperationException("Not supported yet.");
        }

        @Override
        public void close() {
            throw new UnsupportedOperationException("Not supported yet.");
        }

        @Override
        public String getSortKey(final int nIndex) {
            throw new UnsupportedOperationException("Not supported yet.");
        }

        @Override
        public boolean validateSettings(final List<String> list) {
            throw new UnsupportedOperationException("Not supported yet.");
        }

        @Override
        public void commit() {
            throw new UnsupportedOperationException("Not supported yet.");
        }

        @Override
        public void assign(final IConnectionType connType) {
            throw new UnsupportedOperationException("Not supported yet.");
        }

        @Override
        public void propertyChange(final PropertyChangeEvent evt) {
            throw new UnsupportedOperationException("Not supported yet.");
        }
    }

    /**
     * The device type information of the older device as the core API's, for the entry's report
     * properties (type name, images, event types and transient detection values).
     */
    private static final class Information implements IDeviceInformation {

        /**
         * The older device information; each call reads from it again, and nothing is cached here.
         */
        private final de.telranix.pasw.device.IDeviceInformation m_Info;

        private Information(final de.telranix.pasw.device.IDeviceInformation info) {
            m_Info = info;
        }

        @Override
        public String getUniqueName() {
            // Unique name, display name, the four images and hasFlags are plain pass-throughs.
            return m_Info.getUniqueName();
        }

        @Override
        public String getType() {
            throw new UnsupportedOperationException("Not supported yet.");
        }

        @Override
        public String getDisplayName() {
            return m_Info.getDisplayName();
        }

        @Override
        public String getGroup() {
            throw new UnsupportedOperationException("Not supported yet.");
        }

        @Override
        public boolean isCreatable() {
            throw new UnsupportedOperationException("Not supported yet.");
        }

        @Override
        public IDeviceCreator getDeviceCreator() {
            throw new UnsupportedOperationException("Not supported yet.");
        }

        @Override
        public Optional<String> getImageUrl(final EImageSize size) {
            throw new UnsupportedOperationException("Not supported yet.");
        }

        @Override
        public ImageIcon getLargeImage() {
            return m_Info.getLargeImage();
        }

        @Override
        public ImageIcon getSmallImage() {
            return m_Info.getSmallImage();
        }

        @Override
        public ImageIcon getIcon() {
            return m_Info.getIcon();
        }

        @Override
        public ImageIcon getSmallIcon() {
            return m_Info.getSmallIcon();
        }

        @Override
        public Set<Input> getInputs() {
            throw new UnsupportedOperationException("Not supported yet.");
        }

        @Override
        public Set<TransientType> getTransientTypes(final Values values) {
            throw new UnsupportedOperationException("Not supported yet.");
        }

        @Override
        public Set<Values> getTransientDetectionValues() {
            // Builds a new set on each call by converting every older value through
            // ValueModelConverter.toDatabase. Older values that convert to equal results collapse
            // into one element, so the set can be smaller than its source.
            return m_Info.getTransientDetectionValues().stream().map(ValueModelConverter::toDatabase).collect(Collectors.toSet());
        }

        @Override
        public Set<Values> getWaveformRecorderValues() {
            throw new UnsupportedOperationException("Not supported yet.");
        }

        @Override
        public Set<Types> getWaveformRecorderInputs(final Values values) {
            throw new UnsupportedOperationException("Not supported yet.");
        }

        @Override
        public Set<EventType> getEventTypes() {
            // Applies the same conversion as for transient detection values, here to the event
            // types. The returned set is new and detached from the older device.
            return m_Info.getEventTypes().stream().map(ValueModelConverter::toDatabase).collect(Collectors.toSet());
        }

        @Override
        public Set<SequenceType> getSequenceTypes() {
            throw new UnsupportedOperationException("Not supported yet.");
        }

        @Override
        public Set<IType> getIOTypes() {
            throw new UnsupportedOperationException("Not supported yet.");
        }

        @Override
        public boolean hasFlags() {
            return m_Info.hasFlags();
        }

        @Override
        public <T extends IDeviceDetail> Optional<T> getDetail(final Class<T> detailClass) {
            throw new UnsupportedOperationException("Not supported yet.");
        }
    }
}
