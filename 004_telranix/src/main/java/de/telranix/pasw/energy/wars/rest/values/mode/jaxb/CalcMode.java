/*
 * Holds a user-mode flag and a list of calculation-mode elements as a plain bean, with getters and
 * setters that carry its state for XML binding.
 */
package de.telranix.pasw.energy.wars.rest.values.mode.jaxb;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * With property access, XML binding reads and writes values through the accessor methods below
 * rather than through the private fields.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
public class CalcMode
{
	
	private boolean m_IsUserMode;
	
	private List<CalcModeElement> m_CalcModeElements;

	public boolean isUserMode()
	{
		return m_IsUserMode;
	}

	public void setIsUserMode(boolean isUserMode)
	{
		this.m_IsUserMode = isUserMode;
	}

	public List<CalcModeElement> getCalcModeElements()
	{
		return m_CalcModeElements;
	}

	public void setCalcModeElements(List<CalcModeElement> calcModeElements)
	{
		this.m_CalcModeElements = calcModeElements;
	}
}
