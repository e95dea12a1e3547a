/*
 * Describes a TCP host connection that adds a user name, password and encryption flag to the host
 * and timeout held by the base ConnectionType. These settings round-trip through one
 * pipe-separated string: getConnectionString builds it, and setConnectionString parses it back
 * through the individual setters. Each setter that changes a value fires a "ConnectionParameter"
 * property change, and equals and hashCode both use the same five values.
 */
package de.telranix.pasw.device.umg508.tcpip;

import de.telranix.pasw.device.ConnectionTypes;
import de.telranix.pasw.device.connectiontype.IConnectionTypeTCPHostSecure;
import de.telranix.pasw.device.tools.ResourceTool;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.tools.SettingTools;

import java.util.Objects;

public class ConnectionTypeSecure extends ConnectionType implements IConnectionTypeTCPHostSecure {

    /**
     * User name and password start as empty strings rather than null, so a fresh instance writes
     * empty user and password fields into the connection string.
     */
    private String m_UserName  = "";
    private String m_Password  = "";
    private boolean m_Encrypted = false;

    @Override
    public ConnectionTypes getConnectionType() {
        return ConnectionTypes.TCPHostSecure;
    }

    // Format: host|timeout|user|password|encrypted(1/0)
    @Override
    public String getConnectionString() {
        return String.format("%s|%d|%s|%s|%d", getHostName(), getTimeout(), SettingTools.escapeSetting(getUserName()), SettingTools.escapeSetting(getPassword()), (( isEncrypted() ) ? 1 : 0));
    }

    @Override
    public void setConnectionString(String connString) {
        // Read before any setter runs, so the final event reports the whole string as it was
        // before parsing.
        String oldconnstring = getConnectionString();
        // Example "plc|3000|admin|pw|1" gives five fields. A "|" in user name or password is
        // stored escaped, so it cannot shift the fields. Fewer than five fields throws
        // ArrayIndexOutOfBoundsException, and a non-numeric timeout throws NumberFormatException.
        String[] components = connString.split("\\|");

        setHostName(components[0]);
        setTimeout(Integer.parseInt(components[1]));
        setUsername(SettingTools.unescapeSetting(components[2]));
        setPassword(SettingTools.unescapeSetting(components[3]));
        // Only the exact text "1" turns encryption on; "0", "true" or any other text leaves it
        // off.
        setEncrypted("1".equals(components[4]) ? true : false);

        // Listeners get this event in addition to the per-field events fired by the setters whose
        // values changed.
        getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldconnstring, connString);

    }

    @Override
    public String getDisplayConnectionString() {
        // Only the host name is shown, so the user name and password never appear in the display
        // text.
        return String.format("<html><b>TCP Secure</b><br><b>%s:</b> %s", ResourceTool.getResource("Device.Host"), getHostName());
    }

    public String getUserName() {
        return m_UserName;
    }

    public void setUsername(String name) {
        // A null on either side skips the equals check, so a change to or from null always counts
        // as a change.
        if( m_UserName == null || name == null || !m_UserName.equals(name) ) {
            String oldname = m_UserName;
            m_UserName = name;
            getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldname, name);
        }
    }

    public String getPassword() {
        return m_Password;
    }

    public void setPassword(String password) {
        if( m_Password == null || password == null || !(m_Password.equals(password)) ) {
            String oldpass = m_Password;
            m_Password = password;
            getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldpass, password);
        }
    }

    public boolean isEncrypted() {
        return m_Encrypted;
    }

    public void setEncrypted(boolean encrypt) {
        // Fires only on a real change; after the assignment the old value is the negation of the
        // new one, hence !m_Encrypted.
        if( m_Encrypted != encrypt ) {
            m_Encrypted = encrypt;
            getPropertyChangeSupport().firePropertyChange("ConnectionParameter", !m_Encrypted, m_Encrypted);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if( this == obj ) {return true;}
        if( obj == null ) {return false;}
        // Requires the exact same class, so an instance of a subclass is never equal to this one.
        if( getClass() != obj.getClass() ) {return false;}

        ConnectionTypeSecure other = (ConnectionTypeSecure) obj;

        boolean result  =           (Objects.equals(getHostName(),other.getHostName()));
        result         &=           (getTimeout() == other.getTimeout());
        result         &=           (Objects.equals(getUserName(),other.getUserName()));
        result         &=           (Objects.equals(getPassword(),other.getPassword()));
        result         &=           (isEncrypted() == other.isEncrypted());

        return result;
    }

    @Override
    public int hashCode() {
        // Hashes the same five values that equals compares, so equal objects get equal hash codes.
        return Objects.hash(getHostName(),getTimeout(),getUserName(),getPassword(),(( isEncrypted() ) ? 1 : 0));
    }

}
