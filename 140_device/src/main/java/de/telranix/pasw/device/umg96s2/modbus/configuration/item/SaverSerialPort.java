/*
 * Supplies the device-specific pieces that AbstractSaverSerialPort needs to write serial port
 * settings. These are the register address, shared with LoaderSerialPort so loading and saving
 * address the same block, and the converter from SerialPortLoaderHelper. The factory passes the
 * save parameters on to the base constructor.
 */
package de.telranix.pasw.device.umg96s2.modbus.configuration.item;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory;
import de.telranix.pasw.device.umg103plusconfig.modbus.configdeclaration.ISerialPortModbusToConfigConverter;
import de.telranix.pasw.device.umg103plusconfig.modbus.configuration.serialport.AbstractSaverSerialPort;
import de.telranix.pasw.device.umg96s2.modbus.configuration.item.serialport.SerialPortLoaderHelper;

import org.openide.util.Lookup;

public class SaverSerialPort
		extends
		AbstractSaverSerialPort {

	/**
	 * Private so that instances come only from SaverFactory, which supplies the save parameters.
	 */
	private SaverSerialPort(Lookup saveParams) {
		super(saveParams);
	}

	public static IItemSaverFactory<ISerialPortConfiguration> getFactory() {
		return new SaverFactory();
	}

	@Override
	public int getModbusRegSerialPortSettings() {
		// Uses the loader's static address so both directions stay on the same register.
		return LoaderSerialPort.getModbusRegSerialPortSettingsStatic();
	}

	@Override
	protected ISerialPortModbusToConfigConverter getConverter() {
		// The loader helper serves as the converter for saving as well.
		return SerialPortLoaderHelper.getInstance();
	}

	private static class SaverFactory
			implements
			IItemSaverFactory<ISerialPortConfiguration> {

		@Override
		public Class<ISerialPortConfiguration> getItemClass() {
			return ISerialPortConfiguration.class;
		}

		@Override
		public IConfigDeviceSaverModbus createSaver(IDevice device, Lookup saveParameters) {
			return new SaverSerialPort(saveParameters);
		}
	}
}
