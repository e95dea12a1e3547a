/*
 * Renders list entries as text. Strings are shown as they are, and MsconsValueInformation values,
 * or map entries keyed by one, are shown as the short name of their value type.
 */
package de.telranix.pasw.extdevice.excelinputdevice.ui;

import de.telranix.pasw.extdevice.excelinputdevice.mscons.MsconsValueInformation;

import java.awt.Component;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

class MsconsListCellRenderer extends JLabel implements ListCellRenderer<Object> {

    @Override
    public Component getListCellRendererComponent(JList list,
            Object value,
            int index,
            boolean isSelected,
            boolean cellHasFocus) {
        // Only the selected row is opaque, so only that row paints its background.
        if (isSelected) {
            super.setOpaque(true);
        } else {
            super.setOpaque(false);
        }
        // Values of any other type are rendered with empty text.
        setText("");
        if (value instanceof String) {
            setText((String) value);
        } else {
            if (value instanceof MsconsValueInformation) {
                setText(((MsconsValueInformation) value).getValueType().getShortName());
            }
            if (value instanceof Map.Entry) {
                // For a map entry, the key supplies the text, not the value.
                setText(((MsconsValueInformation) ((Map.Entry) value).getKey()).getValueType().getShortName());
            }
        }
        return this;
    }
}
