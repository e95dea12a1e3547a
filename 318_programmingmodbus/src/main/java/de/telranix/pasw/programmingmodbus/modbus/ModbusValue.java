/*
 * Holds one table entry: a title, a data format and a variable name. The copy constructor copies
 * the three references, and a null source yields an empty title and name with no format.
 */
package de.telranix.pasw.programmingmodbus.modbus;

public class ModbusValue {

	private String m_ValueTitle;
	private ModbusValueFormat m_ValueFormat;
	private String m_Varname;

	/**
	 * m_Varname is left null here, while the other constructors set it to "".
	 */
	public ModbusValue() {
		m_ValueTitle = "";
		m_ValueFormat = null;
	}

	public ModbusValue(ModbusValue value) {
		if (value != null) {
			m_ValueTitle = value.getValueTitle();
			m_ValueFormat = value.getValueFormat();
			m_Varname = value.getVarname();
		} else {
			m_ValueTitle = "";
			m_ValueFormat = null;
			m_Varname = "";
		}
	}

	public ModbusValue(String valueTitle, ModbusValueFormat valueFormat) {
		m_ValueTitle = valueTitle;
		m_ValueFormat = valueFormat;
		m_Varname = "";
	}

	public String getValueTitle() {
		return m_ValueTitle;
	}

	public void setValueTitle(String valueTitle) {
		m_ValueTitle = valueTitle;
	}

	public boolean isEmptyValueTitle() {
		// A title of only spaces counts as empty, as null does.
		return m_ValueTitle == null || m_ValueTitle.trim().isEmpty();
	}

	public void setValueFormat(ModbusValueFormat valueFormat) {
		m_ValueFormat = valueFormat;
	}

	public ModbusValueFormat getValueFormat() {
		return m_ValueFormat;
	}

	public void setVarname(String varname) {
		m_Varname = varname;
	}

	public String getVarname() {
		return m_Varname;
	}
}
