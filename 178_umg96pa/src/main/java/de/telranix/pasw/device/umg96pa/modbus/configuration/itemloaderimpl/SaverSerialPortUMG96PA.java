package de.telranix.pasw.device.umg96pa.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.serialport.SerialPortLoaderHelper;
import de.telranix.pasw.device.umg103plusconfig.modbus.configdeclaration.ISerialPortModbusToConfigConverter;
import de.telranix.pasw.device.umg103plusconfig.modbus.configuration.serialport.AbstractSaverSerialPort;
import de.telranix.pasw.device.umg96pa.devicemodule.DeviceModule;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Objects;

import org.openide.util.Lookup;

public class SaverSerialPortUMG96PA extends AbstractSaverSerialPort
{
	/**
	 * 0x003C is register 60 decimal.
	 */
	private static final int MODBUS_REG_SERIALPORT_SETTINGS = 0x003C;

	private static final int INTEGER_USHORT_MIN = 0x0000;
	private static final int INTEGER_USHORT_MAX = 0xFFFF;

	private final Lookup m_SaveParams;

	private SaverSerialPortUMG96PA(Lookup saveParams)
	{
		super(saveParams);
		// Kept as a field because saveGatewaySettings reads the device module from this same
		// lookup.
		m_SaveParams = saveParams;

	}

	public static IItemSaverFactory<ISerialPortConfiguration> getFactory()
	{
		return new SaverFactory();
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

	public static int getModbusRegSerialPortSettingsStatic()
	{
		return MODBUS_REG_SERIALPORT_SETTINGS;
	}

	@Override
	protected void saveGatewaySettings(ISerialPortConfiguration serPortConfig, IModbusService modbusService, ByteBuffer outBuffer, List<String> errMessages) throws IOException
	{
		// gateway settings are ONLY written for devices with RCM module
		if (DeviceModule.MODULE_RCM_EL.equals(m_SaveParams.lookup(IDeviceModule.class)) && hasConfigSettingsForGateway(serPortConfig))
		{
			// Clearing resets the position to 0, so the two gateway words start at the front
			// whatever earlier writes left in the shared buffer.
			outBuffer.clear();

			final ISerialPortConfiguration.ComPortMode portMode = serPortConfig.getComPortMode(getComPort()).getValue();

			// Only Modbus master mode writes 1. Every other mode writes 0, and so does a null
			// mode, because equals is called on the constant.
			final short portModeValue = ISerialPortConfiguration.ComPortMode.MODE_MODBUSMASTER.equals(portMode) ?
				(short)0x0001 : (short)0x0000;

			outBuffer.putShort(portModeValue);
			// The timeout is limited to the unsigned 16-bit range before narrowing. 40000 keeps its
			// unsigned bit pattern 0x9C40, and 70000 is sent as 0xFFFF.
			final long timeOut = serPortConfig.getModbusMasterTimeOut(getComPort()).getValue().longValue();
			outBuffer.putShort((short)Math.max(INTEGER_USHORT_MIN, Math.min(INTEGER_USHORT_MAX, timeOut)));

			// Flip sets the limit to the 4 bytes just written, so only the mode and timeout words
			// are sent.
			outBuffer.flip();
			// Writes the mode word and then the timeout word, starting at register 140.
			modbusService.sendData((short)140, outBuffer, null);
		}
	}

	/**
	 * The new implementation must also support older device versions not having all the settings present in the
	 * configuration.
	 *
	 * @param serPortConfig
	 *		  serial port configuration maybe with not all configuration settings present
	 * @return {@code true} if all the necessary settings for setting the gateway configurations are present,
	 *		  {@code false} otherwise
	 */
	private boolean hasConfigSettingsForGateway(ISerialPortConfiguration serPortConfig)
	{
		// Only the timeout is checked; its presence is what allows the gateway block to be
		// written.
		return Objects.nonNull(serPortConfig.getModbusMasterTimeOut(getComPort()));
	}

	private static class SaverFactory implements IItemSaverFactory<ISerialPortConfiguration>
	{
		@Override
		public Class<ISerialPortConfiguration> getItemClass()
		{
			return ISerialPortConfiguration.class;
		}

		@Override
		public IConfigDeviceSaverModbus createSaver(IDevice device, Lookup saveParameters)
		{
			return new SaverSerialPortUMG96PA(saveParameters);
		}
	}
}
