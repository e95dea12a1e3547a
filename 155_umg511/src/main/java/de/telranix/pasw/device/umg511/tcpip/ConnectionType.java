/*
 * Holds the host name and timeout for a TCP device connection and converts them to and from a
 * pipe-separated connection string. Every change is reported to listeners through one shared
 * PropertyChangeSupport. The setters fire "ConnectionParameter" only when a value changes.
 * setConnectionString runs both setters and then fires one more event for the whole string. As a
 * PropertyChangeListener it also re-sends events from elsewhere with itself as source and caches
 * the latest "ConnectionState" value, which getConnectionState returns. setupServices binds the
 * service keys a device needs to implementation classes.
 */
package de.telranix.pasw.device.umg511.tcpip;

import de.telranix.pasw.device.ConnectionState;
import de.telranix.pasw.device.ConnectionTypes;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.connectiontype.IConnectionTypeTCPHost;
import de.telranix.pasw.device.ftp.FileService;
import de.telranix.pasw.device.jasic.services.BasicService;
import de.telranix.pasw.device.jasic.services.ConfigurationService;
import de.telranix.pasw.device.jasic.services.EggService;
import de.telranix.pasw.device.jasic.services.GraphicalDisplayService;
import de.telranix.pasw.device.jasic.services.MinMaxService;
import de.telranix.pasw.device.jasic.services.OnlineDataFileService;
import de.telranix.pasw.device.jasic.services.OnlineDataService;
import de.telranix.pasw.device.jasic.services.OnlinePhasorService;
import de.telranix.pasw.device.jasic.services.StorageService;
import de.telranix.pasw.device.jasic.services.SystemInfoService;
import de.telranix.pasw.device.jasic.services.TimeSetService;
import de.telranix.pasw.device.jasic.tcpip.ResetValuesService;
import de.telranix.pasw.device.jasic.tcpip.UpgradeService;
import de.telranix.pasw.device.services.IBasicService;
import de.telranix.pasw.device.services.IConfigurationService;
import de.telranix.pasw.device.services.IDisplayService;
import de.telranix.pasw.device.services.IEggService;
import de.telranix.pasw.device.services.IFileService;
import de.telranix.pasw.device.services.IMinMaxService;
import de.telranix.pasw.device.services.IOnlineDataService;
import de.telranix.pasw.device.services.IOnlinePhasorService;
import de.telranix.pasw.device.services.IResetValuesService;
import de.telranix.pasw.device.services.IServiceFactory;
import de.telranix.pasw.device.services.IStorageService;
import de.telranix.pasw.device.services.ISystemInfoService;
import de.telranix.pasw.device.services.ITimeSetService;
import de.telranix.pasw.device.services.IUpgradeService;
import de.telranix.pasw.device.services.IValueNameResolverService;
import de.telranix.pasw.device.services.IValuesService;
import de.telranix.pasw.device.tools.ResourceTool;
import de.telranix.pasw.device.umg511.services.ValuesService;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;

/**
 * ConnectionType Implementation
 * 
 * Class for transporting the neccessary parameters for IP Connections to the
 * Janching base
 * 
 */
public class ConnectionType implements IConnectionTypeTCPHost,
                                       PropertyChangeListener,
                                       IServiceFactory
{
    /**
     * PropertyChangeSupport for firing propertyChange events
     */
    protected final PropertyChangeSupport m_PropertyChangeSupport = new PropertyChangeSupport( this );

    /**
     * Hostname of the device
     */
    private String                        m_HostName              = "";
    
    /**
     * Connection timeout
     */
    private int                           m_Timeout               = 5000;
    
    /**
     * Connection state of the device
     */
    private ConnectionState               m_ConnectionState       = ConnectionState.ConnectionUnknown;
    
    /**
     * Gets the Hostname of the device
     */
    public String getHostName() {
        return m_HostName;
    }

    /**
     * Sets the Hostname of the device and fires a
     * propertychange event for all listeners
     */
    public void setHostName( final String hostName ) {
        // A change is assumed whenever either side is null, so setting null over null still fires;
        // only two equal non-null names are skipped, matching PropertyChangeSupport, which also
        // fires whenever either value is null.
        if ( null == m_HostName || null == hostName || !m_HostName.equals( hostName ) ) {
            final String oldValue = m_HostName;
            m_HostName = hostName;
            m_PropertyChangeSupport.firePropertyChange( "ConnectionParameter",
                                                        oldValue,
                                                        hostName );
        }
    }

    /**
     * Gets the connection timeout
     */
    public int getTimeout() {
        return m_Timeout;
    }

    /**
     * Sets the connection timeout and fires a
     * propertychange event for all listeners
     */
    public void setTimeout( final int timeout ) {
        // Equal values return without an event; a real change fires with the old and new timeout
        // boxed as Integers.
        if ( m_Timeout != timeout ) {
            final int oldValue = m_Timeout;
            m_Timeout = timeout;
            m_PropertyChangeSupport.firePropertyChange( "ConnectionParameter",
                                                        oldValue,
                                                        timeout );
        }
    }
   
    @Override
    public ConnectionTypes getConnectionType() {
        return ConnectionTypes.TCPHost;
    }

    @Override
    public boolean isConnectable() {
        // A null or empty host name makes the connection not connectable; any non-empty name, even
        // one of only spaces, counts as connectable.
        return getHostName() != null && getHostName().length() > 0;
    }

    @Override
    public ConnectionState getConnectionState() {
        // Reflects only the last "ConnectionState" event seen by propertyChange; until one arrives
        // it stays ConnectionUnknown.
        return m_ConnectionState;
    }

    @Override
    public void addPropertyChangeListener( final PropertyChangeListener listener ) {
        // Listeners added here receive every event this object fires, both setter changes and
        // events forwarded by propertyChange.
        m_PropertyChangeSupport.addPropertyChangeListener( listener );
    }

    @Override
    public void addPropertyChangeListener( final String propertyName,
                                           final PropertyChangeListener listener ) {
        // A listener added under a name hears only events of that name, for example
        // "ConnectionParameter" for the setters or "ConnectionState" for forwarded state changes.
        m_PropertyChangeSupport.addPropertyChangeListener( propertyName, listener );
    }

    @Override
    public void removePropertyChangeListener( final PropertyChangeListener listener ) {
        m_PropertyChangeSupport.removePropertyChangeListener( listener );
    }

    @Override
    public void removePropertyChangeListener( final String propertyName,
                                              final PropertyChangeListener listener ) {
        m_PropertyChangeSupport.removePropertyChangeListener( propertyName, listener );
    }
    
    /**
     * Registers all services in the device
     */
    @Override
    public void setupServices( final IDevice device ) {
        // Each call maps a service key class to an implementation class; ValuesService is bound
        // both as IValuesService and as IValueNameResolverService, and OnlineDataFileService is
        // keyed by its own class rather than by an interface.
        device.registerService( IFileService.class, FileService.class );
        device.registerService( IConfigurationService.class, ConfigurationService.class );
        device.registerService( ISystemInfoService.class, SystemInfoService.class );
        device.registerService( IStorageService.class, StorageService.class );
        device.registerService( OnlineDataFileService.class, OnlineDataFileService.class );
        device.registerService( IOnlineDataService.class, OnlineDataService.class );
        device.registerService( IBasicService.class, BasicService.class );
        device.registerService( IDisplayService.class, GraphicalDisplayService.class );
        device.registerService( IOnlinePhasorService.class, OnlinePhasorService.class );
        device.registerService( IUpgradeService.class, UpgradeService.class );
        device.registerService( ITimeSetService.class, TimeSetService.class );
        device.registerService( IEggService.class, EggService.class );
        device.registerService( IMinMaxService.class, MinMaxService.class );
        device.registerService( IValuesService.class, ValuesService.class );
        device.registerService( IValueNameResolverService.class, ValuesService.class );
        device.registerService( IResetValuesService.class, ResetValuesService.class );
    }

    /**
     * Returns a connectionstring
     */
    @Override
    public String getConnectionString() {
        // Joins host and timeout with a pipe, e.g. host "meter1" with timeout 5000 gives
        // "meter1|5000", the layout setConnectionString parses.
        return String.format( "%s|%d",
                              getHostName(),
                              getTimeout() );
    }

    /**
     * Sets the connectionstring and fires a
     * propertychange event for all listeners
     */
    @Override
    public void setConnectionString( final String connectionParameters ) {
        // The old string is captured before the setters run, so the closing event carries the full
        // previous string even though each setter has already fired its own event.
        final String oldValue = getConnectionString();
        // The pipe is escaped because split takes a regular expression; fields after the first two
        // are ignored. A string with no pipe yields one element, so data[1] throws
        // ArrayIndexOutOfBoundsException, and a non-numeric timeout throws NumberFormatException
        // after the host name has already been applied.
        final String[] data = connectionParameters.split( "\\|" );
        setHostName( data[ 0 ] );
        setTimeout( Integer.parseInt( data[ 1 ] ) );
        // PropertyChangeSupport drops this event when old and new strings are equal, so
        // re-applying "meter1|5000" to an object already holding those values fires nothing at
        // all.
        m_PropertyChangeSupport.firePropertyChange( "ConnectionParameter",
                                                    oldValue,
                                                    connectionParameters );
    }

    /**
     * Returns human readable ConnectionString
     */
    @Override
    public String getDisplayConnectionString() {
        // Builds an HTML fragment with a bold "TCP" heading and one host line whose label comes
        // from ResourceTool under the key "Device.Host"; the timeout is not shown.
        return String.format( "<html><b>TCP</b><br>" +
                              "<b>%s:</b> %s",
                              ResourceTool.getResource( "Device.Host" ),
                              getHostName() );
    }

    /**
     * closes connection
     */
    @Override
    public void close()
        throws IOException
    {
        
    }
    
    /**
     * Forwards the event with this object as source and
     * keeps track of the connection state
     */
    @Override
    public void propertyChange( final PropertyChangeEvent evt ) {
        // The copy keeps the property name and both values but names this object as source, so
        // listeners registered here see the connection type instead of the original sender.
        final PropertyChangeEvent event = new PropertyChangeEvent( this,
                                                                   evt.getPropertyName(),
                                                                   evt.getOldValue(),
                                                                   evt.getNewValue() );
        if ( "ConnectionState".equals( evt.getPropertyName() ) ) {
            // The cast requires every "ConnectionState" event to carry a ConnectionState value;
            // any other type throws ClassCastException before the event is forwarded.
            m_ConnectionState = (ConnectionState)evt.getNewValue();
        }
        
        // Fired after the state is cached, so a listener calling getConnectionState sees the new
        // value; PropertyChangeSupport skips it when old and new values are equal and non-null.
        m_PropertyChangeSupport.firePropertyChange( event );
    }  
}
