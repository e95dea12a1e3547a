/*
 * Classifies measurement norms for this device by marking three power-quality norms as not
 * supported. Every other norm, including null, gets no classification.
 */
package de.telranix.pasw.device.umg801_800ct8lp;

import de.telranix.pasw.device.core.norm.detail.api.IDeviceNormDetail;
import de.telranix.pasw.device.core.norm.detail.api.INorm;
import de.telranix.pasw.device.core.norm.detail.api.INormClassification;
import de.telranix.pasw.device.core.norm.detail.api.commons.CommonNorm;
import de.telranix.pasw.device.core.norm.detail.api.commons.CommonNormClassification;

import java.util.Optional;

public class DeviceNormDetail implements IDeviceNormDetail {

  @Override
  public Optional<INormClassification> getClassification(INorm norm) {
    Optional<INormClassification> nc;
    // A null norm fails all three equals checks and falls through to the empty result.
    if (CommonNorm.EN61000_4_7.equals(norm)
            || CommonNorm.EN61000_4_15.equals(norm)
            || CommonNorm.EN61000_4_30.equals(norm)) {
      // 800-CT8-LP devices do not support these norms
      nc = Optional.of(CommonNormClassification.NotSupported);
    } else {
      nc = Optional.empty();
    }
    return nc;
  }

}
