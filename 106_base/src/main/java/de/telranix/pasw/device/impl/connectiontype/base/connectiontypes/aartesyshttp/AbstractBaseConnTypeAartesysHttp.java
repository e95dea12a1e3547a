/*
 * Holds the settings of an HTTP gateway connection on top of the IP base class: timeout and port
 * are configuration elements owned here, while gateway serial number, user name and password live
 * in an AartesysParameters object whose elements are registered with the base as well. Settings
 * leave as a flat string list (gateway parameters, host, port, timeout) through
 * getParameterListForConnectionString and come back through setConnParameters, which must read the
 * values in that same order. Validation, connectability and equality each combine the base class
 * result with checks on the added fields. The display name map given at construction answers all
 * config item lookups.
 */
package de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.aartesyshttp;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionConfigItem;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeAartesys;
import de.telranix.pasw.device.core.connection.api.connectiontype.configuration.IElementAccessor;
import de.telranix.pasw.device.impl.connection.base.connpropertydisplay.AartesysConnMapBuilder;
import de.telranix.pasw.device.impl.connection.base.connpropertydisplay.ConnPropDisplayNameMap;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.aartesyscommon.AartesysParameterValidator;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.aartesyscommon.AartesysParameters;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.ipbase.AbstractBaseConnTypeIP;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.validation.PortNumberValidator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

/**
 * This is the base class for AartesysHTTP connections
 */
public class AbstractBaseConnTypeAartesysHttp extends AbstractBaseConnTypeIP implements IConnectionTypeAartesys
{

    private static final String PROPNAME_PORTNUMBER = "PROP_PORTNUMBER"; //NOI18N
    private static final String PROPNAME_TIMEOUT = "PROP_TIMEOUT"; //NOI18N

    /**
     * Serves both as the initial element value and as the fallback in getTimeout when the element
     * holds null.
     */
    private static final int DEFAULT_TIMEOUT = 20000;
    /**
     * Reached only through getDefaultPortNumber, so a subclass can change the default by
     * overriding that method.
     */
    private static final int DEFAULT_PORTNUMBER = 80;

    private static final ConnectionTypes CONNTYPE_AARTESYS = ConnectionTypes.AartesysHTTP;

    // Config Map das die Labels an der Connection Property zuweist
    private static final ConnPropDisplayNameMap<IConnectionTypeAartesys> DEFAULT_CONFIG_STRING_MAP = AartesysConnMapBuilder.build();

    /**
     * Used only by getConfigItems and getConfigItem; the secure subclass keeps its own map and
     * overrides both methods.
     */
    private final ConnPropDisplayNameMap<IConnectionTypeAartesys> m_ConfigStringMap;
    private Element<Integer> m_Timeout;
    private Element<Integer> m_PortNumber;

    private final AartesysParameters m_AartesysParameters;

    @SuppressWarnings("OverridableMethodCallInConstructor")
    public AbstractBaseConnTypeAartesysHttp()
    {
        this(DEFAULT_CONFIG_STRING_MAP);
    }

    /**
     * Registers elements in a fixed order: timeout, then port, then the gateway parameter
     * elements. getDefaultPortNumber is called here, so a subclass override runs before that
     * subclass's own field initialisers and must not depend on them.
     */
    @SuppressWarnings("OverridableMethodCallInConstructor")
    public AbstractBaseConnTypeAartesysHttp(ConnPropDisplayNameMap<IConnectionTypeAartesys> configStringMap)
    {
        this.m_ConfigStringMap = configStringMap;

        this.m_Timeout = createElement(PROPNAME_TIMEOUT, DEFAULT_TIMEOUT);
        this.registerElement(this.m_Timeout);

        this.m_PortNumber = createElement(PROPNAME_PORTNUMBER, this.getDefaultPortNumber());
        this.registerElement(this.m_PortNumber);

        this.m_AartesysParameters = new AartesysParameters();
        // Registering the delegate's elements lets the base class treat them like this class's own
        // elements.
        this.m_AartesysParameters.getElements().forEach(this::registerElement);
    }

    @Override
    public boolean validateSettings(List<String> errList)
    {
        // The &= operator does not short-circuit, so every validator runs and adds its messages to
        // errList even after an earlier check has failed.
        boolean result = super.validateSettings(errList);
        result &= PortNumberValidator.validatePortNumber(this.getPortNumberConfig(), errList);
        result &= AartesysParameterValidator.validateSettings(this.m_AartesysParameters, errList);
        return result;
    }

    @Override
    public IConnectionTypeDescr getConnectionType()
    {
        return CONNTYPE_AARTESYS;
    }

    // Gateway Serial Number
    @Override
    public String getGatewaySerenum()
    {
        return this.m_AartesysParameters.getGatewaySerenum();
    }

    /**
     * Sets the gateway serial number
     *
     * @param newVal
     */
    public void setGatewaySerenum(String newVal)
    {
        this.m_AartesysParameters.setGatewaySerenum(newVal);
    }

    public Element<String> getGatewaySerenumConfig()
    {
        return this.m_AartesysParameters.getGatewaySerenumConfig();
    }

    @Override
    public String getGatewayUsername()
    {
        return this.m_AartesysParameters.getGatewayUsername();
    }

    /**
     * @param newVal Saves the user name string
     */
    public void setGatewayUsername(String newVal)
    {
        this.m_AartesysParameters.setGatewayUsername(newVal);
    }

    public Element<String> getGatewayUsernameConfig()
    {
        return this.m_AartesysParameters.getGatewayUsernameConfig();
    }

    /**
     * @return Returns the Password
     */
    @Override
    public String getGatewayPassword()
    {
        return this.m_AartesysParameters.getGatewayPassword();
    }

    /**
     * Sets the password
     *
     * @param newVal
     */
    public void setGatewayPassword(String newVal)
    {
        this.m_AartesysParameters.setGatewayPassword(newVal);
    }

    public Element<String> getGatewayPasswordConfig()
    {
        return this.m_AartesysParameters.getGatewayPasswordConfig();
    }

    /**
     * @return Returns the Timeout
     */
    @Override
    public int getTimeout()
    {
        // An unset timeout element reads as the default, so callers always get a number, e.g.
        // 20000 when nothing was stored.
        return Optional.ofNullable(this.m_Timeout.getValue()).orElse(DEFAULT_TIMEOUT);
    }

    /**
     * Sets the Timeout
     *
     * @param newVal
     */
    public void setTimeout(int newVal)
    {
        this.m_Timeout.setValue(newVal);
    }

    @Override
    public Element<Integer> getTimeoutConfig()
    {
        return this.m_Timeout;
    }

    public int getDefaultTimeout()
    {
        return DEFAULT_TIMEOUT;
    }

    // TCP port number
    @Override
    public int getPortNumber()
    {
        // The fallback goes through the overridable getter, so an unset port reads as 80 here but
        // follows any subclass default.
        return Optional.ofNullable(this.m_PortNumber.getValue()).orElse(this.getDefaultPortNumber());
    }

    /**
     * Sets the port number
     *
     * @param newVal
     */
    public void setPortNumber(int newVal)
    {
        this.m_PortNumber.setValue(newVal);
    }

    public Element<Integer> getPortNumberConfig()
    {
        return this.m_PortNumber;
    }

    public int getDefaultPortNumber()
    {
        return DEFAULT_PORTNUMBER;
    }

    /**
     * Returns true if the AartesysHTTPconnection contains all the informations to connect to a device.
     *
     * @return
     */
    @Override
    public boolean isConnectable()
    {
        // A connection is only connectable when the base checks pass and the serial number,
        // gateway user name and gateway password all have content.
        boolean result = super.isConnectable();
        result &= this.hasStringContent(this.getGatewaySerenum());
        result &= this.hasStringContent(this.getGatewayUsername());
        result &= this.hasStringContent(this.getGatewayPassword());
        return result;
    }

    @Override
    protected List<String> getParameterListForConnectionString()
    {
        List<String> configItemList = new ArrayList<>();

        // Get the Aartesys parms and add to list
        configItemList.addAll(this.m_AartesysParameters.getParameterListForConnectionString());

        // Get the host name
        configItemList.add(this.getHostName());
        // Get the port number
        configItemList.add(String.format("%d", this.getPortNumber()));
        // Get the Timeout value
        configItemList.add(String.format("%d", this.getTimeout()));

        // The result is read-only, so subclasses copy it before appending their own parameters.
        return Collections.unmodifiableList(configItemList);
    }

    @Override
    protected void setConnParameters(Iterator<String> componentIterator, IElementAccessor eleSetter)
    {
        // Set Aartesys specific properties
        this.m_AartesysParameters.setConnParameters(componentIterator, eleSetter);

        // Set host name
        eleSetter.setValue(this.getHostNameConfig(), componentIterator.next());

        // Set the port number
        Element<Integer> portNumberElement = this.getPortNumberConfig();
        // A value that is not an integer throws NumberFormatException, and a list with too few
        // components throws NoSuchElementException from next().
        eleSetter.setValue(portNumberElement, Integer.parseInt(componentIterator.next()));

        // Set the Timeout value
        Element<Integer> timeoutElement = this.getTimeoutConfig();
        // Reads the last component owned by this class, so any subclass parameters must follow
        // after it.
        eleSetter.setValue(timeoutElement, Integer.parseInt(componentIterator.next()));
    }

    /**
     * Provides a string with the connection type, the gateway serial number and the host and port to be displayed on a device.
     *
     * @return HTML string to display on a tree node
     */
    public String getDisplayConnectionString()
    {
        StringBuilder result = new StringBuilder();

        // Document start
        result.append("<html><b>"); // NOI18N
        // Get the connection type
        result.append(this.getConnectionType().getTranslation());
        result.append("</b><br>"); // NOI18N

        // Gateway Serial Number
        result.append(String.format("<b>%s:</b> %s&nbsp; <br>", Bundle.ConnectEasyGateway_GatewaySerialNumber(), this.getGatewaySerenum())); // NOI18N
        // Gateway Host name
        result.append(String.format("<b>%s:</b> %s:%d ", Bundle.Device_Host(), this.getHostName(), this.getPortNumber())); // NOI18N

        return result.toString();
    }

    public List<IConnectionConfigItem> getConfigItems()
    {
        return this.m_ConfigStringMap.getConfigItems();
    }

    public String getConfigItem(IConnectionConfigItem configItem)
    {
        // A config item with no mapped value yields an empty string rather than null.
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
            return false;
        }
        final IConnectionTypeAartesys other = (IConnectionTypeAartesys)obj;
        return this.compareSettings(other);
    }

    /**
     * Compare the settings of 2 connections
     *
     * @param conn
     * @return
     */
    protected boolean compareSettings(IConnectionTypeAartesys conn)
    {
        // The host comparison uses Objects.equals so that two null host names count as equal. Port
        // and timeout go through the getters, so unset elements compare as their defaults.
        boolean result = this.m_AartesysParameters.compareSettings(conn);

        result &= Objects.equals(this.getHostName(), conn.getHostName());
        result &= this.getPortNumber() == conn.getPortNumber();
        // Timeout value
        result &= this.getTimeout() == conn.getTimeout();
        
        return(result);
    }

    @Override
    public int hashCode()
    {
        // Every instance returns the same value, which keeps hashCode consistent with equals
        // whatever the settings are.
        return 0;
    }

    public List<Integer> getNeededPorts()
    {
        // Returns exactly one port, the effective port including the default fallback.
        return Collections.singletonList(this.getPortNumber());
    }

    public String getSortKey(int index)
    {
        // Only index 0 yields a key. The port is zero-padded to six digits, so text sorting
        // follows numeric order, e.g. "gw|000080" sorts before "gw|008080".
        return index == 0 ? String.format("%s|%06d", this.getHostName(), this.getPortNumber()) : ""; // NOI18N
    }

}
