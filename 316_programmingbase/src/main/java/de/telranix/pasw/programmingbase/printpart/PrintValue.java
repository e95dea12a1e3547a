/*
 * Mutable holder for one value name to print; the no-argument constructor starts with an empty
 * name, and the copy constructor copies only that name.
 */
package de.telranix.pasw.programmingbase.printpart;

public class PrintValue {
	private String m_ValueName;
	
	public PrintValue()
	{
		m_ValueName = "";
	}

	public PrintValue(final PrintValue value)
	{
		m_ValueName = value.getValueName();
	}
	
	public PrintValue(final String valuename)
	{
		m_ValueName = valuename;
	}
	
	public void setValueName(final String valuename)
	{
		m_ValueName = valuename;
	}
	
	public String getValueName()
	{
		return m_ValueName;
	}
}

// class PrintValue
