/*
 * Presents a list of RegisterValue to a Swing list by reading the given list directly: getSize
 * follows its current length, and each element shows as its toString text followed by five spaces.
 */
package de.telranix.pasw.device.genericmodbus.ui.configtemplate.valuelist;

import de.telranix.pasw.device.genericmodbus.tools.RegisterValue;

import java.util.List;

import javax.swing.AbstractListModel;

public class ValueTypeListModel extends AbstractListModel {

	private final List<RegisterValue> m_ValueList;

	public ValueTypeListModel( List<RegisterValue> valueList ) {
		m_ValueList = valueList;
	}

	@Override
	public int getSize() {
		return m_ValueList.size();
	}

	@Override
	public Object getElementAt(int i) {
		return ( m_ValueList.get(i).toString() + "     " );
	}

}
