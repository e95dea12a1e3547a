/*
 * Holds the parameters of a TCP host connection, a host name and a timeout, and tells listeners
 * through one PropertyChangeSupport whenever they change. It also listens to events from elsewhere
 * and forwards them as its own, recording the connection state when such an event carries it. The
 * parameters round-trip through a single pipe-joined connection string, and equality and hashing
 * rest on those same two values. For a device it registers the implementation class for each
 * service key.
 */
package de.telranix.pasw.device.umg508.tcpip;

import com.google.common.base.Strings;

import de.telranix.pasw.device.ConnectionState;
import de.telranix.pasw.device.ConnectionTypes;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.connectiontype.IConnectionTypeTCPHost;
import de.telranix.pasw.device.jasic.ftp.FileService;
import de.telranix.pasw.device.jasic.s0InMapping.ValuesMapperService;
import de.telranix.pasw.device.jasic.services.BasicService;
import de.telranix.pasw.device.jasic.services.ConfigurationService;
import de.telranix.pasw.device.jasic.services.GlobalValuesReadService;
import de.telranix.pasw.device.jasic.services.GlobalValuesService;
import de.telranix.pasw.device.jasic.services.GraphicalDisplayService;
import de.telranix.pasw.device.jasic.services.MinMaxService;
import de.telranix.pasw.device.jasic.services.OnlineDataFileService;
import de.telranix.pasw.device.jasic.services.OnlineDataService;
import de.telranix.pasw.device.jasic.services.OnlinePhasorService;
import de.telranix.pasw.device.jasic.services.StorageService;
import de.telranix.pasw.device.jasic.services.StoreDeviceIdentityService;
import de.telranix.pasw.device.jasic.services.SystemInfoService;
import de.telranix.pasw.device.jasic.services.TimeSetService;
import de.telranix.pasw.device.jasic.services.WatchdogService;
import de.telranix.pasw.device.jasic.tcpip.ResetValuesService;
import de.telranix.pasw.device.jasic.tcpip.UpgradeService;
import de.telranix.pasw.device.services.IBasicService;
import de.telranix.pasw.device.services.IConfigurationService;
import de.telranix.pasw.device.services.IDisplayService;
import de.telranix.pasw.device.services.IEggService;
import de.telranix.pasw.device.services.IFileService;
import de.telranix.pasw.device.services.IGlobalValuesService;
import de.telranix.pasw.device.services.IMinMaxService;
import de.telranix.pasw.device.services.IOnlineDataService;
import de.telranix.pasw.device.services.IOnlinePhasorService;
import de.telranix.pasw.device.services.IResetValuesService;
import de.telranix.pasw.device.services.IServiceFactory;
import de.telranix.pasw.device.services.IStatisticService;
import de.telranix.pasw.device.services.IStorageService;
import de.telranix.pasw.device.services.IStoreDeviceIdentityService;
import de.telranix.pasw.device.services.ISystemInfoService;
import de.telranix.pasw.device.services.ITimeSetService;
import de.telranix.pasw.device.services.IUpgradeService;
import de.telranix.pasw.device.services.IValueNameResolverService;
import de.telranix.pasw.device.services.IValuesService;
import de.telranix.pasw.device.services.IWatchdogService;
import de.telranix.pasw.device.tools.ResourceTool;
import de.telranix.pasw.device.umg508.services.ValuesService;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ConnectionType implements IConnectionTypeTCPHost, PropertyChangeListener, IServiceFactory {

    /**
     * Starts as ConnectionUnknown and changes only in propertyChange, when a received event is
     * named ConnectionState.
     */
    private ConnectionState m_ConnectionState = ConnectionState.ConnectionUnknown;
    private final PropertyChangeSupport m_PropertyChangeSupport = new PropertyChangeSupport(this);
    /**
     * Starts empty, so isConnectable is false until a host is set.
     */
    private String m_HostName = "";
    private int m_Timeout = 5000;

    /**
     * @return {@link #m_PropertyChangeSupport}
     */
    protected PropertyChangeSupport getPropertyChangeSupport() {
        return m_PropertyChangeSupport;
    }

    public String getHostName() {
        return m_HostName;
    }

    /**
     * The branch is entered when the hosts differ or either side is null, including both null.
     * Host and timeout changes share the event name ConnectionParameter, so listeners can tell
     * them apart only by the old and new values.
     */
    public void setHostName(String host) {
        if (m_HostName == null || host == null || !m_HostName.equals(host)) {
            String oldhostname = m_HostName;
            m_HostName = host;
            m_PropertyChangeSupport.firePropertyChange("ConnectionParameter", oldhostname, host);
        }
    }

    public int getTimeout() {
        return m_Timeout;
    }

    /**
     * Fires only on a real change; both ints are boxed for the event.
     */
    public void setTimeout(int timeout) {
        if (m_Timeout != timeout) {
            int oldtimeout = m_Timeout;
            m_Timeout = timeout;
            m_PropertyChangeSupport.firePropertyChange("ConnectionParameter", oldtimeout, timeout);
        }
    }

    public ConnectionTypes getConnectionType() {
        return ConnectionTypes.TCPHost;
    }

    /**
     * Guava's isNullOrEmpty makes both a null and an empty host unconnectable; the timeout plays
     * no part here.
     */
    public boolean isConnectable() {
        return !Strings.isNullOrEmpty(getHostName());
    }

    public ConnectionState getConnectionState() {
        return m_ConnectionState;
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        m_PropertyChangeSupport.addPropertyChangeListener(listener);

    }

    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        m_PropertyChangeSupport.addPropertyChangeListener(propertyName, listener);

    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        m_PropertyChangeSupport.removePropertyChangeListener(listener);

    }

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        m_PropertyChangeSupport.removePropertyChangeListener(propertyName, listener);

    }

    /**
     * create all Services
     */
    @Override
    public void setupServices(IDevice device) {
        // Maps each service key to an implementation class. Some keys are concrete classes
        // themselves, and ValuesService is registered under both IValuesService and
        // IValueNameResolverService.
        device.registerService(IFileService.class, FileService.class);
        device.registerService(IConfigurationService.class, ConfigurationService.class);
        device.registerService(ISystemInfoService.class, SystemInfoService.class);
        device.registerService(IStorageService.class, StorageService.class);
        device.registerService(OnlineDataFileService.class, OnlineDataFileService.class);
        device.registerService(IOnlineDataService.class, OnlineDataService.class);
        device.registerService(IBasicService.class, BasicService.class);
        device.registerService(IWatchdogService.class, WatchdogService.class);
        device.registerService(IDisplayService.class, GraphicalDisplayService.class);
        device.registerService(IOnlinePhasorService.class, OnlinePhasorService.class);
        device.registerService(IUpgradeService.class, UpgradeService.class);
        device.registerService(ITimeSetService.class, TimeSetService.class);
        device.registerService(IEggService.class, de.telranix.pasw.device.jasic.services.EggService.class);
        device.registerService(IMinMaxService.class, MinMaxService.class);
        device.registerService(IValuesService.class, ValuesService.class);
        device.registerService(IGlobalValuesService.class, GlobalValuesService.class);
        device.registerService(GlobalValuesReadService.class, GlobalValuesReadService.class);
        device.registerService(IValueNameResolverService.class, ValuesService.class);
        device.registerService(IResetValuesService.class, ResetValuesService.class);
        device.registerService(IStoreDeviceIdentityService.class, StoreDeviceIdentityService.class);
        device.registerService(ValuesMapperService.class, ValuesMapperService.class);
        device.registerService(IStatisticService.class, de.telranix.pasw.device.jasic.services.StatisticService.class);

    }

    /**
     * Host and timeout joined by a pipe; for example, host meter1 with timeout 5000 gives
     * meter1|5000, and a null host prints as null.
     */
    public String getConnectionString() {
        return String.format("%s|%d", getHostName(), getTimeout());
    }

    /**
     * Reverses getConnectionString; the pipe is escaped because split takes a regular expression.
     * For meter1|3000 it sets the host, then the timeout, each firing its own event if changed,
     * then fires one event for the whole string. PropertyChangeSupport drops that last event when
     * old and new strings are equal. Input without a pipe throws ArrayIndexOutOfBoundsException at
     * components[1], and a non-numeric timeout throws NumberFormatException, both after the host
     * has already been set.
     */
    public void setConnectionString(String connString) {
        String oldconnstring = getConnectionString();
        String[] components = connString.split("\\|");
        setHostName(components[0]);
        setTimeout(Integer.parseInt(components[1]));
        m_PropertyChangeSupport.firePropertyChange("ConnectionParameter", oldconnstring, connString);
    }

    public String getDisplayConnectionString() {
        // HTML label with a localized caption from the resource Device.Host; the timeout is not
        // shown.
        return String.format("<html><b>TCP</b><br><b>%s:</b> %s", ResourceTool.getResource("Device.Host"),
                getHostName());
    }

    /**
     * Does nothing; this class keeps only parameters, listeners and state, no open stream.
     */
    public void close() throws IOException {
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // The event is re-created with this object as source, so listeners registered here see the
        // ConnectionType rather than the original sender.
        PropertyChangeEvent evt2 = new PropertyChangeEvent(this, evt.getPropertyName(), evt.getOldValue(),
                evt.getNewValue());
        // The state is stored before the event is re-fired, so listeners calling
        // getConnectionState already get the new value. A new value that is not a ConnectionState
        // makes the cast throw ClassCastException.
        if ("ConnectionState".equals(evt.getPropertyName())) {
            m_ConnectionState = (ConnectionState) evt.getNewValue();
        }
        // Forwarded under the received property name; PropertyChangeSupport skips it when old and
        // new values are equal and non-null.
        m_PropertyChangeSupport.firePropertyChange(evt2);

    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // The exact-class check means a subclass instance never equals a ConnectionType.
        if (getClass() != obj.getClass()) {
            return false;
        }
        ConnectionType other = (ConnectionType) obj;
        // Objects.equals compares hosts null-safely; listeners and connection state play no part
        // in equality.
        boolean result = Objects.equals(getHostName(), other.getHostName());
        result &= getTimeout() == other.getTimeout();
        return result;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal objects hash alike.
        return Objects.hash(m_HostName, m_Timeout);
    }

    public List<Integer> getNeededPorts() {
        // A new list is built on each call, so a caller may change it without affecting later
        // calls.
        List<Integer> ports = new ArrayList<>(5);
        ports.add(21);
        ports.add(1024);
        ports.add(1025);
        ports.add(1026);
        ports.add(1027);
        return ports;
    }

    public String getSortKey(int index) {
        // Only index 0 has a key, the host name; any other index gives an empty string.
        return index == 0 ? getHostName() : "";
    }

}
