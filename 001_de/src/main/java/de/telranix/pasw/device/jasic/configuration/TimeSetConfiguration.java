/*
 * Holds a plain flag that says whether the device clock should be set on save, plus a
 * time-difference element named TIMEDIFFVSPCUTC that defaults to 0. Loading derives the difference
 * from binary device data and always clears the flag. Saving asks an ITimeSetService to set the
 * device to PC time, but only when the flag is set. The flag is a field rather than an Element, so
 * the base item's element handling does not cover it.
 */
package de.telranix.pasw.device.jasic.configuration;

import de.telranix.pasw.device.configuration.Element;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.ITimeSetConfiguration;
import de.telranix.pasw.device.configuration.impl.BaseTimeSetConfiguration;
import de.telranix.pasw.device.services.ITimeSetService;
import de.telranix.pasw.device.tools.ResourceTool;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Parametrisierung der Zeitsetzung
 *
 */
public class TimeSetConfiguration
        extends BaseTimeSetConfiguration
{
    /** soll die Gerätezeit gesetzt werden */
    private boolean m_TimeSetEnabled = false;

    /** Element Zeitdifferenz */
    private final Element<Long> m_TimeDiffVsUTC;

    /**
     * Konstruktor 
     */
    public TimeSetConfiguration()
    {
        // setzt die Werte für Zeitdifferenz
        m_TimeDiffVsUTC = new Element<Long>("TIMEDIFFVSPCUTC", getPropertyChangeSupport());
        // The element is registered under its own name. Its initial value is then set to the
        // default, so both start at 0.
        super.putElement(m_TimeDiffVsUTC.getName(), m_TimeDiffVsUTC);
        m_TimeDiffVsUTC.setDefaultValue(0L);
        m_TimeDiffVsUTC.setInitialValue(m_TimeDiffVsUTC.getDefaultValue());
    }

    /**
     * Parameter Überprüfen 
     */
    @Override
    public boolean validate(IConfigurationItem ciu)
    {
        // Returns true for any ITimeSetConfiguration. Any other argument, including null, raises
        // IllegalArgumentException.
        Boolean ret = true;
        if (ciu instanceof ITimeSetConfiguration)
        {
            return ret;
        }
        throw new IllegalArgumentException("Must be of Type 'ITimeSetConfiguration'");
    }

    // -- Getter -- // 
    @Override
    public boolean getTimeSetEnabled()
    {
        return m_TimeSetEnabled;
    }

    // -- Setter -- // 
    @Override
    public void setTimeSetEnabled(boolean timeSetEnabled)
    {
        this.m_TimeSetEnabled = timeSetEnabled;
    }

    @Override
    public Element<Long> getTimeDiffVsUTC()
    {
        return m_TimeDiffVsUTC;
    }

    @Override
    public Element<Long> getLocalTimeDiffVsPCLocalTime()
    {
        // This item offers no local-time difference element, so callers receive null.
        return null;
    }

    @Override
    public String getTimeDiffUnit()
    {
        return ResourceTool.getResource("TimeSetConfig.UMG604.TimeDiffUnits");
    }

    public void setDefaults()
    {
        m_TimeSetEnabled = false;
        // Resets the flag and the element's default value but leaves the element's initial value
        // as it is.
        m_TimeDiffVsUTC.setDefaultValue(0L);
    }

    @Override
    public String getSpecialHint()
    {
        return ResourceTool.getResource("Configuration.UMG604.TimeSetConfigurationHint");
    }

    /**
     * Laden der Zeit
     *
     * @param config    die Configuration
     * @param cOD       Configurationdata
     */
    public static void loadTimeSetConfiguration(IConfiguration config, BinaryConfigurationData cOD)
    {
        if (config.hasConfigurationItem(ITimeSetConfiguration.class))
        {
            ITimeSetConfiguration tS = config.getConfigurationItem(ITimeSetConfiguration.class);
            // binäre Zeitdaten auslesen
            ByteBuffer tmp = null;
            long difference = 0L;
            // With null data, or a buffer whose limit is below 60, the difference stays 0. The
            // 60-byte check covers the 4-byte int read at absolute offset 56, which is taken in
            // the buffer's byte order. If that int is 1000 and the timestamp is 400000, the
            // difference is 1000 - 400 = 600.
            if (cOD != null)
            {
                tmp = cOD.getBinaryData();
                if (tmp.limit() >= 60)
                {
                    difference = ((long) tmp.getInt(56)) - (cOD.getTimeStamp() / 1000);
                }
            }
            tS.getTimeDiffVsUTC().setInitialValue(difference);
            // Clears the flag on every load, so the clock is set only if the flag is enabled again
            // afterwards.
            tS.setTimeSetEnabled(false);
        }
    }

    /**
     * Speichern in die Configuration
     * <ul>
     * <li>es wird das Datum mit der Systemzeit synchronisiert
     * </ul>
     *
     * @param config die Configuration
     * @param devSer die Serviceschnittstelle
     */
    public static void saveTimeSetConfiguration(IConfiguration config, ITimeSetService devSer)
            throws IOException
    {
        if (config.hasConfigurationItem(ITimeSetConfiguration.class))
        {
            ITimeSetConfiguration tS = config.getConfigurationItem(ITimeSetConfiguration.class);
            // Both operands are plain booleans, so & behaves like && here. A null service skips
            // the call, and the stored time difference is not used when saving.
            if (tS.getTimeSetEnabled() & (devSer != null))
            {
                devSer.setTimeToPCTime(0L);
            }
        }
    }
}
