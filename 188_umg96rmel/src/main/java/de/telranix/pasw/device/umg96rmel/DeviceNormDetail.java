package de.telranix.pasw.device.umg96rmel;

import de.telranix.pasw.device.core.norm.detail.api.IDeviceNormDetail;
import de.telranix.pasw.device.core.norm.detail.api.INorm;
import de.telranix.pasw.device.core.norm.detail.api.INormClassification;
import de.telranix.pasw.device.core.norm.detail.api.commons.CommonNorm;
import de.telranix.pasw.device.core.norm.detail.api.commons.CommonNormClassification;

import java.util.Optional;

// This type covers the norm classification information for this device.

public class DeviceNormDetail
    implements IDeviceNormDetail
{
  /**
   * Only the three EN 61000-4 norms get an answer, NotSupported; any other norm, or null, gives an
   * empty Optional.
   */
  @Override
  public Optional<INormClassification> getClassification( INorm norm )
  {
    Optional<INormClassification> nc;
    if (CommonNorm.EN61000_4_7.equals(norm)
            || CommonNorm.EN61000_4_15.equals(norm)
        || CommonNorm.EN61000_4_30.equals(norm))
    {
// These norms are not supported by a device of this type.
      nc = Optional.of(CommonNormClassification.NotSupported);
    }
    else
    {
      nc = Optional.empty();
    }
    return nc;
  }
}
