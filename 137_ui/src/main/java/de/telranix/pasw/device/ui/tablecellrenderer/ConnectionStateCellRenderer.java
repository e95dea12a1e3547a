/*
 * Renders a connection state in a table cell as an icon without text. Four states are mapped to
 * icons that are loaded once from the classpath.
 */
package de.telranix.pasw.device.ui.tablecellrenderer;

import de.telranix.pasw.device.core.api.ConnectionState;

import java.awt.Component;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * Zeigt den Verbindungsstatus als Icon ohne Text an.
 */
public class ConnectionStateCellRenderer extends DefaultTableCellRenderer implements TableCellRenderer {

    /**
     * Built in the static block and then wrapped unmodifiable, so every renderer instance shares
     * the same icons.
     */
    private static final Map<ConnectionState, Icon> CONNECTION_IMAGES;

    static {
        Map<ConnectionState, Icon> map = new HashMap<>(4);
        map.put(ConnectionState.Connected, new ImageIcon(ConnectionStateCellRenderer.class.getResource("/de/telranix/pasw/device/ui/images/connected.png")));
        map.put(ConnectionState.Disconnected, new ImageIcon(ConnectionStateCellRenderer.class.getResource("/de/telranix/pasw/device/ui/images/disconnected.png")));
        map.put(ConnectionState.ConnectionUnknown, new ImageIcon(ConnectionStateCellRenderer.class.getResource("/de/telranix/pasw/device/ui/images/connection_unknown.png")));
        map.put(ConnectionState.ConnectionFailed, new ImageIcon(ConnectionStateCellRenderer.class.getResource("/de/telranix/pasw/device/ui/images/connection_failed.png")));
        CONNECTION_IMAGES = Collections.unmodifiableMap(map);
    }

    public ConnectionStateCellRenderer() {
        super();
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // The superclass call applies the selection and focus colors and sets text from the value,
        // which is then cleared.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // A null value, or a state that has no entry, gives a null icon and so a blank cell.
        setIcon(CONNECTION_IMAGES.get((ConnectionState) value));
        setText("");
        // The same label is returned for every cell and is reconfigured on each call.
        return this;
    }
}
