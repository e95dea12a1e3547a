/*
 * Loads the recording configuration from the device by handing it to a RecordingSettingsLoader.
 * That loader receives the parameter supplier from RecordingTools, plus the value map and the
 * optional value format converter from the subclass hooks. A configuration without a recording
 * item is left untouched and causes no Modbus access.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRecordingConfiguration;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.recordings.RecordingSettingsLoader;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.recordings.RecordingTools;
import de.telranix.pasw.device.umg103plusbase.recordings.IValueFormatConverter;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.INumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Optional;

/**
 * Basis Load-Klasse für Messwert-Aufzeichnungen
 */
public abstract class AbstractLoaderRecordings implements IConfigDeviceLoaderModbus {
    
    protected abstract INumericValueMap<ValueParams> getValueMap();
    
    /**
     * May be empty; the Optional is passed to RecordingSettingsLoader as it is.
     */
    protected abstract Optional<IValueFormatConverter> getValueFormatConverter();
    
    @Override
    public void loadDeviceConfig(final IConfiguration config, final IModbusService modbusService, 
            final ByteBuffer inBuffer, final List<String> errMessages) throws IOException {

        if (config.hasConfigurationItem(IRecordingConfiguration.class)) {
            final IRecordingConfiguration recConfig = 
                    config.getConfigurationItem(IRecordingConfiguration.class);
            // A new loader is built for each call, so both subclass hooks are queried every time
            // the configuration is loaded.
            new RecordingSettingsLoader(RecordingTools.createParamSupplier(), 
                            getValueMap(), getValueFormatConverter())
                    .loadDeviceConfig(recConfig, modbusService, inBuffer);
        }
    }
}
