/*
 * Describes an HTTPS connection to the device by extending the generic HTTP connection type with
 * username and password settings held in a DeviceSecurity object. The constructor registers the
 * security elements and sets port 8080 as the default, initial and current value. Validation,
 * connection string building and parsing each run the parent step first and then the security
 * step, in that order. A static display map turns config items into strings. Equality and hashing
 * take the credentials into account along with the parent's settings.
 */
package de.telranix.pasw.device.pqa.httpconnection;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionConfigItem;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionConfigItem;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeHTTPS;
import de.telranix.pasw.device.core.connection.api.connectiontype.authentication.IAuthenticationUsernamePassword;
import de.telranix.pasw.device.core.connection.api.connectiontype.configuration.IElementAccessor;
import de.telranix.pasw.device.core.connection.api.connectiontype.subinterfaces.EncryptionMode;
import de.telranix.pasw.device.core.connection.api.connectiontype.subinterfaces.IIPConnectionSettings;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.impl.connection.base.connpropertydisplay.ConnPropDisplayNameMap;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.devicesecurity.DeviceSecurity;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.devicesecurity.DeviceSecurityValidator;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.httpconnection.AbstractBaseConnTypeHTTP;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Base Connection type for configuring a connection with HTTPS.<br>
 * Has most methods already implemented.
 */
public abstract class BaseConnectionTypeHTTPS extends AbstractBaseConnTypeHTTP
        implements
        IConnectionTypeHTTPS,
        IServiceFactory {

    private final static ConnectionTypes CONNECTION_TYPE_HTTPS = ConnectionTypes.HTTPS;
    private final static int DEFAULT_PORT_NUMBER = 8080;
    private static final String CONNECTION_TYPE_DISPLAYNAME = "HTTPS";

    /**
     * Owns the username and password elements; every credential getter and setter below delegates
     * to it.
     */
    private final DeviceSecurity m_DeviceSecurity = new DeviceSecurity();

    public BaseConnectionTypeHTTPS() {
        // Field initializers run after the parent constructor and before this body, so
        // m_DeviceSecurity already exists when its elements are handed to registerElement.
        m_DeviceSecurity.getElements().forEach(element -> registerElement(element));
        // Default, initial and current value are all set to 8080, the same constant that
        // getDefaultPortNumber reports.
        getPortNumberConfig().setDefaultValue(DEFAULT_PORT_NUMBER);
        getPortNumberConfig().setInitialValue(DEFAULT_PORT_NUMBER);
        getPortNumberConfig().setValue(DEFAULT_PORT_NUMBER);
    }

    /**
     * Validates the settings of the parent connection type and afterwards the
     * device security settings.
     *
     * @param errList receives the error messages of failed checks
     * @return false if one of the checks failed otherwise true.
     */
    @Override
    public boolean validateSettings(List<String> errList) {
        // The non-short-circuit &= makes the security checks run and add their messages to errList
        // even when the parent checks already failed.
        boolean result = super.validateSettings(errList);

        result &= DeviceSecurityValidator.validateSettings(m_DeviceSecurity,errList);
        return result;
    }

    @Override
    public IConnectionTypeDescr getConnectionType() {
        return CONNECTION_TYPE_HTTPS;
    }

    @Override
    protected List<String> getParameterListForConnectionString() {
        // Copies the parent list into a new ArrayList so it can be extended, then appends the
        // security parameters after the parent ones. setConnParameters reads them back in that
        // same order.
        List<String> result = new ArrayList<>(super.getParameterListForConnectionString());

        result.addAll(m_DeviceSecurity.getParameterListForConnectionString());

        // Callers get a read-only view, and adding to it throws UnsupportedOperationException.
        return Collections.unmodifiableList(result);
    }

    @Override
    protected void setConnParameters(Iterator<String> componentIterator, IElementAccessor eleSetter) {
        // The parent must read from the shared iterator first, because
        // getParameterListForConnectionString puts its parameters first. The security part then
        // reads the components that remain, so swapping these calls would assign values to the
        // wrong fields.
        super.setConnParameters(componentIterator, eleSetter);

        m_DeviceSecurity.setConnParameters(componentIterator, eleSetter);

    }

    @Override
    public String getDisplayConnectionString() {
        // Produces HTML such as <html><b>HTTPS</b><br><b>label:</b> host:8080, where the label is
        // the translated bundle entry.
        return String.format("<html><b>%s</b><br><b>%s:</b> %s:%d", CONNECTION_TYPE_DISPLAYNAME, Bundle.Device_Https(),
                getHostName(), getPortNumber());
    }

    /**
     * Shared by all instances. It is built once in the static block below and read by
     * getConfigItems and getConfigItem.
     */
    private final static ConnPropDisplayNameMap<IConnectionTypeHTTPS> m_ConfigStringMap;

    static {
        ConnPropDisplayNameMap<IConnectionTypeHTTPS> itemStringMap = new ConnPropDisplayNameMap<>();
        // This entry ignores the instance and always yields the translated name of the HTTPS
        // connection type.
        itemStringMap.addConfigItem(ConnectionConfigItem.ConnectionType, (IConnectionTypeHTTPS connType) -> CONNECTION_TYPE_HTTPS.getTranslation());
        itemStringMap.addConfigItem(ConnectionConfigItem.HostName, IIPConnectionSettings::getHostName);
        // The port is formatted as a decimal string, so 8080 becomes "8080".
        itemStringMap.addConfigItem(ConnectionConfigItem.IPPort, (final IConnectionTypeHTTPS connType) -> String.format("%d", connType.getPortNumber()));
        itemStringMap.addConfigItem(ConnectionConfigItem.Username, IAuthenticationUsernamePassword::getUserName);
        itemStringMap.addConfigItem(ConnectionConfigItem.Password, IAuthenticationUsernamePassword::getPassword);
        m_ConfigStringMap = itemStringMap;
    }

    @Override
    public List<IConnectionConfigItem> getConfigItems() {
        return m_ConfigStringMap.getConfigItems();
    }

    @Override
    public String getConfigItem(IConnectionConfigItem configItem) {
        // When the map yields no value, the result is an empty string rather than null.
        return m_ConfigStringMap.getMappedValue(configItem, this).orElse("");
    }

    @Override
    public String getUserName() {
        return m_DeviceSecurity.getUserName();
    }

    @Override
    public void setUsername(final String userName) {
        m_DeviceSecurity.setUsername(userName);
    }

    @Override
    public de.telranix.pasw.configuration.Element<String> getUsernameConfig() {
        return m_DeviceSecurity.getUsernameConfig();
    }

    @Override
    public String getPassword() {
        return m_DeviceSecurity.getPassword();
    }

    @Override
    public void setPassword(final String password) {
        m_DeviceSecurity.setPassword(password);
    }

    @Override
    public de.telranix.pasw.configuration.Element<String> getPasswordConfig() {
        return m_DeviceSecurity.getPasswordConfig();
    }

    /**
     * Encryption is not configurable here: isEncrypted always returns false, setEncrypted ignores
     * its argument, the mode set is empty and the mode element is null.
     */
    @Override
    public boolean isEncrypted() {
        return false;
    }

    @Override
    public void setEncrypted(final boolean encrypt) {
    }

    @Override
    public Set<EncryptionMode> getEncryptionModes() {
        return Collections.emptySet();
    }

    @Override
    public de.telranix.pasw.configuration.Element<EncryptionMode> getEncryptionModeConfig() {
        return null;
    }

    @Override
    public int getDefaultPortNumber() {
        return DEFAULT_PORT_NUMBER;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing exact classes means instances of two different subclasses are never equal,
        // even when all their settings match.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return compareSettings((IConnectionTypeHTTPS)obj);
    }

    private boolean compareSettings(final IConnectionTypeHTTPS other) {
        // Starts from the parent's comparison and uses &= so every check is evaluated.
        // Objects.equals treats two null usernames or passwords as equal.
        boolean result = super.compareSettings(other);
        result &= Objects.equals(this.getUserName(), other.getUserName());
        result &= Objects.equals(this.getPassword(), other.getPassword());
        return result;
    }

    @Override
    public int hashCode() {
        // Hashes host, port, timeout and both credentials, so two instances that match on these
        // five values get the same hash code.
        return Objects.hash(getHostName(),
                getPortNumber(),
                getTimeout(),
                getUserName(),
                getPassword());
    }

}
