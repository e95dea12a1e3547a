/*
 * Holds the difference between the device clock and the PC clock, plus a flag that says whether
 * the device clock should be set on save. readTime reads the device time over Modbus, stores
 * device time minus PC time in seconds as the initial value of the difference element, and clears
 * the flag. Loading calls readTime. Saving, only when the flag is set and a time-set service
 * exists, calls the service and then re-reads the device time so the stored difference is
 * refreshed.
 */
package de.telranix.pasw.device.umg507.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.ITimeSetConfiguration;
import de.telranix.pasw.device.configuration.impl.BaseTimeSetConfiguration;
import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.device.services.ITimeSetService;

import java.io.IOException;
import java.nio.ByteBuffer;

public class TimeSetConfiguration extends BaseTimeSetConfiguration {

  private final Element<Long> m_TimeDiffVsUTC;
  /**
   * A plain field, not an element, so it does not take part in change tracking; isTimeSetAllowed
   * and the save read it.
   */
  private boolean m_TimeSetEnabled = false;

  public TimeSetConfiguration() {
    // The element gets this configuration's property change support. Its default and initial value
    // start at 0, meaning no difference.
    Element<Long> element = new Element<Long>("TIMEDIFFVSPCUTC",getPropertyChangeSupport());
    m_TimeDiffVsUTC = element;
    putElement(element.getName(), element);
    element.setDefaultValue(0L);
    element.setInitialValue(element.getDefaultValue());
  }

  @Override
  public boolean validate(IConfigurationItem confItem)
  {
    // Throws for any item that is not an ITimeSetConfiguration and accepts every one that is.
    Boolean result = true;
    if ( !(confItem instanceof ITimeSetConfiguration))
      throw new IllegalArgumentException("Must be of Type 'ITimeSetConfiguration'");

    return result;
  }

  @Override
  public boolean getTimeSetEnabled() {
    return m_TimeSetEnabled;
  }

  @Override
  public void setTimeSetEnabled(boolean enabled) {
    m_TimeSetEnabled = enabled;
    // Passing !enabled as the old value makes old and new always differ, so the event carries a
    // change even when the flag already had this value.
    getPropertyChangeSupport().firePropertyChange("TIMESETENABLED",!enabled,enabled);
  }


  @Override
  public Element<Long> getTimeDiffVsUTC() {
    return m_TimeDiffVsUTC;
  }

  @Override
  public Element<Long> getLocalTimeDiffVsPCLocalTime() {
    return null;
  }

  @Override
  public String getTimeDiffUnit() {
    return Bundle.TimeSetConfig_UMG507_TimeDiffUnits();
  }

  void setDefaults() {
    m_TimeSetEnabled = false;
    m_TimeDiffVsUTC.setDefaultValue(0L);
  }

  @Override
  public String getSpecialHint() {
    return null;
  }


  public static void loadTimeSetConfiguration(IConfiguration config,
                                              IModbusService modbusService,
                                              ByteBuffer inbuffer) throws IOException
  {
    if (config.hasConfigurationItem(ITimeSetConfiguration.class))
    {
      ITimeSetConfiguration timesetconfig = config.getConfigurationItem(ITimeSetConfiguration.class);
      readTime(timesetconfig, modbusService, inbuffer);
      timesetconfig.setTimeSetEnabled(false);
    }
  }

  /**
   * Returns false when the configuration has no time-set item.
   */
  public static boolean isTimeSetAllowed(IConfiguration config)
  {
    boolean result = false;
    if (config.hasConfigurationItem(ITimeSetConfiguration.class))
    {
      ITimeSetConfiguration timesetconfig = config.getConfigurationItem(ITimeSetConfiguration.class);
      result = timesetconfig.getTimeSetEnabled();
    }
    return result;
  }

  public static void saveTimeSetConfiguration(IConfiguration config,
                                              IModbusService modbusService,
                                              ByteBuffer outbuffer,
                                              ITimeSetService timesetservice) throws IOException
  {
    if(config.hasConfigurationItem(ITimeSetConfiguration.class))
    {
      ITimeSetConfiguration timesetconfig = config.getConfigurationItem(ITimeSetConfiguration.class);
      if(timesetconfig.getTimeSetEnabled() && timesetservice!=null)
      {
        timesetservice.setTimeToPCTime(0L);
        // This fresh buffer is big-endian by default and 20 bytes long, which leaves room for the
        // 4 bytes readTime limits it to.
        ByteBuffer inbuffer = ByteBuffer.allocate(20);
        readTime(timesetconfig, modbusService, inbuffer);
      }
    }
  }

  private static void readTime(ITimeSetConfiguration timesetconfig,
                               IModbusService modbusService,
                               ByteBuffer inbuffer) throws IOException {
    inbuffer.clear();
    // readData must fill 4 bytes. getInt(0) reads them in the buffer's byte order as a signed
    // seconds count.
    inbuffer.limit(4);
    modbusService.readData((short)0xDE3, inbuffer, null);
    long devicetime = inbuffer.getInt(0);
    // Both times are in seconds. For example, a device time of 1000 and a PC time of 990 store
    // +10, meaning the device runs 10 s ahead.
    long pctime = System.currentTimeMillis() / 1000L;
    timesetconfig.getTimeDiffVsUTC().setInitialValue(devicetime-pctime);
    // Each read clears the flag, so a later save sets the clock only after it is enabled again.
    timesetconfig.setTimeSetEnabled(false);
  }
}
