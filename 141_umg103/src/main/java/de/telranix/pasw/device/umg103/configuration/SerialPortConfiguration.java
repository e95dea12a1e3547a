/*
 * Describes the device's single RS485 port, which offers only Modbus-slave mode and a fixed list
 * of baud rates that includes autodetect, and exchanges the baud rate with Modbus register 1. The
 * constructor sets both the default and the initial value of the mode and baud-rate elements, and
 * setDefaults reapplies the defaults. loadSerialPortConfiguration turns register codes 0 to 4 into
 * baud rates, and saveSerialPortConfiguration does the reverse. Ports other than RS485 get null
 * from the mode and baud-rate queries, and no device-ID element is offered.
 */
package de.telranix.pasw.device.umg103.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.configuration.impl.BaseSerialPortConfiguration;
import de.telranix.pasw.device.services.IModbusService;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

public class SerialPortConfiguration extends BaseSerialPortConfiguration {

    /**
     * RS485 is the only port returned by getComPorts, so the loop in setDefaults runs once.
     */
    private static final Set<ComPort> COMPORTTYPES = Collections.unmodifiableSet(EnumSet.of(ComPort.RS485));

    private static final ComPortMode DEFAULTPORTMODE = ComPortMode.MODE_MODBUSSLAVE;
    private static final Set<ComPortMode> COMPORTMODES_RS485 = Collections.unmodifiableSet(EnumSet.of(DEFAULTPORTMODE));
    private static final ComPortBaudRate DEFAULTBAUDRATE = ComPortBaudRate.AUTODETECT;
    /**
     * The list includes AUTODETECT, which is also the default rate.
     */
    private static final Set<ComPortBaudRate> COMPORTBAUDRATES_RS485 = Collections.unmodifiableSet(EnumSet.of(ComPortBaudRate.BAUD9600, ComPortBaudRate.BAUD19200,
							 ComPortBaudRate.BAUD38400, ComPortBaudRate.BAUD115200, DEFAULTBAUDRATE));

    public SerialPortConfiguration() {
	// Setting the initial value together with the default makes a new instance start at Modbus
	// slave and autodetect before any load from the device.
	Element<ComPortMode> modeEle = getComPortMode(ComPort.RS485);
	modeEle.setDefaultValue(DEFAULTPORTMODE);
	modeEle.setInitialValue(DEFAULTPORTMODE);
	Element<ComPortBaudRate> baudRateEle = getComPortBaudRate(ComPort.RS485);
	baudRateEle.setDefaultValue(DEFAULTBAUDRATE);
	baudRateEle.setInitialValue(DEFAULTBAUDRATE);

    }

    public void setDefaults() {
	Set<ComPort> comports = getComPorts();
	for (ComPort comport : comports) {
	    // Because RS485 is the only port, the mode line and the baud-rate line address the same
	    // port.
	    getComPortMode(ComPort.RS485).setDefaultValue(DEFAULTPORTMODE);
	    getComPortBaudRate(comport).setDefaultValue(DEFAULTBAUDRATE);
	}
    }

    @Override
    public boolean validate(IConfigurationItem confItem) {
	return true;
    }

    @Override
    public Set<ComPort> getComPorts() {
	return COMPORTTYPES;
    }

    @Override
    public Set<ComPortMode> getComPortModes(ComPort comport) {
	return ComPort.RS485.equals(comport) ? COMPORTMODES_RS485 : null;
    }

    @Override
    public Set<ComPortBaudRate> getComPortBaudRates(ComPort comport) {
	return ComPort.RS485.equals(comport) ? COMPORTBAUDRATES_RS485 : null;
    }

    @Override
    public Element<Integer> getDeviceID(ComPort comport) {
	// No device-ID element exists for this device, so callers always receive null.
	return null;
    }

    public static void loadSerialPortConfiguration(IConfiguration config, IModbusService modbusService, ByteBuffer inbuffer) throws IOException {
	if (config.hasConfigurationItem(ISerialPortConfiguration.class)) {
	    ISerialPortConfiguration serialportconfig = config.getConfigurationItem(ISerialPortConfiguration.class);
	    inbuffer.clear();
	    // The baud rate occupies one register, which is two bytes.
	    inbuffer.limit(2);

	    modbusService.readData((short) 1, inbuffer, null);
	    Element<ComPortBaudRate> baudrateele = serialportconfig.getComPortBaudRate(ComPort.RS485);

	    // The codes map as 0 to 9600, 1 to 19200, 2 to 38400, 3 to 115200 and 4 to autodetect. Any
	    // other code also falls back to autodetect through DEFAULTBAUDRATE.
	    short value = inbuffer.getShort(0);
	    switch (value) {
		case 0:
		    baudrateele.setInitialValue(ComPortBaudRate.BAUD9600);
		    break;
		case 1:
		    baudrateele.setInitialValue(ComPortBaudRate.BAUD19200);
		    break;
		case 2:
		    baudrateele.setInitialValue(ComPortBaudRate.BAUD38400);
		    break;
		case 3:
		    baudrateele.setInitialValue(ComPortBaudRate.BAUD115200);

		    break;
		case 4:
		    baudrateele.setInitialValue(ComPortBaudRate.AUTODETECT);
		    break;
		default:
		    baudrateele.setInitialValue(DEFAULTBAUDRATE);
		    break;

	    }

	}
    }

    public static void saveSerialPortConfiguration(IConfiguration config, IModbusService modbusService, ByteBuffer outbuffer) throws IOException {
	if (config.hasConfigurationItem(ISerialPortConfiguration.class)) {
	    ISerialPortConfiguration serialportconfig = config.getConfigurationItem(ISerialPortConfiguration.class);

	    outbuffer.clear();
	    // The writes below are absolute at index 0, so the position stays at 0 and the two bytes
	    // are sent without a flip.
	    outbuffer.limit(2);
	    Element<ComPortBaudRate> baudrateele = serialportconfig.getComPortBaudRate(ComPort.RS485);
	    ComPortBaudRate baudrate = baudrateele.getValue();
	    switch (baudrate) {
		case BAUD9600:
		    outbuffer.putShort(0, (short) 0);
		    break;
		case BAUD19200:
		    outbuffer.putShort(0, (short) 1);
		    break;
		case BAUD38400:
		    outbuffer.putShort(0, (short) 2);
		    break;
		case BAUD115200:
		    outbuffer.putShort(0, (short) 3);
		    break;
		case AUTODETECT:
		    outbuffer.putShort(0, (short) 4);
		    break;
		default:
		    // Any rate outside the five handled ones is written as code 4, autodetect.
		    outbuffer.putShort(0, (short) 0x4);
		    break;
	    }

	    modbusService.sendData((short) 1, outbuffer, null);
	}
    }

}
