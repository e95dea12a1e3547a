package de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.timesynchroalarm.ITimeSynchroAlarmSettings;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.core.config.persistence.api.load.IItemLoaderFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

import org.openide.util.Lookup;

/**
 * Load the {@link ITimeSynchroAlarmSettings}
 */
public class LoaderTimeSynchroAlarmSettings implements IConfigDeviceLoaderModbus {
    
    /**
     * @return the factory for this {@link IItemLoaderFactory}
     */
    public static IItemLoaderFactory<ITimeSynchroAlarmSettings> getFactory() {
        // Returns a new factory on every call; each factory creates a fresh loader.
        return new LoaderFactory();
    }

    /** {@inheritDoc} */
    @Override
    public void loadDeviceConfig(IConfiguration config, IModbusService modbusService, ByteBuffer inBuffer, List<String> errMessages) throws IOException {
        if (!config.hasConfigurationItem(ITimeSynchroAlarmSettings.class)) {
            // not supported by the device, nothing to load for the loaders.
            return;
        }
        ITimeSynchroAlarmSettings configItem = config.getConfigurationItem(ITimeSynchroAlarmSettings.class);
        
        // Some devices have no enable-state element. In that case no Modbus read is made at all.
        if (configItem.getTimeSynchroAlarmEnableState() != null) {
            readTimeSynchroAlarmEnableState(configItem.getTimeSynchroAlarmEnableState(), modbusService, inBuffer);
        }
    }

    /**
     * Read the alarm enable state.
     * 
     * @param alarmEnabledState {@link Element} that stores the data
     * @param modbusService device communication
     * @param inBuffer to optimize
     * @throws IOException 
     */
    private void readTimeSynchroAlarmEnableState(Element<Boolean> alarmEnabledState, IModbusService modbusService, ByteBuffer inBuffer) throws IOException {
        // The buffer is shared between loaders, so clear it before limiting it to one register.
        inBuffer.clear();
        inBuffer.limit(2);
        modbusService.readData((short) MODBUS_REG_ALARM_ENABLED, inBuffer, null);
        // The register holds a disabled flag: only the value 1 means disabled. Zero or any other
        // value loads as enabled.
        boolean isDisabled = inBuffer.getShort() == 1;
        alarmEnabledState.setInitialValue(!isDisabled);
    }

    /**
     * Instances are created only through the factory.
     */
    private LoaderTimeSynchroAlarmSettings() {
        
    }

    /**
     * Modbus register where the time synchro alarm is written
     */
    public static final int MODBUS_REG_ALARM_ENABLED = 0x0214;
       
    
    /** 
     * Factory to create {@link LoaderTimeSynchroAlarmSettings}
     */
    private static class LoaderFactory implements IItemLoaderFactory<ITimeSynchroAlarmSettings> {

        /** {@inheritDoc} */
        @Override
        public Class<ITimeSynchroAlarmSettings> getItemClass() {
            return ITimeSynchroAlarmSettings.class;
        }

        /** {@inheritDoc} */
        @Override
        public IConfigDeviceLoaderModbus createLoader(IDevice device, Lookup loadParameters) {
            return new LoaderTimeSynchroAlarmSettings();
        }
    }

}
