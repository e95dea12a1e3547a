package de.telranix.pasw.device.umg96pamid.modbus.servicesmidonly;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IConfigItemInjector;
import de.telranix.pasw.device.core.config.persistence.api.base.IDeviceVersionInfo;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigLoader;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigSaver;
import de.telranix.pasw.device.impl.config.persistence.service.AbstractConfigurationServiceModbus;
import de.telranix.pasw.device.umg103plusbase.configuration.dbpersist.ConfigurationSerializerDB;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.IDeviceFWAndHWInfo;
import de.telranix.pasw.device.umg96pamid.configuration.Configuration;
import de.telranix.pasw.device.umg96pamid.modbus.configuration.ConfigReaderModbus;
import de.telranix.pasw.device.umg96pamid.modbus.configuration.ConfigSaverModbus;
import de.telranix.pasw.device.umg96pamid.modbus.deviceversioninfo.DeviceVersionInfoReaderUMG96PAMID;
import de.telranix.pasw.device.umg96pamid.moduleconfigsupport.ModuleConfigSupport;

import java.io.IOException;
import java.util.List;
import java.util.Optional;

/**
 * ConfigurationService fuer den UMG96PA-MID.
 */
public class ConfigurationService extends AbstractConfigurationServiceModbus {

    /**
     * Konstruktor.
     *
     * @param device das IDevice.
     */
    public ConfigurationService(final IDevice device) {
        super(device);
    }

    /**
     * The device write in the superclass runs first. Settings reach the database only if that call
     * returns normally; if it throws, nothing is persisted.
     */
    @Override
    public void saveConfiguration(final IConfiguration config) {
        super.saveConfiguration(config);
        ConfigurationSerializerDB.persistSettings(getDevice(), config);
    }

    /**
     * Hole den {@link IConfigLoader} um die Konfiguration vom Gerät zu lesen.
     */
    @Override
    protected IConfigLoader getConfigLoader(final List<String> errMessages) {
        // A new loader is created on each call. Its errors go into the caller's list.
        return new ConfigReaderModbus(getDevice(), errMessages);
    }

    /**
     * Hole den {@link IConfigSaver} um die Konfiguration auf das Gerät zu schreiben.
     */
    @Override
    protected IConfigSaver getConfigSaver(final List<String> errMessages) {
        // A new saver is created on each call. Its errors go into the caller's list.
        return new ConfigSaverModbus(getDevice(), errMessages);
    }

    /**
     * Hole die Device Versions Info, die über die Firmware Version Auswahl im Config Editor
     * genutzt wird, um ab zu schalten, welche Items des Config Editors sichtbar sind und welche nicht.
     */
    @Override
    protected IDeviceVersionInfo getDeviceVersionInfo() {
        // Returns the reader itself, which serves as the IDeviceVersionInfo. No device access
        // happens here.
        return new DeviceVersionInfoReaderUMG96PAMID(getDevice());

    }

    /**
     * Erzeuge eine neue Configuration.
     */
    @Override
    protected IConfiguration createConfiguration() {
        return new Configuration(getDevice());
    }

    /**
     * Reads the version info from the device before choosing an injector. An IOException stops the
     * method before anything is injected.
     */
    @Override
    protected void injectAdditionalConfigItems(final IConfiguration config) throws IOException {
        final IDeviceFWAndHWInfo devInfo
                = new DeviceVersionInfoReaderUMG96PAMID(getDevice()).readDeviceVersionInfo();
        final Optional<IConfigItemInjector> configInjector
                = new ModuleConfigSupport().getConfigItemInjector(getDevice(), devInfo);
        // If no injector exists for this device and version, the configuration is left unchanged.
        configInjector.ifPresent((t) -> t.injectConfigItems(config, getDevice()));
    }
}
