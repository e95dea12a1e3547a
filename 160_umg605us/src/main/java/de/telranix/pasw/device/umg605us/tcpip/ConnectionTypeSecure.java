/*
 * Extends the plain TCP connection with a user name, a password and an encryption flag, carried as
 * three extra fields in the connection string. User name and password pass through SettingTools
 * escaping on write and unescaping on read, so both directions treat those fields the same way.
 * Each setter fires the inherited "ConnectionParameter" event through the shared
 * PropertyChangeSupport, and equality and hashing cover all five fields.
 */
package de.telranix.pasw.device.umg605us.tcpip;

import de.telranix.pasw.device.ConnectionTypes;
import de.telranix.pasw.device.connectiontype.IConnectionTypeTCPHostSecure;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.tools.SettingTools;

import java.util.Objects;

public class ConnectionTypeSecure extends ConnectionType implements IConnectionTypeTCPHostSecure {
    
    private String m_UserName = "";
    private String m_Password = "";
    private boolean m_Encrypted = false;

    @Override
    public ConnectionTypes getConnectionType() {
        return ConnectionTypes.TCPHostSecure;
    }
        
    @Override
    public String getConnectionString() {
        /*
         * Format of Connection String:
         * Hostname|TimeOut|Username|Password|Encrypted
         */
        return String.format("%s|%d|%s|%s|%d", 
                getHostName(), 
                getTimeout(), 
                SettingTools.escapeSetting(getUserName()), 
                SettingTools.escapeSetting(getPassword()),
                isEncrypted() ? 1:0);
    }

    @Override
    public void setConnectionString(String connString) {
        /*
         * Format of Connection String:
         * Hostname|TimeOut|Username|Password|Encrypted
         */
        String oldconnstring = getConnectionString();
        
        // With fewer than five fields, reading a missing index throws
        // ArrayIndexOutOfBoundsException after the earlier fields have already been set.
        String[] components = connString.split("\\|");
        
        setHostName(components[0]);
        setTimeout(Integer.parseInt(components[1]));
        setUsername(SettingTools.unescapeSetting(components[2]));
        setPassword(SettingTools.unescapeSetting(components[3]));
        // Only the exact text "1" turns encryption on. Anything else, including "true", turns it
        // off.
        setEncrypted("1".equals(components[4]));

        // Follows the up to five per-field events fired by the setters above.
        this.getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldconnstring, connString);
    }

    @Override
    public String getDisplayConnectionString() {
        return String.format("<html><b>TCP Secure</b><br><b>%s:</b> %s", Bundle.Device_Host(), getHostName());
    }

    @Override
    public String getUserName() {
        return this.m_UserName;
    }

    @Override
    public void setUsername(String name) {
        // As in setHostName, a null on either side skips the equals test, so any change to or from
        // null fires.
        if (m_UserName == null || name == null || !m_UserName.equals(name)) {
            String oldname = m_UserName;
            m_UserName = name;

            this.getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldname, name);
        }
    }
    
    @Override
    public String getPassword() {
        return this.m_Password;
    }

    @Override
    public void setPassword(String string) {
        if (m_Password == null || string == null || !m_Password.equals(string)) {
            String oldpass = m_Password;
            m_Password = string;

            this.getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldpass, string);
        }
    }

    @Override
    public boolean isEncrypted() {
        return this.m_Encrypted;
    }

    @Override
    public void setEncrypted(boolean encrypt) {
        if (m_Encrypted != encrypt) {
            m_Encrypted = encrypt;

            // The field already holds the new value here, so !m_Encrypted is the old one. For
            // example, switching from false to true fires old false and new true.
            this.getPropertyChangeSupport().firePropertyChange("ConnectionParameter", !m_Encrypted, m_Encrypted);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if(this == obj)
            return true;
        if(obj == null)
            return false;
        if(getClass() != obj.getClass())
            return false;

        ConnectionTypeSecure other = (ConnectionTypeSecure) obj;

        // Compares all five fields, the same ones hashCode uses.
        boolean result = Objects.equals(getHostName(), other.getHostName());
        result &= getTimeout() == other.getTimeout();
        result &= Objects.equals(getUserName(), other.getUserName());
        result &= Objects.equals(getPassword(), other.getPassword());
        result &= isEncrypted() == other.isEncrypted();

        return result;
    }

    @Override
    public int hashCode() {
        // The flag is hashed as 1 or 0, matching its form in the connection string.
        return Objects.hash(getHostName(), getTimeout(), getUserName(), getPassword(), isEncrypted() ? 1:0);
    }
}
