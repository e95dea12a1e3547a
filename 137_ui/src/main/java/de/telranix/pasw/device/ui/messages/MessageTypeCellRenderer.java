/*
 * Shows a message type in a table cell as a label with the type's translated text and an icon
 * picked for that type. The icons are loaded once, in a static block, into an unmodifiable map
 * that every renderer instance shares. Each render call lets the default renderer apply the
 * selection and focus styling first, then replaces the label's text and icon.
 */
package de.telranix.pasw.device.ui.messages;

import de.telranix.pasw.device.core.api.messages.MessageType;

import java.awt.Component;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Label based cell renderer to render a message.
 *
 */
public class MessageTypeCellRenderer extends DefaultTableCellRenderer {
    /**
     * Maps each message type to its icon. A type with no entry gets null from the lookup, so its
     * label shows text only.
     */
    private static final Map<MessageType, ImageIcon> TYPE_ICON_MAP;

    static {
        Map<MessageType, ImageIcon> map = new HashMap<>();

        String base = "/de/telranix/pasw/device/ui/images/";
        ImageIcon icon  = new ImageIcon(MessageTypeCellRenderer.class.getResource(base + "icon_message.png"));
        map.put(MessageType.Informational, icon);
        icon            = new ImageIcon(MessageTypeCellRenderer.class.getResource(base + "icon_green.png"));
        map.put(MessageType.Debug, icon);
        icon            = new ImageIcon(MessageTypeCellRenderer.class.getResource(base + "icon_warning.png"));
        map.put(MessageType.Warning, icon);
        icon            = new ImageIcon(MessageTypeCellRenderer.class.getResource(base + "icon_important_warning.png"));
        map.put(MessageType.SoftError, icon);
        icon            = new ImageIcon(MessageTypeCellRenderer.class.getResource(base + "icon_error.png"));
        map.put(MessageType.Error, icon);
        TYPE_ICON_MAP = Collections.unmodifiableMap(map);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // The cell value must be a MessageType, or this cast fails. A null value would fail on
        // getTranslation below.
        MessageType msgType = (MessageType) value;
        // The super call runs first so the selection colours, focus border and font still apply.
        // Its text comes from the value's toString, so it is overwritten next.
        Component retValue = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        ((JLabel)retValue).setText(msgType.getTranslation());
        ((JLabel)retValue).setIcon(TYPE_ICON_MAP.get(msgType));
        return retValue;
    }

}
