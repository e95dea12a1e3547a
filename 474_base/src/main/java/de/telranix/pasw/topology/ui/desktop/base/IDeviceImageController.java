/*
 * Declares a single command that passes a DeviceImageMode setting to an implementer.
 */
package de.telranix.pasw.topology.ui.desktop.base;

public interface IDeviceImageController
{
  void setDeviceImageSettings( TopologyConfig.DeviceImageMode settings );

}
