/*
 * Describes firewall settings: an enable flag, a hint text, a warning element, and a port
 * selection whose choices come from the selectable ports. Interface B is handled by default
 * methods that offer no ports and no selection element, so it only appears in implementations that
 * override them.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementIteratedBy;
import de.telranix.pasw.configuration.ElementSelectionSource;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.firewall.IFirewallPort;

import java.util.Collections;
import java.util.Set;

public interface IFirewallConfiguration extends IConfigurationItem {

    public static final String PROPERTY_FIREWALLENABLESTATE = "FIREWALL_ENABLESTATE";
    public static final String PROPERTY_SELECTPORTS = "FIREWALL_PORTSELECT";
    public static final String PROPERTY_SELECTPORTS_B = "FIREWALL_PORTSELECT_B";
    public static final String PROPERTY_SELECTPORTHINT = "FIREWALL_PORTHINT";

    public String getFirewallConfigHint();

    public Element<Boolean> getEnableState();

    public Set<IFirewallPort> getSelectablePorts();
    
    /**
     * Empty by default, so the interface B selection has nothing to choose from unless this is
     * overridden.
     */
    default public Set<IFirewallPort> getSelectablePortsInterfaceB() {
        return Collections.emptySet();
    }
    
    @ElementSelectionSource(
        method = "getSelectablePorts"
    )
    public Element<Set<IFirewallPort>> getSelectedPorts();

    /**
     * Returns null by default, so callers must handle a missing element and not just an empty
     * selection.
     */
    @ElementSelectionSource(
        method = "getSelectablePortsInterfaceB"
    )
    default public Element<Set<IFirewallPort>> getSelectedPortsInterfaceB() {
        return null;
    }

    public Element<String> getPortSelectWarning();

    /**
     * Per-port info text key, which is null for every port unless overridden.
     */
    @ElementIteratedBy(
        method = "getSelectablePorts"
    )
    default public Element<String> getKeyForInfoText(IFirewallPort port) {
        return null;
    }

}
