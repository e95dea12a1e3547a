/*
 * Extends the shared serial-port saver with the register addresses of this device family and a
 * Modbus gateway step. The addresses are taken from LoaderSerialPortUMG96PA, so loader and saver
 * use the same registers. saveGatewaySettings writes the port mode, and the master timeout when it
 * is valid, in one block. It does so only if the device module in the save parameters supports the
 * gateway feature and the configuration has a timeout element for the current COM port.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.ExtensionModuleFeature;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.serialport.SerialPortLoaderHelper;
import de.telranix.pasw.device.umg103plusconfig.modbus.configdeclaration.ISerialPortModbusToConfigConverter;
import de.telranix.pasw.device.umg103plusconfig.modbus.configuration.serialport.AbstractSaverSerialPort;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Objects;

import org.openide.util.Lookup;

public class SaverSerialPortUMG96PA extends AbstractSaverSerialPort {

    // addresses of holding registers
    private final static int MODBUS_REG_SERIALPORT_SETTINGS        = LoaderSerialPortUMG96PA.getModbusRegSerialPortSettingsStatic();
    private final static int MODBUS_REG_GATEWAY_SETTINGS           = LoaderSerialPortUMG96PA.getModbusRegGatewaySettings();

    // the lookup can be used for accessing further save parameters
    private final Lookup m_SaveParams;

    /**
     * The lookup goes to the base class and is also kept here so getModule can query it.
     */
    private SaverSerialPortUMG96PA(Lookup saveParams) {
        super(saveParams);
        m_SaveParams = saveParams;
    }

    public static IItemSaverFactory<ISerialPortConfiguration> getFactory() {
        return new SaverFactory();
    }

    @Override
    protected ISerialPortModbusToConfigConverter getConverter() {
        // Uses the SerialPortLoaderHelper instance as the converter between Modbus data and the
        // configuration.
        return SerialPortLoaderHelper.getInstance();
    }

    @Override
    public int getModbusRegSerialPortSettings() {
        return getModbusRegSerialPortSettingsStatic();
    }

    /**
     * Static so the register can be read without a saver instance; the overriding instance method
     * delegates here.
     */
    public static int getModbusRegSerialPortSettingsStatic() {
        return MODBUS_REG_SERIALPORT_SETTINGS;
    }

    /**
     * Looked up again on each call rather than cached.
     */
    private IDeviceModule getModule() {
        return m_SaveParams.lookup(IDeviceModule.class);
    }

    @Override
    protected void saveGatewaySettings(ISerialPortConfiguration serPortConfig, IModbusService modbusService, final ByteBuffer outBuffer, final List<String> errMessages) throws IOException {
        // The gateway step is skipped unless both checks hold; the module feature is checked
        // first.
        if (getModule().supportsFeature(ExtensionModuleFeature.MODBUS_GATEWAY)
                && hasConfigSettingsForGateway(serPortConfig)) {
            outBuffer.clear();

            final ISerialPortConfiguration.ComPortMode portMode = serPortConfig.getComPortMode(getComPort()).getValue();
            // Modbus master is written as 1; every other mode, including null, is written as 0.
            final short portModeValue = ISerialPortConfiguration.ComPortMode.MODE_MODBUSMASTER.equals(portMode) ? (short) 1 : (short) 0;
            outBuffer.putShort(portModeValue);
            final Element<Integer> timeOutEle = serPortConfig.getModbusMasterTimeOut(getComPort());
            // The block is 2 bytes when the timeout is missing or has a failure, otherwise 4.
            // shortValue keeps the low 16 bits, e.g. 40000 becomes -25536 with the same bit
            // pattern.
            if (timeOutEle != null && !timeOutEle.hasFailure()) {
                outBuffer.putShort(timeOutEle.getValue().shortValue());
            }

            outBuffer.flip();
            // Mode and timeout go to the gateway register in a single write.
            modbusService.sendData((short)MODBUS_REG_GATEWAY_SETTINGS, outBuffer, null);
        }
    }

    private boolean hasConfigSettingsForGateway(ISerialPortConfiguration serPortConfig) {
        return Objects.nonNull(serPortConfig.getModbusMasterTimeOut(getComPort()));
    }

    private static class SaverFactory implements IItemSaverFactory<ISerialPortConfiguration> {

        @Override
        public Class<ISerialPortConfiguration> getItemClass() {
            return ISerialPortConfiguration.class;
        }

        @Override
        public IConfigDeviceSaverModbus createSaver(IDevice device, Lookup saveParameters) {
            return new SaverSerialPortUMG96PA(saveParameters);
        }
    }
}
