/*
 * Describes one selectable calculation option: a selection flag, a display label and two mode
 * strings, plus a composite key built from those two strings.
 */
package de.telranix.pasw.energy.wars.rest.values.mode.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.PROPERTY)
public class CalcModeElement
{
	
	private boolean m_IsSelected;
	
	private String m_DisplayName;
	
	private String m_AveragingMode;
	
	private String m_EnergyCalcMode;

	public boolean isIsSelected()
	{
		return m_IsSelected;
	}

	public void setIsSelected(boolean isSelected)
	{
		this.m_IsSelected = isSelected;
	}
	
	public String getDisplayName()
	{
		return m_DisplayName;
	}
	
	public void setDisplayName(String displayName)
	{
		this.m_DisplayName = displayName;
	}
	
	public String getAveragingMode()
	{
		return m_AveragingMode;
	}
	
	public void setAveragingMode(String averagingMode)
	{
		this.m_AveragingMode = averagingMode;
	}
	
	public String getEnergyCalcMode()
	{
		return m_EnergyCalcMode;
	}
	
	public void setEnergyCalcMode(String energyCalcMode)
	{
		this.m_EnergyCalcMode = energyCalcMode;
	}
	
	/**
	 * Joins the two mode strings with a three-pipe separator, so "A" and "B" give "A|||B"; a null
	 * field shows as "null", and the key ignores selection and display name.
	 */
	public String getId()
	{
		return m_AveragingMode + "|||" + m_EnergyCalcMode; //Ensure that no parameter contains "|||"
	}
}
