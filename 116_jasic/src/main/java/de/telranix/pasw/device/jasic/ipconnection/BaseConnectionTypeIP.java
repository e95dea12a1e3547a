/*
 * Shares the state and service setup used by every IP-based connection type of the device.
 * setupServices registers a fixed set of service implementations on a device, using the TCP/IP
 * reset and upgrade services, and then calls two abstract hooks so each subclass adds its file
 * service and any extras. The object also acts as a relay: it listens to events from whatever it
 * is registered with, records the last ConnectionState it sees, and re-fires each event with
 * itself as source to its own listeners. The host name is the only connection parameter held here,
 * and an empty or blank one makes the connection not connectable.
 */
package de.telranix.pasw.device.jasic.ipconnection;

import com.google.common.base.Strings;

import de.telranix.pasw.device.core.api.ConnectionState;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.config.ext.api.services.IBasicService;
import de.telranix.pasw.device.core.config.ext.api.services.IEggService;
import de.telranix.pasw.device.core.service.api.services.IGlobalValuesService;
import de.telranix.pasw.device.core.service.api.services.IMinMaxService;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.IOnlinePhasorService;
import de.telranix.pasw.device.core.service.api.services.IOnlineValuesService;
import de.telranix.pasw.device.core.service.api.services.IResetValuesService;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.core.service.api.services.IStoreDeviceIdentityService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.ITimeSetService;
import de.telranix.pasw.device.core.service.api.services.IUpgradeService;
import de.telranix.pasw.device.core.service.api.services.IWatchdogService;
import de.telranix.pasw.device.core.status.api.IStatusService;
import de.telranix.pasw.device.core.storage.api.services.IStorageService;
import de.telranix.pasw.device.impl.service.services.impl.onlinedata.DummyOnlineValuesService;
import de.telranix.pasw.device.jasic.onlinevalues.api.IOnlineDataFileService;
import de.telranix.pasw.device.jasic.services.BasicService;
import de.telranix.pasw.device.jasic.services.ConfigurationService;
import de.telranix.pasw.device.jasic.services.EggService;
import de.telranix.pasw.device.jasic.services.GlobalValuesReadService;
import de.telranix.pasw.device.jasic.services.GlobalValuesService;
import de.telranix.pasw.device.jasic.services.MinMaxService;
import de.telranix.pasw.device.jasic.services.OnlineDataFileService;
import de.telranix.pasw.device.jasic.services.OnlineDataService;
import de.telranix.pasw.device.jasic.services.OnlinePhasorService;
import de.telranix.pasw.device.jasic.services.StatusService;
import de.telranix.pasw.device.jasic.services.StorageService;
import de.telranix.pasw.device.jasic.services.StoreDeviceIdentityService;
import de.telranix.pasw.device.jasic.services.SystemInfoService;
import de.telranix.pasw.device.jasic.services.TimeSetService;
import de.telranix.pasw.device.jasic.services.WatchdogService;
import de.telranix.pasw.device.jasic.tcpip.ResetValuesService;
import de.telranix.pasw.device.jasic.tcpip.UpgradeService;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;

/**
 * Base class for all IP connection types.
 */
public abstract class BaseConnectionTypeIP implements IConnectionType, PropertyChangeListener, IServiceFactory {

    /**
     * Connection state.
     */
    private ConnectionState m_ConnectionState = ConnectionState.ConnectionUnknown;
    /**
     * Holds all listeners of this object; every event it fires, whether from setHostName or
     * relayed by propertyChange, carries this object as source.
     */
    private final PropertyChangeSupport m_PropertyChangeSupport = new PropertyChangeSupport(this);
    /**
     * Starts empty rather than null, so isConnectable returns false until a host is set.
     */
    private String m_HostName = "";

    /**
     * Lets subclasses fire their own events to the same listeners that setHostName and
     * propertyChange notify.
     */
    protected PropertyChangeSupport getPropertyChangeSupport() {
        return m_PropertyChangeSupport;
    }

    public String getHostName() {
        return m_HostName;
    }

    /**
     * Fires ConnectionParameter with the old and new host; PropertyChangeSupport sends nothing
     * when both are equal and non-null, so setting the same host twice notifies only once. A null
     * host is stored as is.
     */
    public void setHostName(String host) {
        String oldhostname = m_HostName;
        m_HostName = host;
        m_PropertyChangeSupport.firePropertyChange("ConnectionParameter", oldhostname, host);
    }

    public boolean isConnectable() {
        return hasStringContent(getHostName());
    }

    /**
     * Returns the last ConnectionState seen by propertyChange, or ConnectionUnknown if none has
     * arrived yet.
     */
    public ConnectionState getConnectionState() {
        return m_ConnectionState;
    }

    @Override
    public void addPropertyChangeListener(final PropertyChangeListener listener) {
        m_PropertyChangeSupport.addPropertyChangeListener(listener);
    }

    /**
     * Listeners added with a name get only events of that property name, such as ConnectionState
     * or ConnectionParameter.
     */
    @SuppressWarnings("PMD.CommentRequired")
    public void addPropertyChangeListener(String propertyName, final PropertyChangeListener listener) {
        m_PropertyChangeSupport.addPropertyChangeListener(propertyName, listener);
    }

    @Override
    public void removePropertyChangeListener(final PropertyChangeListener listener) {
        m_PropertyChangeSupport.removePropertyChangeListener(listener);
    }

    @SuppressWarnings("PMD.CommentRequired")
    public void removePropertyChangeListener(String propertyName, final PropertyChangeListener listener) {
        m_PropertyChangeSupport.removePropertyChangeListener(propertyName, listener);
    }

    /**
     * Registers file service, can be overridden.
     *
     * @param device device
     */
    protected abstract void registerFileService(IDevice device);

    /**
     * Registers additional services, can be overridden.
     *
     * @param device device
     */
    protected abstract void registerAdditionalServices(IDevice device);

    /**
     * Final, so every IP subclass gets the same base set; the TCP/IP variants of the reset and
     * upgrade services are chosen here, unlike the Modbus base.
     */
    @Override
    public final void setupServices(final IDevice device) {
        device.registerService(IConfigurationService.class, ConfigurationService.class);
        device.registerService(ISystemInfoService.class, SystemInfoService.class);
        device.registerService(IStorageService.class, StorageService.class);
        device.registerService(IOnlineDataFileService.class, OnlineDataFileService.class);
        device.registerService(IOnlineDataService.class, OnlineDataService.class);
        device.registerService(IOnlineValuesService.class, DummyOnlineValuesService.class);

        device.registerService(IBasicService.class, BasicService.class);
        device.registerService(IWatchdogService.class, WatchdogService.class);
        device.registerService(IOnlinePhasorService.class, OnlinePhasorService.class);
        device.registerService(IUpgradeService.class, UpgradeService.class);
        device.registerService(ITimeSetService.class, TimeSetService.class);

        device.registerService(IEggService.class, EggService.class);
        device.registerService(IMinMaxService.class, MinMaxService.class);
        device.registerService(IGlobalValuesService.class, GlobalValuesService.class);
        // Registered under its own concrete class rather than an interface, so it is looked up by
        // that class.
        device.registerService(GlobalValuesReadService.class, GlobalValuesReadService.class);
        device.registerService(IResetValuesService.class, ResetValuesService.class);

        device.registerService(IStoreDeviceIdentityService.class, StoreDeviceIdentityService.class);

        device.registerService(IStatusService.class, StatusService.class);

        // Both hooks run only after all shared registrations, and the file service hook always
        // runs before the additional services hook.
        registerFileService(device);

        registerAdditionalServices(device);
    }

    /**
     * Holds no resources, so closing does nothing; subclasses can override it.
     */
    public void close() throws IOException {
        // nothing to do here
    }

    @Override
    public void propertyChange(final PropertyChangeEvent evt) {
        // The event is copied with this object as source so listeners see the connection type, not
        // the original sender; every property is forwarded, not only ConnectionState.
        PropertyChangeEvent evt2 = new PropertyChangeEvent(this, evt.getPropertyName(), evt.getOldValue(), evt.getNewValue());
        if ("ConnectionState".equals(evt.getPropertyName())) {
            // The new value must be a ConnectionState, otherwise the cast throws
            // ClassCastException and the event is not re-fired. The state is stored before firing,
            // so a listener calling getConnectionState already sees the new value.
            m_ConnectionState = (ConnectionState) evt.getNewValue();
        }
        // PropertyChangeSupport drops the event when old and new values are equal and non-null.
        m_PropertyChangeSupport.firePropertyChange(evt2);
    }

    /**
     * Test whether the given string has some content.
     *
     * @param string the string to test, can be null
     * @return true if string has content, false if string is <code>null</code>,
     * empty or only consists of whitespace characters.
     */
    protected boolean hasStringContent(final String string) {
        // The trim check catches strings of only spaces, which isNullOrEmpty alone accepts; null
        // is rejected first so trim is never called on it.
        return !Strings.isNullOrEmpty(string) && !string.trim().isEmpty();
    }


}
