/*
 * Two-column table model (value type and timebase) over ActiveOnlineValue entries mirrored from an
 * OnlineRecordingConfigItem. The model listens for "UPDATELIST" changes on the item and on each
 * one rebuilds the whole list from it, sorted by register type. Additions ask the config item to
 * create the online value in a SwingWorker and append the row on the event thread. Removals go to
 * the config item and then trigger a rebuild. Timebase edits are written into the
 * ActiveOnlineValue objects directly.
 */
package de.telranix.pasw.scheduling.onlinerecording.ui.configuration;

import de.telranix.pasw.database.server.ActiveOnlineValue;
import de.telranix.pasw.scheduling.onlinerecording.ui.device.OnlineRecordingConfigItem;
import de.telranix.pasw.scheduling.onlinerecording.ui.tools.ResourceTool;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;
import javax.swing.table.AbstractTableModel;

import org.openide.util.Exceptions;

public class OnlineRecordingTableModel extends AbstractTableModel implements PropertyChangeListener {

    private static final long serialVersionUID = 1L;
    /**
     * Row list; after a rebuild it is sorted by type, but rows appended by addValueType stay at
     * the end until the next rebuild.
     */
    private final List<ActiveOnlineValue> m_Values = new ArrayList<ActiveOnlineValue>(25);
    private final OnlineRecordingConfigItem m_ConfigItem;

    public OnlineRecordingTableModel(OnlineRecordingConfigItem item) {
        m_ConfigItem = item;
        // The list is filled immediately, so a new model already shows every value type held by
        // the item.
        m_ConfigItem.addPropertyChangeListener("UPDATELIST", this);
        updateModel();
    }

    /**
     * Add the value type to the table model
     *
     * @param type A Value Type, e. g. u2r or Powers p2f
     */
    public void addValueType(final ValueType type) {
        // Types the config item already holds are ignored, so dropping a duplicate adds no row.
        if (!m_ConfigItem.hasValueType(type)) {
            SwingWorker worker = new SwingWorker<ActiveOnlineValue, Void>() {
                @Override
                protected ActiveOnlineValue doInBackground() throws Exception {
                    // Runs on a background thread; the row list is only touched in done(), which
                    // SwingWorker runs on the event thread.
                    return m_ConfigItem.addOnlineValue(type);
                }

                @Override
                protected void done() {
                    try {
                        ActiveOnlineValue aov = get();
                        m_Values.add(aov);
                        fireTableRowsInserted(m_Values.size() - 1, m_Values.size() - 1);
                    } catch (InterruptedException | ExecutionException ex) {
                        Exceptions.printStackTrace(ex);
                    }
                }
            };
            worker.execute();
        }
    }

    /**
     * Remove the value type entry from the table model
     *
     * @param type A Value Type, e. g. u2r or Power p2f
     */
    public void removeValueType(final ValueType type) {
        m_ConfigItem.removeOnlineValue(type);
        // The list is rebuilt in full instead of deleting one row, so all indices are renewed and
        // a data-changed event is fired.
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
    public Object getValueAt(int rowIndex, int columnIndex) {
        ActiveOnlineValue value = m_Values.get(rowIndex);
        Object result = null;
        // Column indices other than 0 and 1 give null.
        switch (columnIndex) {
            case 0:
                result = value.getValueType();
                break;
            case 1:
                result = value.getTimebase();
                break;
        }
        return result;
    }


    @Override
    public Class<?> getColumnClass(int columnIndex) {
        // Columns other than 0 and 1 keep the superclass class, which is Object.
        Class<?> result = super.getColumnClass(columnIndex);
        switch (columnIndex) {
            case 0:
                result = ValueType.class;
                break;
            case 1:
                result = Integer.class;
                break;
        }
        return result;
    }

    @Override
    public String getColumnName(int column) {
        String result = "";
        switch (column) {
            case 0:
                result = ResourceTool.getResource("OnlineRecording.Value");
                break;
            case 1:
                result = ResourceTool.getResource("OnlineRecording.Timebase");
                break;
        }
        return result;
    }

    public ValueType getValueType(int row) {
        return m_Values.get(row).getValueType();
    }

    private void updateModel() {
        m_Values.clear();
        for (ValueType vType : m_ConfigItem.getValueTypes()) {
            m_Values.add(m_ConfigItem.getOnlineValue(vType));
        }
        Collections.sort(m_Values, new RegisterNumberComparator());
        fireTableDataChanged();
    }
    
    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        if (columnIndex == 1) {
            // Only the timebase column is writable; its Integer value comes from the combo box
            // editor.
            setTimebase(rowIndex, (Integer) aValue);
        }
    }
    
    /**
     * Set the time base for a given row and column.
     *
     * @param rowIndex The Row
     * @param timebase The new time base
     */
    public void setTimebase(int rowIndex, int timebase) {
        // An out-of-range row throws IndexOutOfBoundsException from the list.
        m_Values.get(rowIndex).setTimebase(timebase);
        fireTableCellUpdated(rowIndex, 1);
    }
    
    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return columnIndex == 1;
    }
    
    public static class RegisterNumberComparator implements Comparator<ActiveOnlineValue>, Serializable {
        private static final long serialVersionUID = 1L;

        @Override
        public int compare(ActiveOnlineValue vt1, ActiveOnlineValue vt2) {
            // Orders rows by ascending type; for types 3 and 7 the result is -4, so 3 comes first.
            return (vt1.getType() - vt2.getType());
        }
    }
    
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Any "UPDATELIST" change rebuilds the whole list, including changes made through this
        // model.
        updateModel();
    }

}
