package de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.core.config.persistence.api.load.IItemLoaderFactory;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.ExtensionModuleFeature;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.serialport.SerialPortLoaderHelper;
import de.telranix.pasw.device.umg103plusconfig.configdeclaration.IModbusMasterTimeOutInfo;
import de.telranix.pasw.device.umg103plusconfig.modbus.configdeclaration.ISerialPortModbusToConfigConverter;
import de.telranix.pasw.device.umg103plusconfig.modbus.configuration.serialport.AbstractLoaderSerialPort;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;

import org.openide.util.Lookup;

/**
 * Loader which loads the serial port settings from device.
 *
 */
public class LoaderSerialPortUMG96PA extends AbstractLoaderSerialPort {

    /** Modbus register for serial port settings */
    private static final int MODBUS_REG_SERIALPORT_SETTINGS = 60;
    /** Modbus register for gateway settings */
    private static final int MODBUS_REG_GATEWAY_SETTINGS = 140;
    /** modbus register for device ID setting */
    private static final int MODBUS_REG_DEVICEID = 30000;

    /** minimum integer value which fits into short */
    private static final int INTEGER_USHORT_MIN = 0;
    /** the max integer value which fits into short */
    private static final int INTEGER_USHORT_MAX = 65535;

    private final Lookup m_LoadParams;

    private final Supplier<Integer> m_DeviceIdRegisterResolver;

    /**
     * The device ID register is supplied by the caller and resolved only when loading. The factory
     * passes the fixed register 30000.
     */
    protected LoaderSerialPortUMG96PA(final Lookup loadParams, final Supplier<Integer> deviceIdRegisterResolver) {
        super(loadParams);
        m_LoadParams = loadParams;
        m_DeviceIdRegisterResolver = deviceIdRegisterResolver;
    }

    /**
     * getter for the factory which creates the appropriate serial port config
     * loader
     *
     * @return factory which creates this loader.
     */
    public static IItemLoaderFactory<ISerialPortConfiguration> getFactory() {
        return new LoaderFactory();
    }

    @Override
    protected ISerialPortModbusToConfigConverter getConverter() {
        return SerialPortLoaderHelper.getInstance();
    }

    @Override
    public int getModbusRegSerialPortSettings() {
        return getModbusRegSerialPortSettingsStatic();
    }

    /**
     * Returns the start address for serial port config parameters.
     *
     * @return start modbus register.
     */
    public static int getModbusRegSerialPortSettingsStatic() {
        return MODBUS_REG_SERIALPORT_SETTINGS;
    }

    /**
     * getter for the start register for gateway settings
     *
     * @return the modbus register
     */
    public static int getModbusRegGatewaySettings() {
        return MODBUS_REG_GATEWAY_SETTINGS;
    }

    /**
     * get the device module for this loader instance
     *
     * @return {@link IDeviceModule} or null if none is set
     */
    private IDeviceModule getDeviceModule() {
        return m_LoadParams.lookup(IDeviceModule.class);
    }

    @Override
    protected void loadGatewaySettings(final ISerialPortConfiguration serPortConfig, final IModbusService modbusService,
            final ByteBuffer inBuffer, final List<String> errMessages) throws IOException {
        // Gateway registers are read only when the device module supports the Modbus gateway
        // feature. The device ID further below is read either way.
        if (getDeviceModule().supportsFeature(ExtensionModuleFeature.MODBUS_GATEWAY)) {
            inBuffer.clear();
            // A limit of 4 bytes covers two 16-bit registers: the port mode, followed by the
            // master timeout.
            inBuffer.limit(4);
            modbusService.readData((short) MODBUS_REG_GATEWAY_SETTINGS, inBuffer, null);
            // Only the value 1 means Modbus master. Any other value is treated as slave.
            final ISerialPortConfiguration.ComPortMode portMode = inBuffer.getShort() == 1
                    ? ISerialPortConfiguration.ComPortMode.MODE_MODBUSMASTER
                    : ISerialPortConfiguration.ComPortMode.MODE_MODBUSSLAVE;

            serPortConfig.getComPortMode(getComPort()).setInitialValue(portMode);
            // Masking reads the timeout as unsigned, so a raw 0xFFFF gives 65535 rather than -1.
            final int timeOutTemp = inBuffer.getShort() & 0xffff;
            final int timeOut = restrictTimeOut(timeOutTemp);
            // The timeout element may be absent for this port. In that case the value read is
            // dropped.
            Optional.ofNullable(serPortConfig.getModbusMasterTimeOut(getPortConfigParamsProvider().getComPort())).ifPresent(ele -> {
                ele.setInitialValue(timeOut);
            });
        }
        // The device ID is read only when the configuration has an element for it on this port.
        final Element<Integer> deviceIdEle = serPortConfig.getDeviceID(getComPort());
        if(deviceIdEle != null) {
            inBuffer.clear();
            inBuffer.limit(2);
            // The register is narrowed to short. The default 30000 fits, since the short maximum
            // is 32767.
            modbusService.readData(m_DeviceIdRegisterResolver.get().shortValue(), inBuffer, null);
            // Read as unsigned, so the ID ranges from 0 to 65535.
            final int deviceId = Short.toUnsignedInt(inBuffer.getShort());
            deviceIdEle.setInitialValue(deviceId);
        }
    }

    /**
     * Static and parameterless so it can serve as the Supplier that the factory passes to the
     * constructor.
     */
    private static int getModbusRegDeviceID() {
        return MODBUS_REG_DEVICEID;
    }

    /**
     * method retrieves the min and max time out values and ensures that a valid value is returned for the timeOut value
     *
     * @param timeOutTemp the time out values which shall be used for sending modbus operations
     * @return returns the time out but restricted between the min and max values
     */
    private int restrictTimeOut(final int timeOutTemp) {
        // Without timeout info the bounds fall back to 0 and 65535, so any unsigned 16-bit value
        // passes unchanged. With min 100 and max 5000, a raw 50 becomes 100, a raw 6000 becomes
        // 5000, and a raw 800 stays 800.
        final int timeOutMin = Optional
                .ofNullable(getPortConfigParamsProvider().getModbusMasterTimeOutInfo())
                .map(IModbusMasterTimeOutInfo::getTimeOutMSekMin).orElse(INTEGER_USHORT_MIN);
        final int timeOutMax = Optional.ofNullable(getPortConfigParamsProvider().getModbusMasterTimeOutInfo())
                .map(IModbusMasterTimeOutInfo::getTimeOutMSekMax)
                .orElse(INTEGER_USHORT_MAX);
        final int timeOut;
        if (timeOutTemp < timeOutMin) {
            timeOut = timeOutMin;
        } else if (timeOutTemp > timeOutMax) {
            timeOut = timeOutMax;
        } else {
            timeOut = timeOutTemp;
        }
        return timeOut;
    }

    /**
     * Loader Factory for creation of loader
     *
     */
    private static class LoaderFactory implements IItemLoaderFactory<ISerialPortConfiguration> {

        @Override
        public Class<ISerialPortConfiguration> getItemClass() {
            return ISerialPortConfiguration.class;
        }

        @Override
        public IConfigDeviceLoaderModbus createLoader(final IDevice device, final Lookup loadParameters) {
            return new LoaderSerialPortUMG96PA(loadParameters, LoaderSerialPortUMG96PA::getModbusRegDeviceID);
        }
    }
}
