/*
 * Callback through which an action receives the current list of selected devices.
 */
package de.telranix.pasw.application.ui.device.action;

import de.telranix.pasw.database.DeviceInformation;

import java.util.List;

public interface ISelectionSensitiveAction {

  void selectionChanged(List<DeviceInformation> devices);
  
}
