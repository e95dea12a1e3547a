package de.telranix.pasw.device.umg103plusconfig.modbus.configuration.serialport;

import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.serialport.ComPortParity;
import de.telranix.pasw.device.core.config.ext.api.configuration.serialport.ComPortStopBits;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plusconfig.configdeclaration.ISerialPortConfigParamsProvider;
import de.telranix.pasw.device.umg103plusconfig.modbus.configdeclaration.ISerialPortModbusToConfigConverter;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

import org.openide.util.Lookup;

/**
 * Saves the serial port settings: the baud rate code and the combined stop bit/parity code to two
 * registers from {@link #getModbusRegSerialPortSettings()}. A setting without code is sent as the
 * default code. The port comes from the {@link ISerialPortConfigParamsProvider} in the save
 * parameters.
 */
public abstract class AbstractSaverSerialPort implements IConfigDeviceSaverModbus {

    private final Lookup m_SaveParams;

    protected AbstractSaverSerialPort(final Lookup saveParams) {
        m_SaveParams = saveParams;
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
    public void saveDeviceConfig(final IConfiguration config, final IModbusService modbusService, final ByteBuffer outBuffer,
            final List<String> errMessages) throws IOException {
        if (config.hasConfigurationItem(ISerialPortConfiguration.class)) {
            final ISerialPortConfiguration serPortConfig = config.getConfigurationItem(ISerialPortConfiguration.class);
            final ISerialPortConfiguration.ComPort comPort = getComPort();
            final ISerialPortConfigParamsProvider params = getPortConfigParamsProvider();

            final int baudRateCode = getConverter().getBaudrateCode(serPortConfig.getComPortBaudRate(comPort).getValue())
                    .orElse(getConverter().getBaudrateDefaultCode());
            final ComPortStopBits stopBits = serPortConfig.getComPortStopBits(comPort).getValue();
            final ComPortParity parity = serPortConfig.getComPortParitySetting(comPort).getValue();
            final int stopBitParityCode = getConverter().getStopBitParityCode(stopBits, parity)
                    .orElseGet(() -> getConverter().getStopBitParityCode(params.getStopBitsDefault(), params.getParityDefault()).get());

            outBuffer.clear();
            outBuffer.putShort((short) baudRateCode);
            outBuffer.putShort((short) stopBitParityCode);
            outBuffer.flip();
            modbusService.sendData((short) getModbusRegSerialPortSettings(), outBuffer, null);

            saveGatewaySettings(serPortConfig, modbusService, outBuffer, errMessages);
        }
    }

    /**
     * Saves further settings of devices with a Modbus gateway; nothing here.
     */
    protected void saveGatewaySettings(final ISerialPortConfiguration serPortConfig, final IModbusService modbusService,
            final ByteBuffer outBuffer, final List<String> errMessages) throws IOException {
    }

    /**
     * @return the parameters of the port, from the save parameters
     */
    protected ISerialPortConfigParamsProvider getPortConfigParamsProvider() {
        return m_SaveParams.lookup(ISerialPortConfigParamsProvider.class);
    }

    /**
     * @return the port the settings belong to
     */
    protected ISerialPortConfiguration.ComPort getComPort() {
        return getPortConfigParamsProvider().getComPort();
    }
}
