/*
 * Reports a fixed norm classification for this device: the three listed EN 61000 norms are marked
 * not supported, and every other norm gets no classification.
 */
package de.telranix.pasw.device.umg508;

import de.telranix.pasw.device.core.norm.detail.api.IDeviceNormDetail;
import de.telranix.pasw.device.core.norm.detail.api.INorm;
import de.telranix.pasw.device.core.norm.detail.api.INormClassification;
import de.telranix.pasw.device.core.norm.detail.api.commons.CommonNorm;
import de.telranix.pasw.device.core.norm.detail.api.commons.CommonNormClassification;

import java.util.Optional;

/**
 *
 * Norm detail for device display if a norm is supported or not
 */
public class DeviceNormDetail implements IDeviceNormDetail {
	
	@Override
	public Optional<INormClassification> getClassification(INorm norm) {
		
		Optional<INormClassification> nc;
		
		// Calling equals on the constants means a null norm simply fails all three checks.
		if (CommonNorm.EN61000_4_7.equals(norm) || CommonNorm.EN61000_4_15.equals(norm) || CommonNorm.EN61000_4_30.equals(norm)) {
			nc = Optional.of(CommonNormClassification.NotSupported);
		} else {
			// Any other norm, null included, yields an empty Optional.
			nc = Optional.empty();
		}
		return nc;
	}
	
}
