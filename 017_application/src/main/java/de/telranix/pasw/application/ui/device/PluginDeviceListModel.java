/*
 * Extends a DeviceTableModel with extra columns, one per IDeviceStatus, each filled by asking that
 * status for the row device's id. Base rows and columns pass straight through. Every table event
 * of the base model is re-fired, so views of this model refresh along with it. getTooltipAt gives
 * per-cell text for status columns only.
 */
package de.telranix.pasw.application.ui.device;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.plugin.ui.devicestatus.IDeviceStatus;

import java.util.List;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

public class PluginDeviceListModel extends AbstractTableModel implements TableModelListener {
	private final DeviceTableModel m_DeviceTableModel;
	private final List<IDeviceStatus> m_DeviceStatus;
	
	public PluginDeviceListModel(DeviceTableModel deviceTableModel, List<IDeviceStatus> deviceStatus) {
		m_DeviceTableModel = deviceTableModel;
		m_DeviceTableModel.addTableModelListener(this);
		m_DeviceStatus = deviceStatus;
	}
	
	@Override
	public int getRowCount() {
		return m_DeviceTableModel.getRowCount();
	}
	
	@Override
	public int getColumnCount() {
		// Example: five base columns and two statuses give seven columns, and column 6 reads
		// status index 1.
		return m_DeviceStatus.size() + m_DeviceTableModel.getColumnCount();
	}
	
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		Object result = null;
		int tableColumnCount = m_DeviceTableModel.getColumnCount();
		if (columnIndex < tableColumnCount) {
			result = m_DeviceTableModel.getValueAt(rowIndex, columnIndex);
		} else {
			DeviceInformation deviceInfo = m_DeviceTableModel.getDevice(rowIndex);
			result = m_DeviceStatus.get(columnIndex - tableColumnCount).getStatus(deviceInfo.getDeviceId());
		}
		return result;
	}
	
	public String getTooltipAt(int rowIndex, int columnIndex) {
		String result = null;
		int tableColumnCount = m_DeviceTableModel.getColumnCount();
		// Base columns have no tooltip and yield null.
		if (columnIndex >= tableColumnCount) {
			DeviceInformation deviceInfo = m_DeviceTableModel.getDevice(rowIndex);
			result = m_DeviceStatus.get(columnIndex - tableColumnCount).getTooltip(deviceInfo.getDeviceId());
		}
		return result;
	}
	
	@Override
	public String getColumnName(int columnIndex) {
		// Names and classes are delegated for every index, so status columns get the base model's
		// defaults: an empty name and Object.
		return m_DeviceTableModel.getColumnName(columnIndex);
	}
	
	@Override
	public Class<?> getColumnClass(int columnIndex) {
		return m_DeviceTableModel.getColumnClass(columnIndex);
	}
	
	public DeviceInformation getDevice(int rowIndex) {
		return m_DeviceTableModel.getDevice(rowIndex);
	}
	
	@Override
	public void tableChanged(TableModelEvent e) {
		this.fireTableChanged(e);
	}
	
}
