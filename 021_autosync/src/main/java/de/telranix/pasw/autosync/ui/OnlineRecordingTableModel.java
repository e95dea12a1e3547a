/*
 * Lets the user edit the active online values of an OnlineRecordingConfigItem as a two-column
 * table: value type and an editable timebase. The config item holds the real data, and m_Values
 * mirrors its elements in the order given by getValueTypes. updateModel rebuilds m_Values at
 * construction, after a removal, and on each "UPDATELIST" property change. An add is different: it
 * appends one element and reports a single inserted row.
 */
package de.telranix.pasw.autosync.ui;

import de.telranix.pasw.application.tools.ValueModelConverter;
import de.telranix.pasw.autosync.device.OnlineRecordingConfigItem;
import de.telranix.pasw.autosync.tools.ResourceTool;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.database.server.ActiveOnlineValue;
import de.telranix.pasw.device.ValueType;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class OnlineRecordingTableModel extends AbstractTableModel implements PropertyChangeListener {

    /** List for holding the actual values. */
    private final List<Element<ActiveOnlineValue>> m_Values;

    /** The ConfigItem. */
    private final OnlineRecordingConfigItem m_ConfigItem;

    /**
     * Creates new instance.
     *
     * @param configItem the {@link OnlineRecordingConfigItem}
     */
    public OnlineRecordingTableModel(final OnlineRecordingConfigItem configItem) {
        m_Values = new ArrayList<>(25);
        m_ConfigItem = configItem;
        // The model registers itself so that list changes fired by the config item rebuild the
        // rows.
        m_ConfigItem.addPropertyChangeListener("UPDATELIST", this);

        // fill the model
        updateModel();
    }

    /**
     * Add the given {@link de.telranix.pasw.device.ValueType} to the {@link OnlineRecordingConfigItem}.
     *
     * @param valueType the ValueType to add
     */
    public void addValueType(final ValueType valueType) {
        // A value type that is already configured is skipped, so duplicates never add a row.
        if (!m_ConfigItem.hasValueType(valueType)) {
            final Element<ActiveOnlineValue> el = m_ConfigItem.addOnlineValue(valueType);
            m_Values.add(el);

            // The new element is always the last row. For example, with 3 rows before the add, the
            // size becomes 4 and row 3 is reported as inserted.
            fireTableRowsInserted(m_Values.size() - 1, m_Values.size() - 1);
        }
    }

    /**
     * Remove the {@link ActiveOnlineValue} which shows the given {@link ValueType}.
     * @param valueType the valueType of the {@link ActiveOnlineValue} to Remove
     */
    public void removeValueType(final ValueType valueType) {
        // Nothing is deleted locally. The whole list is rebuilt from the config item, so the row
        // order afterwards follows getValueTypes.
        m_ConfigItem.removeOnlineValue(valueType);
        updateModel();
    }

    @Override
    public int getRowCount() {
        return m_Values.size();
    }

    @Override
    public int getColumnCount() {
        return 2;
    }

    @Override
    public Object getValueAt(final int rowIndex, final int columnIndex) {
        // rowIndex must lie between 0 and size minus 1, otherwise the list throws
        // IndexOutOfBoundsException.
        final ActiveOnlineValue value = m_Values.get(rowIndex).getValue();
        Object ret = null;
        switch (columnIndex) {
            case 0:
                ret = value.getValueType();
                break;
            case 1:
                ret = value.getTimebase();
                break;
        }
        return ret;
    }

    @Override
    public Class<?> getColumnClass(final int columnIndex) {
        Class<?> ret = super.getColumnClass(columnIndex);
        switch (columnIndex) {
            case 0:
                ret = ValueType.class;
                break;
            case 1:
                // The Integer class lets JTable pick its numeric editor for this column, which
                // matches the Integer cast in setValueAt.
                ret = Integer.class;
                break;
        }
        return ret;
    }

    @Override
    public String getColumnName(final int columnIndex) {
        String ret = "";
        switch (columnIndex) {
            case 0:
                ret = ResourceTool.getResource("OnlineRecording.Value");
                break;
            case 1:
                ret = ResourceTool.getResource("OnlineRecording.Timebase");
                break;
        }
        return ret;
    }

    public ValueType getValueType(final int rowIndex) {
        final ActiveOnlineValue actOnlineValue = m_Values.get(rowIndex).getValue();
        // Unlike column 0, which shows the stored type as it is, this method converts it through
        // ValueModelConverter.toDevice.
        return ValueModelConverter.toDevice(actOnlineValue.getValueType());
    }

    /**
     * Build the values from the config
     */
    private void updateModel() {
        // The list is cleared and refilled, because any number of rows may have changed. That is
        // why the whole table is announced as changed, not single rows.
        m_Values.clear();
        for (final ValueType vt : m_ConfigItem.getValueTypes()) {
            m_Values.add(m_ConfigItem.getOnlineValue(vt));
        }
        fireTableDataChanged();
    }

    @Override
    public void setValueAt(final Object aValue, final int rowIndex, final int columnIndex) {
        if (columnIndex == 1) {
            // Only column 1 is ever written. The value must be a non-null Integer, because it is
            // cast and then unboxed into an int.
            setTimebase(rowIndex, (Integer)aValue);
        }
    }

    public void setTimebase(final int rowIndex, final int timebase) {
        final ActiveOnlineValue actOnlineValue = m_Values.get(rowIndex).getValue();
        actOnlineValue.setTimebase(timebase);
        // Only the timebase cell of this row is repainted.
        fireTableCellUpdated(rowIndex, 1);
    }

    @Override
    public boolean isCellEditable(final int rowIndex, final int columnIndex) {
        // This keeps edits limited to the timebase, the only column that setValueAt handles.
        return columnIndex == 1;
    }

    @Override
    public void propertyChange(final PropertyChangeEvent evt) {
        // Registration was for "UPDATELIST" only, so every event arriving here means the config
        // item's list changed.
        updateModel();
    }
}
