package de.telranix.pasw.device.prodata2.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPAddress;
import de.telranix.pasw.device.core.config.ext.api.configuration.ntp.INTPMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.ntp.NTPMode;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseNTPServerAsIP;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;
import de.telranix.pasw.device.prodata2.configuration.declarations.IConfigProData2;
import de.telranix.pasw.device.prodata2.configuration.ntpconfig.NTPConfigHelper;
import de.telranix.pasw.device.prodata2.configuration.tools.IPAddressTools;
import de.telranix.pasw.device.prodata2.modbus.configuration.IConfigModbus;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * Configuration of the NTP Server.
 */
public class NTPConfiguration extends BaseNTPServerAsIP implements IConfigModbus, IConfigProData2 {

  /**
   * Unmodifiable because the one static set is returned to every caller of getModes.
   */
  private static final Set<INTPMode> NTP_MODES
          = Collections.unmodifiableSet(EnumSet.of(NTPMode.Off, NTPMode.Listen, NTPMode.Active));
  private static final int MODBUS_REG_NTP_SETTINGS = 13;

  @Override
  public Set<INTPMode> getModes() {
    return NTP_MODES;
  }

  /**
   * {@inheritDoc}
   *
   * @return true if settings are valid
   */
  @Override
  public boolean validate() {
    Element<INTPMode> ntpModeEle = getNTPMode();
    INTPMode ntpmode = ntpModeEle.getValue();
    boolean result = CheckTools.validateOneFromSet(ntpModeEle, getModes());
    Element<IPAddress> ntpserverEle = getNTPServer();
    IPAddress ntpserver = ntpserverEle.getValue();
    // A server address is required only in Active mode; Off and Listen pass with a missing or
    // invalid address.
    if (NTPMode.Active.equals(ntpmode) && (ntpserver == null || !ntpserver.isValid())) {
      // Clears the result but keeps going, so the server element's failure state is still set or
      // reset.
      result &= false;
      String errtext = Bundle.NTPConfigInvalidIPAddress();
      ntpserverEle.setFailure(true, errtext);
    } else {
      ntpserverEle.resetFailure();
    }
    return result;
  }

  /**
   * Reads configuration from modbus.
   *
   * @param modbusService adapter to access the modbus
   * @param inbuffer ByteBuffer to load the messages
   * @param taskBar Task to report the progress to
   * @throws IOException by reading from modbus
   */
  @Override
  public void loadConfig(IModbusService modbusService, ByteBuffer inbuffer, Task taskBar) throws IOException {
    // Resets position and limit, since the shared buffer may still hold another read's state.
    inbuffer.clear();
    // Six bytes: 2 for the mode read by getShort, leaving 4 for the server address.
    inbuffer.limit(6);
    modbusService.readData((short) MODBUS_REG_NTP_SETTINGS, inbuffer, null);
    int intMode = inbuffer.getShort();
    INTPMode ntpMode = NTPConfigHelper.convertIntValue2NTPMode(intMode);
    getNTPMode().setInitialValue(ntpMode);
    getNTPServer().setInitialValue(IPAddressTools.fetchIPAddress(inbuffer));
    // Progress is reported once per load, whatever was read.
    taskBar.progress();
  }

  /**
   * Stores configuration into modbus.
   *
   * @param modbusService adapter to access the modbus
   * @param outbuffer ByteBuffer to store the content
   * @param taskBar Task to report the progress to
   * @throws IOException by writing to modbus
   */
  @Override
  public void saveConfig(IModbusService modbusService, ByteBuffer outbuffer, Task taskBar) throws IOException {
    // Mode and address share register 13, so a change to either one rewrites both.
    if (getNTPServer().hasChanged() || getNTPMode().hasChanged()) {
      outbuffer.clear();
      INTPMode ntpMode = getNTPMode().getValue();
      int intMode = NTPConfigHelper.convertNTPMode2IntValue(ntpMode);
      outbuffer.putShort((short) intMode);
      IPAddressTools.ipaddrtobuffer(outbuffer, getNTPServer().getValue());
      // Flip so sendData sees exactly the 6 bytes just written, from position 0.
      outbuffer.flip();
      modbusService.sendData((short) MODBUS_REG_NTP_SETTINGS, outbuffer, null);
    }
    // Progress is reported even when nothing was sent, so each save counts one step.
    taskBar.progress();
  }
}
