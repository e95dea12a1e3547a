package de.telranix.pasw.device.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.firewall.IFirewallPort;

import java.util.Set;

/**
 * The selected ports form one Element whose value is the whole Set. Changing the selection means
 * replacing that set with entries from getSelectablePorts(). The blocked-port warning is also an
 * Element, under PROPERTY_SELECTPORTHINT, so its text can change at runtime.
 */
@SuppressWarnings("PMD.MethodNamingConventions")
public interface IFirewallConfiguration extends IConfigurationItem {

    /**
     * Property for settings of the firewalls enable state.
     */
    public static final String PROPERTY_FIREWALLENABLESTATE = "FIREWALL_ENABLESTATE";
    /**
     * Property for setting the active ports.
     */
    public static final String PROPERTY_SELECTPORTS = "FIREWALL_PORTSELECT";
    /**
     * Property for the active warning message for blocked ports.
     */
    public static final String PROPERTY_SELECTPORTHINT = "FIREWALL_PORTHINT";

    /**
     * Return a string describing Information about the firewall config on this device.
     *
     * @return
     */
    public String getFirewallConfigHint();

    /**
     * Get configuration for firewall enable state
     *
     * @return Element describing the configured state
     */
    public Element<Boolean> getEnableState();

    /**
     * Get a Set of all ports configurable for the Firewall
     *
     * @return all configurable ports
     */
    public Set<IFirewallPort> getSelectablePorts();

    /**
     * Get the ports currently selected for this configuration configuration<br> Note: disabled ports can be enabled.
     *
     * @return
     */
    public Element<Set<IFirewallPort>> getSelectedPorts();

    /**
     * Get a Description accurring if some ports are blocked and therefore cannot be enabled.
     *
     * @return
     */
    public Element<String> getPortSelectWarning();
}
