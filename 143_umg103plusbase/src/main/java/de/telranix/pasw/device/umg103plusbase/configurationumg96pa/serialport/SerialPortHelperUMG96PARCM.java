/*
 * Supplies serial-port settings for the Modbus-gateway variant chosen by
 * SerialPortConfigParamsProviderFactory, as one shared instance. It narrows the supported port
 * modes to Modbus slave and Modbus master and gives fixed Modbus master timeout limits; all other
 * behaviour comes from BaseSerialPortHelperUMG103PlusBase.
 */
package de.telranix.pasw.device.umg103plusbase.configurationumg96pa.serialport;

import com.google.common.collect.Sets;

import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.umg103plusbase.confighelper.BaseSerialPortHelperUMG103PlusBase;
import de.telranix.pasw.device.umg103plusconfig.configdeclaration.IModbusMasterTimeOutInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.Set;

/**
 * Helper class for the serial port configuration.
 *
 */
public final class SerialPortHelperUMG96PARCM extends BaseSerialPortHelperUMG103PlusBase {

  private static final SerialPortHelperUMG96PARCM INSTANCE = new SerialPortHelperUMG96PARCM();

  /**
   * A LinkedHashSet keeps slave before master when iterated, and the unmodifiable wrapper stops
   * callers from changing the shared set.
   */
  private static final Set<ISerialPortConfiguration.ComPortMode> COMPORTMODES_RS485_RCM = Collections.unmodifiableSet(Sets
      .newLinkedHashSet(Arrays.asList(ISerialPortConfiguration.ComPortMode.MODE_MODBUSSLAVE,
          ISerialPortConfiguration.ComPortMode.MODE_MODBUSMASTER)));

  /** Modbus master Timeout info */
  private static final IModbusMasterTimeOutInfo MODBUS_MASTER_TIMEOUT_INFO = new IModbusMasterTimeOutInfo() {

    // Timeouts are in milliseconds: the allowed range is 100 to 5000, with 350 as the default,
    // which lies inside that range.
    @Override
    public int getTimeOutMSekMin() {
      return 100;
    }

    @Override
    public int getTimeOutMSekMax() {
      return 5000;
    }

    @Override
    public int getTimeOutMSekDefault() {
      return 350;
    }
  };

  /**
   * Hide the constructor.
   */
  private SerialPortHelperUMG96PARCM() {}

  @Override
  public Set<ISerialPortConfiguration.ComPortMode> getPortModesSupported() {
    return COMPORTMODES_RS485_RCM;
  }

  public static SerialPortHelperUMG96PARCM getInstance() {
    return INSTANCE;
  }

  @Override
  public IModbusMasterTimeOutInfo getModbusMasterTimeOutInfo() {
    return MODBUS_MASTER_TIMEOUT_INFO;
  }

}
