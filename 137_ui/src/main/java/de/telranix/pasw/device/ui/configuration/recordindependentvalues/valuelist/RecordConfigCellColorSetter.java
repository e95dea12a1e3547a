package de.telranix.pasw.device.ui.configuration.recordindependentvalues.valuelist;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.recordindependentvalues.IRecordValue;

import java.awt.Color;
import java.util.Optional;

import javax.swing.JComponent;
import javax.swing.JTable;

/**
 * Der RecordConfigCellColorSetter dient dem ColorSetting der RecordConfigEditor-Tabellen. Er setzt Hinter- und Vordergrundfarbe
 * abhängig vom Zustand des Elements und der Selektion.
 *
 */
public class RecordConfigCellColorSetter {

    private RecordValueTableModel m_Model = null;


    public RecordConfigCellColorSetter() {
    }


    public void setTableModel(RecordValueTableModel model) {
        m_Model = model;
    }


    public void setTableColor(final JComponent rendererComponent, final JTable table, final boolean isSelected,
        final int row) {

        // Element ermitteln.
        final Optional<Element<IRecordValue>> ele =
            Optional.ofNullable(m_Model).flatMap(model -> model.getRecordValueEle(row));

        final Color background;
        final Color foreground;

        // The order of checks sets the priority. A failure beats a change, and both beat
        // selection, so a selected row still shows its failure or change color. With no model, or
        // a row outside the list, ele is empty and only the selection/table colors apply.
        if (ele.map(Element::hasFailure).orElse(false)) { // 1st
            // NOK -> rot bzw. ErrorColor.

            background = RecordConfigGUITool.getEleFailureColor();
            // White text stays readable on the fixed failure background.
            foreground = Color.WHITE;
        } else if (ele.map(Element::hasChanged).orElse(false)) { // 2nd
            // OK und geändert -> Farbe passend zum
            // Änderungsstatus.

            background = RecordConfigGUITool.getEleChangedColor();
            foreground = Color.WHITE;
        } else if (isSelected) { // 3rd
            // OK und unverändert, dann Selektionsfarben verwenden, wenn ausgewählt.

            background = table.getSelectionBackground();
            foreground = table.getSelectionForeground();
        } else { // 4th
            // OK, unverändert und nicht ausgewählt -> Hintergrundfarbe der Tabelle.

            background = table.getBackground();
            foreground = table.getForeground();
        }

        rendererComponent.setBackground(background);
        rendererComponent.setForeground(foreground);
    }
}
