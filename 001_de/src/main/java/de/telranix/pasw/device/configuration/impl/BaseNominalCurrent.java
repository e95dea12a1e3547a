/*
 * Fixes the property name "NOMINAL_CURRENT", the save section "Device_NominalCurrent" and the
 * Bundle display name on top of BasicBaseNominalCurrent. All three are final, and the no-argument
 * constructor passes true as createElement.
 */
package de.telranix.pasw.device.configuration.impl;

import de.telranix.pasw.device.configuration.INominalCurrent;

public abstract class BaseNominalCurrent extends BasicBaseNominalCurrent implements INominalCurrent {

	public BaseNominalCurrent() {
		this(true);
	}

	public BaseNominalCurrent(boolean createElement) {
		super(createElement);
	}

	@Override
	protected final String getPropertyName() {
		return "NOMINAL_CURRENT";
	}

	@Override
	public final String getDisplayName() {
		return Bundle.Device_NominalCurrent();
	}

	@Override
	protected final String getSaveID() {
		return "Device_NominalCurrent";
	}
}
