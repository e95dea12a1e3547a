package de.telranix.pasw.project.jasic.transmit.wizard;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.ConnectionState;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.project.jasic.tools.ResourceTool;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import org.netbeans.api.project.Project;

/**
 * Table model for the devices table.
 */
public class DeviceTableModel extends AbstractTableModel implements PropertyChangeListener {

    /**
     * The list of devices.
     */
    private final List<DeviceInformation> m_DeviceList;

    /**
     * Copies the given list, so sorting never reorders the caller's list. Rows end up ordered by
     * project directory name, then by ascending device id.
     */
    public DeviceTableModel(List<DeviceInformation> devList) {
        m_DeviceList = new ArrayList<>(devList.size());
        m_DeviceList.addAll(devList);
        // It is important to perform a stable sort so the second sort operation doesn't undo the first sort
        Collections.sort(m_DeviceList, new Comparator<DeviceInformation>() {
            @Override
            public int compare(DeviceInformation devInfo1, DeviceInformation devInfo2) {
                int devId1 = devInfo1.getDeviceId();
                int devId2 = devInfo2.getDeviceId();
                return devId1 - devId2;
            }
        });

        // This sort runs second, so it sets the primary order. Collections.sort is stable, so
        // devices in the same project keep the id order from the first sort. Every device needs a
        // Project in its lookup for this comparison.
        Collections.sort(m_DeviceList, new Comparator<DeviceInformation>() {
            @Override
            public int compare(DeviceInformation devInfo1, DeviceInformation devInfo2) {
                Project project1 = devInfo1.getDevice().getLookup().lookup(Project.class);
                Project project2 = devInfo2.getDevice().getLookup().lookup(Project.class);
                String name1 = project1.getProjectDirectory().getName();
                String name2 = project2.getProjectDirectory().getName();
                return name1.compareTo(name2);
            }
        });

    }

    @Override
    public int getRowCount() {
        return m_DeviceList.size();
    }

    /**
     * @return the number of columns
     */
    @Override
    public int getColumnCount() {
        // There are four columns in the devices table: the project directory name, the connection state, the device information 
        // and the device name.
        return 4;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // rowIndex must be below getRowCount(). Column 0 also needs a Project in the device
        // lookup.
        DeviceInformation devInfo = m_DeviceList.get(rowIndex);
        IDevice device = devInfo.getDevice();
        Object result = null;

        // Columns 0 to 3 match the headers returned by getColumnName.
        switch (columnIndex) {
            case 0:
                // Project
                Project project = device.getLookup().lookup(Project.class);
                result = project.getProjectDirectory().getName();
                break;
            case 1:
                // Connection state
                result = device.getConnectionType().getConnectionState();
                break;
            case 2:
                // Device information
                result = device.getDeviceInformation();
                break;
            case 3:
                // Device name
                result = devInfo.getDisplayName();
                break;
            case 4:
                // Device information
                result = devInfo;
                break;
            default:
                result = "";
                break;
        }
        return result;
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        Class<?> retValue;

        // Columns 1 and 2 report their value types so the table can choose matching renderers.
        // Other columns fall back to the AbstractTableModel default of Object.
        switch (columnIndex) {
            case 1:
                retValue = ConnectionState.class;
                break;
            case 2:
                retValue = IDeviceInformation.class;
                break;
            default:
                retValue = super.getColumnClass(columnIndex);
                break;
        }

        return retValue;
    }

    /**
     * Retrieves the column header.
     *
     * @param column Number of the column.
     * @return The column header string.
     */
    @Override
    public String getColumnName(int column) {
        // Header for the columns
        String result = "";

        switch (column) {
            case 0:
                // Project
                result = ResourceTool.getResource("DeviceTableModel.Project");
                break;
            case 1:
                // Connection State (is actually not a name)
                result = ResourceTool.getResource("DeviceTableModel.ConnectionState");
                break;
            case 2:
                // Device Type
                result = ResourceTool.getResource("DeviceTableModel.Type");
                break;
            case 3:
                // Device Name
                result = ResourceTool.getResource("DeviceTableModel.Name");
                break;

            default:
                result = "";
                break;
        }
        return result;
    }

    /**
     * The method is called when property has been changed. In this case, the data in the table will be updated.
     *
     * @param evt event
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // A deletion makes listeners rebuild the whole table. Other changes only refresh the
        // existing rows.
        if ("Deleted".equals(evt.getPropertyName())) {
            fireTableDataChanged();
        } else {
            // Only inform listeners about the changes which are made
            fireTableRowsUpdated(0, m_DeviceList.size() - 1);
        }
    }
}
