/*
 * Classifies the device against a given norm: the three EN61000 norms listed below map to
 * NotSupported, and every other norm yields an empty Optional, meaning no classification is given.
 */
package de.telranix.pasw.device.counterecs3;

import de.telranix.pasw.device.core.norm.detail.api.IDeviceNormDetail;
import de.telranix.pasw.device.core.norm.detail.api.INorm;
import de.telranix.pasw.device.core.norm.detail.api.INormClassification;
import de.telranix.pasw.device.core.norm.detail.api.commons.CommonNorm;
import de.telranix.pasw.device.core.norm.detail.api.commons.CommonNormClassification;

import java.util.Optional;

/**
 * This device does not support the EN61000 norms
 *
 */
public class DeviceNormDetail implements IDeviceNormDetail {

	@Override
	public Optional<INormClassification> getClassification(final INorm norm) {
		final Optional<INormClassification> nc;
		// equals is called on the constants, so a null norm does not throw; it simply takes the
		// empty branch.
		if (CommonNorm.EN61000_4_7.equals(norm) // alle Normen nicht unterstuetzen
				|| CommonNorm.EN61000_4_15.equals(norm)
				|| CommonNorm.EN61000_4_30.equals(norm)) {
			nc = Optional.of(CommonNormClassification.NotSupported);
		}
		else {
			nc = Optional.empty();
		}

		return nc;
	}

}
