/*
 * Device IP configuration for a primary interface, which owns a secondary interface B
 * configuration. It supports DHCP or fixed addressing, three name servers, a host name of at most
 * 63 characters, and switched or dedicated interface modes. One shared listener keeps the name
 * server elements enabled or disabled as the address modes and the interface mode change. Change
 * detection and defaults initialization also cascade into interface B.
 */
package de.telranix.pasw.device.pqa.configuration.ethernet;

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

public class IPConfiguration extends AbstractIPConfiguration {

	private static final Set<AddressMode> SUPPORTED_ADDRESS_MODES = Collections.unmodifiableSet(EnumSet.of(
			AddressMode.DHCP, AddressMode.FIXED));

	private static final int SUPPORTED_NAMESERVERS_COUNT = 3;

	/**
	 * Maximum host name length passed to CheckTools in checkHostName().
	 */
	private static final int MAX_HOSTNAME_LENGTH = 63;

	/**
	 * The {@link IIPConfiguration} for the secondary interface
	 **/
	private final IIPConfiguration m_InterfaceBConfig;

	private static final Set<InterfaceMode> SUPPORTED_INTERFACE_MODES = Collections.unmodifiableSet(EnumSet.of(
			InterfaceMode.SWITCHED, InterfaceMode.DEDICATED));

	/**
	 * Builds a new EnumSet on every call, so each supports() check allocates a set.
	 */
	private static EnumSet<Features> featureFactory() {
		return EnumSet.of(Features.IP4_ADDRESS, Features.IP4_SUBNET_MASK, Features.IP4_GATEWAY, Features.ADDRESS_MODE,
				Features.DNS_SERVERS, Features.HOST_NAME, Features.INTERFACE_MODE, Features.INTERFACE_B);
	}

	public IPConfiguration() {
		// Interface B gets its defaults before listeners are attached, so setting those defaults
		// fires no name server update here. The cast throws ClassCastException if the instance
		// does not implement IConfigItemDefaultSetter.
		m_InterfaceBConfig = new IPConfigurationInterfaceB();
		((IConfigItemDefaultSetter) m_InterfaceBConfig).setDefaults();

		// One listener watches both address modes and the interface mode, so a change on either
		// interface or of the interface mode recomputes whether the name servers are editable.
		final AddressModeChangeListener addressModeChangeListener = new AddressModeChangeListener();
		getAddressMode().addPropertyChangeListener(addressModeChangeListener);
		m_InterfaceBConfig.getAddressMode().addPropertyChangeListener(addressModeChangeListener);
		// The interface mode element can be null, so the listener is only attached when it exists.
		if (getInterfaceMode() != null) {
			getInterfaceMode().addPropertyChangeListener(addressModeChangeListener);
		}
	}

	/**
	 * Name servers are only editable when no interface in use obtains its address via DHCP.
	 */
	private class AddressModeChangeListener extends AbstractValueChangeListener {

		@Override
		protected void doValueChangeEvent(PropertyChangeEvent evt) {

			// Example: A is FIXED, B is DHCP, mode is DEDICATED, which gives true && (false ||
			// false), so the servers are disabled. With mode SWITCHED the result is true && (false
			// || true), so they are enabled.
			final AddressMode addressMode = getAddressMode().getValue();

			final AddressMode addressModeInterfaceB = m_InterfaceBConfig.getAddressMode().getValue();

			final InterfaceMode interfaceMode =
					IPConfiguration.this.getInterfaceMode() == null ? null : IPConfiguration.this.getInterfaceMode()
							.getValue();

			// Loops over all three name servers and applies the same flag to each.
			for (int i = 0, count = getNumberNameServer(); i < count; ++i) {
				final Element<IPAddress> element = getNameServer(i);
				element.setEnabled(!AddressMode.DHCP.equals(addressMode)
						&& (!AddressMode.DHCP.equals(addressModeInterfaceB) || InterfaceMode.SWITCHED.equals(interfaceMode)));
			}

		}
	}

	@Override
	public boolean hasChanged() {
		boolean changed = false;
		// Uses |= rather than stopping early, so hasChanged() is called on every element.
		for (final Element<?> element : m_ElementsMap.values()) {
			changed |= element.hasChanged();
		}
		// Interface B is checked on its own so that its edits also mark this configuration as
		// changed.
		changed |= m_InterfaceBConfig.hasChanged();
		return changed;
	}

	@Override
	public void initWithDefaults() {
		super.initWithDefaults();
		// Interface B is reset as part of this call; callers need not reset it separately.
		m_InterfaceBConfig.initWithDefaults();
	}

	@Override
	public void setDefaults() {
		// Interface B's defaults are not set here; the constructor sets them.
		super.setDefaults();
		if (supports(Features.INTERFACE_MODE)) {
			// SWITCHED as default means name servers stay enabled while the primary interface is
			// not DHCP, whatever interface B's mode.
			final InterfaceMode defaultMode = InterfaceMode.SWITCHED;
			getInterfaceMode().setDefaultValue(defaultMode);
		}
	}

	@Override
	protected boolean supports(Features feature) {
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
		return CheckTools.validateStringValueLength(getHostName(), MAX_HOSTNAME_LENGTH, false);
	}

	@Override
	public Set<InterfaceMode> getInterfaceModes() {
		return SUPPORTED_INTERFACE_MODES;
	}

	@Override
	public IIPConfiguration getInterfaceBConfig() {
		return m_InterfaceBConfig;
	}

}
