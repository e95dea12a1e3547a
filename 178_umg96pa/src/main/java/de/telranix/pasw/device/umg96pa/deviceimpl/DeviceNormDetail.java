/*
 * Reports norm classifications for the device. The three EN 61000-4 norms checked here are marked
 * NotSupported, and any other norm, including null, gives an empty Optional.
 */
package de.telranix.pasw.device.umg96pa.deviceimpl;

import de.telranix.pasw.device.core.norm.detail.api.IDeviceNormDetail;
import de.telranix.pasw.device.core.norm.detail.api.INorm;
import de.telranix.pasw.device.core.norm.detail.api.INormClassification;
import de.telranix.pasw.device.core.norm.detail.api.commons.CommonNorm;
import de.telranix.pasw.device.core.norm.detail.api.commons.CommonNormClassification;

import java.util.Optional;

public class DeviceNormDetail implements IDeviceNormDetail
{
  @Override
  public Optional<INormClassification> getClassification(final INorm norm)
  {
    final Optional<INormClassification> classification;

    // Equality is tested on the constant side, so a null norm falls through to the empty branch
    // without an exception.
    if (CommonNorm.EN61000_4_7.equals(norm)
        || CommonNorm.EN61000_4_15.equals(norm)
        || CommonNorm.EN61000_4_30.equals(norm))
    {
      classification = Optional.of(CommonNormClassification.NotSupported);
    }
    else
    {
      classification = Optional.empty();
    }

    return classification;
  }
}
