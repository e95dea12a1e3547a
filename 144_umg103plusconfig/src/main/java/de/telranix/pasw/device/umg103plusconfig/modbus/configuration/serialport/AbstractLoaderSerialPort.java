package de.telranix.pasw.device.umg103plusconfig.modbus.configuration.serialport;

import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.serialport.ComPortParity;
import de.telranix.pasw.device.core.config.ext.api.configuration.serialport.ComPortStopBits;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plusconfig.configdeclaration.ISerialPortConfigParamsProvider;
import de.telranix.pasw.device.umg103plusconfig.modbus.configdeclaration.ISerialPortModbusToConfigConverter;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Optional;

import org.openide.util.Lookup;

/**
 * Loads the serial port settings: two registers from {@link #getModbusRegSerialPortSettings()},
 * the baud rate code and the combined stop bit/parity code. The port comes from the
 * {@link ISerialPortConfigParamsProvider} in the load parameters.
 */
public abstract class AbstractLoaderSerialPort implements IConfigDeviceLoaderModbus {

    private final Lookup m_LoadParams;

    protected AbstractLoaderSerialPort(final Lookup loadParams) {
        m_LoadParams = loadParams;
    }

    /**
     * @return the converter between device codes and settings
     */
    protected abstract ISerialPortModbusToConfigConverter getConverter();

    /**
     * @return the first register of the serial port settings
     */
    public abstract int getModbusRegSerialPortSettings();

    @Override
    public void loadDeviceConfig(final IConfiguration config, final IModbusService modbusService, final ByteBuffer inBuffer,
            final List<String> errMessages) throws IOException {
        if (config.hasConfigurationItem(ISerialPortConfiguration.class)) {
            final ISerialPortConfiguration serPortConfig = config.getConfigurationItem(ISerialPortConfiguration.class);
            final ISerialPortConfiguration.ComPort comPort = getComPort();

            inBuffer.clear();
            inBuffer.limit(4);
            modbusService.readData((short) getModbusRegSerialPortSettings(), inBuffer, null);

            final int baudRateCode = inBuffer.getShort() & 0xFFFF;
            final ISerialPortConfiguration.ComPortBaudRate baudRate = getConverter().getBaudrateSetting(baudRateCode).orElse(null);
            Optional.ofNullable(serPortConfig.getComPortBaudRate(comPort)).ifPresent(ele -> ele.setInitialValue(baudRate));

            final int stopBitParityCode = inBuffer.getShort() & 0xFFFF;
            final ComPortStopBits stopBits = getConverter().getStopBitSetting(stopBitParityCode).orElse(null);
            final ComPortParity parity = getConverter().getParitySetting(stopBitParityCode).orElse(null);
            Optional.ofNullable(serPortConfig.getComPortStopBits(comPort)).ifPresent(ele -> ele.setInitialValue(stopBits));
            Optional.ofNullable(serPortConfig.getComPortParitySetting(comPort)).ifPresent(ele -> ele.setInitialValue(parity));

            loadGatewaySettings(serPortConfig, modbusService, inBuffer, errMessages);
        }
    }

    /**
     * Loads further settings of devices with a Modbus gateway; nothing here.
     */
    protected void loadGatewaySettings(final ISerialPortConfiguration serPortConfig, final IModbusService modbusService,
            final ByteBuffer inBuffer, final List<String> errMessages) throws IOException {
    }

    /**
     * @return the parameters of the port, from the load parameters
     */
    protected ISerialPortConfigParamsProvider getPortConfigParamsProvider() {
        return m_LoadParams.lookup(ISerialPortConfigParamsProvider.class);
    }

    /**
     * @return the port the settings belong to
     */
    protected ISerialPortConfiguration.ComPort getComPort() {
        return getPortConfigParamsProvider().getComPort();
    }
}
