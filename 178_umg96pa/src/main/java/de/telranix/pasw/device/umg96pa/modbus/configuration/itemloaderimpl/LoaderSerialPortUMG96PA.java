/*
 * Loads serial port settings through AbstractLoaderSerialPort, which is given the settings
 * register and the SerialPortLoaderHelper converter. It overrides the gateway step. Only when the
 * load parameters name the RCM EL device module does it read two 16-bit words at the gateway
 * register. The first word sets the COM port mode, and the second sets the Modbus master timeout,
 * clamped to bounds from the port config params provider. The load parameters are kept because the
 * module check happens at load time.
 */
package de.telranix.pasw.device.umg96pa.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.core.config.persistence.api.load.IItemLoaderFactory;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.serialport.SerialPortLoaderHelper;
import de.telranix.pasw.device.umg103plusconfig.configdeclaration.IModbusMasterTimeOutInfo;
import de.telranix.pasw.device.umg103plusconfig.modbus.configdeclaration.ISerialPortModbusToConfigConverter;
import de.telranix.pasw.device.umg103plusconfig.modbus.configuration.serialport.AbstractLoaderSerialPort;
import de.telranix.pasw.device.umg96pa.devicemodule.DeviceModule;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Optional;

import org.openide.util.Lookup;

/**
 *
 * Nimmt die Konfig der seriellen Schnittstelle von einem Modbus-Slave
 * auf, siehe {@link ISerialPortConfiguration}
 *
 */
public class LoaderSerialPortUMG96PA extends AbstractLoaderSerialPort
{


	/**
	 * Start register of the serial port settings, returned by both the instance getter and the
	 * static getter.
	 */
	private static final int MODBUS_REG_SERIALPORT_SETTINGS = 0x003c;
	/**
	 * Start register of two 16-bit words read in loadGatewaySettings: the port mode word first,
	 * then the timeout word.
	 */
	private static final int MODBUS_REG_GATEWAY_SETTINGS = 0x008c;

	/**
	 * With no timeout info, these bounds cover the full unsigned 16-bit range, so clamping leaves
	 * any masked read value unchanged.
	 */
	private static final int INTEGER_USHORT_MIN = 0;
	private static final int INTEGER_USHORT_MAX = 65535;

	private final Lookup m_LoadParams;

	private LoaderSerialPortUMG96PA(Lookup loadParams)
	{
		super(loadParams);
		// Kept in addition to being passed to super, so that loadGatewaySettings can look up the
		// device module.
		this.m_LoadParams = loadParams;
	}


	public static IItemLoaderFactory<ISerialPortConfiguration> getFactory()
	{
		return new LoaderFactory();
	}

	@Override
	protected ISerialPortModbusToConfigConverter getConverter()
	{
		return SerialPortLoaderHelper.getInstance();
	}


	@Override
	public int getModbusRegSerialPortSettings()
	{
		return getModbusRegSerialPortSettingsStatic();
	}


 /**
 * @return start address of the modbus register for the serial port settings
 */
	public static int getModbusRegSerialPortSettingsStatic()
	{
		return MODBUS_REG_SERIALPORT_SETTINGS;
	}

	public static int getModbusRegGatewaySettings()
	{
		return MODBUS_REG_GATEWAY_SETTINGS;
	}

	@Override
	protected void loadGatewaySettings(ISerialPortConfiguration serPortConfig, IModbusService modbusService, ByteBuffer inBuffer, List<String> errMessages)
			throws IOException
	{
		//special for RCM EL, where the Gateway settings are in the UMG's
		if (DeviceModule.MODULE_RCM_EL.equals(m_LoadParams.lookup(IDeviceModule.class)))
		{
			// Clearing resets position and limit before the read, and the limit of 4 bytes covers
			// exactly the two 16-bit registers.
			inBuffer.clear();
			inBuffer.limit(4);
			modbusService.readData((short) MODBUS_REG_GATEWAY_SETTINGS, inBuffer, null);
			// Only the value 1 selects master mode; 0 or any other value selects slave mode.
			final ISerialPortConfiguration.ComPortMode portMode = inBuffer.getShort() == 1 ? ISerialPortConfiguration.ComPortMode.MODE_MODBUSMASTER : ISerialPortConfiguration.ComPortMode.MODE_MODBUSSLAVE;
			serPortConfig.getComPortMode(this.getComPort()).setInitialValue(portMode);
			// Masking keeps raw words above 32767 positive; for example, 0xFFFF gives 65535
			// instead of -1 before clamping.
			final int timeOutTemp = inBuffer.getShort() & 0xffff;
			final int timeOut = restrictTimeOut(timeOutTemp);

			// Skipped when the configuration has no master timeout element for the port.
			Optional.ofNullable(serPortConfig.getModbusMasterTimeOut(getPortConfigParamsProvider().getComPort())).ifPresent(ele -> ele.setInitialValue(timeOut));
		}
	}


	/**
	 * Clamps to the min and max from the timeout info, falling back to 0 and 65535 for each bound
	 * that is missing. For example, with min 100 and max 10000, a read of 50 becomes 100, 20000
	 * becomes 10000, and 500 stays 500.
	 */
	private int restrictTimeOut(int timeOutTemp)
	{
		final int timeOutMin = Optional.ofNullable(getPortConfigParamsProvider().getModbusMasterTimeOutInfo()).map(IModbusMasterTimeOutInfo::getTimeOutMSekMin).orElse(INTEGER_USHORT_MIN);
		final int timeOutMax = Optional.ofNullable(getPortConfigParamsProvider().getModbusMasterTimeOutInfo()).map(IModbusMasterTimeOutInfo::getTimeOutMSekMax).orElse(INTEGER_USHORT_MAX);

		final int timeOut;
		if( timeOutTemp  < timeOutMin ) {
			timeOut = timeOutMin;
		} else if ( timeOutTemp  > timeOutMax ) {
			timeOut = timeOutMax;
		} else {
			timeOut = timeOutTemp;
		}
		return timeOut;
	}

	private static class LoaderFactory implements IItemLoaderFactory<ISerialPortConfiguration>
	{

		@Override
		public Class<ISerialPortConfiguration> getItemClass()
		{
			return ISerialPortConfiguration.class;
		}

		@Override
		public IConfigDeviceLoaderModbus createLoader(IDevice device, Lookup loadParameters)
		{
			// A new loader per call, carrying the load parameters that the gateway module check
			// needs.
			return new LoaderSerialPortUMG96PA(loadParameters);
		}


	}

}
