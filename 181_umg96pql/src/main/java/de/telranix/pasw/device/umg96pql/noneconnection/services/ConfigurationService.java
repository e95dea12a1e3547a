/*
 * Builds, refreshes and stores the configuration of a device used without a live connection.
 * createEmptyConfiguration and getConfiguration both create the configuration from the fixed
 * feature map for this connection kind. getConfiguration then runs updateConfiguration, which
 * injects module items, applies defaults and overlays values loaded from the database before
 * validating. saveConfiguration only persists to the database, commits and posts a not-connected
 * warning.
 */
package de.telranix.pasw.device.umg96pql.noneconnection.services;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IConfigItemInjector;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.core.service.api.services.NoConfigurationFoundException;
import de.telranix.pasw.device.impl.config.ext.configuration.dbpersist.HistoricalDataReadMetaInfoDBPersist;
import de.telranix.pasw.device.impl.config.ext.elements.IElementSetter;
import de.telranix.pasw.device.umg103plusbase.configuration.dbpersist.ConfigurationSerializerDB;
import de.telranix.pasw.device.umg103plusbase.modbus.devicefeature.DeviceFeatureMap;
import de.telranix.pasw.device.umg96pql.services.BaseConfigurationService;

import java.util.Optional;

public class ConfigurationService extends BaseConfigurationService {
    public ConfigurationService(IDevice device) {
        super(device);
    }

    @Override
    public IConfiguration createEmptyConfiguration() {
        return createConfigurationInternal(Optional.empty(), Optional.empty(), Optional.of(DeviceFeatureMap.getDeviceFeaturesForNoneConnection()));
    }

    @Override
    public IConfiguration getConfiguration() throws NoConfigurationFoundException {
        IConfiguration config =  createConfigurationInternal(Optional.empty(), Optional.empty(), Optional.of(DeviceFeatureMap.getDeviceFeaturesForNoneConnection()));
        updateConfiguration(config);
        return config;
    }
    
    @Override
    public void saveConfiguration(IConfiguration config) {
        // The database write precedes commit, and the warning is sent afterwards on every save,
        // whether or not anything changed.
        ConfigurationSerializerDB.persistSettings(getDevice(), config);

        config.commit();

        sendMessage(new Message(MessageType.Warning, Bundle.DeviceConfiguration_DeviceNotConnected()));
    }

    @Override
    public void updateConfiguration(IConfiguration config) {
        updateDeviceFeatureInfo(Float.MAX_VALUE, false);

        Optional<IDeviceModule> moduleSelectedInConnType = getPreselectedModule();
        // The injector is looked up from the preselected module with null as first argument; when
        // none is found, the configuration gets no module-specific items and the remaining steps
        // still run.
        Optional<IConfigItemInjector> configInjector = getConfigInjector(null, moduleSelectedInConnType);
        configInjector.ifPresent(injector -> injector.injectConfigItems(config, getDevice()));
        
        // Defaults are applied after injection so injected items get them too, and before the
        // database load, which then replaces them wherever stored values exist.
        config.initWithDefaults();

        HistoricalDataReadMetaInfoDBPersist.loadDeviceMetaInfo(getDevice(), config, new ElementSetterByValueOrDefault());
        config.validate(config);
    }

    private static class ElementSetterByValueOrDefault implements IElementSetter {
        @Override
        public <V> void setValue(Element<V> ele, V value) {
            // A null stored value falls back to the element's default instead of leaving the
            // element untouched.
            if (value != null) {
                ele.setInitialValue(value);
            } else {
                ele.initWithDefault();
            }
        }
    }
}
