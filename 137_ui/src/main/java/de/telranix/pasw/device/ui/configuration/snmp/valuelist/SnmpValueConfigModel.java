/*
 * Adapts a config's SNMP trap value list to a Swing table: each row is one element of the list,
 * and each column is an ETrapValueColumn that reads and converts the cell value. Reads go through
 * the Element that holds the list, so rows always show its current value. An edit builds a new
 * trap value and hands it to the config through replaceValue, instead of changing the row in
 * place. A weakly registered listener on that Element refreshes the whole table whenever the
 * Element reports a change. A null config, or one without trap values, gives an empty table.
 */
package de.telranix.pasw.device.ui.configuration.snmp.valuelist;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISnmpConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.snmp.ISnmpTrapValue;
import de.telranix.pasw.device.core.config.ext.api.configuration.snmp.ISnmpTrapValueList;
import de.telranix.pasw.device.ui.configuration.valuelisttable.IConfigTableModel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.NumberFormat;
import java.util.Optional;

import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

import org.openide.util.WeakListeners;

public class SnmpValueConfigModel extends AbstractTableModel implements IConfigTableModel<ISnmpTrapValue> {

	/**
	 * A single locale-default number format is shared by all instances and serves both the editor
	 * and the renderers of the float columns.
	 */
	private static final NumberFormat DOUBLE_FORMAT = NumberFormat.getNumberInstance();
	/**
	 * The listener is held in a field because WeakListeners keeps only a weak reference to it.
	 * This strong reference keeps it alive for as long as the model lives.
	 */
	private final DataPropChgLstnr m_ConfigLstnr = new DataPropChgLstnr();
	private final ISnmpConfig m_SnmpConfig;
	private final Element<ISnmpTrapValueList> m_SnmpTrapValues;

	public SnmpValueConfigModel(ISnmpConfig snmpConfig) {
		m_SnmpConfig = snmpConfig;
		// The result is null when the config is null or returns no trap value element, and every
		// accessor below checks for that.
		m_SnmpTrapValues = Optional.ofNullable(m_SnmpConfig).map(ISnmpConfig::getSnmpTrapValues).orElse(null);
		if (m_SnmpTrapValues != null) {
			// The weak wrapper lets this model be garbage collected while the Element lives on,
			// for example after ValueListTable installs a new model.
			m_SnmpTrapValues.addPropertyChangeListener(WeakListeners.propertyChange(m_ConfigLstnr, m_SnmpTrapValues));
		}
	}

	@Override
	public NumberFormat getDoubleFormat() {
		return DOUBLE_FORMAT;
	}

	@Override
	public String getColumnName(int columnIndex) {
		ETrapValueColumn column = ETrapValueColumn.getByIndex(columnIndex);
		return column.getCaption();
	}

	@Override
	public int getRowCount() {
		ISnmpTrapValueList valueList = getValueList();
		return valueList == null ? 0 : valueList.size();
	}

	@Override
	public int getColumnCount() {
		return ETrapValueColumn.getColumnCount();
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		ETrapValueColumn column = ETrapValueColumn.getByIndex(columnIndex);
		return column.isEditable();
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		ETrapValueColumn column = ETrapValueColumn.getByIndex(columnIndex);
		return column.getColumnClass();
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		ISnmpTrapValue snmpValue = getSnmpTrapValue(rowIndex);
		ETrapValueColumn column = ETrapValueColumn.getByIndex(columnIndex);
		return snmpValue == null ? null : column.getValue(snmpValue);
	}

	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		ISnmpTrapValue snmpValue = getSnmpTrapValue(rowIndex);
		ETrapValueColumn column = ETrapValueColumn.getByIndex(columnIndex);
		// The method does not fire a table event itself. The table redraws only when the listener
		// hears a change from the Element.
		ISnmpTrapValue newSnmpValue = snmpValue == null ? null : column.setValue(snmpValue, aValue);
		m_SnmpConfig.replaceValue(rowIndex, newSnmpValue);
	}

	private ISnmpTrapValueList getValueList() {
		return m_SnmpTrapValues == null ? null : m_SnmpTrapValues.getValue();
	}

	@Override
	public Element<ISnmpTrapValue> getRowElement(int rowIndex) {
		ISnmpTrapValueList valueList = getValueList();
		// rowAtPoint returns -1 outside any row, and this bounds check turns that case, like any
		// other out-of-range index, into null.
		return (valueList == null || rowIndex < 0 || rowIndex >= valueList.size()) ? null : valueList.get(rowIndex);
	}

	private ISnmpTrapValue getSnmpTrapValue(int rowIndex) {
		Element<ISnmpTrapValue> valueEle = getRowElement(rowIndex);
		return valueEle == null ? null : valueEle.getValue();
	}

	private class DataPropChgLstnr implements PropertyChangeListener {
		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			Runnable guiRunner = SnmpValueConfigModel.this::fireTableDataChanged;
			// Table events must fire on the event dispatch thread. A change reported from another
			// thread is queued with invokeLater, and one already on that thread fires at once.
			if (SwingUtilities.isEventDispatchThread()) {
				guiRunner.run();
			} else {
				SwingUtilities.invokeLater(guiRunner);
			}
		}
	}
}
