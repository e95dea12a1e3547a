/*
 * Keeps the selectable and current averaging times for the voltage, current, power and energy
 * value groups, and converts them to and from the small index values exchanged with the device
 * over Modbus. The constructor creates one Element per group, registers it with the base class and
 * starts it at 15 min (60 min for energy). The static load method reads two blocks, at 0x0039
 * (current and power) and 0x0049 (voltage), into the caller's buffer and sets initial values; the
 * static save method writes the same two blocks back. Energy is neither read nor written. The
 * firmware release stored during loading only decides the hint text for the voltage group.
 */
package de.telranix.pasw.device.umg96s.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAverageTimesConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.TimeBaseValues;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseAverageTimesConfiguration;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Konfiguration der Mittelungszeiten
 * 
 * @see IAverageTimesConfiguration
 * 
 * Dieses Resource Bundle-Schlüssel wird in dieser Klasse benutzt:
 * <ul>
 *      <li>{@link #getSpecialHint(de.telranix.pasw.device.core.config.ext.api.configuration.IAverageTimesConfiguration.ValueGroup) }
 *          </br>die Firmware-version kann zu alt sein für diese Mittelungszeit-Gruppe</li>
 * </ul>
 * 
 */
public class AverageTimesConfiguration extends BaseAverageTimesConfiguration
{
    /**
     * Groups returned by getValueGroups; ENERGY is not in this set although the constructor
     * creates an element for it.
     */
    private static final Set<IAverageTimesConfiguration.ValueGroup> VALUEGROUPS;
    /**
     * Choices offered for every group except ENERGY; the TreeSet keeps them in the enum's
     * declaration order.
     */
    private static final Set<TimeBaseValues>                        AVGTIMES;
    /**
     * The only choice offered for the ENERGY group.
     */
    private static final Set<TimeBaseValues>                        AVGTIMES_ENERGY;
    /**
     * The position of a value in this list is the index exchanged with the device, e.g. index 4 is
     * 5 min. Reordering it changes what load and save map each register value to.
     */
    private static final List<TimeBaseValues>                       AVGTIMELIST;
    
    static
    {
        final Set<IAverageTimesConfiguration.ValueGroup> valuegroups = 
                            EnumSet.of(IAverageTimesConfiguration.ValueGroup.VOLTAGE, 
                                       IAverageTimesConfiguration.ValueGroup.CURRENT, 
                                       IAverageTimesConfiguration.ValueGroup.POWER);
        // Wrapped unmodifiable because getValueGroups hands this shared static set to callers.
        VALUEGROUPS = Collections.unmodifiableSet(valuegroups);
        
        final Set<TimeBaseValues> myset = new TreeSet<TimeBaseValues> ();
        
        myset.add(TimeBaseValues.TIMEBASE_5SEC);
        myset.add(TimeBaseValues.TIMEBASE_10SEC);
        myset.add(TimeBaseValues.TIMEBASE_30SEC);
        myset.add(TimeBaseValues.TIMEBASE_60SEC);
        myset.add(TimeBaseValues.TIMEBASE_5MIN);
        myset.add(TimeBaseValues.TIMEBASE_8MIN);
        myset.add(TimeBaseValues.TIMEBASE_15MIN);
        
        AVGTIMES = Collections.unmodifiableSet(myset);

        final Set<TimeBaseValues> myset2 = new TreeSet<TimeBaseValues> ();
        
        myset2.add(TimeBaseValues.TIMEBASE_60MIN);
        
        AVGTIMES_ENERGY = Collections.unmodifiableSet(myset2);
        
        // Adding at explicit indices 0..6 in order is the same as appending, so indices follow the
        // order of these lines.
        AVGTIMELIST = new ArrayList<TimeBaseValues> (7);
        
        AVGTIMELIST.add(0, TimeBaseValues.TIMEBASE_5SEC);
        AVGTIMELIST.add(1, TimeBaseValues.TIMEBASE_10SEC);
        AVGTIMELIST.add(2, TimeBaseValues.TIMEBASE_30SEC);
        AVGTIMELIST.add(3, TimeBaseValues.TIMEBASE_60SEC);
        AVGTIMELIST.add(4, TimeBaseValues.TIMEBASE_5MIN);
        AVGTIMELIST.add(5, TimeBaseValues.TIMEBASE_8MIN);
        AVGTIMELIST.add(6, TimeBaseValues.TIMEBASE_15MIN);
    }
    
    /**
     * One element per group, including ENERGY, filled in the constructor and never replaced, so
     * getAverageTime returns the same object for a group during this object's life.
     */
    private final Map<IAverageTimesConfiguration.ValueGroup, Element<TimeBaseValues>> m_MapValueGroup2AvgTimes;
    /** Version der Firmware für die spätere Information im GUI (kann null sein!) */
    private Integer                                                                   m_FirmwareRelease;
    
    public AverageTimesConfiguration()
    {
        m_MapValueGroup2AvgTimes = new HashMap<IAverageTimesConfiguration.ValueGroup, Element<TimeBaseValues>> ();
        m_FirmwareRelease = null;
        
        Element<TimeBaseValues> ele = null;

        // Each element is named "AVGTIME" plus the group name, e.g. "AVGTIMEVOLTAGE", and shares
        // the base class's property change support.
        ele = new Element<TimeBaseValues> ("AVGTIME" + IAverageTimesConfiguration.ValueGroup.VOLTAGE.name(), getPropertyChangeSupport());
        m_MapValueGroup2AvgTimes.put(IAverageTimesConfiguration.ValueGroup.VOLTAGE, ele);
        // Registering under the element's own name makes it known to the base class as well as to
        // the group map.
        putElement (ele.getName(), ele);
        
        ele.setDefaultValue(TimeBaseValues.TIMEBASE_15MIN);
        // Initial value equals the default, so a fresh configuration holds 15 min before anything
        // is loaded.
        ele.setInitialValue(ele.getDefaultValue());
        
        ele = new Element<TimeBaseValues> ("AVGTIME" + IAverageTimesConfiguration.ValueGroup.CURRENT.name(), getPropertyChangeSupport());
        m_MapValueGroup2AvgTimes.put(IAverageTimesConfiguration.ValueGroup.CURRENT, ele);
        putElement (ele.getName(), ele);
        
        ele.setDefaultValue(TimeBaseValues.TIMEBASE_15MIN);
        ele.setInitialValue(ele.getDefaultValue());
        
        ele = new Element<TimeBaseValues> ("AVGTIME" + IAverageTimesConfiguration.ValueGroup.POWER.name(), getPropertyChangeSupport());
        m_MapValueGroup2AvgTimes.put(IAverageTimesConfiguration.ValueGroup.POWER, ele);
        putElement (ele.getName(), ele);
        
        ele.setDefaultValue(TimeBaseValues.TIMEBASE_15MIN);
        ele.setInitialValue(ele.getDefaultValue());
        
        ele = new Element<TimeBaseValues> ("AVGTIME" + IAverageTimesConfiguration.ValueGroup.ENERGY.name(), getPropertyChangeSupport());
        m_MapValueGroup2AvgTimes.put(IAverageTimesConfiguration.ValueGroup.ENERGY, ele);
        putElement (ele.getName(), ele);
        
        // ENERGY starts at 60 min, the single value in its allowed set.
        ele.setDefaultValue(TimeBaseValues.TIMEBASE_60MIN);
        ele.setInitialValue(ele.getDefaultValue());
    }

    public Collection<IAverageTimesConfiguration.ValueGroup> getValueGroups()
    {
        return VALUEGROUPS;
    }

    public boolean validate()
    {
        return true;
    }

    /**
     * Any group other than ENERGY, including null, gets the 5 s to 15 min set; calling equals on
     * the constant keeps a null argument from throwing.
     */
    public Set<TimeBaseValues> getAverageTimes(final IAverageTimesConfiguration.ValueGroup valuegroup)
    {
        Set<TimeBaseValues> result;
        
        if (IAverageTimesConfiguration.ValueGroup.ENERGY.equals(valuegroup))
            result = AVGTIMES_ENERGY;
        else
            result = AVGTIMES;
        
        return result;
    }

    public Element<TimeBaseValues> getAverageTime(final IAverageTimesConfiguration.ValueGroup valuegroup)
    {
        // Returns null for a group the constructor did not add, such as a null argument.
        return m_MapValueGroup2AvgTimes.get(valuegroup);
    }

    public Integer getAverageTimeValue(IAverageTimesConfiguration.ValueGroup valuegroup)
    {
        Integer result = null;
        
        // Throws NullPointerException if the group has no element or its element holds no value.
        final TimeBaseValues avgtime = getAverageTime(valuegroup).getValue();
        
        result = avgtime.getTimeBase();
        
        return result;
    }
    
    /**
     * Mittelungszeit-Index zu Mittelungszeit-Wert konvertieren.
     * 
     * Wenn index "außerhalb der Reichweite" liegt wird der "default"-Wert (15min) 
     * zurückgegeben
     * 
     * @param index der Index auf die Liste der Mittelungszeiten 
     * @return Mittelungszeit-Wert (oder 15min im Fehlerfall)
     */
    private static TimeBaseValues avgtimeindex2avgtime(int index)
    {
        // Example: index 2 gives 30 s, while -1 or 7 give 15 min.
        TimeBaseValues result = null;
        
        if ( (index >= 0) && (index < AVGTIMELIST.size()) )
            result = AVGTIMELIST.get(index);
        else
            result = TimeBaseValues.TIMEBASE_15MIN;
        
        return result;
    }
    
    /**
     * Mittelungszeit-Wert zu Mittelungszeit-Index konvertieren.
     * 
     * Wenn avgtime "außerhalb der Reichweite" liegt wird der default-Wert 
     * (bzw. der Index auf 15min) zurückgegeben
     * 
     * @param avgtime
     * @return der Index auf die Liste der Mittelungszeiten
     */
    private static int avgtime2avgtimeindex(TimeBaseValues avgtime)
    {
        // Example: 8 min gives 5; 60 min, which is not in the list, or null gives 6, the index of
        // 15 min.
        int result = 0;
        
        if (AVGTIMELIST.contains(avgtime))
            result = AVGTIMELIST.indexOf(avgtime);
        else
            result = AVGTIMELIST.indexOf(TimeBaseValues.TIMEBASE_15MIN);
        
        return result;
    }
    
    /**
     * Version der Firmware setzen 
     * 
     * der Wert kann null sein wenn keine Version der Firmware bekannt ist
     * 
     * @param firmwarerelease die Version der Firmware 
     */
    public void setFirmwareRelease(Integer firmwarerelease)
    {
        // Only getSpecialHint reads this value; null there produces the hint for an unknown
        // firmware.
        m_FirmwareRelease = firmwarerelease;
    }
    
    /**
     * Konfigurations der Mittelungszeiten lesen.
     * 
     * @param config the configuration
     * @param modbusService the modbus service
     * @param inbuffer NIO buffer for input which may be reused
     * @param firmwarerelease die Version der Firmware des Geräts
     * @throws java.io.IOException
     */
    public static void loadAverageTimesConfiguration(IConfiguration config, IModbusService modbusService, ByteBuffer inbuffer, Integer firmwarerelease) throws IOException
    {
        // Without an average-times item nothing is read and the buffer is left unchanged.
        if (config.hasConfigurationItem(IAverageTimesConfiguration.class))
        {
            final IAverageTimesConfiguration avgtimesconfig = config.getConfigurationItem(IAverageTimesConfiguration.class);
            
            // The release is stored only on this class; other implementations still get their
            // times loaded below.
            if (avgtimesconfig instanceof AverageTimesConfiguration)
                ((AverageTimesConfiguration) avgtimesconfig).setFirmwareRelease(firmwarerelease);

            // clear resets position and limit before the buffer is reused; the 4-byte limit covers
            // the two 2-byte values for current and power.
            inbuffer.clear();
            inbuffer.limit(4);
            
            modbusService.readData((short)0x0039, inbuffer, null);
            
            // Only the second byte of each two-byte value is used. get returns a signed byte, so a
            // byte above 127 becomes negative and maps to 15 min.
            int avgtimeindex = inbuffer.get(1);
            TimeBaseValues avgtime = avgtimeindex2avgtime(avgtimeindex);
            
            avgtimesconfig.getAverageTime(IAverageTimesConfiguration.ValueGroup.CURRENT).setInitialValue(avgtime);
            
            avgtimeindex = inbuffer.get(3);
            avgtime = avgtimeindex2avgtime(avgtimeindex);
            
            avgtimesconfig.getAverageTime(IAverageTimesConfiguration.ValueGroup.POWER).setInitialValue(avgtime);
            
            // The same buffer is reused for the voltage block, so it is reset and cut to 2 bytes
            // before the second read.
            inbuffer.clear();
            inbuffer.limit(2);
            
            modbusService.readData((short)0x0049, inbuffer, null);
            
            // Voltage's index sits in the second byte of its single two-byte value.
            avgtimeindex = inbuffer.get(1);
            avgtime = avgtimeindex2avgtime(avgtimeindex);
            
            avgtimesconfig.getAverageTime(IAverageTimesConfiguration.ValueGroup.VOLTAGE).setInitialValue(avgtime);
            
            // ENERGY kann man nicht einlesen
        }
    }
    
    /**
     * Aktuelle Mittelungszeiten-Konfiguration speichern.
     * 
     * ENERGY wird nicht geschrieben.
     * Ist der ValueGroup.VOLTAGE/CURRENT/POWER-Wert nicht in der Liste der 
     * Mittelungszeiten, wird der Index für 15min geschrieben
     * 
     * @param config die Konfiguration des Geräts
     * @param modbusService ModusService für das Schreiben übers Modbus-Protokoll
     * @param outbuffer ByteBuffer für die zu schreibenden Daten
     * @throws IOException 
     */
    public static void saveAverageTimesConfiguration(IConfiguration config, IModbusService modbusService, ByteBuffer outbuffer) throws IOException
    {
        // Without an average-times item nothing is written.
        if (config.hasConfigurationItem(IAverageTimesConfiguration.class))
        {
            final IAverageTimesConfiguration avgtimesconfig = config.getConfigurationItem(IAverageTimesConfiguration.class);

            outbuffer.clear();
            // Absolute putShort calls below do not move the position, so after clear the buffer
            // stays at position 0 with limit 4, holding exactly the two values.
            outbuffer.limit(4);
            
            TimeBaseValues avgtime = avgtimesconfig.getAverageTime(IAverageTimesConfiguration.ValueGroup.CURRENT).getValue();
            // Example: a current time of 30 s gives index 2, written as the short 2 into bytes 0
            // and 1; a value outside the list, such as 60 min, is written as 6.
            int avgtimeindex = avgtime2avgtimeindex(avgtime);
            outbuffer.putShort(0, (short)avgtimeindex);
            
            avgtime = avgtimesconfig.getAverageTime(IAverageTimesConfiguration.ValueGroup.POWER).getValue();
            avgtimeindex = avgtime2avgtimeindex(avgtime);
            outbuffer.putShort(2, (short)avgtimeindex);
            
            // The current and power block is sent first; an IOException here ends the method
            // before the voltage block is written.
            modbusService.sendData((short)0x0039, outbuffer, null);
            
            outbuffer.clear();
            // Reset again because the voltage block is only one two-byte value.
            outbuffer.limit(2);
            
            avgtime = avgtimesconfig.getAverageTime(IAverageTimesConfiguration.ValueGroup.VOLTAGE).getValue();
            avgtimeindex = avgtime2avgtimeindex(avgtime);
            outbuffer.putShort(0, (short)avgtimeindex);
            
            modbusService.sendData((short)0x0049, outbuffer, null);
        }
    }
    
    public void setDefaults()
    {
        // Only defaults change here; unlike the constructor, current and initial values are left
        // as they are.
        getAverageTime(IAverageTimesConfiguration.ValueGroup.VOLTAGE).setDefaultValue(TimeBaseValues.TIMEBASE_15MIN);
        getAverageTime(IAverageTimesConfiguration.ValueGroup.CURRENT).setDefaultValue(TimeBaseValues.TIMEBASE_15MIN);
        getAverageTime(IAverageTimesConfiguration.ValueGroup.POWER).setDefaultValue(TimeBaseValues.TIMEBASE_15MIN);
        getAverageTime(IAverageTimesConfiguration.ValueGroup.ENERGY).setDefaultValue(TimeBaseValues.TIMEBASE_60MIN);
    }
    
    /**
     * Sondermeldung als String für eine Mittelungszeit-Gruppe
     * 
     * @param valuegroup group of average times
     * @return null für keine Sondermeldungen sonst der String
     */
    public String getSpecialHint(IAverageTimesConfiguration.ValueGroup valuegroup)
    {
        // Only VOLTAGE can get a hint. Example: a release of null gives the three-part HTML text,
        // 108 gives the formatted warning, and 109 or higher gives null, as does every other
        // group.
        String result = null;
        
        if (IAverageTimesConfiguration.ValueGroup.VOLTAGE.equals(valuegroup))
        {
            if (null == m_FirmwareRelease)
                result = String.format("<html>%s<br>%s<br>%s", Bundle.Configuration_UMG96S_MaybeNotThisDevice(), 
                                                               Bundle.Configuration_UMG96S_NoInfoFirmwareRelease(), 
                                                               Bundle.Configuration_UMG96S_OnlyFWAtLeast109());
            else
                if (m_FirmwareRelease.intValue() < 109)
                {
                    final String res = Bundle.AvgTimeConfig_UMG96S_FWRelWarn();
                    // The resource text is used as a format pattern taking one Double, here 1.09.
                    result = String.format(res, Double.valueOf(1.09));
                }
        }
        
        return result;
    }
}
