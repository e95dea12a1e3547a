/*
 * Menu action that adds a device to a project. It asks for a device type and connection in a modal
 * dialog and, on Ok, appends a new DeviceInformation entry to the project's device list.
 * Cancelling changes nothing.
 */
package de.telranix.pasw.application.project.actions;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.device.DeviceConnectionPanel;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.plugin.IDeviceSupport;
import de.telranix.pasw.ui.TelranixDialog;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.awt.event.KeyEvent;
import java.net.URL;

import javax.swing.ImageIcon;

public class AddDeviceAction extends TelranixAction {
  private final Project m_Project;

  public AddDeviceAction(Project project) {
    m_Project = project;

    URL imgURL = this.getClass().getResource("/de/telranix/pasw/application/images/device_add.png");

    putValue(MNEMONIC_KEY, KeyEvent.VK_A);
    updateLanguage();

    putValue(SMALL_ICON, new ImageIcon(imgURL));
  }

  @Override
  public void updateLanguage() {
    putValue(NAME, ResourceTool.getResource("PASW.AddDevice"));
  }

  @Override
  public void run() {
    DeviceConnectionPanel deviceConnectionPanel = new DeviceConnectionPanel();
    TelranixDialog deviceConnectionDialog = new TelranixDialog(null, true, deviceConnectionPanel);
    deviceConnectionDialog.setVisible(true);

    if (deviceConnectionDialog.getExitState().equals(TelranixDialog.ExitState.Ok)) {
      IDeviceSupport deviceSupport = deviceConnectionPanel.getDeviceSupport();
      // A fresh device from the chosen support plugin; the plugin's name is stored as the entry's
      // type.
      IDevice device = deviceSupport.createDevice();

      DeviceInformation info = new DeviceInformation();
      info.setType(deviceSupport.getName());

      // The panel must set up the device's connection type before it is read on the next line.
      deviceConnectionPanel.setupConnectionType(device);
      // Stored as connection type and connection string joined by a colon, so type X with string Y
      // gives "X:Y".
      info.setConnectionString(device.getConnectionType().getConnectionType() + ":" + device.getConnectionType().getConnectionString());
      info.setDevice(new de.telranix.pasw.application.device.CoreDevice(device));

      // Appended without checking for an existing entry with the same connection.
      m_Project.getDeviceList().add(info);
    }
  }
}
