/*
 * Carries a set of flag types together with a start time and an end time as a JAXB "flag" element.
 * Because access is by property, the XML content comes from the getter/setter pairs. The
 * no-argument constructor serves unmarshalling, of copies the three values out of a Flag, and
 * getExample builds a fixed sample.
 */
package de.telranix.pasw.server.wars.entities;

import de.telranix.pasw.database.values.Flag;
import de.telranix.pasw.value.core.measure.api.FlagType;

import java.util.EnumSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "flag")
@XmlAccessorType(XmlAccessType.PROPERTY)
public class FlagEnt
{
	private Set<FlagType> m_FlagType;
	private long m_StartTime;
	private long m_EndTime;
	
	public FlagEnt()
	{
	}
	
	public FlagEnt(
			long startTime,
			long endTime,
			Set<FlagType> flagType
			)
	{
		// The set reference is stored as given, so later changes the caller makes to it show
		// through this entity.
		m_FlagType = flagType;
		m_StartTime = startTime;
		m_EndTime = endTime;
	}
	
	public static FlagEnt of(Flag flag)
	{
		return new FlagEnt(flag.getStartTime(), flag.getEndTime(), flag.getFlags());
	}
	
 	public static FlagEnt getExample()
	{
		return new FlagEnt(
				123456789L,
				234567890L,
				EnumSet.of(
						FlagType.ClockNotSet,
						FlagType.LostWindow
				)
				);	
	}
	
	public Set<FlagType> getFlagType()
	{
		return m_FlagType;
	}
	
	public void setFlagType(Set<FlagType> flagType)
	{
		this.m_FlagType = flagType;
	}
	
	public long getStartTime()
	{
		return m_StartTime;
	}
	
	public void setStartTime(long start)
	{
		this.m_StartTime = start;
	}
	
	public long getEndTime()
	{
		return m_EndTime;
	}
	
	public void setEndTime(long end)
	{
		this.m_EndTime = end;
	}
}
