/*
 * Holds the fixed baud-rate options for this device's serial port: three allowed rates and a
 * default, both kept in static constants. The shared base class reaches them through the two
 * overridden getters. Callers use the single instance from getInstance() because the constructor
 * is private.
 */
package de.telranix.pasw.device.umg96s2.configuration.serialportconfiguration;

import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration.ComPortBaudRate;
import de.telranix.pasw.device.umg103plusconfig.confighelper.SerialPortHelperCommon;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Helper class to determine the supported options and defaults for baudrates and
 * the serial ports.
 */
public final class SerialPortHelperUMG96S2 extends SerialPortHelperCommon {
  /**
   * Created when the class loads, so getInstance() needs no locking and always returns this same
   * object.
   */
  private static final SerialPortHelperUMG96S2 INSTANCE= new SerialPortHelperUMG96S2();

  /**
   * The default is one of the supported rates, so a port set to the default passes a check against
   * getBaudRatesSupported().
   */
  private static final ComPortBaudRate BAUDRATE_DEFAULT = ComPortBaudRate.BAUD38400;

  /**
   * A LinkedHashSet keeps insertion order, so callers iterate 9600, 19200, 38400. The unmodifiable
   * wrapper means callers cannot change the one set they all share.
   */
  private static final Set<ComPortBaudRate> BAUDRATES_SUPPORTED;
  static {
    Set<ComPortBaudRate> baudRates;
    baudRates = new LinkedHashSet<>();
    baudRates.add(ComPortBaudRate.BAUD9600);
    baudRates.add(ComPortBaudRate.BAUD19200);
    baudRates.add(ComPortBaudRate.BAUD38400);
    BAUDRATES_SUPPORTED = Collections.unmodifiableSet(baudRates);
  }


  /*
   * singleton, we don't want instantiation
   */
  private SerialPortHelperUMG96S2() {
  }

  @Override
  public Set<ComPortBaudRate> getBaudRatesSupported() {
    return BAUDRATES_SUPPORTED;
  }

  @Override
  public ComPortBaudRate getBaudrateDefault() {
    return BAUDRATE_DEFAULT;
  }

  public static SerialPortHelperUMG96S2 getInstance() {
    return INSTANCE;
  }
}
