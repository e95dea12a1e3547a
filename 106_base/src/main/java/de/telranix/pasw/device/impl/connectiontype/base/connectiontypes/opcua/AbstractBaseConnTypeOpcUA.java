/*
 * Holds the settings of an OPC UA connection (host, port, protocol, timeout, message security mode
 * and security policy) as optional configuration elements, which the constructor creates according
 * to the config items of a display-name map and registers with the base connection type. Getters
 * read an element's value, or fall back to a fixed default when that element was not created. The
 * settings are written to an ordered parameter list and read back in the same order by
 * setConnParameters, which subclasses extend with more parameters. A private listener on the
 * protocol element resets the port to the new protocol's default port, and the before and after
 * hooks detach and reattach it.
 */
package de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.opcua;

import com.google.common.base.Strings;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.IgnoreForElementExtractor;
import de.telranix.pasw.configuration.PredicateElementValueChange;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionConfigItem;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionConfigItem;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeOpcUA;
import de.telranix.pasw.device.core.connection.api.connectiontype.configuration.IElementAccessor;
import de.telranix.pasw.device.core.connection.api.connectiontype.opcua.EMessageSecurityMode;
import de.telranix.pasw.device.core.connection.api.connectiontype.opcua.ESecurityPolicy;
import de.telranix.pasw.device.core.connection.api.connectiontype.opcua.OPCProtocolType;
import de.telranix.pasw.device.impl.connection.base.connpropertydisplay.ConnPropDisplayNameMap;
import de.telranix.pasw.device.impl.connection.base.connpropertydisplay.OpcUAMapBuilder;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.base.BaseConnectionType;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.validation.HostnameValidator;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.validation.PortNumberValidator;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.validation.TimeoutValidator;
import de.telranix.pasw.device.impl.connectiontype.base.tools.ConfigElementFactoryTool;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

public abstract class AbstractBaseConnTypeOpcUA extends BaseConnectionType implements IConnectionTypeOpcUA
{
    private static final ConnectionTypes CONNTYPE_OPC_UA = ConnectionTypes.OpcUA;
    
    private static final String PROPNAME_HOSTNAME = "PROP_HOSTNAME";
    private static final String PROPNAME_TIMEOUT = "PROP_TIMEOUT";
    private static final String PROPNAME_IPPORT = "PROP_IPPORT";
    private static final String PROPNAME_PROTOCOL = "PROP_PROTOCOL";
    private static final String PROPNAME_SECURITY_MODE = "PROPNAME_SECURITY_MODE";
    private static final String PROPNAME_SECURITY_POLICY = "PROPNAME_SECURITY_POLICY";
    
    /**
     * Returned by getHostName when no host element exists, whereas DEFAULT_HOST is the initial
     * value handed to a created host element.
     */
    private static final String DUMMY_HOST = "";
    private static final String DEFAULT_HOST = null;
    private static final int DEFAULT_TIMEOUT = 20_000;
    private static final EMessageSecurityMode DEFAULT_SECURITY_MODE = EMessageSecurityMode.None;
    private static final ESecurityPolicy DEFAULT_SECURITY_POLICY = ESecurityPolicy.NONE;
    private static final OPCProtocolType DEFAULT_PROTOCOL = OPCProtocolType.OPC_BINARY;
    
    private static final ConnPropDisplayNameMap<IConnectionTypeOpcUA> DEFAULT_CONFIG_STRING_MAP = OpcUAMapBuilder.build();
    
    /**
     * Every protocol type is selectable; the set is unmodifiable and shared by all instances.
     */
    private static final Set<OPCProtocolType> PROTOCOL_TYPE_SELECTABLE = Collections.unmodifiableSet(EnumSet.allOf(OPCProtocolType.class));
    
    /**
     * Decides in the constructor which elements exist, and later answers getConfigItems and
     * getConfigItem.
     */
    private final ConnPropDisplayNameMap<IConnectionTypeOpcUA> m_ConfigStringMap;

    private final Optional<Element<String>> m_HostName;
    private final Optional<Element<Integer>> m_Timeout;
    private final Optional<Element<Integer>> m_IpPort;
    private final Optional<Element<OPCProtocolType>> m_OPCProtocol;
    private final Optional<Element<EMessageSecurityMode>> m_MessageSecurityMode;
    private final Optional<Element<ESecurityPolicy>> m_SecurityPolicy;
   
    /**
     * Kept in a field so that the very same instance can be removed and added again by the before
     * and after hooks.
     */
    private final ProtocolTypeChgLstnr m_ProtTypeLstnr;

    public AbstractBaseConnTypeOpcUA()
    {
        this(DEFAULT_CONFIG_STRING_MAP);
    }

    /**
     * Each setting gets an element only when the map's config items contain the matching item, and
     * the factory call is told this by the contains check. Settings without an element are then
     * served by the getters' defaults.
     */
    public AbstractBaseConnTypeOpcUA(ConnPropDisplayNameMap<IConnectionTypeOpcUA> configStringMap)
    {
        m_ConfigStringMap = configStringMap;
        List<IConnectionConfigItem> settingItems = configStringMap.getConfigItems();

        m_OPCProtocol = ConfigElementFactoryTool.createElement(settingItems.contains(ConnectionConfigItem.ProtocolType), () -> new Element<>(PROPNAME_PROTOCOL), DEFAULT_PROTOCOL);
        m_HostName = ConfigElementFactoryTool.createElement(settingItems.contains(ConnectionConfigItem.HostName), () -> new Element<>(PROPNAME_HOSTNAME), DEFAULT_HOST);
        m_Timeout = ConfigElementFactoryTool.createElement(settingItems.contains(ConnectionConfigItem.TimeOut), () -> new Element<>(PROPNAME_TIMEOUT), DEFAULT_TIMEOUT);
        // The initial port comes from the helper's default port, which is the binary protocol's
        // entry, so it matches DEFAULT_PROTOCOL.
        m_IpPort = ConfigElementFactoryTool.createElement(settingItems.contains(ConnectionConfigItem.IPPort), () -> new Element<>(PROPNAME_IPPORT), OpcUAProtocolHelper.getDefaultPort());
        m_MessageSecurityMode = ConfigElementFactoryTool.createElement(settingItems.contains(ConnectionConfigItem.MESSAGE_SECURITY_MODE), () -> new Element<>(PROPNAME_SECURITY_MODE), DEFAULT_SECURITY_MODE);
        m_SecurityPolicy = ConfigElementFactoryTool.createElement(settingItems.contains(ConnectionConfigItem.SECURITY_POLICY), () -> new Element<>(PROPNAME_SECURITY_POLICY), DEFAULT_SECURITY_POLICY);

        // Registration runs in this order: host, port, protocol, timeout, security mode, security
        // policy.
        m_HostName.ifPresent(element -> this.registerElement(element));
        m_IpPort.ifPresent(element -> this.registerElement(element));
        m_OPCProtocol.ifPresent(element -> this.registerElement(element));
        m_Timeout.ifPresent(element -> this.registerElement(element));
        m_MessageSecurityMode.ifPresent(element -> this.registerElement(element));
        m_SecurityPolicy.ifPresent(element -> this.registerElement(element));
        
        // The listener is attached only after all elements are registered, and only when a
        // protocol element exists.
        m_ProtTypeLstnr = new ProtocolTypeChgLstnr(this);
        m_OPCProtocol.ifPresent(ele -> ele.addPropertyChangeListener(m_ProtTypeLstnr));
    }

    @Override
    public boolean validateSettings(List<String> errList)
    {
        // The &= operator does not short-circuit, so all three validators run and each can add its
        // messages to errList even after an earlier one fails. Security mode and policy are not
        // validated here.
        boolean result = HostnameValidator.validateHostName(getHostNameConfig(), errList);
        result &= TimeoutValidator.validateTimeOut(getTimeoutConfig(), errList);
        result &= PortNumberValidator.validatePortNumber(getPortNumberConfig(), errList);

        return result;
    }

    @Override
    public IConnectionTypeDescr getConnectionType()
    {
        return CONNTYPE_OPC_UA;
    }

    public Set<OPCProtocolType> getSelectableProtocolTypes()
    {
        return PROTOCOL_TYPE_SELECTABLE;
    }

    @Override
    public OPCProtocolType getProtocolType()
    {
        // With no protocol element this returns the default protocol.
        return m_OPCProtocol.map(Element::getValue).orElse(DEFAULT_PROTOCOL);
    }

    public Element<OPCProtocolType> getProtocolTypeConfig()
    {
        // Returns null when the settings have no protocol element, and the same holds for the
        // other get...Config methods.
        return m_OPCProtocol.orElse(null);
    }

    @Override
    public String getHostName()
    {
        return m_HostName.map(Element::getValue).orElse(DUMMY_HOST);
    }

    public void setHostName(String host)
    {
        // Does nothing when there is no host element, so the value stays at the fallback.
        m_HostName.ifPresent(ele -> ele.setValue(host));
    }

    public Element<String> getHostNameConfig()
    {
        return m_HostName.orElse(null);
    }

    @Override
    public int getTimeout()
    {
        return m_Timeout.map(Element::getValue).orElse(DEFAULT_TIMEOUT);
    }

    public void setTimeout(int timeout)
    {
        m_Timeout.ifPresent(ele -> ele.setValue(timeout));
    }

    @Override
    public Element<Integer> getTimeoutConfig()
    {
        return m_Timeout.orElse(null);
    }

    @Override
    public int getPortNumber()
    {
        // The fallback is the binary protocol's default port.
        return m_IpPort.map(Element::getValue).orElse(OpcUAProtocolHelper.getDefaultPort());
    }

    public Element<Integer> getPortNumberConfig()
    {
        return m_IpPort.orElse(null);
    }

    @IgnoreForElementExtractor
    public static Integer getDefaultPort(OPCProtocolType protocolType)
    {
        // Returns null for a null protocol type or for a type that has no entry in the helper's
        // table.
        return OpcUAProtocolHelper.getDefaultPortFor(protocolType);
    }

    @Override
    public EMessageSecurityMode getSecurityMode()
    {
        return m_MessageSecurityMode.map(Element::getValue).orElse(DEFAULT_SECURITY_MODE);
    }

    public Element<EMessageSecurityMode> getSecurityModeConfig()
    {
        return m_MessageSecurityMode.orElse(null);
    }

    @Override
    public ESecurityPolicy getSecurityPolicy()
    {
        return m_SecurityPolicy.map(Element::getValue).orElse(DEFAULT_SECURITY_POLICY);
    }

    public Element<ESecurityPolicy> getSecurityPolicyConfig()
    {
        return m_SecurityPolicy.orElse(null);
    }

    public boolean isConnectable()
    {
        // False when the host is null or empty, which includes the case of a missing host element.
        return !Strings.isNullOrEmpty(getHostName());
    }

    @Override
    protected List<String> getParameterListForConnectionString()
    {
        // The order here must match the order in which setConnParameters reads values back: host,
        // protocol ID, port, timeout, security mode ID, security policy ID. For example, with port
        // 4840 and timeout 20000 the third and fourth entries are "4840" and "20000".
        List<String> list = new ArrayList<>();
        list.add(getHostName());
        list.add(OpcUAProtocolHelper.encodeToSaveString(getProtocolType()));
        list.add(String.format("%d", getPortNumber()));
        list.add(String.format("%d", getTimeout()));
        list.add(getSecurityMode().getIDString());
        list.add(getSecurityPolicy().getIDString());
        return Collections.unmodifiableList(list);
    }

    public String getDisplayConnectionString()
    {
        StringBuilder result;

        result = new StringBuilder();
        // The HTML prefix opens a bold run, and appendOPCSettingsDisplayString closes it.
        result.append("<html><b>");

        appendOPCSettingsDisplayString(result);

        return result.toString();
    }

    protected void appendOPCSettingsDisplayString(StringBuilder result)
    {
        // A null protocol adds nothing. The host line that follows uses the localized label from
        // Bundle.
        result.append(Optional.ofNullable(getProtocolType())
                .map(OPCProtocolType::getDisplayString).orElse(""));
        result.append(String.format("</b><br><b>%s:</b> %s", Bundle.Device_OpcUAHostIP(), getHostName()));
    }

    public List<IConnectionConfigItem> getConfigItems()
    {
        return m_ConfigStringMap.getConfigItems();
    }

    public String getConfigItem(IConnectionConfigItem configItem)
    {
        // Returns an empty string when the map has no value for the item.
        return m_ConfigStringMap.getMappedValue(configItem, this).orElse("");
    }
    
    @Override
    protected void beforeSetConnParameters()
    {
        // Detaching the listener here means that setting the protocol while parameters are loaded
        // does not reset the port to that protocol's default.
        m_OPCProtocol.ifPresent(ele -> ele.removePropertyChangeListener(m_ProtTypeLstnr));
    }
    @Override
    protected void afterSetConnParameters()
    {
        // Reattaches the listener, so later protocol changes again update the port.
        m_OPCProtocol.ifPresent(ele -> ele.addPropertyChangeListener(m_ProtTypeLstnr));
    }

    @Override
    protected void setConnParameters(Iterator<String> componentIterator, IElementAccessor eleSetter)
    {
        // The first four components are mandatory. If one is missing, next() throws
        // NoSuchElementException.
        eleSetter.setValue(getHostNameConfig(), componentIterator.next());

        // The protocol component is the ID string written by encodeToSaveString.
        OPCProtocolType protType = OpcUAProtocolHelper.decodeFromSavedString(componentIterator.next());
        eleSetter.setValue(getProtocolTypeConfig(), protType);

        // Port and timeout must be decimal integers, otherwise parseInt throws
        // NumberFormatException.
        eleSetter.setValue(getPortNumberConfig(), Integer.parseInt(componentIterator.next()));
        eleSetter.setValue(getTimeoutConfig(), Integer.parseInt(componentIterator.next()));
        // Security mode and policy are optional trailing components. They are parsed with valueOf,
        // so they must be enum constant names, and when absent they default to None and NONE.
        if (componentIterator.hasNext()) {
            eleSetter.setValue(getSecurityModeConfig(), EMessageSecurityMode.valueOf(componentIterator.next()));
        } else {
            eleSetter.setValue(getSecurityModeConfig(), EMessageSecurityMode.None);
        }
        if (componentIterator.hasNext()) {
            eleSetter.setValue(getSecurityPolicyConfig(), ESecurityPolicy.valueOf(componentIterator.next()));
        } else {
            eleSetter.setValue(getSecurityPolicyConfig(), ESecurityPolicy.NONE);
        }
    }

    @Override
    public boolean equals(Object otherObj)
    {
        boolean result = false;
        if (otherObj == this) {
            result = true;
        } else {
            // Only exactly the same runtime class can be equal, so an anonymous and a
            // username/password connection with the same values are never equal.
            if (otherObj != null && this.getClass() == otherObj.getClass()) {
                IConnectionTypeOpcUA other = (IConnectionTypeOpcUA) otherObj;
                result = compareSettings(other);
            }
        }
        return result;
    }

    protected boolean compareSettings(IConnectionTypeOpcUA other)
    {
        boolean result;

        // The values are compared through the getters, so settings without an element compare by
        // their defaults.
        result = Objects.equals(getHostName(), other.getHostName());
        result &= (getPortNumber() == other.getPortNumber());
        result &= Objects.equals(getProtocolType(), other.getProtocolType());
        result &= (getTimeout() == other.getTimeout());
        result &= getSecurityMode() == other.getSecurityMode();
        result &= getSecurityPolicy() == other.getSecurityPolicy();

        return result;
    }

    @Override
    public int hashCode()
    {
        // not implemented
        return 0;
    }

    public List<Integer> getNeededPorts()
    {
        // Exactly one port is needed, the configured or default port number.
        return Collections.singletonList(getPortNumber());
    }

    public String getSortKey(int index)
    {
        String result;
        
        switch (index) {
            case 0:
                // The port is zero-padded to six digits, so ports up to 999999 sort numerically as
                // text. For example, host h with port 4840 gives "h|004840". Any index other than
                // 0 yields an empty key.
                result = String.format("%s|%06d", getHostName(), getPortNumber());
                break;
            default:
                result = "";
                break;
        }
        
        return result;
        
    }
    
    /**
     * Reacts to protocol changes by moving the port to the new protocol's default. It works only
     * through the getters of the settings it was built with.
     */
    private static class ProtocolTypeChgLstnr implements PropertyChangeListener
    {
        private static final PredicateElementValueChange PREDICATE_ELEMENT_VALUE_CHANGE = new PredicateElementValueChange();
        private final AbstractBaseConnTypeOpcUA m_Settings;
        
        private ProtocolTypeChgLstnr(AbstractBaseConnTypeOpcUA settings)
        {
            m_Settings = settings;
        }
        
        @Override
        public void propertyChange(PropertyChangeEvent evt)
        {
            // Events that the predicate does not accept as value changes are ignored.
            if (PREDICATE_ELEMENT_VALUE_CHANGE.test(evt)) {
                Optional<Element<OPCProtocolType>> protocolTypeConfig = Optional.ofNullable(m_Settings.getProtocolTypeConfig());
                OPCProtocolType protocolType = protocolTypeConfig.map(Element::getValue).orElse(null);
                Optional<Element<Integer>> ipPortConfig = Optional.ofNullable(m_Settings.getPortNumberConfig());
                // A null protocol, or one without a table entry, gives null and leaves the port
                // unchanged. For example, switching to OPC_XML_HTTPS sets the port to 443.
                Integer defaultPort = AbstractBaseConnTypeOpcUA.getDefaultPort(protocolType);
                if (defaultPort != null) {
                    ipPortConfig.ifPresent(ele -> ele.setValue(defaultPort));
                }
            }
        }        
    }

}
