/*
 * Reduced IP configuration for the second network interface, held inside the main Ethernet
 * configuration. It offers DHCP or fixed addressing with IPv4 address, subnet mask and gateway
 * only, and reports zero DNS servers, so it has no name server or host name settings. The same
 * INTERFACE_B name is passed to the base constructor and returned as the save ID.
 */
package de.telranix.pasw.device.umg801.configuration.ethernet;

import de.telranix.pasw.device.core.config.ext.api.configuration.IIPConfiguration;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.ipconfig.AbstractIPConfiguration;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * IPConfiguration for the network interface B.
 */
public class IPConfigurationInterfaceB extends AbstractIPConfiguration {
    /**
     * Konfigurationsname fuer Serialisierung
     */
    private static final String INTERFACE_B = "INTERFACE_B";

    /**
     * Unterstuetzte AddressModes.
     */
    private static final Set<AddressMode> SUPPORTED_ADDRESS_MODES = Collections.unmodifiableSet(EnumSet.of(AddressMode.DHCP, AddressMode.FIXED));

    /**
     * C'TOR.
     */
    public IPConfigurationInterfaceB() {
        super(INTERFACE_B);
    }

    /**
     * Built once when the class loads, unlike the main configuration's feature set, because
     * nothing here depends on a runtime toggle.
     */
    private static final Set<Features> SUPPORTED_FEATURES = Collections.unmodifiableSet(featureFactory());

    /**
     * Factory Methode fuer unterstuetzte Features.
     * 
     * @return Set<Feature>
     */
    private static EnumSet<Features> featureFactory() {

        return EnumSet.of(Features.ADDRESS_MODE, Features.IP4_ADDRESS, Features.IP4_SUBNET_MASK, Features.IP4_GATEWAY);
    }

    @Override
    public Set<AddressMode> getAddressModes() {
        return SUPPORTED_ADDRESS_MODES;
    }

    @Override
    public int getNumberNameServer() {
        // Zero name servers, so loops bounded by getNumberNameServer() do nothing for this
        // interface.
        return 0;
    }

    @Override
    protected boolean supports(Features feature) {
        return SUPPORTED_FEATURES.contains(feature);
    }

    @Override
    public String getSaveID() {
        return INTERFACE_B;
    }
}
