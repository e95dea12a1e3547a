/*
 * Renders each DeviceWrapper in a Swing list as its display name. It delegates to one shared
 * DefaultListCellRenderer and greys out the cell when the wrapped device is not enabled.
 */
package de.telranix.pasw.scheduling.watchdog.ui.projectconfiguration.selection;

import java.awt.Component;
import java.util.Optional;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class DeviceRenderer implements ListCellRenderer<DeviceWrapper> {

    private static final DefaultListCellRenderer RENDERER_INTERN = new DefaultListCellRenderer();

    @Override
    public Component getListCellRendererComponent(
            JList<? extends DeviceWrapper> list,
            DeviceWrapper value,
            int index,
            boolean isSelected,
            boolean cellHasFocus) {

        // The shared renderer returns itself as the component, so its state carries over between
        // cells; the enabled flag is set again below for every cell.
        RENDERER_INTERN.setEnabled(false);
        final Component comp = RENDERER_INTERN.getListCellRendererComponent(
                list,
                value.getDisplayName(),
                index,
                isSelected,
                cellHasFocus);

        // A null device, the "no device selected" entry, stays enabled; otherwise the cell follows
        // DeviceInformation.isEnabled().
        comp.setEnabled(Optional.ofNullable(value.getDevice()).map(devInfo -> devInfo.isEnabled()).orElse(true));

        return comp;
    }

}
