/*
 * Ethernet configuration for the device's first interface, which also owns a second-interface
 * configuration and includes it in change detection. The constructor attaches one listener to both
 * address modes and, when present, to the interface mode, so the DNS server fields are enabled or
 * disabled again after any of them changes. A second listener on the interface mode fills a
 * warning text element with a message that depends on the mode. Interface mode and the second
 * interface are only offered while a system property toggle is true, and that property is read
 * again on every query rather than cached.
 */
package de.telranix.pasw.device.umg801.configuration.ethernet;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.IIPConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPAddress;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.ipconfig.AbstractIPConfiguration;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;

import java.beans.PropertyChangeEvent;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * Ethernet-Konfiguration des UMG801.
 */
public class IPConfiguration extends AbstractIPConfiguration {

    /**
     * Name des Toggles fuer das Feature
     */
    public static final String INTERFACE_MODE_TOGGLE_NAME = "pasw-feature-device-umg801-eth-single-mode";

    /**
     * Unterstuetzte AddressModes.
     */
    private static final Set<AddressMode> SUPPORTED_ADDRESS_MODES = Collections.unmodifiableSet(EnumSet.of(AddressMode.DHCP, AddressMode.FIXED));

    /**
     * Warnung bzgl. der Uebertragung
     */
    private static final String PROPERTY_TRANSMIT_TO_DEVICE_WARNING = "TRANSMIT_WARNING";

    /**
     * Anzahl unterstuetzter Nameserver
     */
    private static final int SUPPORTED_NAMESERVERS_COUNT = 3;

    /**
     * Maximale Laenge des HostName.
     */
    private static final int MAX_HOSTNAME_LENGTH = 63;

    /**
     * Das Interface B.
     */
    private final IIPConfiguration m_InterfaceBConfig = new IPConfigurationInterfaceB();

    /**
     * Warnung vor der Uebertragung
     */
    private final Element<String> m_TransmitToDeviceWarning;

    /**
     * Flag, gibt an ob die aktuelle Firmware einen ipConfig Knoten besitzt.
     */
    private boolean m_FirmwareSupportsIpConfigNode;

    /**
     * Unterstuetzte InterfaceModes.
     */
    private static final Set<InterfaceMode> SUPPORTED_INTERFACE_MODES = Collections.unmodifiableSet(EnumSet.of(InterfaceMode.SWITCHED, InterfaceMode.DEDICATED));

    /**
     * Factory Methode fuer unterstuetzte Features.
     * 
     * @return Set<Feature>
     */
    private static EnumSet<Features> featureFactory() {
        // A new EnumSet is built on each call, so adding the toggle-dependent features never
        // alters a shared set.
        EnumSet<Features> features =
                EnumSet.of(Features.IP4_ADDRESS, Features.IP4_SUBNET_MASK, Features.IP4_GATEWAY, Features.ADDRESS_MODE, Features.DNS_SERVERS, Features.HOST_NAME);

        // With the toggle off, supports() reports neither INTERFACE_MODE nor INTERFACE_B, and
        // getInterfaceModes() returns an empty set.
        if (isInterfaceModeToggleEnabled()) {
            features.add(Features.INTERFACE_MODE);
            features.add(Features.INTERFACE_B);
        }

        return features;
    }

    /**
     * C'TOR.
     */
    public IPConfiguration() {
        ((IConfigItemDefaultSetter) m_InterfaceBConfig).setDefaults();
        // Interface B's defaults are assigned first and only then used to initialise it.
        m_InterfaceBConfig.initWithDefaults();

        // change listeners
        AddressModeChangeListener addressModeChangeListener = new AddressModeChangeListener();
        InterfaceModeChangeListener interfaceModeChangeListener = new InterfaceModeChangeListener();

        getAddressMode().addPropertyChangeListener(addressModeChangeListener);
        // getInterfaceMode() may return null, so listeners are attached to it only when the
        // element exists; the address mode listener is added too because the DNS enable rule
        // depends on the interface mode.
        if (getInterfaceMode() != null) {
            getInterfaceMode().addPropertyChangeListener(interfaceModeChangeListener);
            getInterfaceMode().addPropertyChangeListener(addressModeChangeListener);
        }

        // Interface B's address mode is also part of the DNS rule, so its changes must trigger the
        // same recomputation.
        m_InterfaceBConfig.getAddressMode().addPropertyChangeListener(addressModeChangeListener);

        m_TransmitToDeviceWarning = new Element<String>(PROPERTY_TRANSMIT_TO_DEVICE_WARNING);

        m_FirmwareSupportsIpConfigNode = false;
    }

    /**
     * Listener to update the enabled status of the nameServers.
     */
    private class AddressModeChangeListener extends AbstractValueChangeListener {
        @Override
        protected void doValueChangeEvent(PropertyChangeEvent evt) {
            // Beide Adressmode Elemente abfragen:
            final AddressMode addressMode = getAddressMode().getValue();
            // Each run reads all three values afresh instead of using the event, so the result is
            // the same whichever element fired.
            final AddressMode addressModeInterfaceB = m_InterfaceBConfig.getAddressMode().getValue();
            final InterfaceMode interfaceMode = getInterfaceMode() == null ? null : getInterfaceMode().getValue();

            final int numberNameServer = getNumberNameServer();

            for (int nameServerIndex = 0; nameServerIndex < numberNameServer; nameServerIndex++) {
                final Element<IPAddress> nameServerElement = getNameServer(nameServerIndex);

                // DNS servers are editable only if interface A is not DHCP and interface B does
                // not use DHCP outside SWITCHED mode. Example: A FIXED, B DHCP, mode DEDICATED
                // gives true && !(true && true) = false, so all three are disabled; with mode
                // SWITCHED it gives true && !(true && false) = true. A null interface mode counts
                // as not SWITCHED.
                nameServerElement.setEnabled(!AddressMode.DHCP.equals(addressMode) && !(AddressMode.DHCP.equals(addressModeInterfaceB)
                        && !InterfaceMode.SWITCHED.equals(interfaceMode)));
            }
        }
    }

    /**
     * Listener sets the transmit warning depending on the changed interface mode.
     */
    private class InterfaceModeChangeListener extends AbstractValueChangeListener {
        @SuppressWarnings("synthetic-access")
        @Override
        protected void doValueChangeEvent(PropertyChangeEvent evt) {
            // Only a non-null mode that the element reports as changed sets a mode-specific
            // warning; in every other case the warning element goes back to its default.
            if (getInterfaceMode().getValue() != null && getInterfaceMode().hasChanged()) {
                switch (getInterfaceMode().getValue()) {
                    case DEDICATED:
                        m_TransmitToDeviceWarning.setValue(Bundle.IPConfig_Transmit_Warning_Dedicated());
                        break;
                    case SWITCHED:
                        m_TransmitToDeviceWarning.setValue(Bundle.IPConfig_Transmit_Warning_Switched());
                        break;
                    default:
                        break;
                }
            } else {
                m_TransmitToDeviceWarning.setToDefault();
            }
        }
    }
    
    @Override
    public boolean hasChanged() {
        boolean interfaceAChanged = false;

        // The |= operator queries every element without stopping at the first change.
        for (Element<?> ele : m_ElementsMap.values()) {
            interfaceAChanged |= ele.hasChanged();
        }
        
        // Interface B is checked as well, so an edit there alone marks this configuration as
        // changed.
        boolean interfaceBChanged = m_InterfaceBConfig.hasChanged();

        return interfaceAChanged || interfaceBChanged;
    }

    @Override
    protected boolean supports(Features feature) {
        // The feature set is rebuilt and the system property read again on each call, so a changed
        // toggle takes effect on the next query.
        return featureFactory().contains(feature);
    }

    @Override
    public Set<AddressMode> getAddressModes() {
        return SUPPORTED_ADDRESS_MODES;
    }

    @Override
    public int getNumberNameServer() {
        return SUPPORTED_NAMESERVERS_COUNT;
    }

    @Override
    protected boolean checkHostName() {
        // Host names longer than 63 characters fail validation.
        return CheckTools.validateStringValueLength(getHostName(), MAX_HOSTNAME_LENGTH, false);
    }

    @Override
    public Set<InterfaceMode> getInterfaceModes() {
        if (isInterfaceModeToggleEnabled()) {
            return SUPPORTED_INTERFACE_MODES;
        }
        return Collections.emptySet();
    }

    /**
     * Prueft ob das Feature "eth-single-mode" verfuegbar ist (also ob die SystemProperty gesetzt ist).
     * 
     * @return true wenn die SystemProperty "pasw-feature-device-umg801-eth-single-mode=true" gesetzt ist.
     */
    private static boolean isInterfaceModeToggleEnabled() {
        // parseBoolean accepts "true" in any letter case; an unset property or any other text
        // gives false.
        return Boolean.parseBoolean(System.getProperty(INTERFACE_MODE_TOGGLE_NAME, "false"));
    }

    /**
     * Merkt, ob die aktuelle Firmware bereits den Knoten ipConfig unterstuetzt oder nicht.
     */
    public void setFirmwareSupportsConfigNode(boolean supportsNode) {
        // The flag is only stored here and read back through firmwareSupportsConfigNode().
        m_FirmwareSupportsIpConfigNode = supportsNode;
    }

    /**
     * Liefert, ob die aktuelle Firmware den Knoten ipConfig unterstuetzt.
     */
    public boolean firmwareSupportsConfigNode() {
        return m_FirmwareSupportsIpConfigNode;
    }

    /**
     * @return the interfaceBConfig {@link de.telranix.pasw.device.core.config.ext.api.configuration.IIPConfiguration}
     */
    @Override
    public IIPConfiguration getInterfaceBConfig() {
        return m_InterfaceBConfig;
    }

    /**
     * Warnung vor der Uebertragung
     * 
     * @return Element
     */
    public Element<String> getTransmitToDeviceWarning() {
        return m_TransmitToDeviceWarning;
    }

    @Override
    public void setDefaults() {
        super.setDefaults();
        // Base defaults are set first, then the warning's default, which the interface mode
        // listener falls back to when no changed mode is pending.
        m_TransmitToDeviceWarning.setDefaultValue("");
    }

}
