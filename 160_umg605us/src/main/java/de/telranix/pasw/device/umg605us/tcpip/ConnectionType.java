/*
 * Describes a plain TCP host connection to the device: it holds a host name and a timeout, turns
 * them into a pipe-separated connection string and back, and tells the device which service
 * classes to use. Every parameter change is announced as a "ConnectionParameter" event through one
 * PropertyChangeSupport, which subclasses reach through getPropertyChangeSupport. As a
 * PropertyChangeListener it re-fires incoming events with itself as source and keeps the latest
 * "ConnectionState" value, which getConnectionState reports. Equality and hashing use only the
 * host name and the timeout.
 */
package de.telranix.pasw.device.umg605us.tcpip;

import com.google.common.base.Strings;

import de.telranix.pasw.device.ConnectionState;
import de.telranix.pasw.device.ConnectionTypes;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.connectiontype.IConnectionTypeTCPHost;
import de.telranix.pasw.device.jasic.ftp.FileService;
import de.telranix.pasw.device.jasic.services.BasicService;
import de.telranix.pasw.device.jasic.services.ConfigurationService;
import de.telranix.pasw.device.jasic.services.DisplayService;
import de.telranix.pasw.device.jasic.services.EggService;
import de.telranix.pasw.device.jasic.services.GlobalValuesReadService;
import de.telranix.pasw.device.jasic.services.GlobalValuesService;
import de.telranix.pasw.device.jasic.services.MinMaxService;
import de.telranix.pasw.device.jasic.services.OnlineDataFileService;
import de.telranix.pasw.device.jasic.services.OnlineDataService;
import de.telranix.pasw.device.jasic.services.OnlinePhasorService;
import de.telranix.pasw.device.jasic.services.StatisticService;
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
import de.telranix.pasw.device.umg605us.services.ValuesService;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Represents the TCP connection
 */
public class ConnectionType implements 
        IConnectionTypeTCPHost, 
        PropertyChangeListener, 
        IServiceFactory {
    //<editor-fold defaultstate="collapsed" desc="Member">
    private ConnectionState m_ConnectionState = ConnectionState.ConnectionUnknown;
    /**
     * Shared event hub with this object as source. Every setter and propertyChange fire through
     * it, and subclasses reach it via getPropertyChangeSupport so their events carry the same
     * source.
     */
    private final PropertyChangeSupport m_PropertyChangeSupport = new PropertyChangeSupport(this);

    /**
     * Starts empty rather than null, so isConnectable is false and getConnectionString yields
     * "|5000" until a host is set.
     */
    private String m_HostName = "";   
    /**
     * Default timeout, written as the second field of the connection string until setTimeout or
     * setConnectionString changes it.
     */
    private int m_Timeout = 5000;
    //</editor-fold>
    
    protected PropertyChangeSupport getPropertyChangeSupport()
    {
        return m_PropertyChangeSupport;
    }

    @Override
    public String getHostName() {
        return m_HostName;
    }

    @Override
    public void setHostName(String host) {
        // A null on either side skips equals, so any change to or from null fires.
        // PropertyChangeSupport still drops the event when old and new are equal and non-null.
        if (m_HostName == null || host == null || !m_HostName.equals(host)) {
            String oldhostname = m_HostName;
            m_HostName = host;

            this.m_PropertyChangeSupport.firePropertyChange("ConnectionParameter", oldhostname, host);
        }
    }
    
    @Override
    public int getTimeout() {
        return m_Timeout;
    }

    @Override
    public void setTimeout(int timeout) {
        if (m_Timeout != timeout) {
            int oldtimeout = m_Timeout;
            m_Timeout = timeout;

            // The ints are boxed to Integer for the event. All parameter setters use the same
            // "ConnectionParameter" name, so the name alone does not tell a listener which value
            // changed.
            this.m_PropertyChangeSupport.firePropertyChange("ConnectionParameter", oldtimeout, timeout);
        }
    }

    @Override
    public ConnectionTypes getConnectionType() {
        return ConnectionTypes.TCPHost;
    }

    @Override
    public boolean isConnectable() {
        // Only the host name decides this; the timeout is not checked.
        return !Strings.isNullOrEmpty(getHostName());
    }

    @Override
    public ConnectionState getConnectionState() {
        // Stays ConnectionUnknown until a "ConnectionState" event arrives in propertyChange.
        return m_ConnectionState;
    }
 
    // <editor-fold defaultstate="collapsed" desc="PropertyListener">
    @Override
    public void addPropertyChangeListener(final PropertyChangeListener listener) {
        this.m_PropertyChangeSupport.addPropertyChangeListener(listener);
    }

    @Override
    public void addPropertyChangeListener(final String propertyName, final PropertyChangeListener listener) {
        this.m_PropertyChangeSupport.addPropertyChangeListener(propertyName, listener);
    }

    @Override
    public void removePropertyChangeListener(final PropertyChangeListener listener) {
        this.m_PropertyChangeSupport.removePropertyChangeListener(listener);
    }

    @Override
    public void removePropertyChangeListener(final String propertyName, final PropertyChangeListener listener) {
        this.m_PropertyChangeSupport.removePropertyChangeListener(propertyName, listener);
    }
    // </editor-fold>
    
    @Override
    public void setupServices(final IDevice device) {
        // Each call maps a service type to the class that implements it for this connection.
        // ValuesService backs both IValuesService and IValueNameResolverService.
        device.registerService(IFileService.class, FileService.class);
        device.registerService(IConfigurationService.class, ConfigurationService.class);
        device.registerService(ISystemInfoService.class, SystemInfoService.class);
        device.registerService(IStorageService.class, StorageService.class);
        // Here, and for GlobalValuesReadService below, the concrete class itself serves as the key
        // instead of an interface.
        device.registerService(OnlineDataFileService.class, OnlineDataFileService.class);
        device.registerService(IOnlineDataService.class, OnlineDataService.class);
        device.registerService(IBasicService.class, BasicService.class);
        device.registerService(IWatchdogService.class, WatchdogService.class);
        device.registerService(IDisplayService.class, DisplayService.class);
        device.registerService(IOnlinePhasorService.class, OnlinePhasorService.class);
        device.registerService(IUpgradeService.class, UpgradeService.class);
        device.registerService(ITimeSetService.class, TimeSetService.class);
        device.registerService(IEggService.class, EggService.class);
        device.registerService(IMinMaxService.class, MinMaxService.class);
        device.registerService(IValuesService.class, ValuesService.class);
        device.registerService(IGlobalValuesService.class, GlobalValuesService.class);
        device.registerService(GlobalValuesReadService.class, GlobalValuesReadService.class);
        device.registerService(IValueNameResolverService.class, ValuesService.class);
        device.registerService(IResetValuesService.class, ResetValuesService.class);
        device.registerService(IStoreDeviceIdentityService.class, StoreDeviceIdentityService.class);
        device.registerService(IStatisticService.class, StatisticService.class);
    }

    @Override
    public String getConnectionString() {
        /*
         * Format of Connection String:
         * Hostname|TimeOut
         */
        return String.format("%s|%d", getHostName(), getTimeout());
    }

    @Override
    public void setConnectionString(String connString) {
        /*
         * Format of Connection String:
         * Hostname|TimeOut
         */
        String oldconnstring = getConnectionString();
        
        // split takes a regex, so the pipe is escaped. A string without a pipe yields a single
        // element, and reading components[1] then throws ArrayIndexOutOfBoundsException.
        String[] components = connString.split("\\|");
        
        setHostName(components[0]);
        // A non-numeric timeout throws NumberFormatException after the host name has already been
        // applied.
        setTimeout(Integer.parseInt(components[1]));
        
        // Fired in addition to the per-field events from the two setters, so one call can produce
        // up to three "ConnectionParameter" events.
        this.m_PropertyChangeSupport.firePropertyChange("ConnectionParameter", oldconnstring, connString);
    }

    @Override
    public String getDisplayConnectionString() {
        // The HTML markup lets an HTML-aware component show the bold title and host label. The
        // label text comes from the localized bundle.
        return String.format("<html><b>TCP</b><br><b>%s:</b> %s", Bundle.Device_Host(), getHostName());
    }

    @Override
    public void close() throws IOException {
        /*
         * no filedescriptor to close
         */
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
        // The copy carries this object as source, so listeners see the connection type rather than
        // the original emitter.
        PropertyChangeEvent evt2 = new PropertyChangeEvent(this, evt.getPropertyName(), evt.getOldValue(), evt.getNewValue());
        
        if ("ConnectionState".equals(evt.getPropertyName())) {
            // Stored before re-firing, so a listener that calls getConnectionState inside the
            // event already sees the new state. The cast expects the event's new value to be a
            // ConnectionState.
            this.m_ConnectionState = (ConnectionState)evt.getNewValue();
        }
        
        // PropertyChangeSupport drops the copy when its old and new values are equal and non-null.
        m_PropertyChangeSupport.firePropertyChange(evt2);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (obj == null)
            return false;
        // The exact class match means a ConnectionTypeSecure never equals a plain ConnectionType,
        // even with the same host and timeout.
        if (getClass() != obj.getClass())
            return false;

        ConnectionType other = (ConnectionType) obj;

        boolean result = Objects.equals(getHostName(), other.getHostName());
        result &= getTimeout() == other.getTimeout();

        return result;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal objects get equal hashes.
        return Objects.hash(this.m_HostName, this.m_Timeout);
    }
    
    @Override
    public List<Integer> getNeededPorts()
    {
        // A new list on each call, so callers can change it without affecting later results.
        List<Integer> ports = new ArrayList<Integer>(5);
        
        ports.add(21); // FTP
        ports.add(1024);
        ports.add(1025);
        ports.add(1026);
        ports.add(1027);
        
        return ports;
    }
        
    @Override
    public String getSortKey(int idx)
    {
        // Index 0 sorts by host name. Every other index gives an empty key, so all entries tie on
        // it.
        return idx == 0 ? getHostName() : "";
    }
}
