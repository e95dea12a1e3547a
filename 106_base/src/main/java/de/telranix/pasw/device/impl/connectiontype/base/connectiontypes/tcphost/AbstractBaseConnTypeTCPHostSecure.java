package de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.tcphost;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionConfigItem;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeTCPHostSecure;
import de.telranix.pasw.device.core.connection.api.connectiontype.configuration.IElementAccessor;
import de.telranix.pasw.device.core.connection.api.connectiontype.subinterfaces.EncryptionMode;
import de.telranix.pasw.device.impl.connection.base.connpropertydisplay.ConnPropDisplayNameMap;
import de.telranix.pasw.device.impl.connection.base.connpropertydisplay.TCPHostSecureMapBuilder;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.devicesecurity.DeviceSecurity;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.devicesecurity.DeviceSecurityValidator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Secure TCP-Host, where you always have to log into the device from the client-side.
 */
public class AbstractBaseConnTypeTCPHostSecure extends AbstractBaseConnTypeTCPHost implements IConnectionTypeTCPHostSecure {

    private static final ConnectionTypes CONNTYPE_TCP_SEC = ConnectionTypes.TCPHostSecure;

    private final static ConnPropDisplayNameMap<IConnectionTypeTCPHostSecure> DEFAULT_CONFIG_STRING_MAP = TCPHostSecureMapBuilder.build();

    /**
     * This map is separate from the base class field. The implicit super() call leaves the base
     * holding the plain TCP map, which is why getConfigItems and getConfigItem are overridden to
     * use this one.
     */
    private final ConnPropDisplayNameMap<IConnectionTypeTCPHostSecure> m_ConfigStringMap;

    private final DeviceSecurity m_DeviceSecurity;

    /**
     * Creates a new instance of AbstractBaseConnTypeTCPHostSecure.
     */
    public AbstractBaseConnTypeTCPHostSecure() {
        this(DEFAULT_CONFIG_STRING_MAP);
    }

    /**
     * Creates a new instance of AbstractBaseConnTypeTCPHostSecure.
     *
     * @param configStringMap The {@link ConnPropDisplayNameMap} to use for this connection type
     */
    public AbstractBaseConnTypeTCPHostSecure(final ConnPropDisplayNameMap<IConnectionTypeTCPHostSecure> configStringMap) {
        m_ConfigStringMap = configStringMap;

        m_DeviceSecurity = new DeviceSecurity();
        // Each security element is registered through the same base mechanism as the host and
        // timeout elements.
        m_DeviceSecurity.getElements().forEach(element -> registerElement(element));
    }

    @Override
    public boolean validateSettings(final List<String> errList) {

        // The &= operator does not short-circuit, so the security validator still runs when base
        // validation fails. All errors for the connection end up in errList in one pass.
        boolean result = super.validateSettings(errList);
        result &= DeviceSecurityValidator.validateSettings(m_DeviceSecurity, errList);

        return result;
    }

    @Override
    public IConnectionTypeDescr getConnectionType() {
        return CONNTYPE_TCP_SEC;
    }

    @Override
    protected List<String> getParameterListForConnectionString() {
        // The base parameters (host, timeout) come first and the security parameters follow.
        // setConnParameters must read them back in exactly this order.
        final List<String> result = new ArrayList<>(super.getParameterListForConnectionString());
        result.addAll(m_DeviceSecurity.getParameterListForConnectionString());

        return Collections.unmodifiableList(result);
    }

    @Override
    protected void setConnParameters(final Iterator<String> componentIterator, final IElementAccessor eleSetter) {
        // The superclass consumes host and timeout first, leaving the iterator positioned at the
        // security components. Swapping these two calls would assign values to the wrong fields.
        super.setConnParameters(componentIterator, eleSetter);

        m_DeviceSecurity.setConnParameters(componentIterator, eleSetter);
    }

    @Override
    public String getDisplayConnectionString() {
        // Unlike the base class, this uses the translated connection-type name instead of a fixed
        // label.
        return String.format("<html><b>%s</b><br><b>%s:</b> %s", CONNTYPE_TCP_SEC.getTranslation(), Bundle.Device_Host(), getHostName());
    }

    @Override
    public List<IConnectionConfigItem> getConfigItems() {
        return m_ConfigStringMap.getConfigItems();
    }

    @Override
    public String getConfigItem(final IConnectionConfigItem configItem) {
        return m_ConfigStringMap.getMappedValue(configItem, this).orElse("");
    }

    @Override
    public String getUserName() {
        return m_DeviceSecurity.getUserName();
    }

    /**
     * Sets the user name.
     *
     * @param name The user name to set
     */
    public void setUsername(final String name) {
        m_DeviceSecurity.setUsername(name);
    }

    /**
     * @return The user name's {@link Element}.
     */
    public Element<String> getUsernameConfig() {
        return m_DeviceSecurity.getUsernameConfig();
    }

    @Override
    public String getPassword() {
        return m_DeviceSecurity.getPassword();
    }

    /**
     * @return The password's {@link Element}.
     */
    public Element<String> getPasswordConfig() {
        return m_DeviceSecurity.getPasswordConfig();
    }

    /**
     * Sets the password.
     *
     * @param password The password to set
     */
    public void setPassword(final String password) {
        m_DeviceSecurity.setPassword(password);
    }

    @Override
    public boolean isEncrypted() {
        return m_DeviceSecurity.isEncrypted();
    }

    /**
     * Sets whether the connection will be encrypted.
     *
     * @param encrypt {@code true} if the connection will be encrypted, {@code false} if not
     */
    public void setEncrypted(final boolean encrypt) {
        m_DeviceSecurity.setEncrypted(encrypt);
    }

    /**
     * @return The {@link Set} of supported {@link EncryptionMode}s.
     */
    public Set<EncryptionMode> getEncryptionModes() {
        return m_DeviceSecurity.getEncryptionModes();
    }

    /**
     * @return The {@link EncryptionMode} configuration
     */
    public Element<EncryptionMode> getEncryptionModeConfig() {
        return m_DeviceSecurity.getEncryptionModeConfig();
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // Exact class comparison keeps a plain TCP host from ever equalling a secure one. The cast
        // selects the compareSettings overload that includes the security fields.
        if ((obj == null) || (getClass() != obj.getClass())) {
            return false;
        }

        return compareSettings((IConnectionTypeTCPHostSecure) obj);

    }

    /**
     * Compares base-TCP-Secured-settings, from {@link #equals(Object)}.
     *
     * @param other The other TCP-Secured-Connection to compare this connection to
     * @return {@code true} if the connections base-TCP-Secured settings are equal, {@code false} if not.
     */
    protected boolean compareSettings(final IConnectionTypeTCPHostSecure other) {
        // Host and timeout are compared first. Because &= is used, every comparison runs
        // regardless of earlier results.
        boolean result = super.compareSettings(other);
        result &= Objects.equals(getUserName(), other.getUserName());
        result &= Objects.equals(getPassword(), other.getPassword());
        result &= (isEncrypted() == other.isEncrypted());

        return result;
    }

    @Override
    public int hashCode() {
        // This hashes the same fields that compareSettings compares. The encrypted flag is mapped
        // to 1 or 0.
        return Objects.hash(getHostName(), getTimeout(), getUserName(), getPassword(), (isEncrypted() ? 1 : 0));
    }

}
