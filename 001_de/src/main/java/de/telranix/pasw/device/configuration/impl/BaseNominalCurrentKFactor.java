/*
 * Supplies the property name "NOMINAL_CURRENT_KFACTOR" and the save section
 * "Device_NominalKFactor" to BasicBaseNominalCurrent. Only the save section is final, so
 * subclasses may still change the property and display names.
 */
package de.telranix.pasw.device.configuration.impl;

import de.telranix.pasw.device.configuration.INominalCurrentKFactor;

public abstract class BaseNominalCurrentKFactor extends BasicBaseNominalCurrent implements INominalCurrentKFactor {

	public BaseNominalCurrentKFactor() {
		this(true);
	}

	public BaseNominalCurrentKFactor(boolean createElements) {
		super(createElements);
	}

	@Override
	protected String getPropertyName() {
		return "NOMINAL_CURRENT_KFACTOR";
	}

	@Override
	public String getDisplayName() {
		return Bundle.Device_NominalKFactor();
	}

	@Override
	protected final String getSaveID() {
		return "Device_NominalKFactor";
	}

}
