/*
 * Maps a measurement norm to how this device supports it. EN 61000-4-7 and EN 61000-4-30 give
 * NotSupported, and EN 61000-4-15 gives SupportedIfClassSIsActive. Any other norm, null included,
 * gives an empty Optional.
 */
package de.telranix.pasw.device.umg96pqllp.deviceimpl;

import de.telranix.pasw.device.core.norm.detail.api.IDeviceNormDetail;
import de.telranix.pasw.device.core.norm.detail.api.INorm;
import de.telranix.pasw.device.core.norm.detail.api.INormClassification;
import de.telranix.pasw.device.core.norm.detail.api.commons.CommonNorm;
import de.telranix.pasw.device.core.norm.detail.api.commons.CommonNormClassification;

import java.util.Optional;

public class DeviceNormDetail implements IDeviceNormDetail{

	@Override
	public Optional<INormClassification> getClassification(INorm norm) {
			if(CommonNorm.EN61000_4_7.equals(norm) || CommonNorm.EN61000_4_30.equals(norm)){
				return Optional.of(CommonNormClassification.NotSupported);
			}else if(CommonNorm.EN61000_4_15.equals(norm)){
				return Optional.of(CommonNormClassification.SupportedIfClassSIsActive);
			}
		// Empty means the device states no classification for the norm.
		return Optional.empty();
	}

}
