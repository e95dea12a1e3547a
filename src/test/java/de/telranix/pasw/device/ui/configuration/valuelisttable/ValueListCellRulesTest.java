/*
 * Holds two checks on value list table cells. The first drives a FloatFieldCellEditor through its
 * FloatFieldCell with a US number format. The editor loads a float into the cell text, parses
 * edited text back to a number, and falls back to the value it was given when the text cannot be
 * parsed. The second gives a ConfigCellColorSetter a table model of three elements, unchanged,
 * changed and failed. It checks the background chosen for each row, selected and unselected.
 */
package de.telranix.pasw.device.ui.configuration.valuelisttable;

import static org.junit.Assert.assertEquals;

import de.telranix.pasw.configuration.Element;

import java.awt.Color;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import org.junit.Test;

/**
 * Rules of the value list tables: how a float cell editor reads its text and how a cell is colored
 * by the state of its row element.
 */
public class ValueListCellRulesTest {

    @Test
    public void floatEditorParsesTextAndKeepsOldValueOnBadInput() {
        NumberFormat format = NumberFormat.getNumberInstance(Locale.US);
        JTable table = new JTable(1, 1);
        FloatFieldCell cell = new FloatFieldCell(table, format);
        FloatFieldCellEditor editor = new FloatFieldCellEditor(cell, format);

        // Loads 1.5f as the value being edited; with the US format the cell text becomes "1.5".
        editor.getTableCellEditorComponent(table, 1.5f, false, 0, 0);
        assertEquals("1.5", cell.getText());

        cell.setText("2.25");
        // Compared as a double with zero tolerance; 2.25 is exact in binary, so a float or a
        // double parse both give exactly 2.25.
        assertEquals(2.25, ((Number) editor.getCellEditorValue()).doubleValue(), 0.0);

        cell.setText("abc");
        // assertEquals on objects, so the result must be the Float 1.5f handed to
        // getTableCellEditorComponent, not the last parsable text 2.25.
        assertEquals(1.5f, editor.getCellEditorValue());
    }

    @Test
    public void failureWinsOverChangeAndChangeOverSelection() {
        // plain has only an initial value; changed holds a value different from its initial one;
        // failed is changed and also carries a failure.
        Element<Double> plain = new Element<>("plain");
        plain.setInitialValue(1.0);
        Element<Double> changed = new Element<>("changed");
        changed.setInitialValue(1.0);
        changed.setValue(2.0);
        Element<Double> failed = new Element<>("failed");
        failed.setInitialValue(1.0);
        failed.setValue(2.0);
        failed.setFailure(true, "bad");
        List<Element<Double>> rows = Arrays.asList(plain, changed, failed);

        ConfigCellColorSetter setter = new ConfigCellColorSetter();
        setter.setTableModel(new Model(rows));
        JTable table = new JTable();
        JLabel comp = new JLabel();

        // Row 0 is unchanged, so selection alone decides: selected gives the table's selection
        // background, unselected its normal background.
        setter.setTableColor(comp, table, true, 0);
        assertEquals(table.getSelectionBackground(), comp.getBackground());
        setter.setTableColor(comp, table, false, 0);
        assertEquals(table.getBackground(), comp.getBackground());
        // Row 1 is changed and selected and gets the changed color, so a change outranks
        // selection.
        setter.setTableColor(comp, table, true, 1);
        assertEquals(ValueListConfigGUITool.getEleChangedColor(), comp.getBackground());
        // Row 2 is changed, failed and selected and gets the failure color with a white
        // foreground, so failure is checked before change.
        setter.setTableColor(comp, table, true, 2);
        assertEquals(ValueListConfigGUITool.getEleFailureColor(), comp.getBackground());
        assertEquals(Color.WHITE, comp.getForeground());
    }

    /**
     * Minimal model: rows are the given elements by index, each cell shows its element's value,
     * there is one column, and getDoubleFormat returns a US format.
     */
    private static final class Model extends AbstractTableModel implements IConfigTableModel<Double> {
        private final List<Element<Double>> m_Rows;

        Model(List<Element<Double>> rows) {
            m_Rows = rows;
        }

        @Override
        public Element<Double> getRowElement(int row) {
            return m_Rows.get(row);
        }

        @Override
        public NumberFormat getDoubleFormat() {
            return NumberFormat.getNumberInstance(Locale.US);
        }

        @Override
        public int getRowCount() {
            return m_Rows.size();
        }

        @Override
        public int getColumnCount() {
            return 1;
        }

        @Override
        public Object getValueAt(int row, int col) {
            return m_Rows.get(row).getValue();
        }
    }
}
