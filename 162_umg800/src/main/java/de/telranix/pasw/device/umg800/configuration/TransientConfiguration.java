/*
 * Restricts transient settings to effective voltage only. The single-element immutable set is
 * shared by every call.
 */
package de.telranix.pasw.device.umg800.configuration;

import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Set;

public class TransientConfiguration extends de.telranix.pasw.device.umg801.configuration.powerquality.TransientConfiguration {

	private static final Set<Values> SUPPORTED_VALUES = Set.of(Values.U_Effective);

	@Override
	public Set<Values> getTransientValues() {
		return SUPPORTED_VALUES;
	}

}
