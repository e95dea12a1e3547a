package de.telranix.pasw.application.ui.valuetree;

import de.telranix.pasw.application.tools.ValueModelConverter;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;

/**
 * Der DBExtValueDescriptionNode ist ein Knoten zur Repräsentation einer
 * Verschachtelbarkeit der {@link ValueType}. Dieser Knoten beinhaltet
 * {@link DBValueYearNode}.
 * 
 * 
 */
public class DBExtValueDescriptionNode extends DBValueDescriptionNode {
	private final Values m_Value;

	/**
	 * Erzeugt einen neuen Knoten mit den erhaltenen Parametern.
	 * 
	 * @param valueDescription
	 *            {@link ValueDescription}
	 * @param deviceInfo
	 *            {@link DeviceInformation}
	 * @param value
	 *            {@link Values}
	 */
	public DBExtValueDescriptionNode(ValueDescription valueDescription, DeviceInformation deviceInfo, Values value) {
		super(valueDescription, deviceInfo);
		m_Value = value;
	}

	/**
	 * Liefert zur Repräsentation auf der Oberfläche am JTree
	 */
	@Override
	public String toString() {
		// Shows only the type category plus the time base in brackets unless it is 0, e.g. "<type>
		// [900]". Unlike the parent, no online marker is shown.
		ValueType valueType = ValueModelConverter.toDevice(m_ValueDescription.getValueType());
		int timeBase = m_ValueDescription.getTimeBase();
		String strTimeBase = "";
		switch (timeBase) {
		case 0:
			strTimeBase = "";
			break;
		default:
			strTimeBase = String.format("[%d]", timeBase);
		}
		return String.format("%s %s", valueType.getType(), strTimeBase);
	}

	/**
	 * Diese Methode liefert die Informationen, die sich hinter der ausgewählten
	 * Knoten befinden in einem {@link ValueDescription}
	 * 
	 * @return {@link ValueDescription}
	 */
	@Override
	public ValueDescription getValueDescription() {
		// Builds a new description on every call from m_Value and the stored type category.
		// Changes made to the result never reach this node.
		ValueDescription valueType = new ValueDescription();
		valueType.setValueType(ValueModelConverter.toDatabase(ValueType.valueOf(m_Value, ValueModelConverter.toDevice(m_ValueDescription.getValueType().getType()))));
		valueType.setTimeBase(m_ValueDescription.getTimeBase());
		valueType.isOnline(m_ValueDescription.isOnline());
		return valueType;
	}

}
