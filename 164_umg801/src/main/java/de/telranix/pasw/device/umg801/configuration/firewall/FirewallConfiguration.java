/*
 * Holds the device's firewall settings as observable elements: an enable flag and the selected
 * ports for a primary interface and for a second interface B. Property-change listeners tie them
 * together, so a change of the enable flag switches the primary port selection on or off, and a
 * validation listener receives changes from all three elements. Which ports can be selected and
 * which are on by default depend on a firmware flag for discovery support and, for interface B, on
 * a system property. loadConfig and saveConfig move both port sets through the config reader and
 * writer under one save ID. loadConfig filters discovery entries by the flag as it stands when it
 * is called.
 */
package de.telranix.pasw.device.umg801.configuration.firewall;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.firewall.IFirewallPort;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseFirewallConfiguration;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.configsave.EnumSetSaver;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.ValidationListener;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class FirewallConfiguration extends BaseFirewallConfiguration {

    /**
     * Read by isInterfaceModeToggleEnabled. Only a value that Boolean.parseBoolean accepts as true
     * (the word "true", in any case) makes interface B's ports selectable.
     */
    public static final String INTERFACE_MODE_TOGGLE_NAME = "pasw-feature-device-umg801-eth-single-mode";

    /**
     * Fixed sets for each interface: the selectable ports without discovery support, the
     * selectable ports with it, and the default selection. The _B sets hold the same services as
     * interface B constants.
     */
    private static final Set<IFirewallPort> SUPPORTED_PORTS = Collections.unmodifiableSet(EnumSet.of(FirewallPortEnum.MODBUSTCPIP, FirewallPortEnum.NTP, FirewallPortEnum.SSH));
    private static final Set<IFirewallPort> SUPPORTED_PORTS_FW_1_3_PLUS = Collections.unmodifiableSet(EnumSet.of(FirewallPortEnum.MODBUSTCPIP, FirewallPortEnum.NTP, FirewallPortEnum.SSH, FirewallPortEnum.DISCOVERY));
    private static final Set<IFirewallPort> DEFAULT_ENABLED_PORTS = Collections.unmodifiableSet(EnumSet.of(FirewallPortEnum.SSH, FirewallPortEnum.MODBUSTCPIP, FirewallPortEnum.DISCOVERY));

    private static final Set<IFirewallPort> SUPPORTED_PORTS_B = Collections.unmodifiableSet(EnumSet.of(FirewallPortEnum.MODBUSTCPIP_B, FirewallPortEnum.NTP_B, FirewallPortEnum.SSH_B));
    private static final Set<IFirewallPort> SUPPORTED_PORTS_FW_1_3_PLUS_B = Collections.unmodifiableSet(EnumSet.of(FirewallPortEnum.MODBUSTCPIP_B, FirewallPortEnum.NTP_B, FirewallPortEnum.SSH_B, FirewallPortEnum.DISCOVERY_B));
    private static final Set<IFirewallPort> DEFAULT_ENABLED_PORTS_B = Collections.unmodifiableSet(EnumSet.of(FirewallPortEnum.SSH_B, FirewallPortEnum.MODBUSTCPIP_B, FirewallPortEnum.DISCOVERY_B));

    /**
     * The constructor makes this element not editable and gives it an initial value of true.
     */
    private final Element<Boolean> m_EnableState = new Element<>("FIREWALL_ENABLESTATE");
    private final Element<Set<IFirewallPort>> m_SelectedPorts;
    private final Element<Set<IFirewallPort>> m_SelectedPortsInterfaceB;
    private final Element<String> m_FirewallSettingsHint;
    private boolean m_FirmwareSupportsDiscovery;

    public FirewallConfiguration() {
        m_EnableState.setEnabled(false);
        m_EnableState.setInitialValue(Boolean.TRUE);
        putElement(m_EnableState);

        // Discovery is assumed supported until setFirmwareSupportsDiscovery says otherwise. The
        // defaults that depend on it are computed only by setDefaults or by a change of this flag.
        m_FirmwareSupportsDiscovery = true;

        m_SelectedPorts = new Element<>("FIREWALL_PORTSELECT");
        putElement(m_SelectedPorts);

        m_SelectedPortsInterfaceB = new Element<>("FIREWALL_PORTSELECT_B");
        putElement(m_SelectedPortsInterfaceB);

        m_FirewallSettingsHint = new Element<>("FIREWALL_PORTHINT");
        m_FirewallSettingsHint.setEnabled(false);

        // This listener acts only on enable-flag events. The validation listener is attached to
        // all three elements.
        final FirewallConfigChgLstnr m_ConfigChgLstnr = new FirewallConfigChgLstnr();
        m_EnableState.addPropertyChangeListener(m_ConfigChgLstnr);
        m_SelectedPorts.addPropertyChangeListener(m_ConfigChgLstnr);
        m_SelectedPortsInterfaceB.addPropertyChangeListener(m_ConfigChgLstnr);

        ValidationListener validationListener = new ValidationListener(this);
        m_EnableState.addPropertyChangeListener(validationListener);
        m_SelectedPorts.addPropertyChangeListener(validationListener);
        m_SelectedPortsInterfaceB.addPropertyChangeListener(validationListener);
    }

    public String getFirewallConfigHint() {
        return "";
    }

    public Element<String> getPortSelectWarning() {
        return m_FirewallSettingsHint;
    }

    /**
     * Sets the enable flag's default to true, then sets the port defaults for the current
     * discovery support.
     */
    public void setDefaults() {
        getEnableState().setDefaultValue(true);
        setDefaultsThatDependOnDiscoverySupport();
    }

    /**
     * Without discovery support, the discovery constant is filtered out of a copy of each default
     * set. For example, {SSH, MODBUSTCPIP, DISCOVERY} becomes {SSH, MODBUSTCPIP}, and the _B set
     * loses DISCOVERY_B in the same way.
     */
    private void setDefaultsThatDependOnDiscoverySupport() {
        getSelectedPorts().setDefaultValue(isDiscoverySupported()
                ? DEFAULT_ENABLED_PORTS
                : DEFAULT_ENABLED_PORTS.stream()
                        .filter(p -> !FirewallPortEnum.DISCOVERY.equals(p))
                        .collect(Collectors.toSet()));

        getSelectedPortsInterfaceB().setDefaultValue(isDiscoverySupported()
                ? DEFAULT_ENABLED_PORTS_B
                : DEFAULT_ENABLED_PORTS_B.stream()
                        .filter(p -> !FirewallPortEnum.DISCOVERY_B.equals(p))
                        .collect(Collectors.toSet()));
    }

    public Element<Boolean> getEnableState() {
        return m_EnableState;
    }

    /**
     * Returns the four-port set that includes DISCOVERY when discovery is supported, and the
     * three-port set otherwise.
     */
    public Set<IFirewallPort> getSelectablePorts() {
        return isDiscoverySupported() ? SUPPORTED_PORTS_FW_1_3_PLUS : SUPPORTED_PORTS;
    }

    public Element<Set<IFirewallPort>> getSelectedPorts() {
        return m_SelectedPorts;
    }

    public String getSaveID() {
        return "Device_Firewall";
    }

    /**
     * Interface B offers no ports unless the system property toggle is true. When it is, the same
     * discovery rule as for the primary interface applies.
     */
    public Set<IFirewallPort> getSelectablePortsInterfaceB() {
        if (!isInterfaceModeToggleEnabled()) {
            return Collections.emptySet();
        }
        return isDiscoverySupported() ? SUPPORTED_PORTS_FW_1_3_PLUS_B : SUPPORTED_PORTS_B;
    }

    public Element<Set<IFirewallPort>> getSelectedPortsInterfaceB() {
        return m_SelectedPortsInterfaceB;
    }

    private class FirewallConfigChgLstnr implements PropertyChangeListener {

        @Override
        public void propertyChange(final PropertyChangeEvent evt) {
            final String evtName = evt.getPropertyName();
            // Acts on events whose name starts with the enable flag's name, and skips those ending
            // in ":Enabled". Changes of the flag's editable state therefore do not call
            // enablePortSelect.
            if ((!evtName.endsWith(":Enabled") || evtName.endsWith(":Failure")) && evtName.startsWith("FIREWALL_ENABLESTATE")) {

                enablePortSelect();
            }
        }
    }

    private void enablePortSelect() {
        // Treats a null value as false, so the primary port selection is editable only while the
        // firewall is switched on. Interface B's selection is not changed here.
        final boolean state = Boolean.TRUE.equals(getEnableState().getValue());
        getSelectedPorts().setEnabled(state);
    }
    /* Konfiguration laden
     *
     */

    public void loadConfig(final IConfigReader reader, final List<Message> errList) {
        // Both sets are read from the same save ID under each element's own name. Removing the
        // discovery entries relies on the reader returning a set that can be modified.
        Set<FirewallPortEnum> loadedPorts = reader.loadEnumSet(getSaveID(), getSelectedPorts().getName(), FirewallPortEnum.class);
        Set<FirewallPortEnum> loadedPortsInterfaceB = reader.loadEnumSet(getSaveID(), getSelectedPortsInterfaceB().getName(), FirewallPortEnum.class);
        if (!isDiscoverySupported()) {
            loadedPorts.remove(FirewallPortEnum.DISCOVERY);
            loadedPortsInterfaceB.remove(FirewallPortEnum.DISCOVERY_B);
        }
        // The sets are wrapped as unmodifiable before they are stored. The port selection's
        // editable state is then refreshed from the enable flag.
        getSelectedPorts().setValue(Collections.unmodifiableSet(loadedPorts));
        getSelectedPortsInterfaceB().setValue(Collections.unmodifiableSet(loadedPortsInterfaceB));
        enablePortSelect();
    }

    /**
     * Writes both port elements under the same save ID, using a new EnumSetSaver for each. The
     * enable flag is not written here.
     */
    public void saveConfig(final IConfigWriter writer) {
        new EnumSetSaver().saveElement(writer, getSaveID(), getSelectedPorts(), FirewallPortEnum.class);
        new EnumSetSaver().saveElement(writer, getSaveID(), getSelectedPortsInterfaceB(), FirewallPortEnum.class);
    }

    @Override
    public boolean validate() {
        boolean isValid = true;
        // Only the primary interface's selection is checked, against the ports selectable for the
        // current discovery support. While the firewall is off, any earlier failure mark on that
        // selection is cleared and the result stays true.
        if (Boolean.TRUE.equals(getEnableState().getValue())) {
            isValid = CheckTools.validateManyFromSet(getSelectedPorts(), getSelectablePorts(), true);
        } else {
            // always correct if firewall is disabled
            getSelectedPorts().resetFailure();
        }
        return isValid;
    }

    private static boolean isInterfaceModeToggleEnabled() {
        return Boolean.parseBoolean(System.getProperty(INTERFACE_MODE_TOGGLE_NAME, "false"));
    }

    public void setFirmwareSupportsDiscovery(final boolean firmwareSupportsDiscovery) {
        // Only a real change recomputes the defaults, so passing the current value leaves them as
        // they are. Selections that are already stored are not filtered here.
        if (m_FirmwareSupportsDiscovery != firmwareSupportsDiscovery) {
            m_FirmwareSupportsDiscovery = firmwareSupportsDiscovery;
            setDefaultsThatDependOnDiscoverySupport();
        }
    }

    private boolean isDiscoverySupported() {
        return m_FirmwareSupportsDiscovery;
    }

}
