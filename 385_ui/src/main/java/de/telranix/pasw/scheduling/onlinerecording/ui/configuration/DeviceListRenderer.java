/*
 * Renders list entries that are DeviceInformation objects with the device's small icon and its
 * display name. Any other value, including null, keeps the default label rendering.
 */
package de.telranix.pasw.scheduling.onlinerecording.ui.configuration;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

public class DeviceListRenderer extends DefaultListCellRenderer {
    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index,
        boolean isSelected, boolean hasFocus) {
        JLabel comp;
        // The superclass sets selection colours, focus border and a toString text first; only icon
        // and text are overwritten below.
        comp = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, hasFocus);
        DeviceInformation deviceCont = null;
        if (value != null) {
            if (value instanceof DeviceInformation) {
                deviceCont = (DeviceInformation) value;
            }
        }
        if (deviceCont != null) {
            IDevice device = deviceCont.getDevice();
            // The icon is taken from the device's own information object reached through
            // getDevice(), not from deviceCont itself.
            comp.setIcon(device.getDeviceInformation().getSmallIcon());
            comp.setText(deviceCont.getDisplayName());
        }
        return comp;
    }
}
