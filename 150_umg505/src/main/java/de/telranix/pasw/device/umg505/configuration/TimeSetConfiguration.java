/*
 * Holds the time-set state: a flag asking for the device clock to be set, and an element with the
 * device clock's offset from the PC clock in whole seconds. The static load method reads the
 * device time over Modbus, stores the offset as the element's initial value and clears the flag.
 * The static save method sets the device clock to PC time only when the flag is on and a time-set
 * service is given, then records an offset of zero.
 */
package de.telranix.pasw.device.umg505.configuration;

import de.telranix.pasw.device.configuration.Element;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.ITimeSetConfiguration;
import de.telranix.pasw.device.configuration.impl.BaseTimeSetConfiguration;
import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.device.services.ITimeSetService;
import de.telranix.pasw.device.shared_503_505.storage.BaseTimeConvert;
import de.telranix.pasw.device.shared_503_505.storage.BaseTimeStruct;
import de.telranix.pasw.device.tools.ResourceTool;

import java.io.IOException;
import java.nio.ByteBuffer;

public class TimeSetConfiguration extends BaseTimeSetConfiguration
{
  /**
   * Starts false through the instance initializer and is reset to false on every load, so a time
   * set must be enabled again before each save.
   */
  private boolean m_TimeSetEnabled;
  private final Element<Long> m_TimeDiffVsPCTime;

  {
    m_TimeSetEnabled = false;
  }

  public TimeSetConfiguration()
  {
    // Registered under its own name so it is found with the other elements of this item; its
    // default and initial value are both 0.
    m_TimeDiffVsPCTime = new Element<Long>("TIMEDIFFVSPCUTC", getPropertyChangeSupport());
    putElement(m_TimeDiffVsPCTime.getName(), m_TimeDiffVsPCTime);
    m_TimeDiffVsPCTime.setDefaultValue(0L);
    m_TimeDiffVsPCTime.setInitialValue(m_TimeDiffVsPCTime.getDefaultValue());
  }

  @Override
  public String getDisplayName()
  {
    return ResourceTool.getResource("Device.TimeSet");
  }

  @Override
  public boolean validate(IConfigurationItem configurationItem)
  {
    Boolean result = true;
    // An item of any other type is rejected with an exception instead of a false result; every
    // matching item passes.
    if(!(configurationItem instanceof ITimeSetConfiguration))
    {
      throw new IllegalArgumentException("Must be of Type 'ITimeSetConfiguration'");
    }
    return result;
  }

  public boolean getTimeSetEnabled()
  {
    return m_TimeSetEnabled;
  }

  public void setTimeSetEnabled(boolean timeSetEnabled)
  {
    m_TimeSetEnabled = timeSetEnabled;
  }

  public Element<Long> getTimeDiffVsUTC()
  {
    return null;
  }

  public Element<Long> getLocalTimeDiffVsPCLocalTime()
  {
    return m_TimeDiffVsPCTime;
  }

  @Override
  public String getTimeDiffUnit()
  {
    return ResourceTool.getResource("TimeSetConfig.UMG505.TimeDiffUnits");
  }

  void setDefaults()
  {
    m_TimeSetEnabled = false;
    m_TimeDiffVsPCTime.setDefaultValue(0L);
  }

  @Override
  public String getSpecialHint()
  {
    return null;
  }

  public static void loadTimeSetConfiguration(final IConfiguration configuration, final IModbusService modbusService, final ByteBuffer readBuffer) throws IOException
  {
    if(configuration.hasConfigurationItem(ITimeSetConfiguration.class))
    {
      ITimeSetConfiguration timeSetConfiguration = (ITimeSetConfiguration) configuration.getConfigurationItem(ITimeSetConfiguration.class);
      readTime(timeSetConfiguration, modbusService, readBuffer);
      // Cleared after reading so that a freshly loaded configuration does not trigger a time set
      // on save.
      timeSetConfiguration.setTimeSetEnabled(false);
    }
  }

  public static boolean isTimeSetAllowed(final IConfiguration configuration)
  {
    boolean timeSetAllowed = false;
    if(configuration.hasConfigurationItem(ITimeSetConfiguration.class))
    {
      ITimeSetConfiguration timeSetConfiguration = (ITimeSetConfiguration) configuration.getConfigurationItem(ITimeSetConfiguration.class);
      timeSetAllowed = timeSetConfiguration.getTimeSetEnabled();
    }
    return timeSetAllowed;
  }

  public static void saveTimeSetConfiguration(final IConfiguration configuration, final IModbusService modbusService, final ByteBuffer readBuffer, final ITimeSetService deviceActionService) throws IOException
  {
    if(configuration.hasConfigurationItem(ITimeSetConfiguration.class))
    {
      ITimeSetConfiguration timeSetConfiguration = (ITimeSetConfiguration) configuration.getConfigurationItem(ITimeSetConfiguration.class);
      if(timeSetConfiguration.getTimeSetEnabled())
      {
        if(deviceActionService != null)
        {
          // An offset of 0 is passed to the service. Afterwards the device clock matches PC time,
          // so the stored difference is reset to 0 as well.
          deviceActionService.setTimeToPCTime(0L);
          timeSetConfiguration.getLocalTimeDiffVsPCLocalTime().setInitialValue(0L);
        }
      }
    }
  }

  private static void readTime(final ITimeSetConfiguration configuration, final IModbusService modbusService, final ByteBuffer readBuffer) throws IOException
  {
    // Lese die 8 Byte:
    // Byte 0: Jahr
    // Byte 1: Monat
    // Byte 2: Tag
    // Byte 3: Stunde
    // Byte 4: min
    // Byte 5: sec
    readBuffer.clear();
    // Only the first 8 bytes are requested from address 3000; bytes 0 to 5 hold the date and time
    // fields listed above.
    readBuffer.limit(8);
    modbusService.readData((short) 3000, readBuffer, null);
    BaseTimeStruct baseTimeStruct = new BaseTimeStruct();
    baseTimeStruct.setYearShort(readBuffer.get(0));
    baseTimeStruct.setMonth(readBuffer.get(1));
    baseTimeStruct.setDay(readBuffer.get(2));
    baseTimeStruct.setHour(readBuffer.get(3));
    baseTimeStruct.setMinute(readBuffer.get(4));
    baseTimeStruct.setSecond(readBuffer.get(5));

    BaseTimeConvert btConverter = new BaseTimeConvert();
    long timeRead = btConverter.getTimeInMillis(baseTimeStruct);
    // Both times are cut to whole seconds before subtracting, giving device minus PC time. A
    // device reading 10:00:30 while the PC shows 10:00:00 gives 30; a device behind the PC gives a
    // negative value.
    timeRead = timeRead / 1000;

    long timeframe;
    timeframe = System.currentTimeMillis();
    timeframe = timeframe / 1000;
    timeframe = timeRead - timeframe;
    configuration.getLocalTimeDiffVsPCLocalTime().setInitialValue(timeframe);
  }
}
