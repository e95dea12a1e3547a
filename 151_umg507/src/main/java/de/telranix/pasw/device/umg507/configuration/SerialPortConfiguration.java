/*
 * Describes a single RS485 serial port with its allowed modes, baud rates and a Modbus master
 * time-out element, and moves these settings between the configuration and the device over Modbus.
 * The constructor builds the elements and seeds their default and initial values, and a
 * PortModeListener on the port-mode element re-runs enableElements so the time-out and baud-rate
 * elements are enabled only in modes that use them. The static loadSerialPortConfiguration reads
 * two register blocks into initial values. The static saveSerialPortConfiguration writes back only
 * the blocks whose elements report a change. Both look up the ISerialPortConfiguration item in the
 * given IConfiguration and reuse the caller's ByteBuffer.
 */
package de.telranix.pasw.device.umg507.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.configuration.impl.BaseSerialPortConfiguration;
import de.telranix.pasw.device.services.IModbusService;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

public class SerialPortConfiguration extends BaseSerialPortConfiguration {
  private static final Set<ComPort> COMPORTTYPES;
  private static final Set<ComPortMode> COMPORTMODES_RS485;
  private static final Set<ComPortBaudRate> COMPORTBAUDRATES_RS485;
  private static final ComPortMode DEFAULTPORTMODE;
  private static final ComPortBaudRate DEFAULTBAUDRATE;
  private static final int DEFAULTTIMEOUT = 200;
  /**
   * Extra element beside the base class's port elements; it is named
   * COMPORT_MODBUSMASTERTIMEOUTRS485 and is returned only for the RS485 port.
   */
  private final Element<Integer> m_ModbusMasterTimeOut;
  static
  {
    COMPORTTYPES = Collections.unmodifiableSet(EnumSet.of(ISerialPortConfiguration.ComPort.RS485));

    COMPORTMODES_RS485 = Collections.unmodifiableSet(EnumSet.of(ISerialPortConfiguration.ComPortMode.MODE_MODBUSSLAVE,
                                                                ISerialPortConfiguration.ComPortMode.MODE_MODBUSMASTER,
                                                                ISerialPortConfiguration.ComPortMode.MODE_PROFIBUS
                                                                ));

    COMPORTBAUDRATES_RS485 = Collections.unmodifiableSet(EnumSet.of(ISerialPortConfiguration.ComPortBaudRate.BAUD9600,
                                                                    ISerialPortConfiguration.ComPortBaudRate.BAUD9600,
                                                                    ISerialPortConfiguration.ComPortBaudRate.BAUD38400,
                                                                    ISerialPortConfiguration.ComPortBaudRate.BAUD115200
                                                                    ));

    DEFAULTPORTMODE = ISerialPortConfiguration.ComPortMode.MODE_MODBUSSLAVE;
    DEFAULTBAUDRATE= ISerialPortConfiguration.ComPortBaudRate.BAUD9600;
  }

  public SerialPortConfiguration() {
    // createElements must run first, because the port-mode and baud-rate elements fetched below
    // come from it.
    super(false);
    createElements();
    m_ModbusMasterTimeOut = new Element<Integer>("COMPORT_MODBUSMASTERTIMEOUT"+ISerialPortConfiguration.ComPort.RS485.name());
    putElement(m_ModbusMasterTimeOut);

    // The listener is attached before the default and initial values are set, and after the
    // time-out element is put, because enableElements reads that element.
    getComPortMode(ISerialPortConfiguration.ComPort.RS485).addPropertyChangeListener(new PortModeListener(this));

    Element<ComPortMode> portModeEle = getComPortMode(ISerialPortConfiguration.ComPort.RS485);
    portModeEle.setDefaultValue(DEFAULTPORTMODE);
    portModeEle.setInitialValue(DEFAULTPORTMODE);

    Element<ComPortBaudRate> baudRateEle = getComPortBaudRate(ISerialPortConfiguration.ComPort.RS485);
    baudRateEle.setDefaultValue(DEFAULTBAUDRATE);
    baudRateEle.setInitialValue(DEFAULTBAUDRATE);

    m_ModbusMasterTimeOut.setDefaultValue(DEFAULTTIMEOUT);
    m_ModbusMasterTimeOut.setInitialValue(DEFAULTTIMEOUT);
  }

  /**
   * Only default values change here; initial values stay as the constructor or a load left them.
   * getComPorts holds just RS485, so the loop runs once.
   */
  public void setDefaults() {
    Set<ComPort> comports = getComPorts();

    for (ISerialPortConfiguration.ComPort comport : comports)
    {
      getComPortBaudRate(comport).setDefaultValue(DEFAULTBAUDRATE);
      getComPortMode(comport).setDefaultValue(DEFAULTPORTMODE);
      getModbusMasterTimeOut(comport).setDefaultValue(DEFAULTTIMEOUT);
    }
  }

  /**
   * Accepts every item without checks.
   */
  @Override
  public boolean validate(IConfigurationItem confItem)
  {
    return true;
  }


  @Override
  public Set<ComPort> getComPorts() {
    return COMPORTTYPES;
  }


  /**
   * Any port other than RS485, including null, gets null rather than an empty set; the same holds
   * for the baud-rate and time-out getters below.
   */
  @Override
  public Set<ComPortMode> getComPortModes(ISerialPortConfiguration.ComPort comport) {
    return ISerialPortConfiguration.ComPort.RS485.equals(comport)?COMPORTMODES_RS485:null;
  }

  @Override
  public Set<ComPortBaudRate> getComPortBaudRates(ComPort comport) {
    return ISerialPortConfiguration.ComPort.RS485.equals(comport)?COMPORTBAUDRATES_RS485:null;
  }

  /**
   * No device ID element is offered, so callers always get null.
   */
  @Override
  public Element<Integer> getDeviceID(ComPort comport) {
    return null;
  }

  @Override
  public Element<Integer> getModbusMasterTimeOut(ComPort comport) {
    return ISerialPortConfiguration.ComPort.RS485.equals(comport)?m_ModbusMasterTimeOut:null;
  }

  @Override
  public String getModbusMasterTimeOutUnit(ComPort comPort) {
    return Bundle.ComPortConfig_UMG507_TimeOutMillisecs();
  }

  /**
   * The time-out is enabled only in Modbus master mode, and the baud rate in every mode except
   * PROFIBUS. A null mode disables the time-out and leaves the baud rate enabled.
   */
  private void enableElements()
  {
    ComPortMode comPortMode = getComPortMode(ISerialPortConfiguration.ComPort.RS485).getValue();

    Element<Integer> timeOutEle = getModbusMasterTimeOut(ISerialPortConfiguration.ComPort.RS485);
    boolean timeOutEnbld = ComPortMode.MODE_MODBUSMASTER.equals(comPortMode);
    timeOutEle.setEnabled(timeOutEnbld);

    Element<ComPortBaudRate> baudRateEle = getComPortBaudRate(ISerialPortConfiguration.ComPort.RS485);
    boolean baudRateEnbld = !ComPortMode.MODE_PROFIBUS.equals(comPortMode);
    baudRateEle.setEnabled(baudRateEnbld);
  }

  /**
   * Does nothing when the configuration has no serial port item. Otherwise it fills only initial
   * values, so hasChanged can later compare user edits against the device state.
   */
  public static void loadSerialPortConfiguration(IConfiguration config,
                                                 IModbusService modbusService,
                                                 ByteBuffer inbuffer) throws IOException
  {
    if (config.hasConfigurationItem(ISerialPortConfiguration.class))
    {
      ISerialPortConfiguration serialportconfig = config.getConfigurationItem(ISerialPortConfiguration.class);

      inbuffer.clear();
      // The limit tells readData to fill 4 bytes: the port-mode word at offset 0 and the time-out
      // word at offset 2. Both are read with absolute gets, so the buffer position does not
      // matter.
      inbuffer.limit(4);
      modbusService.readData((short)0xDDD, inbuffer, null);
      loadPortMode(serialportconfig, inbuffer);
      loadTimeOut(serialportconfig, inbuffer);

      inbuffer.clear();
      // Second block: a single 2-byte word holding the baud-rate code.
      inbuffer.limit(2);
      modbusService.readData((short)0xDE0, inbuffer, null);
      loadBaudRate(serialportconfig, inbuffer);
    }
  }

  private static void loadPortMode(ISerialPortConfiguration serialportconfig, ByteBuffer inbuffer)
  {
    ComPortMode portMode;

    // Device codes: 0 is slave, 1 master and 2 PROFIBUS. Any other code falls back to slave mode.
    short value = inbuffer.getShort(0);
    switch (value)
    {
      case 0:
        portMode = ISerialPortConfiguration.ComPortMode.MODE_MODBUSSLAVE;
        break;
      case 1:
        portMode = ISerialPortConfiguration.ComPortMode.MODE_MODBUSMASTER;
        break;
      case 2:
        portMode = ISerialPortConfiguration.ComPortMode.MODE_PROFIBUS;
        break;
      default:
        portMode = DEFAULTPORTMODE;
        break;
    }
    Element<ComPortMode> portModeEle = serialportconfig.getComPortMode(ISerialPortConfiguration.ComPort.RS485);
    portModeEle.setInitialValue(portMode);
  }

  private static void loadTimeOut(ISerialPortConfiguration serialportconfig, ByteBuffer inbuffer)
  {
    Element<Integer> timeoutele = serialportconfig.getModbusMasterTimeOut(ISerialPortConfiguration.ComPort.RS485);
    // Masking reads the word as unsigned, so a raw short of -536 becomes 65000 ms instead of a
    // negative time-out.
    int timeout = inbuffer.getShort(2) & 0xffff;
    timeoutele.setInitialValue(timeout);
  }

  private static void loadBaudRate(ISerialPortConfiguration serialportconfig, ByteBuffer inbuffer)
  {
    ComPortBaudRate baudrate;

    // Codes 0, 1 and 2 select 9600, 38400 and 115200 baud; unknown codes fall back to 9600.
    short value = inbuffer.getShort(0);
    switch (value)
    {
      case 0: // 9600
        baudrate = ISerialPortConfiguration.ComPortBaudRate.BAUD9600;
        break;
      case 1:
        baudrate = ISerialPortConfiguration.ComPortBaudRate.BAUD38400;
        break;
      case 2:
        baudrate = ISerialPortConfiguration.ComPortBaudRate.BAUD115200;
        break;
      default:
        baudrate = DEFAULTBAUDRATE;
        break;
    }
    Element<ComPortBaudRate> baudRateEle = serialportconfig.getComPortBaudRate(ISerialPortConfiguration.ComPort.RS485);
    baudRateEle.setInitialValue(baudrate);
  }

  public static void saveSerialPortConfiguration(IConfiguration config,
                                                 IModbusService modbusService,
                                                 ByteBuffer outbuffer) throws IOException
  {
    if (config.hasConfigurationItem(ISerialPortConfiguration.class))
    {
      ISerialPortConfiguration serialportconfig = config.getConfigurationItem(ISerialPortConfiguration.class);
      // Port mode and time-out share one 4-byte block, so a change to either rewrites both words
      // with their current values.
      if (serialportconfig.getComPortMode(ISerialPortConfiguration.ComPort.RS485).hasChanged() ||
          serialportconfig.getModbusMasterTimeOut(ISerialPortConfiguration.ComPort.RS485).hasChanged())
      {
        outbuffer.clear();
        outbuffer.limit(4);
        savePortMode(serialportconfig, outbuffer);
        saveTimeOut(serialportconfig, outbuffer);
        modbusService.sendData((short)0xDDD, outbuffer, null);
      }

      // The baud rate is sent in its own 2-byte block only when that element changed.
      if (serialportconfig.getComPortBaudRate(ISerialPortConfiguration.ComPort.RS485).hasChanged())
      {
        outbuffer.clear();
        outbuffer.limit(2);
        saveBaudRate(serialportconfig, outbuffer);
        modbusService.sendData((short)0xDE0, outbuffer, null);
      }
    }
  }

  private static void savePortMode(ISerialPortConfiguration serialportconfig, ByteBuffer outbuffer)
  {
    Element<ComPortMode> comportmodeele = serialportconfig.getComPortMode(ISerialPortConfiguration.ComPort.RS485);
    ComPortMode comportmode = comportmodeele.getValue();

    // The value must not be null, since switching on a null enum throws NullPointerException. The
    // codes mirror loadPortMode.
    switch (comportmode) {
      case MODE_MODBUSSLAVE: outbuffer.putShort(0,(short)0);
        break;
      case MODE_MODBUSMASTER: outbuffer.putShort(0,(short)1);
        break;
      case MODE_PROFIBUS: outbuffer.putShort(0,(short)2);
        break;
      default: outbuffer.putShort(0,(short)0);
    }
  }

  private static void saveTimeOut(ISerialPortConfiguration serialportconfig, ByteBuffer outbuffer)
  {
    Element<Integer> timeoutele = serialportconfig.getModbusMasterTimeOut(ISerialPortConfiguration.ComPort.RS485);
    Integer timeout = timeoutele.getValue();
    // Only the low 16 bits are kept, so 70000 is written as 4464 and 65000 as the short -536.
    outbuffer.putShort(2, (short) (timeout & 0xffff));
  }

  private static void saveBaudRate(ISerialPortConfiguration serialportconfig, ByteBuffer outbuffer)
  {
    Element<ComPortBaudRate> baudrateele = serialportconfig.getComPortBaudRate(ISerialPortConfiguration.ComPort.RS485);
    ComPortBaudRate baudrate = baudrateele.getValue();

    // Same codes as loadBaudRate; the value must not be null.
    switch (baudrate) {
      case BAUD9600: outbuffer.putShort(0,(short)0);
        break;
      case BAUD38400: outbuffer.putShort(0,(short)1);
        break;
      case BAUD115200: outbuffer.putShort(0,(short)2);
        break;
      default: outbuffer.putShort(0,(short)0);
    }
  }

// ===========================================
//
//   Inner Listener - Class
//
// ===========================================
  private static class PortModeListener implements PropertyChangeListener
  {
    @SuppressWarnings("FieldCanBeLocal")
    private final SerialPortConfiguration m_SerPortConfig;

    private PortModeListener(SerialPortConfiguration serPortConfig) {
      m_SerPortConfig = serPortConfig;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
      String evtPropName = evt.getPropertyName();
      // Events whose names end in :Enabled, :Failure or :HintText are ignored. Only other changes,
      // such as a new mode value, recompute the enabled states.
      if (!(evtPropName.endsWith(":Enabled") || evtPropName.endsWith(":Failure") || evtPropName.endsWith(":HintText")))
      {
        m_SerPortConfig.enableElements();
      }
    }
  }
}
