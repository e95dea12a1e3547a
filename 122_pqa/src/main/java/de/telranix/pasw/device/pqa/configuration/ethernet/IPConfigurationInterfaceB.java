/*
 * Secondary interface B configuration, limited to address mode, IPv4 address, subnet mask and
 * gateway. It offers DHCP or fixed addressing, has no name servers, and identifies itself with
 * "INTERFACE_B", both in its constructor and as its save ID.
 */
package de.telranix.pasw.device.pqa.configuration.ethernet;

import de.telranix.pasw.device.core.config.ext.api.configuration.IIPConfiguration;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.ipconfig.AbstractIPConfiguration;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

public class IPConfigurationInterfaceB extends AbstractIPConfiguration {

	private static final String INTERFACE_B = "INTERFACE_B";

	public IPConfigurationInterfaceB() {
		// The same identifier is returned by getSaveID().
		super(INTERFACE_B);
	}

	/**
	 * Static fields are initialized before any instance exists, so supports() never sees this null
	 * despite its position after the constructor.
	 */
	private static final Set<Features> SUPPORTED_FEATURES = Collections.unmodifiableSet(featureFactory());

	private static EnumSet<Features> featureFactory() {
		return EnumSet.of(Features.ADDRESS_MODE, Features.IP4_ADDRESS, Features.IP4_SUBNET_MASK, Features.IP4_GATEWAY);
	}

	private static final Set<AddressMode> SUPPORTED_ADDRESS_MODES = Collections.unmodifiableSet(EnumSet.of(
			AddressMode.DHCP, AddressMode.FIXED));

	@Override
	public Set<AddressMode> getAddressModes() {
		return SUPPORTED_ADDRESS_MODES;
	}

	@Override
	public int getNumberNameServer() {
		// Zero name servers; the serializer writes DNS entries only from the primary
		// configuration.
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
