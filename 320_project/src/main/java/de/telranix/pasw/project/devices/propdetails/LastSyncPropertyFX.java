/*
 * Produces a device's last-sync value as display text, worked out on every read rather than
 * stored.
 */
package de.telranix.pasw.project.devices.propdetails;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.tools.DateScaleEnum;

import java.util.Optional;

import javafx.beans.property.SimpleStringProperty;

public class LastSyncPropertyFX extends SimpleStringProperty
{
  private final DeviceInformation  m_DeviceInfo;

  
  public LastSyncPropertyFX(DeviceInformation devInfo)
  {
    m_DeviceInfo = devInfo;
  }
  

  @Override
  public String getValue()
  {
    // Null device info and a last-sync value of zero both give "--"; any other value goes to the
    // formatter without scaling.
    return Optional.ofNullable(m_DeviceInfo)
                   .map(dev -> dev.getLastSynced())
                   .filter(lastSync -> lastSync != 0)
                   .map(res -> DateScaleEnum.Second.formatRemainigValue(res))
                   .orElse("--");
  }
  
}
