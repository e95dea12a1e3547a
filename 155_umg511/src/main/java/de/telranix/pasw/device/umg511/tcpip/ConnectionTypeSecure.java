/*
 * Extends the TCP connection type with a user name, a password and an encryption flag, and carries
 * all five values in a longer pipe-separated connection string. Each added setter fires
 * "ConnectionParameter" on the inherited PropertyChangeSupport only when its value changes. User
 * name and password are written through SettingTools.escapeSetting and read back through
 * unescapeSetting.
 */
package de.telranix.pasw.device.umg511.tcpip;

import de.telranix.pasw.device.ConnectionTypes;
import de.telranix.pasw.device.connectiontype.IConnectionTypeTCPHostSecure;
import de.telranix.pasw.device.tools.ResourceTool;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.tools.SettingTools;

/**
 * ConnectionType TCPHostSecure Implementation
 * 
 * Class for transporting the neccessary parameters for "Secure" IP Connections to the
 * Janching base
 * 
 */
public class ConnectionTypeSecure extends ConnectionType
                                  implements IConnectionTypeTCPHostSecure
{    
    /**
     * Username for connection authorization
     */
    private String      m_UserName      = "";
    
    /**
     * Password for connection authorization
     */
    private String      m_Password      = ""; 
    
    /**
     * Connection encrypted yes/no
     */
    private boolean     m_Encrypted     = false;  
    
    
    @Override
    public ConnectionTypes getConnectionType() {
        return ConnectionTypes.TCPHostSecure;
    }
    
    /**
     * Returns a connectionstring
     */
    @Override
    public String getConnectionString() {
        // For example, host "meter1", timeout 5000 and encryption on give "meter1|5000|" plus the
        // escaped user name, "|", the escaped password and "|1". The last field is always 0 or 1,
        // so split never drops empty user or password fields as trailing empties.
        return String.format( "%s|%d|%s|%s|%d",
                              getHostName(),
                              getTimeout(),
                              SettingTools.escapeSetting(getUserName()),
                              SettingTools.escapeSetting(getPassword()),
                              isEncrypted() ? 1 : 0 );
    }

    /**
     * Sets the connectionstring and fires a
     * propertychange event for all listeners
     */
    @Override
    public void setConnectionString( final String connectionParameters ) {
        final String oldValue = getConnectionString();
        // The layout of getConnectionString is expected; with fewer than five fields an
        // ArrayIndexOutOfBoundsException is thrown partway through, after the earlier fields have
        // already been applied.
        final String[] data = connectionParameters.split( "\\|" );
        setHostName( data[ 0 ] );
        setTimeout( Integer.parseInt( data[ 1 ] ) );
        setUsername( SettingTools.unescapeSetting( data[ 2 ] ) );
        setPassword( SettingTools.unescapeSetting( data[ 3 ] ) );
        // Only the exact text "1" turns encryption on; "0", "true" or anything else turns it off.
        setEncrypted( "1".equals( data[ 4 ] ) );
        // Each changed field has already fired its own event; this one carries the whole old and
        // new strings and is dropped when they are equal.
        m_PropertyChangeSupport.firePropertyChange( "ConnectionParameter",
                                                    oldValue,
                                                    connectionParameters );
    }

    /**
     * Returns  ConnectionString
     */
    @Override
    public String getDisplayConnectionString() {
        // Differs from the base text only in the "TCP Secure" heading; user name, password and
        // encryption are not displayed.
        return String.format( "<html><b>TCP Secure</b><br>" +
                              "<b>%s:</b> %s",
                              ResourceTool.getResource( "Device.Host" ),
                              getHostName() );
    }

    /**
     * Getter/setter methods
     */
    public String getUserName() {
        return m_UserName;
    }

    public void setUsername( final String userName ) {
        // Same rule as setHostName: a null on either side always counts as a change, and only
        // equal non-null names are skipped.
        if ( null == m_UserName || null == userName || !m_UserName.equals( userName ) ) {
            final String oldValue = m_UserName;
            m_UserName = userName;
            m_PropertyChangeSupport.firePropertyChange( "ConnectionParameter",
                                                        oldValue,
                                                        userName );
        }
    }

    public String getPassword() {
        return m_Password;
    }

    public void setPassword( final String password ) {
        // Follows the same null and equality rule as setUsername; the event's new value is the
        // unescaped password as given.
        if ( null == m_Password || null == password || !m_Password.equals( password ) ) {
            final String oldValue = m_Password;
            m_Password = password;
            m_PropertyChangeSupport.firePropertyChange( "ConnectionParameter",
                                                        oldValue,
                                                        password );
        }
    }

    public boolean isEncrypted() {
        return m_Encrypted;
    }

    public void setEncrypted( final boolean encrypted ) {
        if ( m_Encrypted != encrypted ) {
            m_Encrypted = encrypted;
            // The field already holds the new value here, so !m_Encrypted is the previous one;
            // e.g. going from false to true fires old false and new true.
            m_PropertyChangeSupport.firePropertyChange( "ConnectionParameter",
                                                        !m_Encrypted,
                                                        m_Encrypted );
        }
    }
    
  
}
