/*
 * Serves the baud rates that the given M-Bus connection type supports as combo box entries, and
 * keeps the chosen rate as an Integer.
 */
package de.telranix.pasw.application.ui.device.connection.mbus;

import de.telranix.pasw.device.connectiontype.IConnectionTypeMBus;

import javax.swing.ComboBoxModel;
import javax.swing.event.ListDataListener;

public class MBusSpeedComboBoxModel implements ComboBoxModel {

	private final Integer[] m_Baudrates;
	private Integer m_SelectedItem;

	public MBusSpeedComboBoxModel(IConnectionTypeMBus type) {
		// The rates are copied into an array once, so later changes to the source collection do
		// not reach the combo box.
		m_Baudrates = type.getSupportedBaudrates().toArray(new Integer[0]);
	}

	public void addListDataListener(ListDataListener l) {
	}

	public Object getElementAt(int index) {
		return m_Baudrates[index];
	}

	public Object getSelectedItem() {
		return m_SelectedItem;
	}

	public int getSize() {
		return m_Baudrates.length;
	}

	public void removeListDataListener(ListDataListener l) {
	}

	public void setSelectedItem(Object anItem) {
		m_SelectedItem = (Integer) anItem;
	}
}
