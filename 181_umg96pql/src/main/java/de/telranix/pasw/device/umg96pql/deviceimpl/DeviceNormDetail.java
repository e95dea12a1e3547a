/*
 * Maps a norm to this device's support level. EN61000-4-7 and EN61000-4-30 are not supported, and
 * EN61000-4-15 is supported only while Class S is active.
 */
package de.telranix.pasw.device.umg96pql.deviceimpl;

import de.telranix.pasw.device.core.norm.detail.api.IDeviceNormDetail;
import de.telranix.pasw.device.core.norm.detail.api.INorm;
import de.telranix.pasw.device.core.norm.detail.api.INormClassification;
import de.telranix.pasw.device.core.norm.detail.api.commons.CommonNorm;
import de.telranix.pasw.device.core.norm.detail.api.commons.CommonNormClassification;

import java.util.Optional;

public class DeviceNormDetail implements IDeviceNormDetail {

	@Override
	public Optional<INormClassification> getClassification(final INorm norm) {
		final Optional<INormClassification> nc;
		if (CommonNorm.EN61000_4_7.equals(norm) || CommonNorm.EN61000_4_30.equals(norm)) {
			nc = Optional.of(CommonNormClassification.NotSupported);
		} else if (CommonNorm.EN61000_4_15.equals(norm)) {
			nc = Optional.of(CommonNormClassification.SupportedIfClassSIsActive);
		} else {
			// Any other norm gives an empty Optional rather than a classification. A null norm
			// also ends here, because equals on a constant returns false for null.
			nc = Optional.empty();
		}
		return nc;
	}

}
