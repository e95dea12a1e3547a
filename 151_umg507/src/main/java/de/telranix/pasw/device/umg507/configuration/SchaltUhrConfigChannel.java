/*
 * Holds one clock timer's schedule as eight Elements: a start and end hour, a start and end
 * minute, and a first and last DayOfWeek for both start and end. The constructor registers every
 * element with the base item through putElement and the shared property-change support. The
 * getters return those same Element objects, so SchaltUhrConfig's Modbus routines and the config
 * reader and writer read and change this channel's state directly. validate range-checks only the
 * four time fields; the four day fields are not checked.
 */
package de.telranix.pasw.device.umg507.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.configuration.DayOfWeek;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.ISchaltUhrConfigChannel;
import de.telranix.pasw.device.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.messages.Message;

import java.util.List;

public class SchaltUhrConfigChannel extends AbstractConfigurationItem implements ISchaltUhrConfigChannel
{

	   private final Element<DayOfWeek> m_StartFirstDay;
	    private final Element<DayOfWeek> m_StartLastDay;
	    private final Element<Integer> m_StartHour;
	    private final Element<Integer> m_StartMinutes;
	    private final Element<DayOfWeek> m_EndFirstDay;
	    private final Element<DayOfWeek> m_EndLastDay;
	    private final Element<Integer> m_EndHour;
	    private final Element<Integer> m_EndMinutes;

	    public SchaltUhrConfigChannel(Types type)
	    {
	        super();
	        
	        // Element names are a fixed prefix followed directly by the timer type's name, e.g.
	        // ISchaltUhrConfig.STARTTIME_FIRSTDAYClockTimer3, which keeps each timer's elements
	        // apart.
	        Element<DayOfWeek> dowele = new Element<>(new StringBuilder().append("ISchaltUhrConfig.STARTTIME_FIRSTDAY").append(type.name()).toString(), getPropertyChangeSupport());
	        // Day elements get only a default of NotUsed; unlike the time fields, no initial value
	        // is set here.
	        dowele.setDefaultValue(DayOfWeek.NotUsed);
	        putElement(dowele);
	        m_StartFirstDay = dowele;

	        dowele = new Element<>(new StringBuilder().append("ISchaltUhrConfig.STARTTIME_LASTDAY").append(type.name()).toString(), getPropertyChangeSupport());
	        dowele.setDefaultValue(DayOfWeek.NotUsed);
	        putElement(dowele);
	        m_StartLastDay = dowele;

	        Element<Integer> ele2 = new Element<>(new StringBuilder().append("ISchaltUhrConfig.STARTTIME_HOUR").append(type.name()).toString(), getPropertyChangeSupport());
	        ele2.setDefaultValue(0);
	        // Time fields start with both default and initial value 0, a valid hour and minute.
	        ele2.setInitialValue(0);
	        putElement(ele2);
	        m_StartHour = ele2;

	        ele2 = new Element<>(new StringBuilder().append("ISchaltUhrConfig.STARTTIME_MINUTES").append(type.name()).toString(), getPropertyChangeSupport());
	        ele2.setDefaultValue(0);
	        ele2.setInitialValue(0);
	        putElement(ele2);
	        m_StartMinutes = ele2;

	        dowele = new Element<>(new StringBuilder().append("ISchaltUhrConfig.ENDTIME_FIRSTDAY").append(type.name()).toString(), getPropertyChangeSupport());
	        dowele.setDefaultValue(DayOfWeek.NotUsed);
	        putElement(dowele);
	        m_EndFirstDay = dowele;

	        dowele = new Element<>(new StringBuilder().append("ISchaltUhrConfig.ENDTIME_LASTDAY").append(type.name()).toString(), getPropertyChangeSupport());
	        dowele.setDefaultValue(DayOfWeek.NotUsed);
	        putElement(dowele);
	        m_EndLastDay = dowele;

	        ele2 = new Element<>(new StringBuilder().append("ISchaltUhrConfig.ENDTIME_HOUR").append(type.name()).toString(), getPropertyChangeSupport());
	        ele2.setDefaultValue(0);
	        ele2.setInitialValue(0);
	        putElement(ele2);
	        m_EndHour = ele2;
	        
	        ele2 = new Element<>(new StringBuilder().append("ISchaltUhrConfig.ENDTIME_MINUTES").append(type.name()).toString(), getPropertyChangeSupport());
	        ele2.setDefaultValue(0);
            ele2.setInitialValue(0);
	        putElement(ele2);
	        m_EndMinutes = ele2;
	    }
	
	public String getDisplayName()
	{
		return Bundle.Device_Timer();
	}

	public boolean validate(IConfigurationItem confItem)
	{
		Boolean result = true;

        // Only the argument's type is checked; the values tested are this channel's own, which is
        // how SchaltUhrConfig calls it, passing the channel itself.
        if (!(confItem instanceof ISchaltUhrConfigChannel)) {
            throw new IllegalArgumentException("Must be of Type 'ISchaltUhrConfig2Channel'");
        }
		// Hours must lie in 0..23; a start hour of 24 sets the hour error on this element and
		// makes the result false, while a valid value clears any earlier failure marker.
		if(m_StartHour.getValue() <= 23 && m_StartHour.getValue() >= 0){
			m_StartHour.resetFailure();
		}else{
			result = false;
			m_StartHour.setFailure(true, Bundle.SchaltUhrConfig_Hour_ValueError());
		}
		// Minutes must lie in 0..59. All four checks always run, so every bad field is marked in
		// one pass rather than stopping at the first.
		if(m_StartMinutes.getValue() <= 59 && m_StartMinutes.getValue() >= 0){
			m_StartMinutes.resetFailure();
		}else{
			result = false;
			m_StartMinutes.setFailure(true, Bundle.SchaltUhrConfig_Minutes_ValueError());
		}
		if(m_EndHour.getValue() <= 23 && m_EndHour.getValue() >= 0){
			m_EndHour.resetFailure();
		}else{
			result = false;
			m_EndHour.setFailure(true, Bundle.SchaltUhrConfig_Hour_ValueError());
		}
		if(m_EndMinutes.getValue() <= 59 && m_EndMinutes.getValue() >= 0){
			m_EndMinutes.resetFailure();
		}else{
			result = false;
			m_EndMinutes.setFailure(true, Bundle.SchaltUhrConfig_Minutes_ValueError());
		}
		return result;
	}
	
	/**
	 * Returns the live element, not a copy, so setInitialValue or other changes made by callers
	 * act on this channel.
	 */
	@Override
    public Element<DayOfWeek> getStartFirstDay()
    {
        return m_StartFirstDay;
    }

    @Override
    public Element<DayOfWeek> getStartLastDay()
    {
        return m_StartLastDay;
    }

    @Override
    public Element<Integer> getStartHours()
    {
        return m_StartHour;
    }

    @Override
    public Element<Integer> getStartMinutes()
    {
        return m_StartMinutes;
    }

    @Override
    public Element<DayOfWeek> getEndFirstDay()
    {
        return m_EndFirstDay;
    }

    @Override
    public Element<DayOfWeek> getEndLastDay()
    {
        return m_EndLastDay;
    }

    @Override
    public Element<Integer> getEndHours()
    {
        return m_EndHour;
    }

    @Override
    public Element<Integer> getEndMinutes()
    {
        return m_EndMinutes;
    }

    public void setDefaults()
    {
    }

    /**
     * Returns one fixed id shared by every element of every channel.
     */
    private String getSaveID()
    {
        return "Device_Timer";
    }

    public void loadConfig(IConfigReader reader, List<Message> errList)
    {
        // Elements are read in the same order saveConfig writes them: start days, start time, end
        // days, end time.
        reader.loadEnumElement(getSaveID(), getStartFirstDay(), DayOfWeek.class);
        reader.loadEnumElement(getSaveID(), getStartLastDay(), DayOfWeek.class);
        reader.loadIntegerElement(getSaveID(), getStartHours());
        reader.loadIntegerElement(getSaveID(), getStartMinutes());
        reader.loadEnumElement(getSaveID(), getEndFirstDay(), DayOfWeek.class);
        reader.loadEnumElement(getSaveID(), getEndLastDay(), DayOfWeek.class);
        reader.loadIntegerElement(getSaveID(), getEndHours());
        reader.loadIntegerElement(getSaveID(), getEndMinutes());
    }

    public void saveConfig(IConfigWriter writer)
    {
        writer.saveEnumElement(getSaveID(), getStartFirstDay());
        writer.saveEnumElement(getSaveID(), getStartLastDay());
        writer.saveIntegerElement(getSaveID(), getStartHours());
        writer.saveIntegerElement(getSaveID(), getStartMinutes());
        writer.saveEnumElement(getSaveID(), getEndFirstDay());
        writer.saveEnumElement(getSaveID(), getEndLastDay());
        writer.saveIntegerElement(getSaveID(), getEndHours());
        writer.saveIntegerElement(getSaveID(), getEndMinutes());
    }
}
