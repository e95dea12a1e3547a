/*
 * Maps a norm to the classification reported for it: class 1 for EN 61000-4-7, class S for EN
 * 61000-4-30, plain support for EN 61000-4-15, and an empty result for anything else.
 */
package de.telranix.pasw.device.umg605us;

import de.telranix.pasw.device.core.norm.detail.api.IDeviceNormDetail;
import de.telranix.pasw.device.core.norm.detail.api.INorm;
import de.telranix.pasw.device.core.norm.detail.api.INormClassification;
import de.telranix.pasw.device.core.norm.detail.api.commons.CommonNorm;
import de.telranix.pasw.device.core.norm.detail.api.commons.CommonNormClassification;
import de.telranix.pasw.device.core.norm.detail.api.commons.EN61000_4_30Classification;
import de.telranix.pasw.device.core.norm.detail.api.commons.EN61000_4_7Classification;

import java.util.Optional;

public class DeviceNormDetail implements IDeviceNormDetail {

  @Override
  public Optional<INormClassification> getClassification(INorm norm) {
    final Optional<INormClassification> nc;
    if (CommonNorm.EN61000_4_7.equals(norm)) {
      nc = Optional.of(EN61000_4_7Classification.Class1);
    } else if (CommonNorm.EN61000_4_30.equals(norm)) {
      nc = Optional.of(EN61000_4_30Classification.ClassS);
    } else if (CommonNorm.EN61000_4_15.equals(norm)) {
      // EN 61000-4-15 gets a generic supported marker rather than a class level.
      nc = Optional.of(CommonNormClassification.Supported);
    } else {
      nc = Optional.empty();
    }
    return nc;
  }
}
