package de.telranix.pasw.device.umg503.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITimeSetConfiguration;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.services.ITimeSetService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseTimeSetConfiguration;
import de.telranix.pasw.device.shared_503_505.storage.BaseTimeConvert;
import de.telranix.pasw.device.shared_503_505.storage.BaseTimeStruct;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Configuration for time setting.
 */
public class TimeSetConfiguration extends BaseTimeSetConfiguration {

  private final Element<Long> m_TimeDiffVsPCTime;

  public TimeSetConfiguration() {
    // Registered under this name so the base configuration can find the element by name. The
    // default of 0 means device and PC clocks agree.
    m_TimeDiffVsPCTime = new Element<>("TIMEDIFFVSPCUTC", getPropertyChangeSupport());
    putElement(m_TimeDiffVsPCTime.getName(), m_TimeDiffVsPCTime);
    m_TimeDiffVsPCTime.setDefaultValue(Long.valueOf(0L));
    m_TimeDiffVsPCTime.setInitialValue(m_TimeDiffVsPCTime.getDefaultValue());
  }


  /**
   * Always valid. Nothing in this configuration is checked here.
   */
  @Override
  public boolean validate() {
    return true;
  }

  @Override
  public Element<Long> getTimeDiffVsUTC() {
    // Callers must use getLocalTimeDiffVsPCLocalTime(). This configuration never offers a
    // UTC-based difference.
    return null; // no UTC time difference, we set local time difference in m_TimeDiffVsPCTime
  }

  @Override
  public Element<Long> getLocalTimeDiffVsPCLocalTime() {
    return m_TimeDiffVsPCTime;
  }

  @Override
  public void setDefaults() {
    super.setDefaults();
    m_TimeDiffVsPCTime.setDefaultValue(Long.valueOf(0L));
  }

  /**
   * Definition of special hints that are to display for configurations, if needed.
   *
   * @return special hints that are to display for configurations, or <code>null</code> if no special hint is
   *         needed.
   */
  @Override
  public String getSpecialHint() {
    return null; // no special hint needed
  }



  /**
   * Liest die Gerätezeit aus dem Device und deaktiviert das Setzen der Uhrzeit.
   *
   * @param config
   * @param modbusService
   * @param inbuffer
   * @throws IOException
   */
  public static void loadTimeSetConfiguration(IConfiguration config, IModbusService modbusService, ByteBuffer inbuffer)
      throws IOException {
    if (config.hasConfigurationItem(ITimeSetConfiguration.class)) {
      final ITimeSetConfiguration timesetconfig = config.getConfigurationItem(ITimeSetConfiguration.class);

      // The offset is read on every load. Time setting is then always switched off, so the user
      // must enable it again before each save.
      readTime(timesetconfig, modbusService, inbuffer);

      // time setting is disabled by default
      timesetconfig.setTimeSetEnabled(false);

    }
  }

  /**
   * Gibt zurück, ob das Setzen der Uhrzeit aktiviert ist (true/false).
   *
   * @param config
   */
  public static boolean isTimeSetAllowed(IConfiguration config) {
    boolean result = false;
    if (config.hasConfigurationItem(ITimeSetConfiguration.class)) {
      final ITimeSetConfiguration timesetconfig = config.getConfigurationItem(ITimeSetConfiguration.class);
      result = timesetconfig.getTimeSetEnabled();
    }
    return result;
  }

  /**
   * Sets the device time to the PC time, if time setting is enabled.
   *
   * @param config configuration
   * @param modbusService modbusService
   */
  public static void saveTimeSetConfiguration(IConfiguration config, IModbusService modbusService, ByteBuffer outbuffer,
      ITimeSetService timesetservice) throws IOException {

    if (config.hasConfigurationItem(ITimeSetConfiguration.class)) {
      final ITimeSetConfiguration timesetconfig = config.getConfigurationItem(ITimeSetConfiguration.class);
      // Save
      if (timesetconfig.getTimeSetEnabled()) {
        if (timesetservice != null) {
          // Afterwards the device runs on PC time. The stored offset is therefore reset to 0 to
          // match.
          timesetservice.setTimeToPCTime(0L);
          // the device now runs on PC time, so reset the stored difference
          timesetconfig.getLocalTimeDiffVsPCLocalTime().setInitialValue(0L);
        }
      }
    }
  }

  /**
   * Liest die aktuelle Gerätezeit aus und schreibt die Differenz zur PC-Zeit in das Element
   * {@link #getLocalTimeDiffVsPCLocalTime()} in Nutzereinheit = Sekunden
   * 
   * @param timesetconfig
   * @param modbusService
   * @param inbuffer
   * @throws IOException
   */
  private static void readTime(ITimeSetConfiguration timesetconfig, IModbusService modbusService, ByteBuffer inbuffer)
      throws IOException {

    // Clear, then limit to 8, so the read fills exactly 8 bytes starting at 0. Only bytes 0 to 5
    // are used below. They are read with absolute get, so the buffer position after the read does
    // not matter.
    inbuffer.clear();
    inbuffer.limit(8);
    modbusService.readData((short) 0xBB8, inbuffer, null);

    final BaseTimeStruct timestruct = new BaseTimeStruct();

    timestruct.setYearShort(inbuffer.get(0));
    timestruct.setMonth(inbuffer.get(1));
    timestruct.setDay(inbuffer.get(2));
    timestruct.setHour(inbuffer.get(3));
    timestruct.setMinute(inbuffer.get(4));
    timestruct.setSecond(inbuffer.get(5));

    BaseTimeConvert timeconvert = new BaseTimeConvert();

    // get actual device time
    final long devicetime = timeconvert.getTimeInMillis(timestruct) / 1000;
    final long pctime = System.currentTimeMillis() / 1000;
    timesetconfig.getLocalTimeDiffVsPCLocalTime().setInitialValue(devicetime - pctime);
  }

}
