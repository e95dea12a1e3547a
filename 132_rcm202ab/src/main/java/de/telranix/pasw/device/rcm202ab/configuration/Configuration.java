/*
 * Assembles the RCM202AB device configuration: the constructor registers nine configuration items,
 * each under the interface used to find it, after filling in its defaults. resetToDefaults prefers
 * a device-side reset over Modbus, then updates this configuration through the configuration
 * service and closes both services. Without a Modbus service it falls back to the base-class
 * reset. getDeviceType ties the configuration to the device's unique name.
 */
package de.telranix.pasw.device.rcm202ab.configuration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.api.configuration.IIdentity;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAnalogueOutputsConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAutoResetRcmAlarmWarningValuesConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDigitalOutputsConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IEsaGrimmaRcmConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRcmCheckConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISingleTimeBaseRecordingConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITimeSetConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseConfiguration;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Configuration extends BaseConfiguration{
    /**
     * Name of the system property that isDecoEnabled reads.
     */
    public static final String TOGGLE_OPEN_DECO = "pasw-feature-deco-rcm202ab";
    
    private final IDevice m_Device;
    
    protected static boolean isDecoEnabled() {
        // An absent property defaults to "false", and only a case-insensitive "true" enables the
        // feature.
        return Boolean.parseBoolean(System.getProperty(TOGGLE_OPEN_DECO, "false"));
    }
    
    /**
     * fwReleas is passed only to RCMConfiguration, and every item is registered with
     * initWithDefault set to true.
     */
    public Configuration(IDevice device, String fwReleas) {
        m_Device = device; 
        
        addConfigItem(IIdentity.class,                                  new IdentityConfigurationRcm202(device),                        true);
        addConfigItem(ISerialPortConfiguration.class,                   new SerialPortConfiguration(),                                  true);
        addConfigItem(ITimeSetConfiguration.class,                      new TimeSetConfiguration(),                                     true);
        addConfigItem(ISingleTimeBaseRecordingConfiguration.class,      new SingleTimeBaseRecordingConfiguration(),                     true);
        addConfigItem(IRcmCheckConfiguration.class,                     new RcmCheckConfiguration(),                                    true);
        addConfigItem(IAnalogueOutputsConfiguration.class,              new AnalogueOutputsConfiguration(),                             true);
        addConfigItem(IEsaGrimmaRcmConfig.class,                        new RCMConfiguration(fwReleas),                                 true);
        addConfigItem(IAutoResetRcmAlarmWarningValuesConfiguration.class, new AutoResetRcmAlarmWarningValuesConfiguration(),           true);
        addConfigItem(IDigitalOutputsConfiguration.class,               new DigitalOutputConfiguration(),                               true);
    }
    
    private void addConfigItem(Class<? extends IConfigurationItem> configClass, IConfigurationItem item, boolean initWithDefault){
        // Runs before initWithDefaults, so the default values exist by the time the item is
        // initialised; items that do not implement the interface skip this step.
        if(item instanceof IConfigItemDefaultSetter){
            ((IConfigItemDefaultSetter) item).setDefaults();
        }
        
        if (initWithDefault){
            item.initWithDefaults();
        }
        
        // Registration comes last, so the base class receives an item that already holds its
        // defaults.
        injectConfigurationItem(configClass, item);
    }

    @Override
    protected String getDeviceType() {
        return m_Device.getDeviceInformation().getUniqueName();
    }

    @Override
    public void resetToDefaults(boolean resetConnectionSettings) {
        final IModbusService modbusService = m_Device.getService(IModbusService.class);
        if(modbusService == null){
            //No Modbus service available, fall back to the default reset
            super.resetToDefaults(resetConnectionSettings);
            return;
        }
        
        // Two bytes hold exactly one short; ByteBuffer is big-endian by default, so 4951 goes out
        // high byte first.
        final ByteBuffer byteBuffer = ByteBuffer.allocate(0x0002);
        final short resetSettingsRegister = 3001;
        final short resetSettingsCode = 4951;
        byteBuffer.putShort(resetSettingsCode);
        // flip sets the limit to 2 and the position to 0; without it the buffer would have nothing
        // remaining to send.
        byteBuffer.flip();

        try{
            modbusService.sendData(resetSettingsRegister, byteBuffer, 3);
        } catch (IOException e){
            // A failed send is only logged, and the configuration is still updated below.
            Logger.getLogger(Configuration.class.getCanonicalName()).log(Level.WARNING, "Error sending device reset command to RCM202AB", e);
        }
        
        final IConfigurationService configService = m_Device.getService(IConfigurationService.class);
        try{
            // Updates this object from the device after the device-side reset command.
            configService.updateConfiguration(this);
        } finally{
            configService.closeService();
            modbusService.closeService();
        }
    }

}
