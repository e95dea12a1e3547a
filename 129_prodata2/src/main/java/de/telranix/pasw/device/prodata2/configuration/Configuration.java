/*
 * Builds the ProData2 device's set of configuration items and registers each one under its
 * interface type. It then walks that set to load or save every item. The constructor creates each
 * item, lets addConfigItem fill in defaults for ProData2 items, and hands the item to the
 * base-class registry. loadConfig and saveConfig iterate over getConfigurationItems and pass each
 * item, with the task, to an external loader or saver. The system property named by
 * TOGGLE_OPEN_DECO chooses between two recording configurations and decides whether a value
 * adjustment item is registered at all.
 */
package de.telranix.pasw.device.prodata2.configuration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.api.configuration.IIdentity;
import de.telranix.pasw.device.core.config.api.configuration.IValueAdjustment;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAverageTimesConfiguration2;
import de.telranix.pasw.device.core.config.ext.api.configuration.IClockTimerConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.IGateWayConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IIPConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IInOutConfig2;
import de.telranix.pasw.device.core.config.ext.api.configuration.INTPServerAsIP;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRecordingConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITemperatureMonitorConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITimeSetConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITimezone;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseConfiguration;
import de.telranix.pasw.device.prodata2.configuration.declarations.IConfigLoader;
import de.telranix.pasw.device.prodata2.configuration.declarations.IConfigProData2;
import de.telranix.pasw.device.prodata2.configuration.declarations.IConfigSaver;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;

public class Configuration extends BaseConfiguration{
    
    /**
     * System property key read by isDecoEnabled. Its value selects the recording item class and
     * whether value adjustment exists.
     */
    private static final String TOGGLE_OPEN_DECO= "pasw-feature-deco-open-prodata2";

    
    /**
     * The property is read again on every call. A missing property defaults to "false". Per
     * Boolean.parseBoolean, only "true" in any letter case gives true; any other text gives false.
     */
    private static boolean isDecoEnabled() {
        return Boolean.parseBoolean(System.getProperty(TOGGLE_OPEN_DECO, "false"));
    }
    
    public Configuration(IDevice device) {
        
        // Identität ===================================================================================================
        Identity identity = new Identity(device);
        // Each addConfigItem call keys the item by its interface class. getConfigurationItem in
        // loadConfig and saveConfig looks items up by those same keys.
        addConfigItem(IIdentity.class, identity);
        
        // Netzwerk konfiguration ======================================================================================
        IPConfiguration ipconfig = new IPConfiguration();
        addConfigItem(IIPConfiguration.class, ipconfig);
        
        // IN/OUT Konfiguration ========================================================================================
        InOutConfiguration ioconfig = new InOutConfiguration();
        // ioconfig stays in a local variable because the value adjustment item built further down
        // is constructed with this same instance.
        addConfigItem(IInOutConfig2.class, ioconfig);
        
        // Intervall Konfiguration =====================================================================================
        TimeIntervalConfiguration timeintervalconfig = new TimeIntervalConfiguration();
        addConfigItem(IAverageTimesConfiguration2.class, timeintervalconfig);
        
        // Zeit einstellungen ==========================================================================================
        TimeSetConfiguration timesetconfig = new TimeSetConfiguration(device);
        addConfigItem(ITimeSetConfiguration.class, timesetconfig);
        
        // Zeitzonen einstellungen =====================================================================================
        TimezoneConfiguration timezoneconfig = new TimezoneConfiguration();
        addConfigItem(ITimezone.class, timezoneconfig);
        
        // NTP Einstellungen ===========================================================================================
        NTPConfiguration ntpconfig = new NTPConfiguration();
        addConfigItem(INTPServerAsIP.class, ntpconfig);

        // Temperaturuberwachung =======================================================================================
        TemperatureMonitorConfig tempmonconfig = new TemperatureMonitorConfig();
        addConfigItem(ITemperatureMonitorConfiguration.class, tempmonconfig);
        
        // Aufzeichnungen ===========================================================================================
        if (isDecoEnabled()) {
            RecordingConfigurationV2 recordconfig = new RecordingConfigurationV2();
            addConfigItem(IRecordingConfiguration.class, recordconfig);
        } else {
            RecordingConfiguration recordconfig = new RecordingConfiguration();
            addConfigItem(IRecordingConfiguration.class, recordconfig);
        }
        
        // Uhren Zeitgeber =============================================================================================
        ClockTimerConfig clocktimerconfig = new ClockTimerConfig();
        addConfigItem(IClockTimerConfig.class, clocktimerconfig);
        
        // Gateway konfiguration =======================================================================================
        GateWayConfiguration gatewayconfig = new GateWayConfiguration(device);
        addConfigItem(IGateWayConfiguration.class, gatewayconfig);
        
        // Kopelkonfiguration ==========================================================================================
        if (!isDecoEnabled()) {
            ValueAdjustmentProData2 valueAdjust = new ValueAdjustmentProData2(ioconfig);
            addConfigItem(IValueAdjustment.class, valueAdjust);
        }
    }
    
    /**
     * Defaults are applied before registration, and only to items implementing IConfigProData2;
     * other items are registered unchanged. Setting defaults here means every ProData2 item
     * carries them before any loader supplies device values.
     */
    private void addConfigItem(Class<? extends IConfigurationItem> itemClass, IConfigurationItem configItem) {
        if (configItem instanceof IConfigProData2 iConfigProData2) {
            iConfigProData2.setDefaults();
        }
        addConfigurationItem(itemClass, configItem);
    }

    @Override
    protected String getDeviceType() {
        // Device type string handed to the base class.
        return "ProData2";
    }

    /**
     * Passes each registered item, in the order getConfigurationItems yields them, to the loader
     * with the same task. An IOException from any item propagates at once, so the items after it
     * are not loaded.
     */
    public void loadConfig(IConfigLoader configLoader, Task task) throws IOException {
        for (Class<? extends IConfigurationItem> itemClass : getConfigurationItems()) {
            IConfigurationItem item = getConfigurationItem(itemClass);
            configLoader.loadConfigItem(item, task);
        }
    }

    /**
     * Same walk as loadConfig, but each item goes to the saver. A failing item aborts the
     * remaining saves by propagating its IOException.
     */
    public void saveConfig(IDevice device, IConfigSaver configSaver, Task task) throws IOException {
        for (Class<?extends IConfigurationItem> itemClass : getConfigurationItems()) {
            IConfigurationItem item = getConfigurationItem(itemClass);
            configSaver.saveConfigItem(item, task);
        }
    }

  
}
