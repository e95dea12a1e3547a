package de.telranix.pasw.device.umg806.configuration;

import de.telranix.pasw.device.impl.config.ext.configuration.impl.ipconfig.AbstractIPConfiguration;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * Ethernet settings of the UMG806: a fixed address (IP address, subnet mask, gateway) or DHCP, as
 * the device keeps them from register 30250 on.
 */
public class IPConfiguration extends AbstractIPConfiguration {

    private static final Set<Features> SUPPORTED_FEATURES = Collections.unmodifiableSet(EnumSet.of(
            Features.ADDRESS_MODE, Features.IP4_ADDRESS, Features.IP4_SUBNET_MASK, Features.IP4_GATEWAY));

    private static final Set<AddressMode> SUPPORTED_ADDRESS_MODES = Collections.unmodifiableSet(
            EnumSet.of(AddressMode.FIXED, AddressMode.DHCP));

    @Override
    protected boolean supports(final Features feature) {
        return SUPPORTED_FEATURES.contains(feature);
    }

    @Override
    public Set<AddressMode> getAddressModes() {
        return SUPPORTED_ADDRESS_MODES;
    }

    @Override
    public int getNumberNameServer() {
        return 0;
    }

}
