/*
 * Supplies "NOMINAL_CURRENT_RATED" as property name and "Device_NominalCurrentRated" as save
 * section to BasicBaseNominalCurrent, both final. The display name stays overridable, and the
 * no-argument constructor passes true for createElements.
 */
package de.telranix.pasw.device.configuration.impl;

import de.telranix.pasw.device.configuration.INominalCurrentRated;

public abstract class BaseNominalCurrentRated extends BasicBaseNominalCurrent implements INominalCurrentRated {

	public BaseNominalCurrentRated() {
		this(true);
	}

	public BaseNominalCurrentRated(boolean createElements) {
		super(createElements);
	}

	@Override
	protected final String getPropertyName() {
		return "NOMINAL_CURRENT_RATED";
	}

	@Override
	public String getDisplayName() {
		return Bundle.Device_NominalCurrentRated();
	}

	@Override
	protected final String getSaveID() {
		return "Device_NominalCurrentRated";
	}

}
