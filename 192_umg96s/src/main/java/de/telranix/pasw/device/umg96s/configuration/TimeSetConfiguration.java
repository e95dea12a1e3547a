package de.telranix.pasw.device.umg96s.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITimeSetConfiguration;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.services.ITimeSetService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseTimeSetConfiguration;
import de.telranix.pasw.device.umg96s.HardwareOptions;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Set;

/**
 * Die TimeSetConfiguration enth??lt alle Konfigurationselemente bez??glich der Systemzeit.
 */
public class TimeSetConfiguration extends BaseTimeSetConfiguration
{
    
    private Set<HardwareOptions> m_HardwareOptions;

    /**
     * Das Elemente das die Zeitverschiebung des Ger??tes relativ zur UTC beinhaltet.
     */
    private final Element<Long> m_TimeDiffVsUTC;

    /**
     * Erzeugt ein neues TimeSetConfiguration Objekt.
     */
    public TimeSetConfiguration()
    {

        // Elemente zum Lesen und Einstellen der Geratezeit
        m_TimeDiffVsUTC = new Element<>("TIMEDIFFVSPCUTC", getPropertyChangeSupport());
        putElement(m_TimeDiffVsUTC.getName(), m_TimeDiffVsUTC);
        m_TimeDiffVsUTC.setDefaultValue(Long.valueOf(0));
        m_TimeDiffVsUTC.setInitialValue(m_TimeDiffVsUTC.getDefaultValue());

    }

    /**
     * Validiert die Konfiguration. Die Validierung sagt nur aus, ob alle Eigenschaften und Grenzen erfolgreich eingehalten oder nicht. Das Ergebnis wird durch Setzen
     * der failure Member der Baseelemente dargestellt.
     *
     * @return true wenn die Validierung erfolgreich war und false wenn ein/mehrere Element(e) nicht valide sind
     */
    public boolean validate()
    {
        return true;
    }

    /**
     * Liefert ein Element, das die Zeitverschiebung des Ger??tes relativ zur UTC beinhaltet in der Einheit Sekunden.
     *
     * @return Rueckgabe ein Element, das die Zeitverschiebung des Ger??tes relativ zur UTC beinhaltet in der Einheit
     *         Sekunden
     */
    public Element<Long> getTimeDiffVsUTC()
    {
        return m_TimeDiffVsUTC;
    }

    /**
     * Liefert ein Element, das die Zeitverschiebung des Ger??tes relativ zur PC Zeit beinhaltet in der Einheit Sekunden.
     * 
     * @return immer null, da dieses Element nicht unterstuetzt wird
     */
    public Element<Long> getLocalTimeDiffVsPCLocalTime()
    {
        // Always null; callers must handle the missing element.
        return null;
    }

    /**
     * Setzt die Defaultwerte der TimeSetConfiguration.
     */
    @Override
    public void setDefaults()
    {
        super.setDefaults();
        // The offset default is reapplied as 0 after the base defaults.
        m_TimeDiffVsUTC.setDefaultValue(Long.valueOf(0));
    }
    
    /**
     * This is called only from loadTimeSetConfiguration, and only when the item is this class.
     */
    private void setHardwareOptions(Set<HardwareOptions> hardwareoptions)
    {
        m_HardwareOptions = hardwareoptions;
    }
    
    public String getSpecialHint()
    {
        String result = null;
        
        // A null set means no load has passed options to this instance yet. The method returns
        // null when the clock option is present.
        if (m_HardwareOptions == null)
        {
            result = Bundle.Configuration_UMG96S_NoInfoClockAvail();
        }
        else if (!m_HardwareOptions.contains(HardwareOptions.VER_CLOCK))
        {
            result = Bundle.TimeSetConfig_UMG96S_NoClockWarn();
        }
        
        return result;
    }
   
    public static void loadTimeSetConfiguration(IConfiguration config, IModbusService modbusService, ByteBuffer inbuffer, Set<HardwareOptions> hardwareoptions) throws IOException
    {
        if (config.hasConfigurationItem(ITimeSetConfiguration.class))
        {
            ITimeSetConfiguration timesetconfig = config.getConfigurationItem(ITimeSetConfiguration.class);
            if(timesetconfig instanceof TimeSetConfiguration)
            {
                ((TimeSetConfiguration)timesetconfig).setHardwareOptions(hardwareoptions);
            }
            
           // hardwareoptions is not null-checked here, so callers must pass a set. Without the
           // clock option the offset is reported as 0 instead of being read.
           if(hardwareoptions.contains(HardwareOptions.VER_CLOCK))
           {
               readTime(timesetconfig, modbusService, inbuffer);
           }
           else
           {
               timesetconfig.getTimeDiffVsUTC().setInitialValue(Long.valueOf(0));
           }
                    
            // The flag is cleared after every load, so a save only sets the device clock after the
            // user enables it again.
            timesetconfig.setTimeSetEnabled(false);
        }
    }

    public static void saveTimeSetConfiguration(IConfiguration config, IModbusService modbusService, ByteBuffer outbuffer, ITimeSetService timesetservice, Set<HardwareOptions> hardwareoptions) throws IOException
    {
        if (config.hasConfigurationItem(ITimeSetConfiguration.class))
        {
            ITimeSetConfiguration timesetconfig = config.getConfigurationItem(ITimeSetConfiguration.class);
            
            if((hardwareoptions != null) && hardwareoptions.contains(HardwareOptions.VER_CLOCK))
            {
                if (timesetconfig.getTimeSetEnabled() && (timesetservice != null))
                {
                    // Geraetezeit auf die PC-Zeit setzen
                    timesetservice.setTimeToPCTime(0L);
                    
                    // Zeit wieder aktualisieren.
                    ByteBuffer inbuffer = ByteBuffer.allocate(20);
                    readTime(timesetconfig, modbusService, inbuffer);
                }
            }

            
        }
        
    }
    private static void readTime(ITimeSetConfiguration timesetconfig, IModbusService modbusService, ByteBuffer inbuffer) throws IOException
    {
        inbuffer.clear();
        // The limit is four bytes, exactly the one int read at offset 0.
        inbuffer.limit(4);
        modbusService.readData((short)410, inbuffer, null);
        
        // The device time is read as a signed big-endian 32-bit value at byte 0, on the same
        // seconds scale as pctime. For example, device 5060 and PC 5000 store +60, meaning the
        // device runs 60 s ahead.
        long devicetime = inbuffer.getInt(0); 
        long pctime = System.currentTimeMillis()/1000;
        
        timesetconfig.getTimeDiffVsUTC().setInitialValue(devicetime - pctime);

    }
}
