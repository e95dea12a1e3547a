/*
 * Contract for panels that load a connection's settings and write them back to a device.
 */
package de.telranix.pasw.application.ui.device.connection;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.connectiontype.IConnectionType;

public interface IConnectionPanel
{
  void setupConnectionType(IDevice aDevice);

  void setConnectionType(IConnectionType aCon);

}
