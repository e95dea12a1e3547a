/*
 * Table model listing the project's non-deleted devices in three columns: type, name and assigned
 * schedule. Only the schedule column can be edited, and edits are written to DeviceConfig by
 * schedule name. Any property change from DeviceConfig refreshes all rows. List-data events are
 * passed on as row insert, delete and update events, using the event's indices.
 */
package de.telranix.pasw.autosync.ui;

import de.telranix.pasw.application.device.DeviceList;
import de.telranix.pasw.autosync.tools.DeviceConfig;
import de.telranix.pasw.autosync.tools.ResourceTool;
import de.telranix.pasw.autosync.xml.Schedule;
import de.telranix.pasw.database.DeviceInformation;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.table.AbstractTableModel;

public class DeviceTableModel extends AbstractTableModel implements ListDataListener, PropertyChangeListener {

    /**
     * Used as the column count (columns 0 to 2), not as the index of the schedule column, which is
     * 2.
     */
    private static final int SCHEDULE_COLUMN = 3;

    private final List<DeviceInformation> m_DeviceList;

    private final DeviceConfig m_DeviceConfig;

    public DeviceTableModel(DeviceList deviceList, DeviceConfig deviceConfig) {
        m_DeviceConfig = deviceConfig;
        // Registers this model so DeviceConfig changes trigger propertyChange and refresh the
        // table.
        m_DeviceConfig.addPropertyChangeListener(this);
        // Deleted devices are filtered out once, here; the model keeps this copy and does not
        // rebuild it later.
        m_DeviceList = new ArrayList<>(deviceList.size());
        for (Iterator<DeviceInformation> it = deviceList.iterator(); it.hasNext();) {
            DeviceInformation deviceInformation = it.next();
            if (!deviceInformation.isDeleted()) {
                m_DeviceList.add(deviceInformation);
            }
        }
    }

    @Override
    public int getRowCount() {
        return m_DeviceList.size();
    }

    @Override
    public int getColumnCount() {
        return SCHEDULE_COLUMN;
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        super.getColumnClass(columnIndex);
        // Columns 0 and 1 hold text, column 2 holds Schedule values.
        return columnIndex < 2 ? String.class : Schedule.class;
    }

    @Override
    public String getColumnName(int column) {
        String result;
        // Column 0 and any other index fall through to the default, the type column.
        switch (column) {
            case 1:
                result = ResourceTool.getResource("DeviceTableModel.Name");
                break;
            case 2:
                result = ResourceTool.getResource("AutoSync.Schedule");
                break;
            default:
                result = ResourceTool.getResource("DeviceTableModel.Type");
                break;
        }
        return result;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return 2 == column;
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        if (column == 2) {
            DeviceInformation info = m_DeviceList.get(row);

            // A null selection clears the device's schedule; otherwise only the schedule's name is
            // stored, keyed by device id.
            Schedule schedule = (Schedule) value;
            if (schedule == null) {
                m_DeviceConfig.setSchedule(info.getDeviceId(), null);
            } else {
                m_DeviceConfig.setSchedule(info.getDeviceId(), schedule.getName());
            }

            // Only the edited row is refreshed here.
            this.fireTableRowsUpdated(row, row);
        }
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        DeviceInformation deviceInformation = m_DeviceList.get(rowIndex);
        Object result = null;
        switch (columnIndex) {
            case 1:
                result = deviceInformation.getDisplayName();
                break;
            case 2:
                result = m_DeviceConfig.getSchedule(deviceInformation.getDeviceId());
                break;
            default:
                // The type column shows the display name of the device information obtained
                // through CoreDevice for this device.
                result = de.telranix.pasw.application.device.CoreDevice.of(deviceInformation).getDeviceInformation().getDisplayName();
                break;
        }
        return result;
    }

    @Override
    public void intervalAdded(ListDataEvent e) {
        this.fireTableRowsInserted(e.getIndex0(), e.getIndex1());
    }

    @Override
    public void intervalRemoved(ListDataEvent e) {
        this.fireTableRowsDeleted(e.getIndex0(), e.getIndex1());
    }

    @Override
    public void contentsChanged(ListDataEvent e) {
        this.fireTableRowsUpdated(e.getIndex0(), e.getIndex1());
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // A DeviceConfig change may affect the schedule shown in any row, so every row from 0 to
        // size-1 is refreshed.
        this.fireTableRowsUpdated(0, m_DeviceList.size() - 1);
    }
}
