package de.telranix.pasw.opcua.impl.groupdevice.deviceimpl;

import de.telranix.pasw.device.core.norm.detail.api.IDeviceNormDetail;
import de.telranix.pasw.device.core.norm.detail.api.INorm;
import de.telranix.pasw.device.core.norm.detail.api.INormClassification;
import de.telranix.pasw.device.core.norm.detail.api.commons.CommonNorm;
import de.telranix.pasw.device.core.norm.detail.api.commons.CommonNormClassification;

import java.util.Optional;

/**
 * Answers only for three norms and reports each of them as not supported.
 */
public class DeviceNormDetail implements IDeviceNormDetail
{

  /**
   * Get the classification for the given {@link INorm}.
   *
   * @param norm The norm.
   * @return The classification or Optional.empty, if the norm is not supported
   * by this device.
   */
  @Override
  public Optional<INormClassification> getClassification( final INorm norm )
  {
    final Optional<INormClassification> nc;

    // The three listed norms give an explicit NotSupported. Any other norm gives empty, meaning
    // this device makes no statement about it.
    if (CommonNorm.EN61000_4_7.equals( norm )
      || CommonNorm.EN61000_4_15.equals( norm )
      || CommonNorm.EN61000_4_30.equals( norm ))
    {
      nc = Optional.of( CommonNormClassification.NotSupported );
    }
    else
    {
      nc = Optional.empty();
    }
    return nc;
  }

}
