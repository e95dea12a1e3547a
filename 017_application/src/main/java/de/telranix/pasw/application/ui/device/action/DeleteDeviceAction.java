/*
 * Marks selected devices as deleted after asking the user about each one. For each confirmed
 * device it sets the deleted flag, switches the driver to the None connection type, and saves the
 * entry in the project database inside an open/close pair. A storage failure restores the flag and
 * shows an error.
 */
package de.telranix.pasw.application.ui.device.action;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.device.IDeviceSelectionPanel;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.device.ConnectionTypes;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class DeleteDeviceAction extends TelranixAction implements ISelectionSensitiveAction{

  private final IDeviceSelectionPanel m_Panel;

  public DeleteDeviceAction(IDeviceSelectionPanel panel) {
    this.m_Panel = panel;

    final URL iconURL = getClass().getResource("/de/telranix/pasw/application/images/device_remove.png");
    putValue(MNEMONIC_KEY, KeyEvent.VK_D);

    updateLanguage();

    putValue(SMALL_ICON, new ImageIcon(iconURL));

  }

  @Override
  public void updateLanguage() {
    putValue(NAME, ResourceTool.getResource("PASW.DeleteDevice"));
  }

  @Override
  public void run() {
    IDatabase database = m_Panel.getProject().getDatabase();

    for (DeviceInformation deviceInformation : m_Panel.getSelectedDevices()) {
      String question = ResourceTool.getResource("PASW.Question");
      String deleteDevicequestionString = ResourceTool.getResource("DeviceListPanel.DeleteDeviceQuestion");

      // Asked once per device, in selection order.
      int n = JOptionPane.showConfirmDialog(m_Panel.getComponent(), String.format(deleteDevicequestionString, deviceInformation.getDisplayName()),
          question, JOptionPane.YES_NO_CANCEL_OPTION);
      // Swing's OK_OPTION has the same value as YES_OPTION, so this matches the Yes button; No or
      // closing the dialog moves on to the next device.
      if (JOptionPane.OK_OPTION == n) {
        deviceInformation.setDeleted(true);
        // set connection inactive
        IDevice device = de.telranix.pasw.application.device.CoreDevice.of(deviceInformation);
        if (device != null) {
          // Done before saving, so the connection change stays in place whether or not the save
          // succeeds; the error path below restores only the deleted flag.
          device.setConnectionType(device.getConnectionType(ConnectionTypes.None));
        }

        try {
          database.open();
          try {
            database.saveDevice(deviceInformation);
            database.flush();
          } finally {
            // close runs even when save or flush throws; the StorageException then reaches the
            // outer handler.
            database.close();
          }
        } catch (StorageException ex) {
          // Reverting the flag keeps the in-memory entry in line with the stored state when the
          // save fails.
          deviceInformation.setDeleted(false);

          StringBuilder msg = new StringBuilder();
          msg.append(ResourceTool.getResource("PASW.ErrorDeleteDevice"));
          // The localized prefix and the exception's message are joined without a separator.
          msg.append(ex.getLocalizedMessage());

          String title = ResourceTool.getResource("PASW.Error");
          JOptionPane.showMessageDialog(m_Panel.getComponent(), msg.toString(), title, JOptionPane.ERROR_MESSAGE);
        }

      } else if (JOptionPane.CANCEL_OPTION == n) {
        // Cancel stops processing: later devices in the selection are neither asked about nor
        // deleted, while earlier confirmed ones stay deleted.
        break;
      }
    }
  }

  @Override
  public void selectionChanged(List<DeviceInformation> devices) {
    // Any non-empty selection enables deletion, regardless of driver or connection.
    boolean isSelected = (devices.size() >= 1);

    super.setEnabled(isSelected);
  }
  

}
