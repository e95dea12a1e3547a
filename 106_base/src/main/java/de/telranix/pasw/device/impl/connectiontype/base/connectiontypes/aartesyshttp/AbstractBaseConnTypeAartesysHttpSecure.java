/*
 * Extends the HTTP gateway connection with device security settings (user name, password,
 * encryption) held in a DeviceSecurity object, whose elements are registered after all of the
 * parent's. The connection string list is the parent's list followed by the security parameters,
 * and setConnParameters reads them back in that order after the parent has taken its share.
 * Validation and equality run the parent's checks first and then the security checks. A separate
 * display name map for the secure type replaces the parent's map for config item lookups.
 */
package de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.aartesyshttp;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionConfigItem;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeAartesysSecure;
import de.telranix.pasw.device.core.connection.api.connectiontype.configuration.IElementAccessor;
import de.telranix.pasw.device.core.connection.api.connectiontype.subinterfaces.EncryptionMode;
import de.telranix.pasw.device.impl.connection.base.connpropertydisplay.AartesysSecureConnMapBuilder;
import de.telranix.pasw.device.impl.connection.base.connpropertydisplay.ConnPropDisplayNameMap;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.devicesecurity.DeviceSecurity;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.devicesecurity.DeviceSecurityValidator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * This is the base class for secure Aartesys connections
 */
public class AbstractBaseConnTypeAartesysHttpSecure extends AbstractBaseConnTypeAartesysHttp implements IConnectionTypeAartesysSecure
{

    private static final ConnectionTypes CONNTYPE_AARTESYS_SEC = ConnectionTypes.AartesysHTTPSecure;

    // Config Map, die die Labels an der Connection Property zuweist
    private static final ConnPropDisplayNameMap<IConnectionTypeAartesysSecure> SEFAULT_CONFIG_STRING_MAP = AartesysSecureConnMapBuilder.build();

    /**
     * Shadows the parent's map; the parent still holds its own default map, but getConfigItems and
     * getConfigItem are overridden to use this one.
     */
    private final ConnPropDisplayNameMap<IConnectionTypeAartesysSecure> m_ConfigStringMap;
    private final DeviceSecurity m_DeviceSecurity;

    public AbstractBaseConnTypeAartesysHttpSecure()
    {
        this(SEFAULT_CONFIG_STRING_MAP);

    }

    /**
     * The implicit super() call runs first and registers timeout, port and gateway elements, so
     * the security elements always come after them.
     */
    @SuppressWarnings("OverridableMethodCallInConstructor")
    public AbstractBaseConnTypeAartesysHttpSecure(ConnPropDisplayNameMap<IConnectionTypeAartesysSecure> configStringMap)
    {
        this.m_ConfigStringMap = configStringMap;

        //----------------------------------------------------
        // Device Security
        m_DeviceSecurity = new DeviceSecurity();
        m_DeviceSecurity.getElements().forEach(this::registerElement);
    }

    @Override
    public boolean validateSettings(List<String> errList)
    {
        boolean result = super.validateSettings(errList);
        // The &= operator keeps the security validator running even if the parent checks failed,
        // so all error messages are collected.
        result &= DeviceSecurityValidator.validateSettings(m_DeviceSecurity, errList);
        return result;
    }

    @Override
    public IConnectionTypeDescr getConnectionType()
    {
        return CONNTYPE_AARTESYS_SEC;
    }

    @Override
    protected List<String> getParameterListForConnectionString()
    {
        // Copies the parent's list because it is read-only, then appends the security parameters
        // after the timeout.
        List<String> list = new ArrayList<>(super.getParameterListForConnectionString());
        list.addAll(m_DeviceSecurity.getParameterListForConnectionString());
        return Collections.unmodifiableList(list);
    }

    @Override
    protected void setConnParameters(Iterator<String> componentIterator, IElementAccessor eleSetter)
    {
        // The parent must consume its components first so the iterator is positioned at the
        // security parameters, which mirrors the order of getParameterListForConnectionString.
        super.setConnParameters(componentIterator, eleSetter);

        m_DeviceSecurity.setConnParameters(componentIterator, eleSetter);
    }

    @Override
    public String getUserName()
    {
        // This is the device security user name, separate from the gateway user name handled by
        // the parent.
        return m_DeviceSecurity.getUserName();
    }

    /**
     * Saves the user name string
     *
     * @param newVal
     */
    public void setUsername(String newVal)
    {
        this.m_DeviceSecurity.setUsername(newVal);
    }

    public Element<String> getUsernameConfig()
    {
        return this.m_DeviceSecurity.getUsernameConfig();
    }

    /**
     * @return Returns the Password
     */
    @Override
    public String getPassword()
    {
        return m_DeviceSecurity.getPassword();
    }

    /**
     * Sets the password
     *
     * @param newVal
     */
    public void setPassword(String newVal)
    {
        this.m_DeviceSecurity.setPassword(newVal);
    }

    public Element<String> getPasswordConfig()
    {
        return m_DeviceSecurity.getPasswordConfig();
    }

    @Override
    public boolean isEncrypted()
    {
        return m_DeviceSecurity.isEncrypted();
    }

    /**
     * Sets whether the connection is encrypted
     *
     * @param newVal
     */
    public void setEncrypted(boolean newVal)
    {
        this.m_DeviceSecurity.setEncrypted(newVal);
    }

    public Set<EncryptionMode> getEncryptionModes()
    {
        return this.m_DeviceSecurity.getEncryptionModes();
    }

    public Element<EncryptionMode> getEncryptionModeConfig()
    {
        return this.m_DeviceSecurity.getEncryptionModeConfig();
    }

    @Override
    public List<IConnectionConfigItem> getConfigItems()
    {
        return this.m_ConfigStringMap.getConfigItems();
    }

    @Override
    public String getConfigItem(IConnectionConfigItem configItem)
    {
        return this.m_ConfigStringMap.getMappedValue(configItem, this).orElse(""); // NOI18N
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        else if (obj == null || this.getClass() != obj.getClass())
        {
            // Exact class matching keeps a secure connection from ever equalling a plain HTTP
            // connection with the same gateway settings.
            return false;
        }
        final IConnectionTypeAartesysSecure other = (IConnectionTypeAartesysSecure)obj;
        return this.compareSettings(other);
    }

    /**
     * Compares the settings of 2 connections
     *
     * @param other
     * @return
     */
    protected boolean compareSettings(IConnectionTypeAartesysSecure other)
    {
        // Combines the parent's gateway, host, port and timeout comparison with the security
        // comparison, and both always run.
        boolean result = super.compareSettings(other);
        result &= this.m_DeviceSecurity.compareSettings(other);
        return result;
    }

    @Override
    public int hashCode()
    {
        // The constant value stays consistent with equals, like the parent's hashCode.
        return 0;
    }

}
