/*
 * Serves the serial port names that the given M-Bus connection type reports as combo box entries,
 * and keeps the selection in a field of its own.
 */
package de.telranix.pasw.application.ui.device.connection.mbus;

import de.telranix.pasw.device.connectiontype.IConnectionTypeMBus;

import java.util.List;

import javax.swing.ComboBoxModel;
import javax.swing.event.ListDataListener;

public class MBusPortComboBoxModel implements ComboBoxModel {

	private final List<String> m_Ports;
	private Object m_SelectedItem;

	public MBusPortComboBoxModel(IConnectionTypeMBus type) {
		m_Ports = type.getAvailableCommports();
	}

	/**
	 * Listeners are not stored, so no list data event is ever fired, not even when the selection
	 * changes.
	 */
	public void addListDataListener(ListDataListener l) {}

	public Object getElementAt(int index) {
		return m_Ports.get(index);
	}

	public Object getSelectedItem() {
		return m_SelectedItem;
	}

	public int getSize() {
		return m_Ports.size();
	}

	public void removeListDataListener(ListDataListener l) {}

	public void setSelectedItem(Object anItem) {
		m_SelectedItem = anItem;
	}
}
