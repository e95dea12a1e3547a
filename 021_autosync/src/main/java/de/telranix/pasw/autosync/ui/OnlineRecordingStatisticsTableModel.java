/*
 * Shows a list of OnlineValue objects as a read-only table with six columns: value type, timebase,
 * current average, value counter, last value counter and error counter. No figures are cached.
 * Each cell is read from the live OnlineValue whenever the table asks for it, so a
 * fireTableDataChanged from the owner refreshes every number.
 */
package de.telranix.pasw.autosync.ui;

import de.telranix.pasw.autosync.tools.OnlineValue;
import de.telranix.pasw.autosync.tools.ResourceTool;
import de.telranix.pasw.device.ValueType;

import java.util.List;

import javax.swing.table.AbstractTableModel;

public class OnlineRecordingStatisticsTableModel extends AbstractTableModel {

    /** The OnlineValues for the table. */
    private final List<OnlineValue> m_OnlineValues;

    /**
     * Creates a new instance.
     *
     * @param onlineValues a List of {@link OnlineValue}s.
     */
    public OnlineRecordingStatisticsTableModel (final List<OnlineValue> onlineValues) {
        // The list is kept by reference, not copied, so the row count always follows the caller's
        // list.
        m_OnlineValues = onlineValues;
    }

    @Override
    public int getColumnCount() {
        return 6;  // six columns
    }

    @Override
    public String getColumnName(final int columnIndex) {
        // Column indexes outside 0 to 5 fall through the switch and get an empty header.
        String name = "";
        switch (columnIndex) {
            case 0 :
                name = ResourceTool.getResource("OnlineRecording.Value");
                break;
            case 1 :
                name = ResourceTool.getResource("OnlineRecording.Timebase");
                break;
            case 2 :
                name = ResourceTool.getResource("OnlineRecording.ActualAvg");
                break;
            case 3 :
                name = ResourceTool.getResource("OnlineRecording.ValueCounter");
                break;
            case 4 :
                name = ResourceTool.getResource("OnlineRecording.LastValueCounter");
                break;
            case 5 :
                name = ResourceTool.getResource("OnlineRecording.ErrorCounter");
                break;
        }
        return name;
    }

    @Override
    public int getRowCount() {
        return m_OnlineValues.size();
    }

    @Override
    public Object getValueAt(final int rowIndex, final int columnIndex) {
        Object value = null;
        final OnlineValue actOnlineValue = m_OnlineValues.get(rowIndex);
        final ValueType valueType = actOnlineValue.getValueType();
        // This is read for every cell, even though only column 4 uses it.
        final int lastValueCounter = actOnlineValue.getLastValueCounter();
        switch (columnIndex) {
            case 0 :
                value = valueType;
                break;
            case 1 :
                // For example, a timebase of 5 becomes the text "5s".
                value = String.format("%ds", actOnlineValue.getTimebase());
                break;
            case 2 :
                // Reading this cell has a side effect. The average is recalculated before every
                // read, so each repaint of column 2 triggers a new calculation.
                actOnlineValue.calcValue(false);
                // This gives two decimals followed by the unit text. For example, an average of
                // 12.345 becomes "12.35" plus the unit.
                value = String.format("%3.2f%s", actOnlineValue.getAvg(), valueType.getUnit());
                break;
            case 3 :
                value = actOnlineValue.getValueCounter();
                break;
            case 4 :
                // A negative counter is shown as an empty cell. For example, -1 displays as "",
                // while 0 or more displays the number.
                value = lastValueCounter < 0 ? "" : lastValueCounter;
                break;
            case 5 :
                value = actOnlineValue.getErrorCounter();
                break;
        }
        return value;
    }

    @Override
    public Class<?> getColumnClass(final int columnIndex) {
        // Columns with no case here keep the Object class that AbstractTableModel returns.
        Class<?> clazz = super.getColumnClass(columnIndex);
        switch (columnIndex) {
            case 0:
                clazz = ValueType.class;
                break;
            case 2:
                clazz = String.class;
                break;
        }
        return clazz;
    }
}
