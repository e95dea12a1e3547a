/*
 * Holds the TCP host name and timeout of a device, stores them as a "host|timeout" string and
 * registers the device's service classes, with CommandExecutor as the command service. Changing
 * the host or timeout fires "ConnectionParameter" events, and CommandExecutor closes its socket on
 * them. As a listener it copies each incoming event with itself as source and fires it again. It
 * also records the ConnectionState carried by such events.
 */
package de.telranix.pasw.device.umg510.tcpip;

import de.telranix.pasw.device.ConnectionState;
import de.telranix.pasw.device.ConnectionTypes;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.connectiontype.IConnectionTypeTCPHost;
import de.telranix.pasw.device.services.IConfigurationService;
import de.telranix.pasw.device.services.IDisplayService;
import de.telranix.pasw.device.services.IFileService;
import de.telranix.pasw.device.services.IOnlineDataService;
import de.telranix.pasw.device.services.IOnlinePhasorService;
import de.telranix.pasw.device.services.IResetValuesService;
import de.telranix.pasw.device.services.IStorageService;
import de.telranix.pasw.device.services.IStoreDeviceIdentityService;
import de.telranix.pasw.device.services.ISystemInfoService;
import de.telranix.pasw.device.services.ITimeSetService;
import de.telranix.pasw.device.services.IUpgradeService;
import de.telranix.pasw.device.services.IValueNameResolverService;
import de.telranix.pasw.device.services.IValuesService;
import de.telranix.pasw.device.tools.ResourceTool;
import de.telranix.pasw.device.umg510.ICommandExecutor;
import de.telranix.pasw.device.umg510.IServiceFactory;
import de.telranix.pasw.device.umg510.services.ConfigurationService;
import de.telranix.pasw.device.umg510.services.GroupService;
import de.telranix.pasw.device.umg510.services.OnlineDataService;
import de.telranix.pasw.device.umg510.services.OnlinePhasorService;
import de.telranix.pasw.device.umg510.services.ResetValuesService;
import de.telranix.pasw.device.umg510.services.StorageService;
import de.telranix.pasw.device.umg510.services.StoreDeviceIdentityService;
import de.telranix.pasw.device.umg510.services.SystemInfoService;
import de.telranix.pasw.device.umg510.services.TimeSetService;
import de.telranix.pasw.device.umg510.services.ValuesService;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A connection type for tcp/ip.
 */
public class ConnectionType implements IConnectionTypeTCPHost, PropertyChangeListener, IServiceFactory
{
	private final PropertyChangeSupport	m_PropertyChangeSupport;

	/**
	 * Starts empty, so isConnectable is false until a host is set.
	 */
	private String						m_HostName;
	/**
	 * Milliseconds, 10000 by default; CommandExecutor uses it for the connect timeout and the read
	 * timeout.
	 */
	private int							m_Timeout;

	/**
	 * Only updated by ConnectionState events arriving in propertyChange.
	 */
	private ConnectionState				m_ConnectionState;
	
    /**
     * Constructor.
     */
    public ConnectionType()
    {
		this.m_ConnectionState = ConnectionState.ConnectionUnknown;

    	this.m_PropertyChangeSupport = new PropertyChangeSupport(this);
    	this.m_HostName = "";
    	this.m_Timeout  = 10*1000;
    }

	public ConnectionTypes getConnectionType()
	{
		return ConnectionTypes.TCPHost;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getHostName()
	{
		return m_HostName;
	}

	public void setHostName(final String hostName)
	{
		// If either value is null the event fires even when both are null, because
		// PropertyChangeSupport suppresses only equal non-null values.
		if (this.m_HostName == null || hostName == null || !this.m_HostName.equals(hostName))
		{
			final String old = this.m_HostName;
			this.m_HostName = hostName;
			this.m_PropertyChangeSupport.firePropertyChange("ConnectionParameter", old, hostName);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setupServices(final IDevice device)
	{
		// ValuesService is registered under two interfaces, and GroupService is registered under
		// its own class.
		device.registerService(ICommandExecutor.class, CommandExecutor.class);		
		device.registerService(IConfigurationService.class, ConfigurationService.class);		
		device.registerService(IFileService.class, FileService.class);
		device.registerService(IStorageService.class, StorageService.class);
		device.registerService(ISystemInfoService.class, SystemInfoService.class);
		device.registerService(IDisplayService.class, DisplayService.class);
		device.registerService(GroupService.class, GroupService.class);
		device.registerService(IOnlineDataService.class, OnlineDataService.class);
		device.registerService(IOnlinePhasorService.class, OnlinePhasorService.class);
		device.registerService(IUpgradeService.class, UpgradeService.class);
		device.registerService(IValuesService.class, ValuesService.class);
		device.registerService(IValueNameResolverService.class, ValuesService.class);
		device.registerService(ITimeSetService.class, TimeSetService.class);
		device.registerService(IResetValuesService.class, ResetValuesService.class);
		device.registerService(IStoreDeviceIdentityService.class, StoreDeviceIdentityService.class);
	}

	public boolean isConnectable()
	{
		return (this.getHostName() != null && this.getHostName().length() > 0);
	}
	
    /**
     * 
     * @return The connection state
     */
    public ConnectionState getConnectionState()
	{
		return this.m_ConnectionState;
	}
    
	@Override
	public void addPropertyChangeListener(final PropertyChangeListener listener)
	{
		this.m_PropertyChangeSupport.addPropertyChangeListener(listener);
	}

	public void addPropertyChangeListener(final String propertyName, final PropertyChangeListener listener)
	{
		this.m_PropertyChangeSupport.addPropertyChangeListener(propertyName, listener);
	}

	public void removePropertyChangeListener(final PropertyChangeListener listener)
	{
		this.m_PropertyChangeSupport.removePropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(final String propertyName, final PropertyChangeListener listener)
	{
		this.m_PropertyChangeSupport.removePropertyChangeListener(propertyName, listener);
	}

	@Override
	public int getTimeout()
	{
		return this.m_Timeout;
	}

	public void setTimeout(final int timeout)
	{
		if (this.m_Timeout != timeout)
		{
			final int old = this.m_Timeout;
			this.m_Timeout = timeout;
			this.m_PropertyChangeSupport.firePropertyChange("ConnectionParameter", old, timeout);
		}
	}

	public String getConnectionString()
	{
		// Host "meter" with the default timeout gives "meter|10000", the form setConnectionString
		// parses.
		return String.format("%s|%d", this.getHostName(), Integer.valueOf(this.getTimeout()));
	}

	public String getDisplayConnectionString()
	{
		return String.format("<html><b>TCP</b><br>" +
							 "<b>%s:</b> %s", ResourceTool.getResource("Device.Host"),
							 this.getHostName());
	}
	
	public void setConnectionString(final String connectionString)
	{
		final String old = getConnectionString();
		
		// A string without a pipe throws ArrayIndexOutOfBoundsException at data[1], and a
		// non-numeric timeout throws NumberFormatException after the host has already changed.
		final String[] data = connectionString.split("\\|");

		setHostName(data[0]);
		setTimeout(Integer.parseInt(data[1]));

		// Listeners may get up to three events, for host, timeout and whole string; this last one
		// is skipped when the new string equals the old one.
		this.m_PropertyChangeSupport.firePropertyChange("ConnectionParameter", old, connectionString);
	}

	/**
	 * 1234 is the port CommandExecutor connects to.
	 */
	@Override
	public List<Integer> getNeededPorts()
	{
		List<Integer> ports = new ArrayList<>();
		ports.add(1024);
		ports.add(1025);
		ports.add(1234);
		ports.add(40000);
		return ports;
	}

	/**
	 * Column 0 sorts by the host name.
	 */
	@Override
	public String getSortKey(int index)
	{
		// Other column indexes get an empty key.
		return index == 0 ? getHostName() : "";
	}

	public void close() throws IOException
	{
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void propertyChange(final PropertyChangeEvent event)
	{
		// Re-sourced so listeners see this connection type, not the forwarding object, as the
		// event source.
		final PropertyChangeEvent tcpevent = new PropertyChangeEvent(this, event.getPropertyName(), event.getOldValue(), event.getNewValue());		

		if ("ConnectionState".equals(event.getPropertyName()))
		{
			// The new value must be a ConnectionState, or the cast throws.
			this.m_ConnectionState = (ConnectionState) event.getNewValue();
		}

		// A forwarded ConnectionState event does not close CommandExecutor's socket, because its
		// propertyChange ignores that name; any other name does.
		this.m_PropertyChangeSupport.firePropertyChange(tcpevent);
	}
}
