/*
 * An IP settings item whose IP address, subnet mask, gateway, single name server and host name
 * elements are registered with one ValidationListener, so value changes lead to validation.
 * validate checks that the four addresses hold values, that the address mode is one of six allowed
 * modes and that the host name fits the length limit. enableAddressElements switches the address
 * inputs on or off according to the chosen mode. Interface modes, configurable ports, the DHCP
 * identifier and the config hint are not offered, so those getters return empty sets or null. The
 * class is also its own factory for the IIPConfiguration item.
 */
package de.telranix.pasw.device.umg103plusbase.configurationumg96pa;

import com.google.common.collect.Sets;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.IIPConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPAddress;
import de.telranix.pasw.device.core.config.ext.api.configuration.ipconfiguration.IIPConfigPort;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseIPConfiguration;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.ValidationListener;
import de.telranix.pasw.device.umg103plusbase.configuration.validation.CheckTools;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.ipconfig.IPConfigTools;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;

/**
 * Holds IP-configuration items Overridden because the IP can only be configured in fixed mode
 */
public class IPConfiguration extends BaseIPConfiguration implements IConfigItemDefaultSetter, IConfigItemFactory<IIPConfiguration> {
    /**
     * The order of the listed modes is kept; getAddressModes returns this set, and validate
     * accepts only an address mode contained in it.
     */
    private static final Set<AddressMode> ADDRESS_MODES =
        Collections.unmodifiableSet(Sets.newLinkedHashSet(Arrays.asList(AddressMode.FIXED, AddressMode.BOOTP, AddressMode.DHCP,
            AddressMode.FIXEDWITHARPPROBE, AddressMode.BOOTPWITHARPPROBE, AddressMode.DHCPWITHARPPROBE)));

    /**
     * Listener for value changes
     */
    private final ValidationListener m_ValidationLstnr = new ValidationListener(this);

    /**
     * IP Address
     */
    private final Element<IPAddress> m_IPAddress = addElement(new Element<IPAddress>("IP_ADDRESS"), m_ValidationLstnr);

    /**
     * Subnetmask
     */
    private final Element<IPAddress> m_SubnetMask = addElement(new Element<IPAddress>("IP_SUBNETMASK"), m_ValidationLstnr);

    /**
     * Gateway
     */
    private final Element<IPAddress> m_Gateway = addElement(new Element<IPAddress>("IP_GATEWAY"), m_ValidationLstnr);

    /**
     * Nameserver
     */
    private final Element<IPAddress> m_NameServer = addElement(new Element<IPAddress>("IP_NAMESERVER"), m_ValidationLstnr);

    /**
     * Host name; the loaders enable it only for extension modules that support it.
     */
    private final Element<String> m_HostName = addElement(new Element<String>("IP_HOSTNAME"), m_ValidationLstnr);

    /**
     * Initialize Network configuration
     */
    public IPConfiguration() {
        // Only the flag goes to the base class; the element fields are set by their initializers,
        // which Java runs after this super call returns.
        super(true);
    }

    @Override
    public Class<IIPConfiguration> getConfigClass() {
        return IIPConfiguration.class;
    }

    @Override
    public IIPConfiguration getItem() {
        return this;
    }

    @Override
    public boolean validate() {
        // Each check is combined with &=, which still evaluates the right side, so every element
        // is checked even after an earlier check has failed.
        boolean result = CheckTools.validateValuePresent(getIPAddress());
        result &= CheckTools.validateValuePresent(getSubnetMask());
        result &= CheckTools.validateValuePresent(getGateway());
        // Only name server 0 exists, matching getNumberNameServer() returning 1.
        result &= CheckTools.validateValuePresent(getNameServer(0));

        result &= CheckTools.validateOneFromSet(getAddressMode(), getAddressModes());
        // The host name may not be longer than IPConfigTools.MAX_LENGTH_HOSTNAME characters; the
        // two Bundle texts supply the messages for this check.
        result &= CheckTools.checkStringElement(getHostName(), IPConfigTools.MAX_LENGTH_HOSTNAME,
                Bundle.IPConfiguration_HostNameTooLong(), Bundle.IPConfiguration_HostNameRestrictions(IPConfigTools.MAX_LENGTH_HOSTNAME));
        return result;
    }

    @Override
    public Set<IIPConfiguration.AddressMode> getAddressModes() {
        return ADDRESS_MODES;
    }

    @Override
    public String getIPConfigHint() {
        // This device has no config hint or DHCP identifier, so these getters return null and
        // callers must allow for that.
        return null;
    }

    @Override
    public Element<String> getDHCPIdentifier() {
        return null;
    }

    @Override
    public Element<IPAddress> getIPAddress() {
        return m_IPAddress;
    }

    @Override
    public Element<IPAddress> getSubnetMask() {
        return m_SubnetMask;
    }

    @Override
    public Element<IPAddress> getGateway() {
        return m_Gateway;
    }

    @Override
    public int getNumberNameServer() {
        return 1;
    }

    @Override
    public Element<IPAddress> getNameServer(int index) {
        // Any index other than 0 yields null, so callers must stay below getNumberNameServer().
        return index == 0 ? m_NameServer : null;
    }

    @Override
    public Element<String> getHostName() {
        return m_HostName;
    }

    @Override
    public Set<InterfaceMode> getInterfaceModes() {
        return Collections.emptySet();
    }

    @Override
    public Element<InterfaceMode> getInterfaceMode() {
        // The device has a single interface; no interface mode is offered.
        return null;
    }

    @Override
    public void setDefaults() {
        // With DHCP as the default, enableAddressElements disables the IP address, subnet mask and
        // gateway, because DHCP is in neither enable set.
        getAddressMode().setDefaultValue(AddressMode.DHCP);
        getIPAddress().setDefaultValue(new IPAddress());
        getSubnetMask().setDefaultValue(new IPAddress());
        getGateway().setDefaultValue(new IPAddress());
        // Index 0 is the only index that returns an element, so this call does not get null.
        getNameServer(0).setDefaultValue(new IPAddress());
        getHostName().setDefaultValue("");
    }

    @Override
    public Set<IIPConfigPort> getConfigurablePorts() {
        return Collections.emptySet();
    }

    @Override
    public Element<Integer> getPortSetting(IIPConfigPort port) {
        // No ports are configurable, so every port gets null.
        return null;
    }

    @Override
    protected void enableAddressElements() {
        // A null mode disables all three elements through orElse(false). For example, FIXED or
        // FIXEDWITHARPPROBE enable all three, BOOTP or BOOTPWITHARPPROBE enable only the subnet
        // mask and gateway, and DHCP or DHCPWITHARPPROBE enable none. The name server and host
        // name are not touched here.
        AddressMode addressMode = getAddressMode().getValue();
        // A new function object is created on each call; it holds no state of its own, only its
        // static mode set.
        boolean stateIPAddress = Optional.ofNullable(addressMode).map(new CheckIPAddrEnableStateFunction()::apply).orElse(false);
        getIPAddress().setEnabled(stateIPAddress);
        boolean stateOthers = Optional.ofNullable(addressMode).map(new CheckGatewayEnableStateFunction()::apply).orElse(false);
        getSubnetMask().setEnabled(stateOthers);
        getGateway().setEnabled(stateOthers);
    }

    /**
     * Determines the enable state (true or false) of the subnet mask or gateway address element.
     */
    private static class CheckGatewayEnableStateFunction implements Function<AddressMode, Boolean> {
        /**
         * Modes in which the subnet mask and gateway are editable: both fixed and both BOOTP
         * variants.
         */
        private static final Set<AddressMode> MODES_ENABLED_GATEWAYSUBNET =
            EnumSet.of(AddressMode.FIXED, AddressMode.FIXEDWITHARPPROBE, AddressMode.BOOTP, AddressMode.BOOTPWITHARPPROBE);

        @Override
        public Boolean apply(AddressMode addrMode) {
            return MODES_ENABLED_GATEWAYSUBNET.contains(addrMode);
        }
    }

    /**
     * Determines the enable state (true or false) of the IP address element.
     */
    private static class CheckIPAddrEnableStateFunction implements Function<AddressMode, Boolean> {
        /**
         * Only the two fixed modes let the user enter the IP address.
         */
        private static final Set<AddressMode> MODES_ENABLED_IPADDRESS = EnumSet.of(AddressMode.FIXED, AddressMode.FIXEDWITHARPPROBE);

        @Override
        public Boolean apply(AddressMode addrMode) {
            return MODES_ENABLED_IPADDRESS.contains(addrMode);
        }
    }
}
