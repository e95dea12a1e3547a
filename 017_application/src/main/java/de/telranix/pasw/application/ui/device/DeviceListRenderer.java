/*
 * Renders DeviceInformation entries as the device's small icon and display name; any other value
 * keeps the default label from the superclass.
 */
package de.telranix.pasw.application.ui.device;

import de.telranix.pasw.database.DeviceInformation;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

public class DeviceListRenderer extends DefaultListCellRenderer {
   @Override
   public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
      JLabel lblRenderer = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
      DeviceInformation deviceInfo = null;
      if (value != null && value instanceof DeviceInformation) {
         deviceInfo = (DeviceInformation) value;
      }

      if (deviceInfo != null) {
         // The icon is looked up through CoreDevice for this device, not read from deviceInfo
         // directly.
         lblRenderer.setIcon(de.telranix.pasw.application.device.CoreDevice.of(deviceInfo).getDeviceInformation().getSmallIcon());
         lblRenderer.setText(deviceInfo.getDisplayName());
      }

      return lblRenderer;
   }
}
