/*
 * Holds the device firewall settings as configuration elements: an enable flag, the set of
 * selected ports, and two disabled hint elements. One shared change listener reacts by element
 * name. An enable-state change makes port selection editable or read-only. A port change sets or
 * clears the Modbus TCP warning key. loadConfig and saveConfig move only the port set, under the
 * save ID "Device_Firewall", and validate checks the ports only while the firewall is enabled.
 */
package de.telranix.pasw.device.umg103plusbase.configurationumg96pa.firewall;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.IFirewallConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.firewall.IFirewallPort;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseFirewallConfiguration;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.configsave.EnumSetSaver;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.ValidationListener;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;

import java.beans.PropertyChangeEvent;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Provides gui access for the firewall configuration of the umg 96 pa
 */
public class FirewallConfiguration
        extends BaseFirewallConfiguration
        implements IConfigItemFactory<IFirewallConfiguration> {

    /**
     * All five enum constants; this is what getSelectablePorts returns and the set that selections
     * are validated against.
     */
    private static final Set<IFirewallPort> SUPPORTED_PORTS = ImmutableSet.of(FirewallPortEnum.MODBUSTCPIP, FirewallPortEnum.DHCP, FirewallPortEnum.DNS, FirewallPortEnum.NTP, FirewallPortEnum.DISCOVERY);
    /**
     * A separate immutable copy, so the default selection enables every supported port.
     */
    private static final Set<IFirewallPort> DEFAULT_ENABLED_PORTS = ImmutableSet.copyOf(SUPPORTED_PORTS);

    /** Enable state of the firewall*/
    private final Element<Boolean> m_EnableState = new Element<>("FIREWALL_ENABLESTATE");
    /** Selected ports for the firewall*/
    private final Element<Set<IFirewallPort>> m_SelectedPorts;

    private final Element<String> m_FirewallSettingsHint;
    /**
     * Its name becomes "FIREWALL_PORTHINT.MODBUSTCPIP", because getIDString returns the constant
     * name.
     */
    private final Element<String> m_FirewallSettingsModTCPWarnKey;

    public FirewallConfiguration() {
        // The enable flag is not user-editable and starts as true.
        m_EnableState.setEnabled(false);
        m_EnableState.setInitialValue(Boolean.TRUE);
        putElement(m_EnableState);
        m_SelectedPorts = new Element<>("FIREWALL_PORTSELECT");
        putElement(m_SelectedPorts);

        m_FirewallSettingsHint = new Element<>("FIREWALL_PORTHINT");
        m_FirewallSettingsHint.setEnabled(false);
        m_FirewallSettingsModTCPWarnKey = new Element<>("FIREWALL_PORTHINT." + FirewallPortEnum.MODBUSTCPIP.getIDString());
        m_FirewallSettingsModTCPWarnKey.setEnabled(false);

        // One listener instance serves both elements and tells them apart by the event's property
        // name.
        FirewallConfigChgLstnr m_ConfigChgLstnr = new FirewallConfigChgLstnr();
        m_EnableState.addPropertyChangeListener(m_ConfigChgLstnr);
        m_SelectedPorts.addPropertyChangeListener(m_ConfigChgLstnr);

        // The same ValidationListener, built with this configuration, is attached to both editable
        // elements.
        ValidationListener validationListener = new ValidationListener(this);
        m_EnableState.addPropertyChangeListener(validationListener);
        m_SelectedPorts.addPropertyChangeListener(validationListener);
    }

    @Override
    public Class<IFirewallConfiguration> getConfigClass() {
        return IFirewallConfiguration.class;
    }

    @Override
    public IFirewallConfiguration getItem() {
        return this;
    }

    /**
     * Always returns an empty string.
     */
    public String getFirewallConfigHint() {
        return "";
    }

    /** @return the hint element for the port select. */
    public Element<String> getPortSelectWarning() {
        return m_FirewallSettingsHint;
    }

    /** @return the infotext key. */
    public Element<String> getKeyForInfoText(IFirewallPort port) {
        // Only MODBUSTCPIP has an info-text element. Any other port, including null, yields null,
        // so callers must check the result.
        if (FirewallPortEnum.MODBUSTCPIP.equals(port)) {
            return m_FirewallSettingsModTCPWarnKey;
        }
        return null;
    }

    /**
     * Defaults are firewall enabled with all five ports selected.
     */
    public void setDefaults() {
        getEnableState().setDefaultValue(Boolean.TRUE);
        getSelectedPorts().setDefaultValue(DEFAULT_ENABLED_PORTS);
    }

    public Element<Boolean> getEnableState() {
        return m_EnableState;
    }

    @Override
    public Set<IFirewallPort> getSelectablePorts() {
        return SUPPORTED_PORTS;
    }

    @Override
    public Element<Set<IFirewallPort>> getSelectedPorts() {
        return m_SelectedPorts;
    }

    @Override
    public String getSaveID() {
        return "Device_Firewall";
    }

    private class FirewallConfigChgLstnr extends AbstractValueChangeListener {

        protected void doValueChangeEvent(PropertyChangeEvent evt) {
            String evtName = evt.getPropertyName();
            // Matching is by prefix, and neither element name starts with the other, so each event
            // triggers at most one branch.
            if (evtName.startsWith("FIREWALL_ENABLESTATE")) {
                enablePortSelect();
            }
            if (evtName.startsWith("FIREWALL_PORTSELECT")) {
                setKeysForPortWarnText();
            }
        }
    }

    private void enablePortSelect() {
        // A null enable value counts as disabled, so port selection becomes read-only.
        boolean state = Boolean.TRUE.equals(getEnableState().getValue());
        getSelectedPorts().setEnabled(state);
    }

    public void loadConfig(IConfigReader reader, List<Message> errList) {
        // Reads the enum set stored under the save ID and the element name "FIREWALL_PORTSELECT".
        Set<FirewallPortEnum> loadedPorts = reader.loadEnumSet(getSaveID(), getSelectedPorts().getName(), FirewallPortEnum.class);
        // Collections.unmodifiableSet accepts a Set of a subtype, which lets the FirewallPortEnum
        // set be stored as a Set of IFirewallPort.
        getSelectedPorts().setValue(Collections.unmodifiableSet(loadedPorts));
        // Loading does not fire an enable-state change, so editability is reapplied explicitly.
        enablePortSelect();
    }

    public void saveConfig(IConfigWriter writer) {
        // Writes the selected ports with the same save ID, element and enum class that loadConfig
        // reads.
        new EnumSetSaver().saveElement(writer, getSaveID(), getSelectedPorts(), FirewallPortEnum.class);
    }

    @Override
    public boolean validate() {
        boolean isValid = true;
        // When the flag is false or null, the port check is skipped and any earlier port failure
        // is cleared instead.
        if (Boolean.TRUE.equals(getEnableState().getValue())) {
            isValid = CheckTools.validateManyFromSet(getSelectedPorts(), getSelectablePorts(), true);
        } else {
            // Clear a maybe existing failure in selected ports to allow a save of the enabled state
            getSelectedPorts().resetFailure();
        }
        return isValid;
    }

    /**
     * @param fwRel
     * @param fwRelModule
     * @return {@code true} if the firewall config is supported
     */
    public static boolean isFirewallConfigSupported(int fwRel, int fwRelModule) {
        // Both limits are inclusive. For example, 341 and 218 return true, while 340 and 218
        // return false.
        return fwRel >= 341 && fwRelModule >= 218;
    }

    private void setKeysForPortWarnText() {
        // A null selection, or a set without Modbus TCP (for example {DHCP, DNS}), falls through
        // and sets "KEY_INFOTEXT_FIREWALL_MODTCP". A selection containing Modbus TCP sets null.
        if (getSelectedPorts().getValue() != null && getSelectedPorts().getValue().contains(FirewallPortEnum.MODBUSTCPIP)) {
            // the modbus warning is hidden, infotext=null
            String keyForMODTcpPortWarn = null;
            // This lookup never returns null, because the argument is the one port that has an
            // info-text element.
            getKeyForInfoText(FirewallPortEnum.MODBUSTCPIP).setValue(keyForMODTcpPortWarn);
            return;
        }
        // warning is shown
        String keyForMODTcpPortWarn = "KEY_INFOTEXT_FIREWALL_MODTCP";
        getKeyForInfoText(FirewallPortEnum.MODBUSTCPIP).setValue(keyForMODTcpPortWarn);
    }

}
