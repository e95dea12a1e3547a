/*
 * Presents a list of DeviceInformation records as a five-column Swing table of connection state,
 * device type, name, connection string and last sync time, plus a hidden index 5 that returns the
 * record itself. Cells are read on demand through a CoreDevice wrapper. When built from a
 * DeviceList, it turns that list's data and property events into table events. When built from a
 * plain List, it fires none on its own.
 */
package de.telranix.pasw.application.ui.device;

import de.telranix.pasw.application.device.DeviceList;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.ConnectionState;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.IDeviceInformation;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Date;
import java.util.List;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.table.AbstractTableModel;

public class DeviceTableModel extends AbstractTableModel implements ListDataListener, PropertyChangeListener {
	
	final private List<DeviceInformation> m_DeviceList;
	
	public DeviceTableModel(List<DeviceInformation> deviceList) {
		m_DeviceList = deviceList;
	}
	
	/**
	 * The DeviceList itself serves as the row list, and the model then subscribes to its data and
	 * property changes.
	 */
	public DeviceTableModel(DeviceList deviceList) {
		this((List) deviceList);
		deviceList.addListDataListener(this);
		deviceList.addPropertyChangeListener(this);
	}
	
	@Override
	public int getRowCount() {
		return m_DeviceList.size();
	}
	
	@Override
	public int getColumnCount() {
		// Index 5 is left out of the count, so tables never show it, while getValueAt still
		// answers it.
		return 5;
	}
	
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		DeviceInformation deviceInformation = m_DeviceList.get(rowIndex);
		IDevice device = de.telranix.pasw.application.device.CoreDevice.of(deviceInformation);
		Object result;
		switch (columnIndex) {
		case 0:
			result = device.getConnectionType().getConnectionState();
			break;
		case 1:
			result = device.getDeviceInformation();
			break;
		case 2:
			result = deviceInformation.getName();
			break;
		case 3:
			result = device.getConnectionType().getDisplayConnectionString();
			break;
		case 4:
			result = deviceInformation.getLastSynced();
			break;
		// DevicesSelectionPanel reads this column to map selected rows back to their records.
		case 5:
			result = m_DeviceList.get(rowIndex);
			break;
		default:
			result = "";
		}
		
		return result;
	}
	
	public DeviceInformation getDevice(int rowIndex) {
		return m_DeviceList.get(rowIndex);
	}
	
	@Override
	public Class<?> getColumnClass(int columnIndex) {
		Class<?> returnClass;
		switch (columnIndex) {
		case 0:
			returnClass = ConnectionState.class;
			break;
		case 1:
			returnClass = IDeviceInformation.class;
			break;
		// Columns 0, 1 and 4 report their own classes so renderers can be registered by type; the
		// others fall back to Object.
		case 4:
			returnClass = Date.class;
			break;
		default:
			returnClass = super.getColumnClass(columnIndex);
		}
		return returnClass;
	}
	
	@Override
	public void intervalAdded(ListDataEvent e) {
		fireTableRowsInserted(e.getIndex0(), e.getIndex1());
	}
	
	@Override
	public void intervalRemoved(ListDataEvent e) {
		fireTableRowsDeleted(e.getIndex0(), e.getIndex1());
	}
	
	@Override
	public void contentsChanged(ListDataEvent e) {
		int index0 = e.getIndex0();
		// Only index0's deleted flag is checked. A deleted row triggers a full refresh, since the
		// rows may have shifted; otherwise only rows index0 to index1 are repainted.
		if (m_DeviceList.get(index0).isDeleted()) {
			fireTableDataChanged();
		} else {
			fireTableRowsUpdated(index0, e.getIndex1());
		}
	}
	
	@Override
	public String getColumnName(int columnIndex) {
		String result;
		switch (columnIndex) {
		case 0:
			result = ResourceTool.getResource("DeviceTableModel.ConnectionState");
			break;
		case 1:
			result = ResourceTool.getResource("DeviceTableModel.Type");
			break;
		case 2:
			result = ResourceTool.getResource("DeviceTableModel.Name");
			break;
		case 3:
			result = ResourceTool.getResource("DeviceTableModel.ConnectionType");
			break;
		case 4:
			result = ResourceTool.getResource("DeviceTableModel.LastSynced");
			break;
		default:
			result = "";
		}
		return result;
	}
	
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		if ("Deleted".equals(evt.getPropertyName())) {
			fireTableDataChanged();
		} else {
			// Any property other than "Deleted" repaints every row, e.g. rows 0 to 2 for three
			// devices.
			fireTableRowsUpdated(0, m_DeviceList.size() - 1);
		}
	}
	
}
