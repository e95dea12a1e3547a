/*
 * Opens one connection test dialog covering every selected device at once. The action is enabled
 * as soon as any selected device resolves to a driver whose connection type is connectable. run
 * copies the whole selection, including devices that are not connectable, into a fresh
 * ConnectionTestPanel and shows it in a dialog owned by the selection panel's component.
 */
package de.telranix.pasw.application.ui.device.action;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.device.IDeviceSelectionPanel;
import de.telranix.pasw.application.ui.device.connection.test.ConnectionTestPanel;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.ui.TelranixDialog;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.List;

import javax.swing.ImageIcon;

public class ConnectionTestAction extends TelranixAction implements ISelectionSensitiveAction{

  private final IDeviceSelectionPanel m_Panel;

  public ConnectionTestAction(IDeviceSelectionPanel panel) {
    this.m_Panel = panel;

    updateLanguage();
    final URL iconURL = getClass().getResource("/de/telranix/pasw/application/images/device_connection_test.png");
    putValue(MNEMONIC_KEY, KeyEvent.VK_A);

    updateLanguage();

    putValue(SMALL_ICON, new ImageIcon(iconURL));

  }

  @Override
  public void updateLanguage() {
    putValue(NAME, ResourceTool.getResource("PASW.ConnectiontestDevice"));
  }

  @Override
  public void run() {
    Project project = m_Panel.getProject();
    ConnectionTestPanel connectionTestPanel = new ConnectionTestPanel(project);

    // need to add the devices to the new panel
    for (DeviceInformation deviceInfo : m_Panel.getSelectedDevices()) {
      connectionTestPanel.addDevice(deviceInfo);
    }

    TelranixDialog dialog = new TelranixDialog(m_Panel.getComponent(), isEnabled(), connectionTestPanel);
    dialog.setVisible(true);
  }

  @Override
  public void selectionChanged(List<DeviceInformation> devices) {
    boolean isEnabled = false;
    for (DeviceInformation device : devices) {
      // Drivers are resolved through CoreDevice rather than read from the entry; a null result
      // means the entry has no usable driver and is skipped.
      IDevice deviceDriver = de.telranix.pasw.application.device.CoreDevice.of(device);

      // One connectable device is enough to enable the action, so the loop stops at the first
      // match.
      if ((deviceDriver != null) && deviceDriver.getConnectionType() != null && deviceDriver.getConnectionType().isConnectable()) {
        isEnabled = true;
        break;
      }
    }

    super.setEnabled(isEnabled);
  }
}
