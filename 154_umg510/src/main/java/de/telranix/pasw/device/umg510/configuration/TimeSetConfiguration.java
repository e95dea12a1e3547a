/*
 * Keeps the UMG510's offset between device clock and PC clock, plus a flag that allows setting the
 * device time. loadTimeSetConfiguration asks the device for its time with "gtod info" and compares
 * it with the midpoint of the request's round trip. It stores the difference as the initial value
 * and clears the flag. isTimeSetAllowed reads that flag, and saveTimeSetConfiguration calls the
 * time set service only while the flag is on.
 */
package de.telranix.pasw.device.umg510.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.ITimeSetConfiguration;
import de.telranix.pasw.device.configuration.impl.BaseTimeSetConfiguration;
import de.telranix.pasw.device.services.ITimeSetService;
import de.telranix.pasw.device.tools.ResourceTool;
import de.telranix.pasw.device.umg510.ICommandExecutor;

import java.io.IOException;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Implements a time set configuration for a UMG510.
 * 
 * 
 */
public class TimeSetConfiguration extends BaseTimeSetConfiguration
{
    
    /**
     * Plain boolean kept outside the element map. Load and setDefaults clear it; only
     * setTimeSetEnabled can turn it on.
     */
    private boolean              m_TimeSetEnabled = false;
    private final Element<Long>  m_TimeDiffVsUTC;
    
    public TimeSetConfiguration()
    {
        // Registered under a fixed name with default 0, and the initial value is taken from that
        // default.
        m_TimeDiffVsUTC = new Element<Long>("TIMEDIFFVSPCUTC", getPropertyChangeSupport());
        putElement(m_TimeDiffVsUTC.getName(), m_TimeDiffVsUTC);
        m_TimeDiffVsUTC.setDefaultValue(0L);
        m_TimeDiffVsUTC.setInitialValue(m_TimeDiffVsUTC.getDefaultValue());
    }
    
    public boolean validate(IConfigurationItem ip_Item)
    {
        // The result is always true; only the argument's type is checked.
        Boolean lb_DeviceValRet = true;
        
        if (!(ip_Item instanceof ITimeSetConfiguration))
        {
            throw new IllegalArgumentException("Must be of Type 'ITimeSetConfiguration'");
        }
        
        return lb_DeviceValRet;
    }
    
    @Override
    public boolean getTimeSetEnabled()
    {
        return m_TimeSetEnabled;
    }
    
    @Override
    public void setTimeSetEnabled(boolean ip_TimeSetEnabled)
    {
        m_TimeSetEnabled = ip_TimeSetEnabled;
    }
    
    @Override
    public Element<Long> getTimeDiffVsUTC()
    {
        return m_TimeDiffVsUTC;
    }
    
    @Override
    public Element<Long> getLocalTimeDiffVsPCLocalTime()
    {
        // No element exists for this offset here, so callers get null and must handle it.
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
        m_TimeDiffVsUTC.setDefaultValue(0L);
    }
    
    /**
     * @see de.telranix.pasw.device.configuration.ITimeSetConfiguration#getSpecialHint()
     */
    @Override
    public String getSpecialHint()
    {
        return ResourceTool.getResource("Configuration.UMG604.TimeSetConfigurationHint");
    }

    public static boolean isTimeSetAllowed(IConfiguration ip_Config)
    {
        boolean lb_TimeSettingAllowed = false;
        
        // Without a time set item the answer is false.
        if (ip_Config.hasConfigurationItem(ITimeSetConfiguration.class))
        {
            ITimeSetConfiguration lp_TimeSetConfiguration;
            
            lp_TimeSetConfiguration = ip_Config
                    .getConfigurationItem(ITimeSetConfiguration.class);
            lb_TimeSettingAllowed = lp_TimeSetConfiguration.getTimeSetEnabled();
        }
        return lb_TimeSettingAllowed;
    }
    
    public static void loadTimeSetConfiguration(IConfiguration ip_Config, ICommandExecutor ip_CommandExecutor)
            throws IOException
    {
        if (ip_Config.hasConfigurationItem(ITimeSetConfiguration.class))
        {
            ITimeSetConfiguration lp_TimeSetConfiguration;
            
            lp_TimeSetConfiguration = ip_Config
                    .getConfigurationItem(ITimeSetConfiguration.class);
            
            // Timestamps taken before and after the command bracket the moment the device read its
            // clock.
            long ll_DeviceStartTime = System.currentTimeMillis();
            // Three reply lines are requested; only the second one is parsed as date and time
            // below.
            String[] la_RawTimeDate = ip_CommandExecutor.execStrings("gtod info", 3);
            long ll_DeviceEndTime = System.currentTimeMillis();
            long ll_DeviceTime = getTime(la_RawTimeDate[1]);

            // Korrektur für die Zeitdauer der Gerätekommunikation
            ll_DeviceTime -= (ll_DeviceEndTime + ll_DeviceStartTime) / 2;

            // Worked example: start 1000 ms and end 1200 ms give a midpoint of 1100. A device time
            // of 6100 ms then leaves 5000 ms, stored as 5. Integer division truncates toward zero,
            // so -1500 ms becomes -1.
            long ll_UTCTimeDiffMs = ll_DeviceTime / 1000;
            lp_TimeSetConfiguration.getTimeDiffVsUTC().setInitialValue(ll_UTCTimeDiffMs);
            // Loading always leaves time setting off, so a save right after a load sends nothing.
            lp_TimeSetConfiguration.setTimeSetEnabled(false);
        }
    }
    
    /**
     * Parses a device time stamp of the form "yyyy-MM-dd HH:mm:ss".
     * 
     * @param ips_TimeDate
     * @return the time in milliseconds since the epoch, interpreted as UTC
     */
    private static long getTime(String ips_TimeDate)
    {

        // Parts are split on single spaces, dashes and colons. Too few parts throw
        // ArrayIndexOutOfBoundsException, and non-digits throw NumberFormatException.
        String[] la_TimeDateSplit = ips_TimeDate.split(" ");

        String[] la_DateSplit = la_TimeDateSplit[0].split("-");

        String[] la_TimeSplit = la_TimeDateSplit[1].split(":");

        int li_DeviceYear = Integer.parseInt(la_DateSplit[0]);
        int li_DeviceMonth = Integer.parseInt(la_DateSplit[1]);
        int li_DeviceDay = Integer.parseInt(la_DateSplit[2]);

        int li_DeviceHour = Integer.parseInt(la_TimeSplit[0]);
        int li_DeviceMin = Integer.parseInt(la_TimeSplit[1]);
        int li_DeviceSec = Integer.parseInt(la_TimeSplit[2]);

        // The calendar uses UTC, so the result does not depend on the PC's time zone.
        Calendar lp_DeviceCal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // reset calendar.get(Calendar.MILLISECOND)
        lp_DeviceCal.clear();

        // Calendar is lenient by default, so out-of-range fields such as a day of 32 roll over
        // into the next month instead of failing.
        lp_DeviceCal.set(Calendar.YEAR, li_DeviceYear);
        lp_DeviceCal.set(Calendar.MONTH, li_DeviceMonth - 1); // Calendar.get(Calendar.MONTH) is
        // [0..11]
        lp_DeviceCal.set(Calendar.DAY_OF_MONTH, li_DeviceDay);

        lp_DeviceCal.set(Calendar.HOUR_OF_DAY, li_DeviceHour);
        lp_DeviceCal.set(Calendar.MINUTE, li_DeviceMin);
        lp_DeviceCal.set(Calendar.SECOND, li_DeviceSec);

        return lp_DeviceCal.getTimeInMillis();
    }

    public static void saveTimeSetConfiguration(IConfiguration ip_Config, ITimeSetService ip_TimeSetService) throws IOException
    {
        if (ip_Config.hasConfigurationItem(ITimeSetConfiguration.class))
        {
            ITimeSetConfiguration lp_TimeSetConfiguration;
            
            lp_TimeSetConfiguration = ip_Config
                    .getConfigurationItem(ITimeSetConfiguration.class);
            
            // Nothing is sent unless setting is enabled and a service was supplied. The call
            // passes 0L, not the stored offset.
            if (lp_TimeSetConfiguration.getTimeSetEnabled())
            {
                if (ip_TimeSetService != null)
                {
                    ip_TimeSetService.setTimeToPCTime(0L);
                }
            }
        }
    }
}
